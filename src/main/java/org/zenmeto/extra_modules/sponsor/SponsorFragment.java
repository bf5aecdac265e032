/*
 * Shows the sponsor HTML page in a WebView and turns links tapped in it into app actions. These
 * include navigating to other screens, composing an email, dialing, or opening a word-to-recall
 * dialog. Navigation goes through the OnLoadFragment activity callback, and history through
 * OnSaveHistoryListener, both taken in onAttach, so the host activity must implement both before
 * onCreateView runs init. The header bar is built from the same SponsorBehavior that names the
 * page.
 */
package org.zenmeto.extra_modules.sponsor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

import org.zenmeto.bb_modules.content.content_view.wordsToRecall.WordToRecallDialogFragment;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

public class SponsorFragment extends BaseFragment {

    AppCompatActivity appCompatActivity;
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ll_sponsor, container, false);
        // Cached here because init uses it to build the sponsor file path.
        appCompatActivity = (AppCompatActivity) getActivity();
        init(v);
        return v;
    }

    private void init(View v) {
        WebView web_view = (WebView) v.findViewById(R.id.webViewSponsor);

        
        SponsorBehavior sponsorBehavior = SponsorBehavior.getInstance(getActivity());

        // The page name is used as given when it already contains ".html"; otherwise the extension
        // is added, so "about" loads the sponsor path plus "about.html".
        if (sponsorBehavior.getHtmlPageName().contains(".html"))
            web_view.loadUrl(Constants.getSponsorHtmlFilePath(appCompatActivity)+sponsorBehavior.getHtmlPageName());
        else
            web_view.loadUrl(Constants.getSponsorHtmlFilePath(appCompatActivity)+sponsorBehavior.getHtmlPageName()+".html");

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideClicks(url);
            }

            // The request-based overload is used from API 21; both overloads go through
            // overrideClicks.
            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String url = request.getUrl().toString();

                return overrideClicks(url);
            }

            // Checks are tested in order and the first match wins, so a URL containing
            // "Settings_View" always opens code 10 even if it is an https link. Every path returns
            // true, so the WebView never loads a tapped link itself.
            boolean overrideClicks(String url) {

                if (url.contains("Settings_View")) {
                    loadFragment.onLoadFragment(10);

                } else if (url.contains("https") || url.contains("www")) {
                    // Any URL containing "https" or "www" reaches this branch before the mailto
                    // and tel checks, and is passed with code 1006 and the "Sponsor" label.
                    loadFragment.onLoadFragment(1006, url, "Sponsor");
                    return true;

                } else if (url.contains("mailto:")) {

                    // 7 is the length of "mailto:", so everything after it is kept.
                    String strEmail = url.substring(url.indexOf("mailto:") + 7);

                    // Only %20 and %27 are decoded; any other percent escape stays in the text.
                    if (strEmail.contains("%20")) {
                        strEmail = strEmail.replace("%20", " ");
                    }
                    if (strEmail.contains("%27")) {
                        strEmail = strEmail.replace("%27", "'");
                    }

                    Intent emailIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    // With a subject the split gives two parts: recipients plus optional cc, then
                    // the subject; a body adds a third part.
                    String[] tempArr = strEmail.split("[?&]subject=|&body=");
                    if (tempArr.length == 1) {
                        String tempCC = null;
                        String tempEmailList = null;
                        if (tempArr[0].contains("?cc=")) {
                            tempCC = strEmail.substring(tempArr[0]
                                    .indexOf("=") + 1, tempArr[0].length());
                            tempEmailList = strEmail.substring(0, tempArr[0]
                                    .indexOf("?"));
                        }

                        // Without a cc part, the whole first part is the recipient.
                        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                                new String[]{tempEmailList == null ? tempArr[0]
                                        : tempEmailList});

                        if (tempCC != null && !tempCC.equals("")) {
                            emailIntent
                                    .putExtra(Intent.EXTRA_CC, new String[]{tempCC});
                        }

                    }


                    if (tempArr.length >= 2) {
                        String tempCC = null;
                        String tempEmailList = null;
                        if (tempArr[0].contains("?cc=")) {
                            tempCC = strEmail.substring(tempArr[0]
                                    .indexOf("=") + 1, tempArr[0].length());
                            tempEmailList = strEmail.substring(0, tempArr[0]
                                    .indexOf("?"));
                        }

                        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                                new String[]{tempEmailList == null ? tempArr[0]
                                        : tempEmailList});

                        if (tempCC != null && !tempCC.equals("")) {
                            emailIntent
                                    .putExtra(Intent.EXTRA_CC, new String[]{tempCC});
                        }

                        emailIntent
                                .putExtra(Intent.EXTRA_SUBJECT, tempArr[1]);
                    }
                    // A three-part split happens when a body follows the subject; the third part
                    // becomes the body.
                    if (tempArr.length == 3) {

                        // From API 24 the flags overload is used, where 0 is the legacy mode;
                        // older versions use the single-argument form.
                        if (Build.VERSION.SDK_INT >= 24)
                            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(tempArr[2], 0));
                        else
                            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(tempArr[2]));
                    }
                    emailIntent.setType("plain/text");
                    startActivity(emailIntent);

                    AdobeAnalyticsTracker analytics = new AdobeAnalyticsTracker(getActivity());

                    /*-------- Adobe Analytics ---------*/
                    AdobeAnalyticsBehaviour analyticsBehaviour = AdobeAnalyticsBehaviour.getInstance();
                    // Looks up the logging entry stored under key "1016"; without it the state is
                    // sent as "Email" with no page fields.
                    AdobeLogDataItem dataItem = analyticsBehaviour.getEventAndViewObjectPairList().get(String.valueOf(1016));

                    //EMAIL CLICK
                    if(analytics.isOn()){
                        HashMap<String,Object> adobeList = new HashMap<>();
                        String name = "Email";


                        if(dataItem != null){
                            adobeList.put("@pageType", dataItem.getCategoryName());
                            adobeList.put("@section",dataItem.getCategoryName());
                            name = dataItem.getViewName()+" Sponsor";
                        }
                        analytics.sendAnalyticsState(name, adobeList);
                    }

                } else if (url.contains("tel")) {
                    // Skips "tel" plus one following character, so "tel:123" gives "123".
                    String phoneNumber = url.substring(url.indexOf("tel") + 4);

                    // Dialing goes ahead only with an active SIM; otherwise the user sees a
                    // message and nothing is dialed.
                    if (Constants.isSimActive(getActivity())) {
                        phoneNumber = "tel:"+phoneNumber.trim();
                        loadFragment.onLoadFragment(1031, phoneNumber);

                    } else {
                        Constants.showOkButtonText(getActivity(), "Please insert valid sim and try again");
                    }


                } else if (url.contains("WordToRecall")) {


                    WordToRecallDialogFragment newFragmentWWord = null;
                    FragmentManager fragmentManager = getActivity().getFragmentManager();
                    // Opens a fresh word-to-recall dialog on each matching tap.
                    newFragmentWWord = new WordToRecallDialogFragment();
                    newFragmentWWord.show(fragmentManager.beginTransaction(), "Word to recall");


                } else if (url.contains("http") || url.contains("www")) {
                    loadFragment.onLoadFragment(1006, url, Constants.INFO_SUPPORT_SCREEN);


                }


                return true;
            }

        });
        // Builds the header bar inside rlHeaderBar from the sponsor behavior.
        new NavigationBarFragment(sponsorBehavior).onCreateView(getActivity(),v,R.id.rlHeaderBar);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the activity does not implement these interfaces.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        // Records this screen as the sponsor info view in history.
        InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_SPONSOR);
        historyListener.onSaveHistory(historyPiece);

    }
}
