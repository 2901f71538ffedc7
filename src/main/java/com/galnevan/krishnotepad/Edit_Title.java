/*
 * An activity that only runs the base creation step and sets no layout.
 */
package com.galnevan.krishnotepad;

import android.app.Activity;
import android.os.Bundle;

public class Edit_Title extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
