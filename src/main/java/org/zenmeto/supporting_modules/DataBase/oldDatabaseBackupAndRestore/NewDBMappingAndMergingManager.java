package org.zenmeto.supporting_modules.DataBase.oldDatabaseBackupAndRestore;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.zenmeto.bb_modules.bookmarks.BookmarkItem;
import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.bb_modules.notes.NoteItem;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocItem;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;

/**
 * Moves the notes and bookmarks of the previous app version's database (its backup in external
 * storage, read through {@link OldDataBaseHandler}) into the notes and bookmarks database, and maps
 * the tool pages stored there to the pages of the current tools. The constructor does the work;
 * the activities create it once the tables of contents are loaded, until the "nb_shifted_done"
 * flag that it sets at the end is cleared again by an app update.
 * <p>
 * Content pages are given the guideline whose table of contents holds them (pages that no
 * table of contents holds are left out). Tool pages are first stored under their old name; the
 * map of old to new page names (getPrevPagesAndnewPagesMap) is then used to rename them.
 */
public class NewDBMappingAndMergingManager {

	private static final String NB_SHIFTED_DONE = "nb_shifted_done";
	private static final String ITEM_CONTENT = String.valueOf(NoteItem.ITEM_CONTENT);
	private static final String ITEM_TOOL = String.valueOf(NoteItem.ITEM_TOOL);
	private static final String HTML_EXTENSION = ".html";

	/**
	 * Old name of a tool page (as stored by the previous version) to its page in the tool index.
	 */
	private static HashMap<String, String> prevPagesAndnewPagesMap = new HashMap<String, String>();

	private final Context context;
	private final NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;

	public NewDBMappingAndMergingManager(Context context) {
		this.context = context;
		this.notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(context);

		// Without the old database, only the done flag is set.
		if (isOldDataBaseAvailable()) {
			OldDataBaseHandler oldDataBaseHandler = new OldDataBaseHandler(context);
			// A fresh map per merge, so only this merge's tool pages are renamed. Without an old
			// database, the map keeps its earlier contents.
			prevPagesAndnewPagesMap = new HashMap<String, String>();

			// Content items are found through the loaded tables of contents. With no index loaded,
			// every content item is skipped.
			mergeContentBookmarks(oldDataBaseHandler.giveAllContentBookmarks());
			mergeContentNotes(oldDataBaseHandler.giveAllContentNotes());
			mergeToolBookmarks(oldDataBaseHandler.giveAllToolBookmarks());
			mergeToolNotes(oldDataBaseHandler.giveAllToolNotes());

			// Must come after both tool merges. They store the items under their old names and
			// fill the map that these steps rename with.
			mapToolBookmarks();
			mapToolNotes();
		}

		// Set only after the whole merge. If the merge stops midway, the flag stays unset and
		// everything runs again next time.
		TemporaryDataManager temporaryDataManager = new TemporaryDataManager(context);
		temporaryDataManager.connectDB();
		temporaryDataManager.setBoolean(NB_SHIFTED_DONE, true);
		temporaryDataManager.closeDB();
	}

	/**
	 * Old name of a tool page to its page in the tool index, filled by the last merge.
	 */
	public static HashMap<String, String> getPrevPagesAndnewPagesMap() {
		return prevPagesAndnewPagesMap;
	}

	/**
	 * The previous version kept its database at &lt;external storage&gt;/&lt;old backup
	 * folder&gt;/.sqlite, where OldDataBaseHandler reads it.
	 */
	private boolean isOldDataBaseAvailable() {
		// E.g. folder name "old" gives "<external storage>/old/.sqlite".
		File oldDataBase = new File(Environment.getExternalStorageDirectory(),
				SettingBehaviour.getInstance(context).getOldBackUpFolderName() + File.separator + ".sqlite");
		return oldDataBase.exists();
	}

	/**
	 * Page name as the tables of contents hold it: without the ".html" extension.
	 */
	private static String getPageName(String htmlPageNo) {
		// "page12.html" gives "page12". Null stays null, and other names are unchanged.
		if (htmlPageNo != null && htmlPageNo.endsWith(HTML_EXTENSION)) {
			return htmlPageNo.substring(0, htmlPageNo.length() - HTML_EXTENSION.length());
		}
		return htmlPageNo;
	}

	/**
	 * Entry of the content page in the index of the tables of contents, or null.
	 */
	private static TocItem getContentTocItem(String pageName) {
		Hashtable<String, TocItem> indexTocHash = DynamicTocLoader.getIndexTOCItemHashMap();
		// Null when the tables of contents are not loaded yet.
		if (indexTocHash == null || pageName == null) {
			return null;
		}
		return indexTocHash.get(pageName);
	}

	/**
	 * Id of the guideline whose table of contents holds the entry.
	 */
	private String getGuidelineID(TocItem tocItem) {
		// Looked up by the entry's guidelineStaticNo among the guidelines whose tables of contents
		// are downloaded.
		return notesBookmarksDatabaseHandler.getAllTocDownloadedGuidelines()
				.get(tocItem.guidelineStaticNo).getGuidelineID();
	}

	private void mergeContentBookmarks(ArrayList<Bookmarks> bookmarks) {
		for (Bookmarks bookmark : bookmarks) {
			String pageName = getPageName(bookmark.getHtmlPageNo());
			TocItem tocItem = getContentTocItem(pageName);
			if (tocItem != null) {
				// The chapter name is the entry's last bar header.
				notesBookmarksDatabaseHandler.addOldBookmark(pageName, tocItem.getLastbarHeader(),
						getGuidelineID(tocItem), ITEM_CONTENT, Constants.LANGUAGE_NAME);
			}
		}
	}

	/**
	 * A page that already has a note in the new database keeps it, so running the merge again
	 * adds nothing twice.
	 */
	private void mergeContentNotes(ArrayList<Notes> notes) {
		for (Notes note : notes) {
			String pageName = getPageName(note.getHtmlPageNo());
			TocItem tocItem = getContentTocItem(pageName);
			if (tocItem != null) {
				String guidelineID = getGuidelineID(tocItem);
				if (!notesBookmarksDatabaseHandler.isNoted(pageName, guidelineID, ITEM_CONTENT,
						Constants.LANGUAGE_NAME)) {
					notesBookmarksDatabaseHandler.addNote(pageName, tocItem.getLastbarHeader(),
							note.getNotesText(), guidelineID, ITEM_CONTENT, Constants.LANGUAGE_NAME);
				}
			}
		}
	}

	/**
	 * Maps each old tool page name to its page in the tool index and stores the tool bookmarks
	 * under their old page names (with no guideline), unless the new page is bookmarked already.
	 */
	private void mergeToolBookmarks(ArrayList<Bookmarks> bookmarks) {
		for (Bookmarks bookmark : bookmarks) {
			// A bookmark without a page is skipped, and it adds no mapping.
			if (bookmark.getHtmlPageNo() != null) {
				addToolPageMapping(bookmark.getHtmlPageNo());
				String newPage = prevPagesAndnewPagesMap.get(bookmark.getHtmlPageNo());
				// A page with no new name is stored under its old name anyway. A mapped page is
				// skipped if its new name is bookmarked already.
				if (newPage == null || !notesBookmarksDatabaseHandler.isBookMark(newPage, "", ITEM_TOOL,
						Constants.LANGUAGE_NAME)) {
					notesBookmarksDatabaseHandler.addOldBookmark(bookmark.getHtmlPageNo(), "", "",
							ITEM_TOOL, Constants.LANGUAGE_NAME);
				}
			}
		}
	}

	private void mergeToolNotes(ArrayList<Notes> notes) {
		for (Notes note : notes) {
			if (note.getHtmlPageNo() != null) {
				addToolPageMapping(note.getHtmlPageNo());
				String newPage = prevPagesAndnewPagesMap.get(note.getHtmlPageNo());
				// Checks the new name when there is one, otherwise the old one.
				if (!notesBookmarksDatabaseHandler.isNoted(newPage != null ? newPage : note.getHtmlPageNo(), "",
						ITEM_TOOL, Constants.LANGUAGE_NAME)) {
					// Stored under the old name. mapToolNotes renames it afterwards.
					notesBookmarksDatabaseHandler.addNote(note.getHtmlPageNo(), "", note.getNotesText(),
							"", ITEM_TOOL, Constants.LANGUAGE_NAME);
				}
			}
		}
	}

	/**
	 * Maps the old name of a tool page to the page of the tool index with the same name (without
	 * ".html"); a page that no tool has any more is not mapped.
	 */
	private void addToolPageMapping(String htmlPageNo) {
		Hashtable<String, TocItem> indexToolHash = DynamicTocLoader.getIndexToolItemHashMap();
		String pageName = getPageName(htmlPageNo);
		if (indexToolHash != null && indexToolHash.containsKey(pageName)) {
			// The key keeps the extension and the value drops it, e.g. "tool3.html" maps to
			// "tool3".
			prevPagesAndnewPagesMap.put(htmlPageNo, pageName);
		}
	}

	/**
	 * Renames the stored tool bookmarks whose page has a new name, and gives them the tool's name.
	 */
	private void mapToolBookmarks() {
		ArrayList<BookmarkItem> oldToolBookmarks = notesBookmarksDatabaseHandler
				.giveAllOldToolBookmarks(ITEM_TOOL, Constants.LANGUAGE_NAME);
		for (BookmarkItem bookmarkItem : oldToolBookmarks) {
			// The chapter number holds the old page name as stored by the merge. Names not in this
			// merge's map stay unchanged.
			String newPage = prevPagesAndnewPagesMap.get(bookmarkItem.getChapterNumber());
			if (newPage != null) {
				notesBookmarksDatabaseHandler.updateBookmarks(newPage, bookmarkItem.getChapterNumber(),
						bookmarkItem.getChapterName(), bookmarkItem.getGuidelineID(), ITEM_TOOL,
						Constants.LANGUAGE_NAME);
			}
		}
	}

	/**
	 * Renames the stored tool notes whose page has a new name, and gives them the tool's name.
	 */
	private void mapToolNotes() {
		ArrayList<NoteItem> oldToolNotes = notesBookmarksDatabaseHandler
				.giveAllOldToolNotes(ITEM_TOOL, Constants.LANGUAGE_NAME);
		for (NoteItem noteItem : oldToolNotes) {
			String newPage = prevPagesAndnewPagesMap.get(noteItem.getChapterNumber());
			if (newPage != null) {
				notesBookmarksDatabaseHandler.updateNotes(newPage, noteItem.getChapterNumber(),
						noteItem.getChapterName(), noteItem.getNoteText(), noteItem.getGuidelineID(),
						ITEM_TOOL, Constants.LANGUAGE_NAME);
			}
		}
	}
}
