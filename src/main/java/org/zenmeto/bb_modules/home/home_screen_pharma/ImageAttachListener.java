/*
 * A callback that hands an ImageView together with the ImageViewBehavior describing it.
 */
package org.zenmeto.bb_modules.home.home_screen_pharma;

import android.widget.ImageView;

import org.zenmeto.behavior.viewBehavior.ImageViewBehavior;

public interface ImageAttachListener {

    public void onImageAttach(final ImageView receivedViewInstance, final ImageViewBehavior receivedViewBehavior);
        
}
