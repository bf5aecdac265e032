/*
 * Keeps the home screen's catalogue in one SQLite database. It holds guidelines and their meta
 * information, tools, guideline folder items, subject areas, update records, a temp list of
 * guidelines picked for download, saved interactive histories and a guideline-to-subject-area
 * mapping. A single shared helper comes from getInstance; onCreate runs ReadHomeDataBaseSchema's
 * statement list plus two tables defined here, and onUpgrade drops and rebuilds all of them. Most
 * public methods open the writable database, query or write, map rows to item objects through the
 * private row mappers, then close the cursor and the database. The add methods look a row up by
 * key first and then insert or update; a deleted flag turns some of them into soft deletes that
 * also clear history, notes and bookmarks held by other handlers.
 */
package org.zenmeto.supporting_modules.DataBase.home;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineMetaInfoItem;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.guideline_update.UpdateItem;

/**
 * As a SQLiteOpenHelper, it has the framework call onCreate when the database file has no tables
 * yet and onUpgrade when the stored version is lower than the version passed in by getInstance.
 */
public class HomeScreenDatabaseHandler extends SQLiteOpenHelper {

    /**
     * The file name handed to SQLiteOpenHelper by getInstance; every instance built here opens
     * this same database.
     */
    public static final String DATABASE_NAME = "ModularDatabase";
    // Database Version
    private static final int DATABASE_VERSION = 14;
    //Table names
    private static final String tbl_guidelines_Download_temp_table = "guidelines_download_temp_table";
    /**
     * These table names must match the names inside the CREATE statements that
     * ReadHomeDataBaseSchema supplies, because every query here addresses tables only by these
     * strings.
     */
    private static final String tbl_guidelines = "Guidelines";
    private static final String tbl_tools = "Tools";
    private static final String tbl_glFolderConfig = "GuidelineFolderConfig";
    private static final String tbl_subject_areas = "SubjectAreas";
    private static final String tbl_guidelines_meta_information = "GuidelineMetaInformation";

    //Guideline-subject_area id mapping table name
    private static final String tbl_guidelines_and_subjectArea_id_mapping_table = "GLIdAndSAId";

    //Guidelines table columns
    private static final String tbl_guidelines_col_id = "guidelineID";
    private static final String tbl_guidelines_col_cmsID = "cmsID";
    private static final String tbl_guidelines_col_name = "guidelineName";
    private static final String tbl_guidelines_col_abbr_name = "guidelineAbbrName";
    private static final String tbl_guidelines_col_log_name = "guidelineLogName";
    /**
     * Holds a count of seconds, not milliseconds: the two-argument getGuidelineItem multiplies the
     * parsed value by 1000. getAllDownloadedGuidelinesByPublishedDate sorts on this column in
     * descending order.
     */
    private static final String tbl_guidelines_col_lastupdatedAt = "lastUpdatedAt";
    private static final String tbl_guidelines_col_literature_link = "literactureLink";

    //EXtra parameters
    private static final String tbl_col_language = "language";
    /**
     * The columns below are shared by several tables (guidelines, subject areas, tools, folder
     * config), so one constant names the same column in each of them.
     */
    private static final String tbl_col_gAName = "googleAnalyticsName";
    private static final String tbl_col_isLandingView = "isLandingView";
    private static final String tbl_col_isFolderView = "isFolderView";
    private static final String tbl_col_viewID = "viewID";
    private static final String tbl_col_extraParameter = "extraParameter";
    /**
     * Same string as tbl_glFolderConfig_col_iconName, so both constants address one column in
     * folder config rows.
     */
    private static final String tbl_col_iconName = "iconName";
    private static final String tbl_col_interactive_tools = "interactive_tools";

    //Guideline folder view columns
    private static final String tbl_glFolderConfig_col_id = "itemID";
    private static final String tbl_glFolderConfig_col_name = "itemName";
    private static final String tbl_glFolderConfig_col_iconName = "iconName";

    //Sub jetarea table columns
    private static final String tbl_subject_areas_col_id = "subjectAreaID";
    private static final String tbl_subject_areas_col_name = "subjectAreaName";
    private static final String tbl_subject_areas_col_guidelines = "guidelines";

    //Guideline meta information table columns
    private static final String tbl_guidelines_col_url = "guidelineUrl";
    private static final String tbl_guidelines_col_publicationStatus = "publicationStatus";
    private static final String tbl_guidelines_col_lastReviewedText = "lastReviewedText";
    private static final String tbl_guidelines_col_contributors = "contributors";
    private static final String tbl_guidelines_col_searchTag = "searchTag";
    private static final String tbl_guidelines_col_publicationJournal = "publicationJournal";
    private static final String tbl_guidelines_col_publishedDate = "publishedDate";
    private static final String tbl_guidelines_col_pdfDownloadUrl = "pdfDownloadUrl";
    private static final String tbl_guidelines_col_guidelineSummary = "guidelineSummary";
    private static final String tbl_guidelines_col_journal_article_url = "guidelineJournalArticleUrl";
    private static final String tbl_guidelines_col_purchase_pocketcard_url = "guidelinePurchasePocketCardUrl";
    private static final String tbl_guidelines_col_guideline_podcast_url = "guidelinePodcastUrl";
    private static final String tbl_guidelines_col_guideline_reprints_permissions_url = "guidelineReprintsPermissionsUrl";
    private static final String tbl_guidelines_col_guidelineTitle = "guidelineTitle";


    //Tools table columns
    private static final String tbl_tools_col_id = "toolID";
    private static final String tbl_tools_col_name = "toolName";
    private static final String tbl_tools_col_numTree = "numTree";
    private static final String tbl_tools_col_htmlPage = "htmlPage";
    private static final String tbl_tools_col_interactiveTypes = "interactiveType";
    private static final String tbl_tools_col_isIlandView = "isIslandView";
    private static final String tbl_tools_col_hasPDF = "hasPDF";

    //Update table and columns
    private static final String tbl_update = "UpdateInfo";
    private static final String tbl_update_col_updateID = "updateID";
    private static final String tbl_update_col_updateText = "updateText";
    private static final String tbl_update_col_updateType = "updateType";
    private static final String tbl_update_col_updateDescription = "updateDescription";
    private static final String tbl_update_col_updateReleaseDate = "updateReleaseDate";
    private static final String tbl_update_col_downloadDate = "downloadDate";
    private static final String tbl_update_col_zipPath = "zipPath";

    //Algo title history table
    private static final String tbl_interactive_history = "interactive_history_table";
    /**
     * Primary key of the history table, so at most one history row exists per algorithm id;
     * saveInteractiveHistory relies on this to choose between update and insert.
     */
    private static final String tbl_interactive_history_algo_id = "_algo_id";
    private static final String tbl_interactive_history_algo_history = "_algo_history";
    /**
     * Built here rather than taken from the schema list, so onCreate and onUpgrade must create and
     * drop it by name on their own.
     */
    private static final String tbl_interactive_history_create = "create table " + tbl_interactive_history + " (" + tbl_interactive_history_algo_id + " text primary key, " + tbl_interactive_history_algo_history + " text null);";

    //Guideline Temp Table
    private static final String tbl_guidelines_Download_temp_create = "create table " + tbl_guidelines_Download_temp_table + " (" + tbl_guidelines_col_id + " text null );";

    /*common columns for the tables*/
    //Guideline common columns
    private static final String tbl_col_isDownloaded = "isDownloaded";
    /**
     * Flag columns like this one store booleans as 0 or 1 through getInt; getBoolean reads back
     * only the value 1 as true.
     */
    private static final String tbl_col_isHealthy = "isHealthy";
    private static final String tbl_col_itemType = "itemType";
    //CMS columns for guidelines, subject areas
    private static final String tbl_col_emailContent = "emailContent";
    /**
     * Content flags below are written by the add methods from the values they are given; isDeleted
     * on an existing row switches those methods into their delete branches.
     */
    private static final String tbl_col_isBlocked = "isBlocked";
    private static final String tbl_col_isDeleted = "isDeleted";
    private static final String tbl_col_isFree = "isFree";
    private static final String tbl_col_isPending = "isPending";
    //placed gl at specific position on home screen
    private static final String tbl_col_position_on_home_screen = "positionOnHomeScreen";
    //placed guideline at specific position on toc screen
    private static final String tbl_col_position_on_toc_screen = "positionOnTOC";

    /**
     * Cursor held in a field instead of a local, so each method that queries into it replaces
     * whatever the previous call left there; the mappers and loops read the current value.
     */
    private Cursor mCursor;

    /**
     * Result of the last existence check in the add and is-downloaded methods; the value carries
     * over between calls because it is a field.
     */
    private boolean success;
    /**
     * Kept to reach ReadHomeDataBaseSchema, HistoryManager and NotesBookmarksDatabaseHandler,
     * which all take a context in their getInstance calls.
     */
    private final Context context;

    /**
     * The one shared helper; every caller of getInstance gets this object until reset clears it.
     */
    private static HomeScreenDatabaseHandler instance;

    //Private constructor
    private HomeScreenDatabaseHandler(Context context, String databaseName, int dbVersion) {
        // A null cursor factory makes the framework use its default cursor type for every query.
        super(context, databaseName, null, dbVersion);
        this.context = context;
    }

    //this method is used to get the instance of some context
    public static synchronized HomeScreenDatabaseHandler getInstance(Context context) {
        // getInstance is synchronized, so two threads calling it for the first time cannot build
        // two helpers; the context from that first call stays with the instance for its whole
        // life.
        if (instance == null) {
            instance = new HomeScreenDatabaseHandler(context, DATABASE_NAME, DATABASE_VERSION);
        }
        // Later calls ignore their context argument and return the stored instance.
        return instance;
    }

    //this method is used to nullify the database if necessary
    public static void reset() {
        // Only drops the reference: the next getInstance builds a new helper, and nothing here
        // closes the old one.
        instance = null;
    }

    // Table Create Statements
    @Override
    public void onCreate(SQLiteDatabase db) {
        // create new tables
        for (int i = 0; i < ReadHomeDataBaseSchema.getInstance(context).getTableList().size(); i++) {
            // Runs every schema statement in list order. addSubjectAreaAndGuidelineId depends on
            // that order, because it re-runs the last statement to create the mapping table when
            // it is missing.
            db.execSQL(ReadHomeDataBaseSchema.getInstance(context).getTableList().get(i));
        }

        //********Adding extra tables*********//
        db.execSQL(tbl_guidelines_Download_temp_create);
        // The temp download table and the interactive history table are not in the schema list, so
        // they are created here after it; onUpgrade drops them by name for the same reason.
        db.execSQL(tbl_interactive_history_create);
    }

    /**
     * Drops and recreates every table, so all stored guidelines, tools, positions, updates and
     * histories are lost whenever the version goes up.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables

        for (int i = 0; i < ReadHomeDataBaseSchema.getInstance(context).getTableList().size(); i++) {
            // Loops over the size of the statement list but takes names from getTableName, so the
            // name list needs at least as many entries as there are statements.
            db.execSQL("drop table if exists " + ReadHomeDataBaseSchema.getInstance(context).getTableName().get(i));
        }

        //********Adding extra tables*********//
        db.execSQL("drop table if exists " + tbl_guidelines_Download_temp_table);
        // Dropping the extra tables before onCreate avoids a failing "create table" when they
        // already exist.
        db.execSQL("drop table if exists "+tbl_interactive_history);

        // create new tables
        onCreate(db);

    }

    //generic table update method
    private int updateTable(SQLiteDatabase db, String TableName, ContentValues values, String whereClause, String whereArgs) {
        // Writes the table, column and value to standard output on each call.
        System.out.println("\ntable name= " + TableName + "  colomn= " + whereClause + " itemID= " + whereArgs);
        // Turns a column name into the clause "column = ?" and binds the single value. It returns
        // the number of rows changed: 0 when nothing matches, which the add methods still count as
        // success because they only test for -1.
        return db.update(TableName, values, whereClause + " = ?", selectionArgs(whereArgs));
    }


    /*******************************TOOLS SECTION************************/

    //Adding new Tool
    public synchronized boolean addTool(String ToolID, String GuidelineID, String NameTree, String NumTree, String HtmlPage, String InteractiveType, int positionOnHomeScreen, int positionOnTOC, boolean isDownloaded, boolean isIslandScreen, boolean isBlocked, boolean isDeleted, boolean hasPdf, boolean emailTool, String toolIcon, boolean isFree, String gAName) {
        // Upserts a tool keyed on its HTML page, not its tool id, so two tools with the same page
        // share one row.
        SQLiteDatabase db = this.getWritableDatabase();

        //Check table to see already contain stored -important for updating the database
        mCursor = db.query(tbl_tools, new String[]{tbl_tools_col_id}, tbl_tools_col_htmlPage + "=?", selectionArgs(HtmlPage), null, null, null);

        // Starts at 1 and only the delete branch sets it to -1; the insert and update return
        // values are not kept, so the method returns false exactly when an existing tool was
        // deleted.
        long result = 1;

        // moveToFirst is true only when a row with this HTML page already exists, and that choice
        // picks insert or update below.
        success = mCursor.moveToFirst();

        //If tool row doesn't exist, then add it
        if (!success) {

            // A new row stores both positions as given, including zero or negative values, which
            // the listing methods later use to hide it.
            ContentValues values = new ContentValues();
            values.put(tbl_tools_col_id, ToolID);
            values.put(tbl_tools_col_name, NameTree);
            values.put(tbl_guidelines_col_id, GuidelineID);
            values.put(tbl_tools_col_numTree, NumTree);
            values.put(tbl_tools_col_htmlPage, HtmlPage);
            values.put(tbl_tools_col_interactiveTypes, InteractiveType);
            values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);//position on home screen
            values.put(tbl_col_position_on_toc_screen, positionOnTOC);// position on toc
            values.put(tbl_col_isDownloaded, getInt(isDownloaded));
            values.put(tbl_tools_col_isIlandView, getInt(isIslandScreen));
            values.put(tbl_col_isBlocked, getInt(isBlocked));
            values.put(tbl_col_isDeleted, getInt(isDeleted));
            values.put(tbl_tools_col_hasPDF, getInt(hasPdf));
            values.put(tbl_col_emailContent, getInt(emailTool));
            values.put(tbl_col_iconName, toolIcon);
            values.put(tbl_col_isFree, getInt(isFree));
            values.put(tbl_col_gAName, gAName);

            //Adding new row
            db.insert(tbl_tools, null, values);

        } else {

            // A deleted flag on a known tool soft-deletes its row, removes its folder config entry
            // and clears its history, notes and bookmarks. A deleted tool that was never stored is
            // inserted as a row with isDeleted set to 1.
            if (isDeleted) {
                //delete the this tool
                deletTool(db, HtmlPage);

                //Deleting this tool from guideline folder configuration
                String folderId = "Tool_" + ToolID;
                // Folder config rows for tools use the id prefixed with "Tool_"; for example,
                // ToolID "7" removes the item "Tool_7" under this guideline.
                deleteToolFolderConfig(db, GuidelineID, folderId);

                //Deleting tool history, notes and bookmarks
                deleteToolHistoryAndNB(HtmlPage, GuidelineID, Constants.LANGUAGE_NAME);

                // Makes the method return false to report that the tool was removed instead of
                // stored.
                result = -1;

            } else {
                // The HTML page is not rewritten here because it is the lookup key; all other
                // fields are overwritten from the arguments.
                ContentValues values = new ContentValues();
                values.put(tbl_tools_col_id, ToolID);
                values.put(tbl_tools_col_name, NameTree);
                values.put(tbl_guidelines_col_id, GuidelineID);
                values.put(tbl_tools_col_numTree, NumTree);
                // avoid updating the positions
                values.put(tbl_tools_col_interactiveTypes, InteractiveType);
                // Positions of zero or below are not written, so a position the user set earlier
                // (for example through updateToolHomePosition) keeps its stored value; 5
                // overwrites it, 0 and -1 do not.
                if (positionOnHomeScreen > 0) {
                    values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);//position on home screen
                }

                if (positionOnTOC > 0) {
                    values.put(tbl_col_position_on_toc_screen, positionOnTOC);// position on toc
                }
                values.put(tbl_col_isDownloaded, getInt(isDownloaded));
                values.put(tbl_tools_col_isIlandView, getInt(isIslandScreen));
                values.put(tbl_col_isBlocked, getInt(isBlocked));
                values.put(tbl_col_isDeleted, getInt(isDeleted));
                values.put(tbl_tools_col_hasPDF, getInt(hasPdf));
                values.put(tbl_col_emailContent, getInt(emailTool));
                values.put(tbl_col_iconName, toolIcon);
                values.put(tbl_col_isFree, getInt(isFree));
                values.put(tbl_col_gAName, gAName);

                //Updating old row
                updateTable(db, tbl_tools, values, tbl_tools_col_htmlPage, HtmlPage);
            }
        }

        //clossing the cursor object
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);
        // True for insert and update, false only after the delete branch.
        return result != -1 ? true : false;
    }

    //Update tool home screen position
    public boolean updateToolHomePosition(String ToolID, int homePosition) {
        // Prints the tool id and new position to standard output.
        System.out.println("update=" + ToolID + "=toolID  position:-" + homePosition);
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_col_position_on_home_screen, homePosition);

        // Matched by tool id rather than HTML page, unlike addTool; every row carrying this id
        // gets the new position.
        long result = db.update(tbl_tools, values, tbl_tools_col_id + "=?", selectionArgs(ToolID));

        closeDB(db);
        // True when at least one row changed, so an unknown tool id returns false.
        return result > 0 ? true : false;
    }

    //Getting gl tools
    public ArrayList<ToolInfo> getToolsFromGL(String GuidelineID) {

        ArrayList<ToolInfo> tools = new ArrayList<ToolInfo>();

        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = null;
        // Only downloaded tools of the given guideline, in home screen order; rows flagged as
        // deleted are not filtered out here, unlike in getGuidelineTools.
        mCursor = db.query(tbl_tools, null, tbl_col_isDownloaded + "=1 and " + tbl_guidelines_col_id + "=?", selectionArgs(GuidelineID), null, null, tbl_col_position_on_home_screen + " ASC");

        //Looping through all rows and adding to list
        while (mCursor.moveToNext()) {
            ToolInfo tool = getToolItem(mCursor);
            if (tool != null) {
                tools.add(tool);
            }
        }

        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return tools;
    }

    //Getting tool object by tool id
    public ToolInfo getToolByID(String ToolID) {

        SQLiteDatabase db = this.getWritableDatabase();

        mCursor = db.query(tbl_tools, null, tbl_col_isDownloaded + "=1 and " + tbl_tools_col_id + "=?", selectionArgs(ToolID), null, null, null);
        ToolInfo tool = null;
        // If several rows match, the last one read wins; with no match the method returns null.
        while (mCursor.moveToNext()) {
            tool = getToolItem(mCursor);
        }
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return tool;
    }

    //Getting tool object by html page number
    public ToolInfo getToolByHTMLNumber(String HtmlNumber) {

        SQLiteDatabase db = this.getWritableDatabase();

        // Looks up a downloaded tool by its HTML page, the same key that addTool and the private
        // deletTool use; the last matching row wins and null means none.
        mCursor = db.query(tbl_tools, null, tbl_col_isDownloaded + "=1 and " + tbl_tools_col_htmlPage + "=?", selectionArgs(HtmlNumber), null, null, null);
        ToolInfo tool = null;
        while (mCursor.moveToNext()) {
            tool = getToolItem(mCursor);
        }
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return tool;
    }

    //Getting tool object by html page number
    public ToolInfo getToolByNumTree(String HtmlNumber) {

        SQLiteDatabase db = this.getWritableDatabase();

        mCursor = db.query(tbl_tools, null, tbl_col_isDownloaded + "=1 and " + tbl_tools_col_htmlPage + "=?", selectionArgs(HtmlNumber), null, null, null);
        ToolInfo tool = null;
        while (mCursor.moveToNext()) {
            tool = getToolItem(mCursor);
        }
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return tool;
    }

    //Getting all tools
    public synchronized ArrayList<ToolInfo> getAllTools() {

        ArrayList<ToolInfo> toolsList = new ArrayList<ToolInfo>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Grouping by TOC position folds tools that share a position into a single row, with
        // SQLite picking which row. For example, two tools both at TOC position 3 yield only one
        // of them, and the result is then sorted by that position.
        mCursor = db.query(tbl_tools, null, null, null, tbl_col_position_on_toc_screen, null, tbl_col_position_on_toc_screen + " ASC");

        // looping through all rows and adding to list
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    ToolInfo tool = getToolItem(mCursor);
                    //Checking for null and position is not negative
                    //and tool is downloaded
                    if (tool != null && tool.getPositionOnTOC() > -1 && tool.isDownloaded() && !tool.isDelete() ) {
                        // Kept only when the TOC position is zero or more, the tool is downloaded
                        // and not deleted; getToolItem never returns null, so the null test never
                        // filters anything out.
                        toolsList.add(tool);
                    }

                } while (mCursor.moveToNext());
            }
        }

        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return toolsList;
    }

    //Getting all tools for ebook content
    public synchronized ArrayList<ToolInfo> getAllToolsForContent() {

        ArrayList<ToolInfo> toolsList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Reads every tool row with no filter or order, so undownloaded and deleted tools are
        // included.
        mCursor = db.query(tbl_tools, null, null, null, null, null, null, null);
        // looping through all rows and adding to list
        while (mCursor.moveToNext()) {
            ToolInfo tool = getToolItem(mCursor);
            if (tool != null) {
                toolsList.add(tool);
            }
        }

        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return toolsList;
    }

    //Getting all guideline tools
    public synchronized ArrayList<ToolInfo> getGuidelineTools(String guidelineId) {

        ArrayList<ToolInfo> toolsList = new ArrayList<ToolInfo>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Same selection and order as getToolsFromGL; the loop below additionally drops rows
        // flagged as deleted.
        mCursor = db.query(tbl_tools, null, tbl_col_isDownloaded + "=1 and " + tbl_guidelines_col_id + "=?", selectionArgs(guidelineId), null, null, tbl_col_position_on_home_screen + " ASC");

        // looping through all rows and adding to list
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    ToolInfo tool = getToolItem(mCursor);

                    if (tool != null  && !tool.isDelete()) {
                        toolsList.add(tool);
                    }
                } while (mCursor.moveToNext());
            }
        }

        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return toolsList;
    }

    //Getting all tools as guideline folder items
    public synchronized ArrayList<GuidelineFolderItem> getGuidelineFolderTools(String guidelineId) {

        ArrayList<GuidelineFolderItem> toolsList = new ArrayList<GuidelineFolderItem>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Reads all tool rows in TOC order and wraps each one as a folder item; rows with a
        // negative TOC position are skipped.
        mCursor = db.query(tbl_tools, null, null, null, null, null, tbl_col_position_on_toc_screen + " ASC");

        // looping through all rows and adding to list

        while (mCursor.moveToNext()) {
            ToolInfo tool = getToolItem(mCursor);
            //Checking position is not negative

            if (tool.getPositionOnTOC() >= 0 ) {
                // Builds the folder item with type "Tool", the tool's home position, viewID -1 and
                // a null extra parameter; the tool's own id is used as the item id here, without
                // the "Tool_" prefix that addTool uses for folder config rows.
                GuidelineFolderItem item = new GuidelineFolderItem(tool.getId(), tool.getGuidelineID(), tool.getIcon(), "Tool", tool.getPositionOnHomeScreen(), tool.isDownloaded(), -1, null, tool.getgAName());
                toolsList.add(item);
            }

        }

        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return toolsList;
    }

    //Making Tool return object
    private ToolInfo getToolItem(Cursor row) {

        // Maps one tool row by column name; a column missing from the table makes getColumnIndex
        // return -1, and the getter on that index then throws.
        ToolInfo tool = new ToolInfo();
        tool.id = row.getString(row.getColumnIndex(tbl_tools_col_id));
        tool.guidelineID = row.getString(row.getColumnIndex(tbl_guidelines_col_id));
        tool.NameTree = row.getString(row.getColumnIndex(tbl_tools_col_name));
        tool.NumTree = row.getString(row.getColumnIndex(tbl_tools_col_numTree));
        tool.HtmlPage = row.getString(row.getColumnIndex(tbl_tools_col_htmlPage));
        tool.Icon = row.getString(row.getColumnIndex(tbl_col_iconName));
        tool.interactiveTypeIcon = row.getString(row.getColumnIndex(tbl_tools_col_interactiveTypes));
        // Any stored value other than 1 (0, 2, -1, or NULL read back as 0) becomes false through
        // getBoolean.
        tool.isDownloaded = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isDownloaded)));
        tool.isBlocked = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isBlocked)));
        tool.isFree = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isFree)));
        tool.isDelete = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isDeleted)));
        // Positions are read back as stored, including the -1 that the delete methods write to
        // hide a tool.
        tool.positionOnHomeScreen = row.getInt(row.getColumnIndex(tbl_col_position_on_home_screen));
        tool.positionOnTOC = row.getInt(row.getColumnIndex(tbl_col_position_on_toc_screen));
        tool.HasPdf = getBoolean(row.getInt(row.getColumnIndex(tbl_tools_col_hasPDF)));
        tool.emailTool = getBoolean(row.getInt(row.getColumnIndex(tbl_col_emailContent)));
        //setting google analytics name tool
        tool.gAName = row.getString(row.getColumnIndex(tbl_col_gAName));

        return tool;
    }


    /*******************************GUIDELINE SECTION************************/

    //Adding new Guideline
    public synchronized boolean addGuideline(String GuidelineID, String Name, String logName, String AbbrName, int positionOnHomeScreen, int positionOnTOC, String LiteratureLink, boolean isDownloaded, boolean isHealthy, boolean isFolderView, boolean isLandingPageView, boolean isBlocked, boolean isFree, boolean isPending, boolean isDeleted, String cmsUniqueKey, int viewId, String extraParameter, String guidelineIcon, String language, String gAName, String subjectAreaId, String interactive_tools, String lastUpdatedAt) {
        // Upserts a guideline keyed on its guideline id, or soft-deletes it when the deleted flag
        // is set for an existing row.
        SQLiteDatabase db = this.getWritableDatabase();
        //Check table to see already contain stored -important for updating the database
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_id}, tbl_guidelines_col_id + "=?", selectionArgs(GuidelineID), null, null, null);
        success = mCursor.moveToFirst();
        // Set from insert (a row id, or -1 on failure) or from updateTable (a row count), so false
        // means a failed insert or the delete branch; an update that matched no rows still returns
        // true.
        long result = 0;
        //If gl row doesn't exist, then add it
        if (!success) {
            // The insert path writes every column, including isHealthy and isPending, which the
            // update path below leaves unchanged.
            ContentValues values = new ContentValues();
            values.put(tbl_guidelines_col_name, Name);
            values.put(tbl_guidelines_col_id, GuidelineID);
            values.put(tbl_guidelines_col_log_name, logName);
            values.put(tbl_guidelines_col_abbr_name, AbbrName);
            values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);//position on home screen
            values.put(tbl_col_position_on_toc_screen, positionOnTOC);//position on toc
            values.put(tbl_guidelines_col_literature_link, LiteratureLink);
            values.put(tbl_col_isDownloaded, getInt(isDownloaded));
            values.put(tbl_col_isHealthy, getInt(isHealthy));
            values.put(tbl_col_isFolderView, getInt(isFolderView));
            values.put(tbl_col_isLandingView, getInt(isLandingPageView));
            values.put(tbl_col_isBlocked, getInt(isBlocked));
            values.put(tbl_col_isFree, getInt(isFree));
            values.put(tbl_col_isPending, getInt(isPending));
            values.put(tbl_col_isDeleted, getInt(isDeleted));
            values.put(tbl_col_isBlocked, getInt(isBlocked));
            values.put(tbl_guidelines_col_cmsID, cmsUniqueKey);
            values.put(tbl_col_language, language);
            values.put(tbl_col_gAName, gAName);
            // The subject area id stored on the guideline row is what getGuidelinesFromSA and
            // deleteAllSubjectAreaGuidelines select on.
            values.put(tbl_subject_areas_col_id, subjectAreaId);
            values.put(tbl_col_viewID, viewId);
            values.put(tbl_col_extraParameter, extraParameter);
            values.put(tbl_col_iconName, guidelineIcon);
            values.put(tbl_col_interactive_tools, interactive_tools);
            values.put(tbl_guidelines_col_lastupdatedAt, lastUpdatedAt);

            //Adding new row
            result = db.insert(tbl_guidelines, null, values);
        } else {

            // For an existing guideline flagged deleted, the row is marked deleted and
            // undownloaded, its tools are marked deleted with positions -1, and its notes,
            // bookmarks and history are cleared for the given language.
            if (isDeleted) {
                //delete this downloaded gl
                deleteGuideline(db, GuidelineID);

                //Deleting this gl tools from tools table
                deleteToolByGLID(db, GuidelineID);

                //Deleting gl histories, notes and bookmarks
                deleteGuidelineHistoryAndNB(GuidelineID, language);

                // Forces a false return so the caller can tell the guideline was removed.
                result = -1;
            } else {
                // Update path: fields are overwritten from the arguments except isHealthy and
                // isPending, which keep the values from the first insert.
                ContentValues values = new ContentValues();
                values.put(tbl_guidelines_col_name, Name);
                values.put(tbl_guidelines_col_log_name, logName);
                values.put(tbl_guidelines_col_abbr_name, AbbrName);
                // avoid updating the positions
                if (positionOnHomeScreen > 0 || positionOnHomeScreen < -1) {
                    // Home position is written only when it is above 0 or below -1; 0 and -1 keep
                    // the stored value. For example, -2 overwrites the stored position but -1 does
                    // not.
                    values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);//position on home screen
                }

                // TOC position is written when it is above 0 or at most -1, so only 0 keeps the
                // stored value; here -1 does overwrite, unlike the home position check above.
                if (positionOnTOC > 0 || positionOnTOC <= -1) {
                    values.put(tbl_col_position_on_toc_screen, positionOnTOC);//position on toc
                }

                values.put(tbl_guidelines_col_literature_link, LiteratureLink);
                values.put(tbl_col_isFolderView, getInt(isFolderView));
                values.put(tbl_col_isLandingView, getInt(isLandingPageView));
                values.put(tbl_col_isBlocked, getInt(isBlocked));
                values.put(tbl_col_isFree, getInt(isFree));
                values.put(tbl_col_isDeleted, getInt(isDeleted));
                values.put(tbl_col_isDownloaded, getInt(isDownloaded));
                values.put(tbl_guidelines_col_cmsID, cmsUniqueKey);
                values.put(tbl_col_language, language);
                values.put(tbl_col_gAName, gAName);
                values.put(tbl_subject_areas_col_id, subjectAreaId);
                values.put(tbl_col_viewID, viewId);
                values.put(tbl_col_extraParameter, extraParameter);
                values.put(tbl_col_iconName, guidelineIcon);
                values.put(tbl_col_interactive_tools, interactive_tools);
                values.put(tbl_guidelines_col_lastupdatedAt, lastUpdatedAt);

                //Updating old row
                System.out.println("update glid =" + GuidelineID + " home pos=" + positionOnHomeScreen);
                // Matched on guideline id through updateTable; the row count it returns is never
                // -1, so this branch always ends in true.
                result = updateTable(db, tbl_guidelines, values, tbl_guidelines_col_id, GuidelineID);
            }
        }

        //clossing the cursor object
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);
        return result != -1 ? true : false;
    }

    //Adding new guideline meta information
    public synchronized boolean addGuidelineMetaInformation(String GuidelineID, String guidelineUrl, int publicationStatus, String lastUpdatedAt,
                                                            String lastReviewedText, String contributors, String publicationJournal, String publishedDate, String pdfDownloadUrl, String searchTag, String guidelineSummary,
                                                            String journalArticleUrl, String purchasePocketCardUrl, String podcastUrl, String reprintsPermissionsUrl, String guidelineTitle) {
        // Upserts one meta information row per guideline id; unlike addGuideline there is no
        // delete branch.
        SQLiteDatabase db = this.getWritableDatabase();
        //Check table to see already contain stored -important for updating the database
        mCursor = db.query(tbl_guidelines_meta_information, new String[]{tbl_guidelines_col_id}, tbl_guidelines_col_id + "=?", selectionArgs(GuidelineID), null, null, null);
        // Existence of a meta row with this guideline id picks insert or update.
        success = mCursor.moveToFirst();
        long result = 0;
        //If meta information row doesn't exist, then add it
        if (!success) {
            ContentValues values = new ContentValues();
            values.put(tbl_guidelines_col_id, GuidelineID);
            values.put(tbl_guidelines_col_url, guidelineUrl);
            values.put(tbl_guidelines_col_publicationStatus, publicationStatus);
            values.put(tbl_guidelines_col_lastupdatedAt, lastUpdatedAt);
            values.put(tbl_guidelines_col_lastReviewedText, lastReviewedText);
            values.put(tbl_guidelines_col_contributors, contributors);

            values.put(tbl_guidelines_col_publicationJournal, publicationJournal);
            values.put(tbl_guidelines_col_publishedDate, publishedDate);
            values.put(tbl_guidelines_col_pdfDownloadUrl, pdfDownloadUrl);
            values.put(tbl_guidelines_col_searchTag, searchTag);
            values.put(tbl_guidelines_col_guidelineSummary, guidelineSummary);
            values.put(tbl_guidelines_col_journal_article_url, journalArticleUrl);
            values.put(tbl_guidelines_col_purchase_pocketcard_url, purchasePocketCardUrl);
            values.put(tbl_guidelines_col_guideline_podcast_url, podcastUrl);
            values.put(tbl_guidelines_col_guideline_reprints_permissions_url, reprintsPermissionsUrl);
            values.put(tbl_guidelines_col_guidelineTitle, guidelineTitle);

            //Adding new row
            result = db.insert(tbl_guidelines_meta_information, null, values);
        } else {
            // The update path rewrites every field except the guideline id, which is the lookup
            // key.
            ContentValues values = new ContentValues();
            values.put(tbl_guidelines_col_url, guidelineUrl);
            values.put(tbl_guidelines_col_publicationStatus, publicationStatus);
            values.put(tbl_guidelines_col_lastupdatedAt, lastUpdatedAt);
            values.put(tbl_guidelines_col_lastReviewedText, lastReviewedText);
            values.put(tbl_guidelines_col_contributors, contributors);

            values.put(tbl_guidelines_col_publicationJournal, publicationJournal);
            values.put(tbl_guidelines_col_publishedDate, publishedDate);
            values.put(tbl_guidelines_col_pdfDownloadUrl, pdfDownloadUrl);
            values.put(tbl_guidelines_col_searchTag, searchTag);
            values.put(tbl_guidelines_col_guidelineSummary, guidelineSummary);

            values.put(tbl_guidelines_col_journal_article_url, journalArticleUrl);
            values.put(tbl_guidelines_col_purchase_pocketcard_url, purchasePocketCardUrl);
            values.put(tbl_guidelines_col_guideline_podcast_url, podcastUrl);
            values.put(tbl_guidelines_col_guideline_reprints_permissions_url, reprintsPermissionsUrl);
            values.put(tbl_guidelines_col_guidelineTitle, guidelineTitle);

            //Updating old row
            result = updateTable(db, tbl_guidelines_meta_information, values, tbl_guidelines_col_id, GuidelineID);
        }

        //clossing the cursor object
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);
        // False only when the insert fails; an update that changes no rows still returns true.
        return result != -1 ? true : false;
    }

    //checking for whether the guideline is downloaded or not
    public synchronized boolean isGuidelineDownloaded(String GuidelineID) {
        SQLiteDatabase db = getWritableDatabase();
        // Matches only a row with this id whose isDownloaded column is 1, so an unknown id and an
        // undownloaded guideline both give false.
        mCursor = db.query(tbl_guidelines, new String[]{tbl_col_isDownloaded}, tbl_col_isDownloaded + "=1 and " + tbl_guidelines_col_id + "=?", selectionArgs(GuidelineID), null, null, null);
        if (mCursor != null) success = mCursor.moveToFirst();
        closeCursor(mCursor);
        //Closing db object
        closeDB(db);

        // Returns the shared success field that moveToFirst just set.
        return success;
    }

    //Getting all the downloaded guidelines from the app
    public synchronized ArrayList<GuidelineItem> getAllDownloadedGuidelines() {

        ArrayList<GuidelineItem> guidelineList = new ArrayList<GuidelineItem>();

        SQLiteDatabase db = this.getWritableDatabase();
        // Downloaded guidelines in home screen order; rows whose home position is negative are
        // dropped in the loop.
        Cursor cursor = db.query(tbl_guidelines, null, tbl_col_isDownloaded + "=1", null, null, null, tbl_col_position_on_home_screen + " ASC");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    GuidelineItem item = getGuidelineItem(cursor);
                    // getGuidelineItem never returns null, so only the position test filters;
                    // deleted rows still appear if their download flag is 1.
                    if (item != null && item.getPositionOnHomeScreen() >= 0) {
                        guidelineList.add(item);
                    }

                } while (cursor.moveToNext());
            }

            //clossing the cursor
            closeCursor(cursor);
            //Closing db object
            closeDB(db);
        }
        return guidelineList;
    }

    //Getting all the downloaded guidelines from the app
    public synchronized ArrayList<GuidelineItem> getAllDownloadedGuidelinesByName() {

        ArrayList<GuidelineItem> guidelineList = new ArrayList<GuidelineItem>();

        SQLiteDatabase db = this.getWritableDatabase();
        // Downloaded guidelines sorted alphabetically by stored name, with no position or deleted
        // filter.
        Cursor cursor = db.query(tbl_guidelines, null, tbl_col_isDownloaded + "=1", null, null, null, tbl_guidelines_col_name + " ASC");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    GuidelineItem item = getGuidelineItem(cursor);
                    guidelineList.add(item);

                } while (cursor.moveToNext());
            }

            //clossing the cursor
            closeCursor(cursor);
            //Closing db object
            closeDB(db);
        }
        return guidelineList;
    }

    //Getting all the downloaded guidelines from the app by name search term
    public synchronized ArrayList<GuidelineItem> getAllDownloadedGuidelinesByName(String guidelineName) {

        ArrayList<GuidelineItem> guidelineList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        // The search term is bound as a parameter and wrapped in %, so "heart" matches any name
        // containing it; SQLite's LIKE ignores case for ASCII letters by default, and % or _ typed
        // by the user act as wildcards.
        Cursor cursor = db.query(tbl_guidelines, null, tbl_col_isDownloaded + "=1 and " + tbl_guidelines_col_name + " LIKE ?", new String[]{"%" + guidelineName + "%"}, null, null, tbl_guidelines_col_name + " ASC");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    GuidelineItem item = getGuidelineItem(cursor);
                    guidelineList.add(item);

                } while (cursor.moveToNext());
            }

            //clossing the cursor
            closeCursor(cursor);
            //Closing db object
            closeDB(db);
        } else {
            //Closing db object
            closeDB(db);
        }
        return guidelineList;
    }

    //Getting all the downloaded guidelines from the app by last updated date
    public synchronized ArrayList<GuidelineItem> getAllDownloadedGuidelinesByPublishedDate() {

        ArrayList<GuidelineItem> guidelineList = new ArrayList<>();
        // Holds the guideline with id "1" so it can be placed at the head of the list after the
        // loop.
        GuidelineItem addBlue = null;
        SQLiteDatabase db = this.getWritableDatabase();
        // Downloaded guidelines with the most recent lastUpdatedAt first, compared as the column
        // stores it.
        Cursor cursor = db.query(tbl_guidelines, null, tbl_col_isDownloaded + "=1", null, null, null, tbl_guidelines_col_lastupdatedAt + " DESC");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    GuidelineItem item = getGuidelineItem(cursor);

                    // The id "1" row is captured whatever its home position, so it appears even
                    // when that position is negative.
                    if (item != null && item.getGuidelineID().equals("1"))
                        addBlue = item;
                    // Every other row is kept only when its home position is zero or more; the "1"
                    // row is excluded here so it is not added twice.
                    if (item != null && item.getPositionOnHomeScreen() >= 0 && !item.getGuidelineID().equals("1")) {
                        guidelineList.add(item);
                    }

                } while (cursor.moveToNext());
            }

            //clossing the cursor
            closeCursor(cursor);
            //Closing db object
            closeDB(db);

        }
        if (addBlue != null) {
            // Inserting at index 0 puts guideline "1" first; for example, [B, C] becomes [A, B, C]
            // where A has id "1".
            guidelineList.add(0, addBlue);
        }
        return guidelineList;
    }

    //getting all TOCguideline
    public synchronized ArrayList<GuidelineItem> getAllTOCGuidelines() {
        ArrayList<GuidelineItem> guidelineList = new ArrayList<GuidelineItem>();

        SQLiteDatabase db = this.getWritableDatabase();
        // All guidelines not flagged deleted, downloaded or not, in TOC order; the loop drops
        // negative TOC positions.
        mCursor = db.query(tbl_guidelines, null, tbl_col_isDeleted+"=0", null, null, null, tbl_col_position_on_toc_screen + " ASC");

        if (mCursor.moveToFirst()) {
            do {
                GuidelineItem item = getGuidelineItem(mCursor);
                if (item != null && item.positionOnTOC >=0) {
                    guidelineList.add(item);
                }
            } while (mCursor.moveToNext());
        }

        //clossing the cursor
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return guidelineList;
    }

    //Getting local downloaded guidelines
    private synchronized ArrayList<GuidelineItem> getDownloadedGuidelines() {

        ArrayList<GuidelineItem> guidelinesList = new ArrayList<GuidelineItem>();

        SQLiteDatabase db = this.getWritableDatabase();
        // Every downloaded guideline in home order, with no position or deleted filter;
        // getDownloadedGLCount uses only the size.
        mCursor = db.query(tbl_guidelines, null, tbl_col_isDownloaded + "=1", null, null, null, tbl_col_position_on_home_screen + " ASC");

        if (mCursor.moveToFirst()) {
            do {
                GuidelineItem item = getGuidelineItem(mCursor);
                if (item != null) {
                    guidelinesList.add(item);
                }
            } while (mCursor.moveToNext());
        }

        //clossing the cursor
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return guidelinesList;
    }

    //getting local downloaded guideline cms id's list
    public synchronized Set<String> getDownloadedGuidelinesCMSID() {

        List<String> cmsidList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        // Only the CMS id column of rows that are downloaded and not deleted.
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_cmsID}, tbl_col_isDownloaded + "=1 and " + tbl_col_isDeleted + "=0", null, null, null, null);

        if (mCursor.moveToFirst()) {
            do {
                String id = mCursor.getString(0);
                // Rows with a NULL CMS id are skipped but still printed.
                if (id != null) {
                    cmsidList.add(id);
                }
                System.out.println("Pre downloaded CMSID:-" + id);
            } while (mCursor.moveToNext());
        }
        //clossing the cursor
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        // Copying into a HashSet removes duplicate CMS ids and loses the row order.
        return new HashSet<>(cmsidList);
    }


    //Getting deleted guideline list
    public ArrayList<GuidelineItem> getDeletedGuidelines() {
        ArrayList<GuidelineItem> guidelineList = new ArrayList<GuidelineItem>();

        SQLiteDatabase db = this.getWritableDatabase();
        // Rows flagged deleted, regardless of download state, in home screen order.
        mCursor = db.query(tbl_guidelines, null, tbl_col_isDeleted + "=1", null, null, null, tbl_col_position_on_home_screen + " ASC");

        while (mCursor.moveToNext()) {
            GuidelineItem item = getGuidelineItem(mCursor);
            if (item != null) {
                guidelineList.add(item);
            }
        }
        //clossing the cursor
        closeCursor(mCursor);
        //Closing db object
        closeDB(db);
        return guidelineList;
    }

    //Getting all undownloaded guidelines from the database
    public synchronized ArrayList<GuidelineItem> getUndownloadedGuidelines() {

        ArrayList<GuidelineItem> guidelineList = new ArrayList<GuidelineItem>();

        SQLiteDatabase db = this.getWritableDatabase();
        //Getting all the guidelines from database sorted by position on toc screen
        mCursor = db.query(tbl_guidelines, null, tbl_col_isDownloaded + "=0 and " + tbl_col_isDeleted + "=0", null, null, null, tbl_col_position_on_toc_screen + " ASC");

        // Keeps rows that are neither downloaded nor deleted and whose TOC position is zero or
        // more; the query orders them by TOC position.
        if (mCursor.moveToFirst()) {
            do {
                GuidelineItem item = getGuidelineItem(mCursor);
                if (item != null && item.getPositionOnTOC() > -1) {
                    guidelineList.add(item);
                }
            } while (mCursor.moveToNext());
        }

        //clossing the cursor
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return guidelineList;
    }

    //Updating gl home position by increasing the value by 1
    public void increaseGuidelineHomePositionByOne() {
        SQLiteDatabase db = getWritableDatabase();
        // Adds 1 to every guideline's home position in one statement, hidden rows included: a row
        // at -1 moves to 0 and then passes the >= 0 filters of the listing methods.
        db.execSQL("UPDATE " + tbl_guidelines + " " + "SET " + tbl_col_position_on_home_screen + "=" + tbl_col_position_on_home_screen + "+1");
        //Closing db object
        closeDB(db);
    }


    //Updating guideline home position
    public void updateGuidelineHomePosition(String GuidelineID, int homePosition) {
        System.out.println("update=" + GuidelineID + "=glid  position:-" + homePosition);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_col_position_on_home_screen, homePosition);
        // Sets the home position by guideline id with no range check, so a negative value hides
        // the guideline from the home lists.
        db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?", selectionArgs(GuidelineID));

        //Closing db object
        closeDB(db);
    }

    //Getting the number of downloaded
    public int getDownloadedGLCount() {
        // Builds the full list of downloaded guidelines just to count it.
        return getDownloadedGuidelines().size();
    }

    //Getting all download available guidelines from cms
    public int getAvailableGLForDownloadCount() {
        // Counts through getUndownloadedGuidelines, so only undownloaded, undeleted rows with a
        // TOC position of zero or more are counted.
        return getUndownloadedGuidelines().size();
    }

    //Getting actual name of guideline from guideline id
    public String getGuidelineName(final String guidelineID) {
        // Looks the guideline up in any download state and returns null when no row has this id.
        final GuidelineItem guidelineItem = getGuidelineItemFromID(guidelineID);
        if (guidelineItem != null) {
            return guidelineItem.getProductName();
        }
        return null;
    }

    //Getting actual name of guideline, looked up by guideline id
    public String getGuidelineNameByCMSID(final String cmsID) {
        final GuidelineItem guidelineItem = getGuidelineItemFromID(cmsID);
        if (guidelineItem != null) {
            return guidelineItem.getProductName();
        }
        return null;
    }

    //Getting a guideline object with with id
    public synchronized GuidelineItem getGuidelineItemFromID(String guidelineID) {

        SQLiteDatabase db = getWritableDatabase();
        // Matches on guideline id only, so undownloaded and deleted rows are returned too; when
        // several rows match, the last one read wins.
        mCursor = db.query(tbl_guidelines, null, tbl_guidelines_col_id + "=?", selectionArgs(guidelineID), null, null, null);

        //looping through all the cursor and getting full row data
        GuidelineItem item = null;
        while (mCursor.moveToNext()) {
            item = getGuidelineItem(mCursor);
        }
        //clossing the cursor
        closeCursor(mCursor);
        //Closing db object
        closeDB(db);
        return item;
    }

    //Getting a guideline meta information object with id
    public synchronized GuidelineMetaInfoItem getGuidelineMetaInfoFromID(String guidelineID) {

        SQLiteDatabase db = getWritableDatabase();
        // Returns null when no meta information row exists for the id.
        mCursor = db.query(tbl_guidelines_meta_information, null, tbl_guidelines_col_id + "=?", selectionArgs(guidelineID), null, null, null);

        //looping through all the cursor and getting full row data
        GuidelineMetaInfoItem item = null;
        while (mCursor != null && mCursor.moveToNext()) {
            item = getGuidelineMetaItem(mCursor);
        }
        //clossing the cursor
        closeCursor(mCursor);
        return item;
    }

    //Getting meta information of the published guidelines
    public synchronized ArrayList<GuidelineMetaInfoItem> getMetaInfoOfCurrentGuidelines() {

        ArrayList<GuidelineMetaInfoItem> metaInfoList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // Only rows whose publication status equals 1; the returned list is empty when none do.
        mCursor = db.query(tbl_guidelines_meta_information, null, tbl_guidelines_col_publicationStatus + "='1'", null, null, null, null);

        //looping through all the cursor and getting full row data

        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                GuidelineMetaInfoItem item = getGuidelineMetaItem(mCursor);
                metaInfoList.add(item);
            } while (mCursor.moveToNext());
        }
        //clossing the cursor
        closeCursor(mCursor);
        //Closing db object
        closeDB(db);
        return metaInfoList;
    }

    //Getting a guideline object with with id
    private GuidelineItem getGuidelineItemFromID(SQLiteDatabase db, String GuidelineID) {

        // Runs on the caller's open database and does not close it, so
        // getUnDownloadedTempGuidelinesNumber can call it while its own cursor is still being
        // read.
        Cursor cursor = db.query(tbl_guidelines, null, tbl_guidelines_col_id + "=?", selectionArgs(GuidelineID), null, null, null);

        GuidelineItem item = null;
        while (cursor.moveToNext()) {
            item = getGuidelineItem(cursor);
        }
        //clossing the cursor
        closeCursor(cursor);
        return item;
    }

    //Getting the guideline info with the TOCPosition value
    public GuidelineItem getGuidelineItemFromTOCPosition(int tocPosition) {
        SQLiteDatabase db = getWritableDatabase();
        // The position is an int and is written into the where clause directly; the last row with
        // that TOC position wins, and null means none.
        mCursor = db.query(tbl_guidelines, null, tbl_col_position_on_toc_screen + "=" + tocPosition, null, null, null, null);
        GuidelineItem item = null;
        while (mCursor.moveToNext()) {
            item = getGuidelineItem(mCursor);
        }
        //clossing the cursor
        closeCursor(mCursor);
        //Closing db object
        closeDB(db);
        return item;
    }

    //Getting gudeline item from CMS key
    public synchronized GuidelineItem getGuidelineItemFromCMSID(String cmsID) {
        GuidelineItem item = null;
        SQLiteDatabase db = getWritableDatabase();
        // Lookup by CMS unique key in any download state; the loop leaves the last matching row.
        mCursor = db.query(tbl_guidelines, null, tbl_guidelines_col_cmsID + "=?", selectionArgs(cmsID), null, null, null);

        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                item = getGuidelineItem(mCursor);
            } while (mCursor.moveToNext());
        }

        //clossing the cursor
        closeCursor(mCursor);
        //Closing db object
        closeDB(db);
        return item;
    }

    //Getting gudeline item from gl id
    public synchronized GuidelineItem getGuidelineItemFromglID(String glID) {
        GuidelineItem item = null;
        SQLiteDatabase db = getWritableDatabase();
        // Same lookup as getGuidelineItemFromID, through a do-while after moveToFirst; null when
        // no row matches.
        mCursor = db.query(tbl_guidelines, null, tbl_guidelines_col_id + "=?", selectionArgs(glID), null, null, null);

        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                item = getGuidelineItem(mCursor);
            } while (mCursor.moveToNext());
        }

        //clossing the cursor
        closeCursor(mCursor);
        //Closing db object
        closeDB(db);
        return item;
    }

    //Updating guideline download status
    public void updateGuidelineDownloadStatus(String GuidelineID, int isDownloadSatus) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The value is stored as given; getBoolean later reads only 1 as downloaded, so any other
        // number counts as not downloaded.
        values.put(tbl_col_isDownloaded, isDownloadSatus);
        db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?", selectionArgs(GuidelineID));

        //Closing db object
        closeDB(db);
    }

    //Updating guideline download status by CMS KEY
    public synchronized void updateGuidelineDownloadStatusByCMSID(String cmsKey, int isDownloadSatus) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_col_isDownloaded, isDownloadSatus);
        // Same as updateGuidelineDownloadStatus but matched on CMS key, so every row sharing that
        // key is changed.
        db.update(tbl_guidelines, values, tbl_guidelines_col_cmsID + "=?", selectionArgs(cmsKey));

        //Closing db object
        closeDB(db);
    }

    //Deleting the guideline
    public synchronized void deleteGuideline(String GuidelineID) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_col_isDownloaded, 0);
        // This public delete only marks the guideline undownloaded and leaves isDeleted at 0, so
        // it stays in getAllTOCGuidelines and getUndownloadedGuidelines; the private overload
        // below sets isDeleted to 1 instead.
        values.put(tbl_col_isDeleted, 0);
        db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?", selectionArgs(GuidelineID));

        //Closing db object
        closeDB(db);
    }

    /**
     * Used by addGuideline's delete branch: it runs on the caller's open database and marks the
     * row deleted, while its positions stay as stored.
     */
    private void deleteGuideline(SQLiteDatabase db, String GuidelineID) {
        ContentValues values = new ContentValues();
        values.put(tbl_col_isDownloaded, 0);
        values.put(tbl_col_isDeleted, 1);
        db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?", selectionArgs(GuidelineID));

    }

    //Clearing guideline table data
    public synchronized void clearGuidelineTableData() {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every guideline row but keeps the table; the meta, tool and folder tables are
        // not touched.
        db.delete(tbl_guidelines, null, null);
        closeDB(db);
    }

    //Getting guideline object from database cursor
    private GuidelineItem getGuidelineItem(Cursor row) {
        // Maps a guideline row by column name; lastUpdatedAt, interactive_tools, isHealthy and
        // isPending are not read into the item.
        GuidelineItem item = new GuidelineItem();
        item.guidelineID = row.getString(row.getColumnIndex(tbl_guidelines_col_id));
        item.subjectAreaID = row.getString(row.getColumnIndex(tbl_subject_areas_col_id));
        item.guidelineName = row.getString(row.getColumnIndex(tbl_guidelines_col_name));
        item.setCMSUniqueKey(row.getString(row.getColumnIndex(tbl_guidelines_col_cmsID)));
        item.isDownloaded = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isDownloaded)));
        item.isBlocked = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isBlocked)));
        item.isDeleted = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isDeleted)));
        item.isFree = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isFree)));
        item.isFolderView = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isFolderView)));
        item.isLandingPageView = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isLandingView)));
        item.positionOnHomeScreen = row.getInt(row.getColumnIndex(tbl_col_position_on_home_screen));
        item.positionOnTOC = row.getInt(row.getColumnIndex(tbl_col_position_on_toc_screen));
        item.abbrName = row.getString(row.getColumnIndex(tbl_guidelines_col_abbr_name));
        item.logName = row.getString(row.getColumnIndex(tbl_guidelines_col_log_name));
        item.literaturePage = row.getString(row.getColumnIndex(tbl_guidelines_col_literature_link));
        item.viewID = row.getInt(row.getColumnIndex(tbl_col_viewID));
        item.extraParameter = row.getString(row.getColumnIndex(tbl_col_extraParameter));
        item.iconName = row.getString(row.getColumnIndex(tbl_col_iconName));
        item.googleAnalyticsName = row.getString(row.getColumnIndex(tbl_col_gAName));
        //setting language
        item.setLanguage(row.getString(row.getColumnIndex(tbl_col_language)));
        return item;
    }

    //Getting guideline object from database cursor, with the last updated date appended to the name
    private GuidelineItem getGuidelineItem(Cursor row, boolean isAddCurrent) {
        // Same mapping as the one-argument getGuidelineItem, plus a formatted last-updated date
        // that is added to the name.
        GuidelineItem item = new GuidelineItem();
        item.guidelineID = row.getString(row.getColumnIndex(tbl_guidelines_col_id));
        item.subjectAreaID = row.getString(row.getColumnIndex(tbl_subject_areas_col_id));
        item.guidelineName = row.getString(row.getColumnIndex(tbl_guidelines_col_name));
        item.setCMSUniqueKey(row.getString(row.getColumnIndex(tbl_guidelines_col_cmsID)));
        item.isDownloaded = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isDownloaded)));
        item.isBlocked = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isBlocked)));
        item.isDeleted = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isDeleted)));
        item.isFree = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isFree)));
        item.isFolderView = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isFolderView)));
        item.isLandingPageView = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isLandingView)));
        item.positionOnHomeScreen = row.getInt(row.getColumnIndex(tbl_col_position_on_home_screen));
        item.positionOnTOC = row.getInt(row.getColumnIndex(tbl_col_position_on_toc_screen));
        item.abbrName = row.getString(row.getColumnIndex(tbl_guidelines_col_abbr_name));
        item.logName = row.getString(row.getColumnIndex(tbl_guidelines_col_log_name));
        item.literaturePage = row.getString(row.getColumnIndex(tbl_guidelines_col_literature_link));
        item.viewID = row.getInt(row.getColumnIndex(tbl_col_viewID));
        item.extraParameter = row.getString(row.getColumnIndex(tbl_col_extraParameter));
        item.iconName = row.getString(row.getColumnIndex(tbl_col_iconName));
        item.googleAnalyticsName = row.getString(row.getColumnIndex(tbl_col_gAName));
        //setting language
        item.setLanguage(row.getString(row.getColumnIndex(tbl_col_language)));
        //setting last updated date (stored in seconds)
        long millisecond = Long.valueOf(row.getString(row.getColumnIndex(tbl_guidelines_col_lastupdatedAt))) * 1000;
        // Long.valueOf throws NumberFormatException when the stored value is NULL or not a whole
        // number; for example, a stored 1500 becomes 1,500,000 milliseconds.
        Date date = new Date(millisecond);
        // Formats as two-digit day, English three-letter month and four-digit year separated by
        // slashes, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);

        String dateFormatted = sdf.format(date);
        item.setLastUpdatedAt(dateFormatted);

        // The name is changed in the item only: it becomes the stored name, a line break, "Date: "
        // and the formatted date.
        item.guidelineName = item.guidelineName + "\nDate: " + item.getLastUpdatedAt();

        return item;
    }

    //guideline object with meta information
    private GuidelineMetaInfoItem getGuidelineMetaItem(Cursor row) {
        GuidelineMetaInfoItem item = new GuidelineMetaInfoItem();
        item.guidelineID = row.getString(row.getColumnIndex(tbl_guidelines_col_id));
        item.guidelineUrl = row.getString(row.getColumnIndex(tbl_guidelines_col_url));
        item.publicationStatus = row.getInt(row.getColumnIndex(tbl_guidelines_col_publicationStatus));
        item.lastReviewedText = row.getString(row.getColumnIndex(tbl_guidelines_col_lastReviewedText));
        item.lastUpdatedAt = row.getString(row.getColumnIndex(tbl_guidelines_col_lastupdatedAt));
        item.contributors = row.getString(row.getColumnIndex(tbl_guidelines_col_contributors));
        item.searchTag = row.getString(row.getColumnIndex(tbl_guidelines_col_searchTag));
        item.publicationJournal = row.getString(row.getColumnIndex(tbl_guidelines_col_publicationJournal));
        item.publishedDate = row.getString(row.getColumnIndex(tbl_guidelines_col_publishedDate));
        item.pdfDownloadUrl = row.getString(row.getColumnIndex(tbl_guidelines_col_pdfDownloadUrl));
        item.guidelineSummary = row.getString(row.getColumnIndex(tbl_guidelines_col_guidelineSummary));
        item.setGuidelineJournalArticleUrl(row.getString(row.getColumnIndex(tbl_guidelines_col_journal_article_url)));
        item.setGuidelinePodcastUrl(row.getString(row.getColumnIndex(tbl_guidelines_col_guideline_podcast_url)));
        item.setGuidelinePurchasePocketCardUrl(row.getString(row.getColumnIndex(tbl_guidelines_col_purchase_pocketcard_url)));
        item.setGuidelineReprintsPermissionsUrl(row.getString(row.getColumnIndex(tbl_guidelines_col_guideline_reprints_permissions_url)));
        item.setGuidelineTitle(row.getString(row.getColumnIndex(tbl_guidelines_col_guidelineTitle)));

        return item;
    }

    /*******************************GUIDELINE FOLDER CONFIG DATABASE Functions************************/

    //adding new guideline folder configuration, or updating the existing one
    public boolean addGuidelineFolderConfig(String ItemID, String GIID, String ItemName, String ItemIconName, String ItemType, int onHomeScreen, boolean isDownloaded, int viewID, String extraParameter, String gaName) {

        // Upserts a guideline folder item; the existence check is scoped to the guideline when a
        // guideline id is given.
        SQLiteDatabase db = this.getWritableDatabase();

        if (GIID != null && GIID.length() > 0) {
            // With a non-empty guideline id, a row counts as existing only when both the item id
            // and the guideline id match.
            mCursor = db.query(tbl_glFolderConfig, new String[]{tbl_glFolderConfig_col_id, tbl_guidelines_col_id}, tbl_glFolderConfig_col_id + "=? and " + tbl_guidelines_col_id + "=?", selectionArgs(ItemID, GIID), null, null, null);
        } else {
            // With a null or empty guideline id, any row with this item id counts as existing,
            // whichever guideline owns it.
            mCursor = db.query(tbl_glFolderConfig, new String[]{tbl_glFolderConfig_col_id, tbl_guidelines_col_id}, tbl_glFolderConfig_col_id + "=?", selectionArgs(ItemID), null, null, null);
        }


        success = mCursor.moveToFirst();

        long result = 0;

        if (!success) {

            ContentValues values = new ContentValues();
            values.put(tbl_glFolderConfig_col_id, ItemID);
            values.put(tbl_guidelines_col_id, GIID);
            values.put(tbl_glFolderConfig_col_name, ItemName);
            values.put(tbl_glFolderConfig_col_iconName, ItemIconName);
            values.put(tbl_col_itemType, ItemType);
            // The home position is stored as given on insert, even when negative.
            values.put(tbl_col_position_on_home_screen, onHomeScreen);

            //is item downloaded (true) or not (false)
            values.put(tbl_col_isDownloaded, getInt(isDownloaded));

            //columns added for selecting the handler type.
            if (viewID >= 0) {
                // A negative viewID and a null extraParameter are left out, so a new row gets the
                // column defaults and an existing row keeps its values.
                values.put(tbl_col_viewID, viewID);
            }

            if (extraParameter != null) {
                values.put(tbl_col_extraParameter, extraParameter);
            }

            values.put(tbl_col_gAName, gaName);

            //Adding new row
            result = db.insert(tbl_glFolderConfig, null, values);
            System.out.println("Inserted view id=" + viewID + "\n Extra parameter= " + extraParameter + "\n glId= " + GIID);
        } else {

            ContentValues values = new ContentValues();
            values.put(tbl_guidelines_col_id, GIID);
            values.put(tbl_glFolderConfig_col_name, ItemName);
            values.put(tbl_glFolderConfig_col_iconName, ItemIconName);
            values.put(tbl_col_itemType, ItemType);
            // Unlike the tool and subject area upserts, 0 is written here; only negative positions
            // leave the stored one alone.
            if (onHomeScreen >= 0) {
                //don't update the position every time.
                values.put(tbl_col_position_on_home_screen, onHomeScreen);
            }

            //is item downloaded (true) or not (false)
            values.put(tbl_col_isDownloaded, getInt(isDownloaded));

            //columns added for selecting the handler type.

            if (viewID >= 0) {
                values.put(tbl_col_viewID, viewID);
            }

            if (extraParameter != null) {
                values.put(tbl_col_extraParameter, extraParameter);
            }

            values.put(tbl_col_gAName, gaName);

            //Updating old row
            result = updateTable(db, tbl_glFolderConfig, values, tbl_glFolderConfig_col_id, ItemID);
            // The update goes through updateTable on item id alone, so rows with the same item id
            // under other guidelines are rewritten too, including their guideline id.
            System.out.println("Updated view id=" + viewID + "\n Extra parameter= " + extraParameter + "\n glId= " + GIID);

        }

        //clossing the cursor object
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);
        // False only when the insert fails.
        return result != -1 ? true : false;
    }

    //Updating guideline folder item home position
    public boolean updateGuidelineFolderHomePosition(String ItemID, int homePosition) {
        System.out.println("update=itemID= " + ItemID + "position=" + homePosition);
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_col_position_on_home_screen, homePosition);

        // Matched on item id alone, so the same item under several guidelines gets the same
        // position; true when any row changed.
        long result = db.update(tbl_glFolderConfig, values, tbl_glFolderConfig_col_id + "=?", selectionArgs(ItemID));

        closeDB(db);
        return result > 0 ? true : false;
    }

    //Updating guideline folder item download status
    public void updateGuidelineFolderDownloadStatus(String ItemID, int isDownloaded) {
        System.out.println("update=itemID= " + ItemID + "position=" + isDownloaded);
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_col_isDownloaded, isDownloaded);
        // Stores the download flag as given; only 1 reads back as downloaded.
        db.update(tbl_glFolderConfig, values, tbl_glFolderConfig_col_id + "=?", selectionArgs(ItemID));

        closeDB(db);
    }

    //Getting specific GL folder config items
    public synchronized ArrayList<GuidelineFolderItem> getGuidelineFolderItemList(String GuidelineID) {

        ArrayList<GuidelineFolderItem> glFolderItemList = new ArrayList<GuidelineFolderItem>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The folder items of one guideline in home order; the loop drops items whose position is
        // negative.
        mCursor = db.query(tbl_glFolderConfig, null, tbl_guidelines_col_id + "=?", selectionArgs(GuidelineID), null, null, tbl_col_position_on_home_screen + " ASC");

        while (mCursor.moveToNext()) {
            GuidelineFolderItem item = getGuidelineFolderItem(mCursor);
            if (item != null && item.getPositionOnHomeScreen() >= 0) {
                glFolderItemList.add(item);
            }
        }
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);
        return glFolderItemList;
    }

    //Getting guideline folder item
    public GuidelineFolderItem getGuidelineFolderItem(String ItemID) {

        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_glFolderConfig, null, tbl_glFolderConfig_col_id + "=?", selectionArgs(ItemID), null, null, null);
        GuidelineFolderItem item = null;
        // Matched on item id only; the last row read wins and null means no match.
        while (mCursor.moveToNext()) {
            item = getGuidelineFolderItem(mCursor);
        }
        closeCursor(mCursor);
        //Closing db object
        closeDB(db);
        return item;
    }

    //Getting guideline folder item
    private GuidelineFolderItem getGuidelineFolderItem(Cursor row) {
        // Builds a folder item from the current cursor row, reading both the item type and the
        // viewID/extraParameter columns used to pick a handler.
        GuidelineFolderItem item = new GuidelineFolderItem();
        item.itemID = row.getString(mCursor.getColumnIndex(tbl_glFolderConfig_col_id));
        item.guidelineID = row.getString(mCursor.getColumnIndex(tbl_guidelines_col_id));
        item.itemName = row.getString(row.getColumnIndex(tbl_glFolderConfig_col_name));
        item.iconName = row.getString(row.getColumnIndex(tbl_glFolderConfig_col_iconName));
        item.itemType = row.getString(row.getColumnIndex(tbl_col_itemType));
        item.positionOnHomeScreen = row.getInt(row.getColumnIndex(tbl_col_position_on_home_screen));
        item.isDownloaded = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isDownloaded)));

        //new Rows added to cater the handler type
        item.viewID = row.getInt(row.getColumnIndex(tbl_col_viewID));
        item.extraParameter = row.getString(row.getColumnIndex(tbl_col_extraParameter));
        item.googleAnalyticsName = row.getString(row.getColumnIndex(tbl_col_gAName));
        return item;
    }

    /*******************************SUBJECT area DATABASE Functions************************/
    //Adding new subject area

    public boolean addSubjectArea(String subjectAreaID, String subjectAreaName,
                                  int onHomeScreen, int onTocScreen, boolean isDownloaded, boolean isHealthy, boolean isFolderView,
                                  boolean isLandingPageView, boolean isBlocked, boolean isFree, boolean isPending, boolean isDeleted,
                                  int viewID, String extraParameter, String iconName, String gaName, String sa_interactive_tools) {

        // Upserts a subject area keyed on its id, or soft-deletes it together with its guidelines
        // when the deleted flag is set for an existing row.
        SQLiteDatabase db = this.getWritableDatabase();

        mCursor = db.query(tbl_subject_areas, new String[]{tbl_subject_areas_col_id}, tbl_subject_areas_col_id + "=?", selectionArgs(subjectAreaID), null, null, null);

        success = mCursor.moveToFirst();

        long result = 0;

        if (!success) {

            // The insert path writes every column, including isDownloaded, isHealthy and
            // isPending, which the update path below does not touch.
            ContentValues values = new ContentValues();
            values.put(tbl_subject_areas_col_id, subjectAreaID);
            values.put(tbl_subject_areas_col_name, subjectAreaName);
            values.put(tbl_col_position_on_home_screen, onHomeScreen);
            values.put(tbl_col_position_on_toc_screen, onTocScreen);
            //is item downloaded (true) or not (false)
            values.put(tbl_col_isDownloaded, getInt(isDownloaded));
            values.put(tbl_col_isHealthy, getInt(isHealthy));
            values.put(tbl_col_isFolderView, getInt(isFolderView));
            values.put(tbl_col_isLandingView, getInt(isLandingPageView));
            values.put(tbl_col_isBlocked, getInt(isBlocked));
            values.put(tbl_col_isFree, getInt(isFree));
            values.put(tbl_col_isPending, getInt(isPending));
            values.put(tbl_col_isDeleted, getInt(isDeleted));
            values.put(tbl_col_viewID, viewID);
            values.put(tbl_col_extraParameter, extraParameter);
            values.put(tbl_col_iconName, iconName);
            values.put(tbl_col_gAName, gaName);
            values.put(tbl_col_interactive_tools, sa_interactive_tools);

            //Adding new row
            result = db.insert(tbl_subject_areas, null, values);
        } else {

            if (isDeleted) {
                // Marks the area deleted and both positions -1, and hides its guidelines; the
                // return value of that call is not used.
                deleteSubjectArea(db, subjectAreaID);
                // Forces a false return after a delete.
                result = -1;
            } else {

                ContentValues values = new ContentValues();
                values.put(tbl_subject_areas_col_name, subjectAreaName);
                // Positions of 0 or below keep the stored value, so for example a -1 written by a
                // delete is not undone by a later update with 0.
                if (onHomeScreen > 0) {
                    //don't update the position every time.
                    values.put(tbl_col_position_on_home_screen, onHomeScreen);
                }

                if (onTocScreen > 0) {
                    //don't update the position every time.
                    values.put(tbl_col_position_on_toc_screen, onTocScreen);
                }
                values.put(tbl_col_isFolderView, getInt(isFolderView));
                values.put(tbl_col_isLandingView, getInt(isLandingPageView));
                values.put(tbl_col_isBlocked, getInt(isBlocked));
                values.put(tbl_col_isFree, getInt(isFree));
                values.put(tbl_col_isDeleted, getInt(isDeleted));
                values.put(tbl_col_viewID, viewID);
                values.put(tbl_col_extraParameter, extraParameter);
                values.put(tbl_col_iconName, iconName);
                values.put(tbl_col_gAName, gaName);
                values.put(tbl_col_interactive_tools, sa_interactive_tools);
                //Updating old row
                result = updateTable(db, tbl_subject_areas, values, tbl_subject_areas_col_id, subjectAreaID);
            }

        }

        //clossing the cursor object
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);
        System.out.println("sub id inserted= " + subjectAreaID);
        // False only after a failed insert or the delete branch.
        return result != -1 ? true : false;
    }


    //Getting the subject area list sorted be home position id
    public synchronized ArrayList<SubjectAreaViewItem> getHomeScreenSubjectAreaItems() {

        ArrayList<SubjectAreaViewItem> items = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        // Reads every subject area in home order; the loop keeps those with a home position of
        // zero or more, downloaded or not.
        mCursor = db.query(tbl_subject_areas, null, null, null, null, null, tbl_col_position_on_home_screen + " ASC");

        if (mCursor.moveToFirst()) {
            do {
                SubjectAreaViewItem item = getSubjectAreaItem(mCursor);
                if (item != null && item.getPositionOnHomeScreen() >= 0) {
                    items.add(item);
                }
            } while (mCursor.moveToNext());
        }
        closeCursor(mCursor);
        //Closing db object
        closeDB(db);
        return items;
    }

    //Getting downloaded SA list
    public ArrayList<SubjectAreaViewItem> getDownloadedSA() {

        ArrayList<SubjectAreaViewItem> items = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        // Only areas flagged downloaded, in home order, with no position filter.
        mCursor = db.query(tbl_subject_areas, null, tbl_col_isDownloaded + "=1", null, null, null, tbl_col_position_on_home_screen + " ASC");

        //looping through all the cursor and getting full row data
        while (mCursor.moveToNext()) {

            SubjectAreaViewItem item = getSubjectAreaItem(mCursor);
            if (item != null) {
                items.add(item);

            }
        }

        closeCursor(mCursor);


        //Closing db object
        closeDB(db);
        return items;
    }

    //Get the subject area frag screen item's object by using SA iD
    public synchronized SubjectAreaViewItem getSubjectAreaByID(String subjectArea_id) {

        SubjectAreaViewItem item = null;

        SQLiteDatabase db = this.getWritableDatabase();

        // Matched on the area id with no download or deleted filter.
        mCursor = db.query(tbl_subject_areas, null, tbl_subject_areas_col_id + "=?", selectionArgs(subjectArea_id), null, null, null);
        //looping through all the cursor and getting full row data

        if (mCursor.moveToFirst()) {
            // Keeps the last matching row. Returns null when none match. The download flag is not
            // checked.
            do {
                item = getSubjectAreaItem(mCursor);
            } while (mCursor.moveToNext());

        }
        //clossing the cursor
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return item;
    }

    //Get the subject area name by using SA iD
    public synchronized String getSubjectAreaNameByID(String subjectArea_id) {

        String item = null;

        SQLiteDatabase db = this.getWritableDatabase();

        // Returns null when no subject area has this id.
        mCursor = db.query(tbl_subject_areas, new String[]{tbl_subject_areas_col_name}, tbl_subject_areas_col_id + "=?", selectionArgs(subjectArea_id), null, null, null);

        if (mCursor.moveToFirst()) {
            item = mCursor.getString(0);
        }
        //clossing the cursor
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return item;
    }

    //Getting subject area list sorted be toc position id
    public synchronized ArrayList<SubjectAreaViewItem> getTOCSubjectArealList() {

        ArrayList<SubjectAreaViewItem> items = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        // All areas in TOC order; the loop keeps only those with a TOC position above 0, so
        // position 0 is excluded here although the guideline TOC list keeps it.
        mCursor = db.query(tbl_subject_areas, null, null, null, null, null, tbl_col_position_on_toc_screen + " ASC");

        if (mCursor.moveToFirst()) {
            do {
                SubjectAreaViewItem item = getSubjectAreaItem(mCursor);
                if (item != null && item.getPositionOnTOC() > 0) {
                    items.add(item);
                }
            } while (mCursor.moveToNext());
        }
        closeCursor(mCursor);
        //Closing db object
        closeDB(db);
        return items;
    }


    public String getSubjectAreaName(String landingViewKey) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The key is matched against the subject area id and bound directly rather than through
        // selectionArgs; with several matches the lowest TOC position comes first and only that
        // name is used.
        mCursor = db.query(tbl_subject_areas, new String[]{tbl_subject_areas_col_name}, tbl_subject_areas_col_id + "=?", new String[]{landingViewKey}, null, null, tbl_col_position_on_toc_screen + " ASC");
        //only the first row is used
        String areaName = "";
        if (mCursor.moveToFirst()) {

            areaName = mCursor.getString(0);
        }

        //clossing the cursor
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);
        // An empty string, not null, when no area matches; getSubjectAreaNameByID returns null in
        // the same case.
        return areaName;
    }

    //Updating subject Area home position
    public void updateSubjectAreaHomePosition(String subjectAreaID, int homePosition) {

        System.out.print(subjectAreaID + "=sAID  position:-" + homePosition);

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_col_position_on_home_screen, homePosition);
        // Sets the position by area id with no range check; a negative value hides the area from
        // getHomeScreenSubjectAreaItems.
        db.update(tbl_subject_areas, values, tbl_subject_areas_col_id + "=?", selectionArgs(subjectAreaID));

        //Closing db object
        closeDB(db);
    }


    //Getting the GL list from SA list
    public ArrayList<GuidelineItem> getGuidelinesFromSA(String subjectArea_id) {
        ArrayList<GuidelineItem> itemList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Guidelines whose own subject area column matches, in any download state; the loop drops
        // those with a negative home position.
        mCursor = db.query(tbl_guidelines, null, tbl_subject_areas_col_id + "=?", selectionArgs(subjectArea_id), null, null, tbl_col_position_on_home_screen + " ASC");

        //looping through all the cursor and getting full row data
        if (mCursor.moveToFirst()) {
            do {
                GuidelineItem item = getGuidelineItem(mCursor);
                if (item != null && item.getPositionOnHomeScreen() >= 0) {
                    itemList.add(item);
                }
            } while (mCursor.moveToNext());

        }
        //clossing the cursor
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return itemList;
    }

    //Making and returning Subject Area object which will be use in home screen
    private SubjectAreaViewItem getSubjectAreaItem(Cursor cursor) {

        // Maps a subject area row by column name; the interactive tools string is copied as
        // stored.
        SubjectAreaViewItem item = new SubjectAreaViewItem();
        item.subjectAreaID = cursor.getString(cursor.getColumnIndex(tbl_subject_areas_col_id));
        item.subjectName = cursor.getString(cursor.getColumnIndex(tbl_subject_areas_col_name));
        item.isDownloaded = getBoolean(cursor.getInt(cursor.getColumnIndex(tbl_col_isDownloaded)));
        item.isBlocked = getBoolean(cursor.getInt(cursor.getColumnIndex(tbl_col_isBlocked)));
        item.isDeleted = getBoolean(cursor.getInt(cursor.getColumnIndex(tbl_col_isDeleted)));
        item.isFree = getBoolean(cursor.getInt(cursor.getColumnIndex(tbl_col_isFree)));
        item.isFolderView = getBoolean(cursor.getInt(cursor.getColumnIndex(tbl_col_isFolderView)));
        item.isLandingPageView = getBoolean(cursor.getInt(cursor.getColumnIndex(tbl_col_isLandingView)));
        item.positionOnHomeScreen = cursor.getInt(cursor.getColumnIndex(tbl_col_position_on_home_screen));
        item.positionOnTOC = cursor.getInt(cursor.getColumnIndex(tbl_col_position_on_toc_screen));
        item.viewID = cursor.getInt(cursor.getColumnIndex(tbl_col_viewID));
        item.extraParameter = cursor.getString(cursor.getColumnIndex(tbl_col_extraParameter));
        item.googleAnalyticsName = cursor.getString(cursor.getColumnIndex(tbl_col_gAName));
        item.iconName = cursor.getString(cursor.getColumnIndex(tbl_col_iconName));
        item.objInteractiveTools = cursor.getString(cursor.getColumnIndex(tbl_col_interactive_tools));

        return item;
    }

    //deleting subject area item and all its guidelines
    private boolean deleteSubjectArea(SQLiteDatabase db, String subjectAreaId) {

        // Used by addSubjectArea's delete branch: marks the area deleted and undownloaded with
        // both positions -1.
        ContentValues values = new ContentValues();
        values.put(tbl_col_isDownloaded, 0);
        values.put(tbl_col_isDeleted, 1);
        values.put(tbl_col_position_on_home_screen, -1);// Removing from SAFrag
        values.put(tbl_col_position_on_toc_screen, -1);// Removing from TOC Frag
        long result = db.update(tbl_subject_areas, values, tbl_subject_areas_col_id + "=?", selectionArgs(subjectAreaId));

        // The guidelines are updated only when the area row changed, because && stops early; true
        // only when the area and at least one guideline changed.
        return result > 0 && deleteAllSubjectAreaGuidelines(db, subjectAreaId);

    }

    public boolean deleteSubjectArea(String subjectAreaId) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_col_isDownloaded, 0);
        // The public variant keeps isDeleted at 0, so the area stays undeleted and is only hidden
        // through its -1 positions.
        values.put(tbl_col_isDeleted, 0); // just to remove from SA screen
        values.put(tbl_col_position_on_home_screen, -1);// Removing from SAFrag
        values.put(tbl_col_position_on_toc_screen, -1);// Removing from TOC Frag
        // Matched by area id; 0 rows changed means an unknown id, and then the guidelines are left
        // alone.
        long result = db.update(tbl_subject_areas, values, tbl_subject_areas_col_id + "=?", selectionArgs(subjectAreaId));

        //Closing db object
        closeDB(db);
        //deleting all its gls
        return result > 0 && deleteAllSubjectAreaGuidelines(subjectAreaId);

    }

    private boolean deleteAllSubjectAreaGuidelines(SQLiteDatabase db, String subjectAreaId) {

        // A null handle makes the method open its own writable database.
        if (db == null) {
            db = this.getWritableDatabase();
        }

        ContentValues values = new ContentValues();
        values.put(tbl_col_isDownloaded, 0);
        values.put(tbl_col_isDeleted, 0); // Removing from TOC
        values.put(tbl_col_position_on_home_screen, -1);// Removing from SAFrag
        values.put(tbl_col_position_on_toc_screen, -1);// Removing from TOC Frag
        // Hides every guideline whose subject area column matches: undownloaded, isDeleted 0, and
        // both positions -1 so the home and TOC lists skip them.
        long result = db.update(tbl_guidelines, values, tbl_subject_areas_col_id + "=?", selectionArgs(subjectAreaId));

        return result > 0;
    }

    private boolean deleteAllSubjectAreaGuidelines(String subjectAreaId) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_col_isDownloaded, 0);
        values.put(tbl_col_isDeleted, 0); // Removing from TOC
        values.put(tbl_col_position_on_home_screen, -1);// Removing from SAFrag
        values.put(tbl_col_position_on_toc_screen, -1);// Removing from TOC Frag
        // Same update as the overload above, but on a handle it opens and closes itself.
        long result = db.update(tbl_guidelines, values, tbl_subject_areas_col_id + "=?", selectionArgs(subjectAreaId));

        //Closing db object
        closeDB(db);

        return result > 0;
    }

    //Deleting specific GL folder config items
    public boolean deleteGuidelineFolderConfig(String GuidelineID) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all folder items of the guideline, then clears its notes, bookmarks and history
        // with an empty language; that cleanup runs only when at least one folder row was deleted.
        long result = db.delete(tbl_glFolderConfig, tbl_guidelines_col_id + "=?", selectionArgs(GuidelineID));
        closeDB(db);
        return result > 0 && deleteGuidelineHistoryAndNB(GuidelineID, "");
    }

    //Deleting gl histories, notes and bookmarks
    private boolean deleteGuidelineHistoryAndNB(String GuidelineID, String language) {

        //Deleting gl notes
        deleteGuidelineNotes(GuidelineID, language);

        //Deleting the gl bookmarks
        deleteGuidelineBookmarks(GuidelineID, language);

        //Deleting guideline history stored
        deleteGuidelineHistory(GuidelineID);

        // Always true, whatever the notes, bookmark and history calls returned.
        return true;
    }

    private void deleteToolHistoryAndNB(String toolInfo, String GuidelineID, String language) {
        // Clears the notes and bookmark of this tool under its guideline and language, then its
        // history; all three live outside this database.
        deleteToolNote(GuidelineID, toolInfo, language);
        //Deleting the tool bookmarks
        deleteToolBookmark(GuidelineID, toolInfo, language);

        //Deleting tool history stored
        deleteToolHistory(toolInfo);
    }

    //Deleting gl histories
    public synchronized void deleteGuidelineHistory(String GuidelineID) {
        // Delegates to HistoryManager, which keeps guideline history outside this class.
        HistoryManager.getInstance(context).removeGlHistory(GuidelineID);
    }

    //Deleting the notes stored for this guideline index by id
    private boolean deleteGuidelineNotes(String GuidelineID, String language) {
        // Delegates to the notes and bookmarks handler with the guideline id and language.
        return NotesBookmarksDatabaseHandler.getInstance(context).deleteGuidelineNotes(GuidelineID, language);
    }

    //Deleting the bookmarks of this gl
    private boolean deleteGuidelineBookmarks(String GuidelineID, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(context).deleteGuidelineBookmarks(GuidelineID, language);
    }

    //Deleting specific GL folder config items
    private boolean deleteGuidelineFolderConfig(SQLiteDatabase db, String GuidelineID) {
        // Runs on the caller's open database and leaves it open; true when at least one folder row
        // was removed.
        long result = db.delete(tbl_glFolderConfig, tbl_guidelines_col_id + "=?", selectionArgs(GuidelineID));
        return result > 0;
    }

    //Deleting tool history
    private void deleteToolHistory(String toolInfo) {
        // Delegates to HistoryManager with the tool's HTML page value, the same string addTool
        // uses as its key.
        HistoryManager.getInstance(context).removeToolHistory(toolInfo);

    }

    //Deleting the notes stored for this tool
    private int deleteToolNote(String GuidelineID, String toolInfo, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(context).deleteNote(toolInfo, GuidelineID, String.valueOf(2), language);
    }

    //Removing the bookmark of this tool
    private boolean deleteToolBookmark(String GuidelineID, String toolInfo, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(context).addBookmark(toolInfo, "", GuidelineID, String.valueOf(2), language);
    }

    //Deleting specific GL folder config items
    private boolean deleteToolFolderConfig(SQLiteDatabase db, String GuidelineID, String ToolID) {
        // Values are bound in where-clause order: item id first, guideline id second; addTool
        // passes the "Tool_"-prefixed id as the item id.
        long result = db.delete(tbl_glFolderConfig, tbl_glFolderConfig_col_id + "=? and " + tbl_guidelines_col_id + "=?", selectionArgs(ToolID, GuidelineID));
        return result > 0;
    }

    //Deleting specific GL folder config items
    public synchronized boolean deleteFolderConfigItem(String ItemID) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every folder row with this item id, across all guidelines.
        db.delete(tbl_glFolderConfig, tbl_glFolderConfig_col_id + "=?", selectionArgs(ItemID));
        closeDB(db);
        return false;
    }

    //Clearing guideline folder config table data
    public synchronized void clearGuidelineFolderConfigTableData() {
        SQLiteDatabase db = getWritableDatabase();
        // Empties the folder config table; the table itself remains.
        db.delete(tbl_glFolderConfig, null, null);
        //Closing db object
        closeDB(db);
    }

    //Clearing guideline folder config table tools data
    public synchronized boolean clearGuidelineFolderConfigTableToolsData() {
        SQLiteDatabase db = getWritableDatabase();
        // Removes only rows whose item type is exactly 'Tool'; SQLite's = comparison is
        // case-sensitive, so 'tool' rows stay.
        int result = db.delete(tbl_glFolderConfig, tbl_col_itemType + "='Tool'", null);
        //Closing db object
        closeDB(db);
        // True when at least one tool row was removed.
        return result > 0;
    }

    //Clearing guideline folder config table extra icon data
    public synchronized void clearGuidelineFolderConfigTableExtraIconData() {
        SQLiteDatabase db = getWritableDatabase();
        // Removes only rows whose item type is exactly 'Extra', for all guidelines.
        db.delete(tbl_glFolderConfig, tbl_col_itemType + "='Extra'", null);
        //Closing db object
        closeDB(db);
    }

    //Deleting the extra links of a guideline from the folder config table
    public synchronized void deleteExtraLinksOfGuideline(String guidelineID) {
        SQLiteDatabase db = getWritableDatabase();
        // Same 'Extra' filter, limited to one guideline by bound id.
        db.delete(tbl_glFolderConfig, tbl_col_itemType + "='Extra' and " + tbl_guidelines_col_id + "=?", selectionArgs(guidelineID));
        //Closing db object
        closeDB(db);
    }

    //Deleting tool by gl id
    public synchronized boolean deleteToolByGLID(String guidelineId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_col_isDownloaded, 0);
        // The public variant keeps isDeleted at 0 and only hides the guideline's tools through
        // download flag 0 and positions -1.
        values.put(tbl_col_isDeleted, 0);
        values.put(tbl_col_position_on_home_screen, -1);// Removing from SAFrag
        values.put(tbl_col_position_on_toc_screen, -1);// Removing from TOC Frag
        long result = db.update(tbl_tools, values, tbl_guidelines_col_id + "=?", selectionArgs(guidelineId));
        closeDB(db);
        // True when any tool row of the guideline changed.
        return result > 0 ? true : false;
    }

    //Deleting tool by gl id
    private boolean deleteToolByGLID(SQLiteDatabase db, String guidelineId) {
        ContentValues values = new ContentValues();
        values.put(tbl_col_isDownloaded, 0);
        // Used by addGuideline's delete branch: it sets isDeleted to 1 on every tool of the
        // guideline.
        values.put(tbl_col_isDeleted, 1);
        values.put(tbl_col_position_on_home_screen, -1);// Removing from SAFrag
        values.put(tbl_col_position_on_toc_screen, -1);// Removing from TOC Frag
        long result = db.update(tbl_tools, values, tbl_guidelines_col_id + "=?", selectionArgs(guidelineId));
        closeDB(db);
        return result > 0 ? true : false;
    }

    //Deleting specific tool by tool ID
    public boolean deletTool(String ToolID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_col_isDownloaded, 0);
        // Hides the tool by id without flagging it deleted, so getAllToolsForContent still returns
        // it.
        values.put(tbl_col_isDeleted, 0);
        values.put(tbl_col_position_on_home_screen, -1);// Removing from SAFrag
        values.put(tbl_col_position_on_toc_screen, -1);// Removing from TOC Frag
        // Matched on tool id here, while the private overload matches on HTML page.
        long result = db.update(tbl_tools, values, tbl_tools_col_id + "=?", selectionArgs(ToolID));
        closeDB(db);
        return result > 0 ? true : false;
    }

    //Deleting specific tool by html page
    private void deletTool(SQLiteDatabase db, String htmlPage) {
        ContentValues values = new ContentValues();
        values.put(tbl_col_isDownloaded, 0);
        // Used by addTool's delete branch, keyed on HTML page like addTool's lookup; it runs on
        // the caller's open database.
        values.put(tbl_col_isDeleted, 1);
        values.put(tbl_col_position_on_home_screen, -1);// Removing from SAFrag
        values.put(tbl_col_position_on_toc_screen, -1);// Removing from TOC Frag
        db.update(tbl_tools, values, tbl_tools_col_htmlPage + "=?", selectionArgs(htmlPage));
    }


    //Clearing tool table data
    public synchronized boolean clearToolTableData() {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every tool row; the returned count is above 0 only when the table had rows.
        int result = db.delete(tbl_tools, null, null);
        //Closing db object
        closeDB(db);
        return result > 0;
    }

    //Adding new updates
    public synchronized boolean addUpdate(String mUpdateID, String mUpdateLink, String mUpdateType, String mUpdateDescription, String mReleaseDate, String mDownloadedDate, String mZiPPath, boolean mDownloaded) {
        SQLiteDatabase db = getWritableDatabase();

        // Looks the update up by id to choose between insert and update.
        mCursor = db.query(tbl_update, new String[]{tbl_update_col_updateID, tbl_col_isDownloaded}, tbl_update_col_updateID + "=?", selectionArgs(mUpdateID), null, null, null);
        success = mCursor.moveToFirst();
        long result = 0;

        if (!success) {
            ContentValues values = new ContentValues();
            values.put(tbl_update_col_updateID, mUpdateID);
            values.put(tbl_update_col_updateText, mUpdateLink);
            values.put(tbl_update_col_updateType, mUpdateType);
            values.put(tbl_update_col_updateDescription, mUpdateDescription);
            // On first insert every field is stored, with the download flag as 0 or 1.
            values.put(tbl_col_isDownloaded, getInt(mDownloaded));
            values.put(tbl_update_col_updateReleaseDate, mReleaseDate);
            values.put(tbl_update_col_downloadDate, mDownloadedDate);
            values.put(tbl_update_col_zipPath, mZiPPath);
            result = db.insert(tbl_update, null, values);

        } else {
            // For an existing update only the download flag changes; text, type, dates and zip
            // path keep their first-insert values.
            ContentValues values = new ContentValues();
            values.put(tbl_col_isDownloaded, getInt(mDownloaded));
            result = db.update(tbl_update, values, tbl_update_col_updateID + "=?", selectionArgs(mUpdateID));
        }

        //clossing the cursor object
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);
        // False only when the insert fails.
        return result != -1 ? true : false;
    }

    //Updating the update download status as downloaded
    public boolean changeUpdateDownloadStatus(String update_id, String downloadDate) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_col_isDownloaded, 1);
        //update the download date.
        values.put(tbl_update_col_downloadDate, downloadDate);
        // Marks the update downloaded and stores the new download date; true when any row with
        // this id changed.
        long result = db.update(tbl_update, values, tbl_update_col_updateID + "=?", selectionArgs(update_id));
        //updating status
        if (result > 0) {
            System.out.println("updateID=" + update_id + "updateDownloadeddate=" + downloadDate);
            return true;
        }
        return false;
    }

    //Getting undownloaded updates
    public synchronized ArrayList<UpdateItem> getUndownloadedUpdates() {

        ArrayList<UpdateItem> updateItemList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        // Every update record not yet downloaded, in table order.
        mCursor = db.query(tbl_update, null, tbl_col_isDownloaded + "=0", null, null, null, null);

        while (mCursor.moveToNext()) {
            UpdateItem item = getUpdateItem(mCursor);
            if (item != null) {
                updateItemList.add(item);
            }
        }

        //clossing the cursor
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return updateItemList;
    }

    //Getting undownloaded guideline updates
    public ArrayList<UpdateItem> getUndownloadedGuidelineUpdates() {

        ArrayList<UpdateItem> updateItemList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        // The type literal must equal 'guideline' exactly, case included.
        mCursor = db.query(tbl_update, null, tbl_col_isDownloaded + "=0 and " + tbl_update_col_updateType + " = 'guideline'", null, null, null, null);

        while (mCursor.moveToNext()) {
            UpdateItem item = getUpdateItem(mCursor);
            if (item != null) {
                updateItemList.add(item);
            }
        }

        //clossing the cursor
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return updateItemList;
    }

    //Getting dwonloaded updates
    public ArrayList<UpdateItem> getDownloadedUpdates() {
        ArrayList<UpdateItem> updateItemList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        // Every update record already downloaded, in table order.
        mCursor = db.query(tbl_update, null, tbl_col_isDownloaded + "=1", null, null, null, null);

        while (mCursor.moveToNext()) {
            UpdateItem item = getUpdateItem(mCursor);
            if (item != null) {
                updateItemList.add(item);
            }
        }

        //clossing the cursor
        closeCursor(mCursor);

        //Closing db object
        closeDB(db);

        return updateItemList;
    }

    //checking for whether the update is downloaded or not
    public synchronized boolean isThisUpdateAlreadyTaken(String updateID) {
        SQLiteDatabase db = getWritableDatabase();
        // True only when a row with this id exists and is downloaded; an unknown id gives false.
        mCursor = db.query(tbl_update, null, tbl_col_isDownloaded + "=1 and " + tbl_update_col_updateID + " = ?", selectionArgs(updateID), null, null, null);
        if (mCursor != null) success = mCursor.moveToFirst();
        closeCursor(mCursor);
        //Closing db object
        closeDB(db);

        return success;
    }


    //Making update items
    private UpdateItem getUpdateItem(Cursor row) {

        UpdateItem updateItem = new UpdateItem();
        updateItem.updateID = row.getString(row.getColumnIndex(tbl_update_col_updateID));
        updateItem.updateText = row.getString(row.getColumnIndex(tbl_update_col_updateText));
        updateItem.isDownloaded = getBoolean(row.getInt(row.getColumnIndex(tbl_col_isDownloaded)));
        // Ids beginning with "BB_" get isGuidelineUpdate set to false; other ids keep UpdateItem's
        // default, and a NULL id makes startsWith throw.
        if (updateItem.updateID.startsWith("BB_")) {
            updateItem.isGuidelineUpdate = false;
        }
        updateItem.updateType = row.getString(row.getColumnIndex(tbl_update_col_updateType));
        updateItem.updateDescription = row.getString(row.getColumnIndex(tbl_update_col_updateDescription));
        updateItem.updateReleaseDate = row.getString(row.getColumnIndex(tbl_update_col_updateReleaseDate));
        updateItem.updateDownloadDate = row.getString(row.getColumnIndex(tbl_update_col_downloadDate));
        updateItem.zipPath = row.getString(row.getColumnIndex(tbl_update_col_zipPath));
        return updateItem;
    }

    //Clearing the update  table data
    public synchronized boolean clearUpdateTableData() {
        SQLiteDatabase db = getWritableDatabase();
        // Empties the update table; true when any row was removed.
        int result = db.delete(tbl_update, null, null);
        closeDB(db);
        return result > 0;
    }

    //Adding new temp downloaded guideline
    public boolean addTempDownloadedGuideline(String guidelineID) {
        SQLiteDatabase db = getWritableDatabase();

        // Checks for the id first because the temp table has no key constraint, which keeps one
        // row per guideline id.
        mCursor = db.query(tbl_guidelines_Download_temp_table, new String[]{tbl_guidelines_col_id}, tbl_guidelines_col_id + "=?", selectionArgs(guidelineID), null, null, null);
        success = mCursor.moveToFirst();
        long result = 0;

        if (!success) {
            ContentValues values = new ContentValues();
            values.put(tbl_guidelines_col_id, guidelineID);
            result = db.insert(tbl_guidelines_Download_temp_table, null, values);

        } else {
            // An id already present is reported as false; for example, adding "12" twice returns
            // true and then false.
            result = -1;
        }
        //Closing db object
        closeDB(db);
        return result != -1 ? true : false;
    }

    //deleting this guideline from downloaded temp guideline list
    public boolean removeTempDownloadedGuideline(String guidelineID) {
        SQLiteDatabase db = getWritableDatabase();

        // True when the id was present and removed.
        int result = db.delete(tbl_guidelines_Download_temp_table, tbl_guidelines_col_id + "=?", selectionArgs(guidelineID));

        closeDB(db);
        return result > 0;
    }

    //remove every guideline from the temp download table
    public boolean removeAllTempDownloadedGuidelines() {
        SQLiteDatabase db = getWritableDatabase();

        // Empties the temp table; false when it was already empty.
        int result = db.delete(tbl_guidelines_Download_temp_table, null, null);

        closeDB(db);
        return result > 0;
    }

    //Getting the Count of not yet downloaded guidelines
    public int getCountofUnDownloadedTempGuidelines() {
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;
        // Grouping by guideline id makes the count a number of distinct ids; rows with a NULL id
        // would form one group.
        mCursor = db.query(tbl_guidelines_Download_temp_table, null, null, null, tbl_guidelines_col_id, null, null);
        count = mCursor.getCount();
        closeCursor(mCursor);
        closeDB(db);
        return count;
    }


    //Getting all guideline objects which are in the temp table but not downloaded yet
    public synchronized ArrayList<GuidelineItem> getUnDownloadedTempGuidelinesNumber() {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<GuidelineItem> unDownloadedGLs = new ArrayList<GuidelineItem>();
        // One row per distinct id in the temp table; each id is resolved against the guidelines
        // table on the same open database.
        mCursor = db.query(tbl_guidelines_Download_temp_table, new String[]{tbl_guidelines_col_id, tbl_guidelines_col_id}, null, null, tbl_guidelines_col_id, null, null);
        if (mCursor.moveToFirst()) {
            do {
                //Getting all the guidelines which are going
                //to be downloaded
                GuidelineItem item = getGuidelineItemFromID(db, mCursor.getString(0));
                // Ids with no guideline row are skipped; found items are returned marked as
                // selected, in any download state.
                if (item != null) {
                    item.isSelected = true;
                    unDownloadedGLs.add(item);
                }
            } while (mCursor.moveToNext());
        }
        closeCursor(mCursor);
        closeDB(db);
        return unDownloadedGLs;
    }

    //save or update the interactive history
    public synchronized boolean saveInteractiveHistory(final String ALGO_ID, final String ALGO_HISTORY) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean isSaved = true;
        //Check table to see already contain stored -important for updating the database
        mCursor = db.query(tbl_interactive_history, null, tbl_interactive_history_algo_id + "=?", new String[]{ALGO_ID}, null, null, null);
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                ContentValues cv = new ContentValues();
                cv.put(tbl_interactive_history_algo_history, ALGO_HISTORY);
                // An existing row gets only its history replaced; isSaved turns false when that
                // update changes no rows.
                if (db.update(tbl_interactive_history, cv, tbl_interactive_history_algo_id + "=?", new String[]{ALGO_ID}) <= 0) {
                    isSaved = false;
                }
            } else {
                ContentValues cv = new ContentValues();
                cv.put(tbl_interactive_history_algo_history, ALGO_HISTORY);
                cv.put(tbl_interactive_history_algo_id, ALGO_ID);
                // A new row is inserted with both columns; isSaved stays true on this path.
                db.insert(tbl_interactive_history, null, cv);
            }
            closeCursor(mCursor);
        }
        closeDB(db);

        return isSaved;
    }

    // Getting history for this specific algo
    public String getInteractiveHistory(final String ALGO_ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_interactive_history, new String[]{tbl_interactive_history_algo_history}, tbl_interactive_history_algo_id + "=?", selectionArgs(ALGO_ID), null, null, null);
        String ALGO_INTERACTIVE_HISTORY = "";
        if (mCursor.moveToFirst()) {
            ALGO_INTERACTIVE_HISTORY = mCursor.getString(0);
        }
        closeCursor(mCursor);
        closeDB(db);
        // An empty string when no history is stored for this id, or null when the stored history
        // is NULL.
        return ALGO_INTERACTIVE_HISTORY;
    }

    //Clearing subject area and guideline id relation data
    public synchronized boolean clearGLandSAIdTableData() {
        SQLiteDatabase db = getWritableDatabase();
        boolean result = false;
        //table can't be delete if there has been error to create the table
        if (isTableExist(tbl_guidelines_and_subjectArea_id_mapping_table, db)) {
            // Clears every mapping row; true when any was removed.
            result = db.delete(tbl_guidelines_and_subjectArea_id_mapping_table, null, null) > 0;
        }

        closeDB(db);
        return result;
    }

    boolean isTableExist(String tableName, SQLiteDatabase db) {
        boolean isTableExists = false;
        try {
            // Any exception from the query means the table is treated as missing; other query
            // failures give the same false.
            db.query(tableName, null, null, null, null, null, null);
            isTableExists = true;
        } catch (Exception e) {
            // a failing query means the table doesn't exist
        }
        return isTableExists;
    }

    //Adding subject area and guideline id relation
    public boolean addSubjectAreaAndGuidelineId(String GuidelineId, String subjectAreaId) {

        SQLiteDatabase db = getWritableDatabase();
        long result = 0;

        boolean isSAGlIdTableExist = isTableExist(tbl_guidelines_and_subjectArea_id_mapping_table, db);

        //if sa gl id mapping table does not exist, then create it first (last statement of the schema)
        if (!isSAGlIdTableExist) {
            // Creates the mapping table by running the last schema statement, so that statement
            // must be the mapping table's CREATE.
            db.execSQL(ReadHomeDataBaseSchema.getInstance(context).getTableList().get(ReadHomeDataBaseSchema.getInstance(context).getTableList().size() - 1));
        }

        ContentValues values = new ContentValues();
        values.put(tbl_guidelines_col_id, GuidelineId);
        values.put(tbl_subject_areas_col_id, subjectAreaId);
        //Adding new row
        result = db.insert(tbl_guidelines_and_subjectArea_id_mapping_table, null, values);
        //Closing db object
        closeDB(db);

        // False only when the insert returns -1.
        if (result == -1) {
            return false;
        }
        return true;
    }

    //Getting the downloaded guidelines of a subject area from the mapping table, sorted by home position
    public ArrayList<GuidelineItem> getGuidelinesIdListBySAIdFromglAndSAIdTable(String subjectAreaId) {

        ArrayList<String> guidelineIdList = new ArrayList<>();
        ArrayList<GuidelineItem> guidelineItemList = new ArrayList<>();

        SQLiteDatabase db = getWritableDatabase();

        // Collects every guideline id mapped to this subject area.
        Cursor cursor = db.query(tbl_guidelines_and_subjectArea_id_mapping_table, null, tbl_subject_areas_col_id + "=?", selectionArgs(subjectAreaId), null, null, null);
        //looping through all the cursor and getting full row data
        if (cursor.moveToFirst()) {
            do {
                guidelineIdList.add(cursor.getString(cursor.getColumnIndex(tbl_guidelines_col_id)));
            } while (cursor.moveToNext());

        }
        //clossing the cursor
        closeCursor(cursor);

        for (String guidelineId : guidelineIdList) {
            // Each id is resolved through the public lookup, which opens and closes the database
            // for every id.
            GuidelineItem guidelineItem = getGuidelineItemFromglID(guidelineId);

            //adding the downloaded item only
            if (guidelineItem != null && guidelineItem.isDownloaded() && !guidelineItem.isDeleted()) {
                // Kept only when the guideline exists, is downloaded and is not deleted.
                guidelineItemList.add(guidelineItem);
            }
        }

        //Closing db object
        closeDB(db);

        Collections.sort(guidelineItemList, new Comparator<GuidelineItem>() {
            @Override
            public int compare(GuidelineItem o1, GuidelineItem o2) {
                // Sorts by home position ascending by subtraction; for example, positions 5, 2 and
                // 9 come out as 2, 5, 9.
                return o1.getPositionOnHomeScreen() - o2.getPositionOnHomeScreen();
            }
        });

        return guidelineItemList;
    }

    //Closing cursor
    private void closeCursor(Cursor cursor) {
        // Tolerates a null cursor, so callers may pass one that was never assigned.
        if (cursor != null)
            cursor.close();
    }

    private void closeDB(SQLiteDatabase db) {
        // Closes the helper's shared database object; the next getWritableDatabase opens it again.
        if (db != null)
            db.close();
    }

    private boolean getBoolean(int value) {
        // Only 1 maps to true; 0, 2 or -1 all give false.
        if (value == 1) {
            return true;
        }
        return false;
    }

    private int getInt(boolean value) {
        // The inverse of getBoolean: true is stored as 1, false as 0.
        return value ? 1 : 0;
    }

    //Building the bound values of a where clause
    private static String[] selectionArgs(String... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // String.valueOf turns a null element into the text "null", so a null id matches rows
            // holding that text, not NULL rows.
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }
}
