/*
 * Shows the about screen from the aboutme layout and makes its toolbar the action bar, so the
 * title and menus appear in that toolbar.
 */
package com.galnevan.krishnotepad;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

public class AboutUS extends ActionBarActivity{

	Toolbar mToolBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutme);
		
		mToolBar=(Toolbar)findViewById(R.id.tool_bar);
		setSupportActionBar(mToolBar);
	}

}
