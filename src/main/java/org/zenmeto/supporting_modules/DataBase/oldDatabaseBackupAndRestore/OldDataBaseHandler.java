/*
 * Reads bookmark and note rows from an older SQLite backup file on external storage and returns
 * them as lists of Bookmarks and Notes. The class declares a ten-table schema whose create and
 * drop statements feed the SQLiteOpenHelper callbacks onCreate and onUpgrade. The four readers do
 * not go through the helper's own open path; each opens the backup file directly with
 * getSQLiteDataBase. Each reader queries one table, copies the html name column (and, for notes,
 * the text column) into new objects, closes its cursor and returns the list. The cursor and entity
 * fields are shared instance state that every reader call overwrites.
 */
package org.zenmeto.supporting_modules.DataBase.oldDatabaseBackupAndRestore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;

class OldDataBaseHandler extends SQLiteOpenHelper {

	/*
	 * MARK:- DateBase Sec start
	 * 
	 */

	// Database Version
	private static final int DATABASE_VERSION = 11;

	/* TABLE: Bookmark Table Info Start */
	private static final String tbl_bookmarks = "bookmarks_table";
	private static final String tbl_bookmarks_col_id = "_id";
	private static final String tbl_bookmarks_col_guideline_no = "_guideline_type";
	private static final String tbl_bookmarks_col_html_name = "_html_name";
	private static final String tbl_bookmarks_col_e1 = "_extracol_1";
	private static final String tbl_bookmarks_col_e2 = "_extracol_2";
	private static final String tbl_bookmarks_col_e3 = "_extracol_3";

	/**
	 * Built by concatenation into "create table bookmarks_table (_id integer primary key
	 * autoincrement, _guideline_type text null, _html_name text null, ...)". Every column except
	 * _id is nullable text.
	 */
	private static final String tbl_bookmarks_create = "create table "
			+ tbl_bookmarks + " (" + tbl_bookmarks_col_id
			+ " integer primary key autoincrement, "
			+ tbl_bookmarks_col_guideline_no + " text null, "
			+ tbl_bookmarks_col_html_name + " text null, " + tbl_bookmarks_col_e1
			+ " text null, " + tbl_bookmarks_col_e2 + " text null, "
			+ tbl_bookmarks_col_e3 + " text null );";

	/* TABLE: Bookmark Table Info END */

	/* TABLE: Notes Table Info Start */

	private static final String tbl_notes = "notes_table";
	private static final String tbl_notes_col_id = "_id";
	private static final String tbl_notes_col_guideline_no = "_guideline_type";
	private static final String tbl_notes_col_html_name = "_html_name";
	private static final String tbl_notes_col_text = "_note_text";
	private static final String tbl_notes_col_e1 = "_extracol_1";
	private static final String tbl_notes_col_e2 = "_extracol_2";
	private static final String tbl_notes_col_e3 = "_extracol_3";

	private static final String tbl_notes_create = "create table " + tbl_notes
			+ " (" + tbl_notes_col_id + " integer primary key autoincrement, "
			+ tbl_notes_col_guideline_no + " text null, "
			+ tbl_notes_col_html_name + " text null, "
			+ tbl_notes_col_text + " text null, "
			+ tbl_notes_col_e1 + " text null, " + tbl_notes_col_e2
			+ " text null, " + tbl_notes_col_e3 + " text null );";

	/* TABLE: Notes Table Info END */

	/* TABLE: Guideline Table Info Start */
	private static final String tbl_guidelines = "guidelines_table";
	private static final String tbl_guidelines_col_id = "_id";
	private static final String tbl_guidelines_col_guideline_no = "_guideline_no";
	private static final String tbl_guidelines_col_name = "_guideline_name";
	private static final String tbl_guidelines_col_downloaded = "_isdownloaded";
	private static final String tbl_guidelines_col_is_folder_config = "_is_folder_config";
	private static final String tbl_guidelines_col_folder_config = "_folder_configuration";

	private static final String tbl_guidelines_col_e1 = "_extracol_1";
	private static final String tbl_guidelines_col_e2 = "_extracol_2";
	private static final String tbl_guidelines_col_e3 = "_extracol_3";

	/**
	 * The guideline table and the tools table are the only ones with integer columns besides _id:
	 * here the downloaded flag and the folder-config flag.
	 */
	private static final String tbl_guidelines_create = "create table "
			+ tbl_guidelines + " (" + tbl_guidelines_col_id
			+ " integer primary key autoincrement, "
			+ tbl_guidelines_col_guideline_no + " text null, "
			+ tbl_guidelines_col_name + " text null, "
			+ tbl_guidelines_col_downloaded + " integer, "
			+ tbl_guidelines_col_is_folder_config + " integer, "
			+ tbl_guidelines_col_folder_config + " text null, "
			+ tbl_guidelines_col_e1 + " text null, " + tbl_guidelines_col_e2
			+ " text null, " + tbl_guidelines_col_e3 + " text null );";

	/* TABLE: Guideline Table Info END */

	/* TABLE: Tool Bookmark Table Info Start */
	private static final String tbl_tool_bookmarks = "tool_bookmarks_table";
	private static final String tbl_tool_bookmarks_col_id = "_id";
	private static final String tbl_tool_bookmarks_col_guideline_no = "_guideline_type";
	private static final String tbl_tool_bookmarks_col_html_name = "_html_name";
	private static final String tbl_tool_bookmarks_col_e1 = "_extracol_1";
	private static final String tbl_tool_bookmarks_col_e2 = "_extracol_2";
	private static final String tbl_tool_bookmarks_col_e3 = "_extracol_3";

	private static final String tbl_tool_bookmarks_create = "create table "
			+ tbl_tool_bookmarks + " (" + tbl_tool_bookmarks_col_id
			+ " integer primary key autoincrement, "
			+ tbl_tool_bookmarks_col_guideline_no + " text null, "
			+ tbl_tool_bookmarks_col_html_name + " text null, "
			+ tbl_tool_bookmarks_col_e1 + " text null, "
			+ tbl_tool_bookmarks_col_e2 + " text null, "
			+ tbl_tool_bookmarks_col_e3 + " text null );";

	/* TABLE: Tool Bookmark Table Info END */

	/* TABLE: Tool Notes Table Info Start */

	private static final String tbl_tool_notes = "tool_notes_table";
	private static final String tbl_tool_notes_col_id = "_id";
	private static final String tbl_tool_notes_col_guideline_no = "_guideline_type";
	private static final String tbl_tool_notes_col_html_name = "_html_name";
	private static final String tbl_tool_notes_col_text = "_note_text";
	private static final String tbl_tool_notes_col_e1 = "_extracol_1";
	private static final String tbl_tool_notes_col_e2 = "_extracol_2";
	private static final String tbl_tool_notes_col_e3 = "_extracol_3";

	private static final String tbl_tool_notes_create = "create table "
			+ tbl_tool_notes + " (" + tbl_tool_notes_col_id
			+ " integer primary key autoincrement, "
			+ tbl_tool_notes_col_guideline_no + " text null, "
			+ tbl_tool_notes_col_html_name + " text null, "
			+ tbl_tool_notes_col_text + " text null, "
			+ tbl_tool_notes_col_e1 + " text null, " + tbl_tool_notes_col_e2
			+ " text null, " + tbl_tool_notes_col_e3 + " text null );";

	/* TABLE: Tool Notes Table Info END */

	/* TABLE: Tools Table Info Start */
	private static final String tbl_tools = "tools_table";
	private static final String tbl_tools_col_id = "_id";
	private static final String tbl_tools_col_tool_no = "_tool_no";
	private static final String tbl_tools_col_name = "_tool_name";
	private static final String tbl_tools_col_downloaded = "_isdownloaded";
	private static final String tbl_tools_col_e1 = "_extracol_1";
	private static final String tbl_tools_col_e2 = "_extracol_2";
	private static final String tbl_tools_col_e3 = "_extracol_3";

	private static final String tbl_tools_create = "create table " + tbl_tools
			+ " (" + tbl_tools_col_id + " integer primary key autoincrement, "
			+ tbl_tools_col_tool_no + " text null, " + tbl_tools_col_name
			+ " text null, " + tbl_tools_col_downloaded + " integer, "
			+ tbl_tools_col_e1 + " text null, " + tbl_tools_col_e2
			+ " text null, " + tbl_tools_col_e3 + " text null );";

	/* TABLE: Tools Table Info END */

	/* TABLE: NE Tools Table Info Start */

	private static final String tbl_newstools_bookmarks = "newstools_bookmarks_table";
	/**
	 * The news tool tables key their rows by the _nid text column, not by guideline type and html
	 * name as the other bookmark and note tables do.
	 */
	private static final String tbl_newstools_col_id_bookmarks = "_id";
	private static final String tbl_newstools_col_nid_bookmarks = "_nid";
	private static final String tbl_newstools_col_nDate_bookmarks = "_nDate";
	private static final String tbl_newstools_col_nMainT_bookmarks = "_nMainT";
	private static final String tbl_newstools_col_type_bookmarks = "_type";
	private static final String tbl_newstools_col_e1_bookmarks = "_extracol_1";
	private static final String tbl_newstools_col_e2_bookmarks = "_extracol_2";
	private static final String tbl_newstools_col_e3_bookmarks = "_extracol_3";

	private static final String tbl_newstools_create_bookmarks = "create table "
			+ tbl_newstools_bookmarks
			+ " ("
			+ tbl_newstools_col_id_bookmarks
			+ " integer primary key autoincrement, "
			+ tbl_newstools_col_nid_bookmarks
			+ " text null, "
			+ tbl_newstools_col_nDate_bookmarks
			+ " text null, "
			+ tbl_newstools_col_nMainT_bookmarks
			+ " text null, "
			+ tbl_newstools_col_type_bookmarks
			+ " text null, "
			+ tbl_newstools_col_e1_bookmarks
			+ " text null, "
			+ tbl_newstools_col_e2_bookmarks
			+ " text null, "
			+ tbl_newstools_col_e3_bookmarks + " text null );";

	// NE Tools Notes
	private static final String tbl_newstools_notes = "newstools_notes_table";
	private static final String tbl_newstools_col_id_notes = "_id";
	private static final String tbl_newstools_col_nid_notes = "_nid";
	private static final String tbl_newstools_col_nDate_notes = "_nDate";
	private static final String tbl_newstools_col_nMainT_notes = "_nMainT";
	private static final String tbl_newstools_col_text_notes = "_text";
	private static final String tbl_newstools_col_type_notes = "_type";
	private static final String tbl_newstools_col_e1_notes = "_extracol_1";
	private static final String tbl_newstools_col_e2_notes = "_extracol_2";
	private static final String tbl_newstools_col_e3_notes = "_extracol_3";

	private static final String tbl_newstools_create_notes = "create table "
			+ tbl_newstools_notes
			+ " ("
			+ tbl_newstools_col_id_notes
			+ " integer primary key autoincrement, "
			+ tbl_newstools_col_nid_notes
			+ " text null, "
			+ tbl_newstools_col_nDate_notes
			+ " text null, "
			+ tbl_newstools_col_nMainT_notes
			+ " text null, "
			+ tbl_newstools_col_text_notes
			+ " text null, "
			+ tbl_newstools_col_type_notes
			+ " text null, "
			+ tbl_newstools_col_e1_notes
			+ " text null, "
			+ tbl_newstools_col_e2_notes
			+ " text null, "
			+ tbl_newstools_col_e3_notes + " text null);";

	// Visited Array
	private static final String tbl_newstools_visited = "newstools_visited_table";
	/**
	 * The visited and deleted tables hold only an autoincrement id and an _nid per row.
	 */
	private static final String tbl_newstools_col_id_visited = "_id";
	private static final String tbl_newstools_col_nid_visited = "_nid";

	private static final String tbl_newstools_create_visited = "create table "
			+ tbl_newstools_visited + " (" + tbl_newstools_col_id_visited
			+ " integer primary key autoincrement, "
			+ tbl_newstools_col_nid_visited + " text null);";

	// Deleted Array
	private static final String tbl_newstools_deleted = "newstools_deleted_table";
	private static final String tbl_newstools_col_id_deleted = "_id";
	private static final String tbl_newstools_col_nid_deleted = "_nid";

	private static final String tbl_newstools_create_deleted = "create table "
			+ tbl_newstools_deleted + " (" + tbl_newstools_col_id_deleted
			+ " integer primary key autoincrement, "
			+ tbl_newstools_col_nid_deleted + " text null);";

	/* TABLE: NE Tools Table Info END */

	/*
	 * MARK:- DateBase Sec END
	 * 
	 */

	private final Context context;
	public static final String DATABASE_NAME = "";
	/**
	 * The tool readers use mCursor and the content readers use mCursor2. Every call replaces these
	 * fields and the entity fields, and closes the cursor before returning.
	 */
	private Bookmarks bookmarks;
	private Notes notes;
	private Cursor mCursor;
	private Cursor mCursor2;

	/**
	 * The helper's file name comes from the old backup file name setting. The folder setting used
	 * by getSQLiteDataBase is read separately. The constructor opens nothing itself, because
	 * SQLiteOpenHelper opens its database lazily.
	 */
	public OldDataBaseHandler(Context context) {
		super(context, SettingBehaviour.getInstance(context).getOldBackUpFileName(),
				null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creates all ten tables in declaration order. SQLiteOpenHelper runs this only when it
		// first creates its own database file.
		db.execSQL(tbl_bookmarks_create);
		db.execSQL(tbl_notes_create);
		db.execSQL(tbl_guidelines_create);
		db.execSQL(tbl_tool_bookmarks_create);
		db.execSQL(tbl_tool_notes_create);
		db.execSQL(tbl_tools_create);
		db.execSQL(tbl_newstools_create_bookmarks);
		db.execSQL(tbl_newstools_create_notes);
		db.execSQL(tbl_newstools_create_visited);
		db.execSQL(tbl_newstools_create_deleted);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// On a version change, all ten tables are dropped and then rebuilt empty by onCreate, so
		// rows are not carried over. The "if exists" clause lets a drop succeed when that table
		// was never created.
		db.execSQL("drop table if exists " + tbl_bookmarks);
		db.execSQL("drop table if exists " + tbl_notes);
		db.execSQL("drop table if exists " + tbl_guidelines);
		db.execSQL("drop table if exists " + tbl_tool_bookmarks);
		db.execSQL("drop table if exists " + tbl_tool_notes);
		db.execSQL("drop table if exists " + tbl_tools);
		db.execSQL("drop table if exists " + tbl_newstools_bookmarks);
		db.execSQL("drop table if exists " + tbl_newstools_notes);
		db.execSQL("drop table if exists " + tbl_newstools_visited);
		db.execSQL("drop table if exists " + tbl_newstools_deleted);

		onCreate(db);
	}

	public ArrayList<Bookmarks> giveAllContentBookmarks() {

		// Starts empty, so a table with no rows yields an empty list rather than null.
		ArrayList<Bookmarks> guidelineBookmakrArr = new ArrayList<Bookmarks>();

		// Indices follow the projection order: 0 is _guideline_type and 1 is _html_name, so
		// getString(1) below reads the html name.
		mCursor2 = getSQLiteDataBase().query(tbl_bookmarks,
				new String[] { tbl_bookmarks_col_guideline_no,
						tbl_bookmarks_col_html_name }, null, null, null, null,
				null);
		// moveToFirst returns false on an empty result, which skips the loop. Otherwise the
		// do-while visits each row once, starting from the first.
		if (mCursor2.moveToFirst()) {
			do {
				bookmarks = new Bookmarks();
				// Each bookmark gets a null guideline number; only the html name from column 1 is
				// copied from the row.
				bookmarks.setGuidelineNo(null);
				bookmarks.setHtmlPageNo(mCursor2.getString(1));
				if (bookmarks != null) {
					guidelineBookmakrArr.add(bookmarks);
				}
			} while (mCursor2.moveToNext());
		}

		// Closes the cursor that the loop above consumed, before the list is handed back.
		closeCursor(mCursor2);

		return guidelineBookmakrArr;
	}

	public ArrayList<Notes> giveAllContentNotes() {
		ArrayList<Notes> notesArr = new ArrayList<Notes>();

		// The projection order gives 0 guideline type, 1 html name and 2 note text, matching the
		// getString indices below.
		mCursor2 = getSQLiteDataBase().query(
				tbl_notes,
				new String[] { tbl_notes_col_guideline_no,
						tbl_notes_col_html_name, tbl_notes_col_text }, null,
				null, null, null, null);
		if (mCursor2.moveToFirst()) {

			// Only the first row's html name is tested. Example: if the first row is (x, null,
			// "hi"), the loop never runs and an empty list is returned. If the first row's html
			// name is non-null, every row is copied, including later rows whose html name is null.
			if (mCursor2.getString(1) != null) {
				do {
					notes = new Notes();
					// The guideline number is forced to null; only the html name and the note text
					// come from the row.
					notes.setGuidelineNo(null);
					notes.setHtmlPageNo(mCursor2.getString(1));
					notes.setNotesText(mCursor2.getString(2));

					if (notes != null) {
						notesArr.add(notes);
					}
				} while (mCursor2.moveToNext());
			}
		}

		closeCursor(mCursor2);

		return notesArr;
	}

	public ArrayList<Bookmarks> giveAllToolBookmarks() {
		ArrayList<Bookmarks> bookmarkArr = new ArrayList<Bookmarks>();

		// The handle is kept in a local variable so it can be closed after the cursor at the end
		// of the method.
		SQLiteDatabase db = getSQLiteDataBase();
		mCursor = db.query(
				tbl_tool_bookmarks,
				new String[] { tbl_tool_bookmarks_col_guideline_no,
						tbl_tool_bookmarks_col_html_name }, null, null, null,
				null, null);
		// A fresh cursor sits before the first row, so moveToNext alone visits every row from the
		// first one. An empty table leaves the list empty.
		while (mCursor.moveToNext()) {
			bookmarks = new Bookmarks();
			// Only the html name at index 1 is copied; the guideline number is not set on this
			// object.
			bookmarks.setHtmlPageNo(mCursor.getString(1));

			if (bookmarks != null) {
				bookmarkArr.add(bookmarks);
			}
		}

		// The cursor is closed first, then the database handle it reads from.
		closeCursor(mCursor);
		closeDB(db);

		return bookmarkArr;
	}

	public ArrayList<Notes> giveAllToolNotes() {
		ArrayList<Notes> notesArr = new ArrayList<Notes>();

		SQLiteDatabase db = getSQLiteDataBase();
		// The projection matches the content notes query, so index 1 is the html name and index 2
		// is the note text.
		mCursor = db.query(tbl_tool_notes, new String[] {
				tbl_tool_notes_col_guideline_no, tbl_tool_notes_col_html_name,
				tbl_tool_notes_col_text }, null, null, null, null, null);
		// Same before-first iteration as giveAllToolBookmarks: each row is visited once, and no
		// rows means an empty result.
		while (mCursor.moveToNext()) {
			notes = new Notes();
			notes.setHtmlPageNo(mCursor.getString(1));
			notes.setNotesText(mCursor.getString(2));

			if (notes != null) {
				notesArr.add(notes);
			}
		}

		closeCursor(mCursor);
		// Each call opens a new handle through getSQLiteDataBase, so closing it here does not
		// affect other readers.
		closeDB(db);

		return notesArr;
	}

	private SQLiteDatabase getSQLiteDataBase() {
		// Builds a path relative to external storage. With a folder setting of "Backup", it
		// becomes "Backup/.sqlite", a file named .sqlite inside that folder.
		String database_path = SettingBehaviour.getInstance(context).getOldBackUpFolderName() +File.separator+".sqlite";

		File DBFile = new File(Environment.getExternalStorageDirectory(),
				database_path);

		// Read the database.
		return (SQLiteDatabase.openDatabase(DBFile.getPath(), null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS));
	}

	/**
	 * Closes only the handle passed in; callers must stop using that handle and any cursor from it
	 * afterwards.
	 */
	private void closeDB(SQLiteDatabase db) {
		db.close();
	}

	/**
	 * The null check lets this be called with a cursor field that was never assigned.
	 */
	private void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

}
