package org.zenmeto.supporting_modules.user_account;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.OnSoapResponse;

/**
 * UserAccountManager calls the user account web service: account activation, resending the
 * activation mail and password change. Its address and namespace come from the "userAccount"
 * block of the login module. Each call runs on the caller's thread (callers run it in the
 * background) and hands the answer's envelope to the listener; a failed call is only logged and
 * the listener is not called.
 */
public class UserAccountManager
{
    private static final String USER_ACCOUNT = "userAccount";
    private static final String WEBSERVICE_URL = "webServiceUrl";
    private static final String NAMESPACE = "namespace";

    private static final String METHOD_ACTIVATE_ACCOUNT = "ActivateAccount";
    private static final String METHOD_RESEND_ACTIVATION_MAIL = "ResendActivationMail";
    private static final String METHOD_CHANGE_PASSWORD = "ChangePassword";

    private String webServiceUrl;
    private String namespace;

    /**
     * getString throws at the first missing key. A missing url therefore leaves both the url and
     * the namespace null, and a missing namespace leaves only the namespace null.
     */
    public UserAccountManager()
    {
        try
        {
            JSONObject userAccountObject = Constants.BehaviouralAppModuleLoginObject.getJSONObject(USER_ACCOUNT);
            webServiceUrl = userAccountObject.getString(WEBSERVICE_URL);
            namespace = userAccountObject.getString(NAMESPACE);
        }
        catch (JSONException e)
        {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Activates the new account of the user with the code sent by mail.
     */
    public void activateAccount(String username, String activationCode, OnSoapResponse listener)
    {
        SoapObject request = new SoapObject(namespace, METHOD_ACTIVATE_ACCOUNT);
        // The property names must match the service's parameter names exactly, including case.
        request.addProperty("username", username);
        request.addProperty("activationCode", activationCode);
        call(METHOD_ACTIVATE_ACCOUNT, request, listener);
    }

    /**
     * Asks the service to send the activation mail to the user again.
     */
    public void resendActivationMail(String username, OnSoapResponse listener)
    {
        SoapObject request = new SoapObject(namespace, METHOD_RESEND_ACTIVATION_MAIL);
        request.addProperty("username", username);
        call(METHOD_RESEND_ACTIVATION_MAIL, request, listener);
    }

    /**
     * Changes the password of the account with the given email address.
     */
    public void changePassword(String email, String oldPassword, String newPassword, OnSoapResponse listener)
    {
        SoapObject request = new SoapObject(namespace, METHOD_CHANGE_PASSWORD);
        request.addProperty("email", email);
        request.addProperty("oldPassword", oldPassword);
        request.addProperty("newPassword", newPassword);
        call(METHOD_CHANGE_PASSWORD, request, listener);
    }

    private void call(String methodName, SoapObject request, OnSoapResponse listener)
    {
        // A SOAP 1.1 envelope; dotNet = true selects the ksoap2 encoding meant for .NET style
        // services.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try
        {
            // A new transport is made for each call, so nothing is shared between calls.
            HttpTransportSE httpTransport = new HttpTransportSE(webServiceUrl);
            // The SOAP action is the namespace followed directly by the method name; a namespace
            // ending in ns/ gives ns/ChangePassword, and one without the slash joins straight onto
            // the name.
            httpTransport.call(namespace + methodName, envelope);
            // The listener is called only after a complete exchange. Any exception, including one
            // thrown by the listener itself, ends in the catch below.
            listener.OnResponseComplete(envelope);
        }
        catch (Exception e)
        {
            LogCatManager.printLog(e);
        }
    }
}
