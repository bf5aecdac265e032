package org.zenmeto.app_start_modules.rate_pop_up;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.supporting_modules.email_handler.MailManager;

/**
 * Popup that asks the user to rate the app, with the texts of RatePopupBehavior: "rate" opens the
 * app's page in the store, "no thanks" stops the popup for good (as a rating does), "later" only
 * closes it.
 */
public class RateFragment extends DialogFragment {

    public static RateFragment newInstance() {
        return new RateFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Texts are read when the dialog is created; a missing or corrupt RatePopup object throws
        // here.
        RatePopupBehavior ratePopupBehavior = RatePopupBehavior.getInstance(getActivity());
        return new AlertDialog.Builder(getActivity())
                .setTitle(ratePopupBehavior.getTitle())
                .setMessage(ratePopupBehavior.getMessage())
                .setPositiveButton(ratePopupBehavior.getRateButtonText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The rating is recorded before the store page is opened, so the popup
                        // stops even if opening the page fails.
                        AppInfoManager.getInstance(getActivity()).setUserRatedApp(true);
                        new MailManager(getActivity()).rateFunction();
                    }
                })
                .setNeutralButton(ratePopupBehavior.getLaterButtonText(), null)
                .setNegativeButton(ratePopupBehavior.getNoThanksButtonText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this flag is set; it is kept apart from the "rated" flag.
                        AppInfoManager.getInstance(getActivity()).setRateNoThanks(true);
                    }
                })
                .create();
    }
}
