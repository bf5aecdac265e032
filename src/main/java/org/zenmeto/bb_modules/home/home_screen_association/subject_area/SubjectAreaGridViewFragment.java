/*
 * Shows one page of subject-area items in a DynamicGridView that supports long-press reordering.
 * When SubjectAreaHomeViewBehaviour allows it, dragging an item to the bottom of the grid deletes
 * it. The items arrive as a serialized list under GRID_ITEM_LIST_KEY. The host activity must
 * implement PagerAdapterData, OnGridItemClickListener and OnGridItemDeletedInterface. A touch
 * listener records the last touch Y, and the drop handler compares it with the grid bottom minus
 * 20 pixels. A drop below that line asks to confirm a delete, and a drop above it saves the new
 * order through the pager host.
 */
package org.zenmeto.bb_modules.home.home_screen_association.subject_area;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.askerov.dynamicgrid.DynamicGridView;
import org.zenmeto.bb_modules.home.home_screen_association.common.DynamicGridItemAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.GridItem;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DeleteDropZoneView;

public class SubjectAreaGridViewFragment extends Fragment {

    public static final String GRID_ITEM_LIST_KEY = "arrayList";
    private ArrayList<GridItem> gridItems;

    private RelativeLayout llLayout;
    private DynamicGridView gridView;
    private PagerAdapterData pAD;
    private OnGridItemClickListener homeItemClickListener;
    private Activity activity;
    private DynamicGridItemAdapter adapter;
    private View deleteZone;
    /**
     * Y of the latest touch event on the grid, updated on every event. The drop handler reads it
     * to tell a delete drop from a reorder drop.
     */
    private float itemY;
    private OnGridItemDeletedInterface onHomeItemDeleted;

    /**
     * The item under the latest long press. It is kept so that the delete confirmation callback,
     * which runs later, knows which item to remove.
     */
    private Object tempItem;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.activity = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments gridItems stays null and the adapter is built with null.
            gridItems = (ArrayList<GridItem>) bundle.getSerializable(GRID_ITEM_LIST_KEY);
        }

        View view = inflater.inflate(R.layout.subject_area_grid, container, false);

        llLayout = (RelativeLayout) view.findViewById(R.id.grid_parent);

        gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);

        // Tapping the empty area around the grid leaves edit mode.
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridView != null) {
                    gridView.stopEditMode();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (activity != null) {
            // The column count comes from an integer resource, so it can differ by device
            // configuration.
            adapter = new DynamicGridItemAdapter(activity, gridItems, getResources().getInteger(R.integer.subject_area_page_column_count));
            if (gridView != null) {
                gridView.setAdapter(adapter);
            }

            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Records the item before edit mode starts, because the drop callback receives
                    // no position.
                    tempItem = parent.getItemAtPosition(position);
                    gridView.startEditMode(position);
                    return true;
                }
            });
            gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
                @Override
                @SuppressLint("CommitTransaction")
                public void onActionDrop() {

                    if (SubjectAreaHomeViewBehaviour.getInstance(getActivity()).isEnableIconDeletingFunctionality()) {
                        // The delete strip is the last 20 pixels above the grid's bottom edge. A
                        // drop there opens a yes/no dialog.
                        if (gridView.getBottom() - 20 < itemY) {
                            MessageAlertDialog msgDialogFragment = new MessageAlertDialog(CommonStringBehavior.getInstance().getGuidelineDeleteConfirmationMessage(), new Callback() {
                                @Override
                                public Object callback(Object... args) {
                                    // The item is removed, and the host told, only when the user
                                    // confirms. The negative callback does nothing.
                                    adapter.remove(tempItem);
                                    onHomeItemDeleted.setOnItemDeleted((GridItem) tempItem);
                                    return null;
                                }
                            }, new Callback() {
                                @Override
                                public Object callback(Object... args) {
                                    return null;
                                }
                            });
                            msgDialogFragment.setPositiveButtonText(CommonStringBehavior.getInstance().getExternalLinkYes());
                            msgDialogFragment.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
                            msgDialogFragment.show(getFragmentManager().beginTransaction(), "");
                        }
                    }
                    // After any drop the adapter and pager are refreshed, whether or not a delete
                    // was asked for.
                    adapter.notifyDataSetChanged();
                    pAD.setPagerAdapter(1);
                    // The order is saved only for drops above the strip. When itemY exactly equals
                    // bottom minus 20, neither this branch nor the delete branch runs.
                    if (gridView.getBottom() - 20 > itemY) {
                        pAD.editPagerSAGrid(SubjectAreaGridViewPagerFragment.fragmentsTemp);
                    }
                    hideDeleteView();
                }
            });

            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    itemY = event.getY();

                    // The delete zone appears only while dragging in edit mode with deletion
                    // enabled. A new zone view is created whenever none exists or the last one was
                    // hidden.
                    if (gridView.isEditMode() && SubjectAreaHomeViewBehaviour.getInstance(getActivity()).isEnableIconDeletingFunctionality()) {
                        // show the delete zone if it is not visible yet
                        if (deleteZone == null || deleteZone.getVisibility() == View.GONE) {
                            createDeleteZone();
                        }

                        // The zone is highlighted while the finger is inside the bottom strip and
                        // dimmed otherwise, using the same 20-pixel test as the drop.
                        if (gridView.getBottom() - 20 < itemY) {
                            ((DeleteDropZoneView) deleteZone).highlight();
                        } else {
                            ((DeleteDropZoneView) deleteZone).smother();
                        }
                    }
                    // Returning false lets the grid still handle the touch for dragging and
                    // clicks.
                    return false;
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SubjectAreaGridViewFragment.this.onGridItemClick(parent.getItemAtPosition(position));
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        pAD = (PagerAdapterData) activity;
        homeItemClickListener = (OnGridItemClickListener) activity;
        onHomeItemDeleted = (OnGridItemDeletedInterface) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pAD = (PagerAdapterData) context;
        homeItemClickListener = (OnGridItemClickListener) context;
        onHomeItemDeleted = (OnGridItemDeletedInterface) context;
    }

    private void onGridItemClick(Object item) {

        GridItem ite = (GridItem) item;
        // In edit mode a tap only ends editing and hides the delete zone, and it does not open the
        // item. Outside edit mode the host opens the item by its real id under "SubjectArea".
        if (gridView.isEditMode()) {
            if (gridView.isEditMode()) {
                gridView.stopEditMode();
            }

            if (SubjectAreaHomeViewBehaviour.getInstance(getActivity()).isEnableIconDeletingFunctionality()) {
                if (deleteZone != null && deleteZone.getVisibility() == View.VISIBLE) {
                    hideDeleteView();
                }
            }

        } else {
            homeItemClickListener.onHomeItemClick("SubjectArea", ite.getItemRealID());

        }
    }

    public DynamicGridView getGridView() {
        return gridView;
    }

    private void createDeleteZone() {
        deleteZone = new DeleteDropZoneView(getActivity());
        // The zone is 80 by 60 pixels and is pinned to the bottom of the parent RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, 60);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        deleteZone.setLayoutParams(params);
        llLayout.addView(deleteZone);
    }

    private void hideDeleteView() {
        if (deleteZone != null) {
            deleteZone.setVisibility(View.GONE);
        }
    }
}
