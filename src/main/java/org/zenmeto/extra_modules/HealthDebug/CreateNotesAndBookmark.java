package org.zenmeto.extra_modules.HealthDebug;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.toc.main_toc.TocBehavior;
import org.zenmeto.bb_modules.toc.main_toc.TocDataItemNode;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;

/**
 * Dialog of the debug screen that fills the notes and bookmarks with test data: on "Create", every
 * page of the table of contents of every downloaded guideline gets a bookmark and a note (item
 * type 1, content), so the notes and bookmarks screens can be checked with many entries.
 */
public class CreateNotesAndBookmark extends DialogFragment {

    /**
     * Item type "1" marks content pages for both bookmarks and notes.
     */
    private static final String CONTENT_ITEM_TYPE = "1";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Create Notes & Bookmarks")
                .setMessage("A note and a bookmark will be created on every page of the downloaded guidelines.")
                .setPositiveButton("Create", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int count = createNotesAndBookmarks();
                        // The count is pages, each of which got both a note and a bookmark.
                        Toast.makeText(getActivity(), count + " notes and bookmarks created", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }

    /**
     * Returns the number of pages that got a note and a bookmark. A page that already has a
     * bookmark keeps it (addBookmark would remove it), and its note text is replaced.
     */
    private int createNotesAndBookmarks() {
        NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(getActivity());
        String language = AppInfoManager.getInstance(getActivity()).getCurrentLanguage();
        ArrayList<GuidelineItem> guidelines = HomeScreenDatabaseHandler.getInstance(getActivity()).getAllDownloadedGuidelines();
        int count = 0;
        for (GuidelineItem guidelineItem : guidelines) {
            TocBehavior.getInstance(getActivity()).loadDataToc(guidelineItem.getGuidelineID());
            // The map is read right after loadDataToc, so it holds the pages of this guideline.
            HashMap<String, TocDataItemNode> pages = TocBehavior.getInstance(getActivity()).getHtmlToNodeHashMap();
            for (String htmlPage : pages.keySet()) {
                // Keys that are null, empty or the text "null" stand for no page and are skipped.
                if (htmlPage == null || htmlPage.equals("") || htmlPage.equals("null"))
                    continue;
                TocDataItemNode node = pages.get(htmlPage);
                // Without a name tree the page name serves as the chapter label.
                String chapterName = node.getTocNameTree() != null && !node.getTocNameTree().equals("") ? node.getTocNameTree() : htmlPage;
                if (!notesBookmarksDatabaseHandler.isBookMark(htmlPage, guidelineItem.getGuidelineID(), CONTENT_ITEM_TYPE, language))
                    notesBookmarksDatabaseHandler.addBookmark(htmlPage, chapterName, guidelineItem.getGuidelineID(), CONTENT_ITEM_TYPE, language);
                notesBookmarksDatabaseHandler.addNote(htmlPage, chapterName, "Debug note on " + chapterName, guidelineItem.getGuidelineID(), CONTENT_ITEM_TYPE, language);
                count++;
            }
        }
        return count;
    }
}
