/*
 * Sends user-authentication requests and guideline-download logs to web services, using ksoap2
 * SOAP calls or plain HTTP GET requests. All endpoint settings are static fields. The constructor
 * copies the login settings from LoginBehaviour, and initializeGuidelineLogWebServiceConstants
 * fills the log settings from the "GuidelineLogs" module JSON; both must have run before the
 * static methods that read those fields. AuthenticateLogDownloadMaker is the logging entry point:
 * it picks the REST path (LogGuideline) or the SOAP path (AuthenticateKMDownloadLogONBBMaker) by
 * the isRestWebService flag, then may send a second SOAP log to the client server.
 * giveEncodedValueForUrl and convertStreamToString support the GET paths, which share one static
 * HttpURLConnection field.
 */
package org.zenmeto.bb_modules.guideLine_log;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import org.zenmeto.bb_modules.login.AppUser;
import org.zenmeto.bb_modules.login.LoginBehaviour;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.GeneralisedWebServiceSoap;
import org.zenmeto.supporting_modules.utils.network.WebServiceInfoHolder;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GuidelineLogManager {

    private static final String KEY = "secretKey";
    private static final String SOAP_ACTION = "soapAction";
    private static final String OS_PLATFORM_NAME = "OSPlatform";
    private static final String ANDROID = "android";
    private static final String NAME_SPACE = "nameSpace";
    private static final String METHOD_NAME = "methodName";
    private static final String SEND_LOGS_CLIENT = "sendLogsToClientServer";
    private static final String USER_NAME_KEY = "username";
    private static final String PASSWORD = "password";
    private static final String WEB_SERVICE_URL_CLIENT = "webServiceUrlClient";
    private static final String LANGUAGE = "language";
    private static final String LOG_DATE = "logDate";
    private static final String OS_PLATFORM = "osPlatform";
    private static final String APP_VERSION = "appVersion";
    private static final String GUIDELINE_NAME = "guidelineName";
    private static final String ESC_ID = "escID";
    private static final String ENABLE = "enable";
    private static final String SOAP_ACTION_BB = "soapActionBB";
    private static final String OS_PLATFORM_NAME_BB = "OSPlatformBB";

    private static final String NAME_SPACE_BB = "nameSpaceBB";

    private static final String METHOD_NAME_BB = "methodNameBB";
    private static final String OBJ_GUIDELINE_DOWNLOAD_LOG = "GuidelineLogs";
    private static final String WEB_SERVICE_URL_BB = "webServiceUrlBB";
    /**
     * Login endpoint settings. They stay null until a GuidelineLogManager has been constructed,
     * and each construction overwrites them for every static caller.
     */
    private static String WEBSERVICE_URL;
    private static String NAMESPACE;
    private static String AUTHENTICATE_METHOD_NAME;
    private static String SOAP_ACTION_AUTHENTICATE_USER;
    private static String SECRET_KEY;

    // guideline log variables start here

    private static String NAMESPACE_GL_LOG;
    /**
     * Log-service settings filled by initializeGuidelineLogWebServiceConstants only when the
     * module's enable flag is true.
     */
    private static String LOG_GL_DOWNLOAD_METHOD_NAME;
    public static String LOG_WEB_SERVICES_URL;
    private static String SOAP_ACTION_LOG_DOWNLOAD;
    private static String OSPLatformName;
    public static String GL_LOG_SECRET_KEY;
    private final Context context;

    private final LoginBehaviour loginBehaviour;

    // guideline download variables
    private static boolean isEnableGuidelineDownloadLog;
    /**
     * When true, and the escID is non-empty, AuthenticateLogDownloadMaker makes an extra SOAP call
     * to the client log service after the main log.
     */
    private static boolean isSendGuidelineLogsToClient;

    /**
     * SOAP log settings, read from the configuration and used only when isRestWebService is false.
     */
    private static String NAMESPACE_GL_LOG_BB;
    private static String SOAP_ACTION_LOG_DOWNLOAD_BB;
    public static String LOG_WEB_SERVICES_URL_BB_SOAP;
    private static String LOG_GL_DOWNLOAD_METHOD_NAME_BB;
    private static String OSPLatformNameBB;


    /**
     * Chooses which block of settings initialization loads, and which sending path
     * AuthenticateLogDownloadMaker takes.
     */
    private static boolean isRestWebService;
    public static String LOG_WEB_SERVICES_URL_BB_REST;

    private static final String WEB_SERVICE_URL_REST = "restWebServiceURL";
    /**
     * One static connection is shared by LogGuideline and DemoLogUserAuthentication. Each assigns
     * it, reads the response, and disconnects it in its finally block.
     */
    private static HttpURLConnection urlConnection;
    private static final String IS_REST_WEB_SERVICE = "isRestWebService";


    /**
     * The instance keeps the Context and LoginBehaviour for AuthenticateUser and
     * DemoLogUserAuthentication. The static login fields are rewritten here so the static SOAP
     * methods use this LoginBehaviour's endpoint.
     */
    public GuidelineLogManager(Context context) {
        super();
        this.context = context;
        loginBehaviour = LoginBehaviour.getInstance(context);
        SOAP_ACTION_AUTHENTICATE_USER = loginBehaviour.getSoapActionAuthenticateUser();
        NAMESPACE = loginBehaviour.getNamespace();

        //set login web services variables
        NAMESPACE = loginBehaviour.getNamespace();
        AUTHENTICATE_METHOD_NAME = loginBehaviour.getAuthenticateMethodName();
        WEBSERVICE_URL = loginBehaviour.getLoginWebserviceUrl();
        SECRET_KEY =loginBehaviour.getLoginWebServiceSecurityKey();


    }

    /**
     * Loads the guideline-log settings into the static fields. Any getString, getJSONObject or
     * getBoolean on a missing key throws a JSONException, which stops loading at that key. Fields
     * assigned before that key keep their new values, and later fields keep whatever they held
     * before.
     */
    public static void initializeGuidelineLogWebServiceConstants() {
        try {
            JSONObject mainObject = Constants.BehaviouralAppModuleObject.getJSONObject(OBJ_GUIDELINE_DOWNLOAD_LOG);
            if (mainObject != null) {
                // optBoolean returns false when "enable" is absent, which skips all the remaining
                // reads and leaves logging disabled.
                isEnableGuidelineDownloadLog = mainObject.optBoolean(ENABLE);

                if (isEnableGuidelineDownloadLog) {
                    GL_LOG_SECRET_KEY = mainObject.getString(KEY);

                    // fetching Android platform values from the android object
                    JSONObject androidPlatform = mainObject
                            .getJSONObject(ANDROID);
                    SOAP_ACTION_LOG_DOWNLOAD = androidPlatform
                            .getString(SOAP_ACTION);

                    NAMESPACE_GL_LOG = androidPlatform
                            .getString(NAME_SPACE);

                    LOG_GL_DOWNLOAD_METHOD_NAME = androidPlatform
                            .getString(METHOD_NAME);

                    // getting web service url
                    LOG_WEB_SERVICES_URL = mainObject
                            .getString(WEB_SERVICE_URL_CLIENT);

                    OSPLatformName = androidPlatform.getString(OS_PLATFORM_NAME);
                    isRestWebService = mainObject.optBoolean(IS_REST_WEB_SERVICE);
                    // The REST branch needs only the REST URL. The SOAP branch needs four more
                    // keys in the android object plus the SOAP URL in the main object.
                    if (isRestWebService) {

                        LOG_WEB_SERVICES_URL_BB_REST = mainObject
                                .getString(WEB_SERVICE_URL_REST);

                    } else {
                        SOAP_ACTION_LOG_DOWNLOAD_BB = androidPlatform
                                .getString(SOAP_ACTION_BB);

                        NAMESPACE_GL_LOG_BB = androidPlatform
                                .getString(NAME_SPACE_BB);

                        LOG_GL_DOWNLOAD_METHOD_NAME_BB = androidPlatform
                                .getString(METHOD_NAME_BB);

                        // getting web service url
                        LOG_WEB_SERVICES_URL_BB_SOAP = mainObject
                                .getString(WEB_SERVICE_URL_BB);

                        OSPLatformNameBB = androidPlatform
                                .getString(OS_PLATFORM_NAME_BB);
                    }
                    // This is read after both branches, so a missing "sendLogsToClientServer"
                    // still leaves the endpoint fields already loaded.
                    isSendGuidelineLogsToClient = mainObject
                            .getBoolean(SEND_LOGS_CLIENT);

                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Packs the credentials into a JSON string sent as the single "Data" property through
     * GeneralisedWebServiceSoap.fetchWebService. The AppUser is returned as soon as
     * fetchWebService returns. Its loginStatus is changed only inside onReceiveResult, so its
     * value depends on when that callback runs.
     */
    public static AppUser userAuthenticationSimpleSoap(final String membershipNumber, final String password) {
        String secret_key = SECRET_KEY;

        //make jsonobject of username and password
        final AppUser associationUser = new AppUser(membershipNumber, password, secret_key);
        JSONObject userData = new JSONObject();
        try {
            userData.put("email", membershipNumber);
            userData.put("password", password);
        } catch (JSONException e) {
        }

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("Data");
        propertyInfo.setValue(userData.toString());
        propertyInfo.setType(String.class);
        ArrayList<PropertyInfo> myArray = new ArrayList<>();
        myArray.add(propertyInfo);

        WebServiceInfoHolder info = new WebServiceInfoHolder(WEBSERVICE_URL, AUTHENTICATE_METHOD_NAME, NAMESPACE, SOAP_ACTION_AUTHENTICATE_USER, myArray);
        GeneralisedWebServiceSoap.fetchWebService(info, new ResultReceiver(null) {

            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Only a RESPONSE_OK result with a non-null bundle touches loginStatus; any other
                // result leaves the AppUser's initial value.
                if (resultCode == GeneralisedWebServiceSoap.RESPONSE_OK) {
                    if (null != resultData) {
                        String xml = resultData.getString("Response");
                        try {
                            associationUser.setXmlStringOutput(xml);
                            JSONObject theJSONObject = new JSONObject(xml);
                            String membershipNo = theJSONObject.optString("QueryStatus");
                            // The status must equal "200", ignoring case. A missing "QueryStatus"
                            // gives "" from optString, so login fails. A reply that is not valid
                            // JSON is caught below and also fails.
                            if (membershipNo.equalsIgnoreCase("200")) {
                                associationUser.loginStatus = true;
                            } else
                                associationUser.loginStatus = false;
                        } catch (Exception e) {
                            associationUser.loginStatus = false;
                        }
                    }
                }

            }
        });
        return associationUser;
    }

    //call authentication webservice
    public static AppUser userAuthenticationSoapWithSecret(String username, String password) {

        // Sends the secret key, username and password as separate SOAP properties to the login
        // endpoint. The AppUser is returned on every path, and loginStatus is set to true only
        // when the reply body has exactly one property.
        String secret_key = SECRET_KEY;

        SoapObject request = new SoapObject(NAMESPACE,
                AUTHENTICATE_METHOD_NAME);
        AppUser user = new AppUser(username,
                password,secret_key);
        request.addProperty("secretKey", secret_key);
        request.addProperty("username", username);
        request.addProperty("password", password);
        // adding request as envelope body
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                120);
        // dotNet is set to true so the envelope uses ksoap2's .NET-style encoding.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            HttpTransportSE httpTransport = new HttpTransportSE(WEBSERVICE_URL);
            httpTransport.call(SOAP_ACTION_AUTHENTICATE_USER,
                    envelope);
            if (null != envelope.getResponse()) {
                SoapObject response = (SoapObject) envelope.bodyIn;
                if (null != response && response.getPropertyCount() == 1) {
                    String outputXML = response.getProperty(0)
                            .toString();
                    user.setXmlStringOutput(outputXML);
                    // in case of success remove "anyType{" and "}"
                    String responseString = outputXML.replace("anyType{", "").replace("}", "");
                    // Takes the text between the first "=" and the first ";". For example,
                    // "anyType{MembershipNo=4711; }" becomes "MembershipNo=4711; " after the
                    // replacements, giving "4711". If either character is absent, substring throws
                    // and the catch returns the user without loginStatus set here.
                    String membershipNo = responseString.substring(responseString.indexOf("=") + 1, responseString.indexOf(";"));
                    user.membershipNo = membershipNo;
                    user.loginStatus = true;
                }
            }
            return user;
        } catch (Exception e) {
            // On any transport or parsing failure the user is still returned, carrying only what
            // was set before the exception.
            e.printStackTrace();
            return user;
        }

    }

    //verify credentials
    public static boolean verifyUserCredential(String username, String password) {

        // Sends the same request as userAuthenticationSoapWithSecret but only checks the reply's
        // shape. It returns true when the body has exactly one property, without reading what that
        // property holds, and returns false on any exception.
        SoapObject request = new SoapObject(NAMESPACE,
                AUTHENTICATE_METHOD_NAME);
        request.addProperty("secretKey", SECRET_KEY);
        request.addProperty("username", username);
        request.addProperty("password", password);
        // adding request as envelope body
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            HttpTransportSE httpTransport = new HttpTransportSE(WEBSERVICE_URL);
            httpTransport.call(SOAP_ACTION_AUTHENTICATE_USER,
                    envelope);
            if (null != envelope.getResponse()) {
                SoapObject response = (SoapObject) envelope.bodyIn;
                if (null != response
                        && response.getPropertyCount() == 1) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }

    }

    //guideline log functions

    //guideline logger method in REST service
    public static String LogGuideline(String escID, String guidelineName, String logDate,
                                      String language, String email, String appVersion,
                                      String secretKey) {

        // Returns the reply body with its set tags removed on HTTP 200. Any other status, or any
        // swallowed exception, gives null.
        String logResult = null;

        // The query is appended straight to the configured REST base URL. Only guidelineName is
        // encoded: "Heart, Lung" turns into "Heart  Lung" and then "Heart++Lung". The other values
        // are inserted exactly as passed in.
        String logURL = LOG_WEB_SERVICES_URL_BB_REST + "guideline_down=1&guidelinename="
                + giveEncodedValueForUrl(guidelineName) + "&escid=" + escID + "&logDate="
                + logDate + "&language=" + language + "&emailId=" + email + "&appVersion=" + appVersion
                + "&osPlatform=" + OSPLatformName + "&secretkey=" + secretKey;
        System.out.println("Guideline Logged to local server:-" + guidelineName);
        try {

            URL url = new URL(logURL);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            int statusCode = urlConnection.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                String xmlQuery = convertStreamToString(in);
                // The body is trimmed before the set tags are removed, so "<set>ok</set>\n" yields
                // "ok", but whitespace inside the tags survives.
                logResult = xmlQuery.trim().replace("<set>", "")
                        .replace("</set>", "");
                System.out.println("Response" + statusCode);
                System.out.println("ESC_LOG->" + logResult);
                System.out.println("Guideline Logged to BBI:-" + guidelineName);
                in.close();
            }

        } catch (Exception e) {

        } finally {
            // Disconnects whether the request succeeded, returned a non-200 status or threw.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }
        return logResult;
    }

    //call Log guideline webservice for soap
    public static String AuthenticateKMDownloadLogONBBMaker(String guidelineName,
                                                            String escid, String log_date, String language,
                                                            String emailId, String appVersion,
                                                            String secretKey) {

        // Sends every log field as one JSON string in the "user_data" property. It returns the
        // first reply property's text when the body has exactly one property, and null otherwise
        // or after a printed exception.
        SoapObject request = new SoapObject(NAMESPACE_GL_LOG_BB,
                LOG_GL_DOWNLOAD_METHOD_NAME_BB);
        JSONObject userData = new JSONObject();

        try {
            userData.put("guideline_name", guidelineName);
            userData.put("log_date", log_date);
            userData.put("esc_id", escid);
            userData.put("os_platform", OSPLatformNameBB);
            userData.put("app_version", appVersion);
            userData.put("email_id", emailId);
            userData.put("language", language);
            userData.put("secret_key",secretKey);
        } catch (JSONException e) {
        }

        request.addProperty("user_data", userData.toString());
        // adding request as envelope body
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);
        // Unlike the other SOAP calls in this class, this envelope is built with dotNet set to
        // false.
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);

        try {
            HttpTransportSE httpTransport = new HttpTransportSE(LOG_WEB_SERVICES_URL_BB_SOAP);
            httpTransport.call(SOAP_ACTION_LOG_DOWNLOAD_BB,
                    envelope);

            if (null != envelope.getResponse()) {
                SoapObject response = (SoapObject) envelope.bodyIn;
                if (null != response && response.getPropertyCount() == 1) {
                    //in case of success return the response
                    String outputXML = response.getProperty(0).toString();
                    System.out.println(outputXML);
                    return outputXML;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * Sends the guideline download log to the BB server (REST or SOAP).
     * The inner if condition also sends it to the client server in soap
     * dotnet format when enabled.
     */
    public static String AuthenticateLogDownloadMaker(String escID, String email,
                                                      String guidelineName, String logDate,
                                                      String language, String appVersion) {
        // In the REST branch the result of LogGuideline is not kept, so bbResponse stays null
        // there. In the SOAP branch it holds the SOAP reply or null.
        String bbResponse = null;

        System.out.println("Guideline Logged to Client:-" + guidelineName);

        if (isRestWebService) {
            LogGuideline(escID, guidelineName,
                    logDate, language, email, appVersion, GL_LOG_SECRET_KEY);
        } else {
            // for BB
            bbResponse = AuthenticateKMDownloadLogONBBMaker(guidelineName,
                    escID, logDate, language, email, appVersion, GL_LOG_SECRET_KEY);
        }

        // The client-server copy is sent only when configuration enabled it and the escID is
        // neither null nor empty.
        if (isSendGuidelineLogsToClient && escID != null && !escID.equalsIgnoreCase("")){
        SoapObject request = new SoapObject(NAMESPACE_GL_LOG,
                LOG_GL_DOWNLOAD_METHOD_NAME);
        request.addProperty("secretKey", GL_LOG_SECRET_KEY);
        // parseInt runs before the try, so a non-numeric escID throws a NumberFormatException out
        // of this method after the first log has already been sent.
        request.addProperty("escID", Integer.parseInt(escID));
        request.addProperty("guidelineName", guidelineName);
        request.addProperty("osPlatform", OSPLatformName);
        request.addProperty("logDate", logDate);
        request.addProperty("language", language);
        request.addProperty("appVersion", appVersion);

        // adding request as envelope body
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
            try {
                HttpTransportSE httpTransport = new HttpTransportSE(LOG_WEB_SERVICES_URL);
                httpTransport.call(SOAP_ACTION_LOG_DOWNLOAD,
                        envelope);
                Object outputXML = envelope.getResponse();

                if (outputXML != null) {
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        int resp = response.getPropertyCount();
                        if (resp != 0) {
                            // Prints the reply's property count minus one, and only when that
                            // count is non-zero.
                            System.out.println("ESC km log:" + (resp - 1));
                        }

                    }

                    // String concatenation turns a null bbResponse into "null". A REST-path call
                    // that gets reply "1" therefore returns "null1", while a SOAP reply "OK" with
                    // "1" gives "OK1".
                    return bbResponse + outputXML;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached when the client copy is disabled, the escID is empty, the client reply is null,
        // or the client call threw.
        return bbResponse;
    }

    /**
     * Null becomes "" and commas become spaces before UTF-8 form encoding, so "a,b" is returned as
     * "a+b". If UTF-8 were unsupported, the comma-replaced text would come back unencoded after
     * the exception is logged.
     */
    public static String giveEncodedValueForUrl(String text) {
        if (text == null) {
            text = "";
        }
        text = text.replace(",", " ");
        try {
            text = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogCatManager.printLog(e);
        }
        return text;
    }

    /**
     * Reads the stream as UTF-8 in 1024-character chunks until read returns -1. A null stream
     * gives "".
     */
    public static String convertStreamToString(InputStream is)
            throws IOException {
        if (is != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(is,
                        "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                // Closes the input stream even when decoding or reading fails; the IOException
                // still propagates to the caller.
                is.close();
            }
            return writer.toString();
        } else {
            return "";
        }
    }

    /**
     * Stays false until initializeGuidelineLogWebServiceConstants has read a true "enable" value.
     */
    public static boolean isEnableGuidelineDownloadLog() {
        return isEnableGuidelineDownloadLog;
    }


    /**
     * Method returns AppUser object of the Current User.
     *
     * @param Username  Membership number of the user.
     * @param PlainTextPassword User password.
     * @return AppUser object of the Current User.
     */
    public AppUser AuthenticateUser(String Username, String PlainTextPassword) {

        // The request carries the AppUser's input and output XML strings instead of separate
        // credential fields.
        SoapObject request = new SoapObject(NAMESPACE,
                AUTHENTICATE_METHOD_NAME);
        AppUser user = new AppUser(Username,
                PlainTextPassword, context);
        // adding request as envelope body
        request.addProperty("xmlDocStringIn", user.getXmlStringInput());
        request.addProperty("xmlDocStringOut", user.getXmlStringOutput());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            HttpTransportSE httpTransport = new HttpTransportSE(WEBSERVICE_URL);
            httpTransport.call(SOAP_ACTION_AUTHENTICATE_USER,
                    envelope);

            if (null != envelope.getResponse()) {
                SoapObject response = (SoapObject) envelope.bodyIn;
                // A successful reply must have exactly two properties. The second is the output
                // XML, which parseOutputXML then loads into the user.
                if (null != response && response.getPropertyCount() == 2) {
                    //in case of success parse the output into the user
                    String outputXML = response.getProperty(1).toString();
                    user.setXmlStringOutput(outputXML);
                    user.parseOutputXML();
                }
            }
            return user;
        } catch (Exception e) {

            // Failures are logged, and the user is returned with whatever state it had before the
            // call.
            LogCatManager.printLog(e);
            return user;
        }

    }


    public void DemoLogUserAuthentication(String application_id, String user_id,
                                          String user_email,
                                          String operating_system,
                                          String os_version, String device_name,
                                          String app_version, String country,
                                          String BB_id) {
        // The login URL is used as a format template. rand.nextInt(10) + 1 picks an index from 1
        // to 10, so a template with %d and index 3 gets "3" in that spot. A template without a
        // placeholder is unchanged, because String.format ignores extra arguments.
        String logURL = loginBehaviour.getLoginWebserviceUrl();
        try {
            Random rand = new Random();
            int serverIndex = rand.nextInt(10) + 1;
            logURL = String.format(logURL, serverIndex);
            String attachmentUrl = "";
            // Every query value passes through giveEncodedValueForUrl, so null values become empty
            // and commas become spaces.
            attachmentUrl = logURL + "?app_id="
                    + giveEncodedValueForUrl(application_id)
                    + "&user_id=" + giveEncodedValueForUrl(user_id)
                    + "&user_email=" + giveEncodedValueForUrl(user_email)
                    + "&os=" + giveEncodedValueForUrl(operating_system)
                    + "&os_version=" + giveEncodedValueForUrl(os_version)
                    + "&device_name=" + giveEncodedValueForUrl(device_name)
                    + "&app_version=" + giveEncodedValueForUrl(app_version)
                    + "&country=" + giveEncodedValueForUrl(country)
                    + "&BB_ID=" + giveEncodedValueForUrl(BB_id);

            URL url = new URL(attachmentUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            int statusCode = urlConnection.getResponseCode();
            // The body is read only on HTTP 200, through convertStreamToString, which also closes
            // the stream. Exceptions are swallowed, and the shared connection is disconnected in
            // the finally block.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                String xmlQuery = convertStreamToString(in);
                xmlQuery = xmlQuery.trim().replace("<set>", "")
                        .replace("</set>", "");
                in.close();
            }

        } catch (Exception e) {

        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }
    }

}
