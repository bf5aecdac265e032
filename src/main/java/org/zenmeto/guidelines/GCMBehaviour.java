/*
 * Lazily loads push notification settings from the "Notification" object in
 * Constants.BehaviouralAppModuleObject into one shared instance. These are an enable flag, a
 * sender id, a display action identifier, an optional REST flag, the SOAP action, namespace and
 * method name from a nested "android" object, and the registration web service URL. Any missing
 * required key makes construction fail, and reset drops the instance so the next getInstance reads
 * the JSON again.
 */
package org.zenmeto.guidelines;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

public class GCMBehaviour {

    private static final String NOTIFICATION = "Notification";
    private static final String GCM_SENDER_ID = "gcmSenderId";
    private static final String ENABLE = "enable";
    private static final String SERVICE_IDENTIFIER = "actionServiceIdentifier";
    private static final String ANDROID = "android";
    private static final String SOAP_ACTION="soapAction";
    private static final String NAME_SPACE="nameSpace";
    private static final String METHOD_NAME="methodName";
    private static final String WEB_SERVICE_URL="registrationWebservice";

    private boolean enable;
    private String gcmSenderID;
    private String displayMsgActionServiceIndentifier;
    private boolean isRestWebService;
    private String soapAction;
    private String namespace;
    private String methodName;
    private String webserviceURL;


    private static GCMBehaviour instance;

    private GCMBehaviour() throws ResourceNotFoundOrCorruptException{
        try {
            JSONObject notificationObject = Constants.BehaviouralAppModuleObject.getJSONObject(NOTIFICATION);

            // getBoolean and getString throw on a missing or mistyped key, and the catch turns
            // that into ResourceNotFoundOrCorruptException.
            this.enable = notificationObject.getBoolean(ENABLE);
            this.gcmSenderID = notificationObject.getString(GCM_SENDER_ID);
            this.displayMsgActionServiceIndentifier = notificationObject.getString(SERVICE_IDENTIFIER);
            // optBoolean yields false when the key is absent, so this one setting is optional.
            this.isRestWebService=notificationObject.optBoolean("isRestWebService");

            JSONObject androidObject = notificationObject.getJSONObject(ANDROID);

            this.soapAction=androidObject.getString(SOAP_ACTION);
            this.namespace=androidObject.getString(NAME_SPACE);
            this.methodName=androidObject.getString(METHOD_NAME);
            // Unlike the SOAP settings, the URL is read from the outer "Notification" object, not
            // from "android".
            this.webserviceURL=notificationObject.getString(WEB_SERVICE_URL);

        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    public static GCMBehaviour getInstance() {
        if (instance == null){
            try {
                instance = new GCMBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                // The checked exception is rethrown unchecked, and instance stays null, so a later
                // call tries the JSON again.
                throw new RuntimeException(e.getMessage());
            }
        }

        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Gets gcmSenderID to be used by GCM
     *
     * @return  String gcmSenderID for GCM to register
     */
    public String getGcmSenderID() {
        return gcmSenderID;
    }

    /**
     * Sets GCMsenderID to be used by GCM
     *
     * @param senderID String to be fed to GCM
     */
    public void setGcmSenderID(String senderID) {
        // Setters change only this in-memory instance; after reset, the next instance is built
        // from the JSON again.
        this.gcmSenderID = senderID;
    }

    /**
     * Gets actionServiceIdentifier to be used by the GCM to notify for the message arrival
     *
     * @return  String actionServiceIdentifier
     */
    public String getDisplayMsgActionServiceIndentifier() {
        return displayMsgActionServiceIndentifier;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isRestWebService() {
        return isRestWebService;
    }

    public String getSoapAction() {
        return soapAction;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getWebserviceURL() {
        return webserviceURL;
    }
}
