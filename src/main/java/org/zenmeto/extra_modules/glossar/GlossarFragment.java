/*
 * Reads and sorts the glossary once per created view into glossarEntries. Each change of the
 * search text filters that stored list again and hands the result to listGlossar through
 * showEntries. lookUp and showEntries depend on onCreateView having set both fields first. Every
 * keystroke builds a new adapter from a fresh list instead of changing the old one. Because the
 * filter always starts from the whole sorted list, deleting characters brings entries back.
 */
package org.zenmeto.extra_modules.glossar;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Glossary (view 20): the terms of the glossary file "glossar.json" of the JSON folder (an array
 * of {"term": "BMI", "description": "Body mass index ..."}) in alphabetical order, each with its
 * explanation, under the navigation bar of the "GlossarView" object of the extra module. Typing in
 * the search field keeps the terms that begin with the typed text, whatever the case.
 */
public class GlossarFragment extends BaseFragment {

    private static final String GLOSSAR_VIEW = "GlossarView";
    private static final String GLOSSAR_FILE = "glossar.json";
    private static final String TERM = "term";
    private static final String DESCRIPTION = "description";

    private OnSaveHistoryListener historyListener;
    /**
     * These are the sorted, unfiltered entries. Each map holds the keys term and description,
     * which are also the keys the SimpleAdapter reads.
     */
    private ArrayList<HashMap<String, String>> glossarEntries;
    private ListView listGlossar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the listener.
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_glossar, container, false);
        HeaderBehavior behavior;
        try {
            behavior = new HeaderBehavior(getActivity(), Constants.BehaviouralAppModuleExtraObject, GLOSSAR_VIEW);
            // A missing or corrupt glossary file, or an entry without term or description, ends
            // the view with a RuntimeException rather than showing part of the list.
            glossarEntries = readGlossar();
        } catch (ResourceNotFoundOrCorruptException | IOException | JSONException e) {
            throw new RuntimeException(e.getMessage());
        }
        new NavigationBarFragment(behavior).onCreateView(getActivity(), view, R.id.rlHeaderBar);

        listGlossar = (ListView) view.findViewById(R.id.listGlossar);
        // The empty search shows every entry before the user types anything.
        showEntries(lookUp(""));

        EditText editSearch = (EditText) view.findViewById(R.id.editSearchGlossar);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every insertion or deletion, so the list follows the current text.
                // For example, typing "b" and then "bm" narrows first to terms beginning with b,
                // then to those beginning with bm.
                showEntries(lookUp(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    /**
     * Entries of the glossary file sorted by term, ignoring case.
     */
    private ArrayList<HashMap<String, String>> readGlossar() throws IOException, JSONException {
        JSONArray jsonArray = JSONReader.readExternalJsonFileToArray(Constants.getJsonFilesPath(getActivity()) + File.separator + GLOSSAR_FILE);
        ArrayList<HashMap<String, String>> entries = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            HashMap<String, String> entry = new HashMap<>();
            entry.put(TERM, jsonObject.getString(TERM));
            entry.put(DESCRIPTION, jsonObject.getString(DESCRIPTION));
            entries.add(entry);
        }
        // Case is ignored, so "alpha", "Beta" and "gamma" stay in that order; a case-sensitive
        // order would put "Beta" first, because uppercase letters sort before lowercase.
        // Collections.sort is stable, so terms that are equal apart from case keep their file
        // order.
        Collections.sort(entries, new Comparator<HashMap<String, String>>() {
            @Override
            public int compare(HashMap<String, String> first, HashMap<String, String> second) {
                return first.get(TERM).compareToIgnoreCase(second.get(TERM));
            }
        });
        return entries;
    }

    /**
     * The entries whose term begins with the text, whatever the case; all entries for "".
     */
    private ArrayList<HashMap<String, String>> lookUp(String text) {
        // Trimming makes "  bm " match as "bm". Text of only spaces becomes "", which every term
        // starts with, so all entries stay. Using the same locale on both sides keeps the
        // comparison consistent.
        String prefix = text.trim().toLowerCase(Locale.getDefault());
        ArrayList<HashMap<String, String>> found = new ArrayList<>();
        for (HashMap<String, String> entry : glossarEntries) {
            // Only the term is matched, never the description. Entries are visited in their sorted
            // order, so the results stay alphabetical.
            if (entry.get(TERM).toLowerCase(Locale.getDefault()).startsWith(prefix))
                found.add(entry);
        }
        return found;
    }

    private void showEntries(ArrayList<HashMap<String, String>> entries) {
        // With simple_list_item_2, the term goes into text1 and its description into text2 of each
        // row.
        listGlossar.setAdapter(new SimpleAdapter(getActivity(), entries, android.R.layout.simple_list_item_2,
                new String[]{TERM, DESCRIPTION}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void saveInHistory() {
        // Only the glossary view constant is passed, not the current search text.
        historyListener.onSaveHistory(new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_GLOSSAR));
    }
}
