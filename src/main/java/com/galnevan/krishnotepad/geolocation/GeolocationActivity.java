/*
 * An Activity with no behaviour beyond what Activity itself provides.
 */
package com.galnevan.krishnotepad.geolocation;

import android.app.Activity;

public class GeolocationActivity extends Activity {
}
