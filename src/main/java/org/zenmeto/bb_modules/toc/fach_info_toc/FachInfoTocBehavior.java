package org.zenmeto.bb_modules.toc.fach_info_toc;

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
 * Behaviour of the Fach-info view (block "fachInfoView" of the behavioural modules: its header,
 * and in "webserviceInfo" the web service link, its parameter and the parameter values of the
 * trade name and the pathogen list), the look of its rows (from the TOC item design of guideline
 * "2"), and the reading of the two Fach-info files the web service answers are stored in. A file
 * holds {"fachInfos": [...]}: each entry has "id" and "text", an information sheet also "pdfFile"
 * (the PDF it opens), a group its sheets in "fachInfos".
 */
public class FachInfoTocBehavior extends WebserviceTocBehavior {

    /**
     * This id is given to every list node and content node built here, and it also picks the row
     * design.
     */
    public static final String FACH_INFO_GUIDELINE_ID = "2";

    private static final String FACH_INFO_VIEW = "fachInfoView";

    private static final String FACH_INFOS = "fachInfos";
    private static final String ID = "id";
    private static final String TEXT = "text";
    private static final String PDF_FILE = "pdfFile";

    private static FachInfoTocBehavior instance;

    private FachInfoTocBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, FACH_INFO_VIEW, FACH_INFO_GUIDELINE_ID, true);
    }

    /**
     * The shared instance, bound to the context of the first call; a missing or broken block
     * throws a RuntimeException.
     */
    public static FachInfoTocBehavior getInstance(Context context) {
        // Later calls get the first instance whatever context they pass. A failed build leaves
        // instance null, so the next call tries again.
        if (instance == null) {
            try {
                instance = new FachInfoTocBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public MultilevelTreeView<FachInfoTocNode> loadTradeNameFachInfoTocFromDevice() {
        return loadFachInfoList(Constants.getTradeNameFachInfoJsonFilePath(appCompatActivity));
    }

    public MultilevelTreeView<FachInfoTocNode> loadPathogenFachInfoTocFromDevice() {
        return loadFachInfoList(Constants.getPathogenFachInfoJsonFilePath(appCompatActivity));
    }

    /**
     * The list of a Fach-info file; null when the file is missing. A broken file gives the entries
     * read before the fault.
     */
    private MultilevelTreeView<FachInfoTocNode> loadFachInfoList(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        MultilevelTreeView<FachInfoTocNode> tree = new MultilevelTreeView<FachInfoTocNode>(new FachInfoTocNode("0.0.0.0", null, null, null));
        try {
            // A file without "fachInfos" gives an empty tree, not null.
            addListEntries(tree, JSONReader.readJsonFileToObject(file).getJSONArray(FACH_INFOS), "");
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
        }
        return tree;
    }

    private static void addListEntries(MultilevelTreeView<FachInfoTocNode> tree, JSONArray entries, String parentNumbers) throws JSONException {
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String numbers = parentNumbers + (i + 1) + ".";
            // "text" and "id" are required, and a missing one ends the reading there. Only a sheet
            // has "pdfFile", and a group gets null.
            tree.addChild(new FachInfoTocNode(FAQTocBehavior.makeNumTree(numbers), entry.getString(TEXT),
                    entry.optString(PDF_FILE, null), entry.getString(ID)));
            JSONArray children = entry.optJSONArray(FACH_INFOS);
            if (children != null) {
                addListEntries(tree, children, numbers);
            }
        }
    }

    /**
     * The Fach-info pathogen file as the content view walks it (a sheet's HTML page is its PDF
     * file); null when the file is missing.
     */
    public static TreeView<ContentNode> loadPathogenFachInfoTocTree(Context context) {
        return loadFachInfoToc(Constants.getPathogenFachInfoJsonFilePath(context));
    }

    /**
     * The Fach-info trade name file as the content view walks it; null when the file is missing.
     */
    public static TreeView<ContentNode> loadTradeNameFachInfoTocTree(Context context) {
        return loadFachInfoToc(Constants.getTradeNameFachInfoJsonFilePath(context));
    }

    private static TreeView<ContentNode> loadFachInfoToc(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        TreeView<ContentNode> treeView = new TreeView<ContentNode>();
        try {
            addContentEntries(treeView, JSONReader.readJsonFileToObject(file).getJSONArray(FACH_INFOS), "");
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
            String pdfFile = entry.optString(PDF_FILE, null);
            // A sheet is told from a group only by having a PDF file.
            treeView.addChild(new ContentNode(FAQTocBehavior.makeNumTree(numbers), entry.getString(TEXT), pdfFile,
                    entry.getString(ID), false, pdfFile != null, entry.getString(TEXT), FACH_INFO_GUIDELINE_ID));
            JSONArray children = entry.optJSONArray(FACH_INFOS);
            if (children != null) {
                addContentEntries(treeView, children, numbers);
            }
        }
    }

    /**
     * Entry of the Fach-info list, a group or an information sheet (whose HTML page is its PDF
     * file); its text is its num tree.
     */
    public static class FachInfoTocNode extends MultilevelTreeView.TreeNode {

        /**
         * The PDF file stands in the place of the HTML page, and the guideline id is always "2".
         */
        public FachInfoTocNode(String numTree, String text, String pdfFile, String id) {
            super(numTree, text, pdfFile, id, FACH_INFO_GUIDELINE_ID);
        }
    }
}
