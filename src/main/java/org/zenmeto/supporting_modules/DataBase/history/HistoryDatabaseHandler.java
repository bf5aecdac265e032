/*
 * Saves a linked history stack of navigation pieces to a local SQLite database and rebuilds it
 * later. Saving walks from the top piece through Next until a piece of type TAIL. For each piece
 * it writes one row to history_order, holding the piece's type and its position as sequence, and
 * writes that piece's state as key/value rows in object_history_data under the same object_id.
 * Restoring reads history_order ordered by sequence, fetches each piece's key rows, builds a piece
 * of the matching type and passes it to the given HistoryManager. The multilingual flag set at
 * construction decides whether both tables get a language column, and the language-taking
 * overloads filter and tag rows by that column, so they need it.
 */
package org.zenmeto.supporting_modules.DataBase.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.exception.RepeatedEntryException;
import org.zenmeto.bb_modules.history.pieces.ContentViewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.FAQTocHistoryNode;
import org.zenmeto.bb_modules.history.pieces.FachInfoTocHistoryNode;
import org.zenmeto.bb_modules.history.pieces.HomeScreenHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.LandingPageHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.RatgeberTocHistoryNode;
import org.zenmeto.bb_modules.history.pieces.SearchHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.TocHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.VideoDetailsViewHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.VideoManagerHistoryDataNode;

/**
 * The platform calls onCreate when the database file has no tables yet, and calls onUpgrade when
 * the stored version differs from VERSION. Every public method opens the writable database itself
 * and closes it before returning, so callers need no separate open or close step.
 */
public class HistoryDatabaseHandler extends SQLiteOpenHelper{

	/**
	 * Changing this number makes onUpgrade run on the next open, which drops all saved history.
	 */
	private static final int VERSION = 7;
	public static final String DATABASE_NAME = "history_data";
	/**
	 * One row per piece: object_id is the key, and sequence is the piece's position counted from
	 * the top of the stack, starting at 0.
	 */
	private static final String TABLE1_DEFINITION = "create table history_order(object_id text Primary Key," +
			"object_type integer not null,sequence integer not null);";
	/**
	 * Same layout as TABLE1_DEFINITION plus a non-null language column, so every order row written
	 * under this schema must carry a language.
	 */
	private static final String TABLE1_DEFINITION_WITH_LANGUAGE = "create table history_order(object_id text Primary Key," +
			"object_type integer not null,sequence integer not null,language text not null);";
	/**
	 * Any number of key/value rows per piece. The composite primary key allows each key only once
	 * per object_id, and value may be null.
	 */
	private static final String TABLE2_DEFINITION = "create table object_history_data(object_id text not null,key text not null,value text," +
			"constraint object_id_key Primary Key(object_id,key),Foreign Key(object_id) REFERENCES history_order(object_id))";
	/**
	 * Adds a non-null language column, but the primary key stays (object_id,key), so one object id
	 * still cannot repeat a key even under two languages.
	 */
	private static final String TABLE2_DEFINITION_WITH_LANGUAGE = "create table object_history_data(object_id text not null,key text not null,value text," +
			"language text not null,constraint object_id_key Primary Key(object_id,key),Foreign Key(object_id) REFERENCES history_order(object_id))";
	private static final String TABLE_HISTORY_ORDER = "history_order";
	private static final String TABLE_OBJECT_HISTORY_DATA = "object_history_data";
	
	/**
	 * Column names used in the ContentValues and queries below. object_id, key and value are
	 * public, so code outside this class can use the same names.
	 */
	public static final String object_id = "object_id";
	private static final String object_type = "object_type";
	private static final String sequence = "sequence";
	private static final String language= "language";
	public static final String key = "key";
	public static final String value = "value";
	
	/**
	 * Read only by onCreate. The overloads that take their own multilingual argument use that
	 * argument and never consult this field.
	 */
	private final boolean multilingual ;

	/**
	 * The database name and version are fixed, so all instances share one file, and the flag only
	 * matters at the moment that file's tables are created.
	 */
	public HistoryDatabaseHandler(Context context, boolean multilingual) {
		super(context, DATABASE_NAME, null, VERSION);
		this.multilingual = multilingual;
	}
	/**
	 * Runs when the database file has no schema yet, and again from onUpgrade after the drops. The
	 * multilingual field picks which pair of table definitions is executed.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		if(multilingual){
			db.execSQL(TABLE1_DEFINITION_WITH_LANGUAGE);
			db.execSQL(TABLE2_DEFINITION_WITH_LANGUAGE);
		}else
		{
			db.execSQL(TABLE1_DEFINITION);
			db.execSQL(TABLE2_DEFINITION);
		}
	}

	/**
	 * Any version change discards all saved history and rebuilds the tables with this instance's
	 * multilingual setting; oldVersion and newVersion are not inspected.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + TABLE_HISTORY_ORDER);
		db.execSQL("drop table if exists " + TABLE_OBJECT_HISTORY_DATA);
		onCreate(db);
	}
	
	/**
	 * Replaces the stored history with the stack that starts at topStack, without any language
	 * column. For a stack A, then B, then a TAIL piece, A is written with sequence 0 and B with
	 * sequence 1, which is also the order getHistory reads them back in.
	 */
	public void saveHistory(HistoryBase topStack){
		SQLiteDatabase db = this.getWritableDatabase();
		// Both tables are cleared first, so a save always overwrites rather than appends. An empty
		// stack, whose first piece is already type TAIL, leaves the tables empty.
		db.delete(TABLE_HISTORY_ORDER, null, null);
		db.delete(TABLE_OBJECT_HISTORY_DATA, null, null);
		ContentValues values;
		ContentValues dataValues;
		
		// count supplies both the sequence value and the offset added to the clock time for the
		// object id.
		int count = 0;
		// type TAIL marks the bottom of the history stack
		while(topStack.getType() != HistoryBase.TAIL){
			Calendar calendar = Calendar.getInstance();
			// The current time in milliseconds plus the piece's position serves as the piece's
			// object_id, the primary key of history_order, so pieces saved within one millisecond
			// get distinct ids. The same string joins each data row to its order row.
			long objectId = calendar.getTimeInMillis() + count;
			
			values = new ContentValues();
			values.put(object_id, String.valueOf(objectId));
			values.put(object_type, topStack.getType());
			values.put(sequence, count++);
			// Every piece gets an order row, including types the switch below has no case for. On
			// restore, getHistory's default branch skips such types, so they come back as nothing.
			db.insert(TABLE_HISTORY_ORDER, null, values);
			
			// Flat piece types are cast from the stack node itself and written one key at a time.
			// The node-based types further down instead cast getDataNode() and let that node
			// supply its rows through getDbValues.
			switch (topStack.getType()) {
			case HistoryBase.NOTES:
			case HistoryBase.BOOKMARKS:
				NotesBookmarksHistoryPiece notesBookmarksPiece = (NotesBookmarksHistoryPiece) topStack;
				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "ExpandedGLID");
				// Stored as the single string from getExpandedGlIdForDatabase. getHistory splits
				// it on commas, so a stored "g1,g2" comes back as the two ids g1 and g2.
				dataValues.put(value, notesBookmarksPiece.getExpandedGlIdForDatabase());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
				
				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "ScrollY");
				dataValues.put(value, String.valueOf(notesBookmarksPiece.getScrollY()));
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);

				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "IsDeleteMode");
				// Stored as the text of a boolean. Restore reads it with Boolean.valueOf, so only
				// a value equal to "true", ignoring case, restores as true; anything else, null
				// included, gives false.
				dataValues.put(value, String.valueOf(notesBookmarksPiece.isIsDeleteMode()));
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);

				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "TabType");
				// Only the language-free getHistory reads this key back; the multilingual save and
				// restore neither write nor read TabType.
				dataValues.put(value, String.valueOf(notesBookmarksPiece.getTabType()));
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);

				break;
			// Type INFO_VIEW rows are written here, but on restore type INFO_VIEW is rebuilt as an empty piece
			// and these keys are not read.
			case HistoryBase.INFO_VIEW:
				InfoviewHistoryPiece infoviewHistory = (InfoviewHistoryPiece) topStack;
				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "ExpandedItem");
				dataValues.put(value,  infoviewHistory.getExpandedItemForDatabase());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
				
				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "ScrollY");
				dataValues.put(value, infoviewHistory.getScrollY());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
				break;
			case HistoryBase.SEARCH_INDEX:
			case HistoryBase.SEARCH_FULL_TEXT:
				SearchHistoryPiece searchHistory = (SearchHistoryPiece) topStack;
				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "SearchTag");
				dataValues.put(value, searchHistory.getSearchTag());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
				
				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "ScrollY");
				// An int is put here, but the value column has text affinity, so SQLite stores it
				// as text. That is why restore reads it back with getString and Integer.parseInt.
				dataValues.put(value, searchHistory.getScrollY());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
				break;
			case HistoryBase.HOME_SCREEN:
				HomeScreenHistoryPiece homeScreenHistory = (HomeScreenHistoryPiece) topStack;
				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "PosItemName");
				dataValues.put(value, homeScreenHistory.getPosItemName());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
				break;
			case HistoryBase.CONTENT_VIEW_CONTENT:
			case HistoryBase.CONTENT_VIEW_TOOL:
				ContentViewHistoryPiece contentViewHistory = (ContentViewHistoryPiece) topStack;
				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "WhichToc");
				// WhichToc, WebviewYScroll and RequestFrom are likewise stored as text and parsed
				// back to int on restore.
				dataValues.put(value, contentViewHistory.getWhichToc());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);

				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "GuidelineId");
				dataValues.put(value, contentViewHistory.getGuidelineId());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
				
				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "HtmlPage");
				dataValues.put(value, contentViewHistory.getHtmlPage());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);

				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "WebviewYScroll");
				dataValues.put(value, contentViewHistory.getWebviewYScroll());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
				
				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "RequestFrom");
				dataValues.put(value, contentViewHistory.getRequestFrom());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);

				dataValues = new ContentValues();
				dataValues.put(object_id, String.valueOf(objectId));
				dataValues.put(key, "SearchTag");
				dataValues.put(value, contentViewHistory.getSearchTag());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
				
				break;
			case HistoryBase.FAQ_TOC:
				// Node-based types keep their own key sets. getDbValues receives this piece's
				// object id as a string for the rows it returns, and on restore the node's Cursor
				// constructor reads those keys back.
				FAQTocHistoryNode faqTocHistoryNode = (FAQTocHistoryNode) topStack.getDataNode();
				saveValues(db, faqTocHistoryNode.getDbValues(String.valueOf(objectId)));
				break;
			case HistoryBase.TOC_CONTENT:
			case HistoryBase.TOC_TOOL:
				TocHistoryPiece tocHistory = (TocHistoryPiece) topStack.getDataNode();
				saveValues(db, tocHistory.getDbValues(String.valueOf(objectId)));
				break;
			case HistoryBase.RATGEBER_TOC:
				RatgeberTocHistoryNode ratgeberTocHistoryNode = (RatgeberTocHistoryNode) topStack.getDataNode();
				saveValues(db, ratgeberTocHistoryNode.getDbValues(String.valueOf(objectId)));
				break;
			case HistoryBase.FACH_INFO_TOC:
				FachInfoTocHistoryNode fachInfoHistoryNode = (FachInfoTocHistoryNode) topStack.getDataNode();
				saveValues(db, fachInfoHistoryNode.getDbValues(String.valueOf(objectId)));
				break;
			case HistoryBase.NEW_CUSTOM_CONTENT_VIEW:
				NewContentViewHistoryDataNode newTocHistoryNode = (NewContentViewHistoryDataNode) topStack.getDataNode();
				saveValues(db, newTocHistoryNode.getDbValues(String.valueOf(objectId)));
				break;
			case HistoryBase.VIDEO_DETAILS_VIEW:
				VideoDetailsViewHistoryDataNode videoHistoryNode = (VideoDetailsViewHistoryDataNode) topStack.getDataNode();
				saveValues(db, videoHistoryNode.getDbValues(String.valueOf(objectId)));
				break;
			case HistoryBase.VIDEO_MANAGER_VIEW:
				VideoManagerHistoryDataNode videoManagerHistoryNode = (VideoManagerHistoryDataNode) topStack.getDataNode();
				saveValues(db, videoManagerHistoryNode.getDbValues(String.valueOf(objectId)));
				break;
			case HistoryBase.LANDING_PAGE_HOME:
				LandingPageHistoryDataNode landingPageHistoryNode = (LandingPageHistoryDataNode) topStack.getDataNode();
				saveValues(db, landingPageHistoryNode.getDbValues(String.valueOf(objectId)));
				break;
			default:
				break;
			}
			// The loop stops only at a piece whose type is TAIL, so the stack passed in must end
			// with one.
			topStack = topStack.Next;
		}
		// Closing here means the next call on this helper opens the database again.
		db.close();
	}
	
	/**
	 * Inserts the rows exactly as given, so any language column must already be set by the caller.
	 * SQLiteDatabase.insert reports a rejected row, for example a key repeated for one object id,
	 * by returning -1 rather than throwing, so the remaining rows are still tried.
	 */
	private void saveValues(SQLiteDatabase db, ArrayList<ContentValues> dbValues) {
		for (ContentValues values : dbValues) {
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values);
		}
	}
	
	/**
	 * Reads every stored piece, whatever its language, and hands each one to historyManager in
	 * ascending sequence, so the piece saved as the top of the stack is passed first. The same
	 * historyManager object that was passed in is returned.
	 */
	public HistoryManager getHistory(HistoryManager historyManager) throws RepeatedEntryException{
		SQLiteDatabase db = this.getWritableDatabase();
		// A null projection returns columns in table order, so below, index 0 is object_id and
		// index 1 is object_type. Ordering by sequence yields the saved top of the stack first.
		Cursor c = db.query(TABLE_HISTORY_ORDER, null, null, null, null, null, sequence);
		if(c.moveToFirst()){
			do{
				String obejctId = c.getString(0);
				int objectType = c.getInt(1);
				// Fetches all key/value rows of this one piece. In this cursor, index 1 is the key
				// and index 2 is the value.
				Cursor c_data = db.query(TABLE_OBJECT_HISTORY_DATA,null, "object_id='" + obejctId + "'", null, null, null, null);				
				
				switch (objectType) {
				case HistoryBase.NOTES:
				case HistoryBase.BOOKMARKS:
					NotesBookmarksHistoryPiece notesBookmarksPiece = new NotesBookmarksHistoryPiece(objectType,1);
					if(c_data.moveToFirst()){
						do{
							// Each data row's key picks at most one setter. Rows whose key matches
							// none of the branches leave the piece's constructor defaults in
							// place.
							String keyValue = c_data.getString(1);
							// The inner loop ends at the first branch whose key matches. Because
							// the key is fixed for the row, the loop never runs more than one
							// setter per row.
							for(int i = 0 ; i < c_data.getCount() ; i++ ){
								if(keyValue.equals("ExpandedGLID")){
									ArrayList<String> glid = new ArrayList<String>();
									String value = c_data.getString(2);
									// String.split drops trailing empty strings but returns one
									// empty string for an empty input. So an empty stored value
									// restores as a list holding one empty id, while "g1,g2"
									// restores as [g1, g2].
									String [] glidArray = value.split(",");
									for(String str : glidArray){
										glid.add(str);
									}
									notesBookmarksPiece.setExpandedGLID(glid);
									break;
								}
								else if(keyValue.equals("ScrollY")){
									// ScrollY was stored as the text of an int, and getInt
									// converts it back.
									notesBookmarksPiece.setScrollY(c_data.getInt(2));
									break;
								}
								else if(keyValue.equals("IsDeleteMode")){
									notesBookmarksPiece.setIsDeleteMode(Boolean.valueOf(c_data.getString(2)));
									break;
								}
								else if(keyValue.equals("TabType")){
									notesBookmarksPiece.setTabType(c_data.getInt(2));
									break;
								}
							}
						}while(c_data.moveToNext());
					}
					// The piece is handed over even when it had no data rows; in that case it
					// keeps its constructor defaults.
					historyManager.save(notesBookmarksPiece);
					break;
				// Types INFO_VIEW_SETTING, INFO_VIEW_IMPRESSUM, INFO_VIEW_SUPPORT and INFO_VIEW_BBI_TOOLS restore with ExpandedItem and ScrollY. Type INFO_VIEW is
				// handled separately below.
				case HistoryBase.INFO_VIEW_SETTING:
				case HistoryBase.INFO_VIEW_IMPRESSUM:
				case HistoryBase.INFO_VIEW_SUPPORT:
				case HistoryBase.INFO_VIEW_BBI_TOOLS:
					InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(objectType);
					if(c_data.moveToFirst()){
						do{
							String keyValue = c_data.getString(1);
							for(int i = 0 ; i < c_data.getCount() ; i++ ){
								if(keyValue.equals("ExpandedItem")){
									ArrayList<Integer> expandedItem = new ArrayList<Integer>();
									String value = c_data.getString(2);
									// Integer.parseInt would throw on the single empty string that
									// split returns for an empty value, so an empty value leaves
									// the expanded items unset. A value of "3,7" restores as [3,
									// 7].
									if(value.length() > 0){
										String [] expandedItemString = value.split(",");
										for(String str : expandedItemString){
											expandedItem.add(Integer.parseInt(str));
										}
										infoviewHistoryPiece.setExpandedItem(expandedItem);
									}
									break;
								}
								else if(keyValue.equals("ScrollY")){
									infoviewHistoryPiece.setScrollY(Integer.parseInt(c_data.getString(2)));
									break;
								}
							}
						}while(c_data.moveToNext());
					}
					historyManager.save(infoviewHistoryPiece);
					break;
				case HistoryBase.INFO_VIEW:
					historyManager.save(new InfoviewHistoryPiece(objectType));
					break;
				case HistoryBase.SEARCH_INDEX:
				case HistoryBase.SEARCH_FULL_TEXT:
					SearchHistoryPiece searchHistoryPiece = new SearchHistoryPiece(objectType);
					if(c_data.moveToFirst()){
						do{
							String keyValue = c_data.getString(1);
							for(int i = 0 ; i < c_data.getCount() ; i++ ){
								if(keyValue.equals("SearchTag")){
									searchHistoryPiece.setSearchTag(c_data.getString(2));
									break;
								}
								else if(keyValue.equals("ScrollY")){
									searchHistoryPiece.setScrollY(Integer.parseInt(c_data.getString(2)));
									break;
								}
							}
						}while(c_data.moveToNext());
					}
					historyManager.save(searchHistoryPiece);
					break;
				case HistoryBase.HOME_SCREEN:
					// A default piece is used when no PosItemName row exists. Otherwise the piece
					// is rebuilt from that row's value.
					HomeScreenHistoryPiece homeHistoryPiece = new HomeScreenHistoryPiece();
					if(c_data.moveToFirst()){
						do{
							String keyValue = c_data.getString(1);
							if(keyValue.equals("PosItemName")){
								homeHistoryPiece = new HomeScreenHistoryPiece(c_data.getString(2), null);
							}
						}while(c_data.moveToNext());
					}
					historyManager.save(homeHistoryPiece);
					break;
				case HistoryBase.CONTENT_VIEW_CONTENT:
				case HistoryBase.CONTENT_VIEW_TOOL:
					// The six keys written by saveHistory map back to six setters.
					// Integer.parseInt throws NumberFormatException for a null or non-numeric
					// stored value in the numeric keys.
					ContentViewHistoryPiece contentViewHistoryPiece = new ContentViewHistoryPiece(objectType);
					if(c_data.moveToFirst()){
						do{
							String keyValue = c_data.getString(1);
							for(int i = 0 ; i < c_data.getCount() ; i++ ){
								if(keyValue.equals("GuidelineId")){
									contentViewHistoryPiece.setGuidelineId(c_data.getString(2));
									break;
								}
								else if(keyValue.equals("HtmlPage")){
									contentViewHistoryPiece.setHtmlPage(c_data.getString(2));
									break;
								}
								else if(keyValue.equals("RequestFrom")){
									contentViewHistoryPiece.setRequestFrom(Integer.parseInt(c_data.getString(2)));
									break;
								}
								else if(keyValue.equals("SearchTag")){
									contentViewHistoryPiece.setSearchTag(c_data.getString(2));
									break;
								}
								else if(keyValue.equals("WebviewYScroll")){
									contentViewHistoryPiece.setWebviewYScroll(Integer.parseInt(c_data.getString(2)));
									break;
								}
								else if(keyValue.equals("WhichToc")){
									contentViewHistoryPiece.setWhichToc(Integer.parseInt(c_data.getString(2)));
									break;
								}
							}
						}while(c_data.moveToNext());
					}
					historyManager.save(contentViewHistoryPiece);
					break;
				case HistoryBase.FAQ_TOC:
					// Node-based types receive the whole data cursor and read their keys from it.
					// The piece is then a plain HistoryBase of that type carrying the node, passed
					// to saveHistory rather than save.
					FAQTocHistoryNode faqTocHistoryNode = new FAQTocHistoryNode(c_data);
					HistoryBase faqTocHistory = new HistoryBase(HistoryBase.FAQ_TOC);
					faqTocHistory.setDataNode(faqTocHistoryNode);
					historyManager.saveHistory(faqTocHistory);
					break;
				case HistoryBase.TOC_CONTENT:
				case HistoryBase.TOC_TOOL:
					TocHistoryPiece tocHistoryNode = new TocHistoryPiece(c_data);
					// objectType is passed through, so a TOC_TOOL row restores as TOC_TOOL and a
					// TOC_CONTENT row as TOC_CONTENT, both backed by TocHistoryPiece.
					HistoryBase tocHistoryPiece = new HistoryBase(objectType);
					tocHistoryPiece.setDataNode(tocHistoryNode);
					historyManager.saveHistory(tocHistoryPiece);
					break;
				case HistoryBase.RATGEBER_TOC:
					RatgeberTocHistoryNode ratgeberTocHistoryNode = new RatgeberTocHistoryNode(c_data);
					HistoryBase ratgeberTocHistoryPiece = new HistoryBase(HistoryBase.RATGEBER_TOC);
					ratgeberTocHistoryPiece.setDataNode(ratgeberTocHistoryNode);
					historyManager.saveHistory(ratgeberTocHistoryPiece);
					break;
				case HistoryBase.FACH_INFO_TOC:
					FachInfoTocHistoryNode fachInfoTocHistoryNode = new FachInfoTocHistoryNode(c_data);
					HistoryBase fachInfoHistoryNode = new HistoryBase(HistoryBase.FACH_INFO_TOC);
					fachInfoHistoryNode.setDataNode(fachInfoTocHistoryNode);
					historyManager.saveHistory(fachInfoHistoryNode);
					break;
				case HistoryBase.NEW_CUSTOM_CONTENT_VIEW:
					NewContentViewHistoryDataNode newTocHistoryNode = new NewContentViewHistoryDataNode(c_data);
					HistoryBase newTocHistoryPiece = new HistoryBase(HistoryBase.NEW_CUSTOM_CONTENT_VIEW);
					newTocHistoryPiece.setDataNode(newTocHistoryNode);
					historyManager.saveHistory(newTocHistoryPiece);
					break;
				case HistoryBase.VIDEO_DETAILS_VIEW:
					VideoDetailsViewHistoryDataNode videoDetailsHistoryNode = new VideoDetailsViewHistoryDataNode(c_data);
					HistoryBase videoTocHistoryPiece = new HistoryBase(HistoryBase.VIDEO_DETAILS_VIEW);
					videoTocHistoryPiece.setDataNode(videoDetailsHistoryNode);
					historyManager.saveHistory(videoTocHistoryPiece);
					break;
				case HistoryBase.VIDEO_MANAGER_VIEW:
					VideoManagerHistoryDataNode managerHistoryNode =new VideoManagerHistoryDataNode(c_data);
					HistoryBase videoManagerHistoryNode = new HistoryBase(HistoryBase.VIDEO_MANAGER_VIEW);
					videoManagerHistoryNode.setDataNode(managerHistoryNode);
					historyManager.saveHistory(videoManagerHistoryNode);
					break;
				case HistoryBase.LANDING_PAGE_HOME:
					LandingPageHistoryDataNode landingPageHistoryNode = new LandingPageHistoryDataNode(c_data);
					HistoryBase landingPageNode = new HistoryBase(HistoryBase.LANDING_PAGE_HOME);
					landingPageNode.setDataNode(landingPageHistoryNode);
					historyManager.saveHistory(landingPageNode);
					break;
				default:
					break;
				}
				// Each piece's cursor is closed before the next order row is read, so at most two
				// cursors are open at a time.
				c_data.close();
			} while(c.moveToNext());
		}
		c.close();
		db.close();
		// The HistoryManager object passed in is returned as it is after the calls above.
		return historyManager;
	}
	
	/**
	 * Does nothing when multilingual is false. Otherwise it restores like the language-free
	 * getHistory but reads only rows tagged with language. It handles fewer types: there is no
	 * TabType key for notes and bookmarks, and TOC_CONTENT and TOC_TOOL are the only node-based
	 * types. All other types fall to default and are skipped.
	 */
	public void getHistory(HistoryManager historyManager , boolean multilingual ,String language) throws RepeatedEntryException{
		if(multilingual){
			SQLiteDatabase db = this.getWritableDatabase();
			// language is bound as a selection argument. String.valueOf turns a null language into
			// the text "null" rather than passing a null argument.
			Cursor c = db.query(TABLE_HISTORY_ORDER, null, "language=?", new String[]{String.valueOf(language)}, null, null, sequence);
			if(c.moveToFirst()){
				do{
					String obejctId = c.getString(0);
					int objectType = c.getInt(1);
					// Filters on both object_id and language, so only the data rows written for
					// this piece in the same language are read.
					Cursor c_data = db.query(TABLE_OBJECT_HISTORY_DATA,null, "object_id='" + obejctId +"' and language=?", new String[]{String.valueOf(language)}, null, null, null);				
					
					switch (objectType) {
					case HistoryBase.NOTES:
					case HistoryBase.BOOKMARKS:
						NotesBookmarksHistoryPiece notesBookmarksPiece = new NotesBookmarksHistoryPiece(objectType,1);
						if(c_data.moveToFirst()){
							do{
								String keyValue = c_data.getString(1);
								for(int i = 0 ; i < c_data.getCount() ; i++ ){
									if(keyValue.equals("ExpandedGLID")){
										ArrayList<String> glid = new ArrayList<String>();
										String value = c_data.getString(2);
										String [] glidArray = value.split(",");
										for(String str : glidArray){
											glid.add(str);
										}
										notesBookmarksPiece.setExpandedGLID(glid);
										break;
									}
									else if(keyValue.equals("ScrollY")){
										notesBookmarksPiece.setScrollY(Integer.parseInt(c_data.getString(2)));
										break;
									}
									else if(keyValue.equals("IsDeleteMode")){
										notesBookmarksPiece.setIsDeleteMode(Boolean.valueOf(c_data.getString(2)));
										break;
									}
								}
							}while(c_data.moveToNext());
						}
						// The restored piece is handed over without a TabType, since this mode
						// never stores one.
						historyManager.save(notesBookmarksPiece);
						break;
					case HistoryBase.INFO_VIEW_SETTING:
					case HistoryBase.INFO_VIEW_IMPRESSUM:
					case HistoryBase.INFO_VIEW_SUPPORT:
					case HistoryBase.INFO_VIEW_BBI_TOOLS:
						InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(objectType);
						if(c_data.moveToFirst()){
							do{
								String keyValue = c_data.getString(1);
								for(int i = 0 ; i < c_data.getCount() ; i++ ){
									if(keyValue.equals("ExpandedItem")){
										ArrayList<Integer> expandedItem = new ArrayList<Integer>();
										String value = c_data.getString(2);
										String [] expandedItemString = value.split(",");
										for(String str : expandedItemString){
											expandedItem.add(Integer.parseInt(str));
										}
										infoviewHistoryPiece.setExpandedItem(expandedItem);
										break;
									}
									else if(keyValue.equals("ScrollY")){
										infoviewHistoryPiece.setScrollY(Integer.parseInt(c_data.getString(2)));
										break;
									}
								}
							}while(c_data.moveToNext());
						}
						historyManager.save(infoviewHistoryPiece);
						break;
					case HistoryBase.SEARCH_INDEX:
					case HistoryBase.SEARCH_FULL_TEXT:
						SearchHistoryPiece searchHistoryPiece = new SearchHistoryPiece(objectType);
						if(c_data.moveToFirst()){
							do{
								String keyValue = c_data.getString(1);
								for(int i = 0 ; i < c_data.getCount() ; i++ ){
									if(keyValue.equals("SearchTag")){
										searchHistoryPiece.setSearchTag(c_data.getString(2));
										break;
									}
									else if(keyValue.equals("ScrollY")){
										searchHistoryPiece.setScrollY(Integer.parseInt(c_data.getString(2)));
										break;
									}
								}
							}while(c_data.moveToNext());
						}
						historyManager.save(searchHistoryPiece);
						break;
					case HistoryBase.HOME_SCREEN:
						HomeScreenHistoryPiece homeHistoryPiece = new HomeScreenHistoryPiece();
						if(c_data.moveToFirst()){
							do{
								String keyValue = c_data.getString(1);
								if(keyValue.equals("PosItemName")){
									homeHistoryPiece = new HomeScreenHistoryPiece(c_data.getString(2), null);
								}
							}while(c_data.moveToNext());
						}
						historyManager.save(homeHistoryPiece);
						break;
					case HistoryBase.CONTENT_VIEW_CONTENT:
					case HistoryBase.CONTENT_VIEW_TOOL:
						ContentViewHistoryPiece contentViewHistoryPiece = new ContentViewHistoryPiece(objectType);
						if(c_data.moveToFirst()){
							do{
								String keyValue = c_data.getString(1);
								for(int i = 0 ; i < c_data.getCount() ; i++ ){
									if(keyValue.equals("GuidelineId")){
										contentViewHistoryPiece.setGuidelineId(c_data.getString(2));
										break;
									}
									else if(keyValue.equals("HtmlPage")){
										contentViewHistoryPiece.setHtmlPage(c_data.getString(2));
										break;
									}
									else if(keyValue.equals("RequestFrom")){
										contentViewHistoryPiece.setRequestFrom(Integer.parseInt(c_data.getString(2)));
										break;
									}
									else if(keyValue.equals("SearchTag")){
										contentViewHistoryPiece.setSearchTag(c_data.getString(2));
										break;
									}
									else if(keyValue.equals("WebviewYScroll")){
										contentViewHistoryPiece.setWebviewYScroll(Integer.parseInt(c_data.getString(2)));
										break;
									}
									else if(keyValue.equals("WhichToc")){
										contentViewHistoryPiece.setWhichToc(Integer.parseInt(c_data.getString(2)));
										break;
									}
								}
							}while(c_data.moveToNext());
						}
						historyManager.save(contentViewHistoryPiece);
						break;
					case HistoryBase.TOC_CONTENT:
					case HistoryBase.TOC_TOOL:
						TocHistoryPiece tocHistoryNode = new TocHistoryPiece(c_data);
						HistoryBase tocHistoryPiece = new HistoryBase(objectType);
						tocHistoryPiece.setDataNode(tocHistoryNode);
						historyManager.saveHistory(tocHistoryPiece);
						break;
					default:
						break;
					}
					// Each piece's data cursor is released before moving to the next order row.
					c_data.close();
				} while(c.moveToNext());
			}
			c.close();
			// Closing here means the next call on this helper opens the database again.
			db.close();
		}
	}
	/**
	 * With multilingual true, this replaces only the rows of the given language and leaves other
	 * languages' history in place. With false, it delegates to the language-free saveHistory,
	 * which clears every row of both tables.
	 */
	public void saveHistory(HistoryBase topStack , boolean multilingual, String language){
		if(multilingual){
			SQLiteDatabase db = this.getWritableDatabase();
			// Both tables are cleared for this language first, so each save for a language
			// overwrites that language's previous stack.
			db.delete(TABLE_HISTORY_ORDER, "language=?", new String[]{String.valueOf(language)});
			db.delete(TABLE_OBJECT_HISTORY_DATA, "language=?", new String[]{String.valueOf(language)});
			ContentValues values;
			ContentValues dataValues;
			
			int count = 0;
			// type TAIL marks the bottom of the history stack
			while(topStack.getType() != HistoryBase.TAIL){
				Calendar calendar = Calendar.getInstance();
				// Ids come from the clock plus the piece's position, as in saveHistory. Because
				// object_id alone is the primary key of history_order, they must also differ from
				// ids still stored for other languages.
				long objectId = calendar.getTimeInMillis() + count;
				
				values = new ContentValues();
				values.put(object_id, String.valueOf(objectId));
				values.put(object_type, topStack.getType());
				values.put(sequence, count++);
				// The language column is non-null in the multilingual schema, so every order and
				// data row written here sets it.
				values.put(HistoryDatabaseHandler.language, language);
				db.insert(TABLE_HISTORY_ORDER, null, values);
				
				switch (topStack.getType()) {
				case HistoryBase.NOTES:
				case HistoryBase.BOOKMARKS:
					// Only three keys are written in this mode; TabType is not saved.
					NotesBookmarksHistoryPiece notesBookmarksPiece = (NotesBookmarksHistoryPiece) topStack;
					dataValues = new ContentValues();
					dataValues.put(object_id, String.valueOf(objectId));
					dataValues.put(key, "ExpandedGLID");
					dataValues.put(value, notesBookmarksPiece.getExpandedGlIdForDatabase());
					dataValues.put(HistoryDatabaseHandler.language, language);
					db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
					
					dataValues = new ContentValues();
					dataValues.put(object_id, String.valueOf(objectId));
					dataValues.put(key, "ScrollY");
					dataValues.put(value, String.valueOf(notesBookmarksPiece.getScrollY()));
					dataValues.put(HistoryDatabaseHandler.language, language);
					db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);

					dataValues = new ContentValues();
					dataValues.put(object_id, String.valueOf(objectId));
					dataValues.put(key, "IsDeleteMode");
					dataValues.put(value, String.valueOf(notesBookmarksPiece.isIsDeleteMode()));
					dataValues.put(HistoryDatabaseHandler.language, language);
					db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);

					break;
				case HistoryBase.INFO_VIEW:
					InfoviewHistoryPiece infoviewHistory = (InfoviewHistoryPiece) topStack;
					dataValues = new ContentValues();
					dataValues.put(object_id, String.valueOf(objectId));
					dataValues.put(key, "ExpandedItem");
					dataValues.put(value,  infoviewHistory.getExpandedItemForDatabase());
					dataValues.put(HistoryDatabaseHandler.language, language);
					db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
					
					dataValues = new ContentValues();
					dataValues.put(object_id, String.valueOf(objectId));
					dataValues.put(key, "ScrollY");
					dataValues.put(value, infoviewHistory.getScrollY());
					dataValues.put(HistoryDatabaseHandler.language, language);
					db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
					break;
				case HistoryBase.SEARCH_INDEX:
				case HistoryBase.SEARCH_FULL_TEXT:
					SearchHistoryPiece searchHistory = (SearchHistoryPiece) topStack;
					dataValues = new ContentValues();
					dataValues.put(object_id, String.valueOf(objectId));
					dataValues.put(key, "SearchTag");
					dataValues.put(value, searchHistory.getSearchTag());
					dataValues.put(HistoryDatabaseHandler.language, language);
					db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
					
					dataValues = new ContentValues();
					dataValues.put(object_id, String.valueOf(objectId));
					dataValues.put(key, "ScrollY");
					dataValues.put(value, searchHistory.getScrollY());
					dataValues.put(HistoryDatabaseHandler.language, language);
					db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
					break;
				case HistoryBase.HOME_SCREEN:
					HomeScreenHistoryPiece homeScreenHistory = (HomeScreenHistoryPiece) topStack;
					dataValues = new ContentValues();
					dataValues.put(object_id, String.valueOf(objectId));
					dataValues.put(key, "PosItemName");
					dataValues.put(value, homeScreenHistory.getPosItemName());
					dataValues.put(HistoryDatabaseHandler.language, language);
					db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
					break;
				case HistoryBase.CONTENT_VIEW_CONTENT:
				case HistoryBase.CONTENT_VIEW_TOOL:
					ContentViewHistoryPiece contentViewHistory = (ContentViewHistoryPiece) topStack;
					dataValues = new ContentValues();
					dataValues.put(object_id, String.valueOf(objectId));
					dataValues.put(key, "WhichToc");
					dataValues.put(value, contentViewHistory.getWhichToc());
					dataValues.put(HistoryDatabaseHandler.language, language);
					db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);

					dataValues = new ContentValues();
					dataValues.put(object_id, String.valueOf(objectId));
					dataValues.put(key, "GuidelineId");
					dataValues.put(value, contentViewHistory.getGuidelineId());
					dataValues.put(HistoryDatabaseHandler.language, language);
					db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
					
					dataValues = new ContentValues();
					dataValues.put(object_id, String.valueOf(objectId));
					dataValues.put(key, "HtmlPage");
					dataValues.put(value, contentViewHistory.getHtmlPage());
					dataValues.put(HistoryDatabaseHandler.language, language);
					db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);

					dataValues = new ContentValues();
					dataValues.put(object_id, String.valueOf(objectId));
					dataValues.put(key, "WebviewYScroll");
					dataValues.put(value, contentViewHistory.getWebviewYScroll());
					dataValues.put(HistoryDatabaseHandler.language, language);
					db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
					
					dataValues = new ContentValues();
					dataValues.put(object_id, String.valueOf(objectId));
					dataValues.put(key, "RequestFrom");
					dataValues.put(value, contentViewHistory.getRequestFrom());
					dataValues.put(HistoryDatabaseHandler.language, language);
					db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);

					dataValues = new ContentValues();
					dataValues.put(object_id, String.valueOf(objectId));
					dataValues.put(key, "SearchTag");
					dataValues.put(value, contentViewHistory.getSearchTag());
					dataValues.put(HistoryDatabaseHandler.language, language);
					db.insert(TABLE_OBJECT_HISTORY_DATA, null, dataValues);
					
					break;
				// Only this one node-based type is saved here. Its rows come from getDbValues
				// and get the language added in this method.
				case HistoryBase.TOC_CONTENT:
				case HistoryBase.TOC_TOOL:
					TocHistoryPiece tocHistory = (TocHistoryPiece) topStack.getDataNode();
					ArrayList<ContentValues> tocValues = tocHistory.getDbValues(String.valueOf(objectId));
					// The rows from getDbValues are changed in place before saveValues inserts
					// them.
					for (ContentValues tocValue : tocValues) {
						tocValue.put(HistoryDatabaseHandler.language, language);
					}
					saveValues(db, tocValues);
					break;
				default:
					break;
				}
				topStack = topStack.Next;
			}
			// Closing here means the next call on this helper opens the database again.
			db.close();
		}else
			saveHistory(topStack);
	}
	
	/**
	 * Deletes every row of both tables regardless of language. The tables themselves remain, so
	 * later saves need no onCreate.
	 */
	public void flush(){
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_HISTORY_ORDER, null, null);
		db.delete(TABLE_OBJECT_HISTORY_DATA, null, null);
		db.close();
	}
	/**
	 * Removes only one language's history through the language column, so it needs the
	 * multilingual schema. Rows of other languages stay.
	 */
	public void flush(String language){
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_HISTORY_ORDER, "language=?", new String[]{String.valueOf(language)});
		db.delete(TABLE_OBJECT_HISTORY_DATA, "language=?", new String[]{String.valueOf(language)});
		db.close();
	}
}
