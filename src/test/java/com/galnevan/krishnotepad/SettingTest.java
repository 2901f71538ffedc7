/*
 * Follows the Settings menu item from the list to the Setting screen and checks that every
 * preference key the app reads is on it. It then follows the About us preference to AboutUS and
 * checks that its tool_bar view is held in mToolBar and that an action bar exists.
 */
package com.galnevan.krishnotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	@Test
	public void settingsMenuOpensTheSettingsAndAboutUsOpensAboutUs() {
		NotePadList list = TestNotes.launcher();
		shadowOf(list).clickMenuItem(R.id.Settings);
		Intent settings = shadowOf(list).getNextStartedActivity();
		assertEquals(Setting.class.getName(), settings.getComponent().getClassName());
		Setting setting = Robolectric.buildActivity(Setting.class, settings).setup().get();
		PreferenceScreen screen = setting.getPreferenceScreen();
		for (String key : new String[] { Setting.PREFS_FONTSIZE, Setting.PREFS_THEME,
				Setting.PREFS_AUTOLINK, Setting.PREFS_HORIZONTALLINE, Setting.PREFS_VIBRATOR }) {
			assertNotNull(key, screen.findPreference(key));
		}

		// performClick with the screen runs the preference's click handling, which is expected to
		// start AboutUS.
		screen.findPreference("Aboutus").performClick(screen);

		Intent about = shadowOf(setting).getNextStartedActivity();
		assertEquals(AboutUS.class.getName(), about.getComponent().getClassName());
		AboutUS aboutUs = Robolectric.buildActivity(AboutUS.class, about).setup().get();
		assertSame(aboutUs.mToolBar, aboutUs.findViewById(R.id.tool_bar));
		assertNotNull(aboutUs.getSupportActionBar());
	}
}
