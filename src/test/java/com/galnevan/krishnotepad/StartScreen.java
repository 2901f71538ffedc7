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
 * The README's start command: a few notes go in through the provider, then the app starts as a
 * launcher starts it and its screen is saved to target/screen.png. The plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String[][] notes = { { "Shopping", "Milk, bread" }, { "Call Ravi", "Sunday 10am" },
				{ "Ideas", "https://example.org" } };
		for (String[] note : notes) {
			ContentValues values = new ContentValues();
			values.put(NoteColumns.TITLE, note[0]);
			values.put(NoteColumns.NOTE, note[1]);
			values.put(NoteColumns.ALARM_STATUS, note[0].startsWith("Call") ? 1 : 0);
			context.getContentResolver().insert(NoteColumns.CONTENT_URI, values);
			Thread.sleep(5);
		}
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(context, info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch)
				.setup().get();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + file);
	}
}
