package org.zenmeto.bb_modules.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.zenmeto.TestApp;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.SecuredSharedPreferences;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The search tab of the started app, over the sample search files (Search/idx.json, gts_1.json,
 * gts_5.json) of the guidelines 1 and 5.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchViewFragmentTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Context context = TestApp.install();
        new SecuredSharedPreferences(context, "bb_pocket_app", "SECURED_PREFS_PASSWORD", true).put("isLicenseChecked", "true");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Privacy consent, storage notice and disclaimer are agreed to until the home screen is shown
        idleUntil(() -> {
            agree(ShadowDialog.getLatestDialog());
            return main.getFragmentManager().findFragmentById(R.id.frameTopContainer) != null;
        });
    }

    @Test
    public void fullTextSearchFindsATermOnTwoPagesOrNothing() throws Exception {
        // The search tab
        main.bottomBarItemClicked(3);
        idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.frameTopContainer) instanceof SearchViewFragment);
        View search = main.getFragmentManager().findFragmentById(R.id.frameTopContainer).getView();
        EditText term = search.findViewById(R.id.search_bar_edit_text);
        RecyclerView list = search.findViewById(R.id.search_list);
        // It opens on the index of all pages, sorted by name
        idleUntil(() -> shown(list));
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Cardiovascular risk", text(list.getChildAt(0), R.id.search_list_item_text_header));

        search.findViewById(R.id.btnFTSearch).performClick();
        term.setText("DIABETES");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> shown(list));
        // One page of each guideline holds the term; each row names the page and its guideline
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Cardiovascular risk", text(list.getChildAt(0), R.id.search_list_item_text_header));
        assertEquals("Arterial Hypertension", text(list.getChildAt(0), R.id.search_list_item_text_sub_header));
        assertEquals("Vision test", text(list.getChildAt(1), R.id.search_list_item_text_header));
        assertEquals("Type 2 Diabetes", text(list.getChildAt(1), R.id.search_list_item_text_sub_header));

        term.setText("xylophone");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> main.getFragmentManager().findFragmentByTag("wordNotFoundDialog") != null);
        assertNotNull(main.getFragmentManager().findFragmentByTag("wordNotFoundDialog"));
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * The list is laid out with the rows of a non-empty adapter (typing a new term empties the
     * old one).
     */
    private static boolean shown(RecyclerView list) {
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && !list.isLayoutRequested() && list.getChildCount() > 0;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper, and gives the app's background tasks time, until the condition holds
     * (at most about 30 s).
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(100);
        }
    }

    private static void agree(Dialog dialog) {
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            tick(dialog.getWindow().getDecorView());
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    private static void tick(View view) {
        if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(true);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tick(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
