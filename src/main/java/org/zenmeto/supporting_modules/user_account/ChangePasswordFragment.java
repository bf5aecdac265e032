/*
 * A dialog with old, new and repeated new password fields, styled by LoginBehavior, that sends a
 * password change for the stored account email through UserAccountManager. onCreateDialog calls
 * init before setDrawConfig because styling needs the views and backgroundView. setDrawConfig must
 * also run before the dialog is built, since it sets behavior, whose change-password MessageDialog
 * supplies the title and button texts. The positive button runs changePassword, which sends only
 * valid input, and a final callback shows the outcome from the shared status field.
 */
package org.zenmeto.supporting_modules.user_account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.MessageDialog;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.ProgressDialog;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.user_account.util.UserAccountInfoManager;
import org.zenmeto.supporting_modules.utils.io.BackgroundTaskRunner;
import org.zenmeto.supporting_modules.utils.network.OnSoapResponse;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ChangePasswordFragment is a dialog that can be used to change the password.
 */
public class ChangePasswordFragment extends DialogFragment implements InitMathodsInterface
{
    private EditText editOldPassword, editNewPass, editNewRePass;
    private TextView textOldPassword, textNewPass, textNewRePass;
    private UserAccountManager manager;
    private View backgroundView;
    private LoginBehavior behavior;
    /**
     * Written by the SOAP reply handler and read by the final callback. It keeps its previous
     * value when a reply cannot be parsed.
     */
    private boolean status;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        View customDialogView = getActivity().getLayoutInflater().inflate(R.layout.layout_change_password, null, false);
        init(customDialogView);
        setDrawConfig();
        setInitConfig();
        setEvents();

        MessageDialog dialog = behavior.getChangePasswordDialog();

        // Button text 0 labels the positive button and text 1 the negative one, so getButtons()
        // must hold at least two entries.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(dialog.getTitle().getText())
                .setView(customDialogView)
                .setPositiveButton(dialog.getButtons()[0].getText(), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        changePassword();
                    }
                })
                .setNegativeButton(dialog.getButtons()[1].getText(), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        dialogInterface.dismiss();
                    }
                });

        return builder.create();
    }

    @Override
    public void init(View rootView)
    {

        // Kept so setDrawConfig can apply the background colour to the whole dialog view.
        this.backgroundView = rootView;

        textOldPassword = (TextView) rootView.findViewById(R.id.textOldPassword);
        textNewPass = (TextView) rootView.findViewById(R.id.textNewPassword);
        textNewRePass = (TextView) rootView.findViewById(R.id.textNewRePassword);

        editOldPassword = (EditText) rootView.findViewById(R.id.editOldPassword);
        editNewPass = (EditText) rootView.findViewById(R.id.editNewPassword);
        editNewRePass = (EditText) rootView.findViewById(R.id.editNewRePassword);

        manager = new UserAccountManager();
    }

    /**
     * Nothing to set up here. The interface requires the method, and onCreateDialog still calls
     * it.
     */
    @Override
    public void setInitConfig()
    {

    }

    @Override
    public void setDrawConfig()
    {

        behavior = LoginBehavior.getInstance(getActivity());

        ResourceManager.setDrawable(backgroundView, behavior.getBackgroundColor());
        behavior.getOldPasswordLabel().apply(getActivity(), textOldPassword);
        behavior.getOldPasswordTextBox().apply(getActivity(), editOldPassword);
        behavior.getNewPasswordLabel().apply(getActivity(), textNewPass);
        behavior.getNewPasswordTextBox().apply(getActivity(), editNewPass);
        behavior.getReNewPasswordLabel().apply(getActivity(), textNewRePass);
        behavior.getReNewPasswordTextBox().apply(getActivity(), editNewRePass);
    }

    @Override
    public void setEvents()
    {

    }

    private void changePassword()
    {
        // The old and new passwords both need at least 8 characters (length > 7), and the repeat
        // must equal the new password exactly. A 7-character entry such as "abcdefg" fails, and
        // then nothing is sent and no message is shown.
        if (editOldPassword.getText().length() > 7 && editNewPass.getText().length() > 7 && editNewPass.getText().toString().equals(editNewRePass.getText().toString()))
        {

            // The dialog closes after this click and the fragment leaves its activity, so the
            // steps below use the activity kept here.
            final Activity activity = getActivity();
            // The dialog is created with getActivity() while the fragment is still attached,
            // during the click.
            final ProgressDialog dialog = new ProgressDialog(getActivity(), 0, null, CommonStringBehavior.getInstance().getPleaseWaitMsg());
            new BackgroundTaskRunner(new Callback()
            {
                @Override
                public Object callback(Object... params)
                {
                    dialog.show();
                    return null;
                }
            }, new Callback()
            {
                @Override
                public Object callback(Object... objects)
                {
                    // The email address is looked up with the kept activity, since the fragment
                    // may already have left it.
                    UserAccountInfoManager infoManager = new UserAccountInfoManager(activity);
                    manager.changePassword(infoManager.getEmailAddress(), editOldPassword.getText().toString(), editNewPass.getText().toString(), new OnSoapResponse()
                    {
                        @Override
                        public Object OnResponseComplete(SoapSerializationEnvelope envelope)
                        {
                            SoapObject soapOut = (SoapObject) envelope.bodyIn;
                            String json = soapOut.getPropertyAsString(0);
                            try
                            {

                                JSONObject jsonObject = new JSONObject(json);
                                System.out.println(json + "===============");
                                // Only QueryStatus 200 counts as success.
                                status = jsonObject.getInt("QueryStatus") == 200;
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    });
                    return null;
                }
            }, new Callback()
            {
                @Override
                public Object callback(Object... objects)
                {
                    dialog.dismiss();
                    // Reports the result through the kept activity, using the status set by the
                    // reply handler.
                    if (status)
                        Constants.showOkButtonText(activity, "Password Changed");
                    else
                        Constants.showOkButtonText(activity, "Something went wrong");
                    return null;
                }
            }).execute();
        }
    }
}
