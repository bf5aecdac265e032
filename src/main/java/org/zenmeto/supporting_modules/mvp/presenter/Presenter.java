package org.zenmeto.supporting_modules.mvp.presenter;

/**
 * Presenter of an {@link org.zenmeto.supporting_modules.mvp.view.MVPFragment}: it holds the view
 * from the fragment's creation until its destruction.
 */
public class Presenter {

    /**
     * Null before takeView and after dropView; the fragment calls dropView in onDestroy, so the
     * presenter stops holding it.
     */
    private Object view;

    public void takeView(Object view) {
        this.view = view;
    }

    public void dropView() {
        view = null;
    }

    /**
     * The view, or null while none is attached.
     */
    public Object getView() {
        return view;
    }
}
