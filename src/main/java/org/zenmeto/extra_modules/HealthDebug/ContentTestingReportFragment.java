/*
 * Scans the content of every downloaded guideline and its interactive tools, shows the findings as
 * a list that can be tapped, and can mail a report. getInstance must run before the view is
 * created, because it builds the pdfGenerationCollection buffer and the device strings that the
 * scan and sendEmail read. onCreateView starts ReportAsync, whose doInBackground calls the
 * per-file check methods; most return an error string that is empty when the file is clean and
 * null when the file is missing or the scan fails. Each finding is stored on a
 * MistakeHolder.PageMistake and also appended as marked-up text to the buffer. Results live in the
 * static mistakeHolders list, and the scan runs only while that list is null or empty. Tapping a
 * row turns that guideline's page mistakes into an expandable list in a
 * PageContentDebugReportFragment.
 */
package org.zenmeto.extra_modules.HealthDebug;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import org.zenmeto.bb_modules.toc.main_toc.TocBehavior;
import org.zenmeto.bb_modules.toc.main_toc.TocDataItemNode;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.CustomButtonIcon;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.dialog.ProgressDialog;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.SdCardManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * State comes in two kinds: per-instance fields set up in getInstance and onCreateView, and the
 * static mistakeHolders and PDF_NAME, which are shared by every instance in the process.
 */
public class ContentTestingReportFragment extends Fragment {
    /**
     * Captured in getInstance, upper-cased except for model, and used only to build the mail body
     * in sendEmail.
     */
    private String deviceType, androidOSVersion, brand, model;
    private String appVersion;
    private CommonStringBehavior appCommonString;
    /**
     * Plain-text report built up across all checks: "@@" opens a guideline, "--" opens a page,
     * tool or folder section, and "~" opens an error block. It is created in getInstance, so a
     * scan run before that call would fail on the first append.
     */
    private StringBuilder pdfGenerationCollection;
    /**
     * Static, so the name set in onCreateView is the one sendEmail later looks for in the backup
     * folder; each new view overwrites it.
     */
    public static String PDF_NAME;
    /**
     * Recreated in onCreateView and in onPostExecute and exposed through getAllFilesStatus; no
     * code in this class adds entries to it.
     */
    private ArrayList<Boolean> allFilesStatus;
    private ExpandableListView expandableListView;
    private ContentExpandListAdapter listAdapter;
    /**
     * Headers for the detail screen, rebuilt on each row click; onPostExecute resets it to an
     * empty list.
     */
    private List<String> listDataHeader;
    String line;
    // Name trees longer than this are reported as floating header problems
    private final int floatingNameTreeMaxLimit = 35;
    private ListView listView;
    private DebugFragment debugFragment;
    /**
     * Created in getInstance and read only by addErrorJsonObject and printContentCheckJsonObject.
     */
    private JSONArray contentCheckJsonArray;

    /**
     * Scan results: one MistakeHolder per downloaded guideline, plus an optional "Index Problems"
     * holder at the end. List positions match the rows of listView. Because the list is static and
     * doInBackground scans only when it is null or empty, results outlive this fragment instance
     * and are reused by later instances in the same process.
     */
    public static ArrayList<MistakeHolder> mistakeHolders;

    /**
     * Acts as an initialiser, not a factory. It stores the parent DebugFragment, snapshots device
     * and app-version strings, and allocates the buffers the scan writes to. It has to run before
     * onCreateView, since that method starts the scan at once and the scan appends to
     * pdfGenerationCollection.
     */
    public void getInstance(DebugFragment debugFragment) {
        this.debugFragment = debugFragment;

        appCommonString = CommonStringBehavior.getInstance();
        androidOSVersion = android.os.Build.VERSION.RELEASE.toUpperCase();
        deviceType = android.os.Build.MANUFACTURER.toUpperCase();
        brand = android.os.Build.BRAND.toUpperCase();
        model = android.os.Build.MODEL;
        appVersion = AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppVersion();

        contentCheckJsonArray = new JSONArray();
        pdfGenerationCollection = new StringBuilder();
    }

    /**
     * Reads the whole file into one string. readLine strips line breaks and none are put back, so
     * a file holding "a" and "b" on two lines yields "ab". Returns null on any read error.
     */
    private static String readFile(File file) {
        try {
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout provides a title, a list for the per-guideline rows, and the cancel and mail
        // buttons wired below.
        View view = inflater.inflate(R.layout.debug_screen_content, container, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtHeader);
        Button btn_Cancel = (Button) view.findViewById(R.id.cancelButton);
        Button btn_Ok = (Button) view.findViewById(R.id.emailButton);
        txtTitle.setText(getActivity().getResources().getString(R.string.content_testing));
        // A fresh list per view; onPostExecute replaces it again once the scan ends.
        allFilesStatus = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.simpleList);

        Calendar rightNow = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour clock, MONTH counts from zero, and no field is zero-padded.
        // So 3:07:05 in the afternoon in March gives "3:7:5_<day>_2_<year>".
        String time = rightNow.get(Calendar.HOUR) + ":" + rightNow.get(Calendar.MINUTE) + ":" + rightNow.get(Calendar.SECOND) + "_" + rightNow.get(Calendar.DAY_OF_MONTH) + "_" + rightNow.get(Calendar.MONTH) + "_" + rightNow.get(Calendar.YEAR);
        // The name must match the one sendEmail looks up in the backup folder; the app name and
        // the time are separated by two spaces.
        PDF_NAME = "Editorial Report " + AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName() + "  " + time + ".pdf";

        // The scan starts before the listeners below are set. List rows appear only once
        // onPostExecute attaches the adapter, so clicks cannot reach a row before mistakeHolders
        // is filled.
        prepareReport();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mistakeHolders directly. This holds because
                // SimpleListContentAdapter is built from the same list in onPostExecute.
                ArrayList<MistakeHolder.PageMistake> currentPageMistakeArrayList = mistakeHolders.get(position).getPageMistakeArrayList();
                ArrayList<ArrayList<String>> listPageHolder = new ArrayList<>();
                boolean MistakeEmpty = false;
                // Each click lists only the pages of the clicked holder.
                listDataHeader = new ArrayList<>();
                // Each page mistake becomes one header, its page name, which carries the page and
                // its name tree on two lines. Each non-empty mistake field becomes a child row, in
                // a fixed order: abbreviation, missing image, flip, reference, literature,
                // external link, floating, folder icon, special symbol, GTS or index, umlaut.
                for (int i = 0; i < currentPageMistakeArrayList.size(); i++) {
                    listDataHeader.add(currentPageMistakeArrayList.get(i).getHtmlPageName());
                    ArrayList<String> listDetailData = new ArrayList<>();
                    // A field counts only when it is non-null and not empty, so null and "" are
                    // both left out of the child rows.
                    if (currentPageMistakeArrayList.get(i).getAbbrevationMistake() != null && !currentPageMistakeArrayList.get(i).getAbbrevationMistake().equals(""))
                        listDetailData.add(currentPageMistakeArrayList.get(i).getAbbrevationMistake());

                    if (currentPageMistakeArrayList.get(i).getMissingImageMistake() != null && !currentPageMistakeArrayList.get(i).getMissingImageMistake().equals(""))

                        listDetailData.add(currentPageMistakeArrayList.get(i).getMissingImageMistake());

                    if (currentPageMistakeArrayList.get(i).getFlipMistake() != null && !currentPageMistakeArrayList.get(i).getFlipMistake().equals(""))

                        listDetailData.add(currentPageMistakeArrayList.get(i).getFlipMistake());

                    if (currentPageMistakeArrayList.get(i).getReferenceMistake() != null && !currentPageMistakeArrayList.get(i).getReferenceMistake().equals(""))

                        listDetailData.add(currentPageMistakeArrayList.get(i).getReferenceMistake());

                    if (currentPageMistakeArrayList.get(i).getLiteratureMistake() != null && !currentPageMistakeArrayList.get(i).getLiteratureMistake().equals(""))

                        listDetailData.add(currentPageMistakeArrayList.get(i).getLiteratureMistake());

                    if (currentPageMistakeArrayList.get(i).getExternalLinkMistake() != null && !currentPageMistakeArrayList.get(i).getExternalLinkMistake().equals(""))

                        listDetailData.add(currentPageMistakeArrayList.get(i).getExternalLinkMistake());

                    if (currentPageMistakeArrayList.get(i).getFloatingPageMistake() != null && !currentPageMistakeArrayList.get(i).getFloatingPageMistake().equals(""))
                        listDetailData.add(currentPageMistakeArrayList.get(i).getFloatingPageMistake());

                    if (currentPageMistakeArrayList.get(i).getFolderIconClickMistake() != null && !currentPageMistakeArrayList.get(i).getFolderIconClickMistake().equals(""))
                        listDetailData.add(currentPageMistakeArrayList.get(i).getFolderIconClickMistake());

                    if (currentPageMistakeArrayList.get(i).getSpecialSymbolMistake() != null && !currentPageMistakeArrayList.get(i).getSpecialSymbolMistake().equals(""))
                        listDetailData.add(currentPageMistakeArrayList.get(i).getSpecialSymbolMistake());

                    if (currentPageMistakeArrayList.get(i).getGtsErros() != null && !currentPageMistakeArrayList.get(i).getGtsErros().equals(""))
                        listDetailData.add(currentPageMistakeArrayList.get(i).getGtsErros());

                    if (currentPageMistakeArrayList.get(i).getUmlautMistake() != null && !currentPageMistakeArrayList.get(i).getUmlautMistake().equals(""))
                        listDetailData.add(currentPageMistakeArrayList.get(i).getUmlautMistake());

                    // Child lists stay parallel to listDataHeader: index i in both refers to the
                    // same page mistake.
                    listPageHolder.add(listDetailData);
                }
                ContentExpandListAdapter listAdapter = new ContentExpandListAdapter(getActivity(), listDataHeader, listPageHolder);

                // A holder with no page mistakes, for example a guideline whose checks all came
                // back empty, shows a dialog instead of an empty detail screen.
                if (listDataHeader.size() == 0)
                    MistakeEmpty = true;

                if (!MistakeEmpty) {
                    PageContentDebugReportFragment detailReportFragment = new PageContentDebugReportFragment();
                    detailReportFragment.setInstance(debugFragment, listDataHeader, listAdapter, MistakeEmpty);
                    // Replaces the whole activity content and pushes the change onto the back
                    // stack under "ReportParticular", so Back returns to this list.
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // state has been saved.
                    getFragmentManager().beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .replace(android.R.id.content, detailReportFragment).addToBackStack("ReportParticular").commitAllowingStateLoss();
                } else {
                    Constants.showOkButtonText(getActivity(), "No Error in this guideline");
                }
            }
        });
        // Cancel only removes this fragment; the scan results stay in the static mistakeHolders.
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // The button bound to emailButton sends the report and database copy by mail.
        btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }

        });
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return view;
    }

    /**
     * Converts density-independent pixels to whole pixels, rounding to the nearest value by adding
     * 0.5 before the int cast. At density 1.5, 3 dp gives 4.5 + 0.5 = 5 px; at density 2.0, 10 dp
     * gives 20.5, which is cut to 20.
     */
    public int getPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Builds an ACTION_SEND_MULTIPLE intent with two file attachments: the report file named
     * PDF_NAME in the backup folder, and a copy of the app's ModularDatabase.sqlite placed at the
     * root of external storage. Any exception, including one from the database copy, aborts the
     * whole send and shows only a short toast.
     */
    private void sendEmail() {
        try {
            // Uri.fromFile does not check that the file exists, so the report is attached by path
            // whether or not a file with that name is present.
            File attachedfile = new File(Constants.getBackupPath() + File.separator + PDF_NAME);
            ArrayList<Uri> uris = new ArrayList<>();

            Uri u1 = Uri.fromFile(attachedfile);
            uris.add(u1);

            SdCardManager sdCardManager = new SdCardManager(getActivity());
            // The source is the app's own databases folder, built from the data directory and
            // package name; the copy goes to the external storage root under a fixed name.
            String fromPathEncrypted = Environment.getDataDirectory() + "/data/" + getActivity().getPackageName() + "/databases/ModularDatabase.sqlite";
            sdCardManager.writeOnSdCard(fromPathEncrypted, Environment.getExternalStorageDirectory() + File.separator + "EncryptedModularDatabase.sqlite");


            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "EncryptedModularDatabase.sqlite"));
            uris.add(uri);

            String appname = AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName();
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("text/plain");
            String to[] = {"debug.reports@vendor.example"};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, appname + " Debug Report");
            // Html.FROM_HTML_MODE_LEGACY needs API 24, so older devices use the one-argument form.
            // In both branches the body is parsed as HTML, so its "\n" characters collapse into
            // plain whitespace.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("There are some issues with " + appname + " \n Please find the following details and attachments \n\n" + appCommonString.getDebugReportMainBody() + androidOSVersion + appCommonString.getFeedbackText2() + appVersion + appCommonString.getFeedbackText3() + deviceType + " (" + brand + " " + model + ")", Html.FROM_HTML_MODE_LEGACY));
            else
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("There are some issues with " + appname + " \n Please find the following details and attachments \n\n" + appCommonString.getDebugReportMainBody() + androidOSVersion + appCommonString.getFeedbackText2() + appVersion + appCommonString.getFeedbackText3() + deviceType + " (" + brand + " " + model + ")"));

            emailIntent.putExtra(Intent.EXTRA_STREAM, uris);
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Opens whatever app handles the intent; the fixed recipient, subject and body are
            // pre-filled.
            startActivity(emailIntent);

        }
        catch (Exception e) {
            Toast.makeText(getActivity(),"unable to attach",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Commits a removal of this fragment only; unlike the detail navigation, nothing is pushed
     * onto the back stack.
     */
    private void close() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Returns the static list itself, not a copy, so callers see and can change the shared
     * results.
     */
    ArrayList<MistakeHolder> getMissingContentList() {
        return mistakeHolders;
    }

    /**
     * Checks literature number links in each downloaded tool that has an interactives HTML page.
     * Links are looked for both in that HTML and in anchors inside the tool's companion .js data.
     * Errors are gathered into one string per tool, and a tool with any error is added to
     * pageMistakes and to the report buffer. The same list is returned so calls can be chained. An
     * exception stops the loop, but tools already collected are kept and returned.
     */
    private ArrayList<MistakeHolder.PageMistake> checkToolsLiteractureMistake(ArrayList<ToolInfo> integralToolInfo, ArrayList<MistakeHolder.PageMistake> pageMistakes) {

        try {
            for (int integralToolInfoIndex = 0; integralToolInfoIndex < integralToolInfo.size(); integralToolInfoIndex++) {
                MistakeHolder.PageMistake mistakes = new MistakeHolder.PageMistake();

                if (!integralToolInfo.get(integralToolInfoIndex).isDownloaded)
                    continue;
                if (!new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + integralToolInfo.get(integralToolInfoIndex).getHtmlPage() + ".html").exists())
                    continue;
                // Tool pages are found in the interactives folder as <htmlPage>.html, and their
                // literature is resolved against the tool's own guideline.
                String errors = checkLiteractureMistake(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + integralToolInfo.get(integralToolInfoIndex).getHtmlPage() + ".html"), HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(integralToolInfo.get(integralToolInfoIndex).guidelineID));
                String jstext = null;
                // The optional <htmlPage>.js is flattened to plain text by getJSTextAlgo. Wrapping
                // it in <html> lets Jsoup find anchors written inside its text fields.
                if (new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + integralToolInfo.get(integralToolInfoIndex).getHtmlPage() + ".js").exists())
                    jstext = getJSTextAlgo(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + integralToolInfo.get(integralToolInfoIndex).getHtmlPage() + ".js"));

                if (jstext != null && !jstext.equals("")) {
                    Document document1 = Jsoup.parse("<html>" + jstext + "</html>");
                    Elements links = document1.select("a[href]");
                    GuidelineItem currentGuidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(integralToolInfo.get(integralToolInfoIndex).guidelineID);
                    for (Element element : links) {
                        String val = element.attributes().get("href");
                        if (val != null && !val.equals("")) {
                            // Literature hrefs are one or two dashes followed by digits, such as
                            // "-3" or "--12"; all other hrefs are ignored by this check.
                            if (val.matches("^--?\\d+$")) {
                                String literaturePageName = currentGuidelineItem.getLiteraturePage();
                                if (literaturePageName == null || literaturePageName.equals("")) {
                                    errors += " Null Literature page name on guidelinesToc (Guideline ID" + currentGuidelineItem.guidelineID + ")  " + element.text() + "\n";
                                } else {
                                    // Literature pages are stored under the guideline HTML folder
                                    // as GL<guidelineID>/<literaturePage>.html.
                                    File literaturePage = new File(Constants.getHtmlFilePhysicalPath((AppCompatActivity) getActivity()) + File.separator + "GL" + currentGuidelineItem.guidelineID + File.separator
                                            + literaturePageName + ".html");
                                    if (!literaturePage.exists()) {
                                        errors += " Literacture page not exist (" + literaturePageName + ")  " + element.text() + "\n";
                                        continue;
                                    }
                                    // loadDataToc must run before getHtmlToNodeHashMap, because
                                    // the map reflects whichever guideline was last loaded into
                                    // the shared TocBehavior instance.
                                    TocBehavior.getInstance(getActivity()).loadDataToc(currentGuidelineItem.guidelineID);
                                    HashMap<String, TocDataItemNode> pageList = TocBehavior.getInstance(getActivity()).getHtmlToNodeHashMap();
                                    if (!pageList.containsKey(literaturePageName)) {
                                        errors += " Literature Html Page not exist on toc tree (" + val + ")  " + element.text() + "\n";
                                        continue;
                                    }
                                    // Only <li> items inside <ol> lists count, and replace strips
                                    // both dashes, so "--12" is read as 12. With five such items,
                                    // "-3" passes and "--5" is reported because 5 >= 5.
                                    Elements ulTag = Jsoup.parse(literaturePage, "UTF-8").select("ol");
                                    Elements liTags = ulTag.select("li");
                                    // The number must fall inside the <li> items of the literature
                                    // page's <ol> lists. The digits after the dashes are read, and
                                    // a number of 0 is always reported.
                                    if (Integer.parseInt(val.replace("-", "")) <= 0 || Integer.parseInt(val.replace("-", "")) >= liTags.size())
                                        errors += " Literacture number defined is not present on the html (" + val + ")\n";
                                }
                            }

                        } else
                            Log.d("Blank", element.text());
                    }
                }
                // The page name holds the tool page and its name tree on two lines; the list
                // header and the report entry both use that pairing.
                if (errors != null && !errors.equals("")) {
                    mistakes.setHtmlPageName(integralToolInfo.get(integralToolInfoIndex).getHtmlPage() + "\n" + integralToolInfo.get(integralToolInfoIndex).getNameTree());
                    mistakes.setLiteratureMistake(errors + "\n");
                    pageMistakes.add(mistakes);
                    pdfGenerationCollection.append("\n--").append(integralToolInfo.get(integralToolInfoIndex).getHtmlPage()).append("\n").append(integralToolInfo.get(integralToolInfoIndex).getNameTree()).append("\n\n~").append(errors).append("\n");
                }
            }

            return pageMistakes;
        } catch (Exception e) {
            e.printStackTrace();
            return pageMistakes;
        }
    }

    /**
     * Scans every anchor in a guideline or tool HTML page for literature number links. Returns the
     * problems as newline-separated lines, an empty string when none are found, or null when the
     * file is missing or an exception stops the scan. Each numeric link passes through three
     * stages: the guideline must name a literature page, that page must exist on disk and in the
     * guideline's TOC, and the number must fall among its <ol> <li> items. A failure at one stage
     * skips the later ones for that link.
     */
    private String checkLiteractureMistake(File file, GuidelineItem currentGuidelineItem) {

        try {
            if (file.exists()) {
                Document doc = Jsoup.parse(file, "UTF-8");
                StringBuilder errors = new StringBuilder();
                Log.d("Html page name", file.getName());
                Elements links = doc.select("a[href]");
                for (Element element : links) {
                    String val = element.attributes().get("href");
                    if (val != null && !val.equals("")) {
                        if (val.matches("^--?\\d+$")) {
                            String literaturePageName = currentGuidelineItem.getLiteraturePage();
                            if (literaturePageName == null || literaturePageName.equals("")) {
                                errors.append("Null Literature page name on guidelinesToc (Guideline ID").append(currentGuidelineItem.guidelineID).append(")  ").append(element.text()).append("\n");
                            } else {
                                File literaturePage = new File(Constants.getHtmlFilePhysicalPath((AppCompatActivity) getActivity()) + File.separator + "GL" + currentGuidelineItem.guidelineID + File.separator
                                        + literaturePageName + ".html");
                                if (!literaturePage.exists()) {
                                    errors.append("Literacture page not exist (").append(literaturePageName).append(")  ").append(element.text()).append("\n");
                                    continue;
                                }
                                // The TOC is reloaded for every numeric link, so a page with many
                                // literature links loads the same guideline TOC again each time.
                                TocBehavior.getInstance(getActivity()).loadDataToc(currentGuidelineItem.guidelineID);
                                HashMap<String, TocDataItemNode> pageList = TocBehavior.getInstance(getActivity()).getHtmlToNodeHashMap();
                                if (!pageList.containsKey(literaturePageName)) {
                                    errors.append("Literature Html Page not exist on toc tree (").append(val).append(")  ").append(element.text()).append("\n");
                                    continue;
                                }
                                // The literature page is reparsed for each link. Items of all <ol>
                                // lists are pooled: lists of 3 and 4 items give 7, so "-6" passes
                                // and "-7" is reported, while items in <ul> lists are not counted.
                                Elements ulTag = Jsoup.parse(literaturePage, "UTF-8").select("ol");
                                Elements liTags = ulTag.select("li");
                                if (Integer.parseInt(val.replace("-", "")) <= 0 || Integer.parseInt(val.replace("-", "")) >= liTags.size())
                                    errors.append("Literacture number defined is not present on the html (").append(val).append(")\n");
                            }
                        }

                    } else
                        Log.d("Blank", element.text());
                }

                return errors.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Checks reference links, hrefs that start with "ref_", in each downloaded tool's HTML and in
     * the anchors inside its .js data. Errors for one tool are joined into one string, and a tool
     * with errors is added to the list passed in, which is returned for chaining. A failing link
     * inside the JS loop is caught on its own, so the remaining links are still checked.
     */
    private ArrayList<MistakeHolder.PageMistake> checkToolReference(ArrayList<ToolInfo> missingReferenceToolInfo, ArrayList<MistakeHolder.PageMistake> missingReferencesLinkPageMistakes) {
        try {
            for (int toolIndex = 0; toolIndex < missingReferenceToolInfo.size(); toolIndex++) {
                MistakeHolder.PageMistake mistakes = new MistakeHolder.PageMistake();

                if (!missingReferenceToolInfo.get(toolIndex).isDownloaded)
                    continue;
                if (!new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + missingReferenceToolInfo.get(toolIndex).getHtmlPage() + ".html").exists())
                    continue;

                String errors = checkParticularToolReference(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + missingReferenceToolInfo.get(toolIndex).getHtmlPage() + ".html"), missingReferenceToolInfo.get(toolIndex).guidelineID);
                if (new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + missingReferenceToolInfo.get(toolIndex).getHtmlPage() + ".js").exists()) {
                    String jstext = getJSTextAlgo(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + missingReferenceToolInfo.get(toolIndex).getHtmlPage() + ".js"));

                    if (jstext != null && !jstext.equals("")) {
                        Document document1 = Jsoup.parse("<html>" + jstext + "</html>");
                        Elements links = document1.select("a[href]");

                        for (Element element : links) {
                            try {
                                String val = element.attributes().get("href");
                                if (val != null && !val.equals("")) {

                                    // Example: "ref_123_page.html" gives refLinkName
                                    // "123_page.html", htmlPageName "123_page" and cmsID "123".
                                    // The TOC lookup uses the whole "123_page", prefix included.
                                    if (val.length() > 3 && val.substring(0, 4).equals("ref_")) {
                                        String refLinkName = val.substring(val.indexOf("_") + 1, val.length());
                                        String htmlPageName = refLinkName.replace(".html", "");
                                        // Only a name made of a single space counts as blank here.
                                        // "ref_" alone gives an empty name, which fails the length
                                        // test below and is not reported.
                                        if (refLinkName.equals(" ")) {
                                            errors += " blank Reference Name ..(" + val + ")\n";
                                            continue;
                                        }
                                        // Names of two characters or fewer, or without a further
                                        // underscore, are passed over silently here, for example
                                        // "ref_ab".
                                        if (refLinkName.length() > 2 && refLinkName.contains("_")) {

                                            String cmsID = refLinkName.substring(0, refLinkName.indexOf("_"));
                                            if (cmsID != null && !cmsID.equals("")) {
                                                // Interactive references point into the interactives
                                                // folder: "ref_interactive_x.html" is checked as
                                                // interactive_x.html there, with no TOC lookup.
                                                if (cmsID.equals("interactive")) {
                                                    File interactiveFile = new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + htmlPageName + ".html");
                                                    if (!interactiveFile.exists())
                                                        errors += " Html Page not exist on the path (" + interactiveFile.getPath() + ")\n";
                                                    continue;
                                                }
                                                // A known CMS id only shows that the target
                                                // guideline exists. The page itself is looked up in
                                                // the TOC of the tool's own guideline, not in the
                                                // guideline the CMS id names.
                                                if (HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(cmsID) != null) {
                                                    TocBehavior.getInstance(getActivity()).loadDataToc(missingReferenceToolInfo.get(toolIndex).guidelineID);
                                                    HashMap<String, TocDataItemNode> pageList = TocBehavior.getInstance(getActivity()).getHtmlToNodeHashMap();
                                                    if (!pageList.containsKey(htmlPageName))
                                                        errors += " Html Page not exist on toc tree (" + val + ")\n";
                                                } else
                                                    errors += " Wrong CMS id provided (" + val + ")\n";
                                            } else
                                                errors += " Wrong or blank CMSID of refered html page (" + val + ")\n";
                                        }
                                    }
                                } else {

                                    Log.d("Blank", element.text());
                                    continue;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // A tool with no HTML or JS reference problems adds nothing to the list or the
                // report.
                if (errors != null && !errors.equals("")) {
                    mistakes.setHtmlPageName(missingReferenceToolInfo.get(toolIndex).getHtmlPage() + "\n" + missingReferenceToolInfo.get(toolIndex).getNameTree());
                    mistakes.setReferenceMistake(errors + "\n");
                    missingReferencesLinkPageMistakes.add(mistakes);
                    pdfGenerationCollection.append("\n--").append(missingReferenceToolInfo.get(toolIndex).getHtmlPage()).append("\n").append(missingReferenceToolInfo.get(toolIndex).getNameTree()).append("\n\n~").append(errors).append("\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return missingReferencesLinkPageMistakes;
    }

    /**
     * Runs the reference-link check on one tool HTML file. Returns the problems as
     * newline-separated text, an empty string when every link passes, or null when the file is
     * missing or parsing fails. Exceptions are caught per link inside the loop, so one bad href
     * does not drop the others.
     */
    private String checkParticularToolReference(File file, String guidelineID) {

        try {
            if (file.exists()) {
                Document doc = Jsoup.parse(file, "UTF-8");
                StringBuilder errors = new StringBuilder();
                Log.d("Html page name", file.getName());
                Elements links = doc.select("a[href]");
                for (Element element : links) {
                    try {
                        String val = element.attributes().get("href");
                        if (val != null && !val.equals("")) {

                            if (val.length() > 3 && val.substring(0, 4).equals("ref_")) {
                                String refLinkName = val.substring(val.indexOf("_") + 1, val.length());
                                String htmlPageName = refLinkName.replace(".html", "");
                                if (refLinkName.equals(" ")) {
                                    errors.append("blank Reference Name ..(").append(val).append(")\n");
                                    continue;
                                }
                                if (refLinkName.length() > 2 && refLinkName.contains("_")) {

                                    String cmsID = refLinkName.substring(0, refLinkName.indexOf("_"));
                                    if (cmsID != null && !cmsID.equals("")) {
                                        if (cmsID.equals("interactive")) {
                                            File interactiveFile = new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + htmlPageName + ".html");
                                            if (!interactiveFile.exists())
                                                errors.append("Html Page not exist on the path (").append(interactiveFile.getPath()).append(")\n");
                                            continue;
                                        }
                                        if (HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(cmsID) != null) {
                                            // guidelineID is the tool's guideline, so a page in
                                            // another guideline that is reached by CMS id is still
                                            // searched in this tool's TOC.
                                            TocBehavior.getInstance(getActivity()).loadDataToc(guidelineID);
                                            HashMap<String, TocDataItemNode> pageList = TocBehavior.getInstance(getActivity()).getHtmlToNodeHashMap();
                                            if (!pageList.containsKey(htmlPageName))
                                                errors.append("Html Page not exist on toc tree (").append(val).append(")\n");
                                        } else
                                            errors.append("Wrong CMS id provided (").append(val).append(")\n");
                                    } else
                                        errors.append("Wrong or blank CMSID of refered html page (").append(val).append(")\n");
                                }
                            }
                        } else {

                            Log.d("Blank", element.text());
                            continue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return errors.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Checks abbreviation links of the form "abbr_<key>" in each downloaded tool's HTML and .js
     * data against the guideline's abbreviation map. A key with no entry, or with an empty value,
     * is reported. Unlike the reference and literature checks, an anchor with an empty href is
     * reported too, in both the HTML and the JS path. Tools with errors are added to the list
     * passed in, which is returned for chaining; an exception stops the loop and returns what has
     * been collected.
     */
    private ArrayList<MistakeHolder.PageMistake> checkToolsAbbreviation(ArrayList<ToolInfo> missingAbbreToolInfo, ArrayList<MistakeHolder.PageMistake> missingAbbreviationPageMistakes, HashMap<String, String> abbreviations) {

        try {
            for (int missingAbbreToolInfoIndex = 0; missingAbbreToolInfoIndex < missingAbbreToolInfo.size(); missingAbbreToolInfoIndex++) {
                MistakeHolder.PageMistake mistakes = new MistakeHolder.PageMistake();

                if (!missingAbbreToolInfo.get(missingAbbreToolInfoIndex).isDownloaded)
                    continue;
                if (!new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + missingAbbreToolInfo.get(missingAbbreToolInfoIndex).getHtmlPage() + ".html").exists())
                    continue;
                String errors = abbreviationCheck(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + missingAbbreToolInfo.get(missingAbbreToolInfoIndex).getHtmlPage() + ".html"), abbreviations);
                if (new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + missingAbbreToolInfo.get(missingAbbreToolInfoIndex).getHtmlPage() + ".js").exists()) {
                    String jstext = getJSTextAlgo(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + missingAbbreToolInfo.get(missingAbbreToolInfoIndex).getHtmlPage() + ".js"));

                    if (jstext != null && !jstext.equals("")) {
                        Document document1 = Jsoup.parse("<html>" + jstext + "</html>");
                        Elements links = document1.select("a[href]");

                        for (Element element : links) {
                            String val = element.attributes().get("href");
                            if (val != null && !val.equals("")) {
                                // Example: "abbr_BP" looks up the key "BP". "abbr_" on its own
                                // passes the length test with an empty key and is reported as a
                                // blank name.
                                if (val.length() > 4 && val.substring(0, 5).equals("abbr_")) {
                                    String refLinkName = val.substring(val.indexOf("_") + 1, val.length());
                                    if (!refLinkName.equals("")) {
                                        String abbre = abbreviations.get(refLinkName);
                                        if (abbre == null || abbre.equals(""))
                                            errors += " Wrong or blank abbreviation value (" + val + ")  " + element.text() + "\n";
                                    } else
                                        errors += " black Abbreviation reference name (" + val + ")  " + element.text() + "\n";
                                }
                            } else {
                                Log.d("Blank", element.text());
                                // Jsoup renders the element as HTML, so the report shows the whole
                                // anchor tag followed by "blank link".
                                errors += element + " blank link" + "\n";
                            }
                        }
                    }
                }
                // The abbreviation field of the page mistake gets the joined HTML and JS errors
                // with one trailing newline.
                if (errors != null && !errors.equals("")) {
                    mistakes.setHtmlPageName(missingAbbreToolInfo.get(missingAbbreToolInfoIndex).getHtmlPage() + "\n" + missingAbbreToolInfo.get(missingAbbreToolInfoIndex).getNameTree());
                    mistakes.setAbbrevationMistake(errors + "\n");
                    missingAbbreviationPageMistakes.add(mistakes);
                    pdfGenerationCollection.append("\n--").append(missingAbbreToolInfo.get(missingAbbreToolInfoIndex).getHtmlPage()).append("\n").append(missingAbbreToolInfo.get(missingAbbreToolInfoIndex).getNameTree()).append("\n\n~").append(errors).append("\n");
                }
            }

            return missingAbbreviationPageMistakes;
        } catch (Exception e) {
            e.printStackTrace();
            return missingAbbreviationPageMistakes;
        }
    }

    /**
     * Flattens an algorithm-style tool data file into one space-separated text. The code treats
     * the file as an assignment: everything up to the first "=" and the final character are cut
     * off, and the rest is parsed as a JSON array. Every element except the last contributes its
     * infoText and the text of each entry in its buttons array. The last element contributes
     * buttonText, referenceText, abbreviationText and moreInfotext. Returns null when reading or
     * JSON parsing fails.
     */
    private String getJSTextAlgo(File file) {
        try {
            String filecontent = readFile(file);
            StringBuilder fullToolText = new StringBuilder();
            if (filecontent != null && !filecontent.equals("")) {
                // Example: "x=[{...}];" becomes "[{...}]". A file with no "=" keeps its first
                // character, because indexOf returns -1 and the cut then starts at 0.
                filecontent = filecontent.substring(filecontent.indexOf("=") + 1, filecontent.length() - 1);
                if (!filecontent.equals("")) {
                    JSONArray jsonArray = new JSONArray(filecontent);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Because the last element is read with different keys, an array of a
                        // single element yields only the four closing fields.
                        if (i != jsonArray.length() - 1) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // optString returns "" for a missing key, so absent fields add only a
                            // separating space.
                            fullToolText.append(object.optString("infoText")).append(" ");

                            JSONArray buttons = object.optJSONArray("buttons");
                            if (buttons != null && buttons.length() > 0) {
                                for (int j = 0; j < buttons.length(); j++)
                                    fullToolText.append(buttons.getJSONObject(j).optString("text")).append(" ");
                            }

                        } else {
                            JSONObject object = jsonArray.getJSONObject(i);
                            fullToolText.append(object.optString("buttonText")).append(" ");
                            fullToolText.append(object.optString("referenceText")).append(" ");
                            fullToolText.append(object.optString("abbreviationText")).append(" ");
                            fullToolText.append(object.optString("moreInfotext")).append(" ");
                        }
                    }
                }

            }
            return fullToolText.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Flattens a score-style tool data file in the same way as getJSTextAlgo, but with different
     * keys. The second-to-last element gives referenceText and abbreviationText. Every other
     * element, the last one included, gives questionText, scoreInfotext and the text of each entry
     * in options. Returns null on read or JSON errors.
     */
    private String getJSTextScore(File file) {
        try {
            String filecontent = readFile(file);
            StringBuilder fullToolText = new StringBuilder();
            if (filecontent != null && !filecontent.equals("")) {
                filecontent = filecontent.substring(filecontent.indexOf("=") + 1, filecontent.length() - 1);
                if (!filecontent.equals("")) {
                    JSONArray jsonArray = new JSONArray(filecontent);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // For an array of four elements, indexes 0, 1 and 3 take this branch and
                        // index 2 takes the reference branch. The else-if condition below always
                        // holds when it is reached, since i equals length - 2 there.
                        if (i != jsonArray.length() - 2) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            fullToolText.append(object.optString("questionText")).append(" ");
                            fullToolText.append(object.optString("scoreInfotext")).append(" ");
                            JSONArray buttons = object.optJSONArray("options");
                            if (buttons != null && buttons.length() > 0) {
                                for (int j = 0; j < buttons.length(); j++)
                                    fullToolText.append(buttons.getJSONObject(j).optString("text")).append(" ");
                            }

                        } else if (i != jsonArray.length() - 1) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            fullToolText.append(object.optString("referenceText")).append(" ");
                            fullToolText.append(object.optString("abbreviationText")).append(" ");
                        }
                    }
                }

            }
            return fullToolText.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks tools that have a PDF for a flip page in the interactives folder.
     * <htmlPage>_flip.html is preferred, and only its images are checked. Without it,
     * <htmlPage>-old.html is checked in the same way, and when neither exists a flip-missing
     * mistake is recorded. Image errors go to the missing-image field and a missing page to the
     * flip field. This check does not look at isDownloaded.
     */
    private ArrayList<MistakeHolder.PageMistake> checkToolsFlip(ArrayList<ToolInfo> flipToolInfo, ArrayList<MistakeHolder.PageMistake> missingFlipPageMistakes) {

        try {
            for (int flipIndex = 0; flipIndex < flipToolInfo.size(); flipIndex++) {
                MistakeHolder.PageMistake mistakes = new MistakeHolder.PageMistake();
                if (!flipToolInfo.get(flipIndex).isHasPdf())
                    continue;
                else if (new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + flipToolInfo.get(flipIndex).getHtmlPage() + "_flip.html").exists()) {
                    // Image paths of tool pages resolve against the interactives folder, hence the
                    // true flag.
                    String errors = missingImageMistakes(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + flipToolInfo.get(flipIndex).getHtmlPage() + "_flip.html"), flipToolInfo.get(flipIndex).guidelineID, true);
                    if (errors != null && !errors.equals("")) {
                        mistakes.setHtmlPageName(flipToolInfo.get(flipIndex).getHtmlPage() + "\n" + flipToolInfo.get(flipIndex).getNameTree());
                        mistakes.setMissingImageMistake(errors + "\n");
                        missingFlipPageMistakes.add(mistakes);
                        pdfGenerationCollection.append("\n--").append(flipToolInfo.get(flipIndex).getHtmlPage()).append("\n").append(flipToolInfo.get(flipIndex).getNameTree()).append("\n\n~").append(errors).append("\n");
                    }

                } else if (!new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + flipToolInfo.get(flipIndex).getHtmlPage() + "-old.html").exists()) {
                    mistakes.setHtmlPageName(flipToolInfo.get(flipIndex).getHtmlPage() + "\n" + flipToolInfo.get(flipIndex).getNameTree());
                    mistakes.setFlipMistake("Flip page missing for " + flipToolInfo.get(flipIndex).getHtmlPage() + "\n");
                    missingFlipPageMistakes.add(mistakes);
                    // The report entry repeats the flip message after the "~" marker, in the same
                    // layout as the image-error entries.
                    pdfGenerationCollection.append("\n--").append(flipToolInfo.get(flipIndex).getHtmlPage()).append("\n").append(flipToolInfo.get(flipIndex).getNameTree()).append("\n\n").append("~Flip page missing for ").append(flipToolInfo.get(flipIndex).getHtmlPage()).append("\n").append("\n");
                } else {
                    String errors = missingImageMistakes(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + flipToolInfo.get(flipIndex).getHtmlPage() + "-old.html"), flipToolInfo.get(flipIndex).guidelineID, true);
                    if (errors != null && !errors.equals("")) {
                        mistakes.setHtmlPageName(flipToolInfo.get(flipIndex).getHtmlPage() + "\n" + flipToolInfo.get(flipIndex).getNameTree());
                        mistakes.setMissingImageMistake(errors + "\n");
                        missingFlipPageMistakes.add(mistakes);
                        pdfGenerationCollection.append("\n--").append(flipToolInfo.get(flipIndex).getHtmlPage()).append("\n").append(flipToolInfo.get(flipIndex).getNameTree()).append("\n\n~").append(errors).append("\n");
                    }
                }

            }

            return missingFlipPageMistakes;
        } catch (Exception e) {
            e.printStackTrace();
            return missingFlipPageMistakes;
        }
    }

    /**
     * Checks every "ref_" anchor in a guideline page. Returns the problems, each followed by a
     * blank line, an empty string when all pass, or null when the file is missing or parsing
     * fails. An href shorter than four characters makes substring throw, and the per-link catch
     * skips that link. Unlike the tool version, a name of two characters or fewer, or one with no
     * further underscore, is reported as a wrong CMS id.
     */
    private String checkReferenceMistake(File file, String guidelineID) {

        try {
            if (file.exists()) {
                Document doc = Jsoup.parse(file, "UTF-8");
                StringBuilder errors = new StringBuilder();
                Log.d("Html page name", file.getName());
                Elements links = doc.select("a[href]");
                for (Element element : links) {
                    try {
                        String val = element.attributes().get("href");
                        if (val != null && !val.equals("")) {
                            if (val.substring(0, 4).equals("ref_")) {
                                String refLinkName = val.substring(val.indexOf("_") + 1, val.length());
                                String htmlPageName = refLinkName.replace(".html", "");
                                if (refLinkName.equals(" ")) {
                                    errors.append("blank Reference Name ..(").append(val).append(")  ").append(element.text()).append("\n\n");
                                    continue;
                                }
                                if (refLinkName.length() > 2 && refLinkName.contains("_")) {

                                    String cmsID = refLinkName.substring(0, refLinkName.indexOf("_"));
                                    if (cmsID != null && !cmsID.equals("")) {
                                        if (cmsID.equals("interactive")) {
                                            File interactiveFile = new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + htmlPageName + ".html");
                                            if (!interactiveFile.exists())
                                                errors.append("Html Page not exist on the path (").append(interactiveFile.getPath()).append(")\n\n");
                                            continue;
                                        }
                                        if (HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(cmsID) != null) {
                                            // guidelineID is the page's own guideline, so the TOC
                                            // searched is that guideline's even when the CMS id
                                            // names another one.
                                            TocBehavior.getInstance(getActivity()).loadDataToc(guidelineID);
                                            HashMap<String, TocDataItemNode> pageList = TocBehavior.getInstance(getActivity()).getHtmlToNodeHashMap();
                                            if (!pageList.containsKey(htmlPageName))
                                                errors.append("Html Page not exist on toc tree (").append(val).append(")  ").append(element.text()).append("\n\n");
                                        } else
                                            errors.append("Wrong CMS id provided (").append(val).append(")  ").append(element.text()).append("\n\n");
                                    } else
                                        errors.append("Wrong or blank CMSID of refered html page (").append(val).append(")  ").append(element.text()).append("\n\n");
                                } else
                                    errors.append("Wrong or blank CMSID of refered html page (").append(val).append(")  ").append(element.text()).append("\n\n");

                            }
                        } else
                            Log.d("Blank", element.text());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return errors.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Lists <img> elements whose src is empty or whose file does not exist. Guideline pages
     * resolve src against GL<guidelineId> under the HTML path; tool pages, with
     * isfromInteractiveTool set, resolve it against the interactives folder and ignore
     * guidelineId. Example: src "img/a.png" on a page of guideline 12 is checked at <html
     * path>/GL12/img/a.png. Returns the joined problems, an empty string when none, or null when
     * the file is missing or parsing fails.
     */
    private String missingImageMistakes(File file, String guidelineId, boolean isfromInteractiveTool) {
        try {
            if (file.exists()) {
                Document doc = Jsoup.parse(file, "UTF-8");
                StringBuilder errors = new StringBuilder();
                // Selects every element that has a src attribute, then keeps only img tags, so
                // scripts and iframes are not checked.
                Elements links = doc.select("[src]");
                for (Element element : links) {
                    if (element.tagName().equals("img")) {
                        String val = element.attributes().get("src");
                        if (val == null || val.equals("")) {
                            // The element is appended as its full HTML, so the report shows the
                            // exact tag.
                            errors.append("Image name is blank (").append(element).append(")  ").append(element.text()).append("\n\n");
                        } else {
                            File imageInstance;
                            if (!isfromInteractiveTool)
                                imageInstance = new File(Constants.getHtmlFilePhysicalPath((AppCompatActivity) getActivity()) + File.separator + "GL" + guidelineId + File.separator + val);
                            else
                                imageInstance = new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + val);
                            if (!imageInstance.exists())
                                errors.append("Image missing at path, image name (").append(element).append(")  ").append(element.text()).append("\n\n");
                        }
                        Log.d("image links", element.tagName() + " " + element.attributes().get("src"));
                    }

                }
                return errors.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reports "abbr_" anchors whose key is missing or empty in the abbreviations map, blank keys,
     * and anchors with an empty href. Returns newline-separated problems, an empty string when
     * none, or null when the file is missing or parsing fails.
     */
    private String abbreviationCheck(File file, HashMap<String, String> abbreviations) {
        try {
            if (file.exists()) {
                Document doc = Jsoup.parse(file, "UTF-8");
                StringBuilder errors = new StringBuilder();
                Log.d("Html page name", file.getName());
                Elements links = doc.select("a[href]");
                for (Element element : links) {
                    String val = element.attributes().get("href");
                    if (val != null && !val.equals("")) {
                        // The length test guards substring: only hrefs of five or more characters
                        // can start with "abbr_".
                        if (val.length() > 4 && val.substring(0, 5).equals("abbr_")) {
                            String refLinkName = val.substring(val.indexOf("_") + 1, val.length());
                            if (!refLinkName.equals("")) {
                                String abbre = abbreviations.get(refLinkName);
                                if (abbre == null || abbre.equals(""))
                                    errors.append("Wrong or blank abbreviation value (").append(val).append(")  ").append(element.text()).append("\n");
                            } else
                                errors.append("black Abbreviation reference name (").append(val).append(")  ").append(element.text()).append("\n");
                        }
                    } else {
                        Log.d("Blank", element.text());
                        errors.append(element).append(" blank link").append("\n");
                    }
                }
                return errors.toString();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the collected JSON array to logcat for debugging.
     */
    private void printContentCheckJsonObject(JSONArray contentCheckJsonArray) {
        Log.d("Abbreviation Json Array", contentCheckJsonArray.toString());
    }

    ArrayList<String> getAllReferenceTagData(String text_body) {
        // The non-greedy group stops at the first closing quote, so only one attribute value is
        // taken per match.
        Matcher m = Pattern.compile("href=\"(.*?)\"").matcher(text_body);
        ArrayList<String> list = new ArrayList<>();
        if (m.find()) {
            for (int i = 0; i < m.groupCount(); i++) {
                System.out.println(m.group(i));
                list.add(m.group(i));
            }
        }
        return list;
    }

    /**
     * Loads the guideline's TOC into the shared TocBehavior and returns its map from html page
     * name to node. doInBackground iterates this map's keys as the guideline's page list.
     */
    private HashMap<String, TocDataItemNode> getHtmlPageListMap(String guidelineID) {
        TocBehavior.getInstance(getActivity()).loadDataToc(guidelineID);
        return TocBehavior.getInstance(getActivity()).getHtmlToNodeHashMap();
    }

    /**
     * Checks idx.json in the search-files folder. Each entry's jumpto is split at its first
     * underscore into a CMS id. Interactive targets must exist as <jumpto>.html in the
     * interactives folder; other targets need a known, downloaded guideline whose TOC contains
     * jumpto. Any problems become one extra MistakeHolder labelled "Index Problems", appended to
     * mistakeHolders so it shows as the last row. A missing index file is reported, and an empty
     * array replaces its entries.
     */
    private void checkIndexSearchFiles() {
        StringBuilder errors = new StringBuilder();
        try {
            File idxPath = new File(Constants.getSearchFilesPath((AppCompatActivity) getActivity()) + File.separator + "idx.json");
            if (!idxPath.exists()) {
                errors.append("Index file not exist on path\n");

            }
            StringBuilder preparedMessage = new StringBuilder();
            JSONArray jsonArray = idxPath.exists() ? new JSONArray(readFile(idxPath)) : new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                String jumpTo = jsonArray.getJSONObject(i).getString("jumpto");
                // Example: "123_page" gives cmsID "123", and the TOC lookup uses the whole
                // "123_page"; "interactive_x" checks for the file interactive_x.html.
                String cmsID = jumpTo.substring(0, jumpTo.indexOf("_"));
                if (cmsID != null && !cmsID.equals("")) {
                    if (cmsID.equals("interactive")) {
                        File interactivePath = new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + jumpTo + ".html");
                        if (!interactivePath.exists()) {
                            preparedMessage.append(jsonArray.getJSONObject(i).getString("name")).append(" -- ").append("Html Page not exist on the path (").append(interactivePath.getPath()).append(")\n\n ");
                        }
                        continue;
                    }
                    GuidelineItem currentGuidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(cmsID);
                    if (currentGuidelineItem != null) {
                        // Entries whose guideline is not downloaded are reported, and no TOC is
                        // loaded for them.
                        if (!currentGuidelineItem.isDownloaded()) {
                            preparedMessage.append(jsonArray.getJSONObject(i).getString("name")).append(" -- ").append("Guideline yet not downloaded (").append(jumpTo).append(") \n\n");
                            continue;
                        }
                        TocBehavior.getInstance(getActivity()).loadDataToc(currentGuidelineItem.guidelineID);
                        HashMap<String, TocDataItemNode> pageList = TocBehavior.getInstance(getActivity()).getHtmlToNodeHashMap();
                        if (!pageList.containsKey(jumpTo)) {
                            preparedMessage.append(jsonArray.getJSONObject(i).getString("name")).append(" -- ").append("Html Page not exist on toc tree (").append(jumpTo).append(")  \n\n ");
                        }
                    } else {
                        preparedMessage.append(jsonArray.getJSONObject(i).getString("name")).append(" -- ").append("Wrong CMS id provided (").append(jumpTo).append(")  \n\n ");
                    }

                } else {
                    preparedMessage.append(jsonArray.getJSONObject(i).getString("name")).append(" -- ").append("Wrong or blank CMSID of refered html page (").append(jumpTo).append(") \n\n ");
                }

            }
            // The heading is added only when at least one entry failed, so a missing index file
            // alone gives just its own line.
            if (preparedMessage.toString() != null && !preparedMessage.toString().equals("")) {
                errors.append("There is problem in Index:\n");

                errors.append(preparedMessage);
            }
            if (!errors.toString().equals("")) {
                MistakeHolder errorHolder = new MistakeHolder();
                errorHolder.setGuidelineId("Index Problems");
                ArrayList<MistakeHolder.PageMistake> handlerPageListData = new ArrayList<>();
                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();
                pageMistake.setHtmlPageName("Index Problems");
                // Index problems use the GTS field of the page mistake; that is the field the
                // detail list reads for them.
                pageMistake.setGtsErros(errors.toString());
                handlerPageListData.add(pageMistake);
                errorHolder.setPageMistakeArrayList(handlerPageListData);
                mistakeHolders.add(errorHolder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the per-guideline search file gts_<n>.json, where n is the guideline id parsed as an
     * int, so "007" looks for gts_7.json. Each entry's page must exist as an HTML file under the
     * app files folder, in the current language's Html/GL<n> folder. That file must include a
     * script with src exactly "HighlightSearch.js" and a link with href exactly "HighLight.css".
     * Returns the problems as text, empty when none. A non-numeric id or bad JSON is caught, and
     * whatever was collected so far is returned.
     */
    private String checkGTSSearchFiles(String id) {
        StringBuilder errors = new StringBuilder();
        try {
            int gl = Integer.parseInt(id);
            File searchFile = new File(Constants.getSearchFilesPath((AppCompatActivity) getActivity()) + File.separator + "gts_" + gl + ".json");
            File htmlpathHashPath = new File(getActivity().getFilesDir() + ""
                    + File.separator + AppInfoManager.getInstance(getActivity()).getCurrentLanguage() + "/"
                    + "Html/GL" + gl + "/");
            if (!searchFile.exists()) {
                errors.append(searchFile.getAbsolutePath()).append(" is missing!!").append("\n");
            } else {
                JSONArray contentCheckArray;
                String filecontent = readFile(searchFile);
                contentCheckArray = new JSONArray(filecontent);
                for (int i = 0; i < contentCheckArray.length(); i++) {
                    String pagename = contentCheckArray.getJSONObject(i).getString("page");

                    File pagePath = new File(htmlpathHashPath + File.separator + pagename + ".html");
                    // A page named the literal string "null", in any case, also enters this
                    // branch. If no file by that name exists, the parse throws and the inner catch
                    // drops the entry without a message.
                    if (pagePath.exists() || pagename.equalsIgnoreCase("null")) {
                        //checking highlight.css and highlight.js existence in html file
                        try {
                            Document htmlFile = Jsoup.parse(pagePath, "UTF-8");

                            Elements scripts = htmlFile.getElementsByTag("script");
                            Elements linkTag = htmlFile.getElementsByTag("link");
                            // Both flags start true and are cleared only by an exact,
                            // case-sensitive match, so "highlight.css" still counts as missing.
                            boolean scriptFilemissing = true, cssFileMisssing = true;
                            for (Element e : scripts) {
                                if (e.attr("src").equals("HighlightSearch.js"))
                                    scriptFilemissing = false;
                            }
                            for (Element e : linkTag) {
                                if (e.attr("href").equals("HighLight.css"))
                                    cssFileMisssing = false;
                            }

                            if (scriptFilemissing || cssFileMisssing)
                                errors.append("Either highlight.css or highlightSearch.js is missing in html file ").append(pagePath.getName()).append("\n\n");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        errors.append("Gts entry missing for ").append(pagename).append("\n\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errors.toString();
    }

    //toolInfos -- tools list of guideline
    //toolsUmlautMistakes - storing page wise mistakes
    private ArrayList<MistakeHolder.PageMistake> checkUmlautInTools(ArrayList<ToolInfo> toolInfos, ArrayList<MistakeHolder.PageMistake> toolsUmlautMistakes) {
        try {
            for (ToolInfo toolInfo : toolInfos) {
                String umlautMistake;
                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();
                if (!toolInfo.isDownloaded)
                    continue;
                if (!new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.getHtmlPage() + ".html").exists())
                    continue;
                umlautMistake = umlautChecking(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.getHtmlPage() + ".html"));
                if (umlautMistake != null && !umlautMistake.equals("")) {
                    pageMistake.setHtmlPageName(toolInfo.getHtmlPage() + "\n" + toolInfo.getNameTree());
                    pageMistake.setUmlautMistake(umlautMistake + "\n");
                    toolsUmlautMistakes.add(pageMistake);
                    pdfGenerationCollection.append("\n--").append(toolInfo.getHtmlPage()).append("\n").append(toolInfo.getNameTree()).append("\n\n~").append(umlautMistake).append("\n");
                }
            }

            return toolsUmlautMistakes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the message when parsing throws for any reason, a missing file included, and null
     * when the file parses; the parsed document itself is discarded.
     */
    private String umlautChecking(File file) {
        try {
            Jsoup.parse(file, "UTF-8");
        } catch (Exception e) {
            return "Encoding problem, might be umlaut character found in page check it " + file;
        }
        return null;
    }

    /**
     * Runs checkSpecialSymbol on each downloaded tool that has an HTML page, and records tools
     * whose pages still show entity-like text. Returns the list passed in for chaining, or null if
     * an exception escapes.
     */
    private ArrayList<MistakeHolder.PageMistake> checkToolSymbolMistake(ArrayList<ToolInfo> specialSymbolToolInfo, ArrayList<MistakeHolder.PageMistake> specialSymbolPageMistake) {
        try {
            for (ToolInfo toolInfo : specialSymbolToolInfo) {
                if (!toolInfo.isDownloaded)
                    continue;
                if (!new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.getHtmlPage() + ".html").exists())
                    continue;
                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();

                StringBuilder symbolMistake = checkSpecialSymbol(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.getHtmlPage() + ".html"));
                if (symbolMistake.toString() != null && !symbolMistake.toString().equals("")) {
                    pageMistake.setHtmlPageName(toolInfo.getHtmlPage() + "\n" + toolInfo.getNameTree());
                    pageMistake.setSpecialSymbolMistake(symbolMistake.toString() + "\n");
                    specialSymbolPageMistake.add(pageMistake);
                    pdfGenerationCollection.append("\n--").append(toolInfo.getHtmlPage()).append("\n").append(toolInfo.getNameTree()).append("\n\n~").append(symbolMistake).append("\n");
                }
            }

            return specialSymbolPageMistake;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reports downloaded tools whose name tree is longer than floatingNameTreeMaxLimit: 36
     * characters or more is reported and exactly 35 passes. No file is read, so tools without an
     * HTML page are included. Returns the list passed in, or null if an exception escapes, for
     * example from a null name tree.
     */
    private ArrayList<MistakeHolder.PageMistake> checkToolFloatingProblem(ArrayList<ToolInfo> floatingProblem, ArrayList<MistakeHolder.PageMistake> floatingPageMistake) {
        try {
            for (ToolInfo toolInfo : floatingProblem) {
                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();

                if (!toolInfo.isDownloaded)
                    continue;
                String floatingName = null;
                if (toolInfo.getNameTree().length() > floatingNameTreeMaxLimit)
                    floatingName = "Floating Problem in Tool Name Tree=, " + toolInfo.getNameTree();
                if (floatingName != null && !floatingName.equals("")) {
                    pageMistake.setHtmlPageName(toolInfo.getHtmlPage() + "\n" + toolInfo.getNameTree());
                    pageMistake.setFloatingPageMistake(floatingName + "\n");
                    floatingPageMistake.add(pageMistake);
                    pdfGenerationCollection.append("\n--").append(toolInfo.getHtmlPage()).append("\n").append(toolInfo.getNameTree()).append("\n\n~").append(floatingName).append("\n");
                }

            }
            return floatingPageMistake;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires a meta tag whose content equals the viewport string below character for character,
     * spacing and semicolons included; any difference reports the page. Returns the message or an
     * empty string, and null when the file is missing or cannot be read.
     */
    private String checkFloatingPage(File file) {
        try {
            StringBuilder error = new StringBuilder();
            if (file.exists()) {
                Document htmlFile = Jsoup.parse(file, "UTF-8");
                boolean metatag = false;
                Elements metaTags = htmlFile.select("meta");
                for (Element currentHead : metaTags) {
                    if (currentHead.attr("content").equals("width=device-width; initial-scale=1.0; maximum-scale=1.5; user-scalable=1;"))
                        metatag = true;
                }
                if (!metatag)
                    error.append("Problem with meta tag in html page, might be its missing");

                return error.toString();
            } else
                return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String checkFolderClick(String guidelineID) {
        try {
            StringBuilder pdfMistake = new StringBuilder();
            ArrayList<GuidelineFolderItem> guidelineFolderItemArrayList;
            guidelineFolderItemArrayList = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineFolderItemList(guidelineID);
            StringBuilder errors = new StringBuilder();
            for (GuidelineFolderItem item : guidelineFolderItemArrayList) {
                if (item.itemType.equals("Guideline")) {
                    if (!item.extraParameter.equals("1.0.0.0")) {
                        errors.append("Extra Parameter to guidelineToc is not correct, Guideline id=").append(item.getGuidelineID()).append(", extraParameter=").append(item.extraParameter).append("\n\n");
                        pdfMistake.append("\n ~Extra Parameter to guidelineToc is not correct, Guideline id=").append(item.getGuidelineID()).append(", extraParameter=").append(item.extraParameter).append("\n\n");
                    }
                } else if (item.itemType.equals("Tool")) {
                    String toolName = item.itemID;
                    // The page name is taken from the first "in" onward, so "tool_interactive_7"
                    // becomes "interactive_7". An itemID without "in" makes substring throw, and
                    // the method returns null.
                    toolName = toolName.substring(toolName.indexOf("in"), toolName.length());
                    if (!new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolName + ".html").exists()) {
                        errors.append(item.getItemName()).append(" Tools icon on folder mistake, html page is wrong entered ").append(toolName).append(" \n\n");
                        pdfMistake.append("\n~").append(item.getItemName()).append(" Tools icon on folder mistake, html page is wrong entered ").append(toolName).append(" \n\n");
                    }
                } else if (item.itemType.equals("Extra")) {
                    String extraParameter = item.extraParameter;
                    if (extraParameter == null || extraParameter.equals("")) {
                        errors.append("External link in extra parameter is blank or null\n\n");
                        pdfMistake.append("\n~External link in extra parameter is blank or null\n\n");
                    } else {
                        // viewIDs outside these three are reported, along with the URL checks.
                        // Items with one of the three are not reported here.
                        if (item.viewID != 1006 && item.viewID != 2001 && item.viewID != 2002) {
                            errors.append("View id provided in extra paramter in folder icon is wrong, viewID ").append(item.viewID).append("\n\n");
                            pdfMistake.append("\n~View id provided in extra paramter in folder icon is wrong, viewID ").append(item.viewID).append("\n\n");
                            if (!extraParameter.contains("http:")) {
                                errors.append("External is not proper, check it (").append(item.extraParameter).append(")\n\n");
                                pdfMistake.append("\n~External is not proper, check it (").append(item.extraParameter).append(")\n\n");
                            }
                            if (extraParameter.contains(" ")) {
                                errors.append("External contain Space in between them, check it (").append(item.extraParameter).append(")\n\n");
                                pdfMistake.append("\n~External contain Space in between them, check it (").append(item.extraParameter).append(")\n\n");
                            }
                        }
                    }
                }

            }
            // The section heading goes into the report only when at least one folder problem was
            // found.
            if (!pdfMistake.toString().equals(""))
                pdfGenerationCollection.append("\n\n --Folder Icon Mistake\n\n").append(pdfMistake.toString()).append("\n");
            return errors.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Finds elements whose own text, after Jsoup has decoded entities, still contains an "&",
     * letters and ";" sequence, for example text written as "&amp;nbsp;" in the source. Returns
     * the findings, an empty builder when the file is missing or clean, or null when parsing
     * fails. A builder is returned so the caller can append further findings to it.
     */
    private StringBuilder checkSpecialSymbol(File file) {
        try {
            StringBuilder errorTexts = new StringBuilder();
            if (file.exists()) {
                Document doc = Jsoup.parse(file, "UTF-8");
                Log.d("Html page name", file.getName());
                Elements links = doc.getElementsMatchingOwnText("&[a-zA-Z]*;");
                for (Element element : links) {
                    errorTexts.append("Symbol showing.., ").append(element).append("  ").append(element.text()).append("/n");
                }
            }
            return errorTexts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks hyperlinks in each downloaded tool's HTML and .js data. Hrefs of six or more
     * characters that are not ref_ or abbr_ links must start with http: or https: and have "www"
     * right after the slashes. Anything else is reported, including in-page anchors such as
     * "#section". Empty hrefs are reported as blank. Returns the list passed in for chaining; an
     * exception ends the loop and returns what was collected.
     */
    private ArrayList<MistakeHolder.PageMistake> checkToolsExternalLinkMistake(ArrayList<ToolInfo> integralToolInfo, ArrayList<MistakeHolder.PageMistake> missingExternalLinkPageMistakes) {
        try {
            for (int integralToolInfoIndex = 0; integralToolInfoIndex < integralToolInfo.size(); integralToolInfoIndex++) {
                MistakeHolder.PageMistake mistakes = new MistakeHolder.PageMistake();

                if (!integralToolInfo.get(integralToolInfoIndex).isDownloaded())
                    continue;
                if (!new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + integralToolInfo.get(integralToolInfoIndex).getHtmlPage() + ".html").exists())
                    continue;
                String errors = checkExternalLink(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + integralToolInfo.get(integralToolInfoIndex).getHtmlPage() + ".html"));
                if (new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + integralToolInfo.get(integralToolInfoIndex).getHtmlPage() + ".js").exists()) {

                    String jstext = getJSTextAlgo(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + integralToolInfo.get(integralToolInfoIndex).getHtmlPage() + ".js"));
                    if (jstext != null && !jstext.equals("")) {
                        Document document1 = Jsoup.parse("<html>" + jstext + "</html>");
                        Elements links = document1.select("a[href]");
                        for (Element element : links) {
                            String val = element.attributes().get("href");
                            if (val != null && !val.equals("")) {
                                if (val.length() > 5 && !val.substring(0, 4).equals("ref_") && !val.substring(0, 5).equals("abbr_")) {
                                    if (val.substring(0, 5).equals("http:")) {
                                        if (!val.substring(7, 10).equals("www"))
                                            errors += "~ External link is not proper, check it (" + val + ")  " + element.text() + "\n\n";
                                    } else if (val.substring(0, 6).equals("https:")) {
                                        if (!val.substring(8, 11).equals("www"))
                                            errors += "~ External link is not proper, check it (" + val + ")  " + element.text() + "\n\n";
                                    } else
                                        errors += "~ External link is not proper, check it (" + val + ")  " + element.text() + "\n\n";
                                }

                            } else {
                                errors += "~ External link may be blank or  not defined" + "\n\n";
                            }

                        }
                    }
                }
                if (errors != null && !errors.equals("")) {
                    mistakes.setHtmlPageName(integralToolInfo.get(integralToolInfoIndex).getHtmlPage() + "\n" + integralToolInfo.get(integralToolInfoIndex).getNameTree());
                    mistakes.setExternalLinkMistake(errors + "\n");
                    missingExternalLinkPageMistakes.add(mistakes);
                    pdfGenerationCollection.append("\n--").append(integralToolInfo.get(integralToolInfoIndex).getHtmlPage()).append("\n").append(integralToolInfo.get(integralToolInfoIndex).getNameTree()).append("\n\n~").append(errors).append("\n");
                }
            }

            return missingExternalLinkPageMistakes;
        } catch (Exception e) {
            e.printStackTrace();
            return missingExternalLinkPageMistakes;
        }
    }

    /**
     * Applies the same external-link rules as the tool version to one HTML file. Returns
     * newline-separated problems, an empty string when all pass, or null when the file is missing.
     * Null is also returned when an exception ends the scan, such as a link too short for the www
     * window.
     */
    private String checkExternalLink(File file) {
        try {
            if (file.exists()) {
                Document doc = Jsoup.parse(file, "UTF-8");
                StringBuilder errors = new StringBuilder();
                Log.d("Html page name", file.getName());
                Elements links = doc.select("a[href]");
                for (Element element : links) {
                    String val = element.attributes().get("href");
                    if (val != null && !val.equals("")) {
                        // Hrefs of five characters or fewer are skipped, which also keeps short
                        // literature links like "-3" out of this check.
                        if (val.length() > 5 && !val.substring(0, 4).equals("ref_") && !val.substring(0, 5).equals("abbr_")) {
                            if (val.substring(0, 5).equals("http:")) {
                                if (!val.substring(7, 10).equals("www"))
                                    errors.append("External is not proper, check it (").append(val).append(")  ").append(element.text()).append("\n");
                            } else if (val.substring(0, 6).equals("https:")) {
                                if (!val.substring(8, 11).equals("www"))
                                    errors.append("External is not proper, check it (").append(val).append(")  ").append(element.text()).append("\n");
                            } else
                                errors.append("External is not proper, check it (").append(val).append(")  ").append(element.text()).append("\n");
                        }

                    } else {
                        errors.append("External link may be blank or  not defined");
                    }

                }
                return errors.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the scan through an AsyncTask; results reach the list only in onPostExecute.
     */
    private void prepareReport() {
        new ReportAsync().execute();
    }


    public ArrayList<Boolean> getAllFilesStatus() {
        return allFilesStatus;
    }

    /**
     * Appends to the array created in getInstance, so it must not be called before that method.
     */
    private void addErrorJsonObject(JSONObject errorObject) {
        contentCheckJsonArray.put(errorObject);
    }

    /**
     * Writes data to a file of that name in the backup folder, replacing any existing content.
     * Returns true only when both the write and the close succeed.
     */
    private boolean writeJsonFile(String sFileName, String data) {
        boolean didTheSuccess = false;
        try {
            File pathToFile = new File(Constants.getBackupPath() + File.separator + sFileName);
            FileWriter file = new FileWriter(pathToFile);
            file.write(data);
            file.close();
            didTheSuccess = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return didTheSuccess;
    }

    /**
     * Reads the guideline's TOC tree JSON and maps each entry's htmlpage to a ContentNode built
     * from numtree, nametree, id as a string, the flags, tocnametree and the button. A later entry
     * with the same htmlpage replaces an earlier one. Returns null if reading fails or any
     * required key is missing.
     */
    private HashMap<String, ContentNode> getAllContentNode(String guidelineID) {
        try {
            HashMap<String, ContentNode> contentNodeHashMap = new HashMap<>();
            JSONArray jsonArray = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath((AppCompatActivity) getActivity(), guidelineID));
            JSONObject object;
            ContentNode node;
            for (int i = 0; i < jsonArray.length(); i++) {
                object = jsonArray.getJSONObject(i);
                node = new ContentNode(object.getString("numtree"), object.getString("nametree"), object.getString("htmlpage"), object.getInt("id") + "", object.optBoolean("emailContent"), object.optBoolean("haspdf"), object.optString("tocnametree"), CustomButtonIcon.init(object, "button"), null, guidelineID);
                contentNodeHashMap.put(object.getString("htmlpage"), node);
            }
            return contentNodeHashMap;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the scan behind a horizontal progress dialog that advances once per guideline.
     * doInBackground fills mistakeHolders and the report buffer. Its dialog text changes are
     * posted with runOnUiThread, because views may only be touched on the main thread.
     */
    class ReportAsync extends AsyncTask<Void, Integer, Void> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity(), "Content Testing..");
            dialog.setMessage("Checking progress");
            // The maximum comes from getDownloadedGLCount while the loop iterates
            // getAllDownloadedGuidelines; the bar reaches the end only if both agree.
            int count = HomeScreenDatabaseHandler.getInstance(getActivity()).getDownloadedGLCount();
            dialog.setMax(count);
            // horizontal progress bar
            dialog.setProgressStyle(1);
            dialog.setProgress(0);
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.setTitle("Preparing List for you..");
            dialog.setMessage("Checking done");
            dialog.show();
            // Resetting listDataHeader here leaves the detail headers empty until a row is tapped.
            listDataHeader = new ArrayList<>();

            allFilesStatus = new ArrayList<>();
            SimpleListContentAdapter simpleListContentAdapter = new SimpleListContentAdapter(mistakeHolders, getActivity(), null);
            listView.setAdapter(simpleListContentAdapter);
            dialog.dismiss();

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the number of guidelines finished so far.
            dialog.setProgress(values[0]);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (mistakeHolders == null || mistakeHolders.size() == 0) {
                ArrayList<GuidelineItem> downloadedGuidelineItemList = HomeScreenDatabaseHandler.getInstance(getActivity()).getAllDownloadedGuidelines();
                mistakeHolders = new ArrayList<>();
                try {
                    int iterate = 0;
                    MistakeHolder errorHolder;
                    for (GuidelineItem guidelineItem : downloadedGuidelineItemList) {
                        // Each guideline opens with an "@@" heading in the report buffer, followed
                        // by its name.
                        pdfGenerationCollection.append("\n @@  Guideline id = ").append(guidelineItem.guidelineID).append("\n").append(guidelineItem.getGuidelineName()).append("\n\n");

                        final String guidelineID = guidelineItem.getGuidelineID();
                        // guidelineID is copied into a final local so the Runnable can read it.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setMessage("Guideline id: " + guidelineID);
                                dialog.show();
                            }
                        });
                        errorHolder = new MistakeHolder();
                        errorHolder.setGuidelineId(guidelineItem.guidelineID + ".. Guideline Name:" + guidelineItem.getGuidelineName());
                        // The abbreviation map is loaded once per guideline and shared by the page
                        // checks and the tool checks.
                        HashMap<String, String> abbreviations = Constants.initAbbrList((AppCompatActivity) getActivity(), guidelineItem.guidelineID);
                        // This also loads the guideline into TocBehavior; later checks reload it,
                        // with this id or with the id of another guideline.
                        HashMap<String, TocDataItemNode> htmlPageList = getHtmlPageListMap(guidelineItem.guidelineID);
                        Set<String> htmlPageSet = htmlPageList.keySet();
                        ArrayList<MistakeHolder.PageMistake> pageMistakeArrayList = new ArrayList<>();
                        StringBuilder errorMessasge;
                        File currentPage;
                        for (String currentHtmlPageName : htmlPageSet) {
                            // Empty, null and "null" keys in the TOC map have no page file and are
                            // skipped.
                            if (currentHtmlPageName == null || currentHtmlPageName.equals("") || currentHtmlPageName.equals("null"))
                                continue;
                            errorMessasge = new StringBuilder();
                            currentPage = new File(Constants.getHtmlFilePhysicalPath((AppCompatActivity) getActivity()) + File.separator + "GL" + guidelineItem.guidelineID + File.separator
                                    + currentHtmlPageName + ".html");
                            // Each check below follows the same pattern: a non-empty result goes
                            // onto pageMistake and, under a "~<kind> Problem" heading, into
                            // errorMessasge for the report.
                            String umlautMistake = null, abbreviatioMistake = null, missingImage = null, referenceMistake = null, floatingMistake, floatingHeaderMistake = null, specialSymbolMistake = null, literatureMistake = null, externalTexts = null;
                            MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();
                            umlautMistake = umlautChecking(currentPage);
                            if (umlautMistake != null && !umlautMistake.equals("")) {
                                pageMistake.setUmlautMistake(umlautMistake);
                                errorMessasge.append("~Umlaut Problem ").append(umlautMistake).append("\n");

                            }
                            abbreviatioMistake = abbreviationCheck(currentPage, abbreviations);
                            if (abbreviatioMistake != null && !abbreviatioMistake.equals("")) {
                                pageMistake.setAbbrevationMistake(abbreviatioMistake);
                                errorMessasge.append("~Abbreviation Problem ").append(abbreviatioMistake).append("\n");

                            }
                            missingImage = missingImageMistakes(currentPage, guidelineItem.guidelineID, false);
                            if (missingImage != null && !missingImage.equals("")) {
                                pageMistake.setMissingImageMistake(missingImage);
                                errorMessasge.append("~Missing Image Problem ").append(missingImage).append("\n");

                            }
                            referenceMistake = checkReferenceMistake(currentPage, guidelineItem.guidelineID);
                            if (referenceMistake != null && !referenceMistake.equals("")) {
                                pageMistake.setReferenceMistake(referenceMistake);
                                errorMessasge.append("~Reference Problem ").append(referenceMistake).append("\n");

                            }
                            literatureMistake = checkLiteractureMistake(currentPage, guidelineItem);
                            if (literatureMistake != null && !literatureMistake.equals("")) {
                                pageMistake.setLiteratureMistake(literatureMistake);
                                errorMessasge.append("~Literature Problem ").append(literatureMistake).append("\n");

                            }
                            externalTexts = checkExternalLink(currentPage);
                            if (externalTexts != null && !externalTexts.equals("")) {
                                pageMistake.setExternalLinkMistake(externalTexts);
                                errorMessasge.append("~External Link Problem ").append(externalTexts).append("\n");

                            }
                            // floatingMistake, from the meta-tag check, and floatingHeaderMistake,
                            // from the name lengths, share the floating-page field. When both
                            // fire, the later setter call replaces the meta-tag text, while
                            // errorMessasge keeps both.
                            floatingMistake = checkFloatingPage(currentPage);

                            if (floatingMistake != null && !floatingMistake.equals("")) {
                                pageMistake.setFloatingPageMistake(floatingMistake);
                                errorMessasge.append("~Floating Page Problem ").append(floatingMistake).append("\n");
                            }

                            StringBuilder specialSymbol = checkSpecialSymbol(currentPage);

                            // The TOC tree file is reread for each page to find this page's node;
                            // its name trees feed the length and symbol checks below.
                            ContentNode currentTOCContentNode = getAllContentNode(guidelineItem.guidelineID).get(currentHtmlPageName);

                            // Example: a TOC name tree of 40 characters exceeds 35 and is
                            // reported. If the name tree is also too long, its line is added after
                            // a blank line.
                            if (currentTOCContentNode.getTocNameTree() != null && currentTOCContentNode.getTocNameTree().length() > floatingNameTreeMaxLimit)
                                floatingHeaderMistake = "~Floating header problem in Toc Name Tree =" + currentTOCContentNode.getTocNameTree() + ", it exceeding size of " + floatingNameTreeMaxLimit;
                            if (currentTOCContentNode.getNameTree() != null && currentTOCContentNode.getNameTree().length() > floatingNameTreeMaxLimit)
                                floatingHeaderMistake = (floatingHeaderMistake == null ? "" : floatingHeaderMistake) + "\n\n Floating header problem in Name Tree =" + currentTOCContentNode.getNameTree() + ", it exceeding size of " + floatingNameTreeMaxLimit;
                            if (floatingHeaderMistake != null && !floatingHeaderMistake.equals("")) {
                                pageMistake.setFloatingPageMistake(floatingHeaderMistake);
                                errorMessasge.append("~Floating Header Problem ").append(floatingHeaderMistake).append("\n");
                            }

                            Pattern pattern = Pattern.compile("&[a-zA-Z]*;");
                            // The TOC name tree is matched as stored, with no decoding, so any
                            // entity in it, even "&amp;", is reported.
                            Matcher matcher = pattern.matcher(currentTOCContentNode.getTocNameTree());
                            if (matcher.find()) {
                                specialSymbol.append("Problem in name on tocTree, symbol contains. ").append(currentTOCContentNode.getTocNameTree()).append("\n\n");
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // The name tree is decoded once before matching. A hit therefore
                                // means an entity was still present after decoding, for example
                                // double-escaped "&amp;amp;".
                                matcher = pattern.matcher(Html.fromHtml(currentTOCContentNode.getNameTree(), Html.FROM_HTML_MODE_LEGACY));
                                if (matcher.find()) {
                                    specialSymbol.append("Problem in Name Tree of navigation, symbol contains. ").append(currentTOCContentNode.getNameTree()).append("\n\n");
                                }
                            } else {
                                matcher = pattern.matcher(Html.fromHtml(currentTOCContentNode.getNameTree()));
                                if (matcher.find()) {
                                    specialSymbol.append("Problem in Name Tree of navigation, symbol contains. ").append(currentTOCContentNode.getNameTree()).append("\n\n");
                                }
                            }
                            // Tag findings from the page body and name-tree findings end up in one
                            // special-symbol text.
                            specialSymbolMistake = specialSymbol.toString();
                            if (specialSymbolMistake != null && !specialSymbolMistake.equals("")) {
                                pageMistake.setSpecialSymbolMistake(specialSymbolMistake);
                                errorMessasge.append("~Special Symbol Problem ").append(specialSymbolMistake).append("\n");
                            }

                            // A page is listed only if at least one check produced text; its
                            // header then carries the page name and its name tree.
                            if ((umlautMistake != null && !umlautMistake.equals("")) || (floatingHeaderMistake != null && !floatingHeaderMistake.equals("")) || (floatingMistake != null && !floatingMistake.equals(""))
                                    || (specialSymbolMistake != null && !specialSymbolMistake.equals("")) || (externalTexts != null && !externalTexts.equals("")) || (abbreviatioMistake != null
                                    && !abbreviatioMistake.equals("")) || (missingImage != null && !missingImage.equals("")) || (referenceMistake != null && !referenceMistake.equals("")) || (literatureMistake != null
                                    && !literatureMistake.equals(""))) {
                                pageMistake.setHtmlPageName(currentHtmlPageName + "\n" + currentTOCContentNode.getNameTree());
                                pageMistakeArrayList.add(pageMistake);
                            }
                            // The report entry for a page opens with "--Html Page" followed by the
                            // page name and name tree.
                            if (!errorMessasge.toString().equals(""))
                                pdfGenerationCollection.append("--Html Page ").append(currentHtmlPageName).append("\n").append(currentTOCContentNode.getNameTree()).append("\n\n").append(errorMessasge.toString()).append("\n\n");
                        }
                        //Gts file check

                        String gtsErrors = checkGTSSearchFiles(guidelineItem.guidelineID);
                        // GTS problems are listed as a page named "GTS file errors" in the same
                        // list as the HTML pages.
                        if (gtsErrors != null && !gtsErrors.equals("")) {
                            MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();
                            pageMistake.setHtmlPageName("GTS file errors");
                            pageMistake.setGtsErros("Guideline GTS error\n " + gtsErrors);
                            pageMistakeArrayList.add(pageMistake);

                        }

                        //Folder icon check
                        String errorFolder = checkFolderClick(guidelineItem.guidelineID);
                        // Folder problems appear as a page named "Folder Icon  Mistake" with two
                        // spaces, in the same list.
                        if (errorFolder != null && !errorFolder.equals("")) {
                            MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();
                            pageMistake.setFolderIconClickMistake(errorFolder + "\n");
                            pageMistake.setHtmlPageName("Folder Icon  Mistake");
                            pageMistakeArrayList.add(pageMistake);

                        }


                        // Tools are read from the database per guideline and passed through every
                        // tool check below.
                        ArrayList<ToolInfo> toolInfoArrayList = HomeScreenDatabaseHandler.getInstance(getActivity()).getToolsFromGL(guidelineItem.guidelineID);


                        // Each tool check appends to the list it receives and returns that list.
                        // While no check returns null, every variable in this chain refers to
                        // pageMistakeArrayList, and the order only sets the order of entries.
                        ArrayList<MistakeHolder.PageMistake> umlautMistakes = checkUmlautInTools(toolInfoArrayList, pageMistakeArrayList);
                        ArrayList<MistakeHolder.PageMistake> floatingToolMistakes = checkToolFloatingProblem(toolInfoArrayList, umlautMistakes);
                        ArrayList<MistakeHolder.PageMistake> missingFlipImageMistakes = checkToolsFlip(toolInfoArrayList, floatingToolMistakes);
                        ArrayList<MistakeHolder.PageMistake> missingAbbrationPageMistake = checkToolsAbbreviation(toolInfoArrayList, missingFlipImageMistakes, abbreviations);
                        ArrayList<MistakeHolder.PageMistake> missingReferenceToolInfoMistakes = checkToolReference(toolInfoArrayList, missingAbbrationPageMistake);
                        ArrayList<MistakeHolder.PageMistake> toolLiteratureMistakes = checkToolsLiteractureMistake(toolInfoArrayList, missingReferenceToolInfoMistakes);
                        ArrayList<MistakeHolder.PageMistake> externalLinkMistakes = checkToolsExternalLinkMistake(toolInfoArrayList, toolLiteratureMistakes);
                        ArrayList<MistakeHolder.PageMistake> toolSpecialSymbolMistake = checkToolSymbolMistake(toolInfoArrayList, externalLinkMistakes);
                        // A second pass decodes each tool name tree and reports text that still
                        // looks like an entity after decoding, as is done for page name trees.
                        for (ToolInfo toolInfo : toolInfoArrayList) {
                            errorMessasge = new StringBuilder();
                            Pattern pattern = Pattern.compile("&[a-zA-Z]*;");
                            Matcher matcher;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                matcher = pattern.matcher(Html.fromHtml(toolInfo.getNameTree(), Html.FROM_HTML_MODE_LEGACY));
                                if (matcher.find()) {
                                    errorMessasge.append("Problem in name on tocTree, symbol contains. ").append(toolInfo.getNameTree()).append("\n\n");
                                    pdfGenerationCollection.append("\n--").append(toolInfo.getHtmlPage()).append("\n").append(toolInfo.getNameTree()).append("\n\n~").append(errorMessasge).append("\n");
                                }

                            } else {
                                matcher = pattern.matcher(Html.fromHtml(toolInfo.getNameTree()));
                                if (matcher.find()) {
                                    errorMessasge.append("Problem in name on tocTree, symbol contains. ").append(toolInfo.getNameTree()).append("\n\n");
                                    pdfGenerationCollection.append("\n--").append(toolInfo.getHtmlPage()).append("\n").append(toolInfo.getNameTree()).append("\n\n~").append(errorMessasge).append("\n");
                                }
                            }
                            // Only tools whose decoded name tree matched get a special-symbol
                            // entry of their own.
                            if (errorMessasge.toString() != null && !errorMessasge.toString().equals("")) {

                                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();
                                pageMistake.setHtmlPageName(toolInfo.getHtmlPage() + "\n" + toolInfo.getNameTree());
                                pageMistake.setSpecialSymbolMistake(errorMessasge + "\n");
                                toolSpecialSymbolMistake.add(pageMistake);
                                pdfGenerationCollection.append("\n--").append(toolInfo.getHtmlPage()).append("\n").append(toolInfo.getNameTree()).append("\n\n~").append(errorMessasge).append("\n\n\n\n");
                            }
                        }

                        // toolSpecialSymbolMistake is the list at the end of the chain, so the
                        // holder gets page, GTS, folder and tool mistakes together.
                        errorHolder.setPageMistakeArrayList(toolSpecialSymbolMistake);
                        mistakeHolders.add(errorHolder);
                        iterate++;
                        // Progress is published once per finished guideline and drives
                        // onProgressUpdate.
                        publishProgress(iterate);


                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setMessage("Checking Index list..");
                            dialog.show();
                        }
                    });

                    // Runs once after all guidelines; any index problems become a holder placed
                    // after the guideline holders.
                    checkIndexSearchFiles();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setMessage("Preparing List..");
                            dialog.show();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
