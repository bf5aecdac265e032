package org.zenmeto.bb_modules.content.content_view.wordsToRecall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog that a "WordToRecall" link of a page (e.g. of the clock drawing test) opens: it shows the
 * words the patient is asked to remember and recall later. Title and words come from the
 * "WordToRecall" object of the extra behavioural modules; the dialog closes with the OK button.
 */
public class WordToRecallDialogFragment extends DialogFragment {

    private static final String WORD_TO_RECALL = "WordToRecall";
    private static final String TITLE = "title";
    private static final String WORDS = "words";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both start empty so the dialog still opens when the JSON is missing or broken. After a
        // failure it shows only the words read up to that point.
        String title = "";
        StringBuilder words = new StringBuilder();
        try {
            JSONObject wordToRecallObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(WORD_TO_RECALL);
            // optString gives an empty title when the key is missing, whereas getJSONArray throws
            // when "words" is missing.
            title = wordToRecallObject.optString(TITLE);
            JSONArray wordsArray = wordToRecallObject.getJSONArray(WORDS);
            // one word per line
            for (int i = 0; i < wordsArray.length(); i++) {
                if (i > 0) {
                    words.append("\n");
                }
                words.append(wordsArray.getString(i));
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }

        // The OK button has no listener, so pressing it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(words.toString())
                .setPositiveButton(CommonStringBehavior.getInstance().getOkButtonTitle(), null)
                .create();
    }
}
