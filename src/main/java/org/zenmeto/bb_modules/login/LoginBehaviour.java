/*
 * Reads the login screen's settings from the JSON held in
 * Constants.BehaviouralAppModuleLoginObject and exposes them through one lazily created shared
 * instance. The private constructor first hands that object to HeaderBehavior, then takes apart
 * its "appAndGuidelineLogin" section: a launch flag, a "loginView" object whose optional widgets
 * each become a TextViewBehavior only when their "enable" flag is true, and a "Webservice" object
 * with the endpoint, SOAP action, key, namespace, method name and service-type flags. Callers go
 * through getInstance, and reset drops the cached instance so the next call parses the JSON again.
 * A JSONException while parsing is logged and reaches getInstance callers as a RuntimeException.
 */
package org.zenmeto.bb_modules.login;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.EditTextBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginBehaviour extends HeaderBehavior {

    /**
     * Key of the section inside Constants.BehaviouralAppModuleLoginObject that holds every login
     * setting; the same key is also given to the HeaderBehavior constructor.
     */
    private static final String GUIDELINE_LOGIN = "appAndGuidelineLogin";
    private static final String SHOW_AT_APP_LAUNCH = "showAppLogin";
    private static final String OBJ_LOGIN_VIEW = "loginView";
    private static final String TITLE_BAR = "titleBar";
    private static final String OBJ_SUB_HEADER_BAR = "loginSubHeaderBar";
    private static final String OBJ_LOGIN_BUTTON = "loginButton";
    private static final String OBJ_REMEMBERME = "rememberMe";
    private static final String EMAIL_ADDRESS_TEXT_BOX = "emailAddressTextBox";
    private static final String PASSWORD_TEXT_BOX = "passwordTextBox";
    private static final String OBJ_FORGAOT_PASSWORD = "forgotPassword";
    private static final String URL = "url";
    private static final String OBJ_USER_LABEL = "username";
    private static final String OBJ_PASSWORD_LABEL = "password";
    private static final String NO_ACCOUNT_LABEL = "noAccount";
    private static final String OBJ_SIGN_UP = "signUp";
    private static final String OBJ_PASSWORD_RULE = "passwordRule";
    private static final String WEBSERVICE = "Webservice";
    private static final String WEBSERVICE_TYPE = "webServiceType";
    public static final String GUIDELINE_LOG_WEBSERVICE_URL = "guidelineLogWebserviceUrl";
    public static final String DEMO_LOGIN_LOG_WEBSERVICE_URL = "demoLoginLogWebserviceUrl";
    public static final String FREE_GUIDELINE_LOG_WEBSERVICE_URL = "freeGuidelineLogWebserviceUrl";
    public static final String LOGIN_LOG_WEBSERVICE_URL = "loginLogWebserviceUrl";
    public static final String BG_COLOR = "bgColor";
    public static final String FONT_FAMILY = "fontFamily";
    private static final String LOGIN_WEBSERVICE_URL = "loginWebServiceURL";
    private static final String LOGIN_WEBSERVICE_SOAP_ACTON = "loginWebServiceSoapAction";
    private static final String SECURITY_KEY = "webServiceSecretKey";
    private static final String NAMESPACE = "namespace";
    private static final String AUTHENTICATE_METHOD_NAME = "authenticateMethodName";
    public static final String OBJ_LOGIN_CONTROLLER = "Login";
    private static final String ENABLE = "enable";
    private static final String SHOW_GUIDELINE_LOGIN = "showGuidelineLogin";
    private static final String SOAP_WEB_SERVICE = "soapWebService";
    private static final String SECRET_KEYSOAP_WEB_SERVICE = "secretKeysoapWebService";
    private static final String REST_WEB_SERVICE = "restWebService";
    public static final String OBJ_USER_PASSWORD_LABEL = "userNameAndPasswordLabel";
    public static final String OBJ_USER_PASSWORD_HINT = "userNameAndPasswordHint";
    public static final String USERNAME_LABEL_TEXT = "username";
    public static final String PASSWORD_LABEL_TEXT = "password";
    public static final String USERNAME_HINT_TEXT = "userNameHint";
    public static final String PASSWORD_HINT_TEXT = "passwordHint";
    private static String VIEW_BACKGROUND_IMG = "viewBackgroundImg";
    private static final String XMLSTRINGINPUT = "xmlStringInput";
    private static final String XMLSTRINGOUTPUT = "xmlStringOutput";
    /**
     * Shared instance: null until getInstance first succeeds, and null again after reset.
     */
    private static LoginBehaviour instance;
    public static final String TEXT_COLOR = "textColor";
    public static final String TEXT = "text";
    private boolean isEnableSubHeader;
    private int[] loginSubHeaderBarColor;
    private String viewBackgroungImg;
    private final String STROKE = "borderWidth";
    private final String STROKE_COLOR = "borderColor";
    private final String RADIUS = "corners";
    private boolean showAtAppLaunch;
    private boolean enableLogin;
    private String loginTitle;
    private boolean enableTitleBar;
    private TextViewBehavior titleBarTextViewBehavior;
    private boolean enableSubHeader;
    private TextViewBehavior subHeaderBarTextViewBehavior;
    private ButtonBehavior loginButtonBehaviour;
    private boolean enableRememberMe;
    private TextViewBehavior rememberMeTextViewBehaviour;
    private EditTextBehavior emailAddressTextBox;
    private EditTextBehavior passwordTextBox;
    private int[] emailAddressBorderRadius;
    private int[] emailAddressStrokeColor;
    private int[] emailAddressStrokeWidth;
    private int[] emailAddressBoxBgColor;
    private boolean enablePasswordRule;
    private TextViewBehavior passwordRuleTextBehaviour;
    private boolean enableForgotPassword;
    private TextViewBehavior forgotPasswordTextViewBehaviour;
    private String forgotPasswordUrl;
    private JSONObject objUserNameLabel;
    private boolean enableUserLabel;
    private TextViewBehavior userNameLabelTextViewBehaviour;
    private boolean enablePasswordLabel;
    private TextViewBehavior passwordLabelTextViewBehaviour;
    private boolean enableSignup;
    private TextViewBehavior signupTextViewBehaviour;
    private String signUpUrl;
    private boolean enableNoAccount;
    private TextViewBehavior noAccountTextViewBehaviour;
    /**
     * Kept only so the constructor can read the three service-type flags from it; when the key is
     * absent it is null and all three flags stay false.
     */
    private JSONObject objWebServiceType;
    /**
     * The three flags are read independently, so any mix of them, including all or none, can be
     * true; nothing in this class picks one.
     */
    private boolean secretKeysoapWebService;
    private boolean soapWebService;
    private boolean restWebService;
    private String loginWebserviceUrl;
    private String soapActionAuthenticateUser;
    private String loginWebServiceSecurityKey;
    private String namespace;
    private String authenticateMethodName;
    private String xmlStringInput;
    private String xmlStringOutput;


    /**
     * Runs super first, as Java requires, then fills the fields in document order; a JSONException
     * at any step stops construction, so keys read with get* are required and keys read with opt*
     * are optional.
     */
    private LoginBehaviour(Context pContext) throws ResourceNotFoundOrCorruptException {
        super(pContext, Constants.BehaviouralAppModuleLoginObject, GUIDELINE_LOGIN);
        try {
            // If the section is missing the constructor returns with every field left at its
            // default (false or null), and getInstance still caches that empty instance.
            JSONObject jsonObject = Constants.BehaviouralAppModuleLoginObject
                    .optJSONObject(GUIDELINE_LOGIN);
            if (jsonObject == null)
                return;
            // getBoolean throws when showAppLogin is missing or not a boolean, so this flag is
            // required.
            showAtAppLaunch = jsonObject.getBoolean(SHOW_AT_APP_LAUNCH);

            // loginView is required; without it getJSONObject throws and construction fails.
            JSONObject objLoginView = jsonObject.getJSONObject("loginView");

            // showGuidelineLogin is optional and gives false when absent; optString gives an empty
            // string for a missing title.
            enableLogin = jsonObject.optBoolean(SHOW_GUIDELINE_LOGIN);
            loginTitle = jsonObject.optString("title");

            JSONObject objTitleBar = objLoginView.optJSONObject(TITLE_BAR);
            // bgColor is optional; setBgColor and getColors come from the parent class and are
            // only called when the array is present.
            if (objLoginView.optJSONArray(BG_COLOR) != null) {
                setBgColor(getColors(objLoginView.optJSONArray(BG_COLOR)));
            }

            // Pattern used for most widgets below: the object itself is optional, but once present
            // its "enable" key is required, and the behaviour object is built only when enable is
            // true. For {"enable": false} the flag is false and the getter returns null, so
            // callers should test the flag before using the behaviour.
            if (objTitleBar != null) {
                enableTitleBar = objTitleBar.getBoolean(ENABLE);
                if (enableTitleBar) {
                    titleBarTextViewBehavior = new TextViewBehavior(pContext,
                            objTitleBar);
                }
            }

            JSONObject objSubHeaderBar = objLoginView
                    .optJSONObject(OBJ_SUB_HEADER_BAR);
            if (objSubHeaderBar != null) {
                enableSubHeader = objSubHeaderBar.getBoolean(ENABLE);
                if (enableSubHeader) {
                    subHeaderBarTextViewBehavior = new TextViewBehavior(
                            pContext, objSubHeaderBar);
                }
            }

            // loginButton is required: getJSONObject throws when it is missing, which ends
            // construction instead of skipping the button.
            JSONObject objLoginButton = objLoginView
                    .getJSONObject(OBJ_LOGIN_BUTTON);
            if (objLoginButton != null) {
                loginButtonBehaviour = new ButtonBehavior(pContext,
                        objLoginButton);
            }

            // rememberMe is also read with getJSONObject and so is required; the braceless if
            // below guards only the single assignment that follows it.
            JSONObject objRememberMe = objLoginView
                    .getJSONObject(OBJ_REMEMBERME);
            if (objRememberMe != null) {
                enableRememberMe = objRememberMe.getBoolean(ENABLE);
                if (enableRememberMe)

                    rememberMeTextViewBehaviour = new TextViewBehavior(
                            pContext, objRememberMe);
            }

            // Unlike the other widgets, both text boxes always get an EditTextBehavior, built from
            // whatever optJSONObject returned, which is null when the key is absent.
            JSONObject objEmailAddressTextBox = objLoginView
                    .optJSONObject(EMAIL_ADDRESS_TEXT_BOX);
            emailAddressTextBox = new EditTextBehavior(pContext,
                    objEmailAddressTextBox);

            JSONObject objPasswordTextBox = objLoginView
                    .optJSONObject(PASSWORD_TEXT_BOX);
            passwordTextBox = new EditTextBehavior(pContext, objPasswordTextBox);

            JSONObject objPasswordRule = objLoginView
                    .optJSONObject(OBJ_PASSWORD_RULE);
            if (objPasswordRule != null) {
                enablePasswordRule = objPasswordRule.getBoolean(ENABLE);
                if (enablePasswordRule) {
                    passwordRuleTextBehaviour = new TextViewBehavior(pContext,
                            objPasswordRule);
                }
            }

            // When forgotPassword is enabled its "url" is required too; {"enable": true} without a
            // url throws, while {"enable": false} leaves both the behaviour and the url null.
            JSONObject objForgotPassword = objLoginView
                    .optJSONObject(OBJ_FORGAOT_PASSWORD);
            if (objForgotPassword != null) {
                enableForgotPassword = objForgotPassword.getBoolean(ENABLE);
                if (enableForgotPassword) {
                    forgotPasswordTextViewBehaviour = new TextViewBehavior(
                            pContext, objForgotPassword);
                    forgotPasswordUrl = objForgotPassword.getString(URL);
                }
            }

            // Stored in a field rather than a local so that getObjUserNameLabel can hand out the
            // raw JSON.
            objUserNameLabel = objLoginView.optJSONObject(OBJ_USER_LABEL);

            if (objUserNameLabel != null) {
                enableUserLabel = objUserNameLabel.getBoolean(ENABLE);
                if (enableUserLabel)
                    userNameLabelTextViewBehaviour = new TextViewBehavior(
                            pContext, objUserNameLabel);
            }

            JSONObject objPasswordLabel = objLoginView
                    .optJSONObject(OBJ_PASSWORD_LABEL);
            if (objPasswordLabel != null) {
                enablePasswordLabel = objPasswordLabel.getBoolean(ENABLE);
                if (enablePasswordLabel)
                    passwordLabelTextViewBehaviour = new TextViewBehavior(
                            pContext, objPasswordLabel);
            }

            // Same rule as forgotPassword: signUp needs a "url" only when enabled.
            JSONObject objSignUp = objLoginView.optJSONObject(OBJ_SIGN_UP);
            if (objSignUp != null) {
                enableSignup = objSignUp.getBoolean(ENABLE);
                if (enableSignup) {
                    signupTextViewBehaviour = new TextViewBehavior(pContext,
                            objSignUp);
                    signUpUrl = objSignUp.getString(URL);
                }
            }
            JSONObject objNoAccountLabel = objLoginView
                    .optJSONObject(NO_ACCOUNT_LABEL);
            if (objNoAccountLabel != null) {
                enableNoAccount = objNoAccountLabel.getBoolean(ENABLE);
                if (enableNoAccount)
                    noAccountTextViewBehaviour = new TextViewBehavior(pContext,
                            objNoAccountLabel);
            }

            // Webservice is a required sibling of loginView in the login section, not a child of
            // it.
            JSONObject objAdvancedLoginWebservice = jsonObject
                    .getJSONObject(WEBSERVICE);

            objWebServiceType = objAdvancedLoginWebservice
                    .optJSONObject(WEBSERVICE_TYPE);

            if (objWebServiceType != null) {
                secretKeysoapWebService = objWebServiceType
                        .optBoolean(SECRET_KEYSOAP_WEB_SERVICE);
                soapWebService = objWebServiceType.optBoolean(SOAP_WEB_SERVICE);
                restWebService = objWebServiceType.optBoolean(REST_WEB_SERVICE);

            }

            // These five strings are all required; a missing one throws and no instance is
            // created.
            loginWebserviceUrl = objAdvancedLoginWebservice
                    .getString(LOGIN_WEBSERVICE_URL);
            soapActionAuthenticateUser = objAdvancedLoginWebservice
                    .getString(LOGIN_WEBSERVICE_SOAP_ACTON);
            loginWebServiceSecurityKey = objAdvancedLoginWebservice
                    .getString(SECURITY_KEY);
            namespace = objAdvancedLoginWebservice.getString(NAMESPACE);
            authenticateMethodName = objAdvancedLoginWebservice
                    .getString(AUTHENTICATE_METHOD_NAME);

            // The two XML strings are optional and become empty strings when absent.
            xmlStringInput = objAdvancedLoginWebservice
                    .optString(XMLSTRINGINPUT);
            xmlStringOutput = objAdvancedLoginWebservice
                    .optString(XMLSTRINGOUTPUT);

        } catch (JSONException jsonException) {
            // Logs the parse failure, then throws; fields set before the failure are discarded
            // because the instance is never stored.
            LogCatManager.printLog(jsonException);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * Builds the instance on the first call only; the Context is used just then and ignored
     * afterwards. On failure the checked exception is wrapped in a RuntimeException and instance
     * stays null, so a later call tries again.
     */
    public static LoginBehaviour getInstance(Context pContext) {
        if (instance == null) {
            try {
                instance = new LoginBehaviour(pContext);
            } catch (ResourceNotFoundOrCorruptException exc) {
                throw new RuntimeException(exc);
            }
        }
        return instance;
    }

    /**
     * The next getInstance call re-parses the JSON, picking up any change made to
     * Constants.BehaviouralAppModuleLoginObject since the last build.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Null unless forgotPassword was present and enabled.
     */
    public String getForgotPasswordUrl() {
        return forgotPasswordUrl;
    }

    /**
     * Setters change the shared instance, so every holder of getInstance sees the new value until
     * reset.
     */
    public void setForgotPasswordUrl(String forgotPasswordUrl) {
        this.forgotPasswordUrl = forgotPasswordUrl;
    }

    /**
     * Null unless signUp was present and enabled.
     */
    public String getSignUpUrl() {
        return signUpUrl;
    }

    public void setSignUpUrl(String signUpUrl) {
        this.signUpUrl = signUpUrl;
    }

    /**
     * Taken from showGuidelineLogin, which is separate from the showAppLogin value returned by
     * isShowAtAppLaunch.
     */
    public boolean isEnableLogin() {
        return enableLogin;
    }

    public void setEnableLogin(boolean enableLogin) {
        this.enableLogin = enableLogin;
    }

    /**
     * Null whenever isEnableSignup is false.
     */
    public TextViewBehavior getSignupTextViewBehaviour() {
        return signupTextViewBehaviour;
    }

    public void setSignupTextViewBehaviour(
            TextViewBehavior signupTextViewBehaviour) {
        this.signupTextViewBehaviour = signupTextViewBehaviour;
    }

    /**
     * Null whenever isEnablePasswordLabel is false.
     */
    public TextViewBehavior getPasswordLabelTextViewBehaviour() {
        return passwordLabelTextViewBehaviour;
    }

    public void setPasswordLabelTextViewBehaviour(
            TextViewBehavior passwordLabelTextViewBehaviour) {
        this.passwordLabelTextViewBehaviour = passwordLabelTextViewBehaviour;
    }

    public boolean isEnablePasswordLabel() {
        return enablePasswordLabel;
    }

    public void setEnablePasswordLabel(boolean enablePasswordLabel) {
        this.enablePasswordLabel = enablePasswordLabel;
    }

    public boolean isEnableSignup() {
        return enableSignup;
    }

    public void setEnableSignup(boolean enableSignup) {
        this.enableSignup = enableSignup;
    }

    /**
     * Null whenever isEnableNoAccount is false.
     */
    public TextViewBehavior getNoAccountTextViewBehaviour() {
        return noAccountTextViewBehaviour;
    }

    public void setNoAccountTextViewBehaviour(
            TextViewBehavior noAccountTextViewBehaviour) {
        this.noAccountTextViewBehaviour = noAccountTextViewBehaviour;
    }

    public boolean isEnableNoAccount() {
        return enableNoAccount;
    }

    public void setEnableNoAccount(boolean enableNoAccount) {
        this.enableNoAccount = enableNoAccount;
    }

    /**
     * Null whenever isEnableUserLabel is false.
     */
    public TextViewBehavior getUserNameLabelTextViewBehaviour() {
        return userNameLabelTextViewBehaviour;
    }

    public void setUserNameLabelTextViewBehaviour(
            TextViewBehavior userNameLabelTextViewBehaviour) {
        this.userNameLabelTextViewBehaviour = userNameLabelTextViewBehaviour;
    }

    public boolean isEnableUserLabel() {
        return enableUserLabel;
    }

    public void setEnableUserLabel(boolean enableUserLabel) {
        this.enableUserLabel = enableUserLabel;
    }

    /**
     * Returns the raw username JSON object, or null when loginView had no username entry or the
     * section was missing.
     */
    public JSONObject getObjUserNameLabel() {
        return objUserNameLabel;
    }

    public void setObjUserNameLabel(JSONObject objUserNameLabel) {
        this.objUserNameLabel = objUserNameLabel;
    }

    /**
     * Null whenever isEnableForgotPassword is false.
     */
    public TextViewBehavior getForgotPasswordTextViewBehaviour() {
        return forgotPasswordTextViewBehaviour;
    }

    public void setForgotPasswordTextViewBehaviour(
            TextViewBehavior forgotPasswordTextViewBehaviour) {
        this.forgotPasswordTextViewBehaviour = forgotPasswordTextViewBehaviour;
    }

    public boolean isEnableForgotPassword() {
        return enableForgotPassword;
    }

    public void setEnableForgotPassword(boolean enableForgotPassword) {
        this.enableForgotPassword = enableForgotPassword;
    }

    /**
     * Null whenever isEnablePasswordRule is false.
     */
    public TextViewBehavior getPasswordRuleTextBehaviour() {
        return passwordRuleTextBehaviour;
    }

    public void setPasswordRuleTextBehaviour(
            TextViewBehavior passwordRuleTextBehaviour) {
        this.passwordRuleTextBehaviour = passwordRuleTextBehaviour;
    }

    public boolean isEnablePasswordRule() {
        return enablePasswordRule;
    }

    public void setEnablePasswordRule(boolean enablePasswordRule) {
        this.enablePasswordRule = enablePasswordRule;
    }

    /**
     * Null whenever isEnableRememberMe is false.
     */
    public TextViewBehavior getRememberMeTextViewBehaviour() {
        return rememberMeTextViewBehaviour;
    }

    public void setRememberMeTextViewBehaviour(
            TextViewBehavior rememberMeTextViewBehaviour) {
        this.rememberMeTextViewBehaviour = rememberMeTextViewBehaviour;
    }

    public boolean isEnableRememberMe() {
        return enableRememberMe;
    }

    public void setEnableRememberMe(boolean enableRememberMe) {
        this.enableRememberMe = enableRememberMe;
    }

    /**
     * Non-null after a full parse, since loginButton is required; null only after the early return
     * for a missing section.
     */
    public ButtonBehavior getLoginButtonBehaviour() {
        return loginButtonBehaviour;
    }

    public void setLoginButtonBehaviour(ButtonBehavior loginButtonBehaviour) {
        this.loginButtonBehaviour = loginButtonBehaviour;
    }

    /**
     * False when loginSubHeaderBar is absent; when true, getSubHeaderBarTextViewBehavior holds the
     * matching behaviour.
     */
    public boolean isEnableSubHeader() {
        return enableSubHeader;
    }

    public void setEnableSubHeader(boolean enableSubHeader) {
        this.enableSubHeader = enableSubHeader;
    }

    /**
     * Null when titleBar is absent or its enable flag is false.
     */
    public TextViewBehavior getTitleBarTextViewBehavior() {
        return titleBarTextViewBehavior;
    }

    public void setTitleBarTextViewBehavior(
            TextViewBehavior titleBarTextViewBehavior) {
        this.titleBarTextViewBehavior = titleBarTextViewBehavior;
    }

    public TextViewBehavior getSubHeaderBarTextViewBehavior() {
        return subHeaderBarTextViewBehavior;
    }

    public void setSubHeaderBarTextViewBehavior(
            TextViewBehavior subHeaderBarTextViewBehavior) {
        this.subHeaderBarTextViewBehavior = subHeaderBarTextViewBehavior;
    }

    /**
     * The constructor does not fill this field; it holds only what setLoginView stores.
     */
    private String loginView;

    public String getLoginView() {
        return loginView;
    }

    public void setLoginView(String loginView) {
        this.loginView = loginView;
    }

    /**
     * Also not filled by the constructor; the parsed service type is exposed through the three
     * boolean getters further down.
     */
    private String webserviceType;

    public String getWebserviceType() {
        return webserviceType;
    }

    public void setWebserviceType(String webserviceType) {
        this.webserviceType = webserviceType;
    }

    /**
     * Value of loginWebServiceURL in the Webservice object; always set after a full parse.
     */
    public String getLoginWebserviceUrl() {
        return loginWebserviceUrl;
    }

    public void setLoginWebserviceUrl(String loginWebserviceUrl) {
        this.loginWebserviceUrl = loginWebserviceUrl;
    }

    /**
     * Value of loginWebServiceSoapAction from the Webservice object.
     */
    public String getSoapActionAuthenticateUser() {
        return soapActionAuthenticateUser;
    }

    public void setSoapActionAuthenticateUser(String soapActionAuthenticateUser) {
        this.soapActionAuthenticateUser = soapActionAuthenticateUser;
    }

    /**
     * Value of namespace from the Webservice object.
     */
    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    /**
     * Value of authenticateMethodName from the Webservice object.
     */
    public String getAuthenticateMethodName() {
        return authenticateMethodName;
    }

    public void setAuthenticateMethodName(String authenticateMethodName) {
        this.authenticateMethodName = authenticateMethodName;
    }

    /**
     * Empty string when xmlStringInput was absent, null after the early return.
     */
    public String getXmlStringInput() {
        return xmlStringInput;
    }

    public void setXmlStringInput(String xmlStringInput) {
        this.xmlStringInput = xmlStringInput;
    }

    /**
     * Empty string when xmlStringOutput was absent, null after the early return.
     */
    public String getXmlStringOutput() {
        return xmlStringOutput;
    }

    public void setXmlStringOutput(String xmlStringOutput) {
        this.xmlStringOutput = xmlStringOutput;
    }

    public int[] getLoginSubHeaderBarColor() {
        return loginSubHeaderBarColor;
    }

    public void setLoginSubHeaderBarColor(int[] loginSubHeaderBarColor) {
        this.loginSubHeaderBarColor = loginSubHeaderBarColor;
    }

    /**
     * Value of webServiceSecretKey from the Webservice object, required during parsing.
     */
    public String getLoginWebServiceSecurityKey() {
        return loginWebServiceSecurityKey;
    }

    public void setLoginWebServiceSecurityKey(String loginWebServiceSecurityKey) {
        this.loginWebServiceSecurityKey = loginWebServiceSecurityKey;
    }

    public boolean isEnableTitleBar() {
        return enableTitleBar;
    }

    public void setEnableTitleBar(boolean enableTitleBar) {
        this.enableTitleBar = enableTitleBar;
    }

    /**
     * Has no setter, so it keeps the parsed showAppLogin value for the life of the instance.
     */
    public boolean isShowAtAppLaunch() {
        return showAtAppLaunch;
    }

    /**
     * Set on every parse that reaches the text boxes, even when passwordTextBox was absent from
     * the JSON.
     */
    public EditTextBehavior getPasswordTextBox() {
        return passwordTextBox;
    }

    public EditTextBehavior getEmailAddressTextBox() {
        return emailAddressTextBox;
    }

    public int[] getEmailAddressBorderRadius() {
        return emailAddressBorderRadius;
    }

    public int[] getEmailAddressStrokeColor() {
        return emailAddressStrokeColor;
    }

    public int[] getEmailAddressStrokeWidth() {
        return emailAddressStrokeWidth;
    }

    public int[] getEmailAddressBoxBgColor() {
        return emailAddressBoxBgColor;
    }

    /**
     * False when webServiceType or secretKeysoapWebService is absent.
     */
    public boolean isSecretKeysoapWebService() {
        return secretKeysoapWebService;
    }

    /**
     * False when webServiceType or restWebService is absent.
     */
    public boolean isRestWebService() {
        return restWebService;
    }

    /**
     * False when webServiceType or soapWebService is absent.
     */
    public boolean isSoapWebService() {
        return soapWebService;
    }

    /**
     * Empty string when the section had no title; null only after the early return.
     */
    public String getLoginTitle() {
        return loginTitle;
    }

}
