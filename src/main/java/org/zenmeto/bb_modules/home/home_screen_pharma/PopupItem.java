package org.zenmeto.bb_modules.home.home_screen_pharma;

import org.zenmeto.behavior.appbehavior.Target;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.behavior.viewBehavior.ViewBehavior;

/**
 * One row of the drop-down list of the pharma home screen: the look of its title and of its
 * background, and the target it opens.
 */
public class PopupItem {

	private final TextViewBehavior titleBehavior;
	private final ViewBehavior bgBehavior;
	private final Target target;

	/**
	 * The values are kept as given and none is checked, so any may be null. There are no setters,
	 * so a row is fixed once built.
	 */
	public PopupItem(TextViewBehavior titleBehavior, ViewBehavior bgBehavior, Target target) {
		this.titleBehavior = titleBehavior;
		this.bgBehavior = bgBehavior;
		this.target = target;
	}

	public TextViewBehavior getTitleBehavior() {
		return titleBehavior;
	}

	public ViewBehavior getBgBehavior() {
		return bgBehavior;
	}

	public Target getTarget() {
		return target;
	}
}
