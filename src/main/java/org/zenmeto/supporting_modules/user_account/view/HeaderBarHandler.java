package org.zenmeto.supporting_modules.user_account.view;

import android.app.Activity;
import android.view.ViewGroup;

import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * HeaderBarHandler puts the navigation bar of a user account screen into its container, styled by
 * the screen's behaviour.
 */
public class HeaderBarHandler
{
    private final Activity activity;
    private final HeaderBehavior behavior;

    public HeaderBarHandler(Activity activity, HeaderBehavior behavior)
    {
        this.activity = activity;
        this.behavior = behavior;
    }

    /**
     * Builds the navigation bar into the container, replacing what it holds.
     *
     * @param container the view group that holds the bar
     * @param title     the title shown in the bar; null or "" shows the behaviour's own title
     */
    public void generateViews(ViewGroup container, String title)
    {
        // A new bar is made on every call, and the title is passed to it unchanged.
        NavigationBarFragment navigationBar = new NavigationBarFragment(behavior, title);
        // The bar is built by calling onCreateView directly with the activity and container, not
        // through a fragment transaction.
        navigationBar.onCreateView(activity, container);
    }
}
