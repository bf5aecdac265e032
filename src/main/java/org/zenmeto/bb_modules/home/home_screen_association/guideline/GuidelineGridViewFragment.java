/*
 * Shows guideline folders in a draggable DynamicGridView, built from a GridItem list passed in the
 * fragment arguments, under a fixed header row that asks the host to load another screen. A long
 * press puts the grid into edit mode so the pressed item can be dragged. When guideline deletion
 * is enabled, touches during edit mode show a drop zone at the bottom, and a drop near the grid's
 * bottom edge opens a confirmation dialog before the item is removed and the host is told. The
 * touch listener stores the latest touch position in fields that the drop listener reads later.
 * The host activity must implement the four callback interfaces that onAttach casts it to, and
 * pull-to-refresh asks the host for a manual update.
 */
package org.zenmeto.bb_modules.home.home_screen_association.guideline;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.askerov.dynamicgrid.DynamicGridView;
import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.bb_modules.home.home_screen_association.common.DynamicGridItemAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.DynamicListItemAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.GridItem;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GuidelineTOCItemDesign;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DeleteDropZoneView;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.tablet_view.AppViewType;

public class GuidelineGridViewFragment extends Fragment
{
  /**
   * The sender must store the serialized ArrayList of GridItem under this same key, or gridItems
   * stays null.
   */
  public static final String GRID_ITEM_LIST_KEY = "arrayList";
  /**
   * Static, so every instance shares it, and each onCreateView overwrites it with its own view's
   * label.
   */
  public static TextView txtNoResultsFound;
  private PagerAdapterData pAD;
  private Activity activity;
  private ArrayList<GridItem> gridItems;
  private DynamicGridItemAdapter adapter;
  private DynamicListItemAdapter guidelinListAdapter;
  private DynamicGridView gridView;
  /**
   * Holds the item captured at long-press so the delete confirmation callback knows which item to
   * remove after the drag ends.
   */
  private Object tempItem;
  private OnGridItemClickListener homeItemClickListener;
  private OnGridItemDeletedInterface onHomeItemDeleted;
  private RelativeLayout llLayout;
  private View deleteZone;
  /**
   * Latest touch position in the grid's own coordinates, updated on every touch event; the drop
   * listener compares itemY with the grid's bottom.
   */
  private float itemX, itemY;

  private View fixedHeaderForTools;
  private OnLoadFragment loadFragment;

  private SwipeRefreshLayout pullToRefreshContentUpdates;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    // Cached here because onActivityCreated skips all setup when this is null.
    activity = getActivity();
    Bundle args = getArguments();
    if (args != null)
    {
      // Without arguments gridItems stays null, and onActivityCreated then builds no adapter or
      // grid listeners.
      gridItems = (ArrayList<GridItem>) args.getSerializable(GRID_ITEM_LIST_KEY);
    }


    View view = inflater.inflate(R.layout.guideline_grid, container, false);
    // The root must be a RelativeLayout because createDeleteZone adds the drop zone with
    // RelativeLayout parameters aligned to its bottom.
    llLayout = (RelativeLayout) view;
    gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);
    fixedHeaderForTools = view.findViewById(R.id.fixedHeaderForTools);
    pullToRefreshContentUpdates = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefreshContentUpdates);
    txtNoResultsFound = (TextView) view.findViewById(R.id.txtNoResultsFound);



    // Phones are locked to portrait; tablets keep whatever orientation they have.
    if (!AppViewType.getInstance(getActivity().getApplicationContext()).isTablet(getActivity()))
    {
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    return view;
  }


  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    if (activity != null)
    {

 
      ImageView imgNavigator = (ImageView) fixedHeaderForTools.findViewById(R.id.imgNavigator);
      ImageView imgGlImage = (ImageView) fixedHeaderForTools.findViewById(R.id.imgGlImage);
      TextView textLabel = (TextView) fixedHeaderForTools.findViewById(R.id.textLabel);
      ArrayList<NavigationBarColors> modules = null;
      try {
        // If the design load throws, it is tried once more; the first entry of the result supplies
        // the header's background colour, text size and font weight.
        modules = (new GuidelineTOCItemDesign(getActivity(), "1")).getNavigationBarColorsArrayList();
      } catch (ResourceNotFoundOrCorruptException e) {
        try {
          modules = (new GuidelineTOCItemDesign(getActivity(), "1")).getNavigationBarColorsArrayList();
        } catch (ResourceNotFoundOrCorruptException e1) {
          e1.printStackTrace();
        }
        e.printStackTrace();
      }

      // Uses the first colour of the first entry's list-item background array.
      fixedHeaderForTools.setBackgroundColor(modules.get(0).getListItemBgColor()[0]);
      new TextViewBehavior(null, Color.parseColor("#FFFFFF"),
          modules.get(0).getTextSize(), null,
          modules.get(0).getFontWeight(), "Roboto-Regular")
          .apply(getActivity(), textLabel);
      textLabel.setGravity(Gravity.CENTER_VERTICAL);
      // The arrow path is the common images folder plus the white next-arrow file name from the
      // design information.
      Constants.getBitmapsHolder(getActivity()).setBitmapWithoutBound(imgNavigator, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + AppCommonUI.getInstance(getActivity()).getDesignInformation().getNextArrowImage("white"));
      imgGlImage.setVisibility(View.INVISIBLE);
      textLabel.setText("Clinical Interactive Tools");




      fixedHeaderForTools.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          loadFragment.onLoadFragment(1019);
        }
      });


      if (gridItems != null)
      {
        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        guidelinListAdapter = new DynamicListItemAdapter(activity, gridItems, getResources().getInteger(R.integer.guideline_page_column_count));

        if (gridView != null)
        {
          gridView.setAdapter(guidelinListAdapter);
          // Edit mode starts off, so dragging begins only through the long-press listener below.
          gridView.setEditModeEnabled(false);

          gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
          {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
              //If you want to get your class item, you can do that here
              tempItem = parent.getItemAtPosition(position);
              // tempItem is saved before edit mode starts, so the drop listener can later delete
              // the item that is being dragged.
              gridView.startEditMode(position);
              return true;
            }
          });

          gridView.setOnDropListener(new DynamicGridView.OnDropListener()
          {
            @Override
            public void onActionDrop()
            {
              if (GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGLDeletingFunctionality())
              {
                // A drop counts as a delete request when the last touch Y lies less than 20 px
                // above the grid's bottom; with a bottom of 1000, a touch at 990 qualifies (990 >
                // 980) but one at 950 does not.
                if (gridView.getBottom() - 20 < itemY)
                {
                  MessageAlertDialog msgDialogFragment = new MessageAlertDialog(CommonStringBehavior.getInstance().getGuidelineDeleteConfirmationMessage(), new Callback()
                  {
                    @Override
                    public Object callback(Object... args)
                    {
                      // The item is removed only when the user confirms, and the host is then
                      // told; the negative callback does nothing.
                      guidelinListAdapter.remove(tempItem);
                      onHomeItemDeleted.setOnItemDeleted((GridItem) tempItem);
                      return null;
                    }
                  }, new Callback()
                  {
                    @Override
                    public Object callback(Object... args)
                    {
                      return null;
                    }
                  });
                  msgDialogFragment.setPositiveButtonText(CommonStringBehavior.getInstance().getExternalLinkYes());
                  msgDialogFragment.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
                  msgDialogFragment.show(getFragmentManager().beginTransaction(), "");
                }
              }
              // Runs after every drop, confirmed or not; the reordered grid goes to the pager only
              // when the drop was above the 20 px line, so a Y exactly on the line takes neither
              // branch.
              guidelinListAdapter.notifyDataSetChanged();
              pAD.setPagerAdapter(1);
              if (gridView.getBottom() - 20 > itemY)
              {
                pAD.editPagerGrid(GuidelineGridViewPagerFragment.fragmentsTemp);
              }
              // A zone set to GONE makes the touch listener create a new one the next time a touch
              // arrives in edit mode.
              hideDeleteView();
            }
          });

          gridView.setOnTouchListener(new View.OnTouchListener()
          {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
              // Recorded on every event, even outside edit mode, so the values are current when a
              // drop arrives.
              itemX = event.getX();
              itemY = event.getY();

              if (gridView.isEditMode())
              {
                //Obtaing the Gecko Guideline deleting fun status
                if (GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGLDeletingFunctionality())
                {
                  //If do nah exists then create deleting section
                  if (deleteZone == null || deleteZone.getVisibility() == View.GONE)
                  {
                    // A new zone is created when none exists yet or after the previous one was
                    // hidden.
                    createDeleteZone();
                  }
                  //Deleting code
                  //Hard coding for 20 but make it to width of the Delete Drop Zone View
                  if (gridView.getBottom() - 20 < itemY)
                    ((DeleteDropZoneView) deleteZone).highlight();
                  else
                    ((DeleteDropZoneView) deleteZone).smother();
                }
              }
              // Returning false leaves the event to the grid, which still handles its own drag and
              // clicks.
              return false;
            }
          });

          gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
          {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
              onGridItemClick(parent.getItemAtPosition(position));
            }
          });
        }
      }


      pullToRefreshContentUpdates.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
      {
        @Override
        public void onRefresh()
        {
          // The manual-update flag is true only while the host handles request 1015 synchronously,
          // and the spinner is stopped at once.
          pullToRefreshContentUpdates.setColorSchemeColors(Color.parseColor("#007bb9"));
          MainActivity.isManualUpdate = true;
          loadFragment.onLoadFragment(1015);
          MainActivity.isManualUpdate = false;

          pullToRefreshContentUpdates.setRefreshing(false);
        }
      });
    }
  }


  /**
   * A tap during edit mode only ends edit mode and hides a visible drop zone; outside edit mode it
   * opens the folder through the host, using its real ID.
   */
  private void onGridItemClick(Object item)
  {
    GridItem tempObject = (GridItem) item;
    if (gridView.isEditMode())
    {
      if (gridView.isEditMode())
      {
        gridView.stopEditMode();
      }
      //Obtaing the Gecko Guideline deleting fun status
      if (GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGLDeletingFunctionality())
      {
        if (deleteZone != null && deleteZone.getVisibility() == View.VISIBLE)
        {
          hideDeleteView();
        }
      }
    } else
    {
      homeItemClickListener.onHomeItemClick("GuidelineFolder", tempObject.getItemRealID());
    }
  }


  /**
   * Every callback field is cast from the host, so a host missing any of the four interfaces
   * throws ClassCastException here.
   */
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    pAD = (PagerAdapterData) activity;
    homeItemClickListener = (OnGridItemClickListener) activity;
    onHomeItemDeleted = (OnGridItemDeletedInterface) activity;
    loadFragment = (OnLoadFragment) activity;
  }


  /**
   * Does the same casts as the Activity overload, so the fields are set whichever overload the
   * platform calls.
   */
  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    pAD = (PagerAdapterData) context;
    homeItemClickListener = (OnGridItemClickListener) context;
    onHomeItemDeleted = (OnGridItemDeletedInterface) context;
    loadFragment = (OnLoadFragment) context;
  }

  /**
   * Returns null until onCreateView has run.
   */
  public DynamicGridView getGridView()
  {
    return gridView;
  }


  /**
   * Adds a new 80×60 px zone at the bottom of the root layout; the touch listener calls this only
   * when no zone exists or the previous one is GONE.
   */
  private void createDeleteZone()
  {
    deleteZone = new DeleteDropZoneView(getActivity());
    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(80, 60);
    rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    deleteZone.setLayoutParams(rl);
    llLayout.addView(deleteZone);
  }

  /**
   * Sets GONE rather than removing the view; onGridItemClick and the touch listener both read that
   * state.
   */
  private void hideDeleteView()
  {
    if (deleteZone != null)
      deleteZone.setVisibility(View.GONE);
  }

}
