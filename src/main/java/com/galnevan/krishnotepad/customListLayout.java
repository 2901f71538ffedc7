/*
 * Fills list rows from a cursor of notes. Each row shows the title in column 1 and the column 2
 * timestamp as a local date and time. It also shows an alarm icon, but only when the Alarmstatus
 * column is nonzero.
 */
package com.galnevan.krishnotepad;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

public class customListLayout extends CursorAdapter {
	
		Context mContext;
		LayoutInflater inflater;
		 
		public customListLayout(Context context,Cursor c) {
			super(context, c);
			inflater = LayoutInflater.from(context);
		}


		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			
			// attachToRoot is false because the list view attaches the returned row itself.
			View v = inflater.inflate(R.layout.customlistlayout, parent, false);
			return v;
		}

		
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			
			int alarmstatus ;
			String title = cursor.getString(1);
			Long datestodisplay = cursor.getLong(2);
			// Throws IllegalArgumentException if the cursor's query has no Alarmstatus column.
			alarmstatus = cursor.getInt(cursor.getColumnIndexOrThrow("Alarmstatus"));
			
			TextView titleView =(TextView) view.findViewById(R.id.titleoflist);
			TextView datedisplay=(TextView) view.findViewById(R.id.contentdate);
			ImageView imageview=(ImageView) view.findViewById(R.id.customlistimageview);
			imageview.setImageResource(R.drawable.stat_notify_alarm);
			// Both branches set visibility because recycled rows keep the state left by the row
			// they showed before.
			if (alarmstatus == 0){
				imageview.setVisibility(View.GONE);}
			else
				imageview.setVisibility(View.VISIBLE);
			
			titleView.setText(title);
			datedisplay.setText(formatDateFromString(datestodisplay.toString()));
	
		}
		
	private String formatDateFromString(String strDate) {
			// The text is parsed back to milliseconds since the epoch and formatted in the default
			// locale's date-time style.
			long timestamp = Long.parseLong(strDate);
			String date = DateFormat.getDateTimeInstance().format(new Date(timestamp));
			return date;
			}
	
	}
