package org.zenmeto.bb_modules.toc.main_toc;

import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.behavior.viewBehavior.ViewBehavior;

/**
 * Look of the rows of one level of a table of contents list: the row background, the label and
 * the colour code that names the row's images (e.g. "blue" for "plus_blue.png").
 */
public class TocListItemColorConfig {

    /**
     * Shared by every row of the level it is made for; the fields are final, but the behaviours
     * they point to are not copied.
     */
    public final ViewBehavior background;
    public final TextViewBehavior labelBehavior;
    public final String colorCode;

    /**
     * Values are stored as given; nothing here checks for null.
     */
    public TocListItemColorConfig(ViewBehavior background, TextViewBehavior labelBehavior, String colorCode) {
        this.background = background;
        this.labelBehavior = labelBehavior;
        this.colorCode = colorCode;
    }
}
