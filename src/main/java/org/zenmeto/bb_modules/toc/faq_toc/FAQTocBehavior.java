package org.zenmeto.bb_modules.toc.faq_toc;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.zenmeto.bb_modules.content.content_view.ContentNode;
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
 * Behaviour of the FAQ view (block "faqView" of the behavioural modules: its header, and in
 * "webserviceInfo" the web service link, its parameter and the parameter values of the pathogen
 * and the general list), the look of its rows (from the TOC item design of guideline "3"), and
 * the reading of the two FAQ files the web service answers are stored in. A file holds
 * {"faqs": [...]}: each entry has "id", "text" and "updatedAt", a question also "answer" (HTML),
 * a topic its questions in "faqs".
 */
public class FAQTocBehavior extends WebserviceTocBehavior {

    /**
     * This id is given to every FAQ list node and content node, and it also picks the row design.
     */
    public static final String FAQ_GUIDELINE_ID = "3";

    private static final String FAQ_VIEW = "faqView";

    private static final String FAQS = "faqs";
    private static final String ID = "id";
    private static final String TEXT = "text";
    private static final String ANSWER = "answer";
    /**
     * The pattern has no time zone, so a date is read in the device's default zone.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private static FAQTocBehavior instance;

    private FAQTocBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, FAQ_VIEW, FAQ_GUIDELINE_ID, true);
    }

    /**
     * The shared instance, bound to the context of the first call; a missing or broken block
     * throws a RuntimeException.
     */
    public static FAQTocBehavior getInstance(Context context) {
        // Later calls get the first instance whatever context they pass. A failed build leaves
        // instance null, so the next call tries again.
        if (instance == null) {
            try {
                instance = new FAQTocBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public MultilevelTreeView<FAQNode> loadFAQPathogenTocFromDevice() {
        return loadFAQList(Constants.getFAQsPathogenJsonFilePath(appCompatActivity));
    }

    public MultilevelTreeView<FAQNode> loadFAQGeneralTocFromDevice() {
        return loadFAQList(Constants.getFAQsGeneralJsonFilePath(appCompatActivity));
    }

    /**
     * The list of an FAQ file; null when the file is missing. A broken file gives the entries
     * read before the fault.
     */
    private MultilevelTreeView<FAQNode> loadFAQList(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        MultilevelTreeView<FAQNode> tree = new MultilevelTreeView<FAQNode>(new FAQNode("0.0.0.0", null, null));
        try {
            // A file without "faqs" gives an empty tree, not null.
            addListEntries(tree, JSONReader.readJsonFileToObject(file).getJSONArray(FAQS), "");
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
        }
        return tree;
    }

    private static void addListEntries(MultilevelTreeView<FAQNode> tree, JSONArray entries, String parentNumbers) throws JSONException {
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String numbers = parentNumbers + (i + 1) + ".";
            // List nodes carry no answer. The answer is read only into the content tree.
            tree.addChild(new FAQNode(makeNumTree(numbers), entry.getString(TEXT), entry.getString(ID)));
            JSONArray children = entry.optJSONArray(FAQS);
            if (children != null) {
                addListEntries(tree, children, numbers);
            }
        }
    }

    /**
     * The FAQ pathogen file as the content view walks it; null when the file is missing.
     */
    public static TreeView<ContentNode> loadFAQPathogenToc(Context context) {
        return loadFAQToc(Constants.getFAQsPathogenJsonFilePath(context));
    }

    /**
     * The FAQ general file as the content view walks it; null when the file is missing.
     */
    public static TreeView<ContentNode> loadFAQGeneralToc(Context context) {
        return loadFAQToc(Constants.getFAQsGeneralJsonFilePath(context));
    }

    private static TreeView<ContentNode> loadFAQToc(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        TreeView<ContentNode> treeView = new TreeView<ContentNode>();
        try {
            addContentEntries(treeView, JSONReader.readJsonFileToObject(file).getJSONArray(FAQS), "");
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
            // "answer" is optional, and a topic gets null. "text" and "id" are required.
            treeView.addChild(new FAQDataNode(makeNumTree(numbers), entry.getString(TEXT), entry.optString(ANSWER, null), entry.getString(ID)));
            JSONArray children = entry.optJSONArray(FAQS);
            if (children != null) {
                addContentEntries(treeView, children, numbers);
            }
        }
    }

    /**
     * "2.3." gives "2.3.0.0".
     */
    public static String makeNumTree(String numbers) {
        // numbers must end with a dot and not be empty. "" throws StringIndexOutOfBoundsException
        // here.
        StringBuilder numTree = new StringBuilder(numbers.substring(0, numbers.length() - 1));
        // split drops the trailing empty part, so "2.3." counts 2 parts and gets two ".0". From
        // five levels on, nothing is added, and "1.2.3.4.5." stays "1.2.3.4.5".
        for (int parts = numbers.split("\\.").length; parts < 4; parts++) {
            numTree.append(".0");
        }
        return numTree.toString();
    }

    /**
     * Time in milliseconds of a date such as "2020-05-31T12:00:00"; 0 when it can't be read.
     */
    public static long getTimestampFromStr(String date) {
        try {
            // Locale.US keeps the parsing independent of the device language. The date must not be
            // null. parse reads only a leading match, so "2020-05-31T12:00:00.000Z" is read and
            // the rest is ignored.
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            LogCatManager.printLog(e);
            return 0;
        }
    }

    /**
     * Entry of the FAQ list, a topic or a question; its text is its num tree.
     */
    public static class FAQNode extends MultilevelTreeView.TreeNode {

        public FAQNode(String numTree, String text, String id) {
            super(numTree, text, null, id, FAQ_GUIDELINE_ID);
        }
    }
}
