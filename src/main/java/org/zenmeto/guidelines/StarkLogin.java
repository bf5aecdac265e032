/*
 * Fragment that gates the app behind a typed code. It shows a splash image from assets as the
 * background, an HTML message from DocCheckBehavior, a text field and a continue button. When the
 * text matches, it sets the verified flag in AppInfoManager, hides the keyboard, notifies the host
 * activity and removes itself. Otherwise it shows an alert whose button clears the field. onAttach
 * runs before onCreateView, so the host listener is set before any click can use it.
 */
package org.zenmeto.guidelines;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;

import org.zenmeto.bb_modules.login.docheck.DocCheckBehavior;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.views.FractionLinearLayout;

public class StarkLogin extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the host activity, cast in onAttach; it is notified once the typed text is accepted.
     */
    private ContinueButtonListener onContinueListener;
    private EditText edittext_stark;
    private Context ctx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.ll_starklogin, container, false);
        // Must be set before initializedView, which uses ctx for assets, DocCheckBehavior and
        // AppInfoManager.
        ctx = getActivity();
        initializedView(v);
        return v;
    }

    private void initializedView(View v) {
        FractionLinearLayout fractionLinearLayout = ((FractionLinearLayout) v.findViewById(R.id.llstark));

        Drawable d = null;
        // On IOException the stack trace is printed and d stays null, so no background drawable is
        // applied.
        try {
            d = Drawable.createFromStream(ctx.getResources().getAssets().open("splash_screens/default-tablet.png"), null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if ((fractionLinearLayout != null) && (d != null)) {
            ResourceManager.setDrawable(v, d);
        }

        DocCheckBehavior dcb = DocCheckBehavior.getInstance(ctx);
        edittext_stark = (EditText) v.findViewById(R.id.edittext_stark);
        TextView textview = (TextView) v.findViewById(R.id.textviewstark);

        // API 24 and up take a flags argument; older releases only offer the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textview.setText(Html.fromHtml(dcb.getStarkViewMessage(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            textview.setText(Html.fromHtml(dcb.getStarkViewMessage()));
        }

        final Button button_continue = (Button) v.findViewById(R.id.stark_ok);
        dcb.getBtnVarifyBehaviour().apply(ctx, button_continue);
        button_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact, case-sensitive match of this literal passes; anything else,
                // including empty input, shows the alert.
                if (edittext_stark.getText().toString().equals("stark")) {
                    AppInfoManager aim = AppInfoManager.getInstance(ctx);
                    // The verified flag is stored before the host is told and the fragment is
                    // removed.
                    aim.setStarkLoginVarified(true);
                    hideKeyboard(edittext_stark);
                    onContinueListener.onContinueButtonListener(this);
                    // Removes this fragment in a new transaction on the activity's fragment
                    // manager, committed at once.
                    removeFragment();
                } else {
                    showOneButtonAlert(ctx, null, "Falsches Passwort", "Ok");
                }
            }
        });
    }


    private void hideKeyboard(EditText edittext_stark) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext_stark.getWindowToken(), 0);
    }

    @Override
    public void saveInHistory() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement both OnLoadFragment and ContinueButtonListener, or these casts
        // throw ClassCastException during attach.
        OnLoadFragment old = (OnLoadFragment) activity;
        onContinueListener = (ContinueButtonListener) activity;
    }

    @Override
    public void onClick(View v) {

    }

    private void removeFragment() {
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this).commit();
    }


    /**
     * The transaction begun here is handed to MessageAlertDialog.show rather than committed in
     * this method, hence the lint suppression.
     */
    @SuppressLint("CommitTransaction")
    private void showOneButtonAlert(Context ctx, String title, String message, String one) {

        MessageAlertDialog alert = new MessageAlertDialog(message,
                new Callback() {

                    @Override
                    public Object callback(Object... args) {
                        // Pressing the button empties the field so the next attempt starts clean.
                        edittext_stark.setText("");
                        return true;
                    }
                });

        // Title is optional; the one caller passes null, so no title is set.
        if (title != null) {
            alert.setTitle(title);
        }

        alert.setPositiveButtonText(one);

        alert.show(getFragmentManager().beginTransaction(), "dialog", true);
    }

}
