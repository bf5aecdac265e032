package org.zenmeto.supporting_modules.animations.fragments;

/**
 * Implemented by the hosting activity; told each time a screen fragment has come to the front, so
 * it can bring the history buttons and the tab bar up to date.
 */
public interface FragmentChange {

    /**
     * Called from BaseFragment.onResume, so it also runs when the activity resumes.
     */
    void onFragmentChange();
}
