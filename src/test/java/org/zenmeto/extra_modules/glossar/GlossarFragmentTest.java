/*
 * Opens the glossary from the info view and checks the list after each change of the search field.
 * terms() rebuilds the term list from the adapter on every call, so each assertion sees the rows
 * left by the preceding setText.
 */
package org.zenmeto.extra_modules.glossar;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * The glossary, opened from its item of the info view, lists the terms of glossar.json in
 * alphabetical order, whatever their case, and the search field keeps the terms that begin with
 * the typed text.
 */
@RunWith(RobolectricTestRunner.class)
public class GlossarFragmentTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void termsAreSortedAndFilteredByTheirBeginning() {
        MainActivity main = app.home();
        PhoneApp.tapTab(main, 6);
        PhoneApp.tapInfoItem(main, 20);
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.frameTopContainer) instanceof GlossarFragment);
        ListView list = main.getFragmentManager().findFragmentById(R.id.frameTopContainer).getView().findViewById(R.id.listGlossar);
        EditText search = main.getFragmentManager().findFragmentById(R.id.frameTopContainer).getView().findViewById(R.id.editSearchGlossar);

        // The order ignores case. A plain string sort would put "BMI" before "Beta blocker", since
        // 'M' sorts before 'e'.
        assertEquals(Arrays.asList("ACE inhibitor", "Beta blocker", "BMI", "HbA1c", "Hypertension"), terms(list));
        search.setText("b");
        assertEquals(Arrays.asList("Beta blocker", "BMI"), terms(list));
        // "HB" still finds "HbA1c", so the prefix match ignores case.
        search.setText("HB");
        assertEquals(Arrays.asList("HbA1c"), terms(list));
        // "blocker" appears inside "Beta blocker" but not at its start, so nothing is kept.
        search.setText("blocker");
        assertEquals(Arrays.asList(), terms(list));
        search.setText("");
        // Clearing the field brings back all five terms.
        assertEquals(5, terms(list).size());
    }

    /**
     * Each adapter item is a map whose "term" entry is the text shown. A missing entry would end
     * in a NullPointerException.
     */
    private static ArrayList<String> terms(ListView list) {
        ListAdapter adapter = list.getAdapter();
        ArrayList<String> terms = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            terms.add(((Map<?, ?>) adapter.getItem(i)).get("term").toString());
        }
        return terms;
    }
}
