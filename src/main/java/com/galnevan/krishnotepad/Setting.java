/*
 * Shows a preference screen built from a resource and opens AboutUS when its "Aboutus" entry is
 * clicked. Static readers, callable with any Context, read font size, theme and on/off flags from
 * the default shared preferences. The on/off flags come back as ints, so callers get a Linkify
 * mask or 1 and 0 instead of booleans.
 */
package com.galnevan.krishnotepad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.util.Linkify;

public class Setting extends PreferenceActivity implements Preference.OnPreferenceClickListener {
	
	Preference aboutUs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The resource must be loaded first so findPreference can find "Aboutus"; if the key is
		// absent, aboutUs is null and the next line throws a NullPointerException.
		addPreferencesFromResource(R.layout.settingpreference);

		aboutUs = getPreferenceScreen().findPreference("Aboutus");
		aboutUs.setOnPreferenceClickListener(this);
		
	
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		// Comparing by identity works because the framework hands back the same Preference object
		// that onCreate looked up.
		if (preference == aboutUs){
			Intent aboutusintent = new Intent(this,AboutUS.class);
			startActivity(aboutusintent);
		}
		// Returns true for every preference, so each click counts as handled, not only the aboutUs
		// one.
		return true;
	}
	
	/**
	 * Keys and defaults shared by the readers below; font size and theme are kept as strings, the
	 * other readers use booleans.
	 */
	public static final String PREFS_FONTSIZE = "fontsize";
	public static final String PREFS_FONTSIZE_DEFAULT = "2";
	public static final String PREFS_THEME = "themepref";
	public static final String PREFS_THEME_DEFAULT = "0"; // 0 is default value
	public static final String PREFS_AUTOLINK = "autolink";
	public static final String PREFS_SORTORDER = "sortorder";
	public static final String PREFS_SORTORDER_DEFAULT = "2";
	public static final String PREFS_HORIZONTALLINE = "horizontalline";
	public static final String PREFS_VIBRATOR = "vibrationenabler";
	

	public static int getFontSizeFromPrefs(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// An unset value falls back to "2" and returns 2; a stored string that isn't numeric makes
		// parseInt throw NumberFormatException.
		int fontSize = Integer.parseInt(prefs.getString(PREFS_FONTSIZE, PREFS_FONTSIZE_DEFAULT));
		return fontSize;
	}
	
	public static String getThemeFromPrefs(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String theme = prefs.getString(PREFS_THEME,PREFS_THEME_DEFAULT);
		return theme;
	}
	
	static int getAutoLinkFromPreference(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key counts as on, so a fresh install gets Linkify.ALL; when off, 0 is a mask
		// with no link types.
		boolean autolink = prefs.getBoolean(PREFS_AUTOLINK, true);
		int AutoLink;
		
		if(autolink)
			AutoLink = Linkify.ALL;
		else
			AutoLink = 0;
		
		return AutoLink;
	}
	
	static int getHorizontalFromPreference(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns 1 when the flag is on or unset and 0 only when it is turned off.
		boolean horizontal = prefs.getBoolean(PREFS_HORIZONTALLINE, true);
		int horizontalValue;
		if(horizontal)
			horizontalValue= 1;
		else
			horizontalValue=0;
		
		return horizontalValue;
	}
	
	static int getVibrationFromPreference(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Same mapping as above: unset or on gives 1, off gives 0.
		boolean vibrator = prefs.getBoolean(PREFS_VIBRATOR, true);
		int vibratorValue;
		if(vibrator)
			vibratorValue= 1;
		else
			vibratorValue=0;
		
		return vibratorValue;
	}

}
