package org.zenmeto.bb_modules.imprint.multipage;

import org.zenmeto.behavior.appbehavior.Target;

/**
 * Implemented by the hosting activity: told which target (view id and extras) an entry of the
 * imprint's table of contents opens when it is tapped.
 */
public interface ImprintTocItemClickListener {

    /**
     * Called on the UI thread, with a new Target for each tap.
     */
    void onImprintTocItemClick(Target target);
}
