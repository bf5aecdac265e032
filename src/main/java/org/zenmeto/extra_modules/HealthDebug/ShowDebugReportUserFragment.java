/*
 * Shows a health report built from the results held by a DebugFragment. From this screen the user
 * can email the report PDF and the database file, or close the screen. onCreateView inflates the
 * layout, creates the row and flag lists, gets the database handler, and then calls prepareData to
 * fill both lists. It then hands both lists to a SimpleListAdapter, which reads them by position.
 * prepareData produces five text rows, each paired with one boolean flag, where true marks that
 * area as passing.
 */
package org.zenmeto.extra_modules.HealthDebug;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

public class ShowDebugReportUserFragment extends Fragment {
    private Button cancelButton, emailButton;

    ListView debugUserList;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    /**
     * Row texts in display order; SimpleListAdapter holds this same list object, so its size sets
     * how many rows appear.
     */
    private ArrayList<String> issuesList;
    private DebugFragment debugFragment;
    /**
     * One flag per row of issuesList at the same index; true draws the check icon and false draws
     * the cancel icon.
     */
    private ArrayList<Boolean> issuesStatusFlags;
    private SimpleListAdapter simpleListAdapter;

    /**
     * Must be called before the fragment's view is created; without it the list is empty, and
     * sendEmail reads debugFragment without a null check.
     */
    public void setInstance(DebugFragment debugFragment) {
        this.debugFragment = debugFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.debug_screen_for_user, container, false);

        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        emailButton = (Button) rootView.findViewById(R.id.emailButton);

        debugUserList = (ListView) rootView.findViewById(R.id.debugUserList);
        // Both lists are created fresh on every view creation, so the add(index, ...) calls at the
        // end of prepareData always start from index 0 on an empty list.
        issuesList = new ArrayList<String>();
        issuesStatusFlags = new ArrayList<Boolean>();

        // The handler must be set before prepareData runs, because prepareData uses it to turn
        // guideline ids into names.
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
        prepareData();

        // The adapter receives the very lists prepareData just filled, so it needs no copy or
        // refresh.
        simpleListAdapter = new SimpleListAdapter(issuesList, getActivity(), issuesStatusFlags);

        debugUserList.startLayoutAnimation();

        debugUserList.setAdapter(simpleListAdapter);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

        return rootView;
    }

    private void sendEmail() {

        // Both attachments are expected in the backup directory; Uri.fromFile builds file Uris
        // whether or not the files exist.
        File file = new File(Constants.getBackupPath() + File.separator + debugFragment.PDF_NAME);
        File file2 = new File(Constants.getBackupPath() + File.separator + "ModularDatabase.sqlite");

        ArrayList<Uri> uris = new ArrayList<Uri>();

        //convert from paths to Android friendly Parcelable Uri's
        uris.add(Uri.fromFile(file));
        uris.add(Uri.fromFile(file2));


        // Any exception while building or starting the intent, such as no installed app handling
        // ACTION_SEND_MULTIPLE, ends in the short toast instead of a crash.
        try {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("text/plain"); //plain text message

            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"debug.reports@devteam.example"}); //destination email address
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName() + " Debug Report"); //email subject
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "body demo"); //email body

            // ACTION_SEND_MULTIPLE takes EXTRA_STREAM as an ArrayList of Uris, which is why both
            // files were gathered into one list.
            emailIntent.putExtra(Intent.EXTRA_STREAM, uris);

            // let the receiving app read the attached files
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(emailIntent); //send the email!
        } catch (Exception e) {
            Toast.makeText(getActivity(), "unable to attach", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Removes this fragment in a transaction; commit schedules the removal rather than applying it
     * at once.
     */
    private void close() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    // builds the rows of the report and the matching ok/fault flag per row
    private void prepareData() {
        // With no DebugFragment set, both lists stay empty and the adapter shows no rows.
        if (debugFragment == null)
            return;

        // Row 0: each faulty id is turned into a string for the name lookup, and each name goes on
        // its own line. For example, ids 3 and 7 give the heading, then the name of guideline 3, a
        // newline, the name of guideline 7 and a newline.
        if (debugFragment.getHtmlFaultGuideline().size() > 0) {
            //list the guidelines whose HTML has issues
            ArrayList<Integer> faultyGuidelines = debugFragment.getHtmlFaultGuideline();
            StringBuilder guidelinesHeading = new StringBuilder();
            for (int i = 0; i < debugFragment.getHtmlFaultGuideline().size(); i++) {
                String guidelineName = homeScreenDatabaseHandler.getGuidelineName(faultyGuidelines.get(i) + "");
                guidelinesHeading.append(guidelineName);
                guidelinesHeading.append("\n");
            }
            issuesList.add("Html have issues in following Guidelines:\n" + guidelinesHeading.toString());

        } else
            issuesList.add("All Fine with HTML..");

        /*--- Tools ---*/



        issuesList.add("Tools");


        // Row 2 follows the same pattern for the ids from getSearchFaultGuideline.
        if (debugFragment.getSearchFaultGuideline().size() > 0) {
            //list the guidelines whose search has issues
            ArrayList<Integer> faultyGuidelines = debugFragment.getSearchFaultGuideline();
            StringBuilder guidelinesHeading = new StringBuilder();
            for (int i = 0; i < debugFragment.getSearchFaultGuideline().size(); i++) {
                String guidelineName = homeScreenDatabaseHandler.getGuidelineName(faultyGuidelines.get(i) + "");
                guidelinesHeading.append(guidelineName);
                guidelinesHeading.append("\n");
            }

            issuesList.add("Search have issues in following Guidelines:\n" + guidelinesHeading.toString());

        } else issuesList.add("All Fine with Search");


        // Row 3 follows the same pattern for the ids from getGuidelinesFault.
        if (debugFragment.getGuidelinesFault().size() > 0) {
            //list the guidelines that have issues
            ArrayList<Integer> faultyGuidelines = debugFragment.getGuidelinesFault();
            StringBuilder guidelinesHeading = new StringBuilder();
            for (int i = 0; i < debugFragment.getGuidelinesFault().size(); i++) {
                String guidelineName = homeScreenDatabaseHandler.getGuidelineName(faultyGuidelines.get(i) + "");
                guidelinesHeading.append(guidelineName);
                guidelinesHeading.append("\n");
            }


            issuesList.add("Guidelines have issues in following :\n" + guidelinesHeading.toString());

        } else
            issuesList.add("All Fine with HTML..");

        /*--- Images ---*/

        issuesList.add("Image");


        // Flags go in at explicit indexes 0 to 4, pairing by index with the five rows added above.
        // Each flag is true only when every fault flag it combines is false; for example, flag 0
        // turns false if either the search-linking-to-HTML flag or the TOC-tree-miss-links flag is
        // set.
        issuesStatusFlags.add(0, (!debugFragment.isSearchLinkingToHtmlFlag() && !debugFragment.isTocTreeMissLinksFlag()));
        issuesStatusFlags.add(1, !debugFragment.isToolsFlag());
        issuesStatusFlags.add(2, !debugFragment.isSearchLinkingToHtmlFlag() && !debugFragment.isSearchFlag());
        issuesStatusFlags.add(3, !debugFragment.isGuidelinesFlag() && !debugFragment.isTocTreeFlag() && !debugFragment.isLookupFlag());
        issuesStatusFlags.add(4, !debugFragment.isImageFlag());

    }
}
