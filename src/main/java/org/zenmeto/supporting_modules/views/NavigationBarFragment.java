/*
 * Builds a navigation bar inside a host ViewGroup. onCreateView empties the host, stores the
 * activity, inflates the common bar layout, styles the title, subtitle and main bar from the
 * HeaderBehavior, and then has the left and right button helpers fill their containers before the
 * bar is added to the host. The constructors decide the title, the subtitle and which extra views
 * go to the right helper. Both helpers are created in the constructors and read their listeners
 * while building, so helper replacements and listener setters must come before onCreateView to
 * change the shown bar.
 */
package org.zenmeto.supporting_modules.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.guidelines.R;

public class NavigationBarFragment{

    /**
     * Supplies the styles, the fallback title and the button lists, and is shared with both button
     * helpers.
     */
    private final HeaderBehavior behavior;


    private View mainBar;
    private TextView titleView;
    /**
     * Both stay null unless a titled constructor sets them; init treats a null or empty title as
     * absent.
     */
    private String titleText, subTitleText;

    /**
     * Set by onAttach and passed to both helpers in onViewCreated.
     */
    private Activity activity;
    /**
     * Stays null until onCreateView finishes, so hide and show do nothing before then.
     */
    private ViewGroup navigationBar;


    private NavigationRightButtonsFragment rightButtonsFragment;
    private NavigationLeftButtonsFragment leftButtonsFragment;
    private ProgressBar updateCheckProgress;

    public NavigationBarFragment(HeaderBehavior behavior){
        this.behavior = behavior;

        rightButtonsFragment = new NavigationRightButtonsFragment(this.behavior);
        leftButtonsFragment = new NavigationLeftButtonsFragment(this.behavior);
    }

    /**
     * The expand/collapse view is handed only to the right helper; this constructor sets no title.
     */
    public NavigationBarFragment(HeaderBehavior behavior, View expandCollapseButton){
        this.behavior = behavior;
        rightButtonsFragment = new NavigationRightButtonsFragment(this.behavior, expandCollapseButton);
        leftButtonsFragment = new NavigationLeftButtonsFragment(this.behavior);
    }

    public NavigationBarFragment(HeaderBehavior behavior, String title, View... rightViews){
        this.behavior = behavior;
        this.titleText = title;
        rightButtonsFragment = new NavigationRightButtonsFragment(this.behavior,rightViews);
        leftButtonsFragment = new NavigationLeftButtonsFragment(this.behavior);
    }



    /**
     * A non-empty subtitle makes init also rearrange the title's layout params.
     */
    public NavigationBarFragment(HeaderBehavior behavior, String title, String subTitle, View... rightViews){
        this.behavior = behavior;
        this.titleText = title;
        this.subTitleText = subTitle;
        rightButtonsFragment = new NavigationRightButtonsFragment(this.behavior,rightViews);
        leftButtonsFragment = new NavigationLeftButtonsFragment(this.behavior);
    }

    /**
     * The view found by id must be a ViewGroup, or the cast throws ClassCastException.
     */
    public void onCreateView(Activity activity, View rootView,int id){
        onCreateView(activity,(ViewGroup)rootView.findViewById(id));
    }

    /**
     * Clearing the host first means repeated calls replace the bar instead of stacking copies.
     * onAttach must run before onViewCreated because the helpers receive the stored activity. The
     * layout is inflated without attaching, so it is added to the host only after it has been
     * fully built.
     */
    public void onCreateView(Activity activity, ViewGroup barView	){



        barView.removeAllViews();

        onAttach(activity);

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.layout_navigation_bar_common, barView, false);

        // init styles the title and main bar, and then onViewCreated fills the button containers
        // inside the same inflated view.
        this.init(view);
        this.onViewCreated(view);
        navigationBar = view;

        barView.addView(view);
    }

    /**
     * GONE also frees the bar's layout space, where INVISIBLE would keep it.
     */
    public void hide(){
        if(navigationBar != null){
            navigationBar.setVisibility(View.GONE);
        }
    }

    public void show(){
        if(navigationBar != null){
            navigationBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inits the navigationBar.
     */
    private void init(View rootView){
        mainBar = rootView.findViewById(R.id.layoutMainBar);

        titleView = (TextView) rootView.findViewById(R.id.textHeader);
        TextView subTitle = (TextView) rootView.findViewById(R.id.textSubHeader);

        // For example, titleText "" or null falls back to behavior.getTitle(), while titleText
        // "News" is shown as given.
        if(titleText != null && !titleText.equals("")){
            behavior.getNavigationBarTitle().setText(titleText).apply(rootView.getContext(),titleView);
        } else{
            behavior.getNavigationBarTitle().setText(behavior.getTitle()).apply(rootView.getContext(),titleView);
        }

        // With no subtitle, the subtitle view is left exactly as inflated. With one, the title's
        // CENTER_IN_PARENT rule is cleared (anchor 0) so title and subtitle can sit apart, and
        // both get margins of 5dp left and 2dp top, right and bottom.
        if(subTitleText != null && subTitleText.length() > 0){
            behavior.getNavigationBarSubTitle().setText(subTitleText).apply(rootView.getContext(),subTitle);

            RelativeLayout.LayoutParams titleParams  = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT,0);
            titleParams.setMargins(Constants
                                           .dpToPx(rootView
                                                           .getContext(), 5f), Constants
                                           .dpToPx(rootView
                                                           .getContext(), 2f), Constants
                                           .dpToPx(rootView
                                                           .getContext(), 2f), Constants
                                           .dpToPx(rootView
                                                           .getContext(), 2f));

            RelativeLayout.LayoutParams subTitleParams  = (RelativeLayout.LayoutParams) subTitle.getLayoutParams();
            subTitleParams.setMargins(Constants
                                              .dpToPx(rootView
                                                              .getContext(), 5f), Constants
                                              .dpToPx(rootView
                                                              .getContext(), 2f), Constants
                                              .dpToPx(rootView
                                                              .getContext(), 2f), Constants
                                              .dpToPx(rootView
                                                              .getContext(), 2f));
        }



        // The main bar styling is applied after the title work, on the same inflated view.
        behavior.getMainNavBar().apply(rootView.getContext(),mainBar);

    }

    private void onViewCreated(ViewGroup viewGroup){


        // The containers must exist in layout_navigation_bar_common with these ids, or the helpers
        // receive null.
        rightButtonsFragment.onCreateView(activity,
                                     (ViewGroup)viewGroup.findViewById(R.id.layoutNavRight));

        leftButtonsFragment.onCreateView(activity,
                                          (ViewGroup)viewGroup.findViewById(R.id.layoutNavLeft));

    }

    private void onAttach(Activity activity1){
        this.activity = activity1;
    }


    public void setExpandCollaseClickListener(View.OnClickListener listener){
        rightButtonsFragment.setExpandCollapseClickListener(listener);
    }

    /**
     * Forwards to the left helper's backToNewsToc listener, which is only read while that helper
     * builds its buttons.
     */
    public void setBackListener(View.OnClickListener listener){
        leftButtonsFragment.setBackToNewsTocClickListenerClickListener(listener);
    }

    public void setFlipClickListener(View.OnClickListener listener){
        rightButtonsFragment.setFlipClickListener(listener);
    }

    public ProgressBar getUpdateCheckProgress(){
        return updateCheckProgress;
    }

    /**
     * Getter for mainBar.
     *
     * @return View mainBar
     */
    public View getMainBar(){
        return mainBar;
    }

    /**
     * Sets the value for the mainBar
     * @param mainBar will be set for mainBar
     */
    public void setMainBar(View mainBar){
        // Only replaces the stored reference; the next onCreateView overwrites it with the
        // inflated bar.
        this.mainBar = mainBar;
    }

    /**
     * Sets the value for the titleView
     * @param title will be set for titleView
     */
    public void setTitle(TextView title){
        this.titleView = title;
    }

    /**
     * Sets the value for the leftButtonsFragment
     * @param leftButtonsFragment will be set for leftButtonsFragment
     */
    public void setLeftButtonsFragment(NavigationLeftButtonsFragment leftButtonsFragment){
        // The replacement is used only by the next onCreateView; buttons that are already built
        // are kept.
        this.leftButtonsFragment = leftButtonsFragment;
    }

    public NavigationLeftButtonsFragment getLeftButtonsFragment() {
        return leftButtonsFragment;
    }

    /**
     * Sets the value for the rightButtonsFragment
     * @param rightButtonsFragment will be set for rightButtonsFragment
     */
    public void setRightButtonsFragment(NavigationRightButtonsFragment rightButtonsFragment){
        this.rightButtonsFragment = rightButtonsFragment;
    }

    public NavigationRightButtonsFragment getRightButtonsFragment() {
        return rightButtonsFragment;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }
}
