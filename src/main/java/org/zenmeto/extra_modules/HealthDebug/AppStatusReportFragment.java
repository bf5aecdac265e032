/*
 * Builds a status report of the running app and shows it as a list. onCreateView inflates the
 * debug layout, fills statusRows through prepareStatus and hands that list to an ArrayAdapter. The
 * email button later reads the same statusRows, so the rows are built once per view creation and
 * reused for the mail. The guideline row packs every downloaded guideline into one string with
 * line breaks: the list shows it as one multi-line row, and the mail turns the breaks into HTML
 * breaks. Cancel removes the fragment.
 */
package org.zenmeto.extra_modules.HealthDebug;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.GeneralInformation;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.email_handler.MailManager;

/**
 * App status report of the debug screen: the app's version and build, the state kept between
 * launches (language, first open, update, data extraction, licence, open count) and the
 * downloaded guidelines with their last update, one row each; the email button mails the rows.
 */
public class AppStatusReportFragment extends Fragment {
    /**
     * Rows in display order. Null until onCreateView runs prepareStatus, and replaced by a new
     * list each time the view is created.
     */
    private ArrayList<String> statusRows;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debug_screen_content, container, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtHeader);
        ListView listView = (ListView) view.findViewById(R.id.simpleList);
        Button btnCancel = (Button) view.findViewById(R.id.cancelButton);
        Button btnEmail = (Button) view.findViewById(R.id.emailButton);

        txtTitle.setText("App Status Report");
        // Must run before the adapter is created, because the adapter is given the statusRows list
        // itself, which is null until prepareStatus assigns it.
        prepareStatus();
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, statusRows));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });
        return view;
    }

    /**
     * Reads every value through the getInstance accessors at call time, so each new view shows the
     * state at that moment.
     */
    private void prepareStatus() {
        statusRows = new ArrayList<>();
        GeneralInformation generalInformation = AppCommonUI.getInstance(getActivity()).getGeneralInformation();
        AppInfoManager appInfoManager = AppInfoManager.getInstance(getActivity());

        statusRows.add("App Name: " + generalInformation.getAppName());
        statusRows.add("App Version: " + generalInformation.getAppVersion());
        statusRows.add("Build Number: " + generalInformation.getBuild());
        statusRows.add("Current Language: " + appInfoManager.getCurrentLanguage());
        statusRows.add("First Open: " + appInfoManager.getFirstOpenStatus());
        statusRows.add("App Updated: " + appInfoManager.hasAppUpdated() + " (previous version code " + appInfoManager.getPreviousAppVesionCode() + ")");
        statusRows.add("Modular Build Update Number: " + appInfoManager.getModularBuildUpdateNumber());
        statusRows.add("Data Extracted: " + appInfoManager.isDataExtracted());
        statusRows.add("License Agreed: " + appInfoManager.isLicenseAgreed());
        statusRows.add("App Open Count: " + appInfoManager.getAppOpenCount());

        ArrayList<GuidelineItem> guidelines = HomeScreenDatabaseHandler.getInstance(getActivity()).getAllDownloadedGuidelines();
        // With no downloaded guidelines the row is only the count, "Downloaded Guidelines: 0".
        // With two, it gets two more lines of the form "GL7 Name (last update ...)".
        StringBuilder downloaded = new StringBuilder("Downloaded Guidelines: " + guidelines.size());
        for (GuidelineItem guidelineItem : guidelines) {
            downloaded.append("\nGL").append(guidelineItem.getGuidelineID()).append(" ").append(guidelineItem.getGuidelineName())
                    .append(" (last update ").append(guidelineItem.getLastUpdatedAt()).append(")");
        }
        statusRows.add(downloaded.toString());
    }

    private void sendEmail() {
        StringBuilder body = new StringBuilder();
        for (String row : statusRows) {
            // Line breaks inside the guideline row become <br>, and each row ends with one, so the
            // rows "a", "b" and "c" give "a<br>b<br>c<br>".
            body.append(row.replace("\n", "<br>")).append("<br>");
        }
        new MailManager(getActivity()).sendMail(new String[]{"debug.reports@devteam.example"}, null,
                AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName() + " App Status Report",
                body.toString(), null);
    }

    /**
     * Removes this fragment in its own transaction. commit schedules the removal rather than
     * running it at once.
     */
    private void close() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
