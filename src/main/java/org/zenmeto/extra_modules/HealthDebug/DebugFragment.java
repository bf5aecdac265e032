/*
 * Presents a debug menu whose buttons open report screens, switch the session download base path,
 * start screenshot mode or create notes and bookmarks, and runs a content audit in doDebug. The
 * audit first resets its builders. Then, on a worker thread, it checks TOC trees, lookup files,
 * search files, the tools file, the guidelines TOC and image lists, in that order. The checks
 * write marked-up text for the screen, plain text for a PDF and lines in debugReport, set section
 * flags and record faulty guideline ids. The report is then written to external storage and a
 * report fragment is opened, which is handed this fragment.
 */
package org.zenmeto.extra_modules.HealthDebug;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.content.content_view.ContentViewBehavior;
import org.zenmeto.bb_modules.guideLine_log.GuidelineLogManager;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.bb_modules.newstool.NewsToolBehaviour;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocBehavior;
import org.zenmeto.bb_modules.toc.main_toc.TocDataItemNode;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.GCMBehaviour;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.dialog.ProgressDialog;
import org.zenmeto.supporting_modules.get_more_view.DownloadViewBehaviour;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements View.OnClickListener so the seven menu buttons other than cancel share one
 * dispatcher, and exposes every audit result through the public getters at the end of the class.
 */
public class DebugFragment extends Fragment implements View.OnClickListener, Serializable {

    public static final String RESETTING_TOOLS_FILE = "Resetting Tools File";
    public static final String YOUR_TOOLS_FILE_HAVE_ISSUES_WOULD_YOU_LIKE_TO_RESET_IT = "Your Tools File have issues. Would you like to reset it?";
    /**
     * Static, so each onCreateView or doDebug call overwrites it for every instance; built as the
     * app name, two spaces, hour:minute:second_date_month_year and then ".pdf".
     */
    public static String PDF_NAME;
    private int animSlideIn;
    private int animSlideOut;
    /**
     * On-screen report sections, one per check, holding HTML fragments with <b> and <br> tags;
     * recreated at the start of each doDebug run and returned by the getters.
     */
    private StringBuilder looksStringBuilderList;
    private StringBuilder guidelineStringList;
    private StringBuilder toolsStringList;
    private StringBuilder toolsMisPlacedList;
    private StringBuilder toolsMissingList;
    private StringBuilder searchStringList;
    private StringBuilder criticalStringBuidlerList;
    private StringBuilder stringBuilderTocTreeAffectedList;
    private StringBuilder imageAnalysisBuidlerList;
    /**
     * Plain text log of the whole run, printed to logcat and written to debugReport.txt; doDebug's
     * worker thread sets it to null once the file is written.
     */
    private StringBuilder debugReport;
    private StringBuilder searchLinkingToHtmlList;
    private StringBuilder tocTreeMissLinksList;


    /**
     * Counterparts of the list builders that receive the same findings as plain text without tags.
     */
    private StringBuilder looksStringBuilderPdf;
    private StringBuilder guidelineStringPdf;
    private StringBuilder toolsStringPdf;
    private StringBuilder searchStringPdf;
    private StringBuilder criticalStringBuidlerPdf;
    private StringBuilder stringBuilderTocTreeAffectedPdf;
    private StringBuilder imageAnalysisBuidlerPdf;
    private StringBuilder searchLinkingToHtmlPdf;
    private StringBuilder tocTreeMissLinksPdf;


    private OnLoadFragment loadFragment;
    /**
     * Section flags, set to true by a check that found problems; isErrorOccured ORs all eight.
     * This class only ever assigns them true.
     */
    private boolean lookupFlag;
    private boolean guidelinesFlag;
    private boolean toolsFlag;
    private boolean searchFlag;
    private boolean imageFlag;
    private boolean tocTreeFlag;
    private boolean searchLinkingToHtmlFlag;
    private boolean tocTreeMissLinksFlag;
    /**
     * Guideline ids with faults, each kept at most once by a contains check before every add: html
     * faults come from TOC tree and search page checks, search faults from search page checks,
     * guideline faults from lookup, TOC tree and guidelines TOC checks.
     */
    private ArrayList<Integer> htmlFaultGuideline;
    private ArrayList<Integer> searchFaultGuideline;
    private ArrayList<Integer> guidelinesFault;
    /**
     * Guards the one-time "Toc Tree" header in debugReport; checkPossibility clears it on the
     * first guideline and nothing sets it back, so later runs in the same instance get no header.
     */
    private boolean firstTime = true;
    /**
     * Read from the fragment arguments: 0 opens the production report, any other value the user
     * report.
     */
    private int reportType;
    private Activity activity;

    /**
     * Stores the activity used by changeBasePathForSession; it has to be called before that button
     * is pressed, since the field is null until then.
     */
    public void getInstance(Activity activity) {

        this.activity = activity;
    }

    /**
     * Reads the whole file into one string without line breaks; returns null on error.
     */
    private static String readFile(File fileName) {

        // Any failure, including a missing file, is caught and turns into a null return, so
        // callers either check existence first or keep the null away from the JSON parser.
        try {
            FileReader fileReader = new FileReader(fileName);

            BufferedReader bufferedReader = new BufferedReader(fileReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips the line terminator and nothing is put back, so "a\nb" becomes
                // "ab"; JSON input still parses because whitespace between JSON tokens carries no
                // meaning.
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_debug, container, false);
        // getArguments has to be non-null here; Bundle.getInt returns 0 when the key is absent,
        // which selects the production report.
        reportType = this.getArguments().getInt("reportType");

        // This block is for pdf file naming

        String time;
        // Calendar.HOUR is the 12-hour field and MONTH counts from 0, and no part is zero-padded,
        // so a time of 3:07:09 appears as "3:7:9" in the name.
        Calendar calendar = Calendar.getInstance();
        String minute = calendar.get(Calendar.MINUTE) + "";
        String hour = calendar.get(Calendar.HOUR) + "";
        String second = calendar.get(Calendar.SECOND) + "";
        String date = calendar.get(Calendar.DATE) + "";
        String month = calendar.get(Calendar.MONTH) + "";
        String year = calendar.get(Calendar.YEAR) + "";
        time = hour + ":" + minute + ":" + second + "_" + date + "_" + month + "_" + year;
        // doDebug builds the same name again when it starts, so the stored value reflects the
        // latest run.
        PDF_NAME = AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName() + "  " + time + ".pdf";


        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
        // Cancel has its own listener and only removes this fragment; the other buttons go through
        // onClick.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });


        Button debugButton = (Button) view.findViewById(R.id.debugButton);
        Button scriptButton = (Button) view.findViewById(R.id.scriptButton);
        Button takeScreenShots = (Button) view.findViewById(R.id.takeScreenShots);
        Button contentTesting = (Button) view.findViewById(R.id.contentTesting);
        Button changeBasePath = (Button) view.findViewById(R.id.basePathChange);
        Button appStatusReport = (Button) view.findViewById(R.id.appStatus);
        Button createNotesAndBookmark = (Button) view.findViewById(R.id.createNotesBookmark);


        changeBasePath.setOnClickListener(this);
        takeScreenShots.setOnClickListener(this);
        contentTesting.setOnClickListener(this);
        debugButton.setOnClickListener(this);
        scriptButton.setOnClickListener(this);
        appStatusReport.setOnClickListener(this);
        createNotesAndBookmark.setOnClickListener(this);

        return view;
    }


    /**
     * Removes this fragment from the activity
     */
    private void close() {
        // Uses commit rather than commitAllowingStateLoss, so calling this after the activity has
        // saved its state makes the fragment manager throw IllegalStateException.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Method that handles onclick actions of the UI button
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The script and app status buttons both lead to checkAppUpdateStatus; an id that matches
        // no case does nothing.
        switch (view.getId()) {
            case R.id.basePathChange:
                changeBasePathForSession();
                break;
            case R.id.takeScreenShots:
                prepareDataForScreenShots();
                break;
            case R.id.contentTesting:
                checkContentStatus();
                break;
            case R.id.debugButton:
                doDebug();
                break;
            case R.id.scriptButton:
                checkAppUpdateStatus();
                break;
            case R.id.appStatus:
                checkAppUpdateStatus();
                break;
            case R.id.createNotesBookmark:
                createNotesBookmarks();
                break;
        }
    }

    private void createNotesBookmarks() {
        // Opened through its own show method with this fragment's manager and a fixed tag.
        CreateNotesAndBookmark noteBookmarkfragment = new CreateNotesAndBookmark();
        FragmentManager manager = getFragmentManager();
        noteBookmarkfragment.show(manager, "Create Notes & Bookmarks");
    }

    private Snackbar snackbar;

    private void changeBasePathForSession() {
        TemporaryDataManager temporaryDataManager = new TemporaryDataManager(activity);
        DownloadViewBehaviour downloadViewBehaviour = DownloadViewBehaviour.getInstance(activity);
        // Sets the download base path to the local base path for this session; the snackbar below
        // shows the resulting path and stays until OK is tapped.
        downloadViewBehaviour.setDownloadingBasePath(downloadViewBehaviour.getBasePathLocal());

        snackbar = Snackbar
                .make(getView(), "", Snackbar.LENGTH_INDEFINITE);

        snackbar.setText(downloadViewBehaviour.getDownloadingBasePath());
        snackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
        // Flips the stored flag on every press, so two presses bring the flag back to its earlier
        // value while the base path stays set to the local one.
        if (!temporaryDataManager.isBasePathChanged()) {
            temporaryDataManager.setBasePathChanged(true);
        } else {
            temporaryDataManager.setBasePathChanged(false);
        }


        Activity activity = getActivity();
        String[] permissions = {

        };
        ActivityCompat.requestPermissions(activity, permissions, 101);


    }

    /**
     * Opens the first html page found in the first downloaded guideline in screenshot mode
     */
    private void prepareDataForScreenShots() {
        HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
        // list.get(0) below needs at least one downloaded guideline.
        ArrayList<GuidelineItem> list = homeScreenDatabaseHandler.getAllDownloadedGuidelines();
        String id = "1#3#0#";
        String tocNumTreeArray[] = {"1.0.0.0",
                "1.1.0.0",
                "1.1.1.0",
                "1.1.1.1"};

        try {
            for (int i = 0; i < tocNumTreeArray.length; i++) {
                ContentNode node = (ContentNode) ContentViewBehavior.loadTreeViewToc(getActivity(), list.get(0).guidelineID).getNode(tocNumTreeArray[i]);
                if (!(node.getHtmlPage().equals("null"))) {
                    id += node.getHtmlPage();
                    break;
                }
            }
        } catch (NoNodeFoundException e) {
            e.printStackTrace();
        }


        // Screenshot mode is only entered when the guideline home screen is off: it sets the
        // static Constants.TAKE_SCREEN_SHOTS and asks the host, through OnLoadFragment, to load
        // fragment code 9 with the built id; otherwise a toast is shown.
        if (!GuidelineHomeViewBehaviour.getInstance(getActivity()).isShowGuidelineHomeScreen()) {
            Constants.TAKE_SCREEN_SHOTS = true;
            loadFragment.onLoadFragment(9, id);
        } else {
            Toast.makeText(getActivity(), "This feature is currently available " +
                    "for Pharma Apps", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The TOC load has to come first, because the map is then read from the same shared
     * TocBehavior instance.
     */
    private HashMap<String, TocDataItemNode> getHtmlPageListMap(String guidelineID) {
        TocBehavior.getInstance(getActivity()).loadDataToc(guidelineID);

        return TocBehavior.getInstance(getActivity()).getHtmlToNodeHashMap();
    }

    /**
     * Opens the content testing report
     */

    private void checkContentStatus() {
        // Sets the static mistakeHolders to null before the report fragment is created, so no
        // earlier value is carried into it.
        ContentTestingReportFragment.mistakeHolders = null;
        animSlideIn = R.animator.slide_in_bottom;
        animSlideOut = R.animator.slide_out_bottom;

        FragmentManager manager = getFragmentManager();
        ContentTestingReportFragment reportFragment = new ContentTestingReportFragment();
        reportFragment.getInstance(DebugFragment.this);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(animSlideIn, animSlideOut);
        // Replaces the whole content area and goes on the back stack as "Report", so Back pops
        // back to this menu; commitAllowingStateLoss lets the commit happen even after state has
        // been saved.
        transaction.
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(android.R.id.content, reportFragment)
                .addToBackStack("Report")
                .commitAllowingStateLoss();


    }


    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // The host has to implement OnLoadFragment or this cast throws ClassCastException;
        // prepareDataForScreenShots relies on the stored reference.
        loadFragment = (OnLoadFragment) activity;
    }


    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // On newer platform versions super.onAttach(context) also calls onAttach(Activity), so
        // both overloads run and both assign the same host object.
        loadFragment = (OnLoadFragment) context;
    }

    private void checkAppUpdateStatus() {
        animSlideIn = R.animator.slide_in_bottom;
        animSlideOut = R.animator.slide_out_bottom;

        FragmentManager manager = getFragmentManager();
        AppStatusReportFragment reportFragment = new AppStatusReportFragment();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(animSlideIn, animSlideOut);
        // Unlike the content testing report, this replace is not added to the back stack.
        transaction.
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(android.R.id.content, reportFragment)
                .commitAllowingStateLoss();
    }


    /**
     * Runs all resource checks on a background thread and then shows the report
     */
    public void doDebug() {
        String time;
        Calendar calendar = Calendar.getInstance();
        String minute = calendar.get(Calendar.MINUTE) + "";
        String hour = calendar.get(Calendar.HOUR) + "";
        String second = calendar.get(Calendar.SECOND) + "";
        String date = calendar.get(Calendar.DATE) + "";
        String month = calendar.get(Calendar.MONTH) + "";
        String year = calendar.get(Calendar.YEAR) + "";
        time = hour + ":" + minute + ":" + second + "_" + date + "_" + month + "_" + year;
        PDF_NAME = AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName() + "  " + time + ".pdf";
        // Every builder and fault list is replaced before the checks run, so findings do not
        // accumulate across runs; the section flags and firstTime are not part of this reset.
        looksStringBuilderList = new StringBuilder();
        guidelineStringList = new StringBuilder();
        toolsStringList = new StringBuilder();
        toolsMisPlacedList = new StringBuilder();
        toolsMissingList = new StringBuilder();
        searchStringList = new StringBuilder();
        stringBuilderTocTreeAffectedList = new StringBuilder();
        imageAnalysisBuidlerList = new StringBuilder();
        criticalStringBuidlerList = new StringBuilder();
        debugReport = new StringBuilder();
        searchLinkingToHtmlList = new StringBuilder();
        tocTreeMissLinksList = new StringBuilder();


        looksStringBuilderPdf = new StringBuilder();
        guidelineStringPdf = new StringBuilder();
        toolsStringPdf = new StringBuilder();
        searchStringPdf = new StringBuilder();
        stringBuilderTocTreeAffectedPdf = new StringBuilder();
        imageAnalysisBuidlerPdf = new StringBuilder();
        criticalStringBuidlerPdf = new StringBuilder();
        searchLinkingToHtmlPdf = new StringBuilder();
        tocTreeMissLinksPdf = new StringBuilder();

        htmlFaultGuideline = new ArrayList<>();
        guidelinesFault = new ArrayList<>();
        searchFaultGuideline = new ArrayList<>();

        // A spinner-style dialog stays up while the worker thread runs; style 0 selects the
        // spinner.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), "");
        progressDialog.setMessage("Debugging Resources....");
        // spinner style
        progressDialog.setProgressStyle(0);

        progressDialog.show();
        // The checks read and parse many files, so they run off the main thread. They all append
        // to the shared builders, and the order of the calls fixes the order of sections in
        // debugReport.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // checkTocTree goes first, so its numtree results and missing-link section open
                // debugReport and its guidelinesFault entries come before those from the lookup
                // check.
                checkTocTree();
                checkLookFiles();
                checkSearchFiles();
                checkToolsFile();
                checkGuidelinesToc();
                doImageAnalysing();
                // Adds configuration values rather than findings and sets no flag.
                appendCriticalInformation();
                Log.v("Debug Report", debugReport.toString());
                // writeToFile reads debugReport, so the field may only be cleared after it.
                writeToFile();

                progressDialog.dismiss();

                // From here on getDebugReport returns null.
                debugReport = null;

                // Both report fragments are opened from this worker thread with
                // commitAllowingStateLoss and receive this fragment through setInstance.
                if (reportType == 0)
                    openProductionTextShow();
                else
                    openUserTextShow();

            }
        }).start();
    }

    /**
     * Replaces the whole content area with the user report; nothing is put on the back stack.
     */
    private void openUserTextShow() {
        FragmentManager fm = getFragmentManager();
        ShowDebugReportUserFragment showDebugReportFragment = new ShowDebugReportUserFragment();
        showDebugReportFragment.setInstance(this);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(android.R.id.content, showDebugReportFragment).commitAllowingStateLoss();

    }

    private void appendCriticalInformation() {
        // Newstool
        NewsToolBehaviour newsToolBehaviour = NewsToolBehaviour.getInstance(getActivity());

        // Takes the first configured news web service, so the list has to hold at least one entry
        // or get(0) throws.
        String newsToolWebUrl = ((NewsToolBehaviour.NewsWebservices) newsToolBehaviour.getWebservicesList().get(0)).getWebserviceUrl();
        criticalStringBuidlerList
                .append("<b>NewsTool WebService Url....\n<br></b>")
                .append(newsToolWebUrl)
                .append("<br><br>\n\n\n");
        criticalStringBuidlerPdf
                .append("NewsTool WebService Url....\n")
                .append(newsToolWebUrl)
                .append("\n\n\n");

        //Google Analytics
        String gaCode = SettingBehaviour.getInstance(getActivity()).getAnalyticsTrackingId();
        // The analytics tracking id comes from the settings behaviour.
        criticalStringBuidlerList
                .append("<b>Google Analytics tracking id currently using....<br></b>\n")
                .append(gaCode)
                .append("<br><br>\n\n\n");
        criticalStringBuidlerPdf
                .append("Google Analytics tracking id currently using....\n")
                .append(gaCode)
                .append("\n\n\n");
        // Push Notification

        String url = GCMBehaviour.getInstance().getWebserviceURL();
        // The push notification URL and sender id are read from the GCMBehaviour singleton.
        criticalStringBuidlerList
                .append("<b>Push Notification\nWebService Url ....<br></b>\n")
                .append(url)
                .append("\n<br><b>Sender Id....</b><br>")
                .append(GCMBehaviour.getInstance().getGcmSenderID()).append("<br><br>\n\n\n");

        criticalStringBuidlerPdf
                .append("Push Notification\nWebService Url ....\n")
                .append(url)
                .append("\nSender Id....")
                .append(GCMBehaviour.getInstance().getGcmSenderID()).append("\n\n\n");

        // url is reused to hold the plain-text form of both log service URLs for the plain-text
        // builder; the list builder gets the same values with markup.
        url = "Client WebService...." + GuidelineLogManager.LOG_WEB_SERVICES_URL +
                "\nBbi WebService...." + GuidelineLogManager.LOG_WEB_SERVICES_URL_BB_SOAP + "\n\n\n";
        criticalStringBuidlerList.append("<b>Guideline Log webServices....<br></b>\n\n")
                .append("<b>Client WebService....</b>")
                .append(GuidelineLogManager.LOG_WEB_SERVICES_URL)
                .append("\n<br><b>Bbi WebService....</b>")
                .append(GuidelineLogManager.LOG_WEB_SERVICES_URL_BB_SOAP)
                .append("\n\n\n");
        criticalStringBuidlerPdf.append("Guideline Log webServices....\n\n")
                .append(url);


        // Build number and app version go only into the plain-text builder, not into the on-screen
        // one.
        url = "Build Number: " + AppCommonUI.getInstance(getActivity()).getGeneralInformation().getBuild() + "\n\n" + "App Verson: " + AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppVersion() + "\n\n";
        criticalStringBuidlerPdf.append(url);
        // debugReport receives the marked-up list version, tags included.
        debugReport.append("Critical Information....\n").append(criticalStringBuidlerList);
    }

    private void checkLookFiles() {
        HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
        ArrayList<GuidelineItem> list = homeScreenDatabaseHandler.getAllDownloadedGuidelines();
        for (int i = 0; i < list.size(); i++) {
            // getGuidelineID has to parse as an integer. Each downloaded guideline needs
            // lookup_<id>.json in folder GL<id> under the JSON path, e.g. id 12 needs
            // GL12/lookup_12.json.
            int guidelineid = Integer.parseInt(list.get(i).getGuidelineID());
            File file = new File(Constants.getJsonFilesPath((AppCompatActivity) getActivity())
                    + File.separator + "GL" + guidelineid + "/lookup_" + guidelineid + ".json");
            if (!file.exists()) {
                looksStringBuilderList.append("<b>").append(file.getName()).append(" is missing!!</b><br>\n");
                looksStringBuilderPdf.append(file.getName()).append(" is missing!!\n");
                // A missing lookup file also marks the guideline in guidelinesFault.
                if (!guidelinesFault.contains(guidelineid)) {
                    guidelinesFault.add(guidelineid);
                }

            }
        }
        // An empty builder after the loop means no file was missing; only then is the "All Fine"
        // text added, so this section is never empty after a run.
        if (!looksStringBuilderList.toString().equalsIgnoreCase("")) {
            lookupFlag = true;
            debugReport.append("********** LookUp Issues **********\n\n\n").append(looksStringBuilderList.toString()).append("\n\n\n");
        } else {
            debugReport.append("********** LookUp Issues **********\n\n\n").append(looksStringBuilderList.toString()).append("All Fine With LookUp Files\n\n\n");
            looksStringBuilderList.append("All Fine With LookUp Files<br>\n");
            looksStringBuilderPdf.append("All Fine With LookUp Files\n");
        }
    }

    private void openProductionTextShow() {
        FragmentManager fm = getFragmentManager();
        ShowDebugReportFragment showDebugReportFragment = new ShowDebugReportFragment();
        showDebugReportFragment.setInstance(this);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(android.R.id.content, showDebugReportFragment).commitAllowingStateLoss();
    }

    private void writeToFile() {
        try {

            // The AppTestData folder is not created here; if it is absent, createNewFile throws
            // IOException and the catch skips writing. FileOutputStream truncates any earlier
            // report.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator
                    + "AppTestData" + File.separator + "debugReport.txt");


            if (!file.exists())
                file.createNewFile();

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // getBytes encodes with the platform default charset.
            fileOutputStream.write(debugReport.toString().getBytes());

            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void checkGuidelinesToc() {
        // Each array entry in guidelinesTOC.json describes one guideline, and every key read with
        // getInt or getString below has to be present: a missing key throws JSONException, and the
        // catch then stops checking the remaining entries.
        File file = new File(Constants.getJsonFilesPath((AppCompatActivity) getActivity())
                + "/guidelinesTOC.json");
        if (file.exists()) {
            String json = readFile(file);
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // An id of 0 or less counts as missing.
                    int guideLineId = jsonArray.getJSONObject(i).getInt("guidelineID");
                    if (guideLineId <= 0) {
                        stringBuilder.append("GuidelineId missing\n");
                    }
                    // subjectAreaID is read with optInt, so a missing key gives 0; it is only
                    // reported when the home screen has no subject area items.
                    int subjectAreaId = jsonArray.getJSONObject(i).optInt("subjectAreaID");
                    if (HomeScreenDatabaseHandler.getInstance(getActivity()).getHomeScreenSubjectAreaItems().size() == 0 && (subjectAreaId <= 0)) {
                        stringBuilder.append("SubjectAreaId missing\n");
                    }
                    if (jsonArray.getJSONObject(i).getString("guidelineName").equalsIgnoreCase("")) {
                        stringBuilder.append("GuidelineName missing\n");
                    }
                    if (jsonArray.getJSONObject(i).getString("guidelineLogName").equalsIgnoreCase("")) {
                        stringBuilder.append("GuidelineLogName missing\n");
                    }
                    if (jsonArray.getJSONObject(i).getString("guidelineAbbrName").equalsIgnoreCase("")) {
                        stringBuilder.append("GuidelineAbbrName missing\n");
                    }
                    if (jsonArray.getJSONObject(i).getString("cmsID").equalsIgnoreCase("")) {
                        stringBuilder.append("CmsId missing\n");
                    }
                    if (jsonArray.getJSONObject(i).getInt("positionOnHomeScreen") <= 0) {
                        stringBuilder.append("PositionOnHomeScreen missing or it is assinged with 0 or -1\n");
                    }
                    if (jsonArray.getJSONObject(i).getInt("positionOnTOC") <= 0) {
                        stringBuilder.append("PositionOnHomeToc missingor or it is assinged with 0 or -1\n");
                    }
                    if (jsonArray.getJSONObject(i).getString("iconName").equalsIgnoreCase("")) {
                        stringBuilder.append("IconName missing\n");
                    }
                    if (jsonArray.getJSONObject(i).getString("language").equalsIgnoreCase("")) {
                        stringBuilder.append("Language missing\n");
                    }
                    // Only guidelines with at least one issue are reported; i + 1 is the 1-based
                    // position in the file, so the third entry prints as "Guidleline 3". The issue
                    // lines go into debugReport without a heading.
                    if (!stringBuilder.toString().equalsIgnoreCase("")) {
                        guidelinesFlag = true;
                        debugReport.append(stringBuilder.toString()).append("\n\n");
                        guidelineStringList.append("<b><br><br>Guidleline ").append(i + 1).append(" (")
                                .append(jsonArray.getJSONObject(i).getString("guidelineName"))
                                .append(") have following issues...Please check it</b><br><br>")
                                .append("").append(stringBuilder).append("\n\n\n");
                        guidelineStringPdf.append("Guidleline ").append(i + 1).append(" (")
                                .append(jsonArray.getJSONObject(i).getString("guidelineName"))
                                .append(") have following issues...Please check it")
                                .append("\n").append(stringBuilder).append("\n\n\n");
                        if (!guidelinesFault.contains(guideLineId)) {
                            guidelinesFault.add(guideLineId);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!DynamicTocLoader.isGuidelineTocDeleted()) {
            guidelinesFlag = true;
            guidelineStringList.append("<b>").append(file.getAbsolutePath()).append(" is missing!!</b><br>");
            guidelineStringPdf.append(file.getAbsolutePath()).append(" is missing!!");
        }
        // "All Fine" is written when no issue set the flag or when the TOC is marked deleted.
        if (!guidelinesFlag || DynamicTocLoader.isGuidelineTocDeleted()) {
            guidelineStringList.append("All Fine with Guidelines toc<br>\n");
            guidelineStringPdf.append("All Fine with Guidelines toc\n");
        }
    }

    private void checkToolsFile() {
        // Collects each entry's numtree in file order and passes the list to checkToolsTocEntries;
        // a parse error or a missing numtree key prints the stack trace and leaves the tools
        // section without text.
        File file = new File(Constants.getJsonFilesPath((AppCompatActivity) getActivity())
                + "/Tools/tools.json");
        if (file.exists()) {
            String json = readFile(file);
            ArrayList<String> arrayList = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    arrayList.add(jsonArray.getJSONObject(i).getString("numtree"));
                }
                checkToolsTocEntries(arrayList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (DynamicTocLoader.isToolsFileDeleted()) {
            debugReport.append("********** Tools Issues  **********\n\n\n").append("All File with tools file\n\n\n");
            toolsStringList.append("All Fine with tools file<br>\n");
            toolsStringPdf.append("All Fine with tools file\n");
        } else {
            toolsFlag = true;
            toolsStringList.append("<b>").append(file.getAbsolutePath()).append(" is missing!!</b>");
            toolsStringPdf.append(file.getAbsolutePath()).append(" is missing!!");
        }
    }

    private void checkToolsTocEntries(ArrayList<String> arrayList) {

        String previousEntry = "1.0.0.0";
        for (int i = 0; i < arrayList.size(); i++) {
            String presentEntry;
            if (i == 0) {
                presentEntry = arrayList.get(i);
                if (!presentEntry.equalsIgnoreCase(previousEntry)) {
                    toolsMissingList.append(arrayList.get(i)).append("\n");
                    previousEntry = "1.0.0.0";
                    continue;

                }
            } else {

                presentEntry = arrayList.get(i);
                String previous = previousEntry.replace('.', '@');
                String present = presentEntry.replace('.', '@');
                String a[] = previous.split("@");
                String b[] = present.split("@");
                int val = Integer.parseInt(b[0]) - 1;
                String value = val + "";
                // a = b - 1 is the normal step, e.g. 3 then 4, and the current entry becomes the
                // new previous.
                if (a[0].equalsIgnoreCase(value)) {
                    previousEntry = arrayList.get(i);
                } else {
                    val = Integer.parseInt(b[0]) + 1;
                    value = val + "";
                    if (a[0].equalsIgnoreCase(value)) {
                        previousEntry = val + ".0.0.0";
                        toolsMissingList.append(previousEntry).append("\n\n");
                    } else {
                        val = Integer.parseInt(b[0]) - 2;
                        value = val + "";
                        if (a[0].equalsIgnoreCase(value)) {
                            val = val + 1;
                            value = val + ".0.0.0";
                            toolsMissingList.append(value).append("\n");
                            previousEntry = (val + 1) + ".0.0.0";
                        } else {
                            int difference = Integer.parseInt(a[0]) - Integer.parseInt(b[0]);

                            if (Math.abs(difference) >= 5) {
                                toolsMisPlacedList.append(arrayList.get(i));
                                previousEntry = (Integer.parseInt(a[0]) + 1) + ".0.0.0";
                            } else {
                                int start = Integer.parseInt(a[0]) + 1;
                                int end = Integer.parseInt(b[0]);
                                for (int u = start; u < end; u++) {
                                    toolsMissingList.append(u).append(".0.0.0\n");
                                }
                                previousEntry = Integer.parseInt(b[0]) + ".0.0.0";
                            }
                        }
                    }
                }

            }


        }
        Log.v("Tools Missing", toolsMissingList.toString());
        Log.v("Tools MisPlaced", toolsMisPlacedList.toString());

        // The missing and misplaced subsections are only added when non-empty; afterwards a
        // non-empty toolsStringList sets toolsFlag.
        if (!toolsMissingList.toString().equalsIgnoreCase("") || !toolsMisPlacedList.toString().equalsIgnoreCase("")) {
            if (!toolsMissingList.toString().equalsIgnoreCase("")) {
                toolsStringList.append("<br><b>Tools Missing:</b><br>\n").append(toolsMissingList.toString());
                toolsStringPdf.append("Tools Missing:\n").append(toolsMissingList.toString());

            }
            if (!toolsMisPlacedList.toString().equalsIgnoreCase("")) {
                toolsStringList.append("\n<br><b>Tools Misplaced:</b><br>\n").append(toolsMisPlacedList.toString());
                toolsStringPdf.append("\nTools Misplaced:\n").append(toolsMisPlacedList.toString());

            }
        }
        if (!toolsStringList.toString().equalsIgnoreCase("")) {
            debugReport.append("********** Tools Issues  **********\n\n\n")
                    .append(toolsStringList.toString()).append("\n\n\n");
            toolsFlag = true;


        } else {
            debugReport.append("********** Tools Issues  **********\n\n\n")
                    .append("All File with tools file\n\n\n");
            toolsStringList.append("All Fine with tools file<br>\n");
            toolsStringPdf.append("All Fine with tools file\n");

        }


    }

    private void checkSearchFiles() {
        // Runs two passes inside one try: idx.json entries are checked against their link targets,
        // then each downloaded guideline's gts_<id>.json pages are checked for an existing html
        // file that has the highlight script and stylesheet. Any exception that escapes the inner
        // try ends all remaining search checks, the summary sections included.
        try {
            String idxjson = "";
            File file = new File(Constants.getSearchFilesPath((AppCompatActivity) getActivity())
                    + File.separator + "idx.json");
            // A missing idx.json is recorded, and the checks go on with an empty index.
            if (!file.exists()) {
                searchStringList.append("<b>").append(file.getAbsolutePath())
                        .append(" is missing!!</b><br>\n\n");
                searchStringPdf.append(file.getAbsolutePath()).append(" is missing!!\n\n");
            }
            StringBuilder searchLinkstringBuilder = new StringBuilder();
            // readFile is still called for a missing file and returns null after printing the
            // stack trace; the ternary keeps that null away from the JSONArray constructor.
            idxjson = readFile(file);
            JSONArray idxArray = file.exists() ? new JSONArray(idxjson) : new JSONArray();
            String cmsId;
            String jumpto;
            for (int i = 0; i < idxArray.length(); i++) {
                // The CMS id is everything before the first underscore of jumpto, e.g. "123_intro"
                // gives "123"; a jumpto without an underscore makes substring throw and ends the
                // search checks.
                jumpto = idxArray.getJSONObject(i).getString("jumpto");
                cmsId = jumpto.substring(0, jumpto.indexOf("_"));
                // A leading underscore gives an empty CMS id, which is reported together with the
                // entry name.
                if (cmsId == null || cmsId.equals("")) {
                    searchLinkstringBuilder.append(idxArray.getJSONObject(i).getString("name"));
                    searchLinkstringBuilder.append(" -- Wrong or blank CMSID of refered html page (");
                    searchLinkstringBuilder.append(jumpto).append(") \n\n").append(" <br><br>");
                    continue;
                }
                // Interactive links point to <interactives path>/<jumpto>.html, with the whole
                // jumpto, prefix included, used as the file name.
                if (cmsId.equals("interactive")) {
                    File interactiveFile = new File(Constants.getInteractivesPath((AppCompatActivity) getActivity())
                            + File.separator + jumpto + ".html");
                    if (!interactiveFile.exists()) {
                        searchLinkstringBuilder.append(idxArray.getJSONObject(i).getString("name"));
                        searchLinkstringBuilder.append(" -- Html Page not exist on the path (");
                        searchLinkstringBuilder.append(interactiveFile.getPath());
                        searchLinkstringBuilder.append(")\n\n").append(" <br><br>");
                    }
                    continue;
                } else {
                    // Other links are resolved through the home screen database: an unknown CMS
                    // id, a guideline that is not downloaded, and a page absent from that
                    // guideline's TOC map are each reported with the entry name.
                    GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity())
                            .getGuidelineItemFromCMSID(cmsId);
                    if (guidelineItem == null) {
                        searchLinkstringBuilder.append(idxArray.getJSONObject(i).getString("name"));
                        searchLinkstringBuilder.append(" -- Wrong CMS id provided (");
                        searchLinkstringBuilder.append(jumpto).append(")  \n\n").append(" <br><br>");
                    } else if (!guidelineItem.isDownloaded()) {
                        searchLinkstringBuilder.append(idxArray.getJSONObject(i).getString("name"));
                        searchLinkstringBuilder.append(" -- Guideline yet not downloaded (");
                        searchLinkstringBuilder.append(jumpto).append(") \n\n").append(" <br><br>");


                    } else {
                        // The guideline's TOC is loaded into the shared TocBehavior before its
                        // html map is read, and is loaded again for every idx entry that names it.
                        TocBehavior.getInstance(getActivity()).loadDataToc(guidelineItem.guidelineID);
                        if (!TocBehavior.getInstance(getActivity()).getHtmlToNodeHashMap().containsKey(jumpto)) {
                            searchLinkstringBuilder.append(idxArray.getJSONObject(i).getString("name"));
                            searchLinkstringBuilder.append(" -- Html Page not exist on toc tree (");
                            searchLinkstringBuilder.append(jumpto).append(")  \n\n").append(" <br><br>");

                        }
                    }
                }
            }
            ArrayList<GuidelineItem> guidelineList = HomeScreenDatabaseHandler.getInstance(getActivity()).getAllDownloadedGuidelines();
            int guideLineId;
            JSONArray jsonArray;
            File file1;
            String string;
            File directoryPath;
            // Second pass: a missing gts file is reported and the guideline skipped, without
            // adding it to any fault list.
            for (int i = 0; i < guidelineList.size(); i++) {
                guideLineId = Integer.parseInt(guidelineList.get(i).getGuidelineID());
                StringBuilder nonEmptyBuilder = new StringBuilder();
                StringBuilder notFoundBuilder = new StringBuilder();
                file1 = new File(Constants.getSearchFilesPath((AppCompatActivity) getActivity())
                        + File.separator + "gts_" + guideLineId + ".json");
                directoryPath = new File(getActivity().getFilesDir().getPath() + File.separator
                        + AppInfoManager.getInstance(getActivity()).getCurrentLanguage() + "/Html/GL" + guideLineId + "/");
                if (!file1.exists()) {
                    searchStringList.append("<b>").append(file1.getAbsolutePath()).append(" is missing!!</b><br>\n");
                    searchStringPdf.append(file1.getAbsolutePath()).append(" is missing!!\n");

                    continue;
                }
                string = readFile(file1);
                jsonArray = new JSONArray(string);
                for (int s = 0; s < jsonArray.length(); s++) {
                    String htmlPage = jsonArray.getJSONObject(s).getString("page");
                    // file1 is reused for each page; pages are looked up as <files dir>/<current
                    // language>/Html/GL<id>/<page>.html.
                    file1 = new File(directoryPath + File.separator + htmlPage + ".html");
                    // A missing file is listed unless the page is the literal "null"; such a page
                    // goes on to Jsoup, and if null.html is absent the parse exception is caught
                    // and ignored.
                    if ((!file1.exists()) && !htmlPage.equalsIgnoreCase("null")) {
                        notFoundBuilder.append(htmlPage).append("<br>").append("\n");
                    } else {
                        try {
                            Document document = Jsoup.parse(file1, "UTF-8");
                            Elements scriptElements = document.getElementsByTag("script");
                            Elements link = document.getElementsByTag("link");
                            // ifValid turns false when a script has src HighlightSearch.js, and
                            // cssValid when a link has href HighLight.css; jsValid turns false
                            // when either stays true. E.g. a page with the script but no
                            // stylesheet link is listed. Matching is exact and case-sensitive, so
                            // js/HighlightSearch.js does not count.
                            boolean ifValid = true;
                            boolean jsValid = true;
                            boolean cssValid = true;
                            for (Element element : scriptElements) {
                                if (element.attr("src").equals("HighlightSearch.js")) {
                                    ifValid = false;
                                }
                            }

                            for (Element element : link) {
                                if (element.attr("href").equals("HighLight.css")) {
                                    cssValid = false;
                                }
                            }
                            if (ifValid || cssValid) {
                                jsValid = false;
                            }
                            if (!jsValid) {
                                nonEmptyBuilder.append(file1.getName()).append("<br>").append("\n");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                // Each kind of finding adds the guideline to both htmlFaultGuideline and
                // searchFaultGuideline.
                if (!notFoundBuilder.toString().equalsIgnoreCase("")) {
                    searchStringList.append("<b>")
                            .append("Guideline").append(guideLineId).append("(")
                            .append(guidelineList.get(i).getGuidelineName()).append(") ").append("Search File with missing links to html").append("</b>").append("<br>\n")
                            .append(notFoundBuilder)
                            .append("<br><br>\n\n");
                    searchStringPdf.append("Guideline").append(guideLineId).append("(")
                            .append(guidelineList.get(i).getGuidelineName()).append(") Search File with missing links to html")
                            .append("\n").append(notFoundBuilder)
                            .append("\n\n");
                    if (!htmlFaultGuideline.contains(guideLineId)) {
                        htmlFaultGuideline.add(guideLineId);
                    }
                    if (!searchFaultGuideline.contains(guideLineId)) {
                        searchFaultGuideline.add(guideLineId);
                    }
                }

                if (!nonEmptyBuilder.toString().equals("")) {
                    searchStringList.append("<b>")
                            .append("Guideline").append(guideLineId).append("(")
                            .append(guidelineList.get(i).getGuidelineName()).append(") ").append("Html page with missing highlight function and css").append("</b>").append("<br>\n")
                            .append(nonEmptyBuilder)
                            .append("<br><br>\n\n");
                    searchStringPdf.append("Guideline").append(guideLineId).append("(")
                            .append(guidelineList.get(i).getGuidelineName()).append(") Html page with missing highlight function " +
                            " and css").append("\n")
                            .append(nonEmptyBuilder).append("\n\n");

                    if (!htmlFaultGuideline.contains(guideLineId)) {
                        htmlFaultGuideline.add(guideLineId);
                    }
                    if (!searchFaultGuideline.contains(guideLineId)) {
                        searchFaultGuideline.add(guideLineId);
                    }
                }
            }

            // searchStringList holds the missing-file notes from both passes plus the page
            // findings; only when it is empty is "All Fine" added.
            if (!searchStringList.toString().equalsIgnoreCase("")) {

                searchFlag = true;
                debugReport.append("********** Search Issues **********\n\n\n").append(searchStringList.toString()).append("\n\n\n");
            } else {
                debugReport.append("********** Search Issues **********\n\n\n").append(searchStringList.toString()).append("All Fine With Search Files\n\n\n");
                searchStringList.append("<b>All Fine With Search Files</b><br>\n");
                searchStringPdf.append("All Fine With Search Files\n");

            }
            // Link findings from the first pass get their own section and their own flag.
            if (!searchLinkstringBuilder.toString().equals("")) {
                searchLinkingToHtmlList.append(searchLinkstringBuilder).append("\n");
            }
            if (!searchLinkingToHtmlList.toString().equalsIgnoreCase("")) {
                searchLinkingToHtmlFlag = true;
                debugReport.append("********** Search Linking to HTML  **********\n\n")
                        .append(searchLinkingToHtmlList).append("\n");


            } else {
                debugReport.append("********** Search Linking to HTML  **********\n\n").append("All fine with search file links to html\n");
                searchLinkingToHtmlList.append("<b>All Search files are correctly linked to html</b><br>\n");
                searchLinkingToHtmlPdf.append("All Search files are correctly linked to html\n");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkTocTree() {
        // For each downloaded guideline, reads <files
        // dir>/<language>/TOCJson/GL<id>/TocTree_<id>.json, checks the numtree order with
        // checkPossibility and lists htmlpage entries whose file is missing. With no downloads, a
        // note goes into the affected-numtree builders instead.
        ArrayList<GuidelineItem> guidelineList = HomeScreenDatabaseHandler.getInstance(getActivity()).getAllDownloadedGuidelines();
        int guideLineId;
        if (guidelineList.size() == 0) {
            stringBuilderTocTreeAffectedPdf.append("No Guideline Downloaded yet\n\n\n");
            stringBuilderTocTreeAffectedList.append("<b>No Guideline Downloaded yet<br><br><br></b>\n\n\n");
        }
        for (int i = 0; i < guidelineList.size(); i++) {
            guideLineId = Integer.parseInt(guidelineList.get(i).getGuidelineID());

            StringBuilder missingLinks = new StringBuilder();
            StringBuilder missingLinkNames = new StringBuilder();
            File tocJson = new File(getActivity().getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(getActivity())
                    .getCurrentLanguage() + "/TOCJson/GL" + guideLineId + "/TocTree_" + guideLineId + ".json");
            String json;
            if (tocJson.exists()) {
                json = readFile(tocJson);
            } else {
                // A missing TOC tree only marks the guideline in guidelinesFault; no text is
                // written for it and checkPossibility is skipped.
                if (!guidelinesFault.contains(guideLineId)) {
                    guidelinesFault.add(guideLineId);
                }
                continue;
            }
            try {
                File directoryPath = new File(getActivity().getFilesDir().getPath() + File.separator
                        + AppInfoManager.getInstance(getActivity()).getCurrentLanguage() + "/Html/GL" + guideLineId + "/");
                JSONArray jsonArray = new JSONArray(json);
                ArrayList<String> numTreeList = new ArrayList<>();
                // Every entry needs numtree and htmlpage keys; a JSONException skips
                // checkPossibility for this guideline, but pages already found missing are still
                // reported below.
                for (int s = 0; s < jsonArray.length(); s++) {
                    numTreeList.add(jsonArray.getJSONObject(s).getString("numtree"));
                    String htmlPage = jsonArray.getJSONObject(s).getString("htmlpage");
                    tocJson = new File(directoryPath + File.separator + htmlPage + ".html");
                    // As with search pages, a missing file counts unless the name is the literal
                    // "null"; names go to missingLinks with newlines for the plain-text builder
                    // and to missingLinkNames with <br> for the screen.
                    if ((!tocJson.exists()) && !htmlPage.equalsIgnoreCase("null")) {
                        missingLinks.append(htmlPage).append("\n");
                        missingLinkNames.append(htmlPage).append("<br>");
                    }
                }
                checkPossibility(numTreeList, guideLineId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!missingLinks.toString().equalsIgnoreCase("")) {
                tocTreeMissLinksList.append("<b>")
                        .append("Guideline").append(guideLineId).append("(")
                        .append(guidelineList.get(i).getGuidelineName()).append(") ")
                        .append("tocTree with missing links to html")
                        .append("</b>").append("<br>\n").append(missingLinkNames).append("<br><br>\n\n");
                tocTreeMissLinksPdf.append("Guideline").append(guideLineId).append("(")
                        .append(guidelineList.get(i).getGuidelineName()).append(") ")
                        .append("tocTree with missing links to html")
                        .append("\n").append(missingLinks).append("\n\n");
                if (!htmlFaultGuideline.contains(guideLineId)) {
                    htmlFaultGuideline.add(guideLineId);
                }
            }
        }
        if (!tocTreeMissLinksList.toString().equalsIgnoreCase("")) {
            tocTreeMissLinksFlag = true;
            debugReport.append("********** TocTree Issues  **********\n\n")
                    .append(tocTreeMissLinksList).append("\n");
        } else {
            debugReport.append("********** TocTree Issues  **********\n\n")
                    .append("All fine with toctree links to html");
            tocTreeMissLinksList.append("All toctree files are correctly linked to html<br>\n");
            tocTreeMissLinksPdf.append("All toctree files are correctly linked to html\n");
        }
    }

    /**
     * Checks that a guideline's numtrees, four dot-separated integers each, follow one another in
     * order. Each entry is compared with previousEntry and lands in checkBuilder when it is a
     * valid next step, or in affectedBuilder otherwise. After an affected entry, previousEntry is
     * set to a value derived from the current entry rather than to the entry itself.
     */
    private void checkPossibility(ArrayList<String> arrayList, int guideLineId) {
        String previousEntry = "1.0.0.0";
        StringBuilder affectedBuilder = new StringBuilder();
        StringBuilder checkBuilder = new StringBuilder();
        // Every output line below uses guidelineItem's name, so this id has to be known to the
        // database.
        GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(guideLineId + "");
        if (firstTime) {
            debugReport.append("********** Toc Tree *********\n\n");
            firstTime = false;
        }
        String presentEntry;
        for (int i = 0; i < arrayList.size(); i++) {
            if (i == 0) {
                presentEntry = arrayList.get(i);

                if (!presentEntry.equalsIgnoreCase(previousEntry)) {
                    affectedBuilder.append(arrayList.get(i)).append("\n");
                    previousEntry = "1.0.0.0";
                } else {
                    checkBuilder.append(arrayList.get(i)).append("\n");
                    previousEntry = "1.0.0.0";
                }

            } else {

                presentEntry = arrayList.get(i);

                // Dots become @ before split because split takes a regular expression, in which
                // "." matches any character. Each entry has to have four integer parts or parseInt
                // or index 3 throws, and parts are compared as strings, so "01" and "1" differ.
                String previous = previousEntry.replace('.', '@');
                String present = presentEntry.replace('.', '@');
                String previousValue[] = previous.split("@");
                String presentValue[] = present.split("@");
                String value;

                int frontMost = Integer.parseInt(presentValue[0]);
                int middleNumber = Integer.parseInt(presentValue[1]);
                int numberAfterNext = Integer.parseInt(presentValue[2]);
                int numberLastest = Integer.parseInt(presentValue[3]);

                if (previousValue[0].equalsIgnoreCase(presentValue[0])) {

                    if (previousValue[1].equalsIgnoreCase(presentValue[1])) {
                        if (previousValue[2].equalsIgnoreCase(presentValue[2])) {
                            value = numberLastest - 1 + "";
                            if (previousValue[3].equalsIgnoreCase(value) && numberAfterNext != 0) {
                                checkBuilder.append(presentEntry).append("\n");
                                previousEntry = arrayList.get(i);
                            } else {
                                affectedBuilder.append(presentEntry).append("\n");
                                previousEntry = presentValue[0] + "." + presentValue[1] + "." + presentValue[2] + "." + (numberLastest - 1);
                            }

                        } else {
                            value = numberAfterNext - 1 + "";
                            if (previousValue[2].equalsIgnoreCase(value) && middleNumber != 0) {
                                if (presentValue[3].equalsIgnoreCase("0")) {
                                    checkBuilder.append(presentEntry).append("\n");
                                    previousEntry = arrayList.get(i);
                                } else {
                                    affectedBuilder.append(presentEntry).append("\n");
                                    previousEntry = presentValue[0] + "." + presentValue[1] + "." + presentValue[2] + "." + "0";
                                }
                            } else {
                                affectedBuilder.append(presentEntry).append("\n");
                                previousEntry = presentValue[0] + "." + presentValue[1] + "." + (numberAfterNext - 1) + "." + "0";
                            }
                        }
                    } else {
                        value = middleNumber - 1 + "";
                        if (previousValue[1].equalsIgnoreCase(value)) {
                            if (presentValue[2].equalsIgnoreCase("0") && presentValue[3].equalsIgnoreCase("0")) {
                                checkBuilder.append(presentEntry).append("\n");
                                previousEntry = arrayList.get(i);
                            } else {
                                affectedBuilder.append(presentEntry).append("\n");
                                previousEntry = presentValue[0] + "." + presentValue[1] + "." + "0" + "." + "0";
                            }
                        } else {
                            affectedBuilder.append(presentEntry).append("\n");
                            previousEntry = presentValue[0] + "." + (middleNumber + 1) + "." + "." + "0" + "." + "0";
                        }
                    }
                } else {

                    value = frontMost - 1 + "";
                    if (previousValue[0].equalsIgnoreCase(value)) {
                        if (presentValue[1].equalsIgnoreCase("0") && presentValue[2].equalsIgnoreCase("0")
                                && presentValue[3].equalsIgnoreCase("0")) {
                            checkBuilder.append(presentEntry).append("\n");
                            previousEntry = arrayList.get(i);
                        } else {
                            affectedBuilder.append(presentEntry).append("\n");
                            previousEntry = presentValue[0] + ".0.0.0";
                        }
                    } else {
                        affectedBuilder.append(presentEntry).append("\n");
                        previousEntry = (frontMost - 1) + "." + "0" + ".0" + "." + "0";
                    }
                }
            }
        }

        Log.v("Value Affected", affectedBuilder.toString());
        Log.v("Value Checked", checkBuilder.toString());

        // Any affected entry sets tocTreeFlag; checkBuilder only goes to logcat.
        if (!affectedBuilder.toString().equalsIgnoreCase("")) {
            tocTreeFlag = true;
            debugReport.append("Guideline").append(guideLineId).append(" ( ").append(guidelineItem.getGuidelineName()).append(") :")
                    .append("\n\n").append("Affected Numtree\n")
                    .append(affectedBuilder)
                    .append("\n\n");
            stringBuilderTocTreeAffectedList.append("<b>Guideline").append(guideLineId).append(" ( ").append(guidelineItem.getGuidelineName()).append(") :</b>")
                    .append("<br><br>\n\n")
                    .append("Affected Numtree<br>\n")
                    .append(affectedBuilder)
                    .append("<br><br>\n\n");
            stringBuilderTocTreeAffectedPdf.append("Guideline ( ").append(guidelineItem.getGuidelineName()).append(") :")
                    .append("\n\n").append("Affected Numtree\n")
                    .append(affectedBuilder)
                    .append("\n\n");
        } else {
            debugReport.append("Guideline ( ").append(guidelineItem.getGuidelineName()).append(") :").append(":\n All Fine with tocTree numtree\n\n\n");
            stringBuilderTocTreeAffectedPdf.append("Guideline").append(guideLineId).append(" ( ").append(guidelineItem.getGuidelineName()).append(") :").append("\n All Fine with tocTree numtree\n\n\n");
            stringBuilderTocTreeAffectedList.append("<b>Guideline").append(guideLineId).append(" ( ").append(guidelineItem.getGuidelineName()).append(") :</b>").append("<br>\n All Fine with tocTree numtree<br><br><br>\n\n\n");
        }
    }


    /**
     * Rebuilds tools.json with consecutive ids and writes the result to AppTestData/newTools.json
     * on external storage, leaving tools.json as it is. The entries are sorted by id first and
     * then walked with toolsId as the expected id minus one and tools as the index of the next
     * unused source entry.
     */
    private void resetToolsFile() {

        try {
            File file = new File(Constants.getJsonFilesPath((AppCompatActivity) getActivity())
                    + "/Tools/tools.json");

            String toolsJson = "";

            JSONArray jsonArray1 = null;
            // Without tools.json the array stays null and sortTools throws when it reads the
            // length; the catch below absorbs that, so no file is written and no toast appears.
            if (file.exists()) {
                toolsJson = readFile(file);
                jsonArray1 = new JSONArray(toolsJson);
            }
            jsonArray1 = sortTools(jsonArray1);
            JSONArray jsonArray = new JSONArray();
            int toolsId = 0;
            int tools = 0;
            int size = jsonArray1.length();

            // size grows by one for each inserted dummy so every source entry is still reached.
            // E.g. ids 1, 2, 4: 1 and 2 are copied, id 3 becomes a dummy, then 4 is copied, giving
            // four entries. An entry whose id is at most the expected one takes that slot, so ids
            // 1, 1 become 1 and 2.
            for (int i = 0; i < size; i++, toolsId++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(tools);
                JSONObject jsonObject1 = new JSONObject();
                // Copied entries take the new id as their id, numtree, positions and guidelineID;
                // every key read here has to exist or getString throws and the whole reset stops.
                if (jsonObject.getInt("id") <= toolsId + 1) {
                    jsonObject1.put("id", toolsId + 1);
                    jsonObject1.put("numtree", (toolsId + 1) + ".0.0.0");
                    jsonObject1.put("nametree", jsonObject.getString("nametree"));
                    jsonObject1.put("htmlpage", jsonObject.getString("htmlpage"));
                    jsonObject1.put("positionOnTOC", toolsId + 1);
                    jsonObject1.put("positionOnHomescreen", toolsId + 1);
                    jsonObject1.put("guidelineID", toolsId + 1);
                    jsonObject1.put("interactiveTypeIcon", jsonObject.getString("interactiveTypeIcon"));
                    jsonObject1.put("iconName", jsonObject.getString("iconName"));
                    jsonObject1.put("emailContent", jsonObject.getString("emailContent"));
                    jsonObject1.put("isBlocked", jsonObject.getString("isBlocked"));
                    jsonObject1.put("isDeleted", jsonObject.getString("isDeleted"));
                    jsonObject1.put("haspdf", jsonObject.getString("haspdf"));
                    jsonObject1.put("isDownloaded", jsonObject.getString("isDownloaded"));
                    jsonObject1.put("isIslandView", jsonObject.getString("isIslandView"));
                    jsonObject1.put("isFree", jsonObject.getString("isFree"));
                    jsonObject1.put("interactiveType", jsonObject.getString("interactiveType"));
                    jsonObject1.put("googleAnalyticsName", jsonObject.getString("googleAnalyticsName"));
                    tools++;
                } else {
                    // Dummy entries fill a gap and are written as blocked and deleted, with
                    // "Dummy" text and false or empty values elsewhere.
                    jsonObject1.put("id", toolsId + 1);
                    jsonObject1.put("numtree", (toolsId + 1) + ".0.0.0");
                    jsonObject1.put("nametree", "Dummy");
                    jsonObject1.put("htmlpage", "Dummy");
                    jsonObject1.put("positionOnTOC", toolsId + 1);
                    jsonObject1.put("positionOnHomescreen", toolsId + 1);
                    jsonObject1.put("guidelineID", toolsId + 1);
                    jsonObject1.put("interactiveTypeIcon", "dummy");
                    jsonObject1.put("iconName", "Dummy");
                    jsonObject1.put("emailContent", "Dummy");
                    jsonObject1.put("isBlocked", true);
                    jsonObject1.put("isDeleted", true);
                    jsonObject1.put("haspdf", false);
                    jsonObject1.put("isDownloaded", false);
                    jsonObject1.put("isIslandView", false);
                    jsonObject1.put("isFree", false);
                    jsonObject1.put("interactiveType", "");
                    jsonObject1.put("googleAnalyticsName", "");
                    size = size + 1;
                }
                jsonArray.put(jsonObject1);


            }
            // Same AppTestData folder as the debug report, which is not created here either.
            File newTools = new File(Environment.getExternalStorageDirectory() + File.separator
                    + "AppTestData" + File.separator + "newTools.json");


            if (!newTools.exists())
                newTools.createNewFile();

            FileOutputStream fileOutputStream = new FileOutputStream(newTools);
            fileOutputStream.write(jsonArray.toString().getBytes());

            // This method runs from the snackbar action on the main thread, so the toast can be
            // shown directly.
            Toast.makeText(getActivity(), "File Generated with new Tools json", Toast.LENGTH_SHORT).show();

            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point for the tools reset: shows an indefinite snackbar whose Reset action
     * calls resetToolsFile. It needs this fragment's view and reuses the snackbar field that
     * changeBasePathForSession also assigns.
     */
    public void askForResetTools() {
        snackbar = Snackbar
                .make(getView(), "", Snackbar.LENGTH_INDEFINITE);

        snackbar.setText("Want to Reset Tools File?");
        snackbar.setAction("Reset", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetToolsFile();
            }
        });
        snackbar.show();
    }

    /**
     * Returns the objects in ascending id order. Each object goes into its own one-entry
     * SparseArray keyed by its id; the ids are sorted, and for each sorted id the last original
     * index with that id supplies the object, so two entries with id 2 both yield the later one. A
     * JSONException can only arise in the first loop and leaves the result empty.
     */
    private JSONArray sortTools(JSONArray jsonArray) {
        ArrayList<SparseArray> list = new ArrayList<>();
        JSONArray array = new JSONArray();
        int array1[] = new int[jsonArray.length()];
        int array2[] = new int[jsonArray.length()];
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                SparseArray<JSONObject> sparseArray = new SparseArray();
                sparseArray.put(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i));
                list.add(sparseArray);
                array1[i] = jsonArray.getJSONObject(i).getInt("id");
                array2[i] = jsonArray.getJSONObject(i).getInt("id");
            }
            Arrays.sort(array1);
            for (int i = 0; i < array1.length; i++) {
                int value = array1[i];
                int index = 0;
                for (int j = 0; j < array2.length; j++) {
                    if (value == array2[j]) {
                        index = j;
                    }
                }
                SparseArray<JSONObject> sparseArray = list.get(index);
                array.put(sparseArray.get(value));
            }
        } catch (JSONException e) {
        }
        return array;
    }

    private void doImageAnalysing() {

        // The static module names and missing-image texts in MainActivity are paired by index, so
        // modulesImageMissing needs an entry for every module. Any listed module makes the section
        // non-empty and sets imageFlag, whatever its text holds; newlines become <br> in the
        // on-screen version.
        if (MainActivity.modulesArrayList != null) {
            for (int i = 0; i < MainActivity.modulesArrayList.size(); i++) {
                String moduleName = "### " + MainActivity.modulesArrayList.get(i) + " ###\n";
                imageAnalysisBuidlerPdf.append(moduleName);

                imageAnalysisBuidlerPdf.append(MainActivity.modulesImageMissing.get(i)).append("\n\n\n");
                moduleName = MainActivity.modulesArrayList.get(i) + " \n";
                imageAnalysisBuidlerList.append("<b>").append(moduleName).append("</b><br>");
                moduleName = "" + MainActivity.modulesImageMissing.get(i).replace("\n", "<br>");
                imageAnalysisBuidlerList.append(moduleName).append("<br><br>\n\n\n");


            }
        }
        if (!imageAnalysisBuidlerList.toString().equalsIgnoreCase("")) {
            imageFlag = true;
            debugReport.append("********** Missing Images  **********\n\n\n").append(imageAnalysisBuidlerList.toString());
        } else {
            debugReport.append("********** Missing Images  **********\n\n\n").append("All Fine with images\n");
            imageAnalysisBuidlerList.append("All Fine with images<br>\n");
            imageAnalysisBuidlerPdf.append("All Fine with images\n");
        }

    }

    /**
     * Shows the coming-soon message with an OK button through MessageAlertDialog and commits the
     * transaction it was given.
     */
    private void showComingSoonPopUp() {
        MessageAlertDialog alertDialog = new MessageAlertDialog();
        alertDialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
        alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        alertDialog.show(transaction, "", true);
        transaction.commit();
    }


    /**
     * Null before the first doDebug run and again once a run has finished.
     */
    public StringBuilder getDebugReport() {
        return debugReport;
    }

    /**
     * The section getters return the marked-up builders, which are null until the first doDebug
     * run creates them.
     */
    public StringBuilder getLookUpStringBuilder() {
        return looksStringBuilderList;
    }

    public StringBuilder getGuidelineStringList() {
        return guidelineStringList;
    }

    public StringBuilder getToolsStringList() {
        return toolsStringList;
    }

    public StringBuilder getSearchStringList() {
        return searchStringList;
    }

    public StringBuilder getTocTreeAffected() {
        return stringBuilderTocTreeAffectedList;
    }

    public StringBuilder getImageAnalysisBuilder() {
        return imageAnalysisBuidlerList;
    }

    public StringBuilder getCriticalStringBuilder() {
        return criticalStringBuidlerList;
    }

    public StringBuilder getTocTreeMissLinksList() {
        return tocTreeMissLinksList;
    }

    public boolean isTocTreeMissLinksFlag() {
        return tocTreeMissLinksFlag;
    }

    public boolean isLookupFlag() {
        return lookupFlag;
    }

    public boolean isSearchFlag() {
        return searchFlag;
    }

    public boolean isToolsFlag() {
        return toolsFlag;
    }

    public boolean isGuidelinesFlag() {
        return guidelinesFlag;
    }

    public boolean isImageFlag() {
        return imageFlag;
    }

    public boolean isTocTreeFlag() {
        return tocTreeFlag;
    }

    public StringBuilder getSearchLinkingToHtmlList() {
        return searchLinkingToHtmlList;
    }

    public boolean isSearchLinkingToHtmlFlag() {
        return searchLinkingToHtmlFlag;
    }

    /**
     * The fault lists hold guideline ids as integers, each at most once.
     */
    public ArrayList<Integer> getHtmlFaultGuideline() {
        return htmlFaultGuideline;
    }

    public ArrayList<Integer> getSearchFaultGuideline() {
        return searchFaultGuideline;
    }

    public ArrayList<Integer> getGuidelinesFault() {
        return guidelinesFault;
    }

    /**
     * True if any of the eight section flags is set; the critical information section has no flag.
     */
    public boolean isErrorOccured() {

        return tocTreeMissLinksFlag || lookupFlag || searchFlag || toolsFlag || guidelinesFlag || imageFlag
                || tocTreeFlag ||  searchLinkingToHtmlFlag;
    }

    /**
     * One-method callback that carries a single boolean result.
     */
    public interface DebugDataPassingInterface {
        public void transferData(boolean result);
    }


}
