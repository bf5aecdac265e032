package org.zenmeto.supporting_modules.modules;

import android.view.View;

/**
 * Implemented by the hosting activity; captures the given view of the app as an image file when
 * the first argument allows it.
 */
public interface TakeScreenShots {

    /**
     * The view is the part of the screen that goes into the image.
     */
    void takeScreenShots(boolean persistSettings, View view);
}
