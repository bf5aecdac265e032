/*
 * Reads the search filter JSON file named by Constants.getSearchFilterJson and turns it into a
 * list of filter categories. Each array entry must have a category string and a list of item
 * strings. Each entry becomes a one-entry map from the category to its items, kept in file order.
 */
package org.zenmeto.bb_modules.search;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFilterBehaviour {
    private Context context;

    /**
     * The context must be an AppCompatActivity, because getSearchFilterList casts it.
     */
    public SearchFilterBehaviour(Context context) {
        this.context = context;
    }

    public ArrayList<HashMap<String, ArrayList<String>>> getSearchFilterList() {
        ArrayList<HashMap<String, ArrayList<String>>> arrayListSearchFilter = new ArrayList<>();
        try {
            JSONArray jsonArraySearchFilter = JSONReader.readJsonFileToArray(Constants.getSearchFilterJson((AppCompatActivity) context));
            for (int i = 0; i < jsonArraySearchFilter.length(); i++) {
                JSONObject jsonObjectSearchFilterCategory = jsonArraySearchFilter.getJSONObject(i);
                String category = jsonObjectSearchFilterCategory.getString("category");
                ArrayList<String> listCategoryItem = new ArrayList<>();
                JSONArray jsonArraySearchFilterItems = jsonObjectSearchFilterCategory.getJSONArray("list");
                for (int j = 0; j < jsonArraySearchFilterItems.length(); j++) {
                    String Item = jsonArraySearchFilterItems.getString(j);
                    listCategoryItem.add(Item);
                }
                HashMap<String, ArrayList<String>> nodevalue = new HashMap<>();
                nodevalue.put(category, listCategoryItem);
                arrayListSearchFilter.add(nodevalue);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayListSearchFilter;
    }
}
