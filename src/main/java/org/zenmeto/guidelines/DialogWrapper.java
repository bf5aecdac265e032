/*
 * Picks a platform dialog theme for the running Android version and wraps the given context in it.
 */
package org.zenmeto.guidelines;

import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;

public class DialogWrapper
{
	private static int getAndroidSDKVersion()
	{
		return Build.VERSION.SDK_INT;
	}

	public static ContextThemeWrapper getThemeForDefaultDialog(Context context)
	{
		int sdkversion=getAndroidSDKVersion();
		ContextThemeWrapper dialog=null;
		// Bounds are inclusive: SDK 8 to 10 gets Theme_Light, 11 to 13 gets Theme_Holo, and
		// anything else, including versions below 8, gets Theme_Holo_Light; for example SDK 21
		// gets Theme_Holo_Light.
		if(between(sdkversion,Build.VERSION_CODES.FROYO,Build.VERSION_CODES.GINGERBREAD_MR1))
			dialog=new ContextThemeWrapper(context, android.R.style.Theme_Light);
		else if(between(sdkversion,Build.VERSION_CODES.HONEYCOMB,Build.VERSION_CODES.HONEYCOMB_MR2))
			dialog=new ContextThemeWrapper(context, android.R.style.Theme_Holo);
		else
			dialog=new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light);
		return dialog;
	}

	private static boolean between(int i, int minValueInclusive, int maxValueInclusive) {
		if(minValueInclusive <= i && i <= maxValueInclusive)
			return true;
		else
			return false;
	}
}
