package org.zenmeto.supporting_modules.fragment_operation;

import android.app.Activity;

import org.zenmeto.bb_modules.history.pieces.TocHistoryPiece;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;

/*! @file : FragmentLoader.java
 * @class : FragmentLoader.java
 * @abstract : This class contains methods that load Fragments which need to called from many places.
 */

public class FragmentLoader
{
	/*!
	 * @method getTocFragment:toc : This method returns TocFragment for loading the fragment.
	 */
	public static TocFragment getTocFragment(TocHistoryPiece toc)
	{
		// Builds the fragment from the saved history piece so it reopens on the same toc,
		// workspace and active item tree.
		return TocFragment.newInstance(toc.id, toc.tocType, toc.workspace, toc.activeItemNumTree);
	}

	/*!
	 * @method getTocFragment:toc:act : This method returns TocFragment for loading the fragment.
	 */
	public static TocFragment getTocFragment(TocHistoryPiece toc, Activity act)
	{
		// Same as the overload above, but also passes the activity on to the fragment factory.
		return TocFragment.newInstance(act, toc.id, toc.tocType, toc.workspace, toc.activeItemNumTree);
	}
}
