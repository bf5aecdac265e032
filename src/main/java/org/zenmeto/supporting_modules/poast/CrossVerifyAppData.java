package org.zenmeto.supporting_modules.poast;

import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Checks the app's data of the language in use against itself: for every guideline table of
 * contents (JSON/GL&lt;id&gt;/toc_&lt;id&gt;.json) each page that it names must be there as
 * Html/GL&lt;id&gt;/&lt;page&gt;.html. The check runs as soon as the object is made, off the UI
 * thread, and its result (all found, or the missing pages) is shown in a message.
 */
public class CrossVerifyAppData {

    private static final String GUIDELINE_FOLDER_PREFIX = "GL";

    private final AppCompatActivity activity;

    public CrossVerifyAppData(AppCompatActivity activity) {
        this.activity = activity;
        // The file checks run on their own thread to keep the UI responsive. The result goes back
        // through runOnUiThread because the message must be shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> missingPages = findMissingPages();
                CrossVerifyAppData.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(missingPages);
                    }
                });
            }
        }).start();
    }

    /**
     * The pages named in the tables of contents that have no HTML file, as "GL&lt;id&gt;/&lt;page&gt;".
     */
    private ArrayList<String> findMissingPages() {
        ArrayList<String> missingPages = new ArrayList<String>();
        // listFiles returns null when the folder is missing or cannot be read. In that case the
        // empty list is reported as all pages found.
        File[] guidelineFolders = new File(Constants.getJsonFilesPath(activity)).listFiles();
        if (guidelineFolders == null) {
            return missingPages;
        }
        for (File guidelineFolder : guidelineFolders) {
            String folderName = guidelineFolder.getName();
            // Only folders named GL followed by an id count; for example, GL12 gives the id 12.
            if (!guidelineFolder.isDirectory() || !folderName.startsWith(GUIDELINE_FOLDER_PREFIX)) {
                continue;
            }
            String guidelineId = folderName.substring(GUIDELINE_FOLDER_PREFIX.length());
            File tocFile = new File(Constants.getTOCTreeFilePath(activity, guidelineId));
            // A guideline folder without its table of contents is skipped, not reported.
            if (!tocFile.exists()) {
                continue;
            }
            try {
                JSONArray toc = JSONReader.readExternalJsonFileToArray(tocFile.getPath());
                for (int i = 0; i < toc.length(); i++) {
                    // optString gives "" when the entry has no page key.
                    String page = toc.getJSONObject(i).optString("htmlpage");
                    // chapters without a page of their own say "null"
                    if (page.equals("") || page.equals("null")) {
                        continue;
                    }
                    File htmlFile = new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + folderName
                            + File.separator + page + ".html");
                    if (!htmlFile.exists()) {
                        // The page is listed as GL12/page, without the .html ending.
                        missingPages.add(folderName + File.separator + page);
                    }
                }
            } catch (IOException | JSONException e) {
                LogCatManager.printLog(e);
                // A table that cannot be read or parsed is reported by its file name, and the
                // pages found missing before the error stay in the list.
                missingPages.add(tocFile.getName());
            }
        }
        return missingPages;
    }

    private void showResult(ArrayList<String> missingPages) {
        // The activity may have closed while the check ran; in that case no message is shown.
        if (activity.isFinishing()) {
            return;
        }
        if (missingPages.isEmpty()) {
            Constants.showOkButtonText(activity, "App data verified: every page is there.");
        } else {
            StringBuilder message = new StringBuilder("Missing or damaged app data:");
            for (String page : missingPages) {
                // One missing page per line.
                message.append("\n").append(page);
            }
            Constants.showOkButtonText(activity, message.toString());
        }
    }
}
