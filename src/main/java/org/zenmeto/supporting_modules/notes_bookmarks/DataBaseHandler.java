/*
 * Stores bookmarks, notes, tool records and news and calendar read-state in one SQLite database,
 * managed through Android's SQLiteOpenHelper and reached through a lazily created shared instance.
 * Each public method opens the writable database, runs a query, insert, update or delete, closes
 * the cursor and the database, and returns a flag, a row count or note text. The guideline and
 * tool bookmark and note methods branch on Constants.isMultilingual: when it is set, the language
 * column is part of every match and insert, and otherwise it is left out. Bookmark add methods
 * toggle a row, and note add methods replace one. The news and calendar visited and deleted tables
 * are lists of ids that are checked only for existence.
 */
package org.zenmeto.supporting_modules.notes_bookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.bb_modules.newstool.NewsToolProfile;
import org.zenmeto.bb_modules.notes.NoteItem;
import org.zenmeto.behavior.appbehavior.Constants;

/**
 * Every one of the ten tables below has an autoincrement integer _id. Apart from the tools table,
 * rows are found by content columns (html name, guideline number, language, nid or cid) rather
 * than by _id. None of these columns has a unique constraint, so the add methods keep uniqueness
 * themselves by querying first.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
	/*
	 * bookmarks table
	 */
	private static final String tbl_bookmarks = "bookmarks_table";

	private static final String tbl_bookmarks_col_id = "_id";
	/**
	 * Declared as text, but addBookmark and addNotes store an int here. With text affinity SQLite
	 * keeps 7 as "7", so it matches the String.valueOf(7) that the queries bind.
	 */
	private static final String tbl_bookmarks_col_guideline_no = "_guideline_type";

	private static final String tbl_bookmarks_col_html_name = "_html_name";

	/**
	 * The three _extracol columns are written as empty strings by the bookmark and note add
	 * methods and are read by no method here.
	 */
	private static final String tbl_bookmarks_col_e1 = "_extracol_1";

	private static final String tbl_bookmarks_col_e2 = "_extracol_2";

	private static final String tbl_bookmarks_col_e3 = "_extracol_3";

	/**
	 * Filled only on the multilingual path of the add methods. Rows written while
	 * Constants.isMultilingual is false have null here.
	 */
	private static final String tbl_bookmarks_col_language = "_language";
	/*
	 * notes tbl
	 */
	private static final String tbl_notes = "notes_table";
	private static final String tbl_notes_col_text = "_note_text";

	private static final String tbl_notes_col_id = "_id";
	private static final String tbl_notes_col_e1 = "_extracol_1";

	private static final String tbl_notes_col_e2 = "_extracol_2";

	private static final String tbl_notes_col_e3 = "_extracol_3";

	private static final String tbl_notes_col_guideline_no = "_guideline_type";

	private static final String tbl_notes_col_html_name = "_html_name";

	private static final String tbl_notes_col_language = "_language";

	/*
	 * tool table
	 */
	private static final String tbl_tools = "tools_table";
	private static final String tbl_tools_col_id = "_id";
	private static final String tbl_tools_col_name = "_tool_name";
	private static final String tbl_tools_col_tool_no = "_tool_no";
	/**
	 * An integer flag. getCountofDownloadedTools and isToolDownloaded treat exactly 1 as
	 * downloaded, so any other value counts as not downloaded.
	 */
	private static final String tbl_tools_col_downloaded = "_isdownloaded";

	private static final String tbl_tools_col_e1 = "_extracol_1";

	private static final String tbl_tools_col_e2 = "_extracol_2";

	private static final String tbl_tools_col_e3 = "_extracol_3";

	/*
	 * tool tbl
	 */
	private static final String tbl_tool_bookmarks = "tool_bookmarks_table";

	private static final String tbl_tool_bookmarks_col_id = "_id";
	private static final String tbl_tool_bookmarks_col_guideline_no = "_guideline_type";
	private static final String tbl_tool_bookmarks_col_html_name = "_html_name";

	private static final String tbl_tool_bookmarks_col_e1 = "_extracol_1";

	private static final String tbl_tool_bookmarks_col_e2 = "_extracol_2";

	private static final String tbl_tool_bookmarks_col_e3 = "_extracol_3";

	private static final String tbl_tool_bookmarks_col_language = "_language";

	/**
	 * Tool notes keyed like tool bookmarks. addToolNotes keeps one row per html name (and
	 * language) by delete-then-insert.
	 */
	private static final String tbl_tool_notes = "tool_notes_table";
	private static final String tbl_tool_notes_col_text = "_note_text";

	private static final String tbl_tool_notes_col_id = "_id";
	private static final String tbl_tool_notes_col_e1 = "_extracol_1";

	private static final String tbl_tool_notes_col_e2 = "_extracol_2";

	private static final String tbl_tool_notes_col_e3 = "_extracol_3";

	private static final String tbl_tool_notes_col_guideline_no = "_guideline_type";

	private static final String tbl_tool_notes_col_html_name = "_html_name";

	private static final String tbl_tool_notes_col_laguage = "_language";

	/**
	 * News bookmarks keyed only by nid. The date, nMainT and type values are stored alongside when
	 * the bookmark is first added.
	 */
	private static final String tbl_newstools_bookmarks = "newstools_bookmarks_table";

	private static final String tbl_newstools_col_id_bookmarks = "_id";
	private static final String tbl_newstools_col_nid_bookmarks = "_nid";
	private static final String tbl_newstools_col_nDate_bookmarks = "_nDate";
	private static final String tbl_newstools_col_nMainT_bookmarks = "_nMainT";

	private static final String tbl_newstools_col_e1_bookmarks = "_extracol_1";

	private static final String tbl_newstools_col_e2_bookmarks = "_extracol_2";

	private static final String tbl_newstools_col_e3_bookmarks = "_extracol_3";

	private static final String tbl_newstools_col_type_bookmarks = "_type";

	/**
	 * News notes keyed by nid. The text column holds the note body that isNewsToolNoted returns.
	 */
	private static final String tbl_newstools_notes = "newstools_notes_table";
	private static final String tbl_newstools_col_text_notes = "_text";

	private static final String tbl_newstools_col_id_notes = "_id";

	private static final String tbl_newstools_col_e1_notes = "_extracol_1";

	private static final String tbl_newstools_col_e2_notes = "_extracol_2";

	private static final String tbl_newstools_col_e3_notes = "_extracol_3";

	private static final String tbl_newstools_col_type_notes = "_type";

	private static final String tbl_newstools_col_nid_notes = "_nid";
	private static final String tbl_newstools_col_nDate_notes = "_nDate";
	private static final String tbl_newstools_col_nMainT_notes = "_nMainT";

	/**
	 * One row per nid each time addNewsToolVisited runs. Inserts do not check for an existing row,
	 * so the same nid can appear more than once.
	 */
	private static final String tbl_newstools_visited = "newstools_visited_table";

	private static final String tbl_newstools_col_id_visited = "_id";

	private static final String tbl_newstools_col_nid_visited = "_nid";

	/**
	 * Records nids passed to deleteNewsToolNews. Only the id is kept, and isNewsToolDeleted tests
	 * for its presence.
	 */
	private static final String tbl_newstools_deleted = "newstools_deleted_table";

	private static final String tbl_newstools_col_id_deleted = "_id";

	private static final String tbl_newstools_col_nid_deleted = "_nid";

	/**
	 * cid values recorded by addcalendarItemVisited. Like the news visited table, it is
	 * append-only with no duplicate check.
	 */
	private static final String tbl_calendar_visited = "calendar_visited_table";

	private static final String tbl_calendar_col_id_visited = "_id";

	private static final String tbl_calendar_col_cid_visited = "_cid";

	/**
	 * Column order in the DDL differs from the order of the constants. This does not matter
	 * because every insert goes through ContentValues by column name.
	 */
	private static final String tbl_tools_create = "create table " + tbl_tools
			+ " (" + tbl_tools_col_id
			+ " integer primary key autoincrement, "
			+ tbl_tools_col_tool_no + " text null, " + tbl_tools_col_name
			+ " text null, " + tbl_tools_col_downloaded + " integer, "
			+ tbl_tools_col_e1 + " text null, " + tbl_tools_col_e2
			+ " text null, " + tbl_tools_col_e3 + " text null );";

	/**
	 * All content columns are nullable. The scan methods look for rows whose html name is null and
	 * delete them.
	 */
	private static final String tbl_bookmarks_with_language_create = "create table "
			+ tbl_bookmarks
			+ " ("
			+ tbl_bookmarks_col_id
			+ " integer primary key autoincrement, "
			+ tbl_bookmarks_col_guideline_no
			+ " text null, "
			+ tbl_bookmarks_col_html_name
			+ " text null, "
			+ tbl_bookmarks_col_language
			+ " text,"
			+ tbl_bookmarks_col_e1
			+ " text null, "
			+ tbl_bookmarks_col_e2
			+ " text null, "
			+ tbl_bookmarks_col_e3 + " text null );";

	private static final String tbl_tool_bookmarks_with_language_create = "create table "
			+ tbl_tool_bookmarks
			+ " ("
			+ tbl_tool_bookmarks_col_id
			+ " integer primary key autoincrement, "
			+ tbl_tool_bookmarks_col_guideline_no
			+ " text null, "
			+ tbl_tool_bookmarks_col_html_name
			+ " text null,"
			+ tbl_tool_bookmarks_col_language
			+ " txt,"
			+ tbl_tool_bookmarks_col_e1
			+ " text null, "
			+ tbl_tool_bookmarks_col_e2
			+ " text null, "
			+ tbl_tool_bookmarks_col_e3 + " text null );";

	private static final String tbl_notes_with_language_create = "create table "
			+ tbl_notes
			+ " ("
			+ tbl_notes_col_id
			+ " integer primary key autoincrement, "
			+ tbl_notes_col_guideline_no
			+ " text null, "
			+ tbl_notes_col_html_name
			+ " text null, "
			+ tbl_notes_col_language
			+ " text,"
			+ tbl_notes_col_text
			+ " text null, "
			+ tbl_notes_col_e1
			+ " text null, "
			+ tbl_notes_col_e2
			+ " text null, "
			+ tbl_notes_col_e3 + " text null );";

	private static final String tbl_tool_notes_with_language_create = "create table "
			+ tbl_tool_notes
			+ " ("
			+ tbl_tool_notes_col_id
			+ " integer primary key autoincrement, "
			+ tbl_tool_notes_col_guideline_no
			+ " text null, "
			+ tbl_tool_notes_col_html_name
			+ " text null, "
			+ tbl_tool_notes_col_laguage
			+ " text,"
			+ tbl_tool_notes_col_text
			+ " text null, "
			+ tbl_tool_notes_col_e1
			+ " text null, "
			+ tbl_tool_notes_col_e2
			+ " text null, " + tbl_tool_notes_col_e3 + " text null );";

	/**
	 * Schema for news bookmarks. Every column except _id is nullable text, including the type and
	 * the spare columns.
	 */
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

	/**
	 * Schema for news notes. The text column sits between nMainT and type, and inserts name
	 * columns explicitly.
	 */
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

	/**
	 * The three single-column tables share this shape: an _id plus one nullable text id column.
	 */
	private static final String tbl_newstools_create_visited = "create table "
			+ tbl_newstools_visited + " (" + tbl_newstools_col_id_visited
			+ " integer primary key autoincrement, "
			+ tbl_newstools_col_nid_visited + " text null);";

	private static final String tbl_newstools_create_deleted = "create table "
			+ tbl_newstools_deleted + " (" + tbl_newstools_col_id_deleted
			+ " integer primary key autoincrement, "
			+ tbl_newstools_col_nid_deleted + " text null);";

	private static final String tbl_calendar_create_visited = "create table "
			+ tbl_calendar_visited + " (" + tbl_calendar_col_id_visited
			+ " integer primary key autoincrement, "
			+ tbl_calendar_col_cid_visited + " text null);";

	/**
	 * SQLiteOpenHelper compares this value with the version stored in the file. Raising it
	 * triggers onUpgrade, which here drops and recreates every table, erasing all stored data.
	 */
	private static final int DATABASE_VERSION = 12;
	private static final String DATABASE_NAME = "NotesBokkmarksDatabase";

	/**
	 * Scratch cursor shared by most query methods. Each method overwrites it, and most close it
	 * before returning, so it carries no meaning between calls.
	 */
	private Cursor mCursor;

	/**
	 * Shared instance handed out by getInstance and cleared by reset.
	 */
	private static DataBaseHandler instance;
	NoteItem bmNode;
	/**
	 * success and note are scratch fields written and read within a single method call. Their
	 * values are overwritten by the next call that uses them.
	 */
	private boolean success;
	private String note;

	public DataBaseHandler(Context context) {
		// The file name comes from SettingBehaviour at construction time, not from DATABASE_NAME.
		// A null cursor factory selects the default cursors. SQLiteOpenHelper opens or creates the
		// file only on the first getWritableDatabase call.
		super(context, SettingBehaviour.getInstance(context).getNewBackupFileName(),
				null, DATABASE_VERSION);
	}

	/**
	 * Builds the helper on the first call and then returns the same object. The context given on
	 * later calls is ignored.
	 */
	public static DataBaseHandler getInstance(Context context) {
		if (instance == null) {
			instance = new DataBaseHandler(context);
		}
		return instance;
	}

	/**
	 * Drops the shared reference so that the next getInstance constructs a fresh helper, which
	 * reads the file name from SettingBehaviour again. The old helper's database is not closed
	 * here.
	 */
	public static void reset() {
		instance = null;

	}

	/**
	 * SQLiteOpenHelper calls this only when the file has no schema yet. The tables have no foreign
	 * keys, so the creation order has no effect.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(tbl_bookmarks_with_language_create);
		db.execSQL(tbl_notes_with_language_create);
		db.execSQL(tbl_tool_bookmarks_with_language_create);
		db.execSQL(tbl_tool_notes_with_language_create);

		db.execSQL(tbl_tools_create);

		db.execSQL(tbl_newstools_create_bookmarks);
		db.execSQL(tbl_newstools_create_notes);
		db.execSQL(tbl_newstools_create_visited);
		db.execSQL(tbl_newstools_create_deleted);

		db.execSQL(tbl_calendar_create_visited);
	}

	/**
	 * The version numbers are not consulted. Any upgrade drops all ten tables and rebuilds them
	 * through onCreate, so bookmarks, notes, tool flags and read-state do not survive. "if exists"
	 * lets the drops succeed even for tables an older schema never had.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + tbl_bookmarks);
		db.execSQL("drop table if exists " + tbl_notes);
		db.execSQL("drop table if exists " + tbl_tool_bookmarks);
		db.execSQL("drop table if exists " + tbl_tool_notes);
		db.execSQL("drop table if exists " + tbl_tools);
		db.execSQL("drop table if exists " + tbl_newstools_bookmarks);
		db.execSQL("drop table if exists " + tbl_newstools_notes);
		db.execSQL("drop table if exists " + tbl_newstools_visited);
		db.execSQL("drop table if exists " + tbl_newstools_deleted);
		db.execSQL("drop table if exists " + tbl_calendar_visited);

		onCreate(db);
	}

	/**
	 * Returns true when at least one row matches. For a stored row ("a.html", "7", "en"), a
	 * multilingual call with ("a.html", "7", "fr") returns false, while the same call with
	 * isMultilingual false returns true because language is ignored.
	 */
	public boolean isBookMarked(String filename, String guidelineID,
			String language) {
		// The initial true is always replaced by the cursor result below.
		boolean flag = true;
		if (!Constants.isMultilingual) {
			SQLiteDatabase database = getWritableDatabase();
			mCursor = database.query(tbl_bookmarks, null,
					tbl_bookmarks_col_html_name + "=? and "
							+ tbl_bookmarks_col_guideline_no + "=?",
					new String[] { String.valueOf(filename),
							String.valueOf(guidelineID) }, null, null, null);
			// moveToFirst returns false on an empty result, so the flag directly means a row
			// exists.
			flag = mCursor.moveToFirst();
			closeCursor(mCursor);
			closeDB(database);
		} else
		{
			SQLiteDatabase database = getWritableDatabase();
			mCursor = database.query(tbl_bookmarks, null,
					tbl_bookmarks_col_html_name + "=? and "
							+ tbl_bookmarks_col_guideline_no + "=? and "
							+ tbl_bookmarks_col_language + "=?",
					new String[] { String.valueOf(filename),
							String.valueOf(guidelineID),
							String.valueOf(language) }, null, null, null);
			flag = mCursor.moveToFirst();
			closeCursor(mCursor);
			closeDB(database);
		}
		return flag;
	}

    /**
     * Tool bookmarks are matched by html name only, with no guideline. In non-multilingual mode,
     * one file name is bookmarked across all languages.
     */
    public boolean isToolBookMarked(String filename, String language) {
        boolean flag = true;
        if (!Constants.isMultilingual) {
            SQLiteDatabase database = getWritableDatabase();
            mCursor = database.query(tbl_tool_bookmarks, null,
                    tbl_tool_bookmarks_col_html_name + "=?",
                    new String[] { String.valueOf(filename) }, null, null, null);

            flag = mCursor.moveToFirst();
            closeCursor(mCursor);
            closeDB(database);
        } else
        {
            SQLiteDatabase database = getWritableDatabase();
            mCursor = database.query(tbl_tool_bookmarks, null,
                    tbl_tool_bookmarks_col_html_name + "=? and "
                            + tbl_tool_bookmarks_col_language + "=?",
                    new String[] { String.valueOf(filename),
                            String.valueOf(language) }, null, null, null);

            flag = mCursor.moveToFirst();
            closeCursor(mCursor);
            closeDB(database);
        }
        return flag;
    }

	/**
	 * Returns the text of the first matching note, or "" when there is none. If a row exists whose
	 * text column is null, getString returns null instead.
	 */
	public String isNoted(String filename, String guidelineID, String language) {
		if (!Constants.isMultilingual) {
			SQLiteDatabase database = getWritableDatabase();
			note = "";
			mCursor = database.query(tbl_notes,
					new String[] { tbl_notes_col_text },
					tbl_notes_col_html_name + "=? and "
							+ tbl_notes_col_guideline_no + "=?",
					new String[] { String.valueOf(filename),
							String.valueOf(guidelineID) }, null, null, null);
			// Only the first row is read. addNotes keeps at most one row per key, so this is the
			// single note.
			success = mCursor.moveToFirst();
			if (success) {
				note = mCursor.getString(0);
			}
			closeCursor(mCursor);
			closeDB(database);
			return note;
		} else
		{
			SQLiteDatabase database = getWritableDatabase();
			note = "";
			mCursor = database.query(tbl_notes,
					new String[] { tbl_notes_col_text },
					tbl_notes_col_html_name + "=? and "
							+ tbl_notes_col_guideline_no + "=? and "
							+ tbl_notes_col_language + "=?",
					new String[] { String.valueOf(filename),
							String.valueOf(guidelineID),
							String.valueOf(language) }, null, null, null);
			success = mCursor.moveToFirst();
			if (success) {
				note = mCursor.getString(0);
			}
			closeCursor(mCursor);
			closeDB(database);
			return note;
		}
	}

	/**
	 * Same lookup as isNoted, but keyed by html name (and language) with no guideline number.
	 * Absence yields "".
	 */
	public String isToolNoted(String filename, String language) {
        if (!Constants.isMultilingual) {
            SQLiteDatabase database = getWritableDatabase();
            note = "";
            mCursor = database.query(tbl_tool_notes,
                    new String[] { tbl_tool_notes_col_text },
                    tbl_tool_notes_col_html_name + "=?",
                    new String[] { String.valueOf(filename) },
                    null, null, null);
            success = mCursor.moveToFirst();
            if (success) {
                note = mCursor.getString(0);
            }
            closeCursor(mCursor);
            closeDB(database);
            return note;
        } else
        {
            SQLiteDatabase database = getWritableDatabase();
            note = "";
            mCursor = database.query(tbl_tool_notes,
                    new String[] { tbl_tool_notes_col_text },
                    tbl_tool_notes_col_html_name + "=? and "
                            + tbl_tool_notes_col_laguage + "=?",
                    new String[] { String.valueOf(filename),
                            String.valueOf(language) }, null, null, null);
            success = mCursor.moveToFirst();
            if (success) {
                note = mCursor.getString(0);
            }
            closeCursor(mCursor);
            closeDB(database);
            return note;
        }
	}

	/**
	 * Removes every bookmark under one guideline number, and in multilingual mode only those for
	 * the given language. Returns the number of deleted rows, which is 0 when none matched.
	 */
	public int deleteBookmarkGroup(String guidelineID, String language) {
		if (!Constants.isMultilingual) {
			SQLiteDatabase database = getWritableDatabase();
			int rows = database.delete(tbl_bookmarks,
					tbl_bookmarks_col_guideline_no + "=?",
					new String[] { String.valueOf(guidelineID) });
			closeDB(database);
			return rows;
		} else
		{
			SQLiteDatabase database = getWritableDatabase();
			int rows = database.delete(tbl_bookmarks,
					tbl_bookmarks_col_guideline_no + "=? and "
							+ tbl_bookmarks_col_language + "=?",
					new String[] { String.valueOf(guidelineID),
							String.valueOf(language) });
			closeDB(database);
			return rows;
		}
	}

	/**
	 * Group delete for notes with the same rules as deleteBookmarkGroup: guideline number, plus
	 * language when multilingual. Returns the row count.
	 */
	public int deleteNotesGroup(String guidelineID, String language) {
		if (!Constants.isMultilingual) {
			SQLiteDatabase database = getWritableDatabase();
			int rows = database.delete(tbl_notes,
					tbl_notes_col_guideline_no + "=?",
					new String[] { String.valueOf(guidelineID) });
			closeDB(database);
			return rows;
		} else
		{
			SQLiteDatabase database = getWritableDatabase();
			int rows = database.delete(tbl_notes,
					tbl_notes_col_guideline_no + "=? and "
							+ tbl_notes_col_language + "=?",
					new String[] { String.valueOf(guidelineID),
							String.valueOf(language) });
			closeDB(database);
			return rows;
		}
	}

	/**
	 * The argument order is guideline first, then file name, unlike isNoted and addNotes, which
	 * take the file name first. Returns the number of notes removed.
	 */
	public int deleteNote(String guidelineID, String filename, String language) {
		if (!Constants.isMultilingual) {
			SQLiteDatabase database = getWritableDatabase();
			int rows = database.delete(tbl_notes,
					tbl_notes_col_guideline_no + "=? and "
							+ tbl_notes_col_html_name + "=?",
					new String[] { String.valueOf(guidelineID),
							String.valueOf(filename) });
			closeDB(database);
			return rows;
		} else
		{
			SQLiteDatabase database = getWritableDatabase();
			int rows = database.delete(tbl_notes,
					tbl_notes_col_guideline_no + "=? and "
							+ tbl_notes_col_html_name + "=? and "
							+ tbl_notes_col_language + "=?",
					new String[] { String.valueOf(guidelineID),
							String.valueOf(filename),
							String.valueOf(language) });
			closeDB(database);
			return rows;
		}
	}

	/**
	 * Deletes the tool note for a file name (and language in multilingual mode) and returns the
	 * number of rows removed.
	 */
	public int deleteToolNote(String filename, String language) {
		if (!Constants.isMultilingual) {
			SQLiteDatabase database = getWritableDatabase();
			int rows = database.delete(tbl_tool_notes,
					tbl_tool_notes_col_html_name + "=?",
					new String[] { String.valueOf(filename) });
			closeDB(database);
			return rows;
		} else
		{
			SQLiteDatabase database = getWritableDatabase();
			int rows = database.delete(tbl_tool_notes,
					tbl_tool_notes_col_html_name + "=? and "
							+ tbl_tool_notes_col_laguage + "=?",
					new String[] { String.valueOf(filename),
							String.valueOf(language) });
			closeDB(database);
			return rows;
		}
	}

	/**
	 * Toggles a tool bookmark. If a matching row exists, every matching row is deleted and the
	 * method returns false. Otherwise a row is inserted and it returns true. Calling it twice for
	 * "x.html" leaves no bookmark and returns true, then false.
	 */
	public boolean addToolBookMark(String filename, String language) {
        if (!Constants.isMultilingual) {
            SQLiteDatabase database = getWritableDatabase();
            mCursor = database.query(tbl_tool_bookmarks, null,
                    tbl_tool_bookmarks_col_html_name + "=?",
                    new String[] { String.valueOf(filename) }, null, null, null);
            if (mCursor.moveToFirst()) {
                // The delete reuses the query's condition, so duplicate rows for the same key are
                // removed together.
                database.delete(
                        tbl_tool_bookmarks,
                        tbl_tool_bookmarks_col_html_name + "=?",
                        new String[] { String.valueOf(filename) });
                closeCursor(mCursor);
                closeDB(database);
                return false;
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put(tbl_tool_bookmarks_col_html_name, filename);

                contentValues.put(tbl_tool_bookmarks_col_e1, "");
                contentValues.put(tbl_tool_bookmarks_col_e2, "");
                contentValues.put(tbl_tool_bookmarks_col_e3, "");
                database.insert(tbl_tool_bookmarks, null, contentValues);
                closeCursor(mCursor);
                closeDB(database);
                return true;
            }
        } else
        {
            // The multilingual branch also stores the language, so the same file can be bookmarked
            // separately per language.
            SQLiteDatabase database = getWritableDatabase();
            mCursor = database.query(tbl_tool_bookmarks, null,
                    tbl_tool_bookmarks_col_html_name + "=? and "
                            + tbl_tool_bookmarks_col_language + "=?",
                    new String[] { String.valueOf(filename),
                            String.valueOf(language) }, null, null, null);
            if (mCursor.moveToFirst()) {
                database.delete(
                        tbl_tool_bookmarks,
                        tbl_tool_bookmarks_col_html_name + "=? and "
                                + tbl_tool_bookmarks_col_language + "=?",
                        new String[] { String.valueOf(filename),
                                String.valueOf(language) });
                closeCursor(mCursor);
                closeDB(database);
                return false;
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put(tbl_tool_bookmarks_col_html_name, filename);
                contentValues.put(tbl_tool_bookmarks_col_language, language);
                contentValues.put(tbl_tool_bookmarks_col_e1, "");
                contentValues.put(tbl_tool_bookmarks_col_e2, "");
                contentValues.put(tbl_tool_bookmarks_col_e3, "");
                database.insert(tbl_tool_bookmarks, null, contentValues);
                closeCursor(mCursor);
                closeDB(database);
                return true;
            }
        }
	}

    /**
     * Guards against a null cursor before closing it.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

	/**
	 * Toggles a guideline bookmark. The method returns true when a row was added and false when an
	 * existing one was removed. guidelineID is an int and is compared as its decimal string, so 7
	 * matches the stored "7".
	 */
	public boolean addBookmark(String filename, int guidelineID,
			String language) {

		if (!Constants.isMultilingual) {
			boolean flag = false;
			SQLiteDatabase database = getWritableDatabase();
			mCursor = database.query(tbl_bookmarks, null,
					tbl_bookmarks_col_html_name + "=? and "
							+ tbl_bookmarks_col_guideline_no + "=?",
					new String[] { String.valueOf(filename),
							String.valueOf(guidelineID) }, null, null, null);
			// A matching row means the bookmark is on, so this call turns it off. flag stays
			// false.
			if (mCursor.moveToFirst()) {
				database.delete(tbl_bookmarks,
						tbl_bookmarks_col_html_name + "=? and "
								+ tbl_bookmarks_col_guideline_no + "=?",
						new String[] { String.valueOf(filename),
								String.valueOf(guidelineID) });
				closeCursor(mCursor);
				closeDB(database);
			} else {
				ContentValues values = new ContentValues();
				values.put(tbl_bookmarks_col_html_name, filename);
				// The int goes into a text column, and SQLite stores it as text. This is the same
				// form the String.valueOf(guidelineID) bindings compare against.
				values.put(tbl_bookmarks_col_guideline_no, guidelineID);
				values.put(tbl_bookmarks_col_e1, "");
				values.put(tbl_bookmarks_col_e2, "");
				values.put(tbl_bookmarks_col_e3, "");
				database.insert(tbl_bookmarks, null, values);
				closeCursor(mCursor);
				closeDB(database);
				flag = true;
			}
			return flag;
		}
		else
		{
			boolean flag = false;
			SQLiteDatabase database = getWritableDatabase();
			mCursor = database.query(tbl_bookmarks, null,
					tbl_bookmarks_col_html_name + "=? and "
							+ tbl_bookmarks_col_guideline_no + "=? and "
							+ tbl_bookmarks_col_language + "=?",
					new String[] { String.valueOf(filename),
							String.valueOf(guidelineID),
							String.valueOf(language) }, null, null, null);
			if (mCursor.moveToFirst()) {
				database.delete(tbl_bookmarks,
						tbl_bookmarks_col_html_name + "=? and "
								+ tbl_bookmarks_col_guideline_no + "=? and "
								+ tbl_bookmarks_col_language + "=?",
						new String[] { String.valueOf(filename),
								String.valueOf(guidelineID),
								String.valueOf(language) });
				closeCursor(mCursor);
				closeDB(database);
			} else {
				ContentValues values = new ContentValues();
				values.put(tbl_bookmarks_col_html_name, filename);
				values.put(tbl_bookmarks_col_guideline_no, guidelineID);
				values.put(tbl_bookmarks_col_language, language);
				values.put(tbl_bookmarks_col_e1, "");
				values.put(tbl_bookmarks_col_e2, "");
				values.put(tbl_bookmarks_col_e3, "");
				database.insert(tbl_bookmarks, null, values);
				closeCursor(mCursor);
				closeDB(database);
				flag = true;
			}
			return flag;
		}
	}

	/**
	 * Saves a tool note by deleting any existing note for the key and inserting the new text.
	 * Returns true when no note existed before and false when one was replaced. The replacement
	 * row gets a new _id. The insert's own result is not part of the return value.
	 */
	public boolean addToolNotes(String filename, String text, String language) {
        if (!Constants.isMultilingual) {
            boolean flag = false;
            SQLiteDatabase database = getWritableDatabase();
            mCursor = database.query(tbl_tool_notes, null,
                    tbl_tool_notes_col_html_name + "=?",
                    new String[] { String.valueOf(filename) },
                    null, null, null);
            // The existing-row branch and the new-row branch insert identical values. They differ
            // only in the returned flag.
            if (mCursor.moveToFirst()) {
                database.delete(tbl_tool_notes,
                        tbl_tool_notes_col_html_name + "=?",
                        new String[] { String.valueOf(filename) });
                ContentValues values = new ContentValues();
                values.put(tbl_tool_notes_col_html_name, filename);
                values.put(tbl_tool_notes_col_text, text);
                values.put(tbl_tool_notes_col_e1, "");
                values.put(tbl_tool_notes_col_e2, "");
                values.put(tbl_tool_notes_col_e3, "");
                database.insert(tbl_tool_notes, null, values);
                closeCursor(mCursor);
                closeDB(database);
                flag = false;
            } else {
                ContentValues values = new ContentValues();
                values.put(tbl_tool_notes_col_html_name, filename);
                values.put(tbl_tool_notes_col_text, text);
                values.put(tbl_tool_notes_col_e1, "");
                values.put(tbl_tool_notes_col_e2, "");
                values.put(tbl_tool_notes_col_e3, "");
                database.insert(tbl_tool_notes, null, values);
                closeCursor(mCursor);
                closeDB(database);
                flag = true;
            }
            return flag;
        } else
        {
            boolean flag = false;
            SQLiteDatabase database = getWritableDatabase();
            mCursor = database.query(tbl_tool_notes, null,
                    tbl_tool_notes_col_html_name + "=? and "
                            + tbl_tool_notes_col_laguage + "=?",
                    new String[] { String.valueOf(filename),
                            String.valueOf(language) }, null, null, null);
            if (mCursor.moveToFirst()) {
                database.delete(tbl_tool_notes,
                        tbl_tool_notes_col_html_name + "=? and "
                                + tbl_tool_notes_col_laguage + "=?",
                        new String[] { String.valueOf(filename),
                                String.valueOf(language) });
                ContentValues values = new ContentValues();
                values.put(tbl_tool_notes_col_html_name, filename);
                values.put(tbl_tool_notes_col_laguage, language);
                values.put(tbl_tool_notes_col_text, text);
                values.put(tbl_tool_notes_col_e1, "");
                values.put(tbl_tool_notes_col_e2, "");
                values.put(tbl_tool_notes_col_e3, "");
                database.insert(tbl_tool_notes, null, values);
                closeCursor(mCursor);
                closeDB(database);
                flag = false;
            } else {
                ContentValues values = new ContentValues();
                values.put(tbl_tool_notes_col_html_name, filename);
                values.put(tbl_tool_notes_col_laguage, language);
                values.put(tbl_tool_notes_col_text, text);
                values.put(tbl_tool_notes_col_e1, "");
                values.put(tbl_tool_notes_col_e2, "");
                values.put(tbl_tool_notes_col_e3, "");
                database.insert(tbl_tool_notes, null, values);
                closeCursor(mCursor);
                closeDB(database);
                flag = true;
            }
            return flag;
        }
	}

	/**
	 * Saves a guideline note, replacing any existing one by delete-then-insert. Example: a first
	 * call for ("a.html", 3) returns true, and a second call with new text deletes the old row,
	 * inserts the new text and returns false.
	 */
	public boolean addNotes(String filename, int guidelineID, String text, String
            language) {
		if (!Constants.isMultilingual) {
			boolean flag = false;
			SQLiteDatabase database = getWritableDatabase();
			mCursor = database.query(tbl_notes, null,
					tbl_notes_col_html_name + "=? and "
							+ tbl_notes_col_guideline_no + "=?",
					new String[] { String.valueOf(filename),
							String.valueOf(guidelineID) }, null, null, null);
			if (mCursor.moveToFirst()) {

				database.delete(tbl_notes, tbl_notes_col_html_name + "=? and "
						+ tbl_notes_col_guideline_no + "=?",
						new String[] { String.valueOf(filename),
								String.valueOf(guidelineID) });

				ContentValues values = new ContentValues();
				values.put(tbl_notes_col_html_name, filename);
				values.put(tbl_notes_col_guideline_no, guidelineID);
				values.put(tbl_notes_col_text, text);
				values.put(tbl_notes_col_e1, "");
				values.put(tbl_notes_col_e2, "");
				values.put(tbl_notes_col_e3, "");
				database.insert(tbl_notes, null, values);
				closeCursor(mCursor);
				closeDB(database);
				flag = false;

			} else {
				ContentValues values = new ContentValues();
				values.put(tbl_notes_col_html_name, filename);
				values.put(tbl_notes_col_guideline_no, guidelineID);
				values.put(tbl_notes_col_text, text);
				values.put(tbl_notes_col_e1, "");
				values.put(tbl_notes_col_e2, "");
				values.put(tbl_notes_col_e3, "");
				// In this branch the cursor is closed before the insert, and in the other branch
				// after it. Either order works because the cursor is used only for moveToFirst.
				closeCursor(mCursor);

				database.insert(tbl_notes, null, values);
				closeDB(database);
				flag = true;
			}
			return flag;
		} else
		{
			boolean flag = false;
			SQLiteDatabase database = getWritableDatabase();
			mCursor = database.query(tbl_notes, null,
					tbl_notes_col_html_name + "=? and "
							+ tbl_notes_col_guideline_no + "=? and "
							+ tbl_notes_col_language + "=?",
					new String[] { String.valueOf(filename),
							String.valueOf(guidelineID),
							String.valueOf(language) }, null, null, null);
			if (mCursor.moveToFirst()) {

				database.delete(tbl_notes, tbl_notes_col_html_name + "=? and "
						+ tbl_notes_col_guideline_no + "=? and "
						+ tbl_notes_col_language + "=?",
						new String[] { String.valueOf(filename),
								String.valueOf(guidelineID),
								String.valueOf(language) });

				ContentValues values = new ContentValues();
				values.put(tbl_notes_col_html_name, filename);
				values.put(tbl_notes_col_guideline_no, guidelineID);
				values.put(tbl_notes_col_text, text);
				values.put(tbl_notes_col_language, language);
				values.put(tbl_notes_col_e1, "");
				values.put(tbl_notes_col_e2, "");
				values.put(tbl_notes_col_e3, "");
				database.insert(tbl_notes, null, values);
				closeCursor(mCursor);
				closeDB(database);
				flag = false;

			} else {
				ContentValues values = new ContentValues();
				values.put(tbl_notes_col_html_name, filename);
				values.put(tbl_notes_col_guideline_no, guidelineID);
				values.put(tbl_notes_col_text, text);
				values.put(tbl_notes_col_language, language);
				values.put(tbl_notes_col_e1, "");
				values.put(tbl_notes_col_e2, "");
				values.put(tbl_notes_col_e3, "");
				closeCursor(mCursor);

				database.insert(tbl_notes, null, values);
				closeDB(database);
				flag = true;
			}
			return flag;

		}
	}

	/**
	 * Deletes bookmarks whose html name is null, restricted to the given language in multilingual
	 * mode. Returns false only when delete reports -1. A count of 0 still yields true.
	 */
	public boolean scanBookmarks(String language) {
		boolean flag = true;
		if (!Constants.isMultilingual) {
			SQLiteDatabase database = getWritableDatabase();
			long delete = database.delete(tbl_bookmarks,
					tbl_bookmarks_col_html_name + " IS NULL", null);
			closeDB(database);
			if (delete == -1) {
				flag = false;
			}

			return flag;
		} else
		{
			SQLiteDatabase database = getWritableDatabase();
			long delete = database.delete(tbl_bookmarks,
					tbl_bookmarks_col_html_name + " IS NULL and "
							+ tbl_bookmarks_col_language + "=?",
					new String[] { String.valueOf(language) });
			closeDB(database);
			if (delete == -1) {
				flag = false;
			}

			return flag;
		}
	}

	/**
	 * Unlike scanBookmarks, the language condition applies whatever Constants.isMultilingual
	 * holds. Only rows with a null html name and exactly that language are removed. The true/false
	 * rule is the same as in scanBookmarks.
	 */
	public boolean scanToolBookmarks(String language) {
        boolean flag = true;
        SQLiteDatabase database = getWritableDatabase();
        long delete = database.delete(tbl_tool_bookmarks,
                tbl_tool_bookmarks_col_html_name + " IS NULL and "
                        + tbl_tool_bookmarks_col_language + "=?",
                new String[] { String.valueOf(language) });
        closeDB(database);
        if (delete == -1) {
            flag = false;
        }

        return flag;
    }

	/**
	 * Clears notes with a null html name for one language, always filtering on language. Returns
	 * false only if delete reports -1.
	 */
	public boolean scanNotes(String language) {
        boolean flag = true;
        SQLiteDatabase database = getWritableDatabase();
        long delete = database.delete(tbl_notes, tbl_notes_col_html_name
                + " IS NULL and " + tbl_notes_col_language + "=?",
                new String[] { String.valueOf(language) });
        closeDB(database);
        if (delete == -1) {
            flag = false;
        }

        return flag;
    }

	/**
	 * The tool-note counterpart of scanNotes. It always filters on language and removes only rows
	 * whose html name is null.
	 */
	public boolean scanToolNotes(String language) {
        boolean flag = true;
        SQLiteDatabase database = getWritableDatabase();
        long delete = database.delete(tbl_tool_notes,
                tbl_tool_notes_col_html_name + " IS NULL and "
                        + tbl_tool_notes_col_laguage + "=?",
                new String[] { String.valueOf(language) });
        closeDB(database);
        if (delete == -1) {
            flag = false;
        }

        return flag;
    }

	/**
	 * Inserts a tool only when its tool number is not already present. Returns true only when a
	 * new row was written. An existing number returns false without touching the stored name or
	 * flag, so changing the flag needs updateTool. insert returns -1 on failure, which also yields
	 * false.
	 */
	public boolean addTool(String toolname, String toolno, int isdownloaded) {
		SQLiteDatabase database = getWritableDatabase();

		mCursor = database.query(tbl_tools,
				new String[] { tbl_tools_col_tool_no }, tbl_tools_col_tool_no
						+ "=?", new String[] { String.valueOf(toolno) },
				null, null, null);

		success = mCursor.moveToFirst();
		// Stays -1 when the tool already exists, so the skip case falls through to false.
		long insert = -1;
		if (!success) {
			ContentValues values = new ContentValues();
			values.put(tbl_tools_col_name, toolname);
			values.put(tbl_tools_col_tool_no, toolno);
			values.put(tbl_tools_col_downloaded, isdownloaded);

			insert = database.insert(tbl_tools, null, values);
		}
		closeDB(database);
		mCursor.close();
		if (insert != -1)
			return true;
		else
			return false;
	}

	/**
	 * Writes only the downloaded flag, for every row with this tool number. Returns true when at
	 * least one row changed. It returns false when the number was never added with addTool, and it
	 * does not insert in that case.
	 */
	public boolean updateTool(String toolname, String toolno, int isdownloaded) {
		SQLiteDatabase database = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(tbl_tools_col_downloaded, isdownloaded);

		long update = database.update(tbl_tools, values, tbl_tools_col_tool_no
				+ "=?", new String[] { String.valueOf(toolno) });
		closeDB(database);

		if (update > 0)
			return true;
		else
			return false;
	}

	/**
	 * Counts rows whose downloaded flag equals 1. For rows with flags 1, 0 and 1 it returns 2, and
	 * for an empty table it returns 0.
	 */
	public int getCountofDownloadedTools() {
		SQLiteDatabase database = getWritableDatabase();

		mCursor = database.query(tbl_tools,
				new String[] { tbl_tools_col_downloaded },
				tbl_tools_col_downloaded + "=1", null, null, null, null);

		int count = mCursor.getCount();
		closeCursor(mCursor);
		closeDB(database);

		return count;
	}

	/**
	 * Closes the helper's shared connection. The next getWritableDatabase reopens it, so every
	 * public call pays an open and a close.
	 */
	private void closeDB(SQLiteDatabase database) {
		database.close();

	}

	/**
	 * True only when a row has this tool number and a downloaded flag of 1. The tool name is not
	 * part of the condition. A tool stored with flag 0, or never added, gives false.
	 */
	public boolean isToolDownloaded(String toolname, String toolno) {
		SQLiteDatabase database = getWritableDatabase();

		mCursor = database.query(tbl_tools,
				new String[] { tbl_tools_col_downloaded },
				tbl_tools_col_downloaded + "=1 and "+tbl_tools_col_tool_no+"=?",
				new String[] { String.valueOf(toolno) }, null, null, null);

		success = mCursor.moveToFirst();
		closeCursor(mCursor);
		closeDB(database);

		return success;
	}

	/**
	 * True when at least one tool note exists, for the given language when multilingual or across
	 * all languages otherwise. On a fresh cursor, moveToNext moves to the first row, so it behaves
	 * like moveToFirst. The cursor stays in mCursor, and the database is not closed here.
	 */
	public boolean isToolNotesAvailable(String language) {
		if (!Constants.isMultilingual)
			mCursor = getWritableDatabase().query(tbl_tool_notes,
					new String[] { tbl_tool_notes_col_guideline_no,
							tbl_tool_notes_col_html_name,
							tbl_tool_notes_col_text }, null, null, null, null,
					null);
		else
			mCursor = getWritableDatabase()
					.query(tbl_tool_notes,
							new String[] { tbl_tool_notes_col_guideline_no,
									tbl_tool_notes_col_html_name,
									tbl_tool_notes_col_text },
							tbl_tool_notes_col_laguage + "=?",
							new String[] { String.valueOf(language) },
							null, null, null);

		if (mCursor.moveToNext()) {
			return true;
		}
		return false;
	}

	/**
	 * Deletes news notes whose _id is null and returns false only if delete reports -1.
	 */
	public boolean scanNewsNotes() {
        boolean flag = true;
        SQLiteDatabase database = getWritableDatabase();
        long delete = database.delete(tbl_newstools_notes,
                tbl_newstools_col_id_notes + " IS NULL", null);
        closeDB(database);
        if (delete == -1) {
            flag = false;
        }

        return flag;
    }

	/**
	 * Toggles a news bookmark by nid. An existing bookmark is deleted and the method returns
	 * false. Otherwise a row holding nid, nDate, nMainT and type is inserted and it returns true.
	 * The date, nMainT and type arguments have no effect when toggling off.
	 */
	public boolean addNewsToolBookMark(String nid,String nDate,String nMainT,String type) {
		SQLiteDatabase database = getWritableDatabase();
		mCursor = database.query(tbl_newstools_bookmarks, null,
				tbl_newstools_col_nid_bookmarks + "=?",
				new String[] { String.valueOf(nid) }, null, null, null);
		if (mCursor.moveToFirst()) {
			database.delete(tbl_newstools_bookmarks,
					tbl_newstools_col_nid_bookmarks + "=?",
					new String[] { String.valueOf(nid) });
			closeCursor(mCursor);
			closeDB(database);
			return false;
		} else {
			ContentValues contentValues = new ContentValues();
			contentValues.put(tbl_newstools_col_nid_bookmarks, nid);
			contentValues.put(tbl_newstools_col_nDate_bookmarks, nDate);
			contentValues.put(tbl_newstools_col_nMainT_bookmarks, nMainT);
			contentValues.put(tbl_newstools_col_type_bookmarks, type);
			contentValues.put(tbl_newstools_col_e1_bookmarks, "");
			contentValues.put(tbl_newstools_col_e2_bookmarks, "");
			contentValues.put(tbl_newstools_col_e3_bookmarks, "");
			database.insert(tbl_newstools_bookmarks, null, contentValues);
			closeCursor(mCursor);
			closeDB(database);
			return true;
		}
	}

	/**
	 * Appends one visited row for nid without checking whether the nid is already recorded.
	 */
	private void addNewsToolVisited(String nid) {
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(tbl_newstools_col_nid_visited, nid);
		database.insert(tbl_newstools_visited, null, contentValues);
		closeDB(database);
	}
	/**
	 * Marks each given profile visited both in memory and in the visited table. A null list does
	 * nothing. Repeating the call for the same items adds extra rows, which isNewsToolVisited
	 * treats the same as one.
	 */
	public void markAllAsRead(ArrayList<NewsToolProfile> visible_news) {

		if(visible_news!=null)
			for (NewsToolProfile newsobj : visible_news) {
				newsobj.setIsvisited(true);
				addNewsToolVisited(newsobj.getId());
			}

	}
	/**
	 * Counts profiles whose in-memory visited flag is false, without reading the database. For
	 * three profiles of which one is visited, it returns 2. A null list returns 0.
	 */
	public int getUnreadNewsCount(ArrayList<NewsToolProfile> visible_news) {
		int count=0;
		if(visible_news!=null)
			for (NewsToolProfile newsobj : visible_news) {
				if(!newsobj.isIsvisited())
					count=count+1;
			}
		return count;
	}
	/**
	 * True when a bookmark row exists for nid. The initial true is always replaced by the cursor
	 * result.
	 */
	public boolean isNewsToolBookMarked(String nid) {
		boolean flag = true;
		SQLiteDatabase database = getWritableDatabase();
		mCursor = database.query(tbl_newstools_bookmarks, null,
				tbl_newstools_col_nid_bookmarks + "=?",
				new String[] { String.valueOf(nid) }, null, null, null);

		flag = mCursor.moveToFirst();
		closeCursor(mCursor);
		closeDB(database);
		return flag;
	}
	/**
	 * True when nid appears at least once in the visited table, whether it was recorded once or
	 * several times.
	 */
	public boolean isNewsToolVisited(String nid) {
		boolean flag = true;
		SQLiteDatabase database = getWritableDatabase();
		mCursor = database.query(tbl_newstools_visited, null,
				tbl_newstools_col_nid_visited + "=?",
				new String[] { String.valueOf(nid) }, null, null, null);

		flag = mCursor.moveToFirst();
		closeCursor(mCursor);
		closeDB(database);
		return flag;
	}

	/**
	 * True when deleteNewsToolNews has recorded this nid. News items are not removed anywhere
	 * here; they are only marked.
	 */
	public boolean isNewsToolDeleted(String nid) {
		boolean flag = true;
		SQLiteDatabase database = getWritableDatabase();
		mCursor = database.query(tbl_newstools_deleted, null,
				tbl_newstools_col_nid_deleted + "=?",
				new String[] { String.valueOf(nid) }, null, null, null);

		flag = mCursor.moveToFirst();
		closeCursor(mCursor);
		closeDB(database);
		return flag;
	}

	/**
	 * Returns the first note text stored for nid. Unlike isNoted, it returns null, not "", when no
	 * note exists.
	 */
	public String isNewsToolNoted(String nid) {

		SQLiteDatabase database = getWritableDatabase();
		note = null;
		mCursor = database.query(tbl_newstools_notes,
				new String[] { tbl_newstools_col_text_notes },
				tbl_newstools_col_nid_notes + "=?",
				new String[] { String.valueOf(nid) }, null, null, null);
		success = mCursor.moveToFirst();
		if (success) {
			note = mCursor.getString(0);
		}
		closeCursor(mCursor);
		closeDB(database);
		return note;

	}

	/**
	 * Removes every note row for nid and returns how many were deleted, which is 0 when none
	 * existed.
	 */
	public int deleteNewsToolNote(String nid) {

		SQLiteDatabase database = getWritableDatabase();
		int rows = database.delete(tbl_newstools_notes,
				tbl_newstools_col_nid_notes + "=?",
				new String[] { String.valueOf(nid) });
		closeDB(database);
		return rows;
	}

	/**
	 * Marks a news item as deleted by appending its nid. There is no duplicate check, and
	 * isNewsToolDeleted only tests for presence.
	 */
	public void deleteNewsToolNews(String nid) {
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(tbl_newstools_col_nid_deleted, nid);
		database.insert(tbl_newstools_deleted, null, contentValues);
		closeDB(database);
	}
	/**
	 * Saves a news note for nid by delete-then-insert. Returns true when no note existed and false
	 * when one was replaced, as in addNotes. All metadata columns are rewritten with the new
	 * arguments.
	 */
	public boolean addNewsToolNotes(String nid,String nDate,String nMainT,String type, String text) {
		SQLiteDatabase database = getWritableDatabase();
		mCursor = database.query(tbl_newstools_notes, null,
				tbl_newstools_col_nid_notes + "=?",
				new String[] { String.valueOf(nid) }, null, null, null);
		if (mCursor.moveToFirst()) {
			database.delete(tbl_newstools_notes,
					tbl_newstools_col_nid_notes + "=?",
					new String[] { String.valueOf(nid) });
			ContentValues values = new ContentValues();
			values.put(tbl_newstools_col_nid_notes, nid);
			values.put(tbl_newstools_col_nDate_notes, nDate);
			values.put(tbl_newstools_col_nMainT_notes, nMainT);
			values.put(tbl_newstools_col_text_notes, text);
			values.put(tbl_newstools_col_type_notes, type);
			values.put(tbl_newstools_col_e1_notes, "");
			values.put(tbl_newstools_col_e2_notes, "");
			values.put(tbl_newstools_col_e3_notes, "");
			database.insert(tbl_newstools_notes, null, values);
			closeCursor(mCursor);
			closeDB(database);
			return false;

		} else {
			closeCursor(mCursor);

			ContentValues values = new ContentValues();
			values.put(tbl_newstools_col_nid_notes, nid);
			values.put(tbl_newstools_col_nDate_notes, nDate);
			values.put(tbl_newstools_col_nMainT_notes, nMainT);
			values.put(tbl_newstools_col_text_notes, text);
			values.put(tbl_newstools_col_type_notes, type);
			values.put(tbl_newstools_col_e1_notes, "");
			values.put(tbl_newstools_col_e2_notes, "");
			values.put(tbl_newstools_col_e3_notes, "");
			database.insert(tbl_newstools_notes, null, values);
			closeDB(database);
			return true;
		}
	}

	/**
	 * Synchronized on this instance and uses its own local cursor rather than mCursor. Returns
	 * true when any news note row exists. The database is not closed here.
	 */
	public synchronized boolean isNewsNotesAvailable()
	{

		Cursor cursor = getWritableDatabase().query(tbl_newstools_notes,
				new String[] { tbl_newstools_col_nid_notes, tbl_newstools_col_nMainT_notes,
						tbl_newstools_col_text_notes }, null, null, null, null,
				null);

		if (cursor.moveToFirst()) {
			return true;
		}
		closeCursor(mCursor);
		cursor.close();
		return false;
	}
	/**
	 * True when cid has been recorded by addcalendarItemVisited at least once.
	 */
	public boolean isCalandarItemVisited(String cid) {

		success = false;
		SQLiteDatabase database = getWritableDatabase();
		mCursor = database.query(tbl_calendar_visited, null,
				tbl_calendar_col_cid_visited + "=?",
				new String[] { String.valueOf(cid) }, null, null, null);

		success = mCursor.moveToFirst();

		closeCursor(mCursor);
		closeDB(database);

		return success;
	}
	/**
	 * Appends a visited row for cid and returns true regardless of the insert result. Calling it
	 * twice stores two rows.
	 */
	public boolean addcalendarItemVisited(String cid) {

		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(tbl_calendar_col_cid_visited, cid);
		database.insert(tbl_calendar_visited, null, contentValues);
		closeDB(database);
		return true;
	}

//to do change db version when updating module
}
