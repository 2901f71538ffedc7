/*
 * Runs a home screen widget that pages through notes one at a time. onUpdate attaches next and
 * previous buttons that broadcast this provider's own actions. onReceive turns those broadcasts
 * into a one-step move, and showNote queries all notes in the default order. showNote keeps the
 * current position in the "widget" preferences. The new title and body are pushed to every placed
 * instance of the widget.
 */
package com.galnevan.krishnotepad;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.RemoteViews;

import com.galnevan.krishnotepad.NotePadProviderHelper.NoteColumns;

public class NotePadWidget extends AppWidgetProvider {
	final static String ACTION_WIDGET_NEXT = "com.galnevan.krishnotepad.ACTION_NEXT";
	final static String ACTION_WIDGET_PREV = "com.galnevan.krishnotepad.ACTION_PREV";

	
	/**
	 * Steps the remembered position through the notes in the list's order, wrapping at the ends,
	 * and shows that note's title and body; with no notes both are empty. The first step forward
	 * shows the newest note, the first step back the oldest.
	 */
	private static void showNote(Context context, RemoteViews remoteView, int step) {
		// There is one stored position for all widget instances, so each instance moves to the
		// same note.
		SharedPreferences prefs = context.getSharedPreferences("widget", Context.MODE_PRIVATE);
		Cursor c = context.getContentResolver().query(NoteColumns.CONTENT_URI,
				new String[] { NoteColumns.TITLE, NoteColumns.NOTE }, null, null,
				NoteColumns.DEFAULT_SORT_ORDER);
		String title = "", note = "";
		if (c.getCount() > 0) {
			// With 5 notes and no stored value, a step of +1 gives -1+1 = 0, the newest note, and
			// a step of -1 gives floorMod(0-1, 5) = 4, the oldest. From 4, a step of +1 gives 5
			// mod 5 = 0. A stale position after deletions is also brought back into range.
			int position = Math.floorMod(prefs.getInt("position", step > 0 ? -1 : 0) + step,
					c.getCount());
			c.moveToPosition(position);
			title = c.getString(0);
			note = c.getString(1);
			prefs.edit().putInt("position", position).apply();
		}
		// The cursor is closed before the views are set, and the strings were already copied out.
		c.close();
		remoteView.setTextViewText(R.id.widget_note_title, title);
		remoteView.setTextViewText(R.id.widget_note_description, note);
	}

	@Override
	public void onReceive (Context context, Intent intent) {
	
	     // Actions other than next or previous skip showNote. They still send a partial update
	     // that sets nothing, and then go on to the base handler.
	     final String action = intent.getAction();
	     try{
	     RemoteViews remoteView = new RemoteViews(context.getPackageName(), 
					R.layout.widgetlayout);  
			ComponentName thisWidget = new ComponentName(context, NotePadWidget.class); 
			if (ACTION_WIDGET_NEXT.equals(action)) 
			{
				showNote(context, remoteView, 1);
			} else if (ACTION_WIDGET_PREV.equals(action))
			{
				showNote(context, remoteView, -1);
			}
			
				// A partial update changes the texts of all placed instances of this widget at once
				// and keeps the click intents that onUpdate set.
				AppWidgetManager manager = AppWidgetManager.getInstance(context);
				manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), remoteView);
			
			// The base AppWidgetProvider dispatches the standard widget broadcasts, such as
			// updates, to onUpdate and the other callbacks.
			super.onReceive(context, intent);
	     }catch(Exception e){
	    	 e.printStackTrace();
	     }
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
	        // One RemoteViews carries the same two click intents and is reused for every widget
	        // id.
	        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widgetlayout);
	        final int N=appWidgetIds.length;
	        for (int i = 0; i < N; i++) {
	            int appWidgetId = appWidgetIds[i];
	            Intent nextNote = new Intent(context, NotePadWidget.class);  
				nextNote.setAction(ACTION_WIDGET_NEXT);
				Intent prevNote = new Intent(context, NotePadWidget.class);
				prevNote.setAction(ACTION_WIDGET_PREV);
				// Both PendingIntents use request code 0. Their different actions keep them from
				// matching each other, so next and previous stay separate.
				PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 0, nextNote, 0);
				PendingIntent prevPendingIntent = PendingIntent.getBroadcast(context, 0, prevNote, 0);
				updateViews.setOnClickPendingIntent(R.id.widget_prev, prevPendingIntent);
				updateViews.setOnClickPendingIntent(R.id.widget_next, nextPendingIntent);
				appWidgetManager.updateAppWidget(appWidgetId, updateViews);
	            
	        }

	}
}
