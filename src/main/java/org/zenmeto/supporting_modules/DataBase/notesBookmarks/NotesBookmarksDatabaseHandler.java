/*
 * Keeps a user's bookmarks and notes on guideline and tool pages, plus news, calendar and
 * subject-area markers, in one SQLite database behind a lazily built singleton. Methods typically
 * open the database, run one query or write with a selection assembled from strings, and close the
 * cursor and database before returning, holding query cursors in shared fields. Many methods
 * branch on Constants.isMultilingual and add a language term to the row key when it is true. The
 * list builders group rows per downloaded guideline, resolve page titles through the
 * DynamicTocLoader indexes and copy design colours and fonts onto BookmarkItem and NoteItem
 * objects.
 */
package org.zenmeto.supporting_modules.DataBase.notesBookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.zenmeto.bb_modules.bookmarks.BookmarkBehavior;
import org.zenmeto.bb_modules.bookmarks.BookmarkItem;
import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.newstool.NewsToolProfile;
import org.zenmeto.bb_modules.notes.NoteItem;
import org.zenmeto.bb_modules.notes.NotesBehavior;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocItem;
import org.zenmeto.bb_modules.toc.main_toc.ToolTOCItemDesign;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GuidelineTOCItemDesign;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per process, created by getInstance and held in the static instance field until
 * reset is called. The Context given on that first call is kept for the life of the instance. It
 * is used for schema loading and design lookups, and giveAllContentNotes casts it to
 * AppCompatActivity. Synchronized methods lock on this instance. Methods without the modifier use
 * the same mCursor, mCursor2, bmNode and success fields.
 */
@SuppressWarnings("ALL")
public class NotesBookmarksDatabaseHandler extends SQLiteOpenHelper {

    /**
     * Cursor of the current single-table query. Each query method overwrites it. updateNoteText
     * reads whatever row it is left on, so no other query may run between the call that positions
     * it and updateNoteText.
     */
    private Cursor mCursor;
    /**
     * Cursor walked by the per-guideline loops in the list builders. addBookmark and deleteNote
     * only assign mCursor, so calling them from inside those loops does not replace the cursor
     * being walked here.
     */
    private Cursor mCursor2;
    /**
     * Note node shared by the note list builders. They reset it to null at the start of each
     * guideline or row, so a node built in an earlier iteration is not added a second time. The
     * bookmark builders use local variables of the same name instead.
     */
    private NoteItem bmNode;
    /**
     * Result holder written by isNewsToolDeleted and getNoteText. Because it is an instance field,
     * its value between calls carries no meaning and is reset or overwritten before each use.
     */
    private boolean success;

    /**
     * The Context from the first getInstance call, passed on to ReadNBDataBaseSchema, the design
     * classes, BookmarkBehavior, NotesBehavior and HomeScreenDatabaseHandler.
     */
    private final Context context;

    /**
     * Database file name handed to SQLiteOpenHelper. It is public so other classes can refer to
     * the same file.
     */
    public static final String DATABASE_NAME = "NotesBookmarks";
    /**
     * Schema version. When a database file with a lower stored version is opened, SQLiteOpenHelper
     * calls onUpgrade. onUpgrade drops and recreates the schema tables, so raising this number
     * discards every stored bookmark, note and marker.
     */
    private static final int DATABASE_VERSION = 13;
    private static final String tbl_bookmarks = "Bookmarks";
    private static final String tbl_notes = "Notes";
    /**
     * Language column. It appears in selections only on the multilingual paths, plus the scan
     * methods, which filter on it in both modes.
     */
    private static final String tbl_col_language="language";
    private static final String tbl_newstools_col_id = "id";
    /**
     * Key column for news and calendar marker rows. The presence of a row with a given value is
     * what marks an item visited or deleted.
     */
    private static final String tbl_newstools_col_nid ="nid";
    private static final String tbl_newstools_visited = "newsToolsVisited";
    private static final String tbl_newstools_deleted = "newsToolsDeleted";
    private static final String tbl_newstools_notes = "newsToolsNotes";
    private static final String tbl_newstools_bookmarks = "newsToolsBookmarks";
    private static final String tbl_newstools_col_text_notes = "text";
    private static final String tbl_newstools_col_nDate = "nDate";
    private static final String tbl_calendar_visited = "calendarVisited";
    private static final String tbl_calendar_col_cid_visited = "cid";
    private static final String tbl_newstools_col_type = "type";
    private static final String tbl_newstools_col_nMainT = "nMainT";
    /**
     * Time stamp column. Only the export methods read it, as a long from column 2 of their
     * projections.
     */
    private static final String tbl_col_time_stamp = "timeStamp";

    /**
     * The several itemType and guidelineID constants below name the same column text in both
     * tables. So a constant declared for bookmarks can select or read the notes column, as several
     * methods here do.
     */
    private static final String tbl_guidelines_col_id = "guidelineID";
    private static final String tbl_notes_col_id = "_id";
    private static final String tbl_col_itemType = "itemType";
    private static final String tbl_notes_col_itemType = "itemType";
    private static final String tbl_notes_col_chapterNumber = "chapterNumber";
    private static final String tbl_notes_col_chapterName = "chapterName";
    private static final String tbl_notes_col_noteText = "noteText";
    private static final String tbl_notes_col_position = "position";
    private static final String tbl_bookmarks_col_itemType = "itemType";
    private static final String tbl_notes_col_guidelineID = "guidelineID";
    private static final String tbl_bookmarks_col_chapterNumber = "chapterNumber";
    private static final String tbl_bookmarks_col_chapterName = "chapterName";
    private static final String tbl_col_gAName = "googleAnalyticsName";
    private static final String tbl_bookmarks_col_guidelineID = "guidelineID";
    /**
     * Column holding the registration status integer. isSubjectAreaRegistered treats the value 1
     * as registered.
     */
    private static final String tbl_registered = "registered";
    private static final String tbl_subjectAreaRegistered = "subjectAreaVisited";

    /**
     * The singleton. It is null before the first getInstance call and again after reset.
     */
    private static NotesBookmarksDatabaseHandler instance;

    /**
     * Old-to-new page map. The single-language old-tool methods replace it from
     * NewDBMappingAndMergingManager before reading it, so this initial empty map is never
     * consulted. The replacement may be null, which the lookups check.
     */
    private HashMap<String,String> prevPagesAndnewPagesMap = new HashMap<>();

    /**
     * Creates the helper on the first call and returns the same object afterwards. Synchronization
     * keeps two threads from both seeing null and building two helpers. The context passed on
     * later calls is ignored while an instance exists.
     */
    public static synchronized NotesBookmarksDatabaseHandler getInstance(Context context) {
        if (instance == null) {
            instance = new NotesBookmarksDatabaseHandler(context, DATABASE_NAME, DATABASE_VERSION);
        }
        return instance;
    }


    /**
     * Clears the static reference so the next getInstance call constructs a new helper with the
     * context it is given. The previous object is not touched by this method.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Passes a null CursorFactory so the default cursors are used. Nothing opens the database file
     * until the first getWritableDatabase or getReadableDatabase call.
     */
    private NotesBookmarksDatabaseHandler(Context context, String dbName, int dbVersion) {

        super(context, dbName, null, dbVersion);
        this.context = context;
    }

    /**
     * @param nid:
     *
     * @return boolean visited(true or false)
     */
    public boolean isNewsToolVisited(String nid) {
        boolean isVisited = false;
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_newstools_visited, null, tbl_newstools_col_nid + "='" + nid + "'",
                null, null, null, null);
        // moveToFirst returns true when at least one newsToolsVisited row has this nid. Duplicate
        // rows from repeated addNewsToolVisited calls therefore give the same answer as one row.
        isVisited = mCursor.moveToFirst();
        closeCursor(mCursor);
        closeDB(db);
        return isVisited;
    }

    /**
     * @param nid is set at visited
     */
    public boolean addNewsToolVisited(String nid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(tbl_newstools_col_nid, nid);
        // There is no existence check, so each call appends another row. insert reports failure
        // only through a return value that is ignored, so the method returns true in every case.
        db.insert(tbl_newstools_visited, null, cv);
        closeDB(db);
        return true;
    }

    /**
     * Mark all news items as visited(database entry)
     * newsToolsVisited
     */
    public void markAllAsRead(final ArrayList<NewsToolProfile> newsToolProfile) {
        // A null list is a no-op. For each profile the in-memory flag is set first, then a row is
        // written through addNewsToolVisited, which opens and closes the database once per item.
        // Items already marked visited receive a further row.
        if (newsToolProfile != null) {
            for (NewsToolProfile nl : newsToolProfile) {
                nl.setIsvisited(true);
                addNewsToolVisited(nl.getId());
            }
        }
    }

    /**
     * Unread News items Count(Count of all items not yet visited)
     */
    public int getUnreadNewsCount(
            ArrayList<NewsToolProfile> allnews) {
        // Counts only the in-memory isvisited flags; the database is not read, so the count
        // reflects stored state only if the flags were set from it. Example: five profiles with
        // two flagged visited gives 3. A null list gives 0.
        int UnreadItemCount = 0;
        if (allnews != null) {
            for (NewsToolProfile nl : allnews) {
                if (!nl.isIsvisited())
                    UnreadItemCount++;
            }
        }
        return UnreadItemCount;
    }

    /**
     * Check that news item is deleted (database entry)
     *
     * @return boolean value, true if news item is already deleted
     */
    public synchronized boolean isNewsToolDeleted(String nid) {
        // Reset first because success keeps the previous call's result. Any exception while
        // opening or querying is swallowed and leaves it false, so a failure reads as "not
        // deleted".
        success = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_newstools_deleted, null, tbl_newstools_col_nid + "='" + nid
                    + "'", null, null, null, null);
            if (mCursor != null) {
                success = mCursor.moveToFirst();
            }
            closeCursor(mCursor);
            closeDB(db);
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Delete News Item from a list. This adds an entry in newsToolsDeleted.
     *
     * @param id of news item
     *
     */
    public void deleteNewsToolNews(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(tbl_newstools_col_nid, id);
        // Deleting means adding a marker row keyed by nid; nothing is removed. Repeated deletes
        // add duplicates, which isNewsToolDeleted treats the same as a single row.
        db.insert(tbl_newstools_deleted, null, cv);
        closeDB(db);
    }

    /**
     * Check that calendar event is visited or not (database entry)
     *
     * @return visited boolean(true or false)
     */
    public boolean isCalandarItemVisited(String id) {
        boolean visited = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_calendar_visited, null,
                    tbl_calendar_col_cid_visited + "='" + id + "'", null, null, null, null);
            // For a non-null cursor, the count test and moveToFirst agree. Any exception earlier
            // leaves visited false, which callers cannot tell apart from "not visited".
            if (mCursor != null && mCursor.getCount() != 0) {
                visited = mCursor.moveToFirst();
            }
            closeCursor(mCursor);
            closeDB(db);
        } catch (Exception e) {
        }
        return visited;
    }

    /**
     * Mark a calendar item as visited(database entry).
     * calendarVisited
     *
     * @param cid of event
     */
    public boolean addcalendarItemVisited(String cid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(tbl_calendar_col_cid_visited, cid);
        // Appends a marker row without checking for an existing one. The method returns true
        // whatever insert reports.
        db.insert(tbl_calendar_visited, null, cv);
        closeDB(db);
        return true;
    }

    /**
     * Check the bookmark by following parameters
     *
     * @param chapterNumber plain HTML file name that is used in HTML table of contents
     * @param guidelineID   unique id that identifies a guideline(BMG) the html page belongs to
     * @param itemType      type of the html page(1:Content 2:Interactive tools, calculators etc)
     *                      for identifying the source of html page
     * @return Returns a boolean value indicating whether the html page is bookmarked or not.
     * true for bookmarked and false for not-bookmarked
     */
    public boolean isBookMark(String chapterNumber, String guidelineID, String itemType, String language) {

        boolean isAlreadyBookmarkedorNoted = false;
        // Single-language lookups match chapter number, guideline id and item type. The
        // multilingual branch matches chapter number, guideline id and language and does not
        // compare item type. So there, a content bookmark and a tool bookmark on the same page and
        // language both count as bookmarked.
        if(!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_bookmarks, null, "" + tbl_bookmarks_col_chapterNumber + "='"
                            + chapterNumber + "'" + " and " + tbl_bookmarks_col_guidelineID
                            + "='" + guidelineID + "'" + " and " + tbl_notes_col_itemType
                            + "='" + itemType + "'", null, null, null,
                    null);
            // True as soon as any row matches. The row's columns are never read.
            isAlreadyBookmarkedorNoted = mCursor.moveToFirst();
            closeCursor(mCursor);
            closeDB(db);
            return isAlreadyBookmarkedorNoted;
        }else {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_bookmarks, null, "" + tbl_bookmarks_col_chapterNumber + "='"
                            + chapterNumber + "'" + " and " + tbl_bookmarks_col_guidelineID
                            + "='" + guidelineID + "'" + " and " + tbl_col_language
                            + "='" + language + "'", null, null, null,
                    null);
            isAlreadyBookmarkedorNoted = mCursor.moveToFirst();
            closeCursor(mCursor);
            closeDB(db);
            return isAlreadyBookmarkedorNoted;
        }
    }

    /**
     * Add a bookmark such as this method will check first that if a bookmark is already been
     * created then it will removed and if no bookmark is there then it will create a new bookmark
     *
     * @param chapterNumber Represents chapterNumber which is the plain HTML file name thats used
     *                      in HTML table of contents
     * @param chapterName   Represents the name such as title of the html page
     * @param guidelineID   Represents the guidelineID such as unique identifier (This id
     *                      is same for a specific guideline whenever you get it from url API)
     * @param itemType      represents itemType that represnts 1:content; 2:Tools(Interactive)
     *                      for identifying the source of html page
     * @return true if a bookmark was added, false if an existing one was removed
     */
    public synchronized boolean addBookmark(String chapterNumber, String chapterName,
                                            String guidelineID, String itemType, String language) {

        // Works as a toggle. When no row matches the key, one is inserted and true is returned.
        // When a row matches, every row with that key is deleted and false is returned. Two
        // identical calls in a row therefore leave the table as it was.
        if(!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "='" + chapterNumber + "'" + " and " + tbl_bookmarks_col_itemType + "='"
                            + itemType + "'" + " and " + tbl_bookmarks_col_guidelineID + "='"
                            + guidelineID + "'", null, null, null,
                    null);
            if (!mCursor.moveToFirst()) {
                // Single-language rows are written without the language column. The multilingual
                // readers filter on language, so they will not return these rows.
                ContentValues cv = new ContentValues();
                cv.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
                cv.put(tbl_bookmarks_col_chapterName, chapterName);
                cv.put(tbl_bookmarks_col_guidelineID, guidelineID);
                cv.put(tbl_bookmarks_col_itemType, itemType);
                db.insert(tbl_bookmarks, null, cv);

                closeCursor(mCursor);
                closeDB(db);
                return true;

            } else {
                // The delete uses the same three-column key as the lookup, so all duplicates with
                // that key disappear at once.
                db.delete(tbl_bookmarks,
                        tbl_bookmarks_col_chapterNumber + "='" + chapterNumber + "'" + " and " + tbl_bookmarks_col_itemType + "='"
                                + itemType + "'" + " and " + tbl_bookmarks_col_guidelineID + "='"
                                + guidelineID + "'", null);
                closeCursor(mCursor);
                closeDB(db);
                return false;
            }
        } else {
            //if enablemultilingual =true
        SQLiteDatabase db = this.getWritableDatabase();
        // Here item type and language are bound as selection arguments, while chapter number and
        // guideline id are concatenated into the text. The delete below concatenates all four.
        mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "='" + chapterNumber + "'" +  " and "+tbl_bookmarks_col_guidelineID + "='"
                        + guidelineID + "'" + " and " + tbl_bookmarks_col_itemType + "=? and "
                        + tbl_col_language + "=?", new String[]{itemType, language}, null, null,
                null);
        if (!mCursor.moveToFirst()) {
            ContentValues cv = new ContentValues();
            // Language is stored so the multilingual readers, which filter on it, can find the
            // row.
            cv.put(tbl_col_language, language);
            cv.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
            cv.put(tbl_bookmarks_col_chapterName, chapterName);
            cv.put(tbl_bookmarks_col_guidelineID, guidelineID);
            cv.put(tbl_bookmarks_col_itemType, itemType);
            db.insert(tbl_bookmarks, null, cv);

            closeCursor(mCursor);
            closeDB(db);
            return true;

        } else {
            db.delete(tbl_bookmarks,
                    tbl_bookmarks_col_chapterNumber + "='" + chapterNumber + "'" + " and " + tbl_bookmarks_col_itemType + "='"
                            + itemType + "'" + " and " + tbl_col_language + "='"
                            + language + "'" + " and " + tbl_bookmarks_col_guidelineID + "='"
                            + guidelineID + "'", null);
            closeCursor(mCursor);
            closeDB(db);
            return false;
        }
        }

    }

    /**
     * update a bookmark such as this method will check first that if bookmark is there
     * then it will update it.
     *
     * @param newChapterNumber Represents chapterNumber which is the plain HTML file name thats used
     *                      in HTML table of contents
     * @param chapterName   Represents the name such as title of the html page
     * @param guidelineID   Represents the guidelineID such as unique identifier (This id
     *                      is same for a specific guideline whenever you get it from url API)
     * @param itemType      represents itemType that represnts 1:content; 2:Tools(Interactive)
     *                      for identifying the source of html page
     * @return true if a bookmark was updated
     */
    public synchronized boolean updateBookmarks(String newChapterNumber, String oldChapterNumber,
                                                String chapterName, String guidelineID,
                                                String itemType, String language) {

        // Only the single-language path changes anything; with Constants.isMultilingual true the
        // method returns false and leaves the table alone. The row is found by its old chapter
        // number and rewritten in place. Example: oldChapterNumber ch_01 with newChapterNumber
        // ch_02 turns that bookmark into one on ch_02, keeping guideline id and item type.
        if(!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "='" + oldChapterNumber + "'" + " and " + tbl_bookmarks_col_itemType + "='"
                            + itemType + "'" + " and " + tbl_bookmarks_col_guidelineID + "='"
                            + guidelineID + "'", null, null, null,
                    null);
            if (mCursor.moveToFirst()) {
                ContentValues cv = new ContentValues();
                // The language value is written even on this path. A row that addBookmark created
                // without it therefore gains it here.
                cv.put(tbl_col_language, language);
                cv.put(tbl_bookmarks_col_chapterNumber, newChapterNumber);
                cv.put(tbl_bookmarks_col_chapterName, chapterName);
                cv.put(tbl_bookmarks_col_guidelineID, guidelineID);
                cv.put(tbl_bookmarks_col_itemType, itemType);
                // The update selection repeats the lookup key, so every duplicate row with the old
                // chapter number is rewritten, not just the first one found.
                db.update(tbl_bookmarks,
                        cv,
                        tbl_bookmarks_col_chapterNumber + "='" + oldChapterNumber + "'" + " and " + tbl_bookmarks_col_itemType + "='"
                                + itemType + "'" + " and " + tbl_bookmarks_col_guidelineID + "='"
                                + guidelineID + "'", null);

                closeCursor(mCursor);
                closeDB(db);
                return true;

            } else {
                closeCursor(mCursor);
                closeDB(db);
                return false;
            }
        }
        // Reached only when Constants.isMultilingual is true.
        return false;
    }

    /**
     * update a note such as this method will check first that if note is there
     * then it will update it.
     *
     * @param newChapterNumber Represents chapterNumber which is the plain HTML file name thats used
     *                         in HTML table of contents
     * @param oldChapterNumber
     * @param chapterName      Represents the name such as title of the html page
     * @param guidelineID      Represents the guidelineID such as unique identifier (This id
     *                         is same for a specific guideline whenever you get it from url API)
     * @param itemType         represents itemType that represnts 1:content; 2:Tools(Interactive)
     *                         for identifying the source of html page
     * @return true if a note was updated
     */
    public synchronized boolean updateNotes(String newChapterNumber, String oldChapterNumber, String chapterName, String noteText,  String guidelineID, String itemType, String language) {

        // Same shape as updateBookmarks, but for notes. The stored note text is replaced entirely
        // by noteText, whereas updateNoteText prepends to it. The multilingual path returns false
        // without writing.
        if(!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_notes, null, tbl_notes_col_chapterNumber + "='" + oldChapterNumber + "'" + " and " + tbl_notes_col_itemType + "='"
                            + itemType + "'" + " and " + tbl_notes_col_guidelineID + "='"
                            + guidelineID + "'", null, null, null,
                    null);
            if (mCursor.moveToFirst()) {
                ContentValues cv = new ContentValues();
                cv.put(tbl_col_language, language);
                cv.put(tbl_notes_col_chapterNumber, newChapterNumber);
                cv.put(tbl_notes_col_chapterName, chapterName);
                cv.put(tbl_notes_col_guidelineID, guidelineID);
                cv.put(tbl_notes_col_itemType, itemType);
                // Note text overwrites the old value. Passing an empty string clears the text but
                // keeps the row.
                cv.put(tbl_notes_col_noteText, noteText);
                db.update(tbl_notes, cv,
                        tbl_notes_col_chapterNumber + "='" + oldChapterNumber + "'" + " and " + tbl_notes_col_itemType + "='"
                                + itemType + "'" + " and " + tbl_notes_col_guidelineID + "='"
                                + guidelineID + "'", null);


                closeCursor(mCursor);
                closeDB(db);
                return true;

            } else {
                closeCursor(mCursor);
                closeDB(db);
                return false;
            }
        }
        // Reached only in multilingual mode, with no write done.
        return false;
    }

    /*
     * @param chapterNumber
     * @param chapterName
     * @param guidelineID
     * @param itemType
     * @return
     */
    public synchronized boolean addOldBookmark(String chapterNumber, String chapterName,
                                               String guidelineID, String itemType, String language) {

        // Insert-only counterpart of addBookmark: an existing matching row is left as it is
        // instead of deleted. Every path returns true, including when the row already existed, so
        // the result does not say whether anything was added.
        if(!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "='" +
                            chapterNumber + "'" +
                            " and " + tbl_bookmarks_col_itemType + "='" +
                            itemType + "'" +
                            " and " + tbl_bookmarks_col_guidelineID + "='" +
                            guidelineID + "'", null, null, null,
                    null);
            // Inserts only when no row with this page, item type and guideline exists, so calling
            // it repeatedly never creates duplicates.
            if (!mCursor.moveToFirst()) {
                ContentValues cv = new ContentValues();
                cv.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
                cv.put(tbl_bookmarks_col_chapterName, chapterName);
                cv.put(tbl_bookmarks_col_guidelineID, guidelineID);
                cv.put(tbl_bookmarks_col_itemType, itemType);
                db.insert(tbl_bookmarks, null, cv);

                closeCursor(mCursor);
                closeDB(db);
                return true;
            }
        }else {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "='" +
                            chapterNumber + "'" +
                            " and " + tbl_bookmarks_col_guidelineID + "='" +
                            guidelineID + "'" + " and " + tbl_bookmarks_col_itemType + "=? and "
                            + tbl_col_language + "=?", new String[]{itemType, language}, null, null,
                    null);
            // Multilingual lookup with bound item type and language. A bookmark for the same page
            // in another language does not block this insert.
            if (!mCursor.moveToFirst()) {
                ContentValues cv = new ContentValues();
                cv.put(tbl_col_language, language);
                cv.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
                cv.put(tbl_bookmarks_col_chapterName, chapterName);
                cv.put(tbl_bookmarks_col_guidelineID, guidelineID);
                cv.put(tbl_bookmarks_col_itemType, itemType);
                db.insert(tbl_bookmarks, null, cv);

                closeCursor(mCursor);
                closeDB(db);
                return true;
            }
        }
        // Reached when a matching row already existed and nothing was written.
        return true;
    }

    /**
     * Give all old interactive tool notes, mapped to the new tool pages
     *
     * @return A list of NoteItem
     */
    public synchronized ArrayList<NoteItem> giveAllOldToolNotes(String itemType, String language) {
        // Every node built here takes its colours and fonts from entry 1 of the tool design list,
        // so that list must hold at least two entries.
        ToolTOCItemDesign toolTocItemDesignObj = ToolTOCItemDesign
                .getInstance(context);
        if(!Constants.isMultilingual) {
            ArrayList<NoteItem> notesList = new ArrayList<NoteItem>();

            // Reads the notes of the given item type across all guidelines into the shared
            // mCursor.
            mCursor = this.getWritableDatabase().query(
                    tbl_notes, new String[]{
                            tbl_notes_col_guidelineID,
                            tbl_notes_col_chapterNumber,
                            tbl_notes_col_chapterName,
                            tbl_notes_col_noteText,
                            tbl_notes_col_itemType},
                    tbl_notes_col_itemType + "='" + itemType + "'",
                    null, null, null, null);
            TocItem tocItem = null;

            // Refreshes the page map. A null map makes every lookup below fail, so the result is
            // empty.
            prevPagesAndnewPagesMap = NewDBMappingAndMergingManager.getPrevPagesAndnewPagesMap();

            while (mCursor.moveToNext()) {

                bmNode = null;
                tocItem = null;

                // Two lookups are chained. The stored old page number is translated through the
                // map, then the new page id is looked up in the tool index. Example: a row stored
                // as page P maps to Q. If the tool index has Q, the row becomes a note; if either
                // step finds nothing, tocItem stays null and the row is skipped.
                String htmlPageNumber = mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_chapterNumber));
                if (prevPagesAndnewPagesMap != null) {
                    if (prevPagesAndnewPagesMap.get(htmlPageNumber) != null) {
                        if (DynamicTocLoader.getIndexToolItemHashMap() != null && DynamicTocLoader.getIndexToolItemHashMap().size() > 0) {
                            tocItem = DynamicTocLoader.getIndexToolItemHashMap().get(
                                    prevPagesAndnewPagesMap.get(htmlPageNumber));
                        }
                    }
                }

                if (tocItem != null) {
                    bmNode = new NoteItem();
                    // Node type 2 and item type 2 are set whatever item type the row stores.
                    bmNode.setNodeType(2);
                    bmNode.setItemType(2);
                    bmNode.setGuidelineID(mCursor.getString(mCursor
                            .getColumnIndex(tbl_bookmarks_col_guidelineID)));
                    bmNode
                            .setParentBgDrawble(toolTocItemDesignObj
                                    .getNavigationBarColorsArrayList().get(1)
                                    .getListItemBgColor()[0]);
                    bmNode
                            .setChildBgDrawble(toolTocItemDesignObj
                                    .getNavigationBarColorsArrayList().get(1)
                                    .getListItemBgColor()[0]);
                    bmNode
                            .setParentTextColor(toolTocItemDesignObj
                                    .getNavigationBarColorsArrayList().get(1)
                                    .getTextColor());
                    bmNode
                            .setChildTextColor(toolTocItemDesignObj
                                    .getNavigationBarColorsArrayList().get(1)
                                    .getTextColor());
                    bmNode
                            .setChildFontFamily(toolTocItemDesignObj
                                    .getNavigationBarColorsArrayList().get(1)
                                    .getTextFontFamily());
                    bmNode
                            .setParentFontFamily(toolTocItemDesignObj
                                    .getNavigationBarColorsArrayList().get(1)
                                    .getTextFontFamily());
                    bmNode
                            .setColorCodeParent(toolTocItemDesignObj
                                    .getNavigationBarColorsArrayList().get(1)
                                    .getColorCode());
                    // The chapter number kept on the node is the old stored value, not the mapped
                    // page id.
                    bmNode.setChapterNumber(mCursor.getString(mCursor
                            .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                    String chapterNameStr = mCursor.getString(mCursor
                            .getColumnIndex(tbl_notes_col_chapterName));
                    // Title order: the tool entry's last bar header first, then the stored chapter
                    // name. When both are empty the name stays unset, and the filter below drops
                    // the note.
                    if (tocItem.getLastbarHeader() != null
                            && tocItem.getLastbarHeader().length() > 0) {
                        bmNode.setChapterName(tocItem.getLastbarHeader());
                    } else if (chapterNameStr != null
                            && chapterNameStr.length() > 0) {
                        bmNode.setChapterName(chapterNameStr);
                    }

                    bmNode.setNoteText(mCursor.getString(mCursor
                            .getColumnIndex(tbl_notes_col_noteText)));
                    // Each note carries one-element page, name and text lists that mirror its
                    // single fields, an empty delete-status list and delete group 0.
                    ArrayList<String> noteChapterPgHm = new ArrayList<String>();
                    noteChapterPgHm.add(bmNode.getChapterNumber());
                    bmNode.setNoteChapterHtmlPageNumber(noteChapterPgHm);
                    ArrayList<String> noteChapterNme = new ArrayList<String>();
                    noteChapterNme.add(bmNode.getChapterName());
                    bmNode.setNoteChapterNameList(noteChapterNme);
                    ArrayList<String> noteTxtList = new ArrayList<String>();
                    noteTxtList.add(bmNode.getNoteText());
                    bmNode.setNoteTextList(noteTxtList);
                    bmNode.setNoteDeleteStatusList(new ArrayList<Integer>());
                    bmNode.setDeleteGroup(0);
                    if (bmNode != null) {
                        // Only notes that ended with a non-empty name are returned.
                        if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                            notesList.add(bmNode);
                        }
                    }
                }
            }

            return notesList;
        }else {
            //if language ==true
            ArrayList<NoteItem> notesList = new ArrayList<NoteItem>();
            // Multilingual mode does no mapping and no tool-index check. Every row with this item
            // type and language becomes a note, titled by its stored chapter name.
            mCursor = this.getWritableDatabase().query(
                    tbl_notes, new String[]{
                            tbl_notes_col_guidelineID,
                            tbl_notes_col_chapterNumber,
                            tbl_notes_col_chapterName,
                            tbl_notes_col_noteText,
                            tbl_notes_col_itemType},
                    tbl_notes_col_itemType + "='" + itemType +  "'"+" and " + tbl_col_language + "='"
                            + language + "'",
                    null, null, null, null);
            while (mCursor.moveToNext()) {
                bmNode = null;
                bmNode = new NoteItem();
                bmNode.setNodeType(2);
                bmNode.setItemType(2);
                bmNode.setGuidelineID(mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_guidelineID)));
                bmNode
                        .setParentBgDrawble(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getListItemBgColor()[0]);
                bmNode
                        .setChildBgDrawble(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getListItemBgColor()[0]);
                bmNode
                        .setParentTextColor(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextColor());
                bmNode
                        .setChildTextColor(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextColor());
                bmNode
                        .setChildFontFamily(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextFontFamily());
                bmNode
                        .setParentFontFamily(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextFontFamily());
                bmNode
                        .setColorCodeParent(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getColorCode());
                bmNode.setChapterNumber(mCursor.getString(mCursor
                        .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                bmNode.setChapterName(mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_chapterName)));
                bmNode.setNoteText(mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_noteText)));
                // Page and name lists are set empty here and no text list is set, unlike the
                // single-language branch.
                bmNode.setNoteChapterHtmlPageNumber(new ArrayList<String>());
                bmNode.setNoteChapterNameList(new ArrayList<String>());
                bmNode.setNoteDeleteStatusList(new ArrayList<Integer>());
                bmNode.setDeleteGroup(0);
                if (bmNode != null) {
                    // Rows whose stored chapter name is null or empty are left out.
                    if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                        notesList.add(bmNode);
                    }
                }
            }
            return notesList;
        }
    }

    /**
     * Give all old Tool bookmarks with properties
     *
     * @return A list of BookmarkItem
     */
    public synchronized ArrayList<BookmarkItem> giveAllOldToolBookmarks(
            String itemType, String language) {

        // The tool design singleton provides the styling for every node of both branches, always
        // from entry 1.
        ToolTOCItemDesign toolTocItemDesignObj = ToolTOCItemDesign
                .getInstance(context);

        if(!Constants.isMultilingual) {
            ArrayList<BookmarkItem> bookmarksList = new ArrayList<BookmarkItem>();
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_bookmarks, null,
                    tbl_bookmarks_col_itemType + "='" + itemType + "'", null,
                    null, null, null);
            BookmarkItem bmNode = null;
            TocItem tocItem = null;
            // Same page-map refresh as in giveAllOldToolNotes; a null map empties the result.
            prevPagesAndnewPagesMap = NewDBMappingAndMergingManager.getPrevPagesAndnewPagesMap();
            while (mCursor.moveToNext()) {
                // Cleared for each row so a match from the previous row cannot carry over to this
                // one.
                tocItem = null;
                // A fresh node is built for every row, but it is returned only if it gets a name
                // below.
                bmNode = new BookmarkItem();
                bmNode.setNodeType(1);
                bmNode.setItemType(2);
                bmNode
                        .setGuidelineID(mCursor
                                .getString(mCursor
                                        .getColumnIndex(tbl_bookmarks_col_guidelineID)));
                bmNode
                        .setParentBgDrawble(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getListItemBgColor()[0]);
                bmNode
                        .setChildBgDrawble(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getListItemBgColor()[0]);
                bmNode
                        .setParentTxtColor(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextColor());
                bmNode
                        .setChildTextColor(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextColor());
                bmNode
                        .setChildFontFamily(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextFontFamily());
                bmNode
                        .setParentFontFamily(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextFontFamily());
                bmNode
                        .setChapterNumber(mCursor
                                .getString(mCursor
                                        .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                bmNode
                        .setColorCodeParent(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getColorCode());
                String htmlPageNumber = mCursor
                        .getString(mCursor
                                .getColumnIndex(tbl_bookmarks_col_chapterNumber));
                // Same chain as in giveAllOldToolNotes: the old page number is translated through
                // the map, then the new page id is looked up in the tool index.
                if (prevPagesAndnewPagesMap != null) {
                    if (prevPagesAndnewPagesMap.get(htmlPageNumber) != null) {
                        if (DynamicTocLoader.getIndexToolItemHashMap() != null && DynamicTocLoader.getIndexToolItemHashMap().size() > 0) {
                            tocItem = DynamicTocLoader.getIndexToolItemHashMap().get(
                                    prevPagesAndnewPagesMap.get(htmlPageNumber));
                        }
                    }
                }
                String chapterNameStr = mCursor
                        .getString(mCursor
                                .getColumnIndex(tbl_bookmarks_col_chapterName));
                // The name is set only when the mapped tool entry was found. Rows without a
                // mapping end with no name and are left out by the final filter.
                if (tocItem != null) {

                    if (tocItem.getLastbarHeader() != null
                            && tocItem.getLastbarHeader().length() > 0) {
                        bmNode.setChapterName(tocItem.getLastbarHeader());
                    } else if (chapterNameStr != null
                            && chapterNameStr.length() > 0) {
                        bmNode.setChapterName(chapterNameStr);
                    }

                    // The page list records the old stored page number. The name list gets the
                    // single name just chosen.
                    ArrayList<String> bookmarkChapterHtmlPageNumber = new ArrayList<String>();
                    bookmarkChapterHtmlPageNumber.add(htmlPageNumber);
                    bmNode
                            .setBookmarkChapterHtmlPageNumber(bookmarkChapterHtmlPageNumber);
                    ArrayList<String> bookmarkChapterNameList = new ArrayList<String>();
                    bookmarkChapterNameList.add(bmNode.getChapterName());
                    bmNode.setBookmarkChapterNameList(bookmarkChapterNameList);
                    bmNode
                            .setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    bmNode.setDeletedGroup(0);
                }
                if (bmNode != null) {
                    if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0){
                        // Keeps a node only when its name is non-null and non-empty, which in this
                        // branch requires a successful mapping.
                        bookmarksList.add(bmNode);
                    }
                }
            }


            closeCursor(mCursor);
            closeDB(db);
            return bookmarksList;
        }else  {
            // Multilingual branch: no page map is used. Rows are selected by item type and
            // language.
            ArrayList<BookmarkItem> bookmarksList = new ArrayList<BookmarkItem>();
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_bookmarks, null,
                    tbl_bookmarks_col_itemType + "='" + itemType + "'"+" and " + tbl_col_language + "='"
                            + language + "'", null,
                    null, null, null);
            BookmarkItem bmNode = null;
            TocItem tocItem = null;
            while (mCursor.moveToNext()) {
                bmNode = new BookmarkItem();
                bmNode.setNodeType(1);
                bmNode.setItemType(2);
                bmNode
                        .setGuidelineID(mCursor
                                .getString(mCursor
                                        .getColumnIndex(tbl_bookmarks_col_guidelineID)));
                bmNode
                        .setParentBgDrawble(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getListItemBgColor()[0]);
                bmNode
                        .setChildBgDrawble(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getListItemBgColor()[0]);
                bmNode
                        .setParentTxtColor(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextColor());
                bmNode
                        .setChildTextColor(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextColor());
                bmNode
                        .setChildFontFamily(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextFontFamily());
                bmNode
                        .setParentFontFamily(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextFontFamily());
                bmNode
                        .setColorCodeParent(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getColorCode());
                bmNode
                        .setChapterNumber(mCursor
                                .getString(mCursor
                                        .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                String chapterNameStr = mCursor
                        .getString(mCursor
                                .getColumnIndex(tbl_bookmarks_col_chapterName));
                // Stored chapter name first, then the tool index looked up by the stored page
                // number directly. The tool index is dereferenced without a check, so it must be
                // loaded before this branch runs.
                if (chapterNameStr != null && chapterNameStr.length() > 0) {
                    bmNode.setChapterName(chapterNameStr);

                } else {
                    tocItem = DynamicTocLoader
                            .getIndexToolItemHashMap().get(
                                    mCursor
                                            .getString(mCursor
                                                    .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                    if (tocItem != null) {
                        bmNode.setChapterName(tocItem.getLastbarHeader());
                    }
                }
                ArrayList<String> bookmarkChapterHtmlPageNumber = new ArrayList<String>();
                bookmarkChapterHtmlPageNumber.add(mCursor
                        .getString(mCursor
                                .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                bmNode.setBookmarkChapterHtmlPageNumber(bookmarkChapterHtmlPageNumber);
                ArrayList<String> bookmarkChapterNameList = new ArrayList<String>();
                bookmarkChapterNameList.add(bmNode.getChapterName());
                bmNode.setBookmarkChapterNameList(bookmarkChapterNameList);
                // No delete-status list is set in this branch, only the delete group.
                bmNode.setDeletedGroup(0);
                if (bmNode != null) {
                    if (bmNode.getChapterName() != null) {
                        if (bmNode.getChapterName().length() > 0)
                            bookmarksList.add(bmNode);
                    }
                }
            }

            closeCursor(mCursor);
            closeDB(db);
            return bookmarksList;
        }
    }

    /**
     * Give all User bookmarks of guidelines and downloaded bmgs together
     *
     * @return A list of BookmarkItem, one per downloaded guideline
     */
    public synchronized ArrayList<BookmarkItem> giveAllContentBookmarks(
            String itemType, String language) {
        // Downloaded guidelines are fetched once. Each guideline yields at most one BookmarkItem
        // grouping all its bookmarked pages, and guidelines without a listed page are left out.
        ArrayList<GuidelineItem> downloadedGuidelineList = getAllDownloadedGuidelines();

        if(!Constants.isMultilingual) {

            ArrayList<BookmarkItem> guidelineBookmarksList = new ArrayList<BookmarkItem>();
            SQLiteDatabase db = this.getWritableDatabase();
            for (int glset = 0; glset < downloadedGuidelineList.size(); glset++) {

                // Guidelines in the BookmarkBehavior disable list are skipped entirely. Their
                // bookmarks are neither shown nor removed by the clean-up below.
                if (BookmarkBehavior.getInstance(context).getDisableBookmarksCreationOnGuidelinesList() != null
                        && BookmarkBehavior.getInstance(context).getDisableBookmarksCreationOnGuidelinesList().size() > 0
                        && BookmarkBehavior.getInstance(context).getDisableBookmarksCreationOnGuidelinesList().contains(downloadedGuidelineList.get(glset).getGuidelineID())) {
                    continue;
                }

                // addBookmark below closes the database when it removes a bookmark
                db = this.getWritableDatabase();
                // Rows for this guideline and item type. Each guideline's cursor replaces the
                // previous one in mCursor2.
                mCursor2 = db.query(tbl_bookmarks, null,
                        tbl_bookmarks_col_guidelineID + "='" + downloadedGuidelineList.get(glset).getGuidelineID() + "'" + " and " + tbl_bookmarks_col_itemType + "='"
                                + itemType + "'", null, null, null, null);
                BookmarkItem bmNode = null;
                // A guideline with no matching rows leaves bmNode null and is not added.
                if (mCursor2.moveToFirst()) {
                    bmNode = new BookmarkItem();
                    bmNode.setNodeType(1);
                    // The group's item type is parsed from the first row's text, so the stored
                    // value must be numeric. A NumberFormatException here is outside the per-row
                    // try blocks and ends the whole method.
                    bmNode.setItemType(Integer.parseInt(mCursor2
                            .getString(mCursor2
                                    .getColumnIndex(tbl_bookmarks_col_itemType))));
                    bmNode
                            .setGuidelineID(downloadedGuidelineList
                                    .get(glset)
                                    .getGuidelineID());

                    // Design entry 0 styles the parent guideline row and entry 2 the child page
                    // rows. If the design resource cannot be loaded, both stay null and the
                    // styling setters below are skipped.
                    NavigationBarColors parentPageDesign = null;
                    NavigationBarColors childPageDesign = null;
                    try {
                        GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(
                                context, bmNode.getGuidelineID());
                        // The parent colour code is set before the two design fields are read, so
                        // it survives even if a later get call throws. Exceptions other than
                        // ResourceNotFoundOrCorruptException are not caught here.
                        bmNode.setColorCodeParent(guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(0).getColorCode());
                        parentPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(0);
                        childPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(2);
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentPageDesign != null) {
                        bmNode
                                .setParentBgDrawble(parentPageDesign
                                        .getListItemBgColor()[0]);
                        bmNode
                                .setParentFontFamily(parentPageDesign
                                        .getTextFontFamily());
                        bmNode.setParentTxtColor(parentPageDesign
                                .getTextColor());
                        bmNode.setParentFontWeight(parentPageDesign
                                .getFontWeight());
                        bmNode.setParentFontSize(parentPageDesign.getTextSize());
                        bmNode.setEnableSticker(parentPageDesign.isEnableSticker());
                        bmNode.setStickerOnLeft(parentPageDesign.isStickerOnLeft());
                        bmNode.setStickerOnRight(parentPageDesign.isStickerOnRight());
                        // The sticker colour takes the first array element, and only when the
                        // array exists and is not empty.
                        if (parentPageDesign.getStickerColor() != null && parentPageDesign.getStickerColor().length > 0) {
                            bmNode.setStickerColor(parentPageDesign.getStickerColor()[0]);
                        }
                    }

                    if (childPageDesign != null) {
                        bmNode.setChildBgDrawble(childPageDesign
                                .getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childPageDesign.getTextColor());
                        bmNode.setChildFontFamily(childPageDesign
                                .getTextFontFamily());
                        bmNode.setChildFontWeight(childPageDesign
                                .getFontWeight());
                        bmNode.setChildFontSize(childPageDesign.getTextSize());
                        bmNode.setColorCodeChild(childPageDesign.getColorCode());
                    }
                    bmNode
                            .setGuidelineName(downloadedGuidelineList
                                    .get(glset)
                                    .getGuidelineName());
                    // Fresh lists that the row loop fills. Delete-status entries start at 0 and
                    // the group delete flag is 0.
                    bmNode
                            .setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode
                            .setBookmarkChapterNameList(new ArrayList<String>());
                    bmNode
                            .setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    bmNode.setDeletedGroup(0);

                    // do-while because moveToFirst already placed the cursor on the first row.
                    // Each row runs inside its own try, so a failure on one row is logged and the
                    // loop continues with the next.
                    do {
                        TocItem tocItem = null;
                        try {
                            // All row handling needs the TOC index to be loaded and non-empty.
                            // Otherwise no page is listed and the guideline is dropped from the
                            // result.
                            if (DynamicTocLoader.getIndexTOCItemHashMap() != null) {
                                if (DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                                    tocItem = DynamicTocLoader
                                            .getIndexTOCItemHashMap().get(
                                                    mCursor2
                                                            .getString(mCursor2
                                                                    .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                                    // Page found in the TOC index: listed with the TOC header as
                                    // its name, or with the stored name when the header is empty.
                                    if (tocItem != null) {
                                        bmNode.getBookmarkChapterHtmlPageNumber().add(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                                        bmNode.getBookmarkChapterDeleteStatus().add(0);
                                        String chapterNameStr = mCursor2.getString(
                                                mCursor2.getColumnIndex(tbl_bookmarks_col_chapterName));
                                        if (tocItem.getLastbarHeader() != null
                                                && tocItem.getLastbarHeader().length() > 0) {
                                            bmNode.getBookmarkChapterNameList().add(
                                                    tocItem.getLastbarHeader());
                                        } else if (chapterNameStr != null && chapterNameStr.length() > 0) {
                                            bmNode.getBookmarkChapterNameList().add(
                                                    chapterNameStr);
                                        }
                                    } else {
                                        /**
                                         * If guideline is downloaded via CMS Id then it cannot
                                         * have bookmarks of type interactive tool. Thus we are
                                         * going to delete them automatically for those guidelines.
                                         */
                                        if (downloadedGuidelineList.get(glset).getCMSUniqueKey() != null &&
                                                downloadedGuidelineList.get(glset).getCMSUniqueKey()
                                                        .length() >= 1) {
                                            // For a guideline with a CMS key, a page missing from
                                            // the TOC index is removed by calling addBookmark with
                                            // item type 1, and the page is not listed. When this
                                            // method was called with item type 1, that row exists,
                                            // so addBookmark takes its delete branch.
                                            // Single-language addBookmark ignores the language
                                            // argument.
                                            String chapterNumberStr = mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber));
                                            // Rows without a chapter number are skipped, so
                                            // addBookmark is never asked about an empty page.
                                            if (chapterNumberStr != null && chapterNumberStr.length() > 0) {
                                                addBookmark(chapterNumberStr, mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterName)), mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_guidelineID)),
                                                        "1", Constants.LANGUAGE_NAME);
                                            }
                                        } else {
                                            // Guidelines without a CMS key keep pages missing from
                                            // the TOC. Such pages are named only by their stored
                                            // chapter name, which is added when non-empty.
                                            bmNode.getBookmarkChapterHtmlPageNumber().add(mCursor2
                                                    .getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                                            bmNode.getBookmarkChapterDeleteStatus().add(0);
                                            String chapterNameStr = mCursor2.getString(mCursor2
                                                    .getColumnIndex(tbl_bookmarks_col_chapterName));
                                            if (chapterNameStr != null && chapterNameStr.length() > 0) {
                                                bmNode
                                                        .getBookmarkChapterNameList()
                                                        .add(chapterNameStr);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogCatManager.printLog(e);
                        }
                    } while (mCursor2.moveToNext());
                }
                // Groups that ended with no names are not returned. That includes every group when
                // the TOC index is empty.
                if (bmNode != null
                        && bmNode.getBookmarkChapterNameList() != null
                        && bmNode.getBookmarkChapterNameList().size() != 0)
                    guidelineBookmarksList.add(bmNode);
            }

            closeCursor(mCursor2);
            closeDB(db);
            return guidelineBookmarksList;
        }else {
            // Multilingual branch: there is no disable-list check and no TOC lookup. Every row for
            // the guideline, item type and language is listed with its stored name, which may be
            // null.
            ArrayList<BookmarkItem> guidelineBookmarksList = new ArrayList<BookmarkItem>();
            SQLiteDatabase db = this.getWritableDatabase();
            for (int glset = 0; glset < downloadedGuidelineList.size(); glset++) {
                mCursor2 = db.query(tbl_bookmarks, null,
                        tbl_bookmarks_col_guidelineID + "='" + downloadedGuidelineList.get(glset).getGuidelineID() + "'" + " and " + tbl_bookmarks_col_itemType + "='"
                                + itemType + "'" +  " and " + tbl_col_language + "='"
                                + language + "'",  null, null, null, null);
                BookmarkItem bmNode = null;
                if (mCursor2.moveToFirst()) {
                    bmNode = new BookmarkItem();
                    bmNode.setNodeType(1);
                    bmNode.setItemType(Integer.parseInt(mCursor2
                            .getString(mCursor2
                                    .getColumnIndex(tbl_bookmarks_col_itemType))));
                    // Here the guideline id comes from the row rather than from the downloaded
                    // guideline entry. The query matched on that id, so the two hold the same
                    // text.
                    bmNode
                            .setGuidelineID(mCursor2
                                    .getString(mCursor2
                                            .getColumnIndex(tbl_bookmarks_col_guidelineID)));

                    NavigationBarColors parentPageDesign = null;
                    NavigationBarColors childPageDesign = null;
                    try {
                        GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(
                                context, bmNode.getGuidelineID());
                        bmNode.setColorCodeParent(guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(0).getColorCode());
                        parentPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(0);
                        childPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(2);
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }

                    // This branch sets neither font sizes, nor sticker flags, nor the child colour
                    // code; only colours, families, weights and sticker colour are copied.
                    if (parentPageDesign != null) {
                        bmNode
                                .setParentBgDrawble(parentPageDesign
                                        .getListItemBgColor()[0]);
                        bmNode
                                .setParentFontFamily(parentPageDesign
                                        .getTextFontFamily());
                        bmNode.setParentTxtColor(parentPageDesign
                                .getTextColor());
                        bmNode.setParentFontWeight(parentPageDesign
                                .getFontWeight());
                        if (parentPageDesign.getStickerColor() != null && parentPageDesign.getStickerColor().length > 0) {
                            bmNode.setStickerColor(parentPageDesign.getStickerColor()[0]);
                        }
                    }

                    if (childPageDesign != null) {
                        bmNode.setChildBgDrawble(childPageDesign
                                .getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childPageDesign.getTextColor());
                        bmNode.setChildFontFamily(childPageDesign
                                .getTextFontFamily());
                        bmNode.setChildFontWeight(childPageDesign
                                .getFontWeight());
                    }
                    bmNode
                            .setGuidelineName(downloadedGuidelineList
                                    .get(glset)
                                    .getGuidelineName());
                    bmNode
                            .setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode
                            .setBookmarkChapterNameList(new ArrayList<String>());
                    bmNode
                            .setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    bmNode.setDeletedGroup(0);

                    // Each row appends one entry to each of the three lists, so a name is listed
                    // even when it is null.
                    do {
                        try {
                            bmNode.getBookmarkChapterHtmlPageNumber().add(
                                    mCursor2.getString(mCursor2.getColumnIndex(
                                            tbl_bookmarks_col_chapterNumber)));
                            bmNode.getBookmarkChapterDeleteStatus().add(0);
                            bmNode.getBookmarkChapterNameList().add(
                                    mCursor2.getString(mCursor2
                                            .getColumnIndex(tbl_bookmarks_col_chapterName)));
                        } catch (Exception e) {
                            LogCatManager.printLog(e);
                        }
                    } while (mCursor2.moveToNext());
                }
                if (bmNode != null
                        && bmNode.getBookmarkChapterNameList() != null
                        && bmNode.getBookmarkChapterNameList().size() != 0)
                    guidelineBookmarksList.add(bmNode);
            }

            closeCursor(mCursor2);
            closeDB(db);
            return guidelineBookmarksList;
        }
    }

    /**
     * Give all downloaded BMGS content with properties
     *
     * @return A list of BookmarkItem
     */
    public synchronized ArrayList<BookmarkItem> giveAllBookmarks(String language) {
        // Same grouping as giveAllContentBookmarks but with no item-type filter, so a guideline's
        // content and tool bookmarks share one node. The node's item type comes from whichever row
        // the cursor returns first. There is no disable-list check, and no rows are deleted.
        ArrayList<GuidelineItem> downloadedGuidelineList = getAllDownloadedGuidelines();

        if(!Constants.isMultilingual) {

            ArrayList<BookmarkItem> guidelineBookmarksList = new ArrayList<BookmarkItem>();
            SQLiteDatabase db = this.getWritableDatabase();
            for (int glset = 0; glset < downloadedGuidelineList.size(); glset++) {

                // Selects by guideline only, so rows of every item type come back in one cursor.
                mCursor2 = db.query(tbl_bookmarks, null,
                        tbl_bookmarks_col_guidelineID + "='" + downloadedGuidelineList.get(glset).getGuidelineID() + "'", null, null, null, null);

                BookmarkItem bmNode = null;

                if (mCursor2.moveToFirst()) {
                    bmNode = new BookmarkItem();
                    bmNode.setNodeType(1);
                    bmNode
                            .setItemType(Integer
                                    .parseInt(mCursor2
                                            .getString(mCursor2
                                                    .getColumnIndex(tbl_bookmarks_col_itemType))));
                    bmNode
                            .setGuidelineID(downloadedGuidelineList
                                    .get(glset)
                                    .getGuidelineID());

                    NavigationBarColors parentPageDesign = null;
                    NavigationBarColors childPageDesign = null;
                    try {
                        GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(
                                context, bmNode.getGuidelineID());
                        bmNode.setColorCodeParent(guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(0).getColorCode());
                        parentPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(0);
                        childPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(2);
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentPageDesign != null) {
                        bmNode
                                .setParentBgDrawble(parentPageDesign
                                        .getListItemBgColor()[0]);
                        bmNode
                                .setParentFontFamily(parentPageDesign
                                        .getTextFontFamily());
                        bmNode.setParentTxtColor(parentPageDesign
                                .getTextColor());
                        bmNode.setParentFontWeight(parentPageDesign
                                .getFontWeight());
                        bmNode.setParentFontSize(parentPageDesign.getTextSize());
                        bmNode.setEnableSticker(parentPageDesign.isEnableSticker());
                        bmNode.setStickerOnLeft(parentPageDesign.isStickerOnLeft());
                        bmNode.setStickerOnRight(parentPageDesign.isStickerOnRight());
                        if (parentPageDesign.getStickerColor() != null && parentPageDesign.getStickerColor().length > 0) {
                            bmNode.setStickerColor(parentPageDesign.getStickerColor()[0]);
                        }
                    }

                    if (childPageDesign != null) {
                        bmNode.setChildBgDrawble(childPageDesign
                                .getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childPageDesign.getTextColor());
                        bmNode.setChildFontFamily(childPageDesign
                                .getTextFontFamily());
                        bmNode.setChildFontWeight(childPageDesign
                                .getFontWeight());
                        bmNode.setChildFontSize(childPageDesign.getTextSize());
                        bmNode.setColorCodeChild(childPageDesign.getColorCode());
                    }
                    bmNode
                            .setGuidelineName(downloadedGuidelineList
                                    .get(glset)
                                    .getGuidelineName());
                    bmNode
                            .setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode
                            .setBookmarkChapterNameList(new ArrayList<String>());
                    bmNode
                            .setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    bmNode.setDeletedGroup(0);

                    do {
                        try {
                            String htmlPageNumber = mCursor2
                                    .getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber));
                            TocItem temp_tocItem = null;
                            if (DynamicTocLoader.getIndexTOCItemHashMap() != null) {
                                if (DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                                    // Lookup order: the TOC index by page number first; then, only
                                    // for page numbers containing "interactive", the tool index.
                                    // Example: interactive_calc missing from the TOC index but
                                    // present in the tool index is listed with the tool entry's
                                    // header.
                                    temp_tocItem = DynamicTocLoader
                                            .getIndexTOCItemHashMap().get(htmlPageNumber);

                                    /**
                                     * Interactive tool pages are looked up in the tool index.
                                     */
                                    if (temp_tocItem == null) {
                                        if (htmlPageNumber.contains("interactive")) {
                                            if (DynamicTocLoader.getIndexToolItemHashMap() != null) {
                                                if (DynamicTocLoader.getIndexToolItemHashMap().size() > 0) {
                                                    temp_tocItem = DynamicTocLoader.getIndexToolItemHashMap()
                                                            .get(htmlPageNumber);
                                                }
                                            }
                                        }
                                    }

                                    // The name is added before the page here. For each listed row,
                                    // the page, name and status lists end up with the same entries
                                    // as in giveAllContentBookmarks.
                                    if (temp_tocItem != null) {
                                        String chapterNameStr = mCursor2.getString(mCursor2
                                                .getColumnIndex(tbl_bookmarks_col_chapterName));
                                        if (temp_tocItem.getLastbarHeader() != null
                                                && temp_tocItem.getLastbarHeader().length() > 0) {
                                            bmNode.getBookmarkChapterNameList().add(
                                                    temp_tocItem.getLastbarHeader());
                                        } else if (chapterNameStr != null
                                                && chapterNameStr.length() > 0) {
                                            bmNode.getBookmarkChapterNameList().add(
                                                    chapterNameStr);
                                        }
                                        bmNode
                                                .getBookmarkChapterHtmlPageNumber()
                                                .add(mCursor2
                                                        .getString(mCursor2
                                                                .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                                        bmNode
                                                .getBookmarkChapterDeleteStatus()
                                                .add(0);
                                    } else {
                                        /**
                                         * Bookmarks without a TOC entry are only kept for
                                         * guidelines that were not downloaded via CMS Id.
                                         */
                                        if (downloadedGuidelineList.get(glset).getCMSUniqueKey() != null &&
                                                downloadedGuidelineList.get(glset).getCMSUniqueKey().length() >= 1) {
                                        } else {
                                            // Guidelines without a CMS key keep pages missing from
                                            // both indexes. For guidelines with a CMS key, such
                                            // rows are passed over without being listed or
                                            // deleted.
                                            bmNode.getBookmarkChapterHtmlPageNumber().add(htmlPageNumber);
                                            bmNode.getBookmarkChapterDeleteStatus().add(0);
                                            String chapterNameStr = mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterName));
                                            if (chapterNameStr != null && chapterNameStr.length() > 0) {
                                                bmNode.getBookmarkChapterNameList().add(chapterNameStr);
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            LogCatManager.printLog(e);
                        }
                    } while (mCursor2.moveToNext());
                }
                // A guideline is returned only if at least one of its pages received a name.
                if (bmNode != null
                        && bmNode.getBookmarkChapterNameList() != null
                        && bmNode.getBookmarkChapterNameList().size() != 0)
                    guidelineBookmarksList.add(bmNode);
            }

            closeCursor(mCursor2);
            closeDB(db);

            return guidelineBookmarksList;

        }else {
            //if language ==true
            ArrayList<BookmarkItem> guidelineBookmarksList = new ArrayList<BookmarkItem>();
            SQLiteDatabase db = this.getWritableDatabase();
            for (int glset = 0; glset < downloadedGuidelineList.size(); glset++) {

                // Multilingual branch: rows are filtered by guideline and language only. Every row
                // is listed with its stored name and no index lookup is made.
                mCursor2 = db.query(tbl_bookmarks, null,
                        tbl_bookmarks_col_guidelineID + "='" + downloadedGuidelineList.get(glset).getGuidelineID() + "'" + " and " + tbl_col_language + "='"
                                + language + "'", null, null, null, null);

                BookmarkItem bmNode = null;

                if (mCursor2.moveToFirst()) {
                    bmNode = new BookmarkItem();
                    bmNode.setNodeType(1);
                    bmNode
                            .setItemType(Integer
                                    .parseInt(mCursor2
                                            .getString(mCursor2
                                                    .getColumnIndex(tbl_bookmarks_col_itemType))));
                    // The guideline id is read from the row, which matches the queried id.
                    bmNode
                            .setGuidelineID(mCursor2
                                    .getString(mCursor2
                                            .getColumnIndex(tbl_bookmarks_col_guidelineID)));

                    NavigationBarColors parentPageDesign = null;
                    NavigationBarColors childPageDesign = null;
                    try {
                        GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(
                                context, bmNode.getGuidelineID());
                        bmNode.setColorCodeParent(guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(0).getColorCode());
                        parentPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(0);
                        childPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(2);
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentPageDesign != null) {
                        bmNode
                                .setParentBgDrawble(parentPageDesign
                                        .getListItemBgColor()[0]);
                        bmNode
                                .setParentFontFamily(parentPageDesign
                                        .getTextFontFamily());
                        bmNode.setParentTxtColor(parentPageDesign
                                .getTextColor());
                        bmNode.setParentFontWeight(parentPageDesign
                                .getFontWeight());
                        if (parentPageDesign.getStickerColor() != null && parentPageDesign.getStickerColor().length > 0) {
                            bmNode.setStickerColor(parentPageDesign.getStickerColor()[0]);
                        }
                    }

                    if (childPageDesign != null) {
                        bmNode.setChildBgDrawble(childPageDesign
                                .getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childPageDesign.getTextColor());
                        bmNode.setChildFontFamily(childPageDesign
                                .getTextFontFamily());
                        bmNode.setChildFontWeight(childPageDesign
                                .getFontWeight());
                    }
                    bmNode
                            .setGuidelineName(downloadedGuidelineList
                                    .get(glset)
                                    .getGuidelineName());
                    bmNode
                            .setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode
                            .setBookmarkChapterNameList(new ArrayList<String>());
                    bmNode
                            .setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    bmNode.setDeletedGroup(0);

                    do {
                        try {
                            bmNode.getBookmarkChapterHtmlPageNumber().add(mCursor2
                                    .getString(mCursor2
                                            .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                            bmNode.getBookmarkChapterDeleteStatus().add(0);
                            bmNode.getBookmarkChapterNameList().add(
                                    mCursor2.getString(mCursor2
                                            .getColumnIndex(tbl_bookmarks_col_chapterName)));

                        } catch (Exception e) {
                            LogCatManager.printLog(e);
                        }
                    } while (mCursor2.moveToNext());
                }
                if (bmNode != null && bmNode.getBookmarkChapterNameList() != null
                        && bmNode.getBookmarkChapterNameList().size() != 0)
                    guidelineBookmarksList.add(bmNode);
            }

            closeCursor(mCursor2);
            closeDB(db);

            return guidelineBookmarksList;
        }
    }


    /**
     * Gives all the Interactive tool bookmarks with properties
     * from content
     *
     * @return a list of BookmarkItems
     */
    public synchronized ArrayList<BookmarkItem> giveAllBookmarksInteractiveBookmarksFromContent(
            String itemType) {
        // Behaves the same in both language modes. Rows are filtered by guideline and item type
        // only, never by language.
        ArrayList<GuidelineItem> downloadedGuidelineList = getAllDownloadedGuidelines();
        ArrayList<BookmarkItem> guidelineBookmarksList = new ArrayList<BookmarkItem>();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int glset = 0; glset < downloadedGuidelineList.size(); glset++) {

            mCursor2 = db.query(tbl_bookmarks, null,
                    tbl_bookmarks_col_guidelineID + "='" + downloadedGuidelineList.get(glset).getGuidelineID() + "'" + " and " + tbl_bookmarks_col_itemType + "='"
                            + itemType + "'", null, null, null, null);

            BookmarkItem bmNode = null;

            if (mCursor2.moveToFirst()) {
                bmNode = new BookmarkItem();
                bmNode.setNodeType(1);
                // The group's item type is parsed from the first row and must be numeric; this
                // parse is outside the per-row try.
                bmNode
                        .setItemType(Integer.parseInt(mCursor2
                                .getString(mCursor2
                                        .getColumnIndex(tbl_bookmarks_col_itemType))));
                bmNode
                        .setGuidelineID(downloadedGuidelineList
                                .get(glset)
                                .getGuidelineID());
                NavigationBarColors parentPageDesign = null;
                NavigationBarColors childPageDesign = null;
                try {
                    GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(
                            context, bmNode.getGuidelineID());
                    bmNode.setColorCodeParent(guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(0).getColorCode());
                    parentPageDesign = guidelineTOCItemDesign
                            .getNavigationBarColorsArrayList().get(0);
                    childPageDesign = guidelineTOCItemDesign
                            .getNavigationBarColorsArrayList().get(2);
                } catch (ResourceNotFoundOrCorruptException e) {
                    e.printStackTrace();
                }
                if (parentPageDesign != null) {
                    bmNode
                            .setParentBgDrawble(parentPageDesign
                                    .getListItemBgColor()[0]);
                    bmNode
                            .setParentFontFamily(parentPageDesign
                                    .getTextFontFamily());
                    bmNode.setParentTxtColor(parentPageDesign
                            .getTextColor());
                    bmNode.setParentFontWeight(parentPageDesign
                            .getFontWeight());
                    if (parentPageDesign.getStickerColor() != null && parentPageDesign.getStickerColor().length > 0) {
                        bmNode.setStickerColor(parentPageDesign.getStickerColor()[0]);
                    }
                }

                if (childPageDesign != null) {
                    bmNode.setChildBgDrawble(childPageDesign
                            .getListItemBgColor()[0]);
                    bmNode.setChildTextColor(childPageDesign.getTextColor());
                    bmNode.setChildFontFamily(childPageDesign
                            .getTextFontFamily());
                    bmNode.setChildFontWeight(childPageDesign
                            .getFontWeight());
                }
                bmNode
                        .setGuidelineName(downloadedGuidelineList
                                .get(glset)
                                .getGuidelineName());
                bmNode
                        .setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                bmNode
                        .setBookmarkChapterNameList(new ArrayList<String>());
                bmNode
                        .setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                bmNode.setDeletedGroup(0);
                do {
                    try {
                        String htmlNumber = mCursor2
                                .getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber));
                        // Only pages whose chapter number contains "interactive" are listed. Other
                        // rows still create the node but add nothing to it, so a guideline with
                        // only content pages is dropped by the final check.
                        if (htmlNumber.contains("interactive")) {
                            bmNode.getBookmarkChapterHtmlPageNumber().add(htmlNumber);
                            bmNode.getBookmarkChapterDeleteStatus().add(0);
                            String chapterNameStr = mCursor2
                                    .getString(mCursor2
                                            .getColumnIndex(tbl_bookmarks_col_chapterName));
                            if (chapterNameStr != null && chapterNameStr.length() > 0) {
                                bmNode.getBookmarkChapterNameList().add(chapterNameStr);
                            } else {
                                // Fallback title from the TOC index, used when the stored name is
                                // empty. The index is not null-checked, but any exception is
                                // caught per row and logged.
                                TocItem temp_tocItem = DynamicTocLoader.getIndexTOCItemHashMap()
                                        .get(htmlNumber);
                                if (temp_tocItem != null) {
                                    bmNode.getBookmarkChapterNameList().add(
                                            temp_tocItem.getLastbarHeader());
                                }
                            }

                        }
                    } catch (Exception e) {
                        LogCatManager.printLog(e);
                    }
                } while (mCursor2.moveToNext());
            }
            if (bmNode != null
                    && bmNode.getBookmarkChapterNameList() != null
                    && bmNode.getBookmarkChapterNameList().size() != 0)
                guidelineBookmarksList.add(bmNode);
        }

        closeCursor(mCursor2);
        closeDB(db);

        return guidelineBookmarksList;
    }


    /**
     * Changes guidelinedID of BMGS in Bookmarks table
     *
     * @param guidelineID
     *            old guidelineID needs to be replaced by new
     * @param updatedgGuidelineID
     *            new
     *
     */

    public synchronized void updateGuidelineIDINNBTable(
            String guidelineID, String updatedgGuidelineID) {

        // Every bookmark row with the old guideline id is moved to the new one. The notes table
        // then gets the same change through updateGuidelineIDINNotesTable. Example: rows for G1
        // become G2 in both tables, in every language. The database is closed between the two
        // updates and reopened by the second.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(tbl_guidelines_col_id, updatedgGuidelineID);
        db.update(tbl_bookmarks, cv, tbl_guidelines_col_id + "='"
                        + guidelineID + "'", null);

        db.close();

        updateGuidelineIDINNotesTable(guidelineID, updatedgGuidelineID);
    }

    /**
     * Rows are chosen by substring: LIKE '%cmsId%' matches any chapter number that contains the id
     * anywhere, and SQLite's LIKE ignores ASCII case. Example: cmsId 12 also matches a page named
     * x123. Bookmarks are updated first, then notes, each with its own open and close.
     */
    public synchronized void updateGuidelineIDINNBTableByCMSID(String cmsId, String updatedgGuidelineIDViaCMSID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(tbl_guidelines_col_id, updatedgGuidelineIDViaCMSID);
        // An empty selection-argument array is passed because the whole pattern is already in the
        // selection text.
        db.update(tbl_bookmarks, cv, tbl_bookmarks_col_chapterNumber + " like '%" + cmsId + "%'", new String[]{});
        db.close();
        /*Update the Notes*/
        SQLiteDatabase dbNotes = this.getWritableDatabase();
        ContentValues cvNotes = new ContentValues();
        cvNotes.put(tbl_guidelines_col_id, updatedgGuidelineIDViaCMSID);
        dbNotes.update(tbl_notes, cvNotes, tbl_notes_col_chapterNumber + " like '%" + cmsId + "%'", new String[]{});
        dbNotes.close();
    }

    /**
     * Changes guidelinedID of BMGS in Notes table
     *
     * @param guidelineID
     *            old guidelineID needs to be replaced by new
     * @param updatedgGuidelineID
     *            new
     *
     */
    private synchronized void updateGuidelineIDINNotesTable(
            String guidelineID, String updatedgGuidelineID) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(tbl_guidelines_col_id, updatedgGuidelineID);
        System.out.println("NotesID update:-" + updatedgGuidelineID);
        // Updates every note row with the old guideline id, regardless of item type or language.
        db.update(tbl_notes, cv, tbl_guidelines_col_id + "='"
                        + guidelineID + "'", null);

        db.close();
    }

    /**
     * To get all the user tool bookmarks
     *
     * @return returns all the Bookmark Item with properties
     */
    public ArrayList<BookmarkItem> giveAllToolBookmarks(String itemType, String language) {

        // The tool design singleton styles every node from entry 1 in both branches.
        ToolTOCItemDesign toolTocItemDesignObj = ToolTOCItemDesign
                .getInstance(context);

        if(!Constants.isMultilingual) {
            ArrayList<BookmarkItem> bookmarksList = new ArrayList<BookmarkItem>();

            SQLiteDatabase db = this.getWritableDatabase();
            // Reads every bookmark row of the item type, whatever its guideline or download state.
            mCursor = db.query(tbl_bookmarks, null,
                    tbl_bookmarks_col_itemType + "='" + itemType + "'", null,
                    null, null, null);
            BookmarkItem bmNode = null;
            TocItem tocItem = null;
            while (mCursor.moveToNext()) {
                bmNode = new BookmarkItem();
                bmNode.setNodeType(1);
                bmNode.setItemType(2);
                bmNode
                        .setGuidelineID(mCursor
                                .getString(mCursor
                                        .getColumnIndex(tbl_bookmarks_col_guidelineID)));
                bmNode
                        .setParentBgDrawble(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getListItemBgColor()[0]);
                bmNode
                        .setChildBgDrawble(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getListItemBgColor()[0]);
                bmNode
                        .setParentTxtColor(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextColor());
                bmNode
                        .setChildTextColor(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextColor());
                bmNode
                        .setChildFontFamily(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextFontFamily());
                bmNode
                        .setParentFontFamily(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextFontFamily());
                // The child font size is set in this branch only.
                bmNode
                        .setChildFontSize(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextSize());
                bmNode
                        .setColorCodeParent(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getColorCode());
                bmNode
                        .setChapterNumber(mCursor
                                .getString(mCursor
                                        .getColumnIndex(tbl_bookmarks_col_chapterNumber)));

                bmNode
                        .setColorCodeParent(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getColorCode());

                // Rows are kept only when the stored page number is in the tool index. The index
                // is dereferenced without a check, so it must be loaded before this method runs.
                tocItem = DynamicTocLoader.getIndexToolItemHashMap().get(
                        mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                String chapterNameStr = mCursor
                        .getString(mCursor
                                .getColumnIndex(tbl_bookmarks_col_chapterName));
                // Title order: tool header first, then the stored name. Without a tool entry the
                // name stays unset and the row is not returned.
                if (tocItem != null) {
                    if (tocItem.getLastbarHeader() != null
                            && tocItem.getLastbarHeader().length() > 0) {
                        bmNode.setChapterName(tocItem.getLastbarHeader());
                    } else if (chapterNameStr != null
                            && chapterNameStr.length() > 0) {
                        bmNode.setChapterName(chapterNameStr);
                    }

                    // Page and name lists are left empty. Callers get the page through the node's
                    // single chapter number and name fields.
                    bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setBookmarkChapterNameList(new ArrayList<String>());
                    bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    bmNode.setDeletedGroup(0);
                }

                if (bmNode != null) {
                    if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0){
                        bookmarksList.add(bmNode);
                    }
                }
            }


            closeCursor(mCursor);
            closeDB(db);
            return bookmarksList;
        }
        else {

            ArrayList<BookmarkItem> bookmarksList = new ArrayList<BookmarkItem>();

            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_bookmarks, null,
                    tbl_bookmarks_col_itemType + "='" + itemType + "'" + " and " + tbl_col_language + "='"
                            + language + "'", null,
                    null, null, null);
            BookmarkItem bmNode = null;
            TocItem tocItem = null;
            while (mCursor.moveToNext()) {
                bmNode = new BookmarkItem();
                bmNode.setNodeType(1);
                bmNode.setItemType(2);
                bmNode
                        .setGuidelineID(mCursor
                                .getString(mCursor
                                        .getColumnIndex(tbl_bookmarks_col_guidelineID)));
                bmNode
                        .setParentBgDrawble(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getListItemBgColor()[0]);
                bmNode
                        .setChildBgDrawble(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getListItemBgColor()[0]);
                bmNode
                        .setParentTxtColor(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextColor());
                bmNode
                        .setChildTextColor(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextColor());
                bmNode
                        .setChildFontFamily(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextFontFamily());
                bmNode
                        .setParentFontFamily(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextFontFamily());
                bmNode
                        .setColorCodeParent(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getColorCode());
                bmNode
                        .setChapterNumber(mCursor
                                .getString(mCursor
                                        .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                String chapterNameStr = mCursor
                        .getString(mCursor
                                .getColumnIndex(tbl_bookmarks_col_chapterName));
                // Multilingual order is reversed: the stored name first, then the tool header
                // looked up by stored page number, with no null check on the index.
                if (chapterNameStr != null && chapterNameStr.length() > 0) {
                    bmNode.setChapterName(chapterNameStr);

                } else {
                    tocItem = DynamicTocLoader
                            .getIndexToolItemHashMap().get(
                                    mCursor
                                            .getString(mCursor
                                                    .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                    if (tocItem != null) {
                        bmNode.setChapterName(tocItem.getLastbarHeader());
                    }
                }
                bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                bmNode.setBookmarkChapterNameList(new ArrayList<String>());
                bmNode
                        .setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                bmNode.setDeletedGroup(0);
                // Only nodes with a non-empty name are returned, whichever source supplied it.
                if (bmNode != null) {
                    if (bmNode.getChapterName() != null) {
                        if (bmNode.getChapterName().length() > 0)
                            bookmarksList.add(bmNode);
                    }
                }
            }


            closeCursor(mCursor);
            closeDB(db);
            return bookmarksList;
        }
    }

    /**
     *
     * @return number of records deleted
     */
    public int deleteBookmarkGroup(String guidelineID, String itemType, String language) {

        // Returns the number of rows removed, 0 when the guideline had no bookmarks of that type.
        // In single-language mode every language's rows for the guideline and type go.
        if(!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();
            int i = db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "='"
                    + guidelineID + "'" + " and " + tbl_bookmarks_col_itemType
                    + "='" + itemType + "'",null);
            closeDB(db);
            return i;
        }else{
            //if language ==true
            SQLiteDatabase db = this.getWritableDatabase();
            // The multilingual delete removes only the rows in the given language.
            int i = db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "='"
                    + guidelineID + "'" + " and " + tbl_bookmarks_col_itemType
                    + "='" + itemType + "'"+" and " + tbl_col_language
                    + "='" + language + "'",null);
            closeDB(db);
            return i;

        }
    }

    /**
     * adds a note to the User notes table
     *
     * @param chapterNumber
     * @param chapterName
     * @param noteText
     * @param guidelineID
     * @return Boolean
     */
    public synchronized boolean addNote(String chapterNumber,
                                        String chapterName, String noteText, String guidelineID,
                                        String itemType, String language) {

        // Works as an upsert that returns true on both paths. A matching row gets the new name and
        // text; otherwise a row is inserted. An empty note text still stores a row, and nothing
        // here deletes notes.
        if(!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, null, tbl_notes_col_chapterNumber + "='" + chapterNumber + "'" + " and " + tbl_notes_col_itemType + "='" + itemType + "'" + " and " + tbl_notes_col_guidelineID + "='" + guidelineID + "'",null, null, null, null);
            if (mCursor.moveToFirst()) {

                ContentValues cv = new ContentValues();

                cv.put(tbl_notes_col_chapterNumber, chapterNumber);
                cv.put(tbl_notes_col_chapterName, chapterName);
                cv.put(tbl_notes_col_guidelineID, guidelineID);
                cv.put(tbl_notes_col_itemType, itemType);
                cv.put(tbl_notes_col_noteText, noteText);
                // The update key matches the lookup key, so duplicates with the same page, type
                // and guideline all get the new text.
                db.update(tbl_notes, cv, tbl_notes_col_chapterNumber + "='" + chapterNumber + "'" + " and " + tbl_notes_col_itemType + "='" + itemType + "'" + " and " + tbl_notes_col_guidelineID + "='" + guidelineID + "'", null);


                closeCursor(mCursor);
                closeDB(db);
                return true;

            } else {
                ContentValues cv = new ContentValues();
                cv.put(tbl_notes_col_chapterNumber, chapterNumber);
                cv.put(tbl_notes_col_chapterName, chapterName);
                cv.put(tbl_notes_col_guidelineID, guidelineID);
                cv.put(tbl_notes_col_itemType, itemType);
                cv.put(tbl_notes_col_noteText, noteText);
                // Single-language inserts leave the language column out, so multilingual queries
                // do not see these notes.
                db.insert(tbl_notes, null, cv);
                closeCursor(mCursor);
                closeDB(db);
                return true;
            }
        }else{
            //if language ==true
            SQLiteDatabase db = this.getWritableDatabase();

            // Multilingual lookup with item type and language bound as arguments. The update below
            // repeats the same four-column key as concatenated text.
            mCursor = db
                    .query(tbl_notes, null, tbl_notes_col_chapterNumber + "='"
                                    + chapterNumber + "'" + " and "
                                    + tbl_notes_col_guidelineID + "='" + guidelineID
                                    + "'" + " and " + tbl_notes_col_itemType + "=? and "
                                    + tbl_col_language + "=?", new String[]{itemType, language}, null, null, null);
            if (mCursor.moveToFirst()) {

                ContentValues cv = new ContentValues();
                cv.put(tbl_col_language, language);
                cv.put(tbl_notes_col_chapterNumber, chapterNumber);
                cv.put(tbl_notes_col_chapterName, chapterName);
                cv.put(tbl_notes_col_guidelineID, guidelineID);
                cv.put(tbl_notes_col_itemType, itemType);
                cv.put(tbl_notes_col_noteText, noteText);
                db.update(
                        tbl_notes,
                        cv,
                        tbl_notes_col_chapterNumber + "='" + chapterNumber
                                + "'" + " and " + tbl_notes_col_itemType + "='"
                                + itemType + "'" + " and "
                                + tbl_notes_col_guidelineID + "='"
                                + guidelineID + "'" + " and " + tbl_col_language + "='"
                                + language + "'", null);

                closeCursor(mCursor);
                closeDB(db);
                return true;

            } else {
                ContentValues cv = new ContentValues();
                cv.put(tbl_col_language, language);
                cv.put(tbl_notes_col_chapterNumber, chapterNumber);
                cv.put(tbl_notes_col_chapterName, chapterName);
                cv.put(tbl_notes_col_guidelineID, guidelineID);
                cv.put(tbl_notes_col_itemType, itemType);
                cv.put(tbl_notes_col_noteText, noteText);
                db.insert(tbl_notes, null, cv);
                closeCursor(mCursor);
                closeDB(db);
                return true;
            }

        }
    }

    /**
     * add a note at the start of a note list of the particular chapter.
     * The previous note text is read from the current row of mCursor.
     *
     * @param chapterNumber
     *            html file of the chapter
     * @param noteText
     *            new note text to insert at the start of previous note
     * @param guidelineID
     *            guideline id of that chapter
     * @param itemType
     *            is type of toc item(1=content;2=interactive tool)
     * @return boolean value
     */
    public synchronized boolean updateNoteText(String chapterNumber,String noteText,
                                               String guidelineID, String itemType) {
        // Precondition: mCursor must be open on a notes row whose projection includes noteText.
        // isNoted leaves it in that state when it returns true, because its true path returns
        // before closing the cursor. Any query run in between replaces mCursor, and then this
        // method reads another row or a closed cursor.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(tbl_notes_col_chapterNumber, chapterNumber);
        cv.put(tbl_notes_col_guidelineID, guidelineID);
        cv.put(tbl_notes_col_itemType, itemType);
        // New text goes first, then two spaces, two line breaks, two spaces and the old text.
        // Example: existing text A and new text B give B, then the separator, then A.
        cv.put(tbl_notes_col_noteText, noteText + "  " + "\n\n" + "  "
                + mCursor.getString(mCursor
                .getColumnIndex(tbl_notes_col_noteText)));
        // The selection has no language term, so in multilingual mode every language's row for
        // this page, guideline and item type receives the same combined text.
        db.update(tbl_notes,
                cv,
                tbl_notes_col_chapterNumber + "='" + chapterNumber + "'" + " and "
                        + tbl_notes_col_itemType + "='" + itemType + "'" + " and "
                        + tbl_notes_col_guidelineID + "='" + guidelineID + "'", null);

        // Closes the cursor that isNoted left open, so a second updateNoteText call without a new
        // isNoted would find it closed.
        closeCursor(mCursor);
        closeDB(db);

        return true;

    }

    /**
     * Check for any notes availability in the notes database such that
     * if any notes of a specific user will return the flag as true
     * otherwise would return false
     *
     * @return boolean flag
     */
    public synchronized boolean isNotesAvailable(String language) {
        // Checks each downloaded guideline in turn and returns true at the first one that has any
        // note row. It returns false when none has notes or nothing is downloaded. Notes of
        // guidelines that are no longer downloaded never count.
        ArrayList<GuidelineItem> downloadedGuidelineList = getAllDownloadedGuidelines();

        if(!Constants.isMultilingual){
        SQLiteDatabase db = this.getWritableDatabase();
        for (int glset = 0; glset < downloadedGuidelineList.size(); glset++) {

            mCursor2 = db.query(tbl_notes, new String[] {
                            tbl_notes_col_guidelineID,
                            tbl_notes_col_chapterNumber,
                            tbl_notes_col_noteText },
                    tbl_notes_col_guidelineID + "='"
                            + downloadedGuidelineList.get(glset).getGuidelineID()
                            + "'",
                    null, null, null, null);

            if (mCursor2.moveToFirst())
                return true;
            closeCursor(mCursor2);
        }
        closeDB(db);
        return false;
    }else{
        //if language ==true
        SQLiteDatabase db = this.getWritableDatabase();
        for (int glset = 0; glset < downloadedGuidelineList.size(); glset++) {

            // The multilingual check also requires the language to match, so notes in other
            // languages do not count.
            mCursor2 = db.query(tbl_notes, new String[] {
                            tbl_notes_col_guidelineID,
                            tbl_notes_col_chapterNumber,
                            tbl_notes_col_noteText },
                    tbl_notes_col_guidelineID + "='"
                            + downloadedGuidelineList.get(glset).getGuidelineID()
                            + "'"
                            +" and "
                            + tbl_col_language
                            + "='" + language + "'"
                    ,
                    null, null, null, null);

            if (mCursor2.moveToFirst())
                return true;

            closeCursor(mCursor2);
        }

        closeDB(db);

        return false;
    }

    }

    /**
     * Give all downloaded BMGS notes(Interactive Tool Notes) with properties
     *
     * @return A list of NoteItem that are interactive tools notes
     */
    public synchronized ArrayList<NoteItem> giveAllNotesInteractiveNotesFromContent(String itemType) {

        // Not language-aware: rows are filtered by guideline and item type in both modes. One
        // NoteItem is built per guideline.
        ArrayList<NoteItem> notesList = new ArrayList<NoteItem>();
        ArrayList<GuidelineItem> downloadedGuidelineList = getAllDownloadedGuidelines();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int glset = 0; glset < downloadedGuidelineList.size(); glset++) {

            bmNode = null;

            mCursor2 = db.query(
                    tbl_notes, new String[]{
                            tbl_notes_col_guidelineID,
                            tbl_notes_col_chapterNumber,
                            tbl_notes_col_chapterName,
                            tbl_notes_col_noteText,
                            tbl_notes_col_itemType},
                    tbl_notes_col_guidelineID + "='"
                            + downloadedGuidelineList.get(glset).getGuidelineID()
                            + "'" + " and " + tbl_notes_col_itemType + "='"
                            + itemType + "'", null, null, null, null);
            if (mCursor2.moveToFirst()) {

                bmNode = new NoteItem();
                bmNode.setNodeType(2);
                bmNode.setGuidelineID(mCursor2.getString(mCursor2
                        .getColumnIndex(tbl_notes_col_guidelineID)));

                NavigationBarColors parentPageDesign = null;
                NavigationBarColors childPageDesign = null;
                try {
                    GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(
                            context, bmNode.getGuidelineID());
                    parentPageDesign = guidelineTOCItemDesign
                            .getNavigationBarColorsArrayList().get(0);
                    childPageDesign = guidelineTOCItemDesign
                            .getNavigationBarColorsArrayList().get(2);
                } catch (ResourceNotFoundOrCorruptException e) {
                    e.printStackTrace();
                }
                if (parentPageDesign != null) {
                    bmNode.setParentBgDrawble(parentPageDesign
                            .getListItemBgColor()[0]);
                    bmNode.setParentFontFamily(parentPageDesign
                            .getTextFontFamily());
                    bmNode.setParentTextColor(parentPageDesign.getTextColor());
                    bmNode.setParentFontWeight(parentPageDesign.getFontWeight());
                    bmNode.setColorCodeParent(parentPageDesign.getColorCode());
                    if (parentPageDesign.getStickerColor() != null && parentPageDesign.getStickerColor().length > 0) {
                        bmNode.setStickerColor(parentPageDesign.getStickerColor()[0]);
                    }
                }

                if (childPageDesign != null) {
                    bmNode.setChildBgDrawble(childPageDesign
                            .getListItemBgColor()[0]);
                    bmNode.setChildTextColor(childPageDesign.getTextColor());
                    bmNode.setChildFontFamily(childPageDesign
                            .getTextFontFamily());
                    bmNode.setChildFontWeight(childPageDesign.getFontWeight());
                }

                // The group's item type is parsed from the first row's stored text, outside the
                // per-row try.
                bmNode.setItemType(Integer.parseInt(mCursor2
                        .getString(mCursor2
                                .getColumnIndex(tbl_notes_col_itemType))));
                // The group's chapterName holds the guideline name. Per-page names go to the note
                // chapter name list instead.
                bmNode
                        .setChapterName(downloadedGuidelineList
                                .get(glset)
                                .getGuidelineName());
                bmNode.setNoteChapterHtmlPageNumber(new ArrayList<String>());
                bmNode.setNoteChapterNameList(new ArrayList<String>());
                bmNode.setNoteChapterNameList(new ArrayList<String>());
                bmNode.setNoteDeleteStatusList(new ArrayList<Integer>());
                bmNode.setNoteTextList(new ArrayList<String>());
                bmNode.setDeleteGroup(0);
                do {
                    try {
                        String htmlPageName = mCursor2.getString(mCursor2
                                .getColumnIndex(tbl_notes_col_chapterNumber));
                        // Only rows whose page number contains "interactive" contribute. For each
                        // one, the page, a 0 delete status, a name (stored, else the TOC header)
                        // and the note text are appended.
                        if (htmlPageName.contains("interactive")) {
                            bmNode.getNoteChapterHtmlPageNumber().add(
                                    htmlPageName);
                            bmNode.getNoteDeleteStatusList().add(0);

                            String chapterNameStr = mCursor2
                                    .getString(mCursor2
                                            .getColumnIndex(tbl_notes_col_chapterName));
                            if (chapterNameStr != null
                                    && chapterNameStr.length() > 0) {
                                bmNode.getNoteChapterNameList().add(
                                        chapterNameStr);
                            } else {
                                TocItem temp_tocItem = DynamicTocLoader
                                        .getIndexTOCItemHashMap().get(
                                                mCursor2
                                                        .getString(mCursor2
                                                                .getColumnIndex(tbl_notes_col_chapterNumber)));
                                if (temp_tocItem != null) {
                                    bmNode.getNoteChapterNameList().add(
                                            temp_tocItem.getLastbarHeader());
                                }
                            }

                            bmNode.getNoteTextList().add(
                                    mCursor2.getString(mCursor2
                                            .getColumnIndex(tbl_notes_col_noteText)));

                        }
                    } catch (Exception e) {
                        LogCatManager.printLog(e);
                    }
                } while (mCursor2.moveToNext());
            }
            // A guideline is returned only if at least one interactive page got a name.
            if (bmNode != null && bmNode != null
                    && bmNode.getNoteChapterNameList().size() != 0)
                notesList.add(bmNode);
        }

        closeCursor(mCursor2);
        closeDB(db);

        return notesList;
    }

    /**
     * Give all downloaded BMGS notes with properties
     *
     * @return A list of NoteItem
     */
    public synchronized ArrayList<NoteItem> giveAllNotes(String language) {
        // Per downloaded guideline, builds one NoteItem grouping every note on its pages, of all
        // item types. Rows that no index knows about are kept or dropped depending on whether the
        // guideline has a CMS key.
        ArrayList<NoteItem> notesList = new ArrayList<NoteItem>();
        ArrayList<GuidelineItem> downloadedGuidelineList = getAllDownloadedGuidelines();
        SQLiteDatabase db = this.getWritableDatabase();

        if(!Constants.isMultilingual){

            for (int glset = 0; glset < downloadedGuidelineList.size(); glset++) {

                bmNode = null;

                // Ordered by item type ascending, so with the values 1 and 2, content notes come
                // before tool notes within a guideline's group.
                mCursor2 = db.query(
                        tbl_notes, new String[] {
                                tbl_notes_col_guidelineID,
                                tbl_notes_col_chapterNumber,
                                tbl_notes_col_chapterName,
                                tbl_notes_col_noteText,
                                tbl_notes_col_itemType },
                        tbl_notes_col_guidelineID + "='"
                                + downloadedGuidelineList.get(glset).getGuidelineID()
                                + "'",
                        null, null, null, tbl_notes_col_itemType + " ASC");
                if (mCursor2.moveToFirst()) {

                    bmNode = new NoteItem();
                    bmNode.setNodeType(2);
                    bmNode.setGuidelineID(mCursor2.getString(mCursor2
                            .getColumnIndex(tbl_notes_col_guidelineID)));

                    // Design entry 0 styles the parent row and entry 2 the child rows. A missing
                    // design resource leaves both null, and the styling setters are skipped.
                    NavigationBarColors parentPageDesign = null;
                    NavigationBarColors childPageDesign = null;
                    try {
                        GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(
                                context, bmNode.getGuidelineID());
                        parentPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(0);
                        childPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(2);
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentPageDesign != null) {
                        bmNode.setParentBgDrawble(parentPageDesign
                                .getListItemBgColor()[0]);
                        bmNode.setParentFontFamily(parentPageDesign
                                .getTextFontFamily());
                        bmNode.setParentTextColor(parentPageDesign.getTextColor());
                        bmNode.setParentFontWeight(parentPageDesign.getFontWeight());
                        bmNode.setColorCodeParent(parentPageDesign.getColorCode());
                        bmNode.setParentFontSize(parentPageDesign.getTextSize());
                        bmNode.setEnableSticker(parentPageDesign.isEnableSticker());
                        bmNode.setStickerOnLeft(parentPageDesign.isStickerOnLeft());
                        bmNode.setStickerOnRight(parentPageDesign.isStickerOnRight());
                        if (parentPageDesign.getStickerColor() != null && parentPageDesign.getStickerColor().length > 0) {
                            bmNode.setStickerColor(parentPageDesign.getStickerColor()[0]);
                        }
                         }

                    if (childPageDesign != null) {
                        bmNode.setChildBgDrawble(childPageDesign
                                .getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childPageDesign.getTextColor());
                        bmNode.setChildFontFamily(childPageDesign
                                .getTextFontFamily());
                        bmNode.setChildFontWeight(childPageDesign.getFontWeight());
                        bmNode.setColorCodeChild(childPageDesign.getColorCode());
                        bmNode.setChildFontSize(childPageDesign.getTextSize());
                    }

                    bmNode.setItemType(Integer.parseInt(mCursor2
                            .getString(mCursor2
                                    .getColumnIndex(tbl_notes_col_itemType))));
                    bmNode
                            .setChapterName(downloadedGuidelineList
                                    .get(glset)
                                    .getGuidelineName());
                    bmNode
                            .setNoteChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.setNoteDeleteStatusList(new ArrayList<Integer>());
                    /**
                     * Item type (1: content, 2: interactive tool) of each child note.*/
                    bmNode.setChildItemTypeList(new ArrayList<Integer>());
                    bmNode.setNoteTextList(new ArrayList<String>());
                    bmNode.setDeleteGroup(0);

                    do {
                        try {
                            String htmlPageName = mCursor2.getString(mCursor2
                                    .getColumnIndex(tbl_notes_col_chapterNumber));
                            TocItem temp_tocItem = null;
                            // i records where the entry was found: 1 for the TOC index. It becomes
                            // 2 whenever the tool index is consulted, which matters only when that
                            // lookup succeeds, because otherwise temp_tocItem stays null and i is
                            // never stored.
                            int i = 1;
                            if (DynamicTocLoader.getIndexTOCItemHashMap() != null) {
                                if (DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                                    temp_tocItem = DynamicTocLoader
                                            .getIndexTOCItemHashMap()
                                            .get(htmlPageName);
                                    if (temp_tocItem == null) {
                                        if (htmlPageName.contains("interactive")) {
                                            if (DynamicTocLoader.getIndexToolItemHashMap() != null) {
                                                if (DynamicTocLoader.getIndexToolItemHashMap().size() > 0) {
                                                    temp_tocItem = DynamicTocLoader
                                                            .getIndexToolItemHashMap().get(htmlPageName);
                                                    i = 2;
                                                }
                                            }
                                        }
                                    }
                                    // Found in either index: item type, page, delete status, name
                                    // (header preferred, else stored name) and note text are
                                    // appended for this row.
                                    if (temp_tocItem != null) {
                                        bmNode.getChildItemTypeList().add(i);
                                        bmNode.getNoteChapterHtmlPageNumber()
                                            .add(htmlPageName);
                                    bmNode.getNoteDeleteStatusList().add(0);

                                    String chapterNameStr = mCursor2.getString(mCursor2
                                            .getColumnIndex(tbl_notes_col_chapterName));
                                    if (temp_tocItem.getLastbarHeader() != null
                                            && temp_tocItem.getLastbarHeader().length() > 0) {
                                        bmNode.getNoteChapterNameList().add(
                                                temp_tocItem.getLastbarHeader());
                                    } else if (chapterNameStr != null
                                            && chapterNameStr.length() > 0) {
                                        bmNode.getNoteChapterNameList().add(chapterNameStr);
                                    }
                                        bmNode.getNoteTextList().add(
                                            mCursor2.getString(mCursor2
                                                    .getColumnIndex(tbl_notes_col_noteText)));
                                    } else {
                                        /**
                                         * Notes without a TOC entry are only kept for
                                         * guidelines that were not downloaded via CMS Id.
                                         */
                                        if (downloadedGuidelineList.get(glset).getCMSUniqueKey() != null
                                                && downloadedGuidelineList.get(glset).getCMSUniqueKey().length() >= 1) {
                                        } else {

                                            String chapterNameStr = mCursor2.getString(mCursor2
                                                    .getColumnIndex(tbl_notes_col_chapterName));
                                            // For guidelines without a CMS key, a page missing
                                            // from both indexes is kept only when its stored name
                                            // is non-empty. Guidelines with a CMS key skip such
                                            // rows without deleting them.
                                            if (chapterNameStr != null && chapterNameStr.length() > 0) {
                                                bmNode.getNoteDeleteStatusList().add(0);
                                                bmNode.getNoteChapterHtmlPageNumber().add(htmlPageName);
                                                bmNode.getNoteChapterNameList().add(chapterNameStr);
                                                bmNode.getNoteTextList().add(
                                                        mCursor2.getString(mCursor2
                                                                .getColumnIndex(tbl_notes_col_noteText)));
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogCatManager.printLog(e);
                        }
                    } while (mCursor2.moveToNext());
                }
                // Groups with no named page are not returned.
                if (bmNode != null && bmNode.getNoteChapterNameList().size() != 0)
                    notesList.add(bmNode);
            }

            closeCursor(mCursor2);
            closeDB(db);
            return notesList;
        }else{
            //if language ==true

            for (int glset = 0; glset < downloadedGuidelineList.size(); glset++) {

                bmNode = null;

                mCursor2 = db.query(
                        tbl_notes, new String[] {
                                tbl_notes_col_guidelineID,
                                tbl_notes_col_chapterNumber,
                                tbl_notes_col_chapterName,
                                tbl_notes_col_noteText,
                                tbl_notes_col_itemType },
                        tbl_notes_col_guidelineID + "='"
                                + downloadedGuidelineList.get(glset).getGuidelineID()
                                + "'"+" and "+tbl_col_language+"='"+language+"'"
                        ,
                        null, null, null, null);
                if (mCursor2.moveToFirst()) {

                    bmNode = new NoteItem();
                    bmNode.setNodeType(2);
                    bmNode.setGuidelineID(mCursor2.getString(mCursor2
                            .getColumnIndex(tbl_notes_col_guidelineID)));

                    NavigationBarColors parentPageDesign = null;
                    NavigationBarColors childPageDesign = null;
                    try {
                        GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(
                                context, bmNode.getGuidelineID());
                        parentPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(0);
                        // In this multilingual branch, child styling uses design entry 1, where
                        // the single-language branch uses entry 2.
                        childPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(1);
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentPageDesign != null) {
                        bmNode.setParentBgDrawble(parentPageDesign
                                .getListItemBgColor()[0]);
                        bmNode.setParentFontFamily(parentPageDesign
                                .getTextFontFamily());
                        bmNode.setParentTextColor(parentPageDesign.getTextColor());
                        bmNode.setParentFontWeight(parentPageDesign.getFontWeight());
                        if (parentPageDesign.getStickerColor() != null && parentPageDesign.getStickerColor().length > 0) {
                            bmNode.setStickerColor(parentPageDesign.getStickerColor()[0]);
                        }
                        }

                    if (childPageDesign != null) {
                        bmNode.setChildBgDrawble(childPageDesign
                                .getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childPageDesign.getTextColor());
                        bmNode.setChildFontFamily(childPageDesign
                                .getTextFontFamily());
                        bmNode.setChildFontWeight(childPageDesign.getFontWeight());
                    }

                    bmNode.setItemType(Integer.parseInt(mCursor2
                            .getString(mCursor2
                                    .getColumnIndex(tbl_notes_col_itemType))));
                    // This branch also sets the guideline name. Every row is listed with its
                    // stored name and text, without any index lookup.
                    bmNode.setGuidelineName(downloadedGuidelineList.get(glset).getGuidelineName());
                    bmNode.setChapterName(downloadedGuidelineList.get(glset).getGuidelineName());
                    bmNode.setNoteChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.setNoteDeleteStatusList(new ArrayList<Integer>());
                    bmNode.setNoteTextList(new ArrayList<String>());
                    bmNode.setDeleteGroup(0);

                    do {
                        try {
                            bmNode.getNoteChapterHtmlPageNumber().add(mCursor2
                                    .getString(mCursor2
                                            .getColumnIndex(tbl_notes_col_chapterNumber)));
                            bmNode.getNoteDeleteStatusList().add(0);
                            bmNode.getNoteChapterNameList().add(
                                    mCursor2.getString(mCursor2
                                            .getColumnIndex(tbl_notes_col_chapterName)));
                            bmNode.getNoteTextList().add(
                                    mCursor2.getString(mCursor2
                                            .getColumnIndex(tbl_notes_col_noteText)));
                        } catch (Exception e) {
                            LogCatManager.printLog(e);
                        }
                    } while (mCursor2.moveToNext());
                }
                if (bmNode != null && bmNode.getNoteChapterNameList().size() != 0)
                    notesList.add(bmNode);
            }

            closeCursor(mCursor2);
            closeDB(db);
            return notesList;

        }
    }

    /**
     * Give all downloaded Content BMGS notes with properties
     *
     * @return A list of NoteItem that are from content
     */
    public synchronized ArrayList<NoteItem> giveAllContentNotes(String itemType, String language) {
        // Content-note counterpart of giveAllNotes, with an item-type filter, a disable list and
        // clean-up of unknown pages for guidelines that have a CMS key.
        ArrayList<NoteItem> notesList = new ArrayList<NoteItem>();
        ArrayList<GuidelineItem> downloadedGuidelineList = getAllDownloadedGuidelines();
        SQLiteDatabase db = this.getWritableDatabase();

        if(!Constants.isMultilingual) {

            for (int glset = 0; glset < downloadedGuidelineList.size(); glset++) {

                // The stored context is cast to AppCompatActivity, so the singleton must have been
                // created from an activity of that type. Otherwise a ClassCastException escapes on
                // the first guideline processed.
                if (NotesBehavior.getInstance((AppCompatActivity) context).getDisableNotesCreationOnGuidelinesList() != null
                        && NotesBehavior.getInstance((AppCompatActivity) context).getDisableNotesCreationOnGuidelinesList().size() > 0
                        && NotesBehavior.getInstance((AppCompatActivity) context).getDisableNotesCreationOnGuidelinesList().contains(downloadedGuidelineList.get(glset).getGuidelineID())) {
                    continue;
                }

                bmNode = null;

                // deleteNote below closes the database when it removes a note
                db = this.getWritableDatabase();
                mCursor2 = db.query(tbl_notes,
                        new String[]{
                                tbl_notes_col_guidelineID,
                                tbl_notes_col_chapterNumber,
                                tbl_notes_col_chapterName,
                                tbl_notes_col_noteText,
                                tbl_notes_col_itemType},
                        tbl_notes_col_guidelineID + "='"
                                + downloadedGuidelineList.get(glset).getGuidelineID()
                                + "'" + " and " + tbl_notes_col_itemType + "='"
                                + itemType + "'", null, null, null,
                        null);
                if (mCursor2.moveToFirst()) {

                    bmNode = new NoteItem();
                    bmNode.setNodeType(2);
                    bmNode.setGuidelineID(mCursor2.getString(mCursor2
                            .getColumnIndex(tbl_notes_col_guidelineID)));

                    NavigationBarColors parentPageDesign = null;
                    NavigationBarColors childPageDesign = null;
                    try {
                        GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(
                                context, bmNode.getGuidelineID());
                        parentPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(0);
                        childPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(2);
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentPageDesign != null) {
                        bmNode.setParentBgDrawble(parentPageDesign
                                .getListItemBgColor()[0]);
                        bmNode.setParentFontFamily(parentPageDesign
                                .getTextFontFamily());
                        bmNode.setParentTextColor(parentPageDesign.getTextColor());
                        bmNode.setParentFontWeight(parentPageDesign.getFontWeight());
                        bmNode.setColorCodeParent(parentPageDesign.getColorCode());
                        bmNode.setParentFontSize(parentPageDesign.getTextSize());
                        bmNode.setEnableSticker(parentPageDesign.isEnableSticker());
                        bmNode.setStickerOnLeft(parentPageDesign.isStickerOnLeft());
                        bmNode.setStickerOnRight(parentPageDesign.isStickerOnRight());
                        if (parentPageDesign.getStickerColor() != null && parentPageDesign.getStickerColor().length > 0) {
                            bmNode.setStickerColor(parentPageDesign.getStickerColor()[0]);
                        }
                    }

                    if (childPageDesign != null) {
                        bmNode.setChildBgDrawble(childPageDesign
                                .getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childPageDesign.getTextColor());
                        bmNode.setChildFontFamily(childPageDesign
                                .getTextFontFamily());
                        bmNode.setChildFontWeight(childPageDesign.getFontWeight());
                        bmNode.setColorCodeChild(childPageDesign.getColorCode());
                        bmNode.setChildFontSize(childPageDesign.getTextSize());
                    }
                    bmNode.setItemType(Integer.parseInt(mCursor2
                            .getString(mCursor2
                                    .getColumnIndex(tbl_notes_col_itemType))));
                    bmNode
                            .setChapterName(downloadedGuidelineList
                                    .get(glset)
                                    .getGuidelineName());
                    bmNode
                            .setNoteChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.setNoteDeleteStatusList(new ArrayList<Integer>());
                    /**
                     * Item type (1: content, 2: interactive tool) of each child note.*/
                    bmNode.setChildItemTypeList(new ArrayList<Integer>());
                    bmNode.setNoteTextList(new ArrayList<String>());
                    bmNode.setDeleteGroup(0);

                    do {
                        try {
                            String chapterNumber = mCursor2.getString(mCursor2
                                    .getColumnIndex(tbl_notes_col_chapterNumber));
                            if (DynamicTocLoader.getIndexTOCItemHashMap() != null) {
                                if (DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                                    TocItem temp_tocItem = DynamicTocLoader
                                            .getIndexTOCItemHashMap()
                                            .get(chapterNumber);

                                    if (temp_tocItem != null) {
                                        // Child item type is 1 for every page found in the TOC
                                        // index. Tool pages are not looked up here, so pages known
                                        // only to the tool index fall into the branch below.
                                        bmNode.getChildItemTypeList().add(1);
                                        bmNode.getNoteChapterHtmlPageNumber().add(chapterNumber);

                                        bmNode.getNoteDeleteStatusList().add(0);

                                        String chapterNameStr = mCursor2.getString(mCursor2
                                                .getColumnIndex(tbl_notes_col_chapterName));
                                        if (temp_tocItem.getLastbarHeader() != null
                                                && temp_tocItem.getLastbarHeader().length() > 0) {
                                            bmNode.getNoteChapterNameList().add(
                                                    temp_tocItem.getLastbarHeader());
                                        } else if (chapterNameStr != null && chapterNameStr.length() > 0) {
                                            bmNode.getNoteChapterNameList().add(chapterNameStr);
                                        }

                                        bmNode.getNoteTextList().add(
                                                mCursor2.getString(mCursor2
                                                        .getColumnIndex(tbl_notes_col_noteText)));
                                    } else {
                                        /**
                                         * If guideline is downloaded via CMS Id then it cannot
                                         * have notes of type interactive tool. Thus we are
                                         * going to delete them automatically for those guidelines.
                                         */
                                        if (downloadedGuidelineList.get(glset).getCMSUniqueKey() != null
                                                && downloadedGuidelineList.get(glset).getCMSUniqueKey().length() >= 1) {
                                            // For a guideline with a CMS key, a note on a page
                                            // missing from the TOC index is deleted through
                                            // deleteNote with item type 1, and the note is not
                                            // listed. When this method is called with item type 2,
                                            // that delete matches no row, since it asks for item
                                            // type 1.
                                            String notesChapterNumber = mCursor2.getString(mCursor2
                                                    .getColumnIndex(tbl_notes_col_chapterNumber));
                                            /*Skip rows without a chapter number*/
                                            if (notesChapterNumber != null &&
                                                    notesChapterNumber.length() > 0) {
                                                deleteNote(notesChapterNumber, mCursor2.getString(mCursor2
                                                                .getColumnIndex(tbl_notes_col_guidelineID)),
                                                        "1", Constants.LANGUAGE_NAME);
                                            }
                                        } else {
                                            // Guidelines without a CMS key keep the note. Its
                                            // page, status and text are always added, and its name
                                            // only when the stored name is non-empty.
                                            bmNode.getNoteDeleteStatusList().add(0);
                                            bmNode.getNoteChapterHtmlPageNumber().add(chapterNumber);
                                            String chapterNameStr = mCursor2.getString(mCursor2
                                                    .getColumnIndex(tbl_notes_col_chapterName));
                                            if (chapterNameStr != null && chapterNameStr.length() > 0) {
                                                bmNode.getNoteChapterNameList().add(chapterNameStr);
                                            }
                                            bmNode.getNoteTextList().add(
                                                    mCursor2.getString(mCursor2
                                                            .getColumnIndex(tbl_notes_col_noteText)));
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogCatManager.printLog(e);
                        }
                    } while (mCursor2.moveToNext());
                }
                // Groups that ended with no names are not returned.
                if (bmNode != null
                        && bmNode.getNoteChapterNameList().size() != 0)
                    notesList.add(bmNode);
            }

            closeCursor(mCursor2);
            closeDB(db);
            return notesList;
        }else{
            //if language ==true


            for (int glset = 0; glset < downloadedGuidelineList.size(); glset++) {

                bmNode = null;

                // Multilingual query with guideline, item type and language. Every row is listed
                // from its stored columns without index lookups or deletions.
                mCursor2 = db.query(
                        tbl_notes, new String[] {
                                tbl_notes_col_guidelineID,
                                tbl_notes_col_chapterNumber,
                                tbl_notes_col_chapterName,
                                tbl_notes_col_noteText,
                                tbl_notes_col_itemType },
                        tbl_notes_col_guidelineID + "='"
                                + downloadedGuidelineList.get(glset).getGuidelineID()
                                + "'"
                                + " and "
                                + tbl_notes_col_itemType
                                + "='" + itemType + "'"
                        +" and "
                        +tbl_col_language+"='"+language+"'"
                        ,null, null, null, null);
                if (mCursor2.moveToFirst()) {

                    bmNode = new NoteItem();
                    bmNode.setNodeType(2);
                    bmNode.setGuidelineID(mCursor2.getString(mCursor2
                            .getColumnIndex(tbl_notes_col_guidelineID)));

                    NavigationBarColors parentPageDesign = null;
                    NavigationBarColors childPageDesign = null;
                    try {
                        GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(
                                context, bmNode.getGuidelineID());
                        parentPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(0);
                        // Child styling comes from design entry 1 on this path.
                        childPageDesign = guidelineTOCItemDesign
                                .getNavigationBarColorsArrayList().get(1);
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentPageDesign != null) {
                        bmNode.setParentBgDrawble(parentPageDesign
                                .getListItemBgColor()[0]);
                        bmNode.setParentFontFamily(parentPageDesign
                                .getTextFontFamily());
                        bmNode.setParentTextColor(parentPageDesign.getTextColor());
                        bmNode.setParentFontWeight(parentPageDesign.getFontWeight());
                        if (parentPageDesign.getStickerColor() != null && parentPageDesign.getStickerColor().length > 0) {
                            bmNode.setStickerColor(parentPageDesign.getStickerColor()[0]);
                        }
                        }

                    if (childPageDesign != null) {
                        bmNode.setChildBgDrawble(childPageDesign
                                .getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childPageDesign.getTextColor());
                        bmNode.setChildFontFamily(childPageDesign
                                .getTextFontFamily());
                        bmNode.setChildFontWeight(childPageDesign.getFontWeight());
                    }
                    bmNode.setItemType(Integer.parseInt(mCursor2
                            .getString(mCursor2
                                    .getColumnIndex(tbl_notes_col_itemType))));
                    bmNode.setGuidelineName(downloadedGuidelineList.get(glset).getGuidelineName());
                    bmNode.setChapterName(downloadedGuidelineList.get(glset).getGuidelineName());
                    bmNode.setNoteChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.setNoteDeleteStatusList(new ArrayList<Integer>());
                    bmNode.setNoteTextList(new ArrayList<String>());
                    bmNode.setDeleteGroup(0);

                    do {
                        try {
                            bmNode.getNoteChapterHtmlPageNumber().add(mCursor2
                                    .getString(mCursor2
                                            .getColumnIndex(tbl_notes_col_chapterNumber)));
                            bmNode.getNoteDeleteStatusList().add(0);
                            bmNode.getNoteChapterNameList().add(
                                    mCursor2.getString(mCursor2
                                            .getColumnIndex(tbl_notes_col_chapterName)));
                            bmNode.getNoteTextList().add(
                                    mCursor2.getString(mCursor2
                                            .getColumnIndex(tbl_notes_col_noteText)));
                        } catch (Exception e) {
                            LogCatManager.printLog(e);
                        }
                    } while (mCursor2.moveToNext());
                }
                if (bmNode != null && bmNode.getNoteChapterNameList().size() != 0)
                    notesList.add(bmNode);
            }

            closeCursor(mCursor2);
            closeDB(db);
            return notesList;
        }
    }

    /**
     * Give all interactive tool notes with properties
     *
     * @return A list of NoteItem
     */
    public ArrayList<NoteItem> giveAllToolNotes(String itemType, String language) {
        // Tool notes are returned one NoteItem per row, not grouped by guideline, and styled from
        // tool design entry 1.
        ToolTOCItemDesign toolTocItemDesignObj = ToolTOCItemDesign
                .getInstance(context);

        if(!Constants.isMultilingual) {

            ArrayList<NoteItem> notesList = new ArrayList<NoteItem>();

            // Reads notes of the item type across all guidelines. The cursor is kept in mCursor.
            mCursor = this.getWritableDatabase().query(
                    tbl_notes, new String[]{
                            tbl_notes_col_guidelineID,
                            tbl_notes_col_chapterNumber,
                            tbl_notes_col_chapterName,
                            tbl_notes_col_noteText,
                            tbl_notes_col_itemType},
                    tbl_notes_col_itemType + "='" + itemType + "'",
                    null, null, null, null);
            TocItem tocItem = null;

            while (mCursor.moveToNext()) {

                bmNode = null;
                // Only pages present in the tool index are kept. The index is dereferenced without
                // a null check, so it must be loaded first.
                tocItem = DynamicTocLoader.getIndexToolItemHashMap().get(
                        mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterNumber)));
                if (tocItem != null) {
                    bmNode = new NoteItem();
                    bmNode.setNodeType(2);
                    bmNode.setItemType(2);
                    bmNode.setGuidelineID(mCursor.getString(mCursor
                            .getColumnIndex(tbl_bookmarks_col_guidelineID)));
                    bmNode
                            .setParentBgDrawble(toolTocItemDesignObj
                                    .getNavigationBarColorsArrayList().get(1)
                                    .getListItemBgColor()[0]);
                    bmNode
                            .setChildBgDrawble(toolTocItemDesignObj
                                    .getNavigationBarColorsArrayList().get(1)
                                    .getListItemBgColor()[0]);
                    bmNode
                            .setParentTextColor(toolTocItemDesignObj
                                    .getNavigationBarColorsArrayList().get(1)
                                    .getTextColor());
                    bmNode
                            .setChildTextColor(toolTocItemDesignObj
                                    .getNavigationBarColorsArrayList().get(1)
                                    .getTextColor());
                    bmNode
                            .setChildFontFamily(toolTocItemDesignObj
                                    .getNavigationBarColorsArrayList().get(1)
                                    .getTextFontFamily());
                    bmNode
                            .setParentFontFamily(toolTocItemDesignObj
                                    .getNavigationBarColorsArrayList().get(1)
                                    .getTextFontFamily());
                    // Parent and child font sizes are set only in this branch.
                    bmNode.setParentFontSize(toolTocItemDesignObj
                            .getNavigationBarColorsArrayList().get(1)
                            .getTextSize());
                    bmNode.setChildFontSize(toolTocItemDesignObj
                            .getNavigationBarColorsArrayList().get(1)
                            .getTextSize());
                    bmNode.setColorCodeParent(toolTocItemDesignObj
                            .getNavigationBarColorsArrayList().get(1)
                            .getColorCode());
                    bmNode.setChapterNumber(mCursor.getString(mCursor
                            .getColumnIndex(tbl_notes_col_chapterNumber)));
                    String chapterNameStr = (mCursor.getString(mCursor
                            .getColumnIndex(tbl_notes_col_chapterName)));
                    // Tool header first, then stored name. A note with neither is dropped by the
                    // filter below.
                    if (tocItem.getLastbarHeader() != null
                            && tocItem.getLastbarHeader().length() > 0) {
                        bmNode.setChapterName(tocItem.getLastbarHeader());
                    } else if (chapterNameStr != null
                            && chapterNameStr.length() > 0) {
                        bmNode.setChapterName(chapterNameStr);
                    }

                    bmNode.setNoteText(mCursor.getString(mCursor
                            .getColumnIndex(tbl_notes_col_noteText)));
                    bmNode.setNoteChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.setNoteDeleteStatusList(new ArrayList<Integer>());
                    bmNode.setChildItemTypeList(new ArrayList<Integer>());
                    bmNode.setDeleteGroup(0);
                    if (bmNode != null) {
                        if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0)
                            notesList.add(bmNode);
                    }
                }
            }

            return notesList;
        }else{
            //if language ==true
            ArrayList<NoteItem> notesList = new ArrayList<NoteItem>();

            mCursor = this.getWritableDatabase().query(
                    tbl_notes, new String[]{
                            tbl_notes_col_guidelineID,
                            tbl_notes_col_chapterNumber,
                            tbl_notes_col_chapterName,
                            tbl_notes_col_noteText,
                            tbl_notes_col_itemType},
                    tbl_notes_col_itemType + "='" + itemType +  "'"+" and "+tbl_col_language+"='"+language+"'",
                    null, null, null, null);

            // Multilingual branch: every row of this item type and language becomes a note, and it
            // is kept only when its stored name is non-empty.
            while (mCursor.moveToNext()) {

                bmNode = null;

                bmNode = new NoteItem();
                bmNode.setNodeType(2);
                bmNode.setItemType(2);
                bmNode.setGuidelineID(mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_guidelineID)));
                bmNode
                        .setParentBgDrawble(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getListItemBgColor()[0]);
                bmNode
                        .setChildBgDrawble(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getListItemBgColor()[0]);
                bmNode
                        .setParentTextColor(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextColor());
                bmNode
                        .setChildTextColor(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextColor());
                bmNode
                        .setChildFontFamily(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextFontFamily());
                bmNode
                        .setParentFontFamily(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getTextFontFamily());
                bmNode
                        .setColorCodeParent(toolTocItemDesignObj
                                .getNavigationBarColorsArrayList().get(1)
                                .getColorCode());
                bmNode.setChapterNumber(mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_chapterNumber)));
                bmNode.setChapterName(mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_chapterName)));
                bmNode.setNoteText(mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_noteText)));
                bmNode.setNoteChapterHtmlPageNumber(new ArrayList<String>());
                bmNode.setNoteChapterNameList(new ArrayList<String>());
                bmNode.setNoteDeleteStatusList(new ArrayList<Integer>());
                bmNode.setDeleteGroup(0);
                if (bmNode != null) {
                    if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0)
                        notesList.add(bmNode);
                }
            }

            return notesList;

        }
    }

    /**
     * Returns the text of the first matching note, or an empty string when none matches.
     * Single-language matching ignores language; the multilingual branch adds it to the key.
     */
    public String getNoteText(String chapterNumber, String guidelineID,String itemType, String language) {

        if(!Constants.isMultilingual) {
            String noteText = "";
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, new String[] { tbl_notes_col_noteText },
                    tbl_notes_col_chapterNumber + "='" + chapterNumber + "'" + " and " + tbl_notes_col_guidelineID + "='"
                            + guidelineID + "'" + " and " + tbl_notes_col_itemType + "='" + itemType + "'", null, null, null, null);

            success = mCursor.moveToFirst();
            if (success) {
                // Column 0 is noteText, the only column in the projection.
                noteText = mCursor.getString(0);
            }
            closeCursor(mCursor);
            closeDB(db);
            return noteText;
        }else{
            //language=true;
            String noteText = "";
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, new String[] { tbl_notes_col_noteText },
                    tbl_notes_col_chapterNumber + "='" + chapterNumber + "'" + " and "
                            + tbl_notes_col_guidelineID + "='"+ guidelineID + "'"
                            + " and " + tbl_notes_col_itemType + "='" + itemType + "'"
                            + " and " + tbl_col_language + "='" + language + "'",
                null, null, null, null);

            success = mCursor.moveToFirst();
            if (success) {
                noteText = mCursor.getString(0);
            }
            closeCursor(mCursor);
            closeDB(db);
            return noteText;
        }
    }

    /**
     * Makes you check whether a html page is noted or not.
     *
     * @param chapterNumber
     * @return Returns true if the html page is noted in the databse. Else
     *         returns false.
     */
    public boolean isNoted(String chapterNumber, String guidelineID,
                           String itemType, String language){

        // When a row matches, the method returns at once and leaves mCursor open on that row,
        // which updateNoteText then reads. When nothing matches, the cursor and database are
        // closed before returning false.
        boolean isNoted = false;
        if(!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes,
                    new String[]{tbl_notes_col_noteText},

                    tbl_notes_col_chapterNumber + "='" + chapterNumber + "'" + " and " + tbl_notes_col_guidelineID + "='"
                            + guidelineID + "'" + " and " + tbl_notes_col_itemType + "='"
                            + itemType + "'", null, null, null,
                    null);
            isNoted = mCursor.moveToFirst();
            if (isNoted) {
                return isNoted;
            }
            closeCursor(mCursor);
            closeDB(db);
            return isNoted;
        }else{
            //langauage=true;

            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes,
                    new String[]{tbl_notes_col_noteText},

                    tbl_notes_col_chapterNumber + "='" + chapterNumber + "'"
                            + " and " + tbl_notes_col_guidelineID + "='"
                            + guidelineID + "'" + " and "
                            + tbl_notes_col_itemType + "='"
                            + itemType + "'" + " and "
                            + tbl_col_language + "='"
                            + language + "'",
                    null, null, null,
                    null);
            isNoted = mCursor.moveToFirst();
            if (isNoted) {
                return isNoted;
            }
            closeCursor(mCursor);
            closeDB(db);
            return isNoted;
        }
    }

    /**
     * Deletes every note of one item type for a guideline and returns the count. The multilingual
     * branch limits the delete to the given language.
     */
    public int deleteNotesGroup(String guidelineID, String itemType, String language) {

        if(!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();
            int num = db.delete(tbl_notes, tbl_notes_col_guidelineID + "='" + guidelineID + "'" + " and " + tbl_notes_col_itemType + "='"
                    + itemType + "'",null);
            closeDB(db);
            return num;
        }else {
            //if language ==true
            SQLiteDatabase db = this.getWritableDatabase();
            int num = db.delete(tbl_notes,  tbl_notes_col_guidelineID + "='" + guidelineID + "'" + " and " + tbl_notes_col_itemType + "='" + itemType + "'" + " and " + tbl_col_language
                    + "='" + language + "'",null);
            closeDB(db);
            return num;

        }
    }

    /**
     * Removes the note for one page and returns how many rows were deleted: normally 0 or 1, more
     * when duplicates share the key. giveAllContentNotes calls it while walking its own cursor in
     * mCursor2, which this method does not touch.
     */
    public synchronized int deleteNote(String chapterNumber,String guidelineID, String itemType, String language) {

        if(!Constants.isMultilingual){

            SQLiteDatabase db = this.getWritableDatabase();
            int num = db.delete(tbl_notes, tbl_notes_col_guidelineID + "='" + guidelineID + "'" + " and " + tbl_notes_col_chapterNumber + "='" + chapterNumber + "'" + " and " + tbl_notes_col_itemType + "='"
                    + itemType + "'", null);
            closeDB(db);
            return num;
        }else{
            //if language ==true
            SQLiteDatabase db = this.getWritableDatabase();
            int num = db.delete(tbl_notes,  tbl_notes_col_guidelineID + "='" + guidelineID + "'" + " and " + tbl_notes_col_chapterNumber + "='" + chapterNumber + "'" + " and "
                    + tbl_notes_col_itemType + "='" + itemType + "'" + " and " + tbl_col_language + "='" + language + "'", null);
            closeDB(db);
            return num;

        }
    }

    /**
     * Unlike addBookmark this never inserts. It removes the bookmark for one page and returns the
     * count removed.
     */
    public synchronized int deleteContentToolBookmark(String chapterNumber, String guidelineID, String itemType, String language) {

        if(!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();
            int num = db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "='" + guidelineID + "'" + " and " + tbl_bookmarks_col_chapterNumber + "='" + chapterNumber + "'" + " and " + tbl_bookmarks_col_itemType + "='"
                    + itemType + "'",null);
            closeDB(db);
            return num;
        }else
        {
            //if language==true;
            SQLiteDatabase db = this.getWritableDatabase();
            int num = db.delete(tbl_bookmarks,  tbl_bookmarks_col_guidelineID + "='" + guidelineID + "'" + " and " + tbl_bookmarks_col_chapterNumber + "='" + chapterNumber + "'" + " and " + tbl_bookmarks_col_itemType + "='" + itemType + "'" + " and " + tbl_col_language + "='" + language + "'", null);
            closeDB(db);
            return num;
        }
    }


    /**
     * This method will delete bookmarks of all the
     * user against a particular guideline ID
     *
     * @param guidelineID
     * @return
     */
    public boolean deleteGuidelineBookmarks(String guidelineID, String language) {
        // Removes bookmarks of every item type for the guideline, and in multilingual mode only
        // those in the given language. It returns true whatever the row count.
        SQLiteDatabase db = this.getWritableDatabase();
        if(!Constants.isMultilingual) {
            db
                    .delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "='"
                            + guidelineID + "'", null);
        }else {
            db
                    .delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "='"
                            + guidelineID +  "'"+" and " +tbl_col_language +
                            "='" + language + "'", null);
        }
        closeDB(db);
        return true;
    }

    /**
     * @param itemType
     * @return
     */
    public boolean deleteContentInteractiveBookmarks(String
                                                             itemType) {
        // Deletes rows of the item type whose chapter number contains "interactive", in every
        // language. execSQL runs the statement at once and reports no count.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ tbl_bookmarks +" where " +tbl_col_itemType +
                "='" + itemType +  "' and " + tbl_bookmarks_col_chapterNumber + " like '%interactive%'");
        closeDB(db);
        return true;
    }

    /**
     * @param itemType
     * @return
     */
    public boolean deleteContentInteractiveNotes(String
                                                         itemType) {
        SQLiteDatabase db = this.getWritableDatabase();
        // rawQuery only prepares this DELETE. The moveToFirst call below steps the statement, and
        // that step is what removes the rows, so it must stay before the cursor is closed.
        Cursor cu =db.rawQuery("delete from "+ tbl_notes +" where " +tbl_notes_col_itemType +
                "='" +itemType +  "' and " +tbl_notes_col_chapterNumber + " like '%interactive%'", null);
        cu.moveToFirst();

        closeDB(db);
        cu.close();
        return true;
    }

    /**
     * This method will be delete the Notes of all the
     * user against a particular guideline ID
     *
     * @param guidelineID
     * @return
     */
    public synchronized boolean deleteGuidelineNotes(String guidelineID, String language) {
        // Removes notes of every item type for the guideline, and in multilingual mode only those
        // in the given language. It always returns true.
        SQLiteDatabase db = this.getWritableDatabase();
        if(!Constants.isMultilingual) {
            db
                    .delete(tbl_notes, tbl_notes_col_guidelineID + "='" + guidelineID
                            + "'", null);
        }else {
            db
                    .delete(tbl_notes, tbl_notes_col_guidelineID + "='"
                            + guidelineID + "'" +" and " + tbl_col_language +
                            "='" + language + "'", null);

        }
        closeDB(db);
        return true;
    }

    /**
     * This method will delete all Bookmark which
     * in whom chapter number is missing
     *
     * @return
     */
    public synchronized boolean scanBookmarks(String language) {

        // Deletes bookmarks whose chapter number is null; in single-language mode this covers
        // every language. delete returns a row count, so the result is false only when that count
        // equals -1, and removing zero rows still gives true.
        if(!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            long status = db
                    .delete(tbl_bookmarks,
                            tbl_bookmarks_col_chapterNumber
                                    + " IS NULL", null);
            closeDB(db);
            return (status == -1 ? false : true);
        }else{
            //if language==true;
            SQLiteDatabase db = this.getWritableDatabase();
            long status = db
                    .delete(tbl_bookmarks,
                            tbl_bookmarks_col_chapterNumber
                                    + " IS NULL and "+tbl_col_language + "='" + language + "'", null);
            closeDB(db);
            return (status == -1 ? false : true);
        }
    }

    /**
     * This method will delete all Bookmark which
     * in whom chapter number is missing
     *
     * @return
     */
    public synchronized boolean scanToolBookmarks(String language) {
        // Uses the same condition as the multilingual branch of scanBookmarks and applies the
        // language filter in both modes. Item type is not checked, so content bookmarks with a
        // null chapter number are removed too.
        SQLiteDatabase db = this.getWritableDatabase();
        long status = db
                .delete(tbl_bookmarks,
                        tbl_bookmarks_col_chapterNumber + " IS NULL and "+tbl_col_language + "='" + language +  "'", null);
        closeDB(db);
        return (status == -1 ? false : true);
    }

    /**
     * This method will delete all Notes which
     * in whom chapter number is missing
     *
     * @return
     */
    public synchronized boolean scanNotes(String language) {
        // Deletes notes with a null chapter number in the given language, whatever their item type
        // or the language mode.
        SQLiteDatabase db = this.getWritableDatabase();
        long status = db
                .delete(tbl_notes,
                        tbl_notes_col_chapterNumber + " IS NULL and "+tbl_col_language + "='" + language +  "'", null);
        closeDB(db);
        return (status == -1 ? false : true);
    }

    /**
     * This method will delete all Notes which
     * in whom chapter number is missing
     *
     * @return
     */
    public synchronized boolean scanToolNotes(String language) {
        // Same condition as scanNotes: null chapter number plus language, with no item-type term.
        SQLiteDatabase db = this.getWritableDatabase();
        long status = db
                .delete(tbl_notes,
                        tbl_notes_col_chapterNumber
                                + " IS NULL and "+tbl_col_language + "='" + language +  "'", null);
        closeDB(db);
        return (status == -1 ? false : true);
    }

    /**
     * Collects content bookmarks, item type 1, as JSON nodes. Columns are read by position in
     * projection order: 0 chapter number, 1 guideline id, 2 time stamp read as a long. Only the
     * cursor is closed here.
     */
    private JSONArray exportBookmarks() {
        JSONArray bookmarksArray = new JSONArray();
        Cursor cursor = this.getReadableDatabase().query(tbl_bookmarks,
                new String[]{tbl_bookmarks_col_chapterNumber, tbl_bookmarks_col_guidelineID, tbl_col_time_stamp},
                tbl_bookmarks_col_itemType + "='1'", null, null, null, null);
        while (cursor.moveToNext()) {
            // chapter_name gets the empty string. The chapter number fills the productNo parameter
            // and the guideline id fills htmlPage, so in the JSON product_no holds the chapter
            // number and htmlPage the guideline id.
            bookmarksArray.put(makeExportNode("", cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
        }
        cursor.close();
        return bookmarksArray;
    }

    /**
     * Content notes, item type 1, exported like bookmarks, with column 3, the note text, as an
     * extra field.
     */
    private JSONArray exportNotes() {
        JSONArray notesArray = new JSONArray();
        Cursor cursor = this.getReadableDatabase().query(tbl_notes,
                new String[]{tbl_notes_col_chapterNumber, tbl_notes_col_guidelineID, tbl_col_time_stamp, tbl_notes_col_noteText},
                tbl_notes_col_itemType + "='1'", null, null, null, null);
        while (cursor.moveToNext()) {
            notesArray.put(makeExportNode("", cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                    cursor.getString(3)));
        }
        cursor.close();
        return notesArray;
    }

    /**
     * Tool bookmarks, item type 2, exported with the same column-to-key placement as
     * exportBookmarks.
     */
    private JSONArray exportToolBookmarks() {
        JSONArray bookmarksArray = new JSONArray();
        Cursor cursor = this.getReadableDatabase().query(tbl_bookmarks,
                new String[]{tbl_bookmarks_col_chapterNumber, tbl_bookmarks_col_guidelineID, tbl_col_time_stamp},
                tbl_bookmarks_col_itemType + "='2'", null, null, null, null);
        while (cursor.moveToNext()) {
            bookmarksArray.put(makeExportNode("", cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
        }
        cursor.close();
        return bookmarksArray;
    }

    /**
     * Tool notes, item type 2, exported with the note text from column 3.
     */
    private JSONArray exportToolNotes() {
        JSONArray notesArray = new JSONArray();
        Cursor cursor = this.getReadableDatabase().query(tbl_notes,
                new String[]{tbl_notes_col_chapterNumber, tbl_notes_col_guidelineID, tbl_col_time_stamp, tbl_notes_col_noteText},
                tbl_notes_col_itemType + "='2'", null, null, null, null);
        while (cursor.moveToNext()) {
            notesArray.put(makeExportNode("", cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                    cursor.getString(3)));
        }
        cursor.close();
        return notesArray;
    }

    /**
     * Builds one export object with four keys. A JSONException stops filling at the failing key,
     * and the partly filled node is still returned.
     */
    private JSONObject makeExportNode(String chapterName, String productNo, String htmlPage, long timeStamp) {
        JSONObject node = new JSONObject();
        try {
            node.put("chapter_name", chapterName);
            node.put("htmlPage", htmlPage);
            node.put("product_no", productNo);
            node.put("timestamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return node;
    }

    private JSONObject makeExportNode(String chapterName, String productNo, String htmlPage, long timeStamp,
                                      String noteText) {
        // Adds notes_text to the four base keys. org.json treats a null value as a removal, so a
        // null note text leaves no notes_text key.
        JSONObject node = makeExportNode(chapterName, productNo, htmlPage, timeStamp);
        try {
            node.put("notes_text", noteText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return node;
    }

    /**
     * Assembles the sync payload: four arrays split by content or tool and by bookmark or note,
     * the device model from Build.MODEL, a fixed device key string and the email address passed
     * in. Each export opens its own readable cursor. A JSONException leaves the later keys out.
     */
    private JSONObject exportDatabaseForSync(String emailAddress) {
        JSONObject syncObject = new JSONObject();
        try {
            syncObject.put("BookmarksBackup", exportBookmarks());
            syncObject.put("NotesBackup", exportNotes());
            syncObject.put("ToolsBookmarksBackup", exportToolBookmarks());
            syncObject.put("ToolsNotesBackup", exportToolNotes());
            syncObject.put("deviceKey", "<device id>");
            syncObject.put("deviceName", Build.MODEL);
            syncObject.put("emailAddress", emailAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return syncObject;
    }

    /**
     * Runs each CREATE statement from ReadNBDataBaseSchema in list order. SQLiteOpenHelper calls
     * this inside its own transaction the first time the database file is created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        for (int i = 0; i < ReadNBDataBaseSchema.getInstance(context).getTableList().size(); i++) {
            db.execSQL(ReadNBDataBaseSchema.getInstance(context).getTableList().get(i));
        }
    }

    /**
     * Drops every table the schema names and recreates them through onCreate, whatever the old
     * version. No data is carried over, so an upgrade discards all bookmarks, notes and markers.
     * The loop bound comes from the statement list while names come from the name list, so both
     * lists must be equally long and in matching order.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        for (int i = 0; i < ReadNBDataBaseSchema.getInstance(context).getTableList().size(); i++) {
            db.execSQL("drop table if exists " + ReadNBDataBaseSchema.getInstance(context).getTableName().get(i));
        }

        onCreate(db);
    }

    /**
     * Closes the cursor passed in, doing nothing for null. The parameter shadows the field, so the
     * caller decides which cursor goes.
     */
    private void closeCursor(Cursor mCursor) {
        if (mCursor != null) {
            mCursor.close();
        }
    }

    /**
     * Closes only an open database, so a second call on the same object does nothing.
     */
    private void closeDB(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Runs any SQL string and returns two cursors. Index 0 holds the result cursor when it has at
     * least one row, otherwise null. Index 1 is a one-column message cursor holding Success or the
     * exception text. Success is added before getCount runs, so if counting throws, the message
     * cursor holds Success followed by the error.
     */
    public ArrayList<Cursor> getData(String Query) {
        SQLiteDatabase myDB = this.getWritableDatabase();
        String[] columns = new String[]{"message"};
        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
        MatrixCursor Cursor2 = new MatrixCursor(columns);
        alc.add(null);
        alc.add(null);

        try {
            Cursor Cursor1 = myDB.rawQuery(Query, null);

            Cursor2.addRow(new Object[]{"Success"});

            alc.set(1, Cursor2);
            // getCount makes the query run. moveToFirst leaves the returned cursor on its first
            // row.
            if (null != Cursor1 && Cursor1.getCount() > 0) {
                alc.set(0, Cursor1);
                Cursor1.moveToFirst();

                return alc;
            }
            return alc;
        } catch (SQLException sqlEx) {
            Log.d("printing exception", sqlEx.getMessage());
            Cursor2.addRow(new Object[]{"" + sqlEx.getMessage()});
            alc.set(1, Cursor2);
            return alc;
        } catch (Exception ex) {

            Log.d("printing exception", ex.getMessage());
            Cursor2.addRow(new Object[]{"" + ex.getMessage()});
            alc.set(1, Cursor2);
            return alc;
        }
    }

    /**
     * Gives the most recent bookmarks of downloaded guidelines,
     * newest first, up to the given limit.
     */
    public ArrayList<BookmarkItem> giveLastBookmarks(int limit) {

        // Walks every bookmark row from last to first without an ORDER BY, so "most recent"
        // follows the order in which SQLite returns rows. Only rows whose guideline is downloaded
        // produce a node. Each such node counts toward limit whether or not it gets a name, and
        // only named nodes are returned.
        ArrayList<BookmarkItem> lb = new ArrayList<BookmarkItem>();

        SQLiteDatabase db = this.getWritableDatabase();

        mCursor2 = db.query(tbl_bookmarks, new String[] {
                tbl_bookmarks_col_guidelineID, tbl_bookmarks_col_chapterNumber,
                tbl_bookmarks_col_chapterName }, null, null, null,
                null, null);

        if (mCursor2 != null) {
            if (mCursor2.moveToLast()) {
                // Example: limit 2, and rows from the end are A (not downloaded), B (downloaded,
                // page in neither index) and C (downloaded, found). A is skipped without counting;
                // B counts as 1 but is not returned; C counts as 2 and is returned. Earlier rows
                // are still visited but ignored, so the result holds one item.
                int lq = 0;
                do {
                    if (lq < limit) {
                        BookmarkItem bmNode = null;
                        if (isGlDownloaded(mCursor2.getString(0))) {
                            bmNode = new BookmarkItem();
                            bmNode.setNodeType(1);
                            // Item type is fixed at 1, and tool design entry 1 styles every node
                            // here, content pages included.
                            bmNode.setItemType(1);
                            bmNode.setGuidelineID(mCursor2.getString(0));
                            ToolTOCItemDesign toolTocItemDesignObj = ToolTOCItemDesign
                                    .getInstance(context);
                            if (toolTocItemDesignObj != null) {
                                bmNode
                                        .setParentBgDrawble(toolTocItemDesignObj
                                                .getNavigationBarColorsArrayList().get(1)
                                                .getListItemBgColor()[0]);
                                bmNode
                                        .setChildBgDrawble(toolTocItemDesignObj
                                                .getNavigationBarColorsArrayList().get(1)
                                                .getListItemBgColor()[0]);
                                bmNode
                                        .setParentTxtColor(toolTocItemDesignObj
                                                .getNavigationBarColorsArrayList().get(1)
                                                .getTextColor());
                                bmNode
                                        .setChildTextColor(toolTocItemDesignObj
                                                .getNavigationBarColorsArrayList().get(1)
                                                .getTextColor());
                                bmNode
                                        .setChildFontFamily(toolTocItemDesignObj
                                                .getNavigationBarColorsArrayList().get(1)
                                                .getTextFontFamily());
                                bmNode
                                        .setParentFontFamily(toolTocItemDesignObj
                                                .getNavigationBarColorsArrayList().get(1)
                                                .getTextFontFamily());
                                bmNode
                                        .setColorCodeParent(toolTocItemDesignObj
                                                .getNavigationBarColorsArrayList().get(1)
                                                .getColorCode());
                            }
                            bmNode
                                    .setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                            bmNode
                                    .setBookmarkChapterNameList(new ArrayList<String>());
                            bmNode
                                    .setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                            bmNode.setDeletedGroup(0);
                            try {
                                // Holds column 1, the chapter number. A value starting with
                                // "interactive" is looked up in the tool index and anything else
                                // in the TOC index. A null value throws here and is caught,
                                // leaving the node without a name.
                                String chapterNameStr = mCursor2.getString(1);
                                TocItem tocItem;
                                if (chapterNameStr.startsWith("interactive")) {
                                    tocItem = DynamicTocLoader
                                            .getIndexToolItemHashMap().get(
                                                    chapterNameStr);
                                } else {
                                    tocItem = DynamicTocLoader
                                            .getIndexTOCItemHashMap().get(
                                                    chapterNameStr);
                                }

                                if (tocItem != null) {
                                    // When the header is empty, the page is still listed but the
                                    // name list stays empty, so the node is counted toward the
                                    // limit but not returned.
                                    if (tocItem.getLastbarHeader() != null
                                            && tocItem.getLastbarHeader().length() > 0) {
                                        bmNode.getBookmarkChapterNameList().add(
                                                tocItem.getLastbarHeader());
                                    }
                                    bmNode.getBookmarkChapterHtmlPageNumber()
                                            .add(chapterNameStr);

                                        bmNode.getBookmarkChapterDeleteStatus().add(0);
                                }
                            } catch (Exception e) {
                                LogCatManager.printLog(e);
                            }
                        }
                        if (bmNode != null) {
                            if (bmNode
                                    .getBookmarkChapterNameList().size() != 0)
                                lb.add(bmNode);
                            lq++;
                        }
                    }
                } while (mCursor2.moveToPrevious());
            }
        }
        closeCursor(mCursor2);
        closeDB(db);

        return lb;
    }

    /**
     * Creates the subject area table (last entry of the schema)
     * and stores the registration status.
     *
     * @param status
     */
    public void registerSubjectArea(int status) {
        // Each call runs the last schema statement and then inserts one more row, so repeated
        // registrations accumulate rows. isSubjectAreaRegistered reads only the first row
        // returned. Taking the last statement ties this method to the order of
        // ReadNBDataBaseSchema's list.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL(ReadNBDataBaseSchema.getInstance(context).getTableList().get(ReadNBDataBaseSchema.getInstance(context).getTableList().size() - 1));

        ContentValues cv = new ContentValues();
        cv.put(tbl_registered, status);
        db.insert(tbl_subjectAreaRegistered, null, cv);

        closeCursor(mCursor);
        closeDB(db);
    }

    /**
     *
     *
     * @return true for already subject area is registered
     */
    public synchronized boolean isSubjectAreaRegistered() {

        // Reads the registered value of the first row the unordered query yields. Only 1 counts as
        // registered; an empty table or any other value gives false.
        int state = 0;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor2 = db.query(tbl_subjectAreaRegistered, new String[] { tbl_registered },
                    null, null, null, null, null);

            if (mCursor2 != null) {
                if (mCursor2.moveToFirst()) {
                    state = mCursor2.getInt(mCursor2
                            .getColumnIndex(tbl_registered));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        mCursor2.close();
        return (state == 1 ? true : false);
    }

    //fetching all guidelines on the main screen
    public ArrayList<GuidelineItem> getAllTocDownloadedGuidelines() {
        // Delegates to HomeScreenDatabaseHandler; this class stores no guideline list of its own.
        return (HomeScreenDatabaseHandler.getInstance(context)
                .getAllTOCGuidelines());
    }

    //fetching all the downloaded guidelines
    private ArrayList<GuidelineItem> getAllDownloadedGuidelines() {
        // Source of the downloaded guidelines that the list builders and isNotesAvailable loop
        // over, fetched fresh on each call.
        return HomeScreenDatabaseHandler.getInstance(context)
                .getAllDownloadedGuidelines();
    }

    /**
     * Checks whether the guideline with the given id is downloaded.
     *
     * @param gId
     */
    private boolean isGlDownloaded(String gId) {
        // Delegates the download check for giveLastBookmarks to HomeScreenDatabaseHandler.
        return HomeScreenDatabaseHandler.getInstance(context)
                .isGuidelineDownloaded(gId);
    }

    /**
     * Maps the stored integer flag: 1 is true, and every other value, including 0 and -1, is
     * false.
     */
    boolean getBoolean(int value) {
        return value == 1;
    }

    /**
     * Inverse of getBoolean for the two boolean values: true becomes 1 and false becomes 0.
     */
    int getInt(boolean value) {
        return value ? 1 : 0;
    }

}
