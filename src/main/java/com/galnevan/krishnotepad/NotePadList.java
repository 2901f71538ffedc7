/*
 * Shows the note list, newest modified first, and routes user actions to other activities by
 * intents built on the list's content URI. onCreate fills in that URI when the launching intent
 * has none. Clicks, context menu items, the floating button and option items all build view, edit
 * or insert intents from it. A search intent narrows the query to notes whose title or body
 * matches. When started for ACTION_PICK or ACTION_GET_CONTENT, a click returns the chosen note's
 * URI instead of opening it.
 */
package com.galnevan.krishnotepad;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevan.krishnotepad.NotePadProviderHelper.NoteColumns;
import com.galnevan.krishnotepad.geolocation.GeolocationActivity;
import com.galnevan.krishnotepad.voicetext.RecordVoice;

public class NotePadList extends AppCompatActivity implements
		AdapterView.OnItemClickListener,PopupMenu.OnMenuItemClickListener {
	ListView noteList;
	String[] notepadtitlelist;
	/**
	 * Index 1 in PROJECTION is TITLE. Reordering PROJECTION breaks the context menu header.
	 */
	private static final int COLUMN_INDEX_TITLE = 1;
	private static final String[] PROJECTION = new String[] {
			NotePadProviderHelper.NoteColumns._ID,
			NotePadProviderHelper.NoteColumns.TITLE,
			NotePadProviderHelper.NoteColumns.MODIFIED_DATE,
			NotePadProviderHelper.NoteColumns.ALARM_STATUS, };
	/**
	 * The share code reads column 0 as the title and column 1 as the body, so this order must
	 * stay.
	 */
	private static final String[] PROJECTION_SHARE = new String[] {
			NotePadProviderHelper.NoteColumns.TITLE,
			NotePadProviderHelper.NoteColumns.NOTE, };
	private static final int COLUMN_INDEX_MODIFIED_DATE = 3;
	private static final int HELLO_ID = 1;
	FloatingActionButton floatingAddButton;
	TextView addnotetextview;
	private PendingIntent alarmIntent;
	private AlarmManager alarms;
	String ns = Context.NOTIFICATION_SERVICE;
	Toolbar mToolBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();

		// Every later step appends ids to or inserts into getIntent().getData(), so a null URI is
		// replaced with the notes collection URI before anything else runs.
		if (intent.getData() == null) {
			intent.setData(NoteColumns.CONTENT_URI);
		}

		setContentView(R.layout.main);
		mToolBar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(mToolBar);

		noteList = (ListView) findViewById(R.id.listNoteTitle);
		noteList.setOnCreateContextMenuListener(this);
		noteList.setOnItemClickListener(this);
		floatingAddButton = (FloatingActionButton) findViewById(R.id.fabAddBtn);
		floatingAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_INSERT,
						getIntent().getData()));
				overridePendingTransition(R.anim.anim_slide_in_left,
						R.anim.anim_slide_out_left);
			}
		});

		// Newest modified first; managedQuery lets the activity manage the cursor's lifecycle.
		// A search shows only the notes whose title or body holds the query.
		String query = Intent.ACTION_SEARCH.equals(intent.getAction())
				? "%" + intent.getStringExtra(SearchManager.QUERY) + "%" : null;
		// Both placeholders get the same pattern. A search for "milk" becomes "%milk%" and matches
		// notes with "milk" anywhere in the title or body.
		Cursor c=managedQuery(getIntent().getData(), PROJECTION, query == null ? null
				: NoteColumns.TITLE + " LIKE ? OR " + NoteColumns.NOTE + " LIKE ?",
				query == null ? null : new String[] { query, query },
				NotePadProviderHelper.NoteColumns.DEFAULT_SORT_ORDER);
		// The managed cursor is handed to customListLayout as the list's adapter.
		customListLayout customadapter = new customListLayout(this, c);
		noteList.setAdapter(customadapter);
		
		
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info;
		try {
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {

			Log.e("NotepadList", "bad menuInfo", e);

			return;
		}

		// The adapter item is read as a Cursor on the pressed row. Its title column becomes the
		// menu header. A null item leaves the menu empty.
		Cursor cursor = (Cursor) noteList.getAdapter().getItem(info.position);

		if (cursor == null) {

			return;
		}

		menu.setHeaderTitle(cursor.getString(COLUMN_INDEX_TITLE));

		String[] menuItems = getResources().getStringArray(
				R.array.contextmenufornotepad);

		// Each item's id equals its index in R.array.contextmenufornotepad. onContextItemSelected
		// maps 0 to view, 1 to edit, 2 to delete, 3 to share and 4 to shortcut, so reordering the
		// array changes which action each label runs.
		for (int i = 0; i < menuItems.length; i++) {
			menu.add(Menu.NONE, i, i, menuItems[i]);
		}

	}

	/** {@inheritDoc} */

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.id is the row's _id, which is appended to the list URI to address the single note.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int menuItemIndex = item.getItemId();
		// Uri of the selected note

		Uri noteUri = ContentUris
				.withAppendedId(getIntent().getData(), info.id);

		Intent newIntent;

		switch (menuItemIndex) {

		case 0:

			newIntent = new Intent(Intent.ACTION_VIEW, noteUri);

			startActivity(newIntent);
			overridePendingTransition(R.anim.anim_slide_in_left,
					R.anim.anim_slide_out_left);

			break;

		case 1:

			newIntent = new Intent(Intent.ACTION_EDIT, noteUri);

			startActivity(newIntent);
			overridePendingTransition(R.anim.anim_slide_in_left,
					R.anim.anim_slide_out_left);

			break;

		case 2:

			// The row is deleted through the content resolver without confirmation.
			getContentResolver().delete(noteUri, null, null);

			break;

		case 3:

			// The single-note query uses PROJECTION_SHARE, so index 0 is the title and index 1 the
			// body. The body is shared when present, and the title otherwise.
			Cursor mCursor = managedQuery(noteUri, PROJECTION_SHARE, null,
					null, null);

			if (mCursor != null) {
				mCursor.requery();
				mCursor.moveToFirst();

				String title = mCursor.getString(0);
				String note = mCursor.getString(1);

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");

				if (note != null) {

					sharingIntent.putExtra(Intent.EXTRA_TEXT, note);

				} else {

					sharingIntent.putExtra(Intent.EXTRA_TEXT, title);

				}

				startActivity(Intent.createChooser(sharingIntent, "Share Note"));

			}

			break;

		case 4:
			// The shortcut opens the note in edit mode. Every shortcut gets the same fixed label
			// and the app icon.
			Intent editIntent = new Intent(Intent.ACTION_EDIT);
			editIntent.setData(noteUri);

			String useTitle = "Kk shortcut";

			// Create the container for the shortcut Intent
			Intent shortcut = new Intent(Intent.ACTION_CREATE_SHORTCUT);

			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, useTitle);

			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, editIntent);

			Parcelable iconResource = Intent.ShortcutIconResource
					.fromContext(this, R.drawable.icon);

			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					iconResource);

			// Ask the launcher to build the shortcut
			shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

			// Broadcast the shortcut intent.
			sendBroadcast(shortcut);
			// The shortcut intent is also set as this activity's result for a caller that started
			// it for a result.
			setResult(Activity.RESULT_OK, shortcut);
			break;

		default:
			break;
		}

		return true; // true = this event is consumed

	}

	/**
	 * Pops up the popup_option menu anchored at v. onMenuItemClick returns false, so its items are
	 * not handled here.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(this);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.popup_option, popup.getMenu());
		popup.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.notepadlist_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the default branch asks the superclass. The three handled items report true.
		boolean flag = true;
		Intent addNoteSettingsIntent;
		switch (item.getItemId()) {
		case R.id.AddNote:

			startActivity(new Intent(Intent.ACTION_INSERT,
					getIntent().getData()));
			overridePendingTransition(R.anim.anim_slide_in_left,
					R.anim.anim_slide_out_left);
			break;
		case R.id.Search:
			onSearchRequested();
			break;

		case R.id.Settings:
			addNoteSettingsIntent = new Intent(NotePadList.this, Setting.class);
			startActivity(addNoteSettingsIntent);
			overridePendingTransition(R.anim.anim_slide_in_left,
					R.anim.anim_slide_out_left);
			break;
		default:

			flag = super.onOptionsItemSelected(item);
			break;

		}

		return flag;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {

		// this id in argument is _id of item selected from listview

		Uri uri = ContentUris.withAppendedId(getIntent().getData(), id);

		String action = getIntent().getAction();

		// A pick or get-content caller receives the note URI as its result, and this activity
		// finishes instead of opening an editor.
		if (Intent.ACTION_PICK.equals(action)
				|| Intent.ACTION_GET_CONTENT.equals(action)) {

			// The caller is waiting for us to return a note selected by

			// the user. The have clicked on one, so return it now.

			setResult(RESULT_OK, new Intent().setData(uri));
			finish();

		} else {

			// Launch activity to view/edit the currently selected item

			startActivity(new Intent(Intent.ACTION_EDIT, uri));
			overridePendingTransition(R.anim.anim_slide_in_left,
					R.anim.anim_slide_out_left);
		}

	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return false;
	}

	/**
	 * Shows a single-choice dialog with option 0 preselected. Choice 0 inserts a text note, 1
	 * opens GeolocationActivity and 2 opens RecordVoice. The dialog closes after any choice.
	 */
	private void showAddNoteOptions() {
		Dialog dialog = new AlertDialog.Builder(NotePadList.this).setTitle(
				getString(R.string.addoption)).setSingleChoiceItems(
				R.array.addnote_option, 0,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichoption) {
						switch (whichoption) {
						case 0:
							startActivity(new Intent(Intent.ACTION_INSERT,
									getIntent().getData()));
							overridePendingTransition(
									R.anim.anim_slide_in_left,
									R.anim.anim_slide_out_left);

							break;
						case 1:
							startActivity(new Intent(NotePadList.this,
									GeolocationActivity.class));
							overridePendingTransition(
									R.anim.anim_slide_in_left,
									R.anim.anim_slide_out_left);
							break;
						case 2:
							startActivity(new Intent(NotePadList.this,
									RecordVoice.class));
							overridePendingTransition(
									R.anim.anim_slide_in_left,
									R.anim.anim_slide_out_left);
							break;

						default:
							break;
						}
						dialog.dismiss();

					}
				}).create();
		dialog.show();
	}
}
