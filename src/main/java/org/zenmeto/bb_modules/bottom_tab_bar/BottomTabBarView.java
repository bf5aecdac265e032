/*
 * Fragment that builds the bottom tab bar: onCreateView picks a tablet or phone layout and hands
 * it to a new BottomTabBarManager that fills it. It then colours the bar's background with
 * TabBarBehavior's first separator-line colour. The host activity must implement
 * OnBottomTabBarUpdatedinterface and AppResumeListener; onAttach casts it to both, onStart fires
 * the resume callback, and onViewCreated posts the update callback to the view. Highlighting,
 * disabling history buttons and showing a popup go through the manager or the inflated view, so
 * they rely on onCreateView having run. On tablets a configuration change rebuilds the bar and
 * reapplies the remembered highlight.
 */
package org.zenmeto.bb_modules.bottom_tab_bar;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;

import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.tablet_view.AppViewType;

public class BottomTabBarView extends Fragment {

    private BottomTabBarManager bottomTabBarManager;
    private Activity activity;
    private DisplayMetrics displayMetrics;
    private int deviceType;
    private View tabBarView;
    private OnBottomTabBarUpdatedinterface onBottomTabBarUpdatedinterface;
    /**
     * Last id passed to highLightTabBar, after mapping, reapplied when a tablet bar is rebuilt; 0
     * until a highlight is set.
     */
    private int highLightTabItemId = 0;
    private AppResumeListener appResumeListener;

    public BottomTabBarView() {
    }

    public interface OnBottomBarItemClickInterface {
        public void bottomBarItemClicked(int id);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        activity = getActivity();

        if (AppViewType.getInstance(activity).isTabletModeActivated()) {
            tabBarView = layoutInflater.inflate(R.layout.ll_bottom_bar_tablet, viewGroup, false);
        } else {
            tabBarView = layoutInflater.inflate(R.layout.ll_bottom_bar, viewGroup, false);
        }

        displayMetrics = activity.getResources().getDisplayMetrics();
        showTabBar(tabBarView, activity.getResources().getConfiguration());

        tabBarView.setBackgroundColor(TabBarBehavior.getInstance(activity).getBottomBarSepratorlineColor()[0]);

        return tabBarView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

       /*
        * The update callback is posted to the view's message queue so that it runs
        * after the view has been created and returned.
        */
        Thread bottomTabThread = new Thread(new Runnable() {
            @Override
            public void run() {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        onBottomTabBarUpdatedinterface.onBottomBarUpdated();
                    }
                });


            }
        });
        bottomTabThread.start();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both overloads cast the host to the two interfaces, so a host implementing neither fails
        // here with ClassCastException; the framework's onAttach(Context) also invokes
        // onAttach(Activity), so the same assignments can run twice.
        onBottomTabBarUpdatedinterface = (OnBottomTabBarUpdatedinterface) activity;
        appResumeListener = (AppResumeListener) activity;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onBottomTabBarUpdatedinterface = (OnBottomTabBarUpdatedinterface) context;
        appResumeListener = (AppResumeListener) context;
    }

    @Override
    public void onStart() {
        // The resume callback runs before super.onStart and on every start of the fragment, not
        // only the first.
        appResumeListener.onAppResume();
        super.onStart();
    }

    private void showTabBar(View tabBarView, Configuration configuration) {
        // Each call replaces the previous manager, so highlight state survives only through
        // highLightTabItemId, which onConfigurationChanged reapplies.
        bottomTabBarManager = new BottomTabBarManager(activity, displayMetrics, deviceType, 5);

        if (AppViewType.getInstance(activity).isTabletModeActivated()) {
            bottomTabBarManager.createTabletbar(5, tabBarView, configuration);
        } else {
            bottomTabBarManager.createPhonebar(tabBarView);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        activity = getActivity();
        // Metrics are refreshed only in portrait; in landscape the rebuild below reuses the
        // previous metrics.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            displayMetrics = activity.getResources().getDisplayMetrics();
        }

        // Phone bars are left untouched; only tablet bars are rebuilt into the same view with the
        // new configuration.
        if (AppViewType.getInstance(activity).isTabletModeActivated()) {
            showTabBar(tabBarView, newConfig);
            highLightTabBar(highLightTabItemId);
        }
    }

    public void highLightTabBar(int Id) {
        // Does nothing before onAttach sets the listener; with no manager yet the id is still
        // stored and used on the next tablet rebuild.
        if (onBottomTabBarUpdatedinterface != null) {

            // Tab id 22222 is highlighted as tab 1
            if (Id == 22222) Id = 1;


            highLightTabItemId = Id;
            if (bottomTabBarManager != null) {
                bottomTabBarManager.highLight(Id);
            }

        }
    }

    public void disableHistoryBtn(ArrayList<Integer> ids) {
        if (onBottomTabBarUpdatedinterface != null) {
            // With no manager yet the resulting exception is logged and the call has no effect.
            try {
                bottomTabBarManager.disableHistoryBtn(ids);
            } catch (Exception e) {
                LogCatManager.printLog(e);
            }
        }
    }

    public void loadPopUp(PopupWindow popUpWindow) {


        //choose the best suited arrow position
        int arrowPointDistanceFromCenter = 0;
        // Offset grows with the density band; 320 dpi gives 13, and anything above 640 dpi drops
        // back to 15.
        int densityDpi = getActivity().getResources().getDisplayMetrics().densityDpi;
        if (densityDpi <= 160) {
            arrowPointDistanceFromCenter = 6;
        } else if (densityDpi <= 240) {
            arrowPointDistanceFromCenter = 9;
        } else if (densityDpi <= 320) {
            arrowPointDistanceFromCenter = 13;
        } else if (densityDpi <= 480) {
            arrowPointDistanceFromCenter = 18;
        } else if (densityDpi <= 640) {
            arrowPointDistanceFromCenter = 21;
        } else {
            arrowPointDistanceFromCenter = 15;
        }


        // display the popup window
        Rect rect = new Rect();
        // Example: a 1080 by 150 bar, 400-wide content and offset 13 give x = 540 - 200 + 13 = 353
        // and y = -450 + 13 = -437, lifting the popup about three bar heights above the bar's
        // bottom edge.
        tabBarView.getGlobalVisibleRect(rect);
        popUpWindow.showAsDropDown(tabBarView, rect.width() / 2 - popUpWindow.getContentView().getWidth() / 2 + arrowPointDistanceFromCenter, -3 * rect.height() + arrowPointDistanceFromCenter, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }


}
