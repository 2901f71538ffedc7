/*
 * Declares an Activity subclass that adds no members or behaviour beyond Activity's own.
 */
package com.galnevan.krishnotepad.voicetext;

import android.app.Activity;

public class RecordVoice extends Activity {
}
