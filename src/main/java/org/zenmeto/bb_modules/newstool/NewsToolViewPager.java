/*
 * Builds one ViewPager page per news item. Each page inflates a layout with a header bar and a
 * WebView, fills the header with the title, and wraps the item's HTML content in a page that loads
 * scripts and a stylesheet from app assets. Link taps inside the WebView are intercepted: video
 * files open a player activity and web links go to the fragment loader passed in. Arrow taps reset
 * the pager's adapter to this instance and move one page. The arrow image paths are built once in
 * the constructor, while the arrow view fields are reassigned on every page build and so point at
 * the most recently instantiated page.
 */
package org.zenmeto.bb_modules.newstool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

class NewsToolViewPager extends PagerAdapter{


    private final AppCompatActivity context;

    /**
     * Reassigned in every instantiateItem call and read by setNewsBarStatus within that same call;
     * between calls they refer to the last page built, not the page on screen.
     */
    private ImageView imgNewsNext;
    private ImageView imgNewsPrev;
    private final ArrayList<NewsToolProfile> newsToolProfilesList;
    private final NewsContentBehaviour newsContentBehaviour;
    private final String newsNext;
    private final String newsPrev;
    private final NewsToolContentView newsToolContentView;
    private final OnLoadFragment loadFragment;
    /**
     * Index into the per-list date localisation flags and formats of NewsToolBehaviour; it is only
     * read after construction.
     */
    private int selection;


    NewsToolViewPager(Activity context, ArrayList<NewsToolProfile> newsToolProfilesList, NewsToolContentView newsToolContentView, OnLoadFragment loadFragment, int selection) {
        this.loadFragment = loadFragment;
        // The Activity passed in is cast here, so callers must pass an AppCompatActivity or
        // construction fails with a ClassCastException.
        this.context = (AppCompatActivity) context;
        this.newsToolProfilesList = newsToolProfilesList;
        this.newsToolContentView = newsToolContentView;
        newsContentBehaviour = NewsContentBehaviour.getInstance(this.context);
        // Each arrow path is the news tool image folder joined with the configured file name, then
        // handed to the bitmaps holder here so later pages set the image by the same path.
        newsNext = Constants.getNewsToolViewImagesPath(this.context) + "/" + newsContentBehaviour.getNavigationbarNextImg();
        newsPrev = Constants.getNewsToolViewImagesPath(this.context) + "/" + newsContentBehaviour.getNavigationbarPreviousImg();
        Constants.getBitmapsHolder(this.context).loadBitmap(newsNext);
        Constants.getBitmapsHolder(this.context).loadBitmap(newsPrev);
        this.selection = selection;

    }

    @Override
    public int getCount() {
        return newsToolProfilesList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout itself as the page key, so an equality check
        // between view and key is enough.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The object is the layout returned by instantiateItem, hence the cast to View.
        collection.removeView((View) view);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public Object instantiateItem(ViewGroup collection, final int position) {
        { LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the page is attached only at the end with addView.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.web_view_news,null,false);
        WebView webView = (WebView) layout.findViewById(R.id.webviewNews);
        RelativeLayout newsTitleLayout = (RelativeLayout) layout.findViewById(R.id.newsTitle);

        // The header is still styled and filled when hidden, and in that case the title and date
        // are written into the HTML body instead.
        if(!newsContentBehaviour.isShowHeaderBar()){
            newsTitleLayout.setVisibility(View.GONE);
        }

        newsTitleLayout.setBackgroundColor(newsContentBehaviour.getLevel0_textViewBehaviour().getBgColor()[0]);
        TextView txtnewsHeader1 = (TextView) layout.findViewById(R.id.txtnewsHeader1);
        txtnewsHeader1.setVisibility(View.VISIBLE);

        newsContentBehaviour.getLevel0_textViewBehaviour().apply(context, txtnewsHeader1);
        imgNewsNext = (ImageView) layout.findViewById(R.id.imgNewsToolNext);
        imgNewsPrev = (ImageView) layout.findViewById(R.id.imgNewsPrev);

        // The listeners capture this page's position, so next and previous are computed from the
        // page the arrow sits on, not from the pager's current item.
        imgNewsNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgNextClick(position);
            }
        });
        imgNewsPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPrevClick(position);
            }
        });

        // JavaScript is enabled because the wrapper page loads script files from the assets
        // folder.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);


            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // The String overload serves older platforms; the WebResourceRequest
                        // overload below forwards the same URL string, so both paths share one
                        // decision.
                        return overrideClicks(url);
                    }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return overrideClicks(request.getUrl().toString());
                    }

                    // Videos are played in the app, other web links are handed to the fragment loader
                    boolean overrideClicks(String url){
                        if(url.endsWith(".mp4")) {
                            // The player gets the tapped URL as the download source, a local path
                            // of the video folder plus the item id plus ".mp4", the id, and style
                            // 0.
                            initiateVideoPlay(url, Constants.getNewsToolViewVideoPath(context)+"/"+newsToolProfilesList.get(position).getId()+".mp4", newsToolProfilesList.get(position).getId(), 0);
                        }else if(url.contains("www")||url.contains("http")) {
                            loadFragment.onLoadFragment(1006, url, Constants.INFO_NEWSTOOL_CONTENT_SCREEN);
                        }
                        // Returning true for every URL stops the WebView from navigating by
                        // itself; URLs that neither end in ".mp4" nor contain "www" or "http" are
                        // ignored.
                        return true;
                    }
            });

        // FROM_HTML_MODE_LEGACY exists only from API 24, so older releases use the one-argument
        // fromHtml; the title gets a trailing space either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtnewsHeader1.setText(Html.fromHtml(newsToolProfilesList.get(position).getTitle()+" ", Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtnewsHeader1.setText(Html.fromHtml(newsToolProfilesList.get(position).getTitle()+" "));
        }

        txtnewsHeader1.setTextColor(newsContentBehaviour.getLevel0_textViewBehaviour().getTextColor());
        String date = newsToolProfilesList.get(position).getDate();

        try {
            // When localisation is on for this selection, the stored date is parsed with the
            // configured pattern under Locale.US and printed again as day, full month name and
            // year in the device locale. Any exception, including a parse error or a selection
            // past the end of either list, leaves the raw date string.
            if (NewsToolBehaviour.getInstance(context).isDateLocalisation().get(selection)) {
                Date d =new SimpleDateFormat(NewsToolBehaviour.getInstance(context).getDoDateLocalisationFormat().get(selection), Locale.US).parse(date);
                date = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(newsContentBehaviour.isShowHeaderBar())
            webView.loadDataWithBaseURL("file:///android_asset", "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><meta content='width=device-width; initial-scale=1.0; maximum-scale=1.5;user-scalable=0;' name='viewport' /><script src=\"jquery-1.9.1.min.js\"></script><script src=\"jquery-algoPlugin.js\"></script><script src=\"algoFunctions.js\"></script><link rel=\"stylesheet\" type=\"text/css\" href=\"algo_style_neuro.css\"></head><body style=font-family:"+ AppCommonUI.getInstance(context).getDesignInformation().getNavigationTitleBar().getFontFamily()+">" + newsToolProfilesList.get(position).getContent() + "</body></html>", "text/html", "UTF-8", null);
        else
            webView.loadDataWithBaseURL("file:///android_asset", "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><meta content='width=device-width; initial-scale=1.0; maximum-scale=1.5;user-scalable=0;' name='viewport' /><script src=\"jquery-1.9.1.min.js\"></script><script src=\"jquery-algoPlugin.js\"></script><script src=\"algoFunctions.js\"></script><link rel=\"stylesheet\" type=\"text/css\" href=\"algo_style_neuro.css\"></head><body><b>" + newsToolProfilesList.get(position).getTitle() + "<br></b>" + date + "<br><br>" + newsToolProfilesList.get(position).getContent() + "</body></html>", "text/html", "UTF-8", null);

        // Must run after the arrow fields were assigned above, since it reads them.
        setNewsBarStatus(position);
        // Index 0 puts the page first among the container's children; the returned layout is the
        // key later checked by isViewFromObject.
        collection.addView(layout,0);
        return layout;}
    }


    private void initiateVideoPlay(String videoDownloadPathLink, String vedioDevicePath, String newsId, int style){
        Intent playVideoIntent = new Intent(context, VideoPlayer.class);
        playVideoIntent.putExtra("video_download_path_link", videoDownloadPathLink);
        playVideoIntent.putExtra("video_device_path", vedioDevicePath);
        playVideoIntent.putExtra("video_news_id", newsId);
        // style selects the progress bar drawable: 0 red, 1 blue
        switch (style){
            case 1:
                playVideoIntent.putExtra("video_progress_drawable", R.drawable.blue_pro_bar);
                break;
            case 0:
                playVideoIntent.putExtra("video_progress_drawable", R.drawable.red_pro_bar);
                break;
        }
        // A style other than 0 or 1 starts the player with no progress drawable extra; the one
        // call here passes 0.
        context.startActivity(playVideoIntent);
    }


    @Override
    public void startUpdate(ViewGroup container) {

    }

    @Override
    public void finishUpdate(ViewGroup container) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages carry no titles, so an empty string is returned for every position.
        return "";
    }


    private void setNewsBarStatus(int position) {

        try {

            // With arrows enabled, the first page hides previous and the last page hides next; a
            // one-item list takes the first branch and shows next only. With arrows disabled both
            // are INVISIBLE, so they keep their space in the layout.
            if(newsContentBehaviour.isShowNewsNextPrevArrow()) {

            Constants.getBitmapsHolder(context).setBitmap(imgNewsNext, newsNext, context.getResources().getInteger(R.integer.icon_height));
            Constants.getBitmapsHolder(context).setBitmap(imgNewsPrev, newsPrev, context.getResources().getInteger(R.integer.icon_height));

            if (position == 0) {
                imgNewsNext.setVisibility(View.VISIBLE);
                imgNewsPrev.setVisibility(View.INVISIBLE);
            } else if (position == (newsToolProfilesList.size() - 1)) {
                imgNewsNext.setVisibility(View.INVISIBLE);
                imgNewsPrev.setVisibility(View.VISIBLE);
            } else {
                imgNewsNext.setVisibility(View.VISIBLE);
                imgNewsPrev.setVisibility(View.VISIBLE);
            }

            }else{
                imgNewsNext.setVisibility(View.INVISIBLE);
                imgNewsPrev.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Any exception is logged and the page is still added, with the arrows in whatever
            // state they had reached.
            LogCatManager.printLog(e);
        }

    }


    boolean onBackPressed(){
        // Replaces the top container with a fresh list fragment of newsType 0;
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state. Returning true reports the back press as handled.
        NewsToolFragment fragment = new NewsToolFragment();
        Bundle args = new Bundle();
        args.putInt("newsType", 0);
        fragment.setArguments(args);
        context.getFragmentManager().beginTransaction().replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();
        return true;
    }


    private void imgNextClick(int position){
        // Setting the adapter again makes the pager rebuild its pages from this adapter before
        // jumping to the next index. The next arrow is hidden on the last page, so with arrows
        // shown position + 1 stays below the count.
        newsToolContentView.viewPagerNews.setAdapter(this);
        newsToolContentView.viewPagerNews.setCurrentItem(position + 1);

    }

    private void imgPrevClick(int position){
        newsToolContentView.viewPagerNews.setAdapter(this);
        // Mirrors imgNextClick; the previous arrow is hidden on page 0, so with arrows shown
        // position - 1 never drops below zero.
        newsToolContentView.viewPagerNews.setCurrentItem(position - 1);
    }

}
