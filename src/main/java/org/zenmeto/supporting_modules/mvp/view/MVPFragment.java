package org.zenmeto.supporting_modules.mvp.view;

import android.os.Bundle;
import android.view.View;

import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.mvp.annotation.RequiresPresenter;
import org.zenmeto.supporting_modules.mvp.presenter.Presenter;
import org.zenmeto.supporting_modules.user_account.InitMathodsInterface;

/**
 * Screen fragment with a presenter: the presenter named by the class's {@link RequiresPresenter}
 * is made when the fragment is created and holds the fragment as its view until it is destroyed.
 * A subclass inflates its layout and hands it to {@link #onCreateView(View)}, which sets the
 * background image and runs the set-up steps in order: init, initializeData, setDrawConfig,
 * setInitConfig, setEvents.
 */
public abstract class MVPFragment<P extends Presenter> extends BaseFragment implements InitMathodsInterface {

    private P presenter;
    private String backgroundImage;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass must carry RequiresPresenter. Without it this is null, and the next step
        // fails with a NullPointerException.
        RequiresPresenter requiresPresenter = getClass().getAnnotation(RequiresPresenter.class);
        try {
            // A presenter that cannot be created is rethrown unchecked, and the fragment's
            // creation stops there.
            presenter = (P) requiresPresenter.value().newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // The presenter holds the fragment from here until onDestroy.
        presenter.takeView(this);
    }

    @Override
    public void onDestroy() {
        // Releases the fragment, so a presenter kept longer does not hold a destroyed screen.
        presenter.dropView();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Path of the image set as background of the layout in {@link #onCreateView(View)}; null for
     * none.
     */
    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * Sets the background image on the inflated layout and runs the set-up steps.
     *
     * @return the layout
     */
    protected View onCreateView(View rootView) {
        // setBackgroundImage must be called before this; a later call does not change the layout
        // already shown.
        if (backgroundImage != null) {
            BitmapsHolder.findOrCreateBitmapHolder(getActivity()).setBitmap(rootView, backgroundImage);
        }
        // Only init is given the layout, so the later steps depend on what it set up. Events are
        // set last, once the views show their data.
        init(rootView);
        initializeData();
        setDrawConfig();
        setInitConfig();
        setEvents();
        return rootView;
    }

    /**
     * Loads the data the screen shows.
     */
    public abstract void initializeData();

    /**
     * Loads the data again and shows it, e.g. after a tab change.
     */
    public void initData() {
        // The same steps without init and setEvents, so the views and listeners from the first run
        // are reused and not set twice.
        initializeData();
        setDrawConfig();
        setInitConfig();
    }
}
