package com.galnevan.krishnotepad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotePadWidgetTest.ShadowWidgetManager.class)
public class NotePadWidgetTest {
	/**
	 * Robolectric's widget manager drops a partial update; the system merges it into each widget's
	 * views, and so does this.
	 */
	@Implements(AppWidgetManager.class)
	public static class ShadowWidgetManager extends ShadowAppWidgetManager {
		@Implementation
		protected void partiallyUpdateAppWidget(int[] ids, RemoteViews views) {
			for (int id : ids) {
				views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
			}
		}
	}

	private static String shown(View widget) {
		return ((TextView) widget.findViewById(R.id.widget_note_title)).getText() + ":"
				+ ((TextView) widget.findViewById(R.id.widget_note_description)).getText();
	}

	@Test
	public void prevAndNextStepThroughTheNotesInListOrderAndWrap() {
		ShadowAppWidgetManager widgets = shadowOf(
				AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		// A full update replaces the views as a home screen does, so the buttons must keep working.
		widgets.setAlwaysRecreateViewsDuringUpdate(true);
		int id = widgets.createWidget(NotePadWidget.class, R.layout.widgetlayout);
		widgets.getViewFor(id).findViewById(R.id.widget_next).performClick();
		TestNotes.idle();
		assertEquals(":", shown(widgets.getViewFor(id)));

		TestNotes.add("B", "second", 2000);
		TestNotes.add("A", "first", 3000);
		TestNotes.add("C", "third", 1000);
		// Prev from the first note wraps to the last, next from the last to the first.
		String[] expected = { "A:first", "B:second", "A:first", "C:third", "A:first" };
		int[] buttons = { R.id.widget_next, R.id.widget_next, R.id.widget_prev, R.id.widget_prev,
				R.id.widget_next };
		for (int i = 0; i < buttons.length; i++) {
			widgets.getViewFor(id).findViewById(buttons[i]).performClick();
			TestNotes.idle();
			assertEquals(expected[i], shown(widgets.getViewFor(id)));
		}
	}
}
