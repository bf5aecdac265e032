/*
 * Shows an activation-code screen for the user named in the fragment arguments. The views are
 * styled from UserActivationBehavior, and the code or a resend request goes through
 * UserAccountManager. onCreateView runs init, setInitConfig, setDrawConfig and setEvents in that
 * order, because later steps use fields set by earlier ones. Both buttons hand their request to a
 * BackgroundTaskRunner, along with callbacks that show and dismiss a progress dialog. Each SOAP
 * reply carries a JSON string whose QueryStatus of 200 means success. UI work is posted through
 * editActivationCode so it runs on the UI thread.
 */
package org.zenmeto.supporting_modules.user_account;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.ProgressDialog;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.user_account.view.HeaderBarHandler;
import org.zenmeto.supporting_modules.utils.io.BackgroundTaskRunner;
import org.zenmeto.supporting_modules.utils.network.OnSoapResponse;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * AccountActivationFragment is used to activate the new user.
 */
public class AccountActivationFragment extends Fragment implements View.OnClickListener {

    /**
     * Key under which the caller must place the user name in the fragment's arguments.
     * setInitConfig reads it, so the arguments bundle must be set.
     */
    public static final String ARGUMENT_USER_NAME = "userName";
    private ViewGroup navigationContainer;
    private TextView textMessage;
    private EditText editActivationCode;
    private Button btnNext, btnResendEmail;
    private OnLoadFragment loadFragment;
    private String username;
    private UserAccountManager manager;
    /**
     * Supplies the labels, styles, title and invalid-code message for this screen.
     */
    private UserActivationBehavior behavior;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_user_activation, container, false);
        init(view);
        setInitConfig();
        setDrawConfig();
        setEvents();

        return view;
    }

    private void init(View view) {
        textMessage = (TextView) view.findViewById(R.id.textMessage);
        navigationContainer = (ViewGroup) view.findViewById(R.id.layoutNavigationBar);
        editActivationCode = (EditText) view.findViewById(R.id.editActivationCode);
        btnNext = (Button) view.findViewById(R.id.btnNextNavigationBar);
        btnResendEmail = (Button) view.findViewById(R.id.btnResendEmail);
    }

    private void setInitConfig() {
        manager = new UserAccountManager();
        // getArguments() must not be null here, otherwise this line throws before any view is
        // styled.
        username = getArguments().getString(ARGUMENT_USER_NAME);
        behavior = UserActivationBehavior.getInstance(getActivity());
    }

    private void setDrawConfig() {
        behavior.getMessageLabel().apply(getActivity(), textMessage);
        behavior.getActivationCodeTextBox().apply(getActivity(), editActivationCode);
        behavior.getNextButton().apply(getActivity(), btnNext);
        behavior.getResendButton().apply(getActivity(), btnResendEmail);
        // Builds the header bar inside navigationContainer, using the title from the behavior.
        HeaderBarHandler handler = new HeaderBarHandler(getActivity(), behavior);
        handler.generateViews(navigationContainer, behavior.getTitle());
    }

    private void setEvents() {
        btnNext.setOnClickListener(this);
        btnResendEmail.setOnClickListener(this);

        editActivationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                StringBuffer sb = new StringBuffer(editable.toString());
                // Adds a dash after the third character once the text is longer than three and has
                // no dash yet, so "ABCD" becomes "ABC-D". The setText call fires this watcher
                // again, but the dash now present stops another insert. The cursor is then moved
                // to the end.
                if (sb.length() > 3 && !editable.toString().contains("-")) {
                    sb.insert(3, "-");
                    editActivationCode.setText(sb);
                    editActivationCode.setSelection(sb.length());
                }
            }
        });

        // Every editor action triggers Next. Returning false leaves the event to the default
        // handling as well.
        editActivationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                btnNext.performClick();
                return false;
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnLoadFragment, or this cast throws ClassCastException.
        // verifyCode later uses it to move on after a successful activation.
        loadFragment = (OnLoadFragment) context;
    }

    @Override
    public void onClick(View view) {

        // A new dialog is made for each click. The same instance is shared by the show and dismiss
        // callbacks of that click.
        final ProgressDialog dialog = new ProgressDialog(getActivity(), 0, null, CommonStringBehavior.getInstance().getPleaseWaitMsg());

        switch (view.getId()) {
            case R.id.btnNextNavigationBar: {
                // The three callbacks, in the order given, show the dialog, run verifyCode, and
                // dismiss the dialog.
                new BackgroundTaskRunner(new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        dialog.show();
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        verifyCode();
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        dialog.dismiss();
                        return null;
                    }
                }).execute();

                break;
            }
            case R.id.btnResendEmail: {
                new BackgroundTaskRunner(new Callback() {
                    @Override
                    public Object callback(Object... objects) {
                        dialog.show();
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object... objects) {
                        // The reply body's first property is read as JSON. status is true only
                        // when QueryStatus equals 200; any other value shows "Not sent". If the
                        // JSON cannot be parsed, the stack trace is printed and no toast appears.
                        manager.resendActivationMail(username, new OnSoapResponse() {
                            @Override
                            public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                                SoapObject soapOut = (SoapObject) envelope.bodyIn;
                                String json = soapOut.getPropertyAsString(0);
                                boolean status = false;
                                try {
                                    JSONObject jsonobj = new JSONObject(json);
                                    status = jsonobj.getInt("QueryStatus") == 200;
                                    final boolean finalStatus = status;
                                    editActivationCode.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (finalStatus) {
                                                Constants.showToast(getActivity(), "Sent! Check you mail box.");
                                            } else {
                                                Constants.showToast(getActivity(), "Not sent");
                                            }
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        });
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object... objects) {
                        dialog.dismiss();
                        return null;
                    }
                }).execute();

                break;
            }
        }
    }

    private void verifyCode() {

        // The code is sent as typed, including the dash added by the text watcher.
        String code = editActivationCode.getText().toString();

        manager.activateAccount(username, code, new OnSoapResponse() {
            @Override
            public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                SoapObject soapout = (SoapObject) envelope.bodyIn;
                final String json = soapout.getPropertyAsString(0);

                // Unlike the resend path, parsing happens inside the posted runnable, on the UI
                // thread.
                editActivationCode.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonobj = new JSONObject(json);
                            boolean status = (jsonobj.getInt("QueryStatus") == 200);
                            if (status) {
                                // On success, passes 4002 and the user name to the host's
                                // onLoadFragment. Any other status shows the behavior's
                                // invalid-code message.
                                loadFragment.onLoadFragment(4002, username);
                            } else {
                                Constants.showOkButtonText(behavior.getInvalidActivationCodeMessage(), getActivity());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                return null;
            }
        });
    }

}
