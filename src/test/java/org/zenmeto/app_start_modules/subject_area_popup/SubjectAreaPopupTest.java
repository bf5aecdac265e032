/*
 * Takes the subject area popup that MainActivity shows at start through one session. A submit with
 * nothing chosen comes first, then rows are tapped, and then a submit is made with "Remember my
 * choice" ticked. The result is read back from the "SubjectAreaPreference" store through
 * TemporaryDataManager. The two helpers at the end find buttons and rows by their shown text, not
 * by view id.
 */
package org.zenmeto.app_start_modules.subject_area_popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.TemporaryDataManager;

@RunWith(RobolectricTestRunner.class)
public class SubjectAreaPopupTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void theChosenSubjectAreasAreStored() {
        // MainActivity offers the popup with its first views.
        MainActivity main = app.start();
        // Offline, so the choice is only stored; sending it needs the maker's subject area service.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The popup is a fragment added under the tag "popup", and its view holds every control
        // the test taps.
        SubjectAreaPopup popup = (SubjectAreaPopup) main.getFragmentManager().findFragmentByTag("popup");
        View view = popup.getView();
        TemporaryDataManager preferences = new TemporaryDataManager(main, "SubjectAreaPreference");
        // While the popup is open this flag is true, and after the submit it must turn false.
        assertTrue(preferences.getBoolean("is_subject_area_popup_opend"));

        // Nothing chosen: the popup asks for a choice and stores nothing.
        find(view, "Submit").performClick();
        assertEquals(View.VISIBLE, find(view, "Please select at least one subject area.").getVisibility());
        assertEquals("", preferences.getString("subject_area_selected_json"));

        // A second tap takes a choice back.
        row(view, "Cardiology").performClick();
        // Endocrinology is tapped twice, so it ends unselected. Only Cardiology and General
        // practice are left chosen.
        row(view, "Endocrinology").performClick();
        row(view, "Endocrinology").performClick();
        row(view, "General practice").performClick();
        PhoneApp.tick(find(view, "Remember my choice"));
        find(view, "Submit").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A new manager is made to read the store as the submit left it.
        preferences = new TemporaryDataManager(main, "SubjectAreaPreference");
        // The stored JSON lists the two rows left selected, in the order tapped, each with its id,
        // name and value.
        assertEquals("[{\"id\":1,\"name\":\"Cardiology\",\"value\":1},{\"id\":3,\"name\":\"General practice\",\"value\":3}]",
                preferences.getString("subject_area_selected_json"));
        assertTrue(preferences.getBoolean("subject_area_popup_remember_me"));
        assertFalse(preferences.getBoolean("is_subject_area_popup_opend"));
        // Not sent yet, so it is offered again until it is.
        assertFalse(preferences.getBoolean("is_subject_area_popup_show"));
        // After a successful submit the popup fragment is gone from the fragment manager.
        assertNull(main.getFragmentManager().findFragmentByTag("popup"));
        // The confirmation is a separate alert dialog, read from Robolectric's latest dialog.
        assertEquals("Thank you!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * The tappable row is the parent of its label's TextView.
     */
    private static View row(View view, String name) {
        return (View) find(view, name).getParent();
    }

    /**
     * Depth-first search that returns the first view whose text matches, in child order, or null
     * when none does. contentEquals compares the TextView's CharSequence content, so styled text
     * still matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
