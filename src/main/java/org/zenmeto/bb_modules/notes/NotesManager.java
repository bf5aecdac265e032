/*
 * Loads the notes for one tab from the notes database on a background thread, builds a
 * NotesListAdapter from them, and hands the adapter, the items and an availability flag back to
 * the fragment on the UI thread. The fragment must implement SetListAdapterInterface to receive
 * the result. LoadNotes writes the shared noteItems field in doInBackground and reads it again in
 * onPostExecute.
 */
package org.zenmeto.bb_modules.notes;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;

/**
 * NotesManager loads the Note items and creates the adapter for the
 * notes list view
 **/

class NotesManager {
	private final Activity activity;
	private final AppCompatActivity context;
	private final NotesViewFragment notesViewFragment;
	private ArrayList<NoteItem> noteItems;

	private SetListAdapterInterface setListAdapter;

	/**
	 * NotesManager constructor initialises the context & notes fragment
	 * 
	 * @param context
	 * @param notesViewFragment
	 */
	public NotesManager(AppCompatActivity context,
			NotesViewFragment notesViewFragment) {
		// The same activity object is stored twice, once under each type.
		this.activity = context;
		this.context = context;
		this.notesViewFragment = notesViewFragment;
		try {
			// If the fragment does not implement the interface, the cast failure is ignored and
			// setListAdapter stays null, so onPostExecute would fail when it calls back.
			this.setListAdapter = (SetListAdapterInterface) notesViewFragment;
		} catch (ClassCastException e) {
		}
	}

	public class LoadNotes extends AsyncTask<String, Void, NotesListAdapter> {

		/**
		 * Starts false and is only set true when notes are found, so an unknown tab value reports
		 * no notes.
		 */
		private boolean notesAvailable;

		@Override
		protected NotesListAdapter doInBackground(String... params) {
			// params[0] is the layout type and params[1] is the tab type, both as decimal strings;
			// execute("0", "1") loads content notes, and a non-numeric value throws
			// NumberFormatException.
			int layoutType = Integer.valueOf(params[0]);
			int tabType = Integer.valueOf(params[1]);
			// Reset on every run so a tab value other than 1 or 2 yields an empty list, not the
			// previous tab's items.
			noteItems = new ArrayList<NoteItem>();

			switch (tabType) {

			// Content tab checks availability first and queries only when notes exist for the
			// current language.
			case 1:
				if (NotesBookmarksDatabaseHandler.getInstance(activity)
						.isNotesAvailable(Constants.LANGUAGE_NAME)) {
					noteItems = NotesBookmarksDatabaseHandler.getInstance(
							activity).giveAllContentNotes(
							String.valueOf(NoteItem.ITEM_CONTENT),
							Constants.LANGUAGE_NAME);
					notesAvailable = true;
				} else {
					notesAvailable = false;
				}

				break;
			case 2:

				// Tools tab queries straight away and judges availability by the result; a null
				// result is passed on to the adapter as null.
				noteItems = NotesBookmarksDatabaseHandler.getInstance(activity)
						.giveAllToolNotes(
								String.valueOf(NoteItem.ITEM_TOOL),
								Constants.LANGUAGE_NAME);
				if (noteItems != null && noteItems.size() > 0) {
					notesAvailable = true;
				}
				break;

			}

			// The adapter is built on the background thread and delivered through onPostExecute.
			return new NotesListAdapter(context, notesViewFragment,
					layoutType, noteItems);
		}

		@Override
		protected void onPostExecute(NotesListAdapter result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the fragment may update its views in the callback.
			setListAdapter.setNotesListAdapter(result, noteItems,
					notesAvailable);
		}
	}

	public interface SetListAdapterInterface {

		public void setNotesListAdapter(NotesListAdapter listAdapter, ArrayList<NoteItem> noteItems, boolean notesAvailable);
	}
}
