package org.zenmeto.extra_modules.HealthDebug;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

import org.zenmeto.guidelines.R;

/**
 * Content testing report of one guideline: its faulty pages as groups, each opening onto the
 * mistakes found in it. Opened from the guideline list of ContentTestingReportFragment.
 */
public class PageContentDebugReportFragment extends Fragment {
    private DebugFragment debugFragment;
    private List<String> listDataHeader;
    private ContentExpandListAdapter listAdapter;
    /**
     * When true, the title shows the no-error text instead of the page count.
     */
    private boolean mistakeEmpty;

    /**
     * Must be called before the fragment is shown: the debug screen it belongs to, the page names
     * (groups), the adapter built from them and whether the guideline has no mistakes.
     */
    public void setInstance(DebugFragment debugFragment, List<String> listDataHeader, ContentExpandListAdapter listAdapter, boolean mistakeEmpty) {
        this.debugFragment = debugFragment;
        this.listDataHeader = listDataHeader;
        this.listAdapter = listAdapter;
        this.mistakeEmpty = mistakeEmpty;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debug_screen_page_content, container, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtHeader);
        ExpandableListView expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        Button btnCancel = (Button) view.findViewById(R.id.cancelButton);

        // listDataHeader is read only when mistakeEmpty is false, so it may be null for a
        // guideline without mistakes. The count is the number of page groups; for example, 3
        // faulty pages give the content testing text followed by " (3)".
        if (mistakeEmpty)
            txtTitle.setText("No Error in this guideline");
        else
            txtTitle.setText(getActivity().getResources().getString(R.string.content_testing) + " (" + listDataHeader.size() + ")");
        expandableListView.setAdapter(listAdapter);

        // Cancel pops the last back stack entry rather than removing this fragment directly.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back to the guideline list of the report
                getFragmentManager().popBackStack();
            }
        });
        return view;
    }
}
