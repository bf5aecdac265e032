/*
 * Reads the Ratgeber view settings once and turns the downloaded Ratgeber table-of-contents JSON
 * into nodes. The private constructor, reached only through getInstance, builds six list-item
 * styles from the guideline design for id "4". It also reads the webservice link, parameter and
 * PDF download link from the ratgeberView section of the module JSON. clear drops the cached
 * instance, so the next getInstance rebuilds it. Two loaders parse the same 'guidebooks' array
 * from the Ratgeber TOC file, loadRatgeberToc into a TreeView and loadFAQTocFromDevice into a flat
 * list.
 */
package org.zenmeto.bb_modules.toc.ratgeber_toc;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocBehavior;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GuidelineTOCItemDesign;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.behavior.viewBehavior.ViewBehavior;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RatgeberTocBehavior holds all the static strings needed for
 * behavior of Ratgeber Toc View.
 *
 */
public class RatgeberTocBehavior extends HeaderBehavior {

    public static final String LABEL = "label";
    public static final String LIST_ITEM = "listItems";

    private static final String RATGEBER_VIEW = "ratgeberView";
    private static final String WEBSERVICEINFO = "webserviceInfo";
    private static final String WEBSERVICEINFO_LINK = "webserviceLink";
    private static final String WEBSERVICEINFO_PARAMETER = "webserviceParameter";
    private static final String PDF_DOWNLOAD_LINK = "pdfDownloadLink";
    /**
     * This guideline id is passed to every RatgeberNode and is used to look up the list-item
     * design; loadRatgeberToc also uses it to prefix node identifiers.
     */
    public static final String RATGEBER_GUIDELINE_ID = "4";

    private static RatgeberTocBehavior instance;
    AppCompatActivity appCompatActivity;

    private RatgeberListItem[] listItem;
    private String webserviceLink;
    private String webserviceParameter;
    private String pdfDownloadLink;

    private RatgeberTocBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, RATGEBER_VIEW);

        appCompatActivity = (AppCompatActivity) context;

        JSONObject jsonBehavior;
        try {
            jsonBehavior = Constants.BehaviouralAppModuleObject.getJSONObject(RATGEBER_VIEW);

            // Exactly six styles are built, taking entries 0 to 5 of the design's navigation bar
            // colors in order.
            listItem = new RatgeberListItem[6];
            GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(context, RATGEBER_GUIDELINE_ID);
            for (int i = 0; i < this.listItem.length; i++) {
                NavigationBarColors temp = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(i);

                this.listItem[i] = new RatgeberListItem(new ViewBehavior( temp.getListItemBgColor() ), new TextViewBehavior(null, temp.getTextColor(), temp.getTextSize(), null, temp.getFontWeight(), temp.getTextFontFamily() ));
                this.listItem[i].colorCode = temp.getColorCode();
            }

            // get webservice info
            webserviceLink = jsonBehavior.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_LINK);
            webserviceParameter = jsonBehavior.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_PARAMETER);
            pdfDownloadLink = jsonBehavior.getJSONObject(WEBSERVICEINFO).getString(PDF_DOWNLOAD_LINK);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Singleton implementation for this Behavior
     *
     * @param context Context of application
     * @return instance RatgeberTocBehavior
     */
    public static RatgeberTocBehavior getInstance(Context context) {

        // The context is used only when no instance exists yet; later calls return the cached
        // instance whatever context they pass.
        if (instance == null) {
            try {
                instance = new RatgeberTocBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
                // The checked resource error is printed and then rethrown as an unchecked
                // RuntimeException, so callers need no try block.
                throw new RuntimeException();
            }
        }

        return (instance);
    }

    public static TreeView<ContentNode> loadRatgeberToc(AppCompatActivity activity)
    {
        TreeView<ContentNode> treeView = null;
        try {
            final File file = new File(Constants.getRatgeberTocJsonFilePath(activity));
            // A missing file gives null. A read or parse failure part-way gives an empty or partly
            // filled tree. Otherwise the tree has one child per guidebook.
            if (!file.exists())
                return (null);

            treeView = new TreeView<>();
            try {
                final JSONObject object = JSONReader.readJsonFileToObject(file);
                final JSONArray array = object.getJSONArray("guidebooks");

                for(int i = 0; i < array.length(); i++)
                {
                    final JSONObject aObject = array.getJSONObject(i);
                    final String label = aObject.getString("text");
                    final String id = aObject.getString("id");
                    final Date date = new Date(FAQTocBehavior.getTimestampFromStr(aObject.getString("updatedAt")));
                    treeView.addChild(new RatgeberNode(label, id, date, (i + 1) + "." + 0 + "." + 0 + "." + 0, RATGEBER_GUIDELINE_ID + "_" + id));
                }
            } catch (IOException |JSONException e) {
                e.printStackTrace();
            }
        } catch (NoNodeFoundException e) {
            e.printStackTrace();
        }
        return (treeView);
    }

    /**
     * Clears the singleton instance so it is created anew on the next access.
     */
    public void clear() {
        instance = null;
    }



    /**
     * Parses the same file and fields as loadRatgeberToc but builds a flat list with a null
     * identifier. It returns null when the file is missing, and on an IO or JSON error it keeps
     * the entries parsed before the failure.
     */
    public ArrayList<RatgeberNode> loadFAQTocFromDevice() {
        ArrayList<RatgeberNode> faqList = null;

        File file = new File(Constants.getRatgeberTocJsonFilePath(appCompatActivity));

        if(file.exists()) {
            faqList = new ArrayList<>();

            try {
                JSONObject object = JSONReader.readJsonFileToObject(file);

                JSONArray array = object.getJSONArray("guidebooks");

                for(int i = 0; i < array.length(); ++i) {
                    JSONObject aObject = array.getJSONObject(i);
                    String label = aObject.getString("text");
                    String id = aObject.getString("id");
                    // The timestamp from FAQTocBehavior.getTimestampFromStr goes to Date(long),
                    // which reads it as milliseconds since the epoch.
                    Date date = new Date(FAQTocBehavior.getTimestampFromStr(aObject.getString("updatedAt")));
                    faqList.add(new RatgeberNode(label, id, date, i + 1 + "." + 0 + "." + 0 + "." + 0, null));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return faqList;
    }

    /**
     * Returns the field itself, so callers share the same array and its style objects.
     */
    public RatgeberListItem[] getListItem() {
        return listItem;
    }


    public String getWebserviceLink() {
        return webserviceLink;
    }

    public void setWebserviceLink(String webserviceLink) {
        this.webserviceLink = webserviceLink;
    }

    public String getWebserviceParameter() {
        return webserviceParameter;
    }

    public void setWebserviceParameter(String webserviceParameter) {
        this.webserviceParameter = webserviceParameter;
    }


    public String getPdfDownloadLink() {
        return pdfDownloadLink;
    }

    public void setPdfDownloadLink(String pdfDownloadLink) {
        this.pdfDownloadLink = pdfDownloadLink;
    }

    public static class RatgeberNode extends ContentNode
    {
        private Date updatedAt;

        public RatgeberNode(String name, String id, Date updatedAt, String num, String identifier){
            // Both boolean ContentNode arguments are passed as false, and the guideline id is
            // always RATGEBER_GUIDELINE_ID.
            super(num, name, identifier, id, false, false, RATGEBER_GUIDELINE_ID);
            this.updatedAt = updatedAt;
        }

        public Date getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
        }
    }


    /**
     * Style for one list row. The background and label behaviors are fixed at construction, while
     * colorCode is assigned afterwards by the constructor loop and picks the arrow image in the
     * adapter.
     */
    static class RatgeberListItem {
        final ViewBehavior background;
        final TextViewBehavior label;
        String colorCode;

        public RatgeberListItem(ViewBehavior background, TextViewBehavior label){
            this.background = background;
            this.label = label;
        }
    }
}
