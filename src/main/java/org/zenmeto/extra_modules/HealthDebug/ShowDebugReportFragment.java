/*
 * Turns the findings a DebugFragment has collected into a list of HTML sections and lets them be
 * mailed. setInstance stores the DebugFragment. onCreateView then calls prepareSections to read
 * nine of its results into sections, and parses each section into styled text for an ArrayAdapter.
 * The email button joins the same raw HTML strings into the mail body and adds the report file
 * from external storage when that file exists. Cancel removes the fragment.
 */
package org.zenmeto.extra_modules.HealthDebug;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.email_handler.MailManager;

/**
 * Debug report for the production team: one row per checked area (TOC trees, lookup, search,
 * search links, tools, guidelines TOC, images, critical information) with the findings of
 * DebugFragment, and an email button that sends them with the report file written by the check.
 */
public class ShowDebugReportFragment extends Fragment {
    /**
     * Source of every section. When it is null, the report shows no rows and the mail body is
     * empty.
     */
    private DebugFragment debugFragment;
    /**
     * Raw HTML strings, one per checked area. Rebuilt on every view creation and reused unparsed
     * by sendEmail.
     */
    private ArrayList<String> sections;

    /**
     * Must be called before the fragment's view is created; the sections are read from it.
     */
    public void setInstance(DebugFragment debugFragment) {
        this.debugFragment = debugFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debug_screen_content, container, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtHeader);
        ListView listView = (ListView) view.findViewById(R.id.simpleList);
        Button btnCancel = (Button) view.findViewById(R.id.cancelButton);
        Button btnEmail = (Button) view.findViewById(R.id.emailButton);

        txtTitle.setText("Debug Report");
        // Must come before the loop below, which reads sections. The list is null until
        // prepareSections assigns it.
        prepareSections();

        // The sections hold HTML markup, shown as styled text.
        ArrayList<CharSequence> rows = new ArrayList<>();
        for (String section : sections) {
            // Html.FROM_HTML_MODE_LEGACY and the two-argument fromHtml exist only from API 24 (N),
            // so older devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                rows.add(Html.fromHtml(section, Html.FROM_HTML_MODE_LEGACY));
            else
                rows.add(Html.fromHtml(section));
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));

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
     * Each section is a bold heading and a break, followed by the value of one DebugFragment
     * getter turned to text by string concatenation, so a null value shows as "null".
     */
    private void prepareSections() {
        sections = new ArrayList<>();
        if (debugFragment == null)
            return;
        sections.add("<b>********** Toc Tree **********</b><br>" + debugFragment.getTocTreeAffected());
        sections.add("<b>********** Toc Tree Links **********</b><br>" + debugFragment.getTocTreeMissLinksList());
        sections.add("<b>********** LookUp Issues **********</b><br>" + debugFragment.getLookUpStringBuilder());
        sections.add("<b>********** Search Issues **********</b><br>" + debugFragment.getSearchStringList());
        sections.add("<b>********** Search Linking to HTML **********</b><br>" + debugFragment.getSearchLinkingToHtmlList());
        sections.add("<b>********** Tools Issues **********</b><br>" + debugFragment.getToolsStringList());
        sections.add("<b>********** Guidelines Toc **********</b><br>" + debugFragment.getGuidelineStringList());
        sections.add("<b>********** Missing Images **********</b><br>" + debugFragment.getImageAnalysisBuilder());
        sections.add("<b>********** Critical Information **********</b><br>" + debugFragment.getCriticalStringBuilder());
    }

    /**
     * Mails the sections, with the text report that the check wrote to external storage attached.
     */
    private void sendEmail() {
        StringBuilder body = new StringBuilder();
        for (String section : sections) {
            // Two breaks after each section leave an empty line between sections in the mail.
            body.append(section).append("<br><br>");
        }
        File report = new File(Environment.getExternalStorageDirectory() + File.separator
                + "AppTestData" + File.separator + "debugReport.txt");
        new MailManager(getActivity()).sendMail(new String[]{"debug.reports@devteam.example"}, null,
                AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName() + " Debug Report",
                body.toString(), report.exists() ? "file://" + report.getAbsolutePath() : null);
    }

    /**
     * Removes only this fragment, through a transaction that commit schedules to run later.
     */
    private void close() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
