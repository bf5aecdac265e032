/*
 * Keeps news items for an Android app in a local SQLite database with two tables that share one
 * set of columns, a bb table and a client table, plus per-item video download flags held in a
 * TemporaryDataManager. Methods that take a section argument use the bb table for 0; most use the
 * client table for any other value, but deleteAllNews empties the client table only for 1. Most
 * methods fetch a writable handle from SQLiteOpenHelper, run their queries or writes, close any
 * cursor they put in the shared mCursor field, and close the database before returning. The add
 * methods update or insert a row keyed on the news id. The read methods map rows into
 * NewsToolProfile objects. The bulk read-status and delete methods first read their rows through
 * those list methods.
 */
package org.zenmeto.bb_modules.newstool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import org.zenmeto.guidelines.TemporaryDataManager;

public class NewsDataBaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * version, which drops and recreates both tables, so all stored news is lost on each bump.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "database_news_tools";
    /**
     * Separate store for the per-news video downloading flags, keyed by news id and opened under
     * the same name as the database; the local SQLiteDatabase variables named db in the other
     * methods shadow this field, so only setVideoDownloading, setVideoDownloaded and
     * isVideoDownloading reach it.
     */
    private final TemporaryDataManager db;
    /**
     * Shared cursor slot: each method that queries assigns its cursor here and closes it before
     * closing the database, so no open cursor outlives the call that made it.
     */
    private Cursor mCursor;

    /**
     * Table used for section 0, and also by the methods without a client counterpart, such as the
     * video path and thumbnail updates, getAllVideoList, deleteOldNews and getNewsReadStatus.
     */
    private static final String tbl_newstool_bb_table_news_items = "newstool_bb_news_items";
    private static final String tbl_newstool_bb_table_news_items_col_id = "_id";
    private static final String tbl_newstool_bb_table_news_items_col_news_id = "_news_id";
    private static final String tbl_newstool_bb_table_news_items_col_news_section = "_news_section";
    private static final String tbl_newstool_bb_table_news_items_col_news_date = "_news_date";
    private static final String tbl_newstool_bb_table_news_items_col_news_title = "_news_title";
    private static final String tbl_newstool_bb_table_news_items_col_news_description = "_news_description";
    private static final String tbl_newstool_bb_table_news_items_col_news_type = "_news_type";
    private static final String tbl_newstool_bb_table_news_items_col_news_read_status = "_news_read_status";
    private static final String tbl_newstool_bb_table_news_items_col_news_video_thumb_image = "_news_video_thumbnail";
    private static final String tbl_newstool_bb_table_news_items_col_news_video_downloaded_path = "_news_video_downloaded_device_path";
    private static final String tbl_newstool_bb_table_news_items_col_extra_1 = "_news_extracol_1";
    private static final String tbl_newstool_bb_table_news_items_col_extra_2 = "_news_extracol_2";
    private static final String tbl_newstool_bb_table_news_items_col_extra_3 = "_news_extracol_3";

    /**
     * The news id column has no unique constraint; the add methods update every row with a
     * matching id when one exists and insert only when none does. The read status is the only
     * integer column besides _id.
     */
    private static final String tbl_newstool_bb_table_news_items_create_statement = "create table "
            + tbl_newstool_bb_table_news_items + " (" +
            tbl_newstool_bb_table_news_items_col_id + " integer primary key autoincrement, " +
            tbl_newstool_bb_table_news_items_col_news_id + " text null, "
            + tbl_newstool_bb_table_news_items_col_news_section + " text null, "
            + tbl_newstool_bb_table_news_items_col_news_date + " text null, "
            + tbl_newstool_bb_table_news_items_col_news_title + " text null, "
            + tbl_newstool_bb_table_news_items_col_news_description + " text null, "
            + tbl_newstool_bb_table_news_items_col_news_type + " text null, "
            + tbl_newstool_bb_table_news_items_col_news_video_thumb_image + " text null, "
            + tbl_newstool_bb_table_news_items_col_news_video_downloaded_path + " text null, "
            + tbl_newstool_bb_table_news_items_col_news_read_status + " integer, "
            + tbl_newstool_bb_table_news_items_col_extra_1 + " text null, "
            + tbl_newstool_bb_table_news_items_col_extra_2 + " text null, "
            + tbl_newstool_bb_table_news_items_col_extra_3 + " text null "
            + ");";

    //// client side
    private static final String tbl_newstool_client_table_news_items = "newstool_client_news_items";
    /**
     * These column names repeat those of the bb table, so both tables share one schema and one
     * NewsToolProfile mapping, and only the table name constant tells them apart in queries.
     */
    private static final String tbl_newstool_client_table_news_items_col_id = "_id";
    private static final String tbl_newstool_client_table_news_items_col_news_id = "_news_id";
    private static final String tbl_newstool_client_table_news_items_col_news_section = "_news_section";
    private static final String tbl_newstool_client_table_news_items_col_news_date = "_news_date";
    private static final String tbl_newstool_client_table_news_items_col_news_title = "_news_title";
    private static final String tbl_newstool_client_table_news_items_col_news_description = "_news_description";
    private static final String tbl_newstool_client_table_news_items_col_news_type = "_news_type";
    private static final String tbl_newstool_client_table_news_items_col_news_read_status = "_news_read_status";
    private static final String tbl_newstool_client_table_news_items_col_news_video_thumb_image = "_news_video_thumbnail";
    private static final String tbl_newstool_client_table_news_items_col_news_video_downloaded_path = "_news_video_downloaded_device_path";
    private static final String tbl_newstool_client_table_news_items_col_extra_1 = "_news_extracol_1";
    private static final String tbl_newstool_client_table_news_items_col_extra_2 = "_news_extracol_2";
    private static final String tbl_newstool_client_table_news_items_col_extra_3 = "_news_extracol_3";

    /**
     * Same layout as the bb create statement; onCreate runs both, so a schema change has to be
     * made in both strings to keep the two mapping methods aligned.
     */
    private static final String tbl_newstool_client_table_news_items_create_statement = "create table "
            + tbl_newstool_client_table_news_items + " (" +
            tbl_newstool_client_table_news_items_col_id + " integer primary key autoincrement, " +
            tbl_newstool_client_table_news_items_col_news_id + " text null, "
            + tbl_newstool_client_table_news_items_col_news_section + " text null, "
            + tbl_newstool_client_table_news_items_col_news_date + " text null, "
            + tbl_newstool_client_table_news_items_col_news_title + " text null, "
            + tbl_newstool_client_table_news_items_col_news_description + " text null, "
            + tbl_newstool_client_table_news_items_col_news_type + " text null, "
            + tbl_newstool_client_table_news_items_col_news_video_thumb_image + " text null, "
            + tbl_newstool_client_table_news_items_col_news_video_downloaded_path + " text null, "
            + tbl_newstool_client_table_news_items_col_news_read_status + " integer, "
            + tbl_newstool_client_table_news_items_col_extra_1 + " text null, "
            + tbl_newstool_client_table_news_items_col_extra_2 + " text null, "
            + tbl_newstool_client_table_news_items_col_extra_3 + " text null "
            + ");";

    public NewsDataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The flag store is opened under DATABASE_NAME, the same name as the SQLite file passed to
        // super.
        db = new TemporaryDataManager(context, DATABASE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate once, on the first getWritableDatabase when the file
        // does not exist yet, and both tables are created in that single call.
        db.execSQL(tbl_newstool_bb_table_news_items_create_statement);
        db.execSQL(tbl_newstool_client_table_news_items_create_statement);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables before recreating them, so no rows, read states or
        // stored video paths survive an upgrade; "if exists" lets this run even when a table was
        // never created.
        db.execSQL("drop table if exists " + tbl_newstool_bb_table_news_items);
        db.execSQL("drop table if exists " + tbl_newstool_client_table_news_items);
        onCreate(db);

    }

    /**
     * The null check lets callers pass mCursor before it was ever assigned.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The helper reopens the database on the next getWritableDatabase call, so each method fetches
     * a fresh handle at its start.
     */
    private void closeDB(SQLiteDatabase db) {
        db.close();
    }

    // **************************** Operators Members ***********************

    synchronized long addNewsToolNewsItem(ArrayList<NewsToolProfile> profle, String newsId, String newsSection, String newsDate, String newsTitle,
                                          String newsDescription, String newsType, String newsThumbImage, String extraCol1, boolean newsReadStatus) {
        // Adds or updates one bb news item keyed by newsId. It returns the new row id from insert
        // or, on update, the number of rows changed. Being synchronized, it locks on this handler
        // together with the other synchronized methods.
        SQLiteDatabase db = this.getWritableDatabase();
        // Existence check: any row with this news id sends the call down the update branch.
        mCursor = db.query(tbl_newstool_bb_table_news_items, // table
                null, // columns to return
                tbl_newstool_bb_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsId)}, null, // group by
                null, // having
                null // order by
        );

        // The stored read status comes from the profile list. The loop has no break, so the last
        // entry whose id equals newsId ignoring case wins: for entries [A visited, a not visited]
        // and newsId "A" the flag ends false. With no match or a null list it stays false and 0 is
        // written.
        boolean isnew = false;
        if (profle != null && profle.size() > 0) {
            for (int i = 0; i < profle.size(); i++)
                if (profle.get(i).getId().equalsIgnoreCase(newsId))
                    isnew = profle.get(i).isIsvisited();
        }
        long rowId = 0;
        // moveToFirst is true only when the lookup found at least one row.
        if (mCursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put(tbl_newstool_bb_table_news_items_col_news_id, newsId);
            values.put(tbl_newstool_bb_table_news_items_col_news_section, newsSection);
            values.put(tbl_newstool_bb_table_news_items_col_news_date, newsDate);
            values.put(tbl_newstool_bb_table_news_items_col_news_title, newsTitle);
            values.put(tbl_newstool_bb_table_news_items_col_news_description, newsDescription);
            values.put(tbl_newstool_bb_table_news_items_col_news_type, newsType);
            values.put(tbl_newstool_bb_table_news_items_col_news_read_status, isnew ? 1 : 0);
            values.put(tbl_newstool_bb_table_news_items_col_news_video_thumb_image, newsThumbImage);

            // Overwrites section, date, title, description, type, read status and thumbnail on
            // every row with this id, leaving the downloaded video path and extra columns as they
            // were; the value returned here is the affected-row count, for example 1 for a single
            // match.
            rowId = db.update(tbl_newstool_bb_table_news_items, values, tbl_newstool_bb_table_news_items_col_news_id + "=?",
                    new String[]{String.valueOf(newsId)});
        } else {
            ContentValues values = new ContentValues();
            values.put(tbl_newstool_bb_table_news_items_col_news_id, newsId);
            values.put(tbl_newstool_bb_table_news_items_col_news_section, newsSection);
            values.put(tbl_newstool_bb_table_news_items_col_news_date, newsDate);
            values.put(tbl_newstool_bb_table_news_items_col_news_title, newsTitle);
            values.put(tbl_newstool_bb_table_news_items_col_news_description, newsDescription);
            values.put(tbl_newstool_bb_table_news_items_col_news_type, newsType);
            values.put(tbl_newstool_bb_table_news_items_col_news_read_status, isnew ? 1 : 0);
            values.put(tbl_newstool_bb_table_news_items_col_news_video_thumb_image, newsThumbImage);
            // insert returns the new row's _id, or -1 if SQLite rejects the row.
            rowId = db.insert(tbl_newstool_bb_table_news_items, null, values);
        }
        // The cursor is closed before the database, while its connection is still open.
        closeCursor(mCursor);
        closeDB(db);
        return rowId;
    }

    /**
     * Same add-or-update against the client table, with the same profile lookup and return values;
     * unlike the bb variant it is not synchronized.
     */
    public long addNewsToolNewsItemClient(ArrayList<NewsToolProfile> profle, String newsId, String newsSection, String newsDate, String newsTitle,
                                          String newsDescription, String newsType, String newsThumbImage, String extraCol1, boolean newsReadStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_newstool_client_table_news_items, // table
                null, // columns to return
                tbl_newstool_client_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsId)}, null, // group by
                null, // having
                null // order by
        );

        // As in the bb variant, the last case-insensitive id match in the profile list decides the
        // stored read status, which defaults to 0.
        boolean isnew = false;
        if (profle != null && profle.size() > 0) {
            for (int i = 0; i < profle.size(); i++)
                if (profle.get(i).getId().equalsIgnoreCase(newsId))
                    isnew = profle.get(i).isIsvisited();
        }
        long rowId = 0;
        if (mCursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put(tbl_newstool_client_table_news_items_col_news_id, newsId);
            values.put(tbl_newstool_client_table_news_items_col_news_section, newsSection);
            values.put(tbl_newstool_client_table_news_items_col_news_date, newsDate);
            values.put(tbl_newstool_client_table_news_items_col_news_title, newsTitle);
            values.put(tbl_newstool_client_table_news_items_col_news_description, newsDescription);
            values.put(tbl_newstool_client_table_news_items_col_news_type, newsType);
            values.put(tbl_newstool_client_table_news_items_col_news_read_status, isnew ? 1 : 0);
            values.put(tbl_newstool_client_table_news_items_col_news_video_thumb_image, newsThumbImage);

            // Updates every client row with this id, keeping their downloaded video path and extra
            // columns.
            rowId = db.update(tbl_newstool_client_table_news_items, values,
                    tbl_newstool_client_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsId)});
        } else {
            ContentValues values = new ContentValues();
            values.put(tbl_newstool_client_table_news_items_col_news_id, newsId);
            values.put(tbl_newstool_client_table_news_items_col_news_section, newsSection);
            values.put(tbl_newstool_client_table_news_items_col_news_date, newsDate);
            values.put(tbl_newstool_client_table_news_items_col_news_title, newsTitle);
            values.put(tbl_newstool_client_table_news_items_col_news_description, newsDescription);
            values.put(tbl_newstool_client_table_news_items_col_news_type, newsType);
            values.put(tbl_newstool_client_table_news_items_col_news_read_status, isnew ? 1 : 0);
            values.put(tbl_newstool_client_table_news_items_col_news_video_thumb_image, newsThumbImage);

            rowId = db.insert(tbl_newstool_client_table_news_items, null, values);
        }
        closeCursor(mCursor);
        closeDB(db);
        return rowId;
    }

    /**
     * Sets the thumbnail on bb rows with this news id and returns how many changed; 0 means no row
     * had that id, and either outcome is logged at info level under the BB_News tag.
     */
    private int updateNewsVideoThumbnail(String newsId, String newsVideoThumbNail) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_newstool_bb_table_news_items_col_news_video_thumb_image, newsVideoThumbNail);

        int result = db.update(tbl_newstool_bb_table_news_items, values, tbl_newstool_bb_table_news_items_col_news_id + "=?",
                new String[]{String.valueOf(newsId)});
        closeDB(db);
        if (result > 0) {
            Log.i("BB_News", "Video thumbnail updated for news id:" + newsId);
        } else {
            Log.i("BB_News", "Video thumbnail not updated for news id:" + newsId);
        }
        return result;
    }

    /**
     * Stores the downloaded video path on bb rows matching newsId and returns how many rows
     * changed, which is 0 when the id is absent.
     */
    int updateNewsVideoDownloadedPath(String newsId, String newsVideoPath) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_newstool_bb_table_news_items_col_news_video_downloaded_path, newsVideoPath);

        int result = db.update(tbl_newstool_bb_table_news_items, values, tbl_newstool_bb_table_news_items_col_news_id + "=?",
                new String[]{String.valueOf(newsId)});
        closeDB(db);
        return result;
    }

    /**
     * Replaces a stored path: every bb row whose downloaded path equals videoPath exactly gets
     * newVideoPath, so two items sharing one file are both changed and the call returns 2.
     */
    public int updateNewsVideoDownloadedPathByPath(String videoPath, String newVideoPath) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_newstool_bb_table_news_items_col_news_video_downloaded_path, newVideoPath);

        int result = db.update(tbl_newstool_bb_table_news_items, values, tbl_newstool_bb_table_news_items_col_news_video_downloaded_path
                + "=?", new String[]{String.valueOf(videoPath)});
        closeDB(db);
        return result;
    }

    /**
     * Reads only the downloaded-path column of the first bb row with this id; the result is null
     * when no row matches or the column holds SQL NULL.
     */
    public String getNewsVideoDownloadedPath(String newsId) {
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_newstool_bb_table_news_items, new String[]{tbl_newstool_bb_table_news_items_col_news_video_downloaded_path}, // columns to return
                tbl_newstool_bb_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsId)}, null, // group by
                null, // having
                null // order by
        );
        String result = null;
        if (mCursor.moveToFirst()) {
            result = mCursor.getString(0);
        }
        closeCursor(mCursor);
        closeDB(db);
        return result;
    }

    /**
     * Sets the read status of rows with this news id, in the bb table when newsSection is 0 and in
     * the client table for any other value, and returns the number of rows changed.
     */
    synchronized public int updateNewsReadStatus(String newsId, int newsSection, boolean newsStatus) {
        int result;
        SQLiteDatabase db;
        if (newsSection == 0) {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(tbl_newstool_bb_table_news_items_col_news_read_status, newsStatus);
            result = db.update(tbl_newstool_bb_table_news_items, values, tbl_newstool_bb_table_news_items_col_news_id + "=?",
                    new String[]{String.valueOf(newsId)});
            closeDB(db);
        } else {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(tbl_newstool_client_table_news_items_col_news_read_status, newsStatus);
            result = db.update(tbl_newstool_client_table_news_items, values,
                    tbl_newstool_client_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsId)});
            closeDB(db);
        }

        return result;
    }

    /**
     * Applies one read status to every item of a section, one update per news id, in the bb table
     * for section 0 and in the client table otherwise.
     */
    synchronized public int updateAllNewsReadStatus(int newsSection, boolean newsStatus) {

        int result = 0;
        this.getWritableDatabase();
        if (newsSection == 0) {
            // The item list is read first; getAllNewsItemsBB closes the database when it finishes,
            // so each loop pass fetches a fresh writable handle.
            ArrayList<NewsToolProfile> allnews = getAllNewsItemsBB(newsSection);
            if (allnews != null)
                for (int i = 0; i < allnews.size(); i++) {
                    SQLiteDatabase db1 = this.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put(tbl_newstool_bb_table_news_items_col_news_read_status, newsStatus);
                    // result is overwritten on each pass, so the method returns the count from the
                    // last update only: for three items it returns 1 if the last id still matched,
                    // and it stays 0 when the section has no items.
                    result = db1.update(tbl_newstool_bb_table_news_items, values, tbl_newstool_bb_table_news_items_col_news_id + "=?",
                            new String[]{String.valueOf(allnews.get(i).getId())});
                    closeDB(db1);

                }
        } else {
            // For sections other than 0, getAllNewsItemsClient selects client rows whose section
            // column equals newsSection.
            ArrayList<NewsToolProfile> allnews = getAllNewsItemsClient(newsSection);
            if (allnews != null)
                for (int i = 0; i < allnews.size(); i++) {
                    SQLiteDatabase db1 = this.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put(tbl_newstool_client_table_news_items_col_news_read_status, newsStatus);
                    result = db1.update(tbl_newstool_client_table_news_items, values,
                            tbl_newstool_client_table_news_items_col_news_id + "=?", new String[]{String.valueOf(allnews.get(i).getId())});
                    closeDB(db1);

                }
        }

        return result;

    }

    /**
     * Sets the read status of every bb row to 1 or 0, depending on the argument.
     */
    public int setNewsRead(boolean newsRead) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_newstool_bb_table_news_items_col_news_read_status, newsRead ? 1 : 0);
        // A null where clause and null arguments match all rows, so the return value is the total
        // row count of the bb table.
        int result = db.update(tbl_newstool_bb_table_news_items, values, null, null);
        closeDB(db);
        return result;
    }

    /**
     * Counts bb rows in the given section whose read status is 0; the client table is not
     * consulted.
     */
    public int getNewsUnReadCount(int newsSection) {
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        // The quoted '0' is compared against an integer-affinity column, so SQLite converts it to
        // the number 0 before matching. The section is quoted text matched against a text column.
        mCursor = db.query(tbl_newstool_bb_table_news_items, // table
                null, // columns to return
                tbl_newstool_bb_table_news_items_col_news_section + "='" + newsSection + "' and " + tbl_newstool_bb_table_news_items_col_news_read_status
                        + "='0'", null, null, // group by
                null, // having
                null // order by
        );

        // getCount gives the full result size; moveToFirst only guards the empty case, which
        // leaves count at 0.
        if (mCursor.moveToFirst()) {
            count = mCursor.getCount();
        }
        closeCursor(mCursor);
        closeDB(db);

        return count;
    }

    /**
     * Unread total across both tables and all sections: for 3 unread bb rows and 2 unread client
     * rows it returns 5.
     */
    public int getAllNewsUnReadCount() {
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        mCursor = db.query(tbl_newstool_bb_table_news_items, // table
                null, // columns to return
                tbl_newstool_bb_table_news_items_col_news_read_status + "='0'", null, null, // group by
                null, // having
                null // order by
        );

        if (mCursor != null && mCursor.moveToFirst()) {
            count = mCursor.getCount();
        }
        closeCursor(mCursor);

        // The same handle serves the second query, and mCursor is reassigned only after the first
        // cursor is closed.
        mCursor = db.query(tbl_newstool_client_table_news_items, // table
                null, // columns to return
                tbl_newstool_client_table_news_items_col_news_read_status + "='0'", null, null, // group by
                null, // having
                null // order by
        );

        if (mCursor != null && mCursor.moveToFirst()) {
            count = count + mCursor.getCount();
        }
        closeCursor(mCursor);
        closeDB(db);

        return count;
    }

    /**
     * Mirror of getAllNewsUnReadCount that counts rows whose read status is 1; rows holding NULL
     * or any other value fall into neither count.
     */
    public int getAllNewsReadCount() {
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        mCursor = db.query(tbl_newstool_bb_table_news_items, // table
                null, // columns to return
                tbl_newstool_bb_table_news_items_col_news_read_status + "='1'", null, null, // group by
                null, // having
                null // order by
        );

        if (mCursor != null && mCursor.moveToFirst()) {
            count = mCursor.getCount();
        }
        closeCursor(mCursor);

        mCursor = db.query(tbl_newstool_client_table_news_items, // table
                null, // columns to return
                tbl_newstool_client_table_news_items_col_news_read_status + "='1'", null, null, // group by
                null, // having
                null // order by
        );

        if (mCursor != null && mCursor.moveToFirst()) {
            count = count + mCursor.getCount();
        }
        closeCursor(mCursor);
        closeDB(db);

        return count;
    }

    /**
     * Unread count over the whole client table, ignoring the section column.
     */
    public int getAllClientNewsUnReadCount() {
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        mCursor = db.query(tbl_newstool_client_table_news_items, // table
                null, // columns to return
                tbl_newstool_client_table_news_items_col_news_read_status + "='0'", null, null, // group by
                null, // having
                null // order by
        );

        if (mCursor != null && mCursor.moveToFirst()) {
            count = mCursor.getCount();
        }
        closeCursor(mCursor);
        closeDB(db);
        return count;
    }

    /**
     * Unread count over the whole bb table; unlike getNewsUnReadCount, it ignores the section
     * column.
     */
    public int getAllBBNewsUnReadCount() {
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        mCursor = db.query(tbl_newstool_bb_table_news_items, // table
                null, // columns to return
                tbl_newstool_bb_table_news_items_col_news_read_status + "='0'", null, null, // group by
                null, // having
                null // order by
        );

        if (mCursor != null && mCursor.moveToFirst()) {
            count = mCursor.getCount();
        }
        closeCursor(mCursor);
        closeDB(db);

        return count;
    }

    /**
     * Lists the downloaded video paths of bb items, one entry per row, so a path shared by two
     * rows appears twice.
     */
    public ArrayList<String> getAllVideoList() {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<String> result = new ArrayList<String>();
        // The filter compares against the four-letter text 'null'. A row whose path is SQL NULL
        // also drops out, because a comparison with NULL is never true. Sorting is on the text
        // news id, so ids "9" and "10" come back as "9" then "10".
        mCursor = db.query(tbl_newstool_bb_table_news_items, // table
                new String[]{tbl_newstool_bb_table_news_items_col_news_video_downloaded_path}, // columns to return
                tbl_newstool_bb_table_news_items_col_news_video_downloaded_path + "<>'null'", // selection
                null, // selectionArgs
                null, // group by
                null, // having
                tbl_newstool_bb_table_news_items_col_news_id + " DESC" // order by
        );

        // moveToNext from the initial position before the first row visits every row, including
        // the first; an empty result leaves the list empty.
        while (mCursor.moveToNext()) {
            result.add(mCursor.getString(0));
        }
        closeCursor(mCursor);
        closeDB(db);
        return result;
    }

    /**
     * Deletes bb rows in a section whose news ids are not in the given comma-separated list,
     * keeping only the listed items; a null list deletes nothing.
     */
    public void deleteOldNews(int newsSection, String newsitems) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (newsitems != null) {
            // Ids are bound as arguments rather than spliced into the SQL, so quoting in the input
            // only affects parsing in splitNewsIds.
            ArrayList<String> args = splitNewsIds(newsitems);
            StringBuilder placeholders = new StringBuilder();
            // One placeholder per id: for ids a, b and c the clause becomes NOT IN(?,?,?).
            for (int i = 0; i < args.size(); i++) {
                placeholders.append(i == 0 ? "?" : ",?");
            }
            // The section goes last so it lines up with the final "?" after the id placeholders;
            // for "'a','b'" and section 2 the arguments are a, b, 2.
            args.add(String.valueOf(newsSection));
            db.delete(tbl_newstool_bb_table_news_items,
                    tbl_newstool_bb_table_news_items_col_news_id + " " + "NOT IN(" + placeholders + ") and "
                            + tbl_newstool_bb_table_news_items_col_news_section + "=?", args.toArray(new String[0]));
        }

        closeCursor(mCursor);
        closeDB(db);
    }

    /**
     * Turns a comma-separated id list into plain ids and accepts both bare and single-quoted
     * items: "'a', b ,'it''s'" yields a, b and it's.
     */
    private static ArrayList<String> splitNewsIds(String newsitems) {
        ArrayList<String> ids = new ArrayList<String>();
        // Splitting happens on every comma, including one inside quotes, so a quoted id cannot
        // contain a comma.
        for (String item : newsitems.split(",")) {
            String id = item.trim();
            // Only an item that both starts and ends with a quote is unwrapped, and doubled quotes
            // inside it collapse to one; the length check keeps a lone "'" from being treated as
            // wrapped, so it is kept as is.
            if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
                id = id.substring(1, id.length() - 1).replace("''", "'");
            }
            // Empty items, such as those from ",," or a quoted '' pair, are dropped, so an empty
            // input string yields an empty list.
            if (id.length() > 0) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Returns the stored read status of the first bb row with this id as an int, or 0 when the id
     * is absent; client rows are not looked up.
     */
    synchronized int getNewsReadStatus(String newsid) {
        int status = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_newstool_bb_table_news_items, // table
                null, // columns to return
                tbl_newstool_bb_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsid)}, null, // group by
                null, // having
                null // order by
        );
        // The column is found by name, so it works with the all-columns query regardless of column
        // order.
        if (mCursor.moveToFirst()) {
            status = mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_read_status));
        }

        closeCursor(mCursor);
        closeDB(db);
        return status;
    }

    /**
     * Maps every bb row of one section to a NewsToolProfile in the order the query returns them,
     * and returns an empty list when nothing matches.
     */
    synchronized ArrayList<NewsToolProfile> getAllNewsItemsBB(int newsSection) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<NewsToolProfile> result = new ArrayList<NewsToolProfile>();
        // The section is concatenated as quoted text, so section 0 matches the stored value "0".
        mCursor = db.query(tbl_newstool_bb_table_news_items, // table
                null, // columns to return
                tbl_newstool_bb_table_news_items_col_news_section + "='" + newsSection + "'", null, null, // group by
                null, // having
                null // order by
        );
        // The do-while reads the row positioned by moveToFirst before advancing, so the first row
        // is not skipped.
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                NewsToolProfile val = new NewsToolProfile();
                val.setId(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_id)));
                val.setDate(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_date)));
                val.setTitle(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_title)));
                val.setContent(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_description)));
                val.setSection(mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_section)));
                // Only a stored 1 counts as visited; 0 or any other value gives false.
                if (mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_read_status)) == 1)
                    val.setIsvisited(true);
                else
                    val.setIsvisited(false);
                val.setType(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_type)));
                // Thumbnail and downloaded path are copied only for type "1"; for other types
                // those profile fields are not set here.
                if (val.getType().equals("1")) {

                    val.setIconLink(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_video_thumb_image)));
                    val.setVideoDownloadLink(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_video_downloaded_path)));
                }

                result.add(val);
            }
            while (mCursor.moveToNext());

        }
        closeCursor(mCursor);
        closeDB(db);

        return result;
    }

    /**
     * Client-table counterpart of getAllNewsItemsBB, with the same mapping and the same type "1"
     * video handling; it is not synchronized.
     */
    ArrayList<NewsToolProfile> getAllNewsItemsClient(int newsSection) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<NewsToolProfile> result = new ArrayList<NewsToolProfile>();
        // newsSection is matched as quoted text against the client section column, so only rows
        // stored with that exact section string are returned.
        mCursor = db.query(tbl_newstool_client_table_news_items, // table
                null, // columns to return
                tbl_newstool_client_table_news_items_col_news_section + "='" + newsSection + "'", null, null, // group by
                null, // having
                null // order by
        );
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                {
                    NewsToolProfile val = new NewsToolProfile();
                    val.setId(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_id)));
                    val.setDate(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_date)));
                    val.setTitle(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_title)));
                    val.setContent(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_description)));
                    val.setSection(mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_section)));
                    if (mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_read_status)) == 1)
                        val.setIsvisited(true);
                    else
                        val.setIsvisited(false);
                    val.setType(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_type)));
                    if (val.getType().equals("1")) {

                        val.setIconLink(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_video_thumb_image)));
                        val.setVideoDownloadLink(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_video_downloaded_path)));
                    }

                    result.add(val);

                }

            }
            while (mCursor.moveToNext());

        }
        closeCursor(mCursor);
        closeDB(db);

        return result;
    }

    // Tracks per-news video download state
    void setVideoDownloading(String newsid) {

        // Writes true under the item's news id in the flag store, followed by commit.
        db.setBoolean(newsid, true);
        db.commit();
    }


    void setVideoDownloaded(String newsid) {

        // Clears the same flag by writing false, so isVideoDownloading returns false afterwards.
        db.setBoolean(newsid, false);
        db.commit();
    }


    boolean isVideoDownloading(String newsid) {

        // Reads the flag written by the two setters for this news id.
        return db.getBoolean(newsid);

    }

    /**
     * Reads a section's items and then empties the matching table, returning the rows as they were
     * before the delete.
     */
    ArrayList<NewsToolProfile> deleteAllNews(int newsSection) {
        this.getWritableDatabase();
        ArrayList<NewsToolProfile> result;
        // Reading must come before the delete, which would otherwise leave nothing to return.
        if (newsSection == 0) {
            result = getAllNewsItemsBB(newsSection);
        } else {
            result = getAllNewsItemsClient(newsSection);
        }
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletion keys on exact values: 1 empties the whole client table and 0 the whole bb
        // table, with no section filter, while any other value reads client rows but deletes
        // nothing.
        if (newsSection == 1) {
            int x = db.delete(tbl_newstool_client_table_news_items, null, null);
            // delete with a null where clause returns the number of rows removed, which is logged
            // at verbose level.
            Log.v("News delete Client", x + " ");
        }
        if (newsSection == 0) {
            int x = db.delete(tbl_newstool_bb_table_news_items, null, null);
            Log.v("News delete BB", x + " ");
        }
        return result;
    }

}
