package org.zenmeto.bb_modules.newstool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.zenmeto.bb_modules.bottom_tab_bar.BottomTabBarManager;
import org.zenmeto.bb_modules.bottom_tab_bar.TabBarBehavior;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.NewsContentHistoryData;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * Pages through one news list (newsType BB_NEWS or CLIENT_NEWS) and marks each page shown as
 * read, updating the unread counter.
 */
public class NewsToolContentView extends BaseFragment {
    ViewPager viewPagerNews;
    public static final String ARGUMENT_NEWS_TYPE = "newsType";
    public static final String FROM = "from";
    /**
     * Static, so every instance of this fragment shares the current list and id index; a new
     * onCreateView replaces them.
     */
    private static ArrayList<NewsToolProfile> newsShowNodes;
    private static HashMap<String, Integer> hashList;
    public static final String NEWS_ID = "newsId";
    public static final int FROM_NOTE = 1;
    public static final int FROM_BOOKMARK = 2;
    public static final int FROM_NEWS_TOC = 3;
    private TextView txtnewsHeader;
    private NewsToolManager newsToolManager;
    private int toolsnewsPos;
    private Context mainCtx;
    private int newsType;
    private NewsDataBaseHandler newsDataBaseHandler;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyManager;
    private String newsId;
    public static boolean newsDeleted = false;
    private ArrayList<NewsToolProfile> newsMainNodes;
    private FirebaseAnalyticsTracker analytics;
    private NewsContentBehaviour newsContentBehaviour;
    private boolean historyMode = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_content, container, false);

        Activity act = getActivity();
        newsDataBaseHandler = new NewsDataBaseHandler(act);
        mainCtx = act;


        // newsType selects the source list in getNewsNodes; any value other than BB_NEWS or
        // CLIENT_NEWS leaves newsMainNodes null.
        newsType = getArguments().getInt(ARGUMENT_NEWS_TYPE);
        getNewsNodes();
        newsShowNodes = new ArrayList<>();
        newsId = getArguments().getString(NEWS_ID);
        newsToolManager=new NewsToolManager((AppCompatActivity) act);
        newsContentBehaviour = NewsContentBehaviour.getInstance(getActivity());

        initializeNewsToolContentViews(view);
        setNewsContentBehaviour(view);
        // A swipe marks the next page change as one to be saved in history
        final GestureDetector gdt = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(final MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                System.out.println("Swiped----------------");
                historyMode = false;
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        // Returns false so the pager still handles the touch itself; the detector only watches for
        // flings.
        viewPagerNews.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gdt.onTouchEvent(event);
                return false;
            }
        });
        viewPagerNews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int newPos) {
                toolsnewsPos = newPos;
                doNewsToolsNavigation(toolsnewsPos);

                // Only swipe-driven page changes are saved to history; programmatic changes such
                // as loadFromHistory keep historyMode true and are skipped.
                if (!historyMode) {
                    prepareHistoryPiece();
                }
                historyMode = true;
                Constants.hideKeyboard(getActivity());

            }

        });

        settingAdapter();
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loadFragment = (OnLoadFragment) activity;
        historyManager = (OnSaveHistoryListener) activity;
    }


    private synchronized void initializeNewsToolContentViews(View view) {
        analytics=new FirebaseAnalyticsTracker(getActivity());
        txtnewsHeader = (TextView) view.findViewById(R.id.txtnewsHeader);
        viewPagerNews = (ViewPager) view.findViewById(R.id.viewPagerNews);


    }


    private void setNewsContentBehaviour(View view) {
        NavigationBarFragment nav = new NavigationBarFragment(newsContentBehaviour);

        nav.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        nav.onCreateView(getActivity(), view, R.id.headerNewsContent);
        view.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                boolean result = false;

                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                   result= ( (NewsToolViewPager)    viewPagerNews.getAdapter()).onBackPressed();

                }

                return result;
            }
        } );
    }


    private void settingAdapter() {
        // Fills newsShowNodes from newsMainNodes; the id index below must be built afterwards so
        // positions match.
        newsToolManager.getLoadedNewsData(newsMainNodes,newsShowNodes);
        prepareNewsNodeHashTable();
        if (newsId != null) {
            try {
                // Unboxing a missing id's null throws NullPointerException, which selects the
                // fallback.
                toolsnewsPos = hashList.get(newsId);
            }
            catch (NullPointerException e) {
                // Unknown news id: fall back to the first known entry
                Set<String> keys = hashList.keySet();
                if (keys.size() > 0) {
                    // HashMap order is unspecified, so the fallback entry is not necessarily
                    // position 0. With an empty map toolsnewsPos stays at its previous value.
                    String objects = keys.toArray()[0].toString();
                    toolsnewsPos = hashList.get(objects);
                }
            }
        } else {
            toolsnewsPos = 0;
        }

        viewPagerNews.setAdapter(new NewsToolViewPager(getActivity(), newsShowNodes, this, loadFragment, newsType));
        doNewsToolsNavigation(toolsnewsPos);
    }


    @SuppressLint("SetTextI18n")
    private void doNewsToolsNavigation(int pos) {
        // Steps back one when pos is at or past the end, for example pos 5 with 5 pages becomes 4;
        // it does not clamp larger overruns.
        if (viewPagerNews.getAdapter().getCount() <= pos)
            pos--;
        if(newsToolManager.getNewNewsData()!=null) {
            newsShowNodes =  newsToolManager.getNewNewsData();
        }
        viewPagerNews.setCurrentItem(pos);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(pos).getTitle(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(pos).getTitle()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(pos).getTitle(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(pos).getTitle()));
        }
        txtnewsHeader.setVisibility(View.GONE);
        // Each visit is recorded both in the notes/bookmarks store and as read in the news
        // database, and the in-memory node is flagged to match.
        NotesBookmarksDatabaseHandler.getInstance(getActivity()).addNewsToolVisited(newsShowNodes.get(pos).getId());
        newsDataBaseHandler.updateNewsReadStatus(newsShowNodes.get(pos).getId(), newsType, true);
        newsShowNodes.get(pos).setIsvisited(true);
        if (TabBarBehavior.getInstance(mainCtx).isNewsCounterInInfoview()) {
            TextView countText = BottomTabBarManager.newscountText;
            NewsDataBaseHandler db = new NewsDataBaseHandler(mainCtx);
            int count = db.getAllNewsUnReadCount();
            countText.setText(String.valueOf(count));
            // The badge caps at "99+" in smaller text; for example 150 unread shows "99+" at size
            // 8, and 42 shows "42" at size 10.
            if (count > 99) {
                countText.setText("99+");
                countText.setTextSize(8);
            }
            else
                countText.setTextSize(10);

            TemporaryDataManager temporaryDataManager = new TemporaryDataManager(mainCtx);
            temporaryDataManager.connectDB();
            // The count is also stored as a string so it can be read back later without querying
            // again.
            temporaryDataManager.setString("news_counter", count + "");
            temporaryDataManager.closeDB();
        }
    }

    private void prepareNewsNodeHashTable() {
        hashList = new HashMap<>();
        for (int i = 0; i < newsShowNodes.size(); i++) {
            hashList.put(newsShowNodes.get(i).getId(), i);
        }
    }


    public void loadFromHistory(String currentNewsId) {
        // Throws NullPointerException if the id is not in the current list.
        toolsnewsPos = hashList.get(currentNewsId);
        try {
            doNewsToolsNavigation(toolsnewsPos);
        } catch (IndexOutOfBoundsException e) {
            // If the stored position no longer exists, a fixed fragment code is loaded instead.
            loadFragment.onLoadFragment(13);


        }
        historyMode = true;
    }

    private void prepareHistoryPiece() {
        // Also used by saveInHistory; if the position is out of range, id "0" is stored instead.
        InfoviewHistoryPiece infoPiece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT);
        try {
            infoPiece.setDataNode(new NewsContentHistoryData(newsShowNodes.get(toolsnewsPos).getId(), newsType));
        } catch (IndexOutOfBoundsException e) {
            infoPiece.setDataNode(new NewsContentHistoryData("0", newsType));
        }
        historyManager.onSaveHistory(infoPiece);
    }

    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece infoPiece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT);
        try {
            infoPiece.setDataNode(new NewsContentHistoryData(newsShowNodes.get(toolsnewsPos).getId(), newsType));
        } catch (IndexOutOfBoundsException e) {
            infoPiece.setDataNode(new NewsContentHistoryData("0", newsType));
        }
        historyManager.onSaveHistory(infoPiece);
    }

    private void getNewsNodes()
    {
        if (newsType == NewsToolFragment.BB_NEWS) {
            newsMainNodes = Constants.getAllBBNewsnodes();
        } else if (newsType == NewsToolFragment.CLIENT_NEWS) {
            newsMainNodes = Constants.getAllClientNewsNodes();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Constants.hideKeyboard(getActivity());
    }

    public boolean onBackPressed() {
       return ((NewsToolViewPager) viewPagerNews.getAdapter()).onBackPressed();
    }
}
