package org.zenmeto.bb_modules.login.docheck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Screen of the DocCheck login. It shows the DocCheck login page for the login id, template and
 * country given in the intent ("loginId", "templateName", "countryCode"). When DocCheck opens the
 * success address after a login, the screen ends with RESULT_OK and "LOGIN_RESULT" true; leaving
 * it with back ends it with RESULT_CANCELED.
 */
public class DocCheckLogin extends Activity {

    public static final String LOGIN_RESULT = "LOGIN_RESULT";

    private DocCheckBehavior docCheckBehavior;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen needs DocCheck to be enabled; the login and success addresses are null
        // otherwise.
        docCheckBehavior = DocCheckBehavior.getInstance(this);

        Intent intent = getIntent();
        // The intent extras are added as encoded query parameters to the configured login address.
        String loginUrl = Uri.parse(docCheckBehavior.getLoginUrl()).buildUpon()
                .appendQueryParameter("loginId", intent.getStringExtra("loginId"))
                .appendQueryParameter("templateName", intent.getStringExtra("templateName"))
                .appendQueryParameter("countryCode", intent.getStringExtra("countryCode"))
                .build().toString();

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match, so the success address with any path or query after it counts.
                // Returning true keeps the WebView from loading it.
                if (url.startsWith(docCheckBehavior.getSuccessUrl())) {
                    Intent result = new Intent();
                    result.putExtra(LOGIN_RESULT, true);
                    setResult(RESULT_OK, result);
                    finish();
                    return true;
                }
                // Every other address is loaded by the WebView itself.
                return false;
            }
        });
        setContentView(webView);
        webView.loadUrl(loginUrl);
    }

    @Override
    public void onBackPressed() {
        // Back always ends the screen, even when the page has its own history.
        setResult(RESULT_CANCELED);
        finish();
    }
}
