/*
 * Builds the drug list each time the view is created. The drug entries are read into two parallel
 * lists: names fill the rows, and page names are used on a tap, so one row position selects both.
 * onAttach must run before any tap or saveInHistory, because both use the listeners it takes from
 * the activity. saveInHistory records only the view constant, so no drug choice or list state goes
 * into the history.
 */
package org.zenmeto.extra_modules.drug_view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Quick drug view (view 29): the drugs of the "QuickDrugView" object of the extra module, e.g.
 * {"title": "Quick drug", "drugs": [{"name": "Amlodipine", "htmlPageName": "drug_amlodipine"}]},
 * listed under its navigation bar. A tap shows the drug's page (a page of the HTML folder) in the
 * extra HTML view (view 27), titled with the drug's name.
 */
public class QuickDrugView extends BaseFragment {

    private static final String QUICK_DRUG_VIEW = "QuickDrugView";
    private static final String DRUGS = "drugs";
    private static final String NAME = "name";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final int EXTRA_HTML_VIEW = 27;

    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both listeners.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_quick_drug, container, false);
        HeaderBehavior behavior;
        // These are filled in the same pass, so entry i of names and entry i of pages always come
        // from drug i. They are final so the click listener can read them.
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<String> pages = new ArrayList<>();
        try {
            behavior = new HeaderBehavior(getActivity(), Constants.BehaviouralAppModuleExtraObject, QUICK_DRUG_VIEW);
            // A missing QuickDrugView object or drugs array, or a drug without name or
            // htmlPageName, throws JSONException and ends in the RuntimeException below. An empty
            // array gives an empty list.
            JSONArray drugs = Constants.BehaviouralAppModuleExtraObject.getJSONObject(QUICK_DRUG_VIEW).getJSONArray(DRUGS);
            for (int i = 0; i < drugs.length(); i++) {
                names.add(drugs.getJSONObject(i).getString(NAME));
                pages.add(drugs.getJSONObject(i).getString(HTML_PAGE_NAME));
            }
        } catch (ResourceNotFoundOrCorruptException | JSONException e) {
            // Turning both checked errors into an unchecked one means behavior is always assigned
            // once this block is passed, which the navigation bar below relies on.
            throw new RuntimeException(e.getMessage());
        }
        new NavigationBarFragment(behavior).onCreateView(getActivity(), view, R.id.rlHeaderBar);

        ListView listQuickDrug = (ListView) view.findViewById(R.id.listQuickDrug);
        // Rows keep the file order with no sorting, so position 0 is the first drug of the array.
        listQuickDrug.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        // With the sample object, tapping row 0 loads view 27 with page "drug_amlodipine" and
        // title "Amlodipine".
        listQuickDrug.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // page, title and "not a Pflicht text"
                loadFragment.onLoadFragment(EXTRA_HTML_VIEW, pages.get(position), names.get(position), false);
            }
        });
        return view;
    }

    @Override
    public void saveInHistory() {
        // Only the view constant is passed, so the history entry does not say which drug was last
        // tapped.
        historyListener.onSaveHistory(new HistoryBase<>(HistoryBase.QUICK_DRUG_VIEW));
    }
}
