/*
 * Shows one subject area's items as a paged drag-and-drop grid inside a dialog fragment.
 * onCreateView inflates the layout and calls setHomeDDViews, which sizes the grid from screen
 * density and tablet mode. It then binds a GuidelineGridAdapter built from the "subjectAreaID"
 * argument and sets the title from "subjectAreaName". Item clicks go to the host activity, which
 * onAttach casts to OnGridItemClickListener. Deletes run on an AsyncTask behind a progress dialog,
 * and editGRID writes each item's running position to the database after a reorder. A click on the
 * folder background or the grid dismisses the fragment tagged "folder".
 */
package org.zenmeto.bb_modules.home.home_screen_association.subject_area;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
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

import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.Item;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridHomeFolder;
import org.zenmeto.tablet_view.AppViewType;

public class SubjectAreaDialogFolder extends DialogFragment implements View.OnClickListener,
        GuidelineGridAdapter.MsgSender, DragDropGrid.ClickMessenger {
    private final static boolean isGLEDit = false;

    public PagedDragDropGridHomeFolder homeIconsGrid;
    private OnGridItemClickListener homeItemClickListener;
    private ProgressDialog progressDialog;
    private LinearLayout main_layout;
    /**
     * Set in setHomeDDViews from Constants and handed to the adapter, which builds its icons with
     * it.
     */
    private String densityFolderName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.home_folder_android, container, false);
        homeIconsGrid = (PagedDragDropGridHomeFolder) view.findViewById(R.id.gridGLFolder);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
        main_layout = (LinearLayout) view.findViewById(R.id.main_layout);

        // getArguments() must be non-null here. Every branch builds the grid. Case 6001 also
        // forwards the "guidelineID" argument to the host straight away, as if that item had been
        // tapped.
        switch (getArguments().getInt("requestView")) {
            case 1001:
                setHomeDDViews(view);
                break;
            case 6001:
                setHomeDDViews(view);
                // The host listener is already set at this point, because onAttach runs before
                // onCreateView. The empty title is ignored by onItemClicked.
                onItemClicked(getArguments().getString("guidelineID"), "");
                break;
            default:
                setHomeDDViews(view);
                break;
        }

        homeIconsGrid.setClickListener(this);
        view.findViewById(R.id.llHomeFolder).setOnClickListener(this);
        view.setAlpha(.8f);

        // The white window background is applied only on API 22 and above. Older devices keep the
        // dialog's default background.
        if (Build.VERSION.SDK_INT >= 22) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Recomputes the grid width after a rotation with the same steps as setHomeDDViews, though
        // some per-density margins differ: XHIGH subtracts 25dp here but 13dp there. For example,
        // a tablet at 320dpi with 1200x1920 pixels: 25dp is 50px, giving 1150. That is below the
        // height, so 1920 is used instead. Then 35% gives 672, and subtracting 40 gives 632px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int totalWidth = dm.widthPixels;

        switch (dm.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                break;
            case DisplayMetrics.DENSITY_HIGH:
                totalWidth -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, dm);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                totalWidth -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, dm);
                break;
            case DisplayMetrics.DENSITY_400:
                totalWidth -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
                break;
            case DisplayMetrics.DENSITY_560:
                totalWidth -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                totalWidth -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                totalWidth -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
                break;
            default:
                totalWidth -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
                break;
        }
        // In tablet mode the width is the larger of the reduced width and the screen height, then
        // 35% of that minus 40 pixels. On phones the reduced full width is used.
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            if (totalWidth < dm.heightPixels) {
                totalWidth = dm.heightPixels;
            }
            totalWidth = (totalWidth * 35) / 100;
            totalWidth -= 40;
            homeIconsGrid.getLayoutParams().width = totalWidth;
        } else {
            homeIconsGrid.getLayoutParams().width = totalWidth;
        }
    }

    private void setHomeDDViews(View view) {
        System.gc();
        LinearLayout.LayoutParams gltuParams = (LinearLayout.LayoutParams) homeIconsGrid.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The grid height is fixed at 280dp and converted to pixels, so it becomes 560px at
        // 320dpi.
        int rowHeight = 280;
        gltuParams.height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, rowHeight, dm);
        if (dm.densityDpi < DisplayMetrics.DENSITY_XHIGH) {
            gltuParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 325, dm);
        }

        // Phone example: 1080px wide at 480dpi (XXHIGH, 3 pixels per dp). Subtracting 20dp takes
        // off 60px, so the grid gets 1020px.
        int totalWidth = dm.widthPixels;
        switch (dm.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                break;
            case DisplayMetrics.DENSITY_HIGH:
                totalWidth -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, dm);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                totalWidth -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
                totalWidth -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, dm);
                break;
            default:
                totalWidth -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, dm);
                break;
        }

        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            if (totalWidth < dm.heightPixels) {
                totalWidth = dm.heightPixels;
            }
            totalWidth = (totalWidth * 35) / 100;
            totalWidth -= 40;
            gltuParams.width = totalWidth;
        } else {
            gltuParams.width = totalWidth;
        }

        densityFolderName = Constants.getDensityFolderName((AppCompatActivity) getActivity());
        // Passes this fragment as the message sender, so clicks and deletes from the adapter come
        // back to onItemClicked and onItemDeleted. Whether icons can be deleted follows
        // GuidelineHomeViewBehaviour.
        GuidelineGridAdapter adapter = new
                GuidelineGridAdapter(this, getActivity(), main_layout, getArguments().getString("subjectAreaID"), 12, densityFolderName, GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGLDeletingFunctionality());
        // Resets the pager to its first page before binding the adapter, so each opening starts on
        // page 0.
        homeIconsGrid.mActivePage = 0;
        homeIconsGrid.setAdapter(adapter);
        homeIconsGrid.scrollToPage(homeIconsGrid.mActivePage);
        homeIconsGrid.notifyDataSetChanged();
        homeIconsGrid.setOnClickListener(this);
        homeIconsGrid.setVisibility(View.VISIBLE);

        // The subject area name is parsed as HTML. API 24 and above uses the mode-taking overload;
        // older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            ((TextView) view.findViewById(R.id.txtGLFolderName)).setText(
                    Html.fromHtml(getArguments().getString("subjectAreaName"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            ((TextView) view.findViewById(R.id.txtGLFolderName)).setText(
                    Html.fromHtml(getArguments().getString("subjectAreaName")));
        }
    }

    @Override
    public void onItemClicked(String Id, String guidelineTitle) {
        // Only the id reaches the host; the title is dropped.
        homeItemClickListener.handleHomeFolderIconsClick(Id);
    }

    @Override
    public void onParentClicked(int parentClickMsg) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnGridItemClickListener, otherwise this cast throws
        // ClassCastException.
        homeItemClickListener = (OnGridItemClickListener) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This is the same cast as the Activity overload, run for hosts attached through a
        // Context.
        homeItemClickListener = (OnGridItemClickListener) context;
    }

    @Override
    public void onItemDeleted(String guidelineID, GuidelineGridAdapter adapter) {
        // The adapter's own flag decides whether a deletion runs. When it is false the request is
        // ignored and no progress is shown.
        if (adapter.isIconDeleteAllowed) {
            new DeleteHomeScreenItem().execute(guidelineID);
        }
    }

    private void showProgress(String title) {
        // The empty string is the dialog title. The returned dialog is kept so that hideProgress
        // can dismiss it later.
        progressDialog = ProgressDialog.show(getActivity(), "", title);
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread. doInBackground deletes the
     * guideline from the database off the UI thread, and onPostExecute dismisses the dialog.
     */
    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
        }

        @Override
        protected Integer doInBackground(String... params) {
            String itemRealId = params[0];
            HomeScreenDatabaseHandler.getInstance(getActivity()).deleteGuideline(itemRealId);
            // The result value is not read by onPostExecute, apart from passing it to super.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer aid) {
            super.onPostExecute(aid);
            hideProgress();
        }
    }

    /**
     * "EN" and "DE" pick their own string, and any other code falls back to English. A null
     * language throws NullPointerException at equals.
     */
    private String getPleaseWaitMsg(String lannguage) {
        if (lannguage.equals("EN")) {
            return getResources().getString(R.string.EN_please_wait);
        } else if (lannguage.equals("DE")) {
            return getResources().getString(R.string.DE_please_wait);
        }
        return getResources().getString(R.string.EN_please_wait);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        // Every view id reaches the default branch, so any click dismisses the fragment registered
        // under the tag "folder". If no such fragment exists, nothing happens.
        switch (viewId) {
            default:
                DialogFragment f = (DialogFragment) getFragmentManager().findFragmentByTag("folder");
                if (f != null) {
                    f.dismiss();
                }
        }
    }

    public void editGRID(PagedDragDropGridHomeFolder grid, boolean hasAnimation, boolean delete) {

        // Setting the grid's current adapter again, then notifying it, refreshes the grid after
        // edits.
        GuidelineGridAdapter adapter = (GuidelineGridAdapter) grid.getAdapter();
        grid.setAdapter(adapter);
        grid.notifyDataSetChanged();
        int position = 0;
        int numberOfPages = adapter.pageCount();
        // Positions run on across pages. With pages holding 3 and 2 items, the first page gets 0,
        // 1, 2 and the second gets 3, 4.
        for (int i = 0; i < numberOfPages; i++) {
            List<Item> pageList = adapter.itemsInPage(i);
            for (int j = 0; j < pageList.size(); j++) {
                HomeScreenDatabaseHandler.getInstance(getActivity()).updateGuidelineHomePosition(pageList.get(j).getItemRealID(), position + j);
            }
            position += pageList.size();
        }
        // Animations are cancelled unless hasAnimation and delete are both true.
        if (!(hasAnimation && delete)) {
            grid.grid.cancelAnimations();
        }
    }
}
