/*
 * Posts a reminder notification for one note and clears this app's notifications. sendNotification
 * takes a note URI and a title, builds an auto-cancelling notification with sound, a white LED and
 * optional vibration, and ties it to a view intent for that note.
 */
package com.galnevan.krishnotepad;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

public class NoteNotificationHelper {
	private static final int NOTIFY_1 = 0x1001;

	public static void sendNotification(Context context, Uri mUri,
			String titletosend) {
		
		int noteid=Integer.parseInt(mUri.getPathSegments().get(1));
		NotificationManager notifier = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notify = new Notification(R.drawable.icon, "",
				System.currentTimeMillis());
		notify.tickerText = "You have set this Note";
		notify.when = System.currentTimeMillis();
		notify.flags |= Notification.FLAG_AUTO_CANCEL;

		notify.flags |= Notification.FLAG_SHOW_LIGHTS;
		notify.defaults = Notification.DEFAULT_SOUND;
		notify.ledARGB = Color.WHITE;
		notify.ledOnMS = 500;
		notify.ledOffMS = 500;

		// The pattern alternates off and on durations in milliseconds and starts with a 100 ms
		// wait. It applies only when the vibration setting reads exactly 1.
		if (Setting.getVibrationFromPreference(context)==1) {
			notify.vibrate = new long[] { 100, 200, 200, 200, 200, 200, 1000,
					200, 200, 200, 1000, 200 };
		}
		
		// tapping the notification opens the note
		PendingIntent intentBack = PendingIntent.getActivity(context, noteid,
				new Intent(Intent.ACTION_VIEW).setData(mUri), 0);

		CharSequence titletodisplayonalert = new String(titletosend);
		notify.setLatestEventInfo(context, titletodisplayonalert, null,
				intentBack);

		// The note id is both the notification id and the PendingIntent request code. A second
		// reminder for the same note replaces the first, while reminders for different notes stay
		// separate.
		notifier.notify(noteid, notify);

	}

	public static void clear(Activity caller) {

		NotificationManager notifier = (NotificationManager) caller
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes every notification this app has posted, not only the one for a given
		// note.
		notifier.cancelAll();

	}
}
