package org.zenmeto.bb_modules.toc.main_toc;

import java.io.File;
import java.io.IOException;

import org.zenmeto.bb_modules.toc.guideline_toc.TreeViewNode;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the chapter entries of a guideline's TOC file (guidelinesTOC of one guideline: an array of
 * objects with "numtree", "nametree" and "htmlpage") for the chapter index of
 * {@link DynamicTocLoader}.
 */
public class JsonTocParser {

    /**
     * Only static helpers, so there is no instance.
     */
    private JsonTocParser() {
    }

    /**
     * A node holding every entry of the file in file order. A missing or unreadable file gives a
     * node with no entries; a broken entry ends the reading and keeps the entries before it.
     */
    public static TreeViewNode getTocNumFromJSonFile(String filePath) {
        TreeViewNode chapterTree = new TreeViewNode();
        // The null check comes first because new File(null) throws.
        if (filePath == null || !new File(filePath).exists()) {
            return chapterTree;
        }
        try {
            JSONArray tocArray = JSONReader.readExternalJsonFileToArray(filePath);
            // getString throws JSONException on a missing key, which ends the loop; the entries
            // added before it stay in the node.
            for (int i = 0; i < tocArray.length(); i++) {
                JSONObject entry = tocArray.getJSONObject(i);
                chapterTree.getLastClickedChildernList().add(new TreeViewNode(entry.getString("numtree"),
                        entry.getString("nametree"), entry.getString("htmlpage")));
            }
        } catch (IOException | JSONException | NumberFormatException e) {
            LogCatManager.printLog(e);
        }
        return chapterTree;
    }
}
