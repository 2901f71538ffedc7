/*
 * Builds a known screen to look at. It adds one note two hours old, one an hour old and one at
 * time zero with its alarm on. It then starts the launcher activity found by querying the package
 * for ACTION_MAIN with CATEGORY_LAUNCHER. NATIVE graphics lets the decor view be drawn into a real
 * bitmap.
 */
package com.galnevan.krishnotepad;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import com.galnevan.krishnotepad.NotePadProviderHelper.NoteColumns;

/**
 * The README's start command: three notes go in through the provider, the app starts as a
 * launcher starts it, and its screen is saved to target/screen.png. The plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
	@Test
	public void start() throws Exception {
		TestNotes.add("Shopping", "Milk, bread", System.currentTimeMillis() - 7200000);
		TestNotes.add("Ideas", "https://example.org", System.currentTimeMillis() - 3600000);
		Context context = RuntimeEnvironment.getApplication();
		ContentValues alarmOn = new ContentValues();
		alarmOn.put(NoteColumns.ALARM_STATUS, 1);
		// The update also turns the alarm icon on for this row.
		context.getContentResolver().update(TestNotes.add("Call Ravi", "Sunday 10am", 0),
				alarmOn, null, null);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// The first launcher activity is started with the same intent a launcher sends.
		ResolveInfo info = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
		View screen = Robolectric.buildActivity(Class.forName(info.activityInfo.name)
				.asSubclass(Activity.class), launch).setup().get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + file);
	}
}
