package org.zenmeto.bb_modules.content.content_view;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.notes.NotesBehavior;
import org.zenmeto.bb_modules.toc.main_toc.EmailContentDataNode;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.CustomButtonIcon;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.customview.FlavouredToast;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dataholders.ToolsHandler;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {
    private AppCompatActivity activity;
    private EditText edittextNote;
    private ContentNode currentNode;
    private String noteText;
    private ImageView imgSaveNote;
    private ImageView imgDeleteNote;
    private ImageView HideKeyboard;
    private View noteView;
    private boolean isNoteFrameVisible;
    private CommonStringBehavior appCommonString;
    private View noteFrame;
    private FlavouredToast abbrTost;
    private boolean abbrPopupState;
    private StringBuilder stringBuilder;
    private int requestFrom;
    private BitmapsHolder bitmapsHolder;
    private FirebaseAnalyticsTracker firebaseAnalytics;
    private NoteBookmarkInteface noteBookmarkHandler;
    private NavigationBar navBar;
    private String htmlPage;
    private HashMap<String, String> htmlPageNumTreeMapping;
    private HashMap<String, String> interactiveHtmlPageNumTreeMapping;
    private ArrayList<ContentNode> mappingToc;
    private ArrayList<ContentNode> toolsMappingToc;
    private String guidelineId;
    private String previousGlID = "-1";
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private EmailContentDataNode emailContentDataNode;
    private int whichToc;

    private void prepareNotesView() {
        NotesBehavior notesBehavior = NotesBehavior.getInstance(((AppCompatActivity) getActivity()));
        String dir = Constants.getNotesViewImagesPath(activity) + "/";
        // Image files that are not found have their path appended to stringBuilder, one per line.
        if ((new File(dir + File.separator + notesBehavior.getSaveNoteButtonImage())).exists())
            bitmapsHolder.setBitmap(imgSaveNote, dir + notesBehavior.getSaveNoteButtonImage());
        else
            stringBuilder.append(dir).append(notesBehavior.getSaveNoteButtonImage()).append("\n");
        bitmapsHolder.setBitmap(imgSaveNote, dir + notesBehavior.getSaveNoteButtonImage());

        if (noteView != null)
            if ((new File(dir + "/" + NotesBehavior.getInstance(((AppCompatActivity) getActivity())).getNotePadeBgImage())).exists())
                bitmapsHolder.setBitmapWithoutBound(noteView, Constants.getNotesViewImagesPath(activity) + "/" + NotesBehavior.getInstance(((AppCompatActivity) getActivity())).getNotePadeBgImage());
            else {
                // Without a background image, the first configured note pad color is used.
                noteView.setBackgroundColor(notesBehavior.getNotePadTextBehaviour().getBgColor()[0]);
            }
        imgSaveNote.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CommitTransaction")
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only note is not saved. After the user confirms, the
                // stored note for this page is deleted instead.
                if (edittextNote.getText().toString().trim().equals("")) {
                    MessageAlertDialog popup = new MessageAlertDialog(CommonStringBehavior.getInstance().getEmpytNoteMsg(), new Callback() {
                        @Override
                        public Object callback(Object... objects) {
                            noteText = null;
                            // Type "2" holds notes for the interactive (whichToc 2) content and
                            // type "1" holds all others. The same split is used when loading and
                            // deleting.
                            if (whichToc == 2) {
                                noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2), Constants.LANGUAGE_NAME);
                                hideNoteFrame();
                                navBar.updateNoteBookmarkView();
                            } else {
                                noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1), Constants.LANGUAGE_NAME);
                                hideNoteFrame();
                                navBar.updateNoteBookmarkView();
                            }
                            return true;
                        }
                    });
                    popup.setNegativeButton(true);
                    popup.setPositiveButtonText(appCommonString.getOkButtonTitle());
                    popup.show(activity.getFragmentManager().beginTransaction(), "tag2");
                } else {
                    saveNote();
                }
            }
        });

        bitmapsHolder.setBitmap(HideKeyboard, dir + notesBehavior.getKeyboardHideButtonImage());
        HideKeyboard.setOnClickListener(new View.OnClickListener() {
            // Starts true because the note frame opens with the keyboard shown, so the first tap
            // hides it.
            boolean keyboard = true;

            @Override
            public void onClick(View v) {
                if (keyboard)
                    hideSoftKeyboard();
                else
                    showKeybord();


                // Flips the flag so that taps alternate between hiding and showing the keyboard.
                keyboard ^= true;
            }
        });
        if ((new File(dir + File.separator + notesBehavior.getKeyboardHideButtonImage())).exists())
            bitmapsHolder.setBitmap(HideKeyboard, dir + notesBehavior.getKeyboardHideButtonImage());
        else
            stringBuilder.append(dir).append(notesBehavior.getKeyboardHideButtonImage()).append("\n");

        // When the delete image is missing, the list-item delete image path is tried and recorded
        // instead.
        if ((new File(dir + "/" + notesBehavior.getDeleteNotePadImage())).exists())
            bitmapsHolder.setBitmap(imgDeleteNote, dir + "/" + notesBehavior.getDeleteNotePadImage());
        else {
            stringBuilder.append(dir).append(notesBehavior.getDeleteListItemImage()).append("\n");
            bitmapsHolder.setBitmap(imgDeleteNote, dir + notesBehavior.getDeleteListItemImage());
        }
        imgDeleteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // noteText must be non-null here. A blank note has nothing stored, so the frame is
                // only closed.
                if (!noteText.trim().equals("")) {
                    firebaseAnalytics.catchOnClickEvent("notes_deleted", "notes_deleted_" + HomeScreenDatabaseHandler.getInstance(getContext()).getGuidelineName(contentNodeContentNavigatorList.getGuidelineID()) + "_" + contentNodeContentNavigatorList.getCurrentNode().getTocNameTree(), "notes");
                    if (whichToc == 2) {
                        noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2), Constants.LANGUAGE_NAME);
                        navBar.updateNoteBookmarkView();
                        hideNoteFrame();
                    } else {
                        noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1), Constants.LANGUAGE_NAME);
                        navBar.updateNoteBookmarkView();
                        hideNoteFrame();
                    }
                } else {
                    hideNoteFrame();
                }
            }
        });
        // Opening from request 7 shows the frame at once if either a regular or an interactive
        // note exists for the page.
        if (requestFrom == 7) {
            noteText = noteBookmarkHandler.getNotedText(currentNode.getHtmlPage(), getGuidelineId(contentNodeContentNavigatorList.getCurrentNode()), String.valueOf(1), Constants.LANGUAGE_NAME);
            String interactiveNoteText = noteBookmarkHandler.getNotedText(currentNode.getHtmlPage(), getGuidelineId(contentNodeContentNavigatorList.getCurrentNode()), String.valueOf(2), Constants.LANGUAGE_NAME);
            if ((noteText.length() > 0) || (interactiveNoteText.length() > 0))
                showNoteFrame();
        }
    }

    private void showNoteFrame() {
        edittextNote.requestFocus();
        showKeybord();
        noteFrame.setVisibility(View.VISIBLE);
        edittextNote.setVisibility(View.VISIBLE);
        NotesBehavior.getInstance(((AppCompatActivity) getActivity())).getNotePadTextBehaviour().apply(activity, edittextNote);
        // Guidelines 1, 3 and 5 read type "1" notes and guideline 2 reads type "2". For any other
        // value the field keeps its previous text.
        if (whichToc == 3 || whichToc == 5 || whichToc == 1) {
            if (noteBookmarkHandler.isNoted(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME)) {
                noteText = noteBookmarkHandler.getNotedText(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getGuidelineID(), String.valueOf(1), Constants.LANGUAGE_NAME);
                edittextNote.setText(noteText);
            } else
                edittextNote.setText("");
        } else {
            if (whichToc == 2) {
                if (noteBookmarkHandler.isNoted(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME)) {
                    noteText = noteBookmarkHandler.getNotedText(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME);
                    edittextNote.setText(noteText);
                } else
                    edittextNote.setText("");
            }
        }
        isNoteFrameVisible = true;
        // Read back from the field so that noteText is "" rather than null when no note exists.
        // The cursor is then placed at the end.
        noteText = edittextNote.getText().toString();
        abbrPopupState = false;
        edittextNote.setSelection(noteText.length());
        resetAbbreviationState();
    }

    private void hideNoteFrame() {
        noteFrame.setVisibility(View.GONE);
        isNoteFrameVisible = false;
        hideSoftKeyboard();
    }

    private void resetAbbreviationState() {
        // The popup is dismissed only when it is not flagged as open. The flag is cleared in every
        // case.
        if ((!abbrPopupState) && (abbrTost != null)) { // hide dynamic text popup if open
            abbrTost.dismiss();
        }

        abbrPopupState = false;
    }

    private void checkForEmailButton(String emailText) {

        // The email button follows the node's email flag. The emailText argument does not affect
        // it.
        if (currentNode.getEmailContent()) {

            navBar.setSendEmailVisible(true);

        } else {
            navBar.setSendEmailVisible(false);
        }
    }


    private TreeView<ContentNode> loadToolToc() {
        TreeView treeView = new TreeView<>();
        try {
            JSONArray jsonObjectEmailContent = null;
            if (new File(Constants.getEmailContentToolFilePath(activity)).exists())
                jsonObjectEmailContent = JSONReader.readExternalJsonFileToArray(Constants.getEmailContentToolFilePath(activity));
            HashMap<String, JSONObject> hashMap = getHashMapforEmailContentFile(jsonObjectEmailContent);
            ArrayList<ToolInfo> tools = ToolsHandler.getInstance(getActivity()).getToolsFromDBForContentMapping();
            for (int i = 0; i < tools.size(); i++) {
                // Email data is looked up by the tool's numtree and only when the email content
                // file exists and has entries.
                if (jsonObjectEmailContent != null && hashMap.size() > 0) {
                    JSONObject jsonObjectContent = hashMap.get(tools.get(i).getNumTree());
                    if (jsonObjectContent != null) {
                        String[] to = null;
                        // A missing "to" or "cc" array leaves that recipient list null, not empty.
                        if (jsonObjectContent.optJSONArray("to") != null) {
                            JSONArray array = jsonObjectContent.optJSONArray("to");
                            to = new String[array.length()];
                            for (int r = 0; r < array.length(); r++) {
                                to[r] = array.getString(r);
                            }
                        }

                        String[] cc = null;
                        if (jsonObjectContent.optJSONArray("cc") != null) {
                            JSONArray array = jsonObjectContent.optJSONArray("cc");
                            cc = new String[array.length()];
                            for (int r = 0; r < array.length(); r++) {
                                cc[r] = array.getString(r);
                            }
                        }

                        emailContentDataNode = new EmailContentDataNode(jsonObjectContent.optString("pdfFilePath"),
                                jsonObjectContent.optString("subject"),
                                jsonObjectContent.optString("body"),
                                to, cc,
                                jsonObjectContent.optBoolean("isDynamicPDF"),
                                jsonObjectContent.optBoolean("showAlertFirst"),
                                jsonObjectContent.optBoolean("getEmailTextFromHtml")
                        );
                    }
                }
                treeView.addChild(new ContentNode((i + 1) + ".0.0.0", tools.get(i).getNameTree(), tools.get(i).getHtmlPage(), tools.get(i).getId(), tools.get(i).getEmailTool(), tools.get(i).isHasPdf(), tools.get(i).getNameTree(), emailContentDataNode, tools.get(i).getGuidelineID()));
            }
        } catch (NoNodeFoundException e) {
            showToast("Oops,Something went wrong!");
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return treeView;
    }

    // Maps each entry's "numtree" to the whole entry, and a later duplicate numtree replaces an
    // earlier one. A JSON error stops the loop and keeps whatever entries were added before it.
    private HashMap<String, JSONObject> getHashMapforEmailContentFile(JSONArray jsonArray) {
        HashMap<String, JSONObject> hashMap = new HashMap<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                for (int m = 0; m < jsonArray.length(); m++) {
                    JSONObject object = jsonArray.getJSONObject(m);
                    hashMap.put(object.getString("numtree"), object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hashMap;
    }

    private TreeView<ContentNode> loadToc(String tocName) {
        try {
            JSONArray jsonArray = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(activity, tocName));
            JSONArray jsonObjectEmailContent = null;
            if (new File(Constants.getEmailContentFilePath(activity, tocName)).exists())
                jsonObjectEmailContent = JSONReader.readExternalJsonFileToArray(Constants.getEmailContentFilePath(activity, tocName));
            HashMap<String, JSONObject> hashMap = getHashMapforEmailContentFile(jsonObjectEmailContent);


            TreeView<ContentNode> treeView = new TreeView<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObjectEmailContent != null && hashMap.size() > 0) {
                    JSONObject jsonObjectContent = hashMap.get(jsonObject.getString("numtree"));
                    if (jsonObjectContent != null) {
                        String[] to = null;
                        if (jsonObjectContent.optJSONArray("to") != null) {
                            JSONArray array = jsonObjectContent.optJSONArray("to");
                            to = new String[array.length()];
                            for (int r = 0; r < array.length(); r++) {
                                to[r] = array.getString(r);
                            }
                        }

                        String[] cc = null;
                        if (jsonObjectContent.optJSONArray("cc") != null) {
                            JSONArray array = jsonObjectContent.optJSONArray("cc");
                            cc = new String[array.length()];
                            for (int r = 0; r < array.length(); r++) {
                                cc[r] = array.getString(r);
                            }
                        }
                        emailContentDataNode = new EmailContentDataNode(jsonObjectContent.optString("pdfFilePath"),
                                jsonObjectContent.optString("subject"),
                                jsonObjectContent.optString("body"),
                                to, cc,
                                jsonObjectContent.optBoolean("isDynamicPDF"),
                                jsonObjectContent.optBoolean("showAlertFirst"),
                                jsonObjectContent.optBoolean("getEmailTextFromHtml")
                        );
                    }
                }
                treeView.addChild(new ContentNode(jsonObject.getString("numtree"), jsonObject.getString("nametree"),
                        jsonObject.getString("htmlpage"), jsonObject.getInt("id") + "", jsonObject.optBoolean("emailContent"), jsonObject.optBoolean("haspdf"), jsonObject.optString("tocnametree"), CustomButtonIcon.init(jsonObject, "button"), emailContentDataNode, tocName));
            }
            TreeView<ContentNode> treeViewchild = new TreeView<>();
            GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(tocName);
            ContentNode tempContentNode = new ContentNode("1.0.0.0", guidelineItem.getProductName(), "null", "1", false, false, null, tocName);
            treeViewchild.addChild(tempContentNode);
            tempContentNode.insertChild(treeView.getRootNode());
            return treeViewchild;
        } catch (IOException | NoNodeFoundException | JSONException e) {
            LogCatManager.printLog(e);
        }
        // Reached only when reading or parsing failed, so callers get null instead of a partial
        // tree.
        return null;
    }

    // Any failure is logged and gives an empty or partial list instead of an exception.
    private ArrayList<ContentNode> loadMappingToc(String tocName) {
        ArrayList<ContentNode> contentNodeArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(activity, tocName));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                contentNodeArrayList.add(new ContentNode(jsonObject.getString("numtree"), jsonObject.getString("nametree"),
                        jsonObject.getString("htmlpage"), jsonObject.getInt("id") + "", jsonObject.optBoolean("emailContent"), jsonObject.optBoolean("haspdf"), jsonObject.optString("tocnametree"), tocName));
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        return contentNodeArrayList;
    }

    // Any failure is logged and gives an empty or partial list instead of an exception.
    private ArrayList<ContentNode> loadToolsMappingToc() {
        ArrayList<ContentNode> contentNodeArrayList = new ArrayList<>();
        try {
            ArrayList<ToolInfo> tools = ToolsHandler.getInstance(getActivity()).getToolsFromDBForContentMapping();
            for (int i = 0; i < tools.size(); i++) {
                // Uses the same position-based numbering as loadToolToc, so numtrees match between
                // the tool tree and this mapping.
                contentNodeArrayList.add(new ContentNode((i + 1) + ".0.0.0", tools.get(i).getNameTree(), tools.get(i).getHtmlPage(), tools.get(i).getId(), tools.get(i).getEmailTool(), tools.get(i).isHasPdf(), tools.get(i).getNameTree(), tools.get(i).getGuidelineID()));
            }

        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        return contentNodeArrayList;
    }

    private String getNumTreeFromHtmlPage(String htmlPage) throws MappingNotFoundException {
        // Only the part before the last ".html" is kept, so "intro.html" becomes "intro" and
        // "a.html.html" becomes "a.html". Names without ".html", and null, pass through unchanged.
        if (htmlPage != null && htmlPage.contains(".html"))
            htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        // The map is rebuilt whenever it is null, already holds entries, or the guideline differs
        // from previousGlID, so once filled it is rebuilt from mappingToc on every call. Keys are
        // html page names without the ".html" suffix.
        if ((this.htmlPageNumTreeMapping == null) || (this.htmlPageNumTreeMapping.size() > 0) || (!previousGlID.equals(guidelineId))) {
            this.htmlPageNumTreeMapping = new HashMap<>();
            for (ContentNode contentNode : mappingToc) {
                this.htmlPageNumTreeMapping.put(contentNode.getHtmlPage(), contentNode.getNumTree());
            }
            // previousGlID is shared with getInteractiveNumTreeFromHtmlPage, so a rebuild here
            // also changes whether that map counts as belonging to the current guideline.
            previousGlID = guidelineId;
        }
        if (this.htmlPageNumTreeMapping.containsKey(htmlPage)) {
            return this.htmlPageNumTreeMapping.get(htmlPage);
        } else
            throw new MappingNotFoundException("htmlpage to numtree entry not found!");
    }

    private String getInteractiveNumTreeFromHtmlPage(String htmlPage) throws MappingNotFoundException {
        if (htmlPage != null && htmlPage.contains(".html"))
            htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        // Same rebuild rule as getNumTreeFromHtmlPage, but built from the tools list, which is
        // loaded on first need and then kept.
        if ((this.interactiveHtmlPageNumTreeMapping == null) || (this.interactiveHtmlPageNumTreeMapping.size() > 0) || (!Objects.equals(previousGlID, guidelineId))) {
            this.interactiveHtmlPageNumTreeMapping = new HashMap<>();
            if (toolsMappingToc == null) {
                toolsMappingToc = loadToolsMappingToc();
            }
            for (ContentNode contentNode : toolsMappingToc) {
                this.interactiveHtmlPageNumTreeMapping.put(contentNode.getHtmlPage(), contentNode.getNumTree());
            }
            previousGlID = guidelineId;
        }
        if (this.interactiveHtmlPageNumTreeMapping.containsKey(htmlPage)) {
            return this.interactiveHtmlPageNumTreeMapping.get(htmlPage);
        } else {
            // When the page is not a tool, a pharma in-house build falls back to the main
            // guideline mapping. Otherwise the lookup fails with MappingNotFoundException.
            if (!AppCommonUI.getInstance(getActivity()).getGeneralInformation().isPharma_InHouse())
                throw new MappingNotFoundException("htmlpage to numtree entry not found! " + htmlPage);
            else {
                return getNumTreeFromHtmlPage(htmlPage);
            }
        }
    }

    // Walks up until the node's parent is the root, which has no parent, and returns that
    // top-level node's guideline id. The node and its parent must not be null.
    private String getGuidelineId(TreeViewNode treeViewNode) {
        if (treeViewNode.getParent().getParent() == null)
            return treeViewNode.getGuidelineId();
        else return getGuidelineId(treeViewNode.getParent());
    }

    public interface NoteBookmarkInteface {
        boolean addBookmark(String htmlpage, String guidelineid, String type, String notedText, String language);

        boolean addNote(String html_page, String notedText, String guidelineId, String time, String type, String language);

        boolean isBookmark(String htmlPage, String guidelineid, String type, String language);

        boolean isNoted(String html_page, String guidelineId, String type, String language);

        int deleteNote(String html_page, String guidelineId, String type, String language);

        String getNotedText(String html_page, String guidelineId, String type, String language);
    }
}
