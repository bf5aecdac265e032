package org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocBehavior;
import org.zenmeto.bb_modules.toc.main_toc.WebserviceTocBehavior;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaviour of the multi-level Ratgeber view (block "ratgeberView" of the behavioural modules:
 * its header and, in "webserviceInfo", the web service link and its parameter), the look of its
 * rows (from the TOC item design of guideline "4"), and the reading of the Ratgeber file the web
 * service answer is stored in: {"guidebooks": [...]}, each guide book with "id", "text" and
 * "updatedAt" and its chapters in "chapters"; a chapter has "id", "text" and "content" (HTML), or
 * chapters of its own.
 */
public class RatgeberMultiTocBehavior extends WebserviceTocBehavior {

    public static final String RATGEBER_GUIDELINE_ID = "4";

    private static final String RATGEBER_VIEW = "ratgeberView";

    private static final String GUIDEBOOKS = "guidebooks";
    private static final String CHAPTERS = "chapters";
    private static final String ID = "id";
    private static final String TEXT = "text";
    private static final String CONTENT = "content";

    /**
     * Holds the AppCompatActivity of the first call for the life of the process; later contexts
     * are ignored.
     */
    private static RatgeberMultiTocBehavior instance;

    private RatgeberMultiTocBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, RATGEBER_VIEW, RATGEBER_GUIDELINE_ID, false);
    }

    /**
     * The shared instance, bound to the context of the first call; a missing or broken block
     * throws a RuntimeException.
     */
    public static RatgeberMultiTocBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new RatgeberMultiTocBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // A broken behaviour block is treated as fatal, so callers never receive null.
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * The list of the Ratgeber file; null when the file is missing. A broken file gives the
     * entries read before the fault.
     */
    public MultilevelTreeView<RatgeberMultiTocNode> loadRatgeberTocFromDevice() {
        File file = new File(Constants.getRatgeberTocJsonFilePath(appCompatActivity));
        if (!file.exists()) {
            return null;
        }
        // The root stands for the whole list and has no text and no id.
        MultilevelTreeView<RatgeberMultiTocNode> tree = new MultilevelTreeView<RatgeberMultiTocNode>(new RatgeberMultiTocNode("0.0.0.0", null, null));
        try {
            // A read error is logged, and the entries added before it stay in the tree.
            addListEntries(tree, JSONReader.readJsonFileToObject(file).getJSONArray(GUIDEBOOKS), "");
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
        }
        return tree;
    }

    private static void addListEntries(MultilevelTreeView<RatgeberMultiTocNode> tree, JSONArray entries, String parentNumbers) throws JSONException {
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            // The 1-based position path, e.g. "2.3." for the third chapter of the second guide
            // book; the trailing dot is kept for the next level.
            String numbers = parentNumbers + (i + 1) + ".";
            // An entry is added before its chapters (depth first), so its children always find
            // their parent. A missing text or id throws and ends the read.
            tree.addChild(new RatgeberMultiTocNode(FAQTocBehavior.makeNumTree(numbers), entry.getString(TEXT), entry.getString(ID)));
            // Null when the key is missing or is not an array; the entry is then a leaf.
            JSONArray chapters = entry.optJSONArray(CHAPTERS);
            if (chapters != null) {
                addListEntries(tree, chapters, numbers);
            }
        }
    }

    /**
     * The Ratgeber file as the content view walks it; null when the file is missing.
     */
    public static TreeView<ContentNode> loadRatgeberToc(Context context) {
        File file = new File(Constants.getRatgeberTocJsonFilePath(context));
        if (!file.exists()) {
            return null;
        }
        TreeView<ContentNode> treeView = new TreeView<ContentNode>();
        try {
            addContentEntries(treeView, JSONReader.readJsonFileToObject(file).getJSONArray(GUIDEBOOKS), "");
        } catch (IOException | JSONException | NoNodeFoundException e) {
            LogCatManager.printLog(e);
        }
        return treeView;
    }

    private static void addContentEntries(TreeView<ContentNode> treeView, JSONArray entries, String parentNumbers)
            throws JSONException, NoNodeFoundException {
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String numbers = parentNumbers + (i + 1) + ".";
            treeView.addChild(new RatgeberMultiTocDataNode(FAQTocBehavior.makeNumTree(numbers), entry.getString(TEXT),
                    entry.optString(CONTENT, null), entry.getString(ID)));
            JSONArray chapters = entry.optJSONArray(CHAPTERS);
            if (chapters != null) {
                addContentEntries(treeView, chapters, numbers);
            }
        }
    }

    /**
     * Entry of the Ratgeber list, a guide book or a chapter; its text is its num tree.
     */
    public static class RatgeberMultiTocNode extends MultilevelTreeView.TreeNode {

        public RatgeberMultiTocNode(String numTree, String text, String id) {
            super(numTree, text, null, id, RATGEBER_GUIDELINE_ID);
        }
    }
}
