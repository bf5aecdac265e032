/*
 * Shows a dialog holding a paged drag-and-drop icon grid fed by AllInteractiveGridAdapter, sized
 * by screen density and tablet mode, titled from the "NAME" argument. While the static isGLEDit
 * flag is set, clicks on items, on the grid's parent or on the outer layout cancel grid animations
 * and write each item's order back to HomeScreenDatabaseHandler through editFolderGRID. Deleting
 * an icon runs a background task that removes its folder configuration behind a progress dialog.
 * Each time the fragment stops it saves a history entry built from the "from" and "ID" arguments
 * through the host activity, which must implement OnSaveHistoryListener.
 */
package org.zenmeto.supporting_modules.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import org.zenmeto.bb_modules.home.home_screen_association.common.Item;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GuidelineTOCItemDesign;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridHomeFolder;
import org.zenmeto.tablet_view.AppViewType;

public class AllInteractiveDialogFolder extends DialogFragment implements View.OnClickListener,
        AllInteractiveGridAdapter.MsgSender , DragDropGridHomeFolder.ClickMessenger {

    public PagedDragDropGridHomeFolder homeIconsGrid;
    public AllInteractiveGridAdapter homeviewIconsAdapter;
    /**
     * Static, so the edit flag is shared by every instance; its value is handed to the adapter
     * when setHomeDDViews builds it.
     */
    public static boolean isGLEDit;
    private LinearLayout main_layout;
    private OnSaveHistoryListener historyListener;
    /**
     * Holds "0" until setHomeDDViews reads the "ID" argument.
     */
    private String itemID = "0";
    private String from;
    /**
     * Created by showProgress; hideProgress tolerates it still being null.
     */
    private android.app.ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.home_folder_android, container, false);
        homeIconsGrid = (PagedDragDropGridHomeFolder) v.findViewById(R.id.gridGLFolder);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
        main_layout = (LinearLayout) v.findViewById(R.id.main_layout);
        // Must run after homeIconsGrid and main_layout are assigned, since it reads the grid's
        // layout params and hands main_layout to the adapter.
        setHomeDDViews(v);
        homeIconsGrid.setClickListener(this);
        v.findViewById(R.id.llHomeFolder).setOnClickListener(this);
        v.setAlpha((float) 0.8);
        // The white window background is applied only on API 22 and above.
        if (Build.VERSION.SDK_INT >= 22 && getDialog().getWindow() != null)
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Recomputes the grid width after rotation, e.g. tablet mode with a 1200 x 1920 px screen:
     * width becomes 1920, then 35% gives 672, minus 40 leaves 632 px.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int width;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;

        // Margins here differ from setHomeDDViews: xhigh subtracts 25dp, high 32dp, medium
        // nothing, low and any other density 20dp.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_XHIGH:
                width = width - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, metrics);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                width = width - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                break;
            case DisplayMetrics.DENSITY_LOW:
                width = width - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
                break;
            default:
                width = width - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
        }
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            // Using the larger of width and height makes the tablet width independent of
            // orientation.
            if (width < metrics.heightPixels)
                width = metrics.heightPixels;
            width = 35 * width / 100;
            width -= 40;
            homeIconsGrid.getLayoutParams().width = width;
        } else {
            homeIconsGrid.getLayoutParams().width = width;
        }
    }

    private void setHomeDDViews(View v) {

        System.gc();
        LinearLayout.LayoutParams ladParam = (LinearLayout.LayoutParams) homeIconsGrid.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Fixed 280dp grid height.
        ladParam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, metrics);

        if (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH) // lower-density screens get a fixed width
            ladParam.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 325, metrics);

        int width;
        width = metrics.widthPixels;

        // Margins: high 32dp, xxhigh 20dp, medium none, xhigh, tv, 400, 560, low and all others
        // 13dp; e.g. xhigh at 2x scale on a 720 px screen gives 720 - 26 = 694 px.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                width = width - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_400:
                width = width - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, metrics);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                width = width - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                break;
            case DisplayMetrics.DENSITY_LOW:
                width = width - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, metrics);
                break;
            default:
                width = width - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, metrics);
        }

        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            if (width < metrics.heightPixels)
                width = metrics.heightPixels;
            width = 35 * width / 100;
            width -= 40;
            homeIconsGrid.getLayoutParams().width = width;
        } else {
            // ladParam is the grid's own layout params object, so both branches end up setting the
            // same width field.
            ladParam.width = width;
        }

        String densityFolderName = Constants.getDensityFolderName((AppCompatActivity) getActivity());
        homeviewIconsAdapter = new AllInteractiveGridAdapter(getActivity(), main_layout, 12, isGLEDit, 0, densityFolderName, this, LandingPageBehavior.getInstance(getActivity()).isEnableIconDeletingFunctionality());
        // Always opens on the first page.
        homeIconsGrid.mActivePage = 0;
        homeIconsGrid.setAdapter(homeviewIconsAdapter);
        homeIconsGrid.scrollToPage(homeIconsGrid.mActivePage);
        homeIconsGrid.notifyDataSetChanged();
        homeIconsGrid.setOnClickListener(this);
        homeIconsGrid.setVisibility(View.VISIBLE);
        // The fragment needs an arguments bundle with "ID", "from" and "NAME"; without one
        // getArguments returns null and these calls throw.
        itemID = getArguments().getString("ID");
        from = getArguments().getString("from");
        // Stays null if the design resource fails to load, leaving the title with its layout
        // style.
        GuidelineTOCItemDesign guidelineTOCItemDesign = null;
        try {
            guidelineTOCItemDesign = new GuidelineTOCItemDesign(getActivity(), "1");
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        TextView txtGLFolderName = (TextView) v.findViewById(R.id.txtGLFolderName);
        // The flag-taking Html.fromHtml overload exists only from API 24 on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            txtGLFolderName.setText(Html.fromHtml(getArguments().getString("NAME"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtGLFolderName.setText(Html.fromHtml(getArguments().getString("NAME")));
        }

        // Only the first navigation bar color entry styles the title, and only when the list is
        // non-empty.
        if (guidelineTOCItemDesign != null && guidelineTOCItemDesign.getNavigationBarColorsArrayList() != null && guidelineTOCItemDesign.getNavigationBarColorsArrayList().size() > 0) {
            NavigationBarColors navigationBarColors = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(0);
            new TextViewBehavior(getArguments().getString("NAME"), null, navigationBarColors.getTextSize(),
                    1, navigationBarColors.getTextFontFamily()).apply(getActivity(), txtGLFolderName);
        }
    }

    /**
     * Outside edit mode item clicks do nothing in this class.
     */
    @Override
    public void onItemClicked(String itemID, String num) {
        if (isGLEDit) {
            homeIconsGrid.grid.cancelAnimations();
            editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
        }

    }

    public void onParentClicked(int pageNwm) {
        if (isGLEDit) {
            homeIconsGrid.grid.cancelAnimations();
            editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
        }
    }

    /**
     * Both attach overloads cast the host, so a host not implementing OnSaveHistoryListener throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        historyListener = (OnSaveHistoryListener) context;

    }

    /**
     * Deletion runs only when the adapter allows icon deletion; the id goes to the background
     * task.
     */
    @Override
    public void onItemDeleted(String id, AllInteractiveGridAdapter allInteractiveGridAdapter) {
        if (allInteractiveGridAdapter.isIconDeleteAllowed) {
            new DeleteHomeScreenItem().execute(id);
        }
    }

    private void showProgress(String msg) {
        progressDialog = android.app.ProgressDialog.show(getActivity(), "", msg);
    }

    private void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Only "EN" and "DE" are recognized; any other language falls back to the English text, and a
     * null language throws.
     */
    private String getPleaseWaitMsg(String lang) {

        if (lang.equals("EN")) {
            return getResources().getString(R.string.EN_please_wait);

        } else if (lang.equals("DE")) {
            return getResources().getString(R.string.DE_please_wait);
        } else {
            return getResources().getString(R.string.EN_please_wait);
        }
    }

    /**
     * Any click ends by dismissing the fragment tagged "folder" unless edit mode is on; in edit
     * mode an outer-layout click saves the order and leaves the dialog open.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gridGLFolder:
                break;
            case R.id.llHomeFolder:
                if (isGLEDit) {
                    homeIconsGrid.grid.cancelAnimations();
                    editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
                }
                break;
        }
        DialogFragment glDF = (DialogFragment) getFragmentManager().findFragmentByTag("folder");
        if (glDF != null && !isGLEDit) {
            glDF.dismiss();
        }
    }

    /**
     * Runs from onStop, so every stop, including dismissal, adds a history entry.
     */
    public void saveInHistory() {
        // LANDING_PAGE_HOME_ALL_INTERACTIVE and 1018 are passed as the history identifiers for this folder view.
        HistoryBase base = new HistoryBase<>(HistoryBase.LANDING_PAGE_HOME_ALL_INTERACTIVE);
        base.setDataNode(new LandingPageAllInteractiveHistoryDataNode(from, itemID, 1018, "FolderView"));
        historyListener.onSaveHistory(base);
    }


    /**
     * Reattaches the adapter and numbers items continuously across pages: with 12 items on page 0
     * they get positions 0 to 11 and page 1 starts at 12.
     */
    public void editFolderGRID(AllInteractiveGridAdapter adapter, PagedDragDropGridHomeFolder homeIconsGrid, boolean action, boolean setdrag) {
        homeIconsGrid.setAdapter(adapter);
        homeIconsGrid.notifyDataSetChanged();
        int pos = 0;
        for (int i = 0; i < adapter.pageCount(); ++i) {
            List<Item> items = adapter.itemsInPage(i);
            for (int j = 0; j < items.size(); j++) {
                // Each update's return value is only printed to standard output.
                System.out.println(HomeScreenDatabaseHandler.getInstance(getActivity()).updateToolHomePosition(items.get(j).getItemRealID(), pos + j));
            }
            pos += items.size();
        }
        // Animations are kept only when both action and setdrag are true; callers here pass action
        // false, so they are always cancelled.
        if (!action || !setdrag)
            homeIconsGrid.grid.cancelAnimations();
    }

    public boolean isGLEDit() {
        return isGLEDit;
    }

    @Override
    public void onStop() {
        super.onStop();
        saveInHistory();
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread around the database deletion done on a
     * background thread.
     */
    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Only the first id passed to execute is deleted.
            String itemRealID = params[0];
            HomeScreenDatabaseHandler.getInstance(getActivity()).deleteGuidelineFolderConfig(itemRealID);
            // The result is fixed at 0 and serves only to trigger hiding the progress dialog.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer aVoid) {
            super.onPostExecute(aVoid);
            hideProgress();
        }
    }
}
