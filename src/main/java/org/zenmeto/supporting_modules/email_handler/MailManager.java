package org.zenmeto.supporting_modules.email_handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Hands the app's e-mails to the device's mail app: mails with given recipients, subject, body
 * and attachment, the feedback, support and recommend mails whose texts come from the app texts of
 * the behavioural file, and the rating of the app in the store.
 */
public class MailManager {

    /**
     * The body goes through Html.fromHtml, which folds plain newlines into spaces, so lines are
     * joined with HTML breaks instead.
     */
    private static final String LINE_BREAK = "<br/>";

    private final Activity activity;

    public MailManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the mail app with the mail filled in.
     *
     * @param to             recipients, or null
     * @param cc             copy recipients, or null
     * @param subject        subject
     * @param body           HTML body, or null for none
     * @param attachmentPath URL of the file to attach (e.g. "file:///..."), or null for none
     */
    public void sendMail(String[] to, String[] cc, String subject, String body, String attachmentPath) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The body is sent as the Spanned text that Html.fromHtml returns, so the mail app gets
        // formatted text rather than raw tags.
        emailIntent.setType("text/html");
        if (to != null)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        if (cc != null)
            emailIntent.putExtra(Intent.EXTRA_CC, cc);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) {
            // The two-argument fromHtml exists only from API 24 (N); older devices have only the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY));
            } else {
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
            }
        }
        // An empty path counts as no attachment, just as null does, so no empty stream extra is
        // added.
        if (attachmentPath != null && !attachmentPath.equals("")) {
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(attachmentPath));
            // Lets the receiving mail app read an attachment given as a content URI, which it
            // could not open with its own permissions.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Feedback mail: the feedback subject, the feedback texts and the app version and device, so
     * that the receiver knows what the feedback is about.
     */
    public void sendFeedbackMail() {
        CommonStringBehavior texts = CommonStringBehavior.getInstance();
        sendMail(null, null, texts.getFeedbackSubject(), texts.getFeedbackText1() + LINE_BREAK
                + texts.getFeedbackStandardBody() + LINE_BREAK + LINE_BREAK + getAppAndDeviceInfo(), null);
    }

    /**
     * Mail to the given support address with the support subject, the feedback text and the app
     * version and device.
     */
    public void sendSupportEmail(String supportEmail) {
        CommonStringBehavior texts = CommonStringBehavior.getInstance();
        sendMail(new String[]{supportEmail}, null, texts.getSupportFeedbackSubject(),
                texts.getFeedbackStandardBody() + LINE_BREAK + LINE_BREAK + getAppAndDeviceInfo(), null);
    }

    /**
     * Mail that recommends the app to someone the user picks in the mail app.
     */
    public void sendRecommendMail() {
        CommonStringBehavior texts = CommonStringBehavior.getInstance();
        sendMail(null, null, texts.getRecommendSubject(), texts.getRecommendBody(), null);
    }

    /**
     * Opens the app's page in the store app, or in the browser when there is no store app.
     */
    public void rateFunction() {
        String packageName = activity.getPackageName();
        try {
            // A market: URI opens only in a store app; when none is installed, the store's web
            // page is opened in the browser instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            LogCatManager.printLog(e);
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * "App version: <name> <version>" and "Device: <maker> <model>, Android <release>", with the
     * labels of the app texts.
     */
    private String getAppAndDeviceInfo() {
        CommonStringBehavior texts = CommonStringBehavior.getInstance();
        return texts.getFeedbackText2() + Constants.APP_NAME + " "
                + AppCommonUI.getInstance(activity).getGeneralInformation().getAppVersion() + LINE_BREAK
                + texts.getFeedbackText3() + Build.MANUFACTURER + " " + Build.MODEL + ", Android "
                + Build.VERSION.RELEASE;
    }
}
