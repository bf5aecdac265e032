/*
 * Fills the left button container of a navigation bar. onCreateView casts the activity to
 * OnLoadFragment, inflates the left layout and builds one ImageView for each entry in the
 * behavior's left view list. It then adds invisible spacers so the left side takes as many slots
 * as the right side. Each button's setup is chosen by its name in the left name list at the same
 * index. Named buttons take click listeners from this object's fields, and the rest receive the
 * OnLoadFragment. The listeners and the backButton flag are read only during building, so their
 * setters must be called before onCreateView.
 */
package org.zenmeto.supporting_modules.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.viewBehavior.ImageButtonBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;

public class NavigationLeftButtonsFragment{

    /**
     * Holds the activity cast in onAttach; it is passed to the behaviors of back buttons and
     * buttons with other names.
     */
    private OnLoadFragment loadFragment;
    private View.OnClickListener backToNewsTocClickListener;
    private View.OnClickListener refreshClickListener;
    private View.OnClickListener heuteClickListener;
    private Activity activity;

    /**
     * When false, "back" and "infoViewBack" entries still get an ImageView with the usual layout
     * params, but nothing is applied to it.
     */
    private boolean backButton = true;

    private final HeaderBehavior behavior;

    public NavigationLeftButtonsFragment(HeaderBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * onAttach performs the OnLoadFragment cast, and the plain activity is also kept because it
     * serves as the inflater source and as the context of every new ImageView.
     */
    public void onCreateView(Activity activity1, ViewGroup rootView) {
        onAttach(activity1);

        this.activity = activity1;

        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.layout_navigation_left_button,
                                                            rootView,
                                                            false);
        this.init(view);

        rootView.addView(view);
    }

    private void init(View rootView) {
        ViewGroup viewGroup = ((ViewGroup) rootView);

        // Removes whatever the inflated layout held, so the container ends up with only the
        // generated buttons and spacers.
        viewGroup.removeAllViews();

        // The context must be an Activity here, and it must also be an AppCompatActivity for the
        // getDpValue calls below.
        BitmapsHolder holder = Constants.getBitmapsHolder((Activity) rootView.getContext());

        // getLeftViews and getLeftViewsNames are read at the same index, so the name list needs at
        // least as many entries; every left view is cast to ImageButtonBehavior.
        for (int i = 0; i < behavior.getLeftViews().size(); i++) {
            ImageView image = new ImageView(activity);
            ImageButtonBehavior navigationButtonBehavior= (ImageButtonBehavior) behavior.getLeftViews().get(i);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                   ViewGroup.LayoutParams.WRAP_CONTENT);


            // The listener is read at this moment, so it is null if its setter has not run yet.
            if (behavior.getLeftViewsNames().get(i).equals("refresh")) {
                navigationButtonBehavior.apply(rootView.getContext(),holder,image);
                image.setOnClickListener(refreshClickListener);
            } else if (behavior.getLeftViewsNames().get(i).equals("heute")) {
                navigationButtonBehavior.apply(rootView.getContext(),holder,image);
                image.setOnClickListener(heuteClickListener);
            } else if (behavior.getLeftViewsNames().get(i).equals("backToNewsToc")) {
                navigationButtonBehavior.apply(rootView.getContext(),holder,image);
                image.setOnClickListener(backToNewsTocClickListener);
            }else if(behavior.getLeftViewsNames().get(i).equals("back") || behavior.getLeftViewsNames().get(i).equals("infoViewBack")){
                if(backButton)
                    navigationButtonBehavior.apply(rootView.getContext(),holder,loadFragment,image);
            } else{
                navigationButtonBehavior.apply(rootView.getContext(),holder,loadFragment,image);
            }


            // Every button is centered vertically and gets a 3dp left margin.
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = Constants.getDpValue((AppCompatActivity) rootView.getContext(), 3);

            image.setLayoutParams(layoutParams);

            viewGroup.addView(image);

        }



        // Extra placeholder slots for right-side buttons that take more room (edit, wide logos)
        int deltaWeightCommon = 0;
        // Each "edit" adds one slot. A "client" or "sponsor" adds one only if its image loads and
        // is wide enough.
        for(int i = behavior.getRightViews().size()-1; i >= 0; i--){
            if(behavior.getRightViewsNames().get(i).equals("edit")){
                deltaWeightCommon += 1;
            } else if(behavior.getRightViewsNames().get(i).equals("client") || behavior.getRightViewsNames().get(i).equals("sponsor")){
                BitmapDrawable bitmapDrawable;

                bitmapDrawable = holder
                        .loadBitmapSynch(((ImageButtonBehavior) behavior.getRightViews().get(i)).getImagePath());

                if(bitmapDrawable != null){
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    // Integer division: a 200x80 bitmap gives 2 and counts, while 150x100 gives 1
                    // and does not, so the width must be at least twice the height.
                    if (bitmap.getWidth() / bitmap.getHeight() > 1) {
                        deltaWeightCommon += 1;
                    }
                }
            }
        }

        // Invisible spacers keep the title centered between left and right buttons
        int diff = behavior.getRightViewsNames().size() - behavior.getLeftViewsNames().size() + deltaWeightCommon;
        // Example: 3 right names, 1 left name and deltaWeightCommon 1 give diff 3, so three
        // 40dp-wide spacers are added; a diff of 0 or less adds none. INVISIBLE keeps each
        // spacer's width, which GONE would drop.
        for (int i = 0; i < diff; i++) {
            ImageView image = new ImageView(activity);

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(Constants.getDpValue((AppCompatActivity) rootView.getContext(), 40),
                                                  LinearLayout.LayoutParams.WRAP_CONTENT);



            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = Constants.getDpValue((AppCompatActivity) rootView.getContext(), 3);

            image.setLayoutParams(layoutParams);
            image.setVisibility(View.INVISIBLE);
            viewGroup.addView(image);
        }

    }

    /**
     * Throws ClassCastException if the activity does not implement OnLoadFragment.
     */
    private void onAttach(Activity activity1){
        loadFragment = (OnLoadFragment) activity1;
    }

    /**
     * Getter for refreshClickListener.
     *
     * @return OnClickListener refreshClickListener
     */
    public View.OnClickListener getRefreshClickListener(){
        return refreshClickListener;
    }

    /**
     * Sets the value for the refreshClickListener
     *
     * @param refreshClickListener will be set for refreshClickListener
     */
    public void setRefreshClickListener(View.OnClickListener refreshClickListener){
        // Only affects buttons built by a later onCreateView.
        this.refreshClickListener = refreshClickListener;
    }

    /**
     * Getter for heuteClickListener.
     *
     * @return OnClickListener heuteClickListener
     */
    public View.OnClickListener getHeuteClickListener(){
        return heuteClickListener;
    }

    /**
     * Sets the value for the heuteClickListener
     *
     * @param heuteClickListener will be set for heuteClickListener
     */
    public void setHeuteClickListener(View.OnClickListener heuteClickListener){
        this.heuteClickListener = heuteClickListener;
    }

    /**
     * Getter for backToNewsTocClickListenerClickListener.
     *
     * @return OnClickListener backToNewsTocClickListenerClickListener
     */
    public View.OnClickListener getBackToNewsTocClickListenerClickListener(){
        return backToNewsTocClickListener;
    }

    /**
     * Sets the value for the backToNewsTocClickListenerClickListener
     *
     * @param backToNewsTocClickListenerClickListener will be set for backToNewsTocClickListenerClickListener
     */
    public void setBackToNewsTocClickListenerClickListener(View.OnClickListener
                                                                   backToNewsTocClickListenerClickListener){
        this.backToNewsTocClickListener = backToNewsTocClickListenerClickListener;
    }

    public boolean isBackButton() {
        return backButton;
    }

    public void setBackButton(boolean backButton) {
        // Takes effect at the next onCreateView; existing back buttons are not changed.
        this.backButton = backButton;
    }

    public HeaderBehavior getBehavior() {
        return behavior;
    }
}
