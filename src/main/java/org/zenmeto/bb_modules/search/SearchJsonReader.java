/*
 * Loads two search data files from storage: an index file of name and jumpto entries, and a
 * full-text file of text and page entries. Each fetch method reads the whole file as text, parses
 * it as a JSON array and fills fresh lists, replacing those from any earlier call. The getters
 * return null until the matching fetch has run, and on a parse error the entries read before it
 * are kept.
 */
package org.zenmeto.bb_modules.search;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchJsonReader {

    Context context;
    private ArrayList<SearchDataHolder> indexSearchList;

    /**
     * One index entry: the displayed name and the jumpto target it leads to.
     */
    class SearchDataHolder {
        String headerIndexText;
        String targetIndexSearch;
    }

    public SearchJsonReader(Context context) {
        this.context = context;
    }

    private ArrayList<String> gtsHeadersList, gtsTargetList, idxElementId, idxHeadersList,
            idxTargetList;

    /**
     * Reads the file line by line and rejoins the lines with newline characters. If the file
     * cannot be opened or read, the error is logged and whatever text was gathered is returned;
     * the callers then usually fail to parse it and log that too.
     */
    private static String getJsonString(String filePath) {

        File file = new File(filePath);
        StringBuilder text = new StringBuilder();
        BufferedReader br;
        try {
            br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            LogCatManager.printLog(e);
        }
        return text.toString();
    }

    public void fetchIndexSearchData(String filePath) {
        idxTargetList = new ArrayList<>();
        idxHeadersList = new ArrayList<>();
        idxElementId = new ArrayList<>();
        indexSearchList = new ArrayList<>();
        String jsonContent = getJsonString(filePath);
        try {
            JSONArray jsonObjectFull1 = new JSONArray(jsonContent);
            for (int i = 0; i < jsonObjectFull1.length(); i++) {
                JSONObject jsonObject = jsonObjectFull1.getJSONObject(i);
                idxTargetList.add(jsonObject.getString("jumpto"));
                idxHeadersList.add(jsonObject.getString("name"));

                SearchDataHolder searchDataHolder = new SearchDataHolder();
                searchDataHolder.headerIndexText = jsonObject.getString("name");
                searchDataHolder.targetIndexSearch = jsonObject.getString("jumpto");

                // retgebar app: also collect the element id used for searching
                if (AppCommonUI.getInstance(context).getGeneralInformation().isRetgebarApp()) {
                    String elementId = jsonObject.optString("idxElementId");
                    idxElementId.add(elementId);
                }
                indexSearchList.add(searchDataHolder);
            }
        } catch (JSONException | IndexOutOfBoundsException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Each full-text entry adds its text to gtsHeadersList and its page to gtsTargetList at the
     * same index.
     */
    public void fetchFullTextSearchData(String filePath) {
        gtsHeadersList = new ArrayList<>();
        gtsTargetList = new ArrayList<>();
        String jsonContent = getJsonString(filePath);
        try {
            JSONArray jsonObjectFull1 = new JSONArray(jsonContent);
            for (int i = 0; i < jsonObjectFull1.length(); i++) {
                JSONObject jsonObject = jsonObjectFull1.getJSONObject(i);
                gtsHeadersList.add(jsonObject.getString("text"));
                gtsTargetList.add(jsonObject.getString("page"));
            }
        } catch (JSONException | IndexOutOfBoundsException e) {
            LogCatManager.printLog(e);
        }
    }

    public ArrayList<String> getGtsHeadersList() {
        return gtsHeadersList;
    }

    public ArrayList<String> getGtsTargetList() {
        return gtsTargetList;
    }

    public ArrayList<String> getIdxElementId() {
        return idxElementId;
    }

    // sorts the index entries by header text, ignoring case
    public ArrayList<SearchDataHolder> getIndexSearchList() {
        // Sorting happens in place on every call, so the returned list is indexSearchList itself,
        // reordered, while idxElementId keeps file order.
        Collections.sort(indexSearchList, new Comparator<SearchDataHolder>() {
            @Override
            public int compare(SearchDataHolder lhs, SearchDataHolder rhs) {
                return lhs.headerIndexText.compareToIgnoreCase(rhs.headerIndexText);
            }
        });

        return indexSearchList;
    }
}
