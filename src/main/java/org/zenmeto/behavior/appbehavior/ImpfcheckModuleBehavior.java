package org.zenmeto.behavior.appbehavior;

import android.content.Context;

import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vaccination check (Impfcheck) module, read from the optional "ImpfcheckModule" object of the
 * extra module: the title and HTML page of the check, the web service it calls, whether its result
 * may be sent by e-mail, the result handed to the page and the dialog that offers the result as
 * PDF, e.g. {"title": "Impfcheck", "htmlPage": "impfcheck.html", "webservice": "http://...",
 * "isEmail": true}. getInstance gives null when the app has no such module.
 */
public class ImpfcheckModuleBehavior {

    private static final String IMPFCHECK_MODULE = "ImpfcheckModule";
    private static final String TITLE = "title";
    private static final String HTML_PAGE = "htmlPage";
    private static final String WEBSERVICE = "webservice";
    private static final String IS_EMAIL = "isEmail";
    private static final String VACCINATION_RESULT = "vaccinationResult";
    private static final String PDF_GENERATION_DIALOG = "pdfGenerationDialog";

    private static ImpfcheckModuleBehavior instance;

    private String title;
    private String htmlPage;
    private String webservice;
    private boolean isEmail;
    private String vaccinationResult;
    private MessageDialog pdfGenerationDialog;

    /**
     * "title", "htmlPage" and "webservice" are required; the others are optional.
     */
    private ImpfcheckModuleBehavior(Context context, JSONObject jsonObject) throws ResourceNotFoundOrCorruptException {
        try {
            // "title", "htmlPage" and "webservice" throw when missing, in this order, so the first
            // missing key names the error.
            title = jsonObject.getString(TITLE);
            htmlPage = jsonObject.getString(HTML_PAGE);
            webservice = jsonObject.getString(WEBSERVICE);
            // A missing "isEmail" means false, and a missing "vaccinationResult" means "".
            isEmail = jsonObject.optBoolean(IS_EMAIL);
            vaccinationResult = jsonObject.optString(VACCINATION_RESULT);
            JSONObject dialogObject = jsonObject.optJSONObject(PDF_GENERATION_DIALOG);
            // Without the block the dialog stays null, so callers of getPdfGenerationDialog must
            // test for null.
            if (dialogObject != null) {
                pdfGenerationDialog = new MessageDialog(context, dialogObject);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call and reuses it. Null when the extra module has no
     * "ImpfcheckModule" object; a corrupt object becomes an unchecked RuntimeException.
     */
    public static ImpfcheckModuleBehavior getInstance(Context context) {
        if (instance == null) {
            // An absent module is not cached. Each call looks up the object again, and only an
            // existing module is kept.
            JSONObject jsonObject = Constants.BehaviouralAppModuleExtraObject.optJSONObject(IMPFCHECK_MODULE);
            if (jsonObject != null) {
                try {
                    instance = new ImpfcheckModuleBehavior(context, jsonObject);
                } catch (ResourceNotFoundOrCorruptException e) {
                    // Only the message is kept; the stack trace is logged in the constructor.
                    throw new RuntimeException(e.getMessage());
                }
            }
        }
        return instance;
    }

    /**
     * Drops the cached instance, so the next getInstance reads the behavioural file again.
     */
    public static void reset() {
        instance = null;
    }

    public String getTitle() {
        return title;
    }

    public String getHtmlPage() {
        return htmlPage;
    }

    public String getWebservice() {
        return webservice;
    }

    public boolean isEmail() {
        return isEmail;
    }

    public String getVaccinationResult() {
        return vaccinationResult;
    }

    /**
     * Null when the module has no "pdfGenerationDialog".
     */
    public MessageDialog getPdfGenerationDialog() {
        return pdfGenerationDialog;
    }
}
