/*
 * Activity showing a web page in a WebView. The URL comes from the intent extra
 * org.zenmeto.guidelines.SURVEY_MONKEY_LINK, and JavaScript is enabled. The inner myWebClient
 * keeps followed links inside the view and drives the loading bar. The toolbar's back arrow
 * finishes the activity.
 */
package org.zenmeto.guidelines;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class SurveyMonkey extends AppCompatActivity {

    private static final boolean AUTO_HIDE = true;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private static final int UI_ANIMATION_DELAY = 300;
    ProgressBar progressBarLoading;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_monkey);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SurveyMonkey.this.finish();
            }
        });
        mToolbar.setNavigationIcon(R.drawable.custom_arrow_back_blue_24dp);
        progressBarLoading = (ProgressBar) findViewById(R.id.progressBarLoadingSurvey);
        WebView view = (WebView) findViewById(R.id.webviewSurveyMonkey);
        // myWebClient loads tapped links in this same view and switches the progress bar as pages
        // start and finish.
        view.setWebViewClient(new myWebClient());
        view.getSettings().setJavaScriptEnabled(true);
        view.loadUrl(getIntent().getStringExtra("org.zenmeto.guidelines.SURVEY_MONKEY_LINK"));
    }



    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Only the indeterminate mode is set here, not visibility, so after the first page
            // finishes the bar stays invisible for later loads.
            progressBarLoading.setIndeterminate(true);
        }

        // Load url when link is clicked in html page
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBarLoading.setVisibility(View.INVISIBLE);
        }
    }


}
