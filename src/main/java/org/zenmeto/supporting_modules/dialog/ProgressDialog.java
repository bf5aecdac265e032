/*
 * Wraps the platform progress dialog so that it starts at 0 out of 100 and cannot be dismissed by
 * back or an outside touch. UpdateProgress turns a current and maximum count into a percentage.
 */
package org.zenmeto.supporting_modules.dialog;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {

	private static final int PROGRESS_MIN = 0;
	private static final int PROGRESS_MAX = 100;
	Context context ;

	public ProgressDialog(Context context, String title) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		setTitle(title);
		setMax(PROGRESS_MAX);
		setProgress(PROGRESS_MIN);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	
	}
	
	/**
	 * Unlike the two-argument constructor, the caller chooses the progress style and also supplies
	 * a message.
	 */
	public ProgressDialog(Context context, int styleType, String title, String message){
		super(context);
		setProgressStyle(styleType);
		setTitle(title);
		setMessage(message);
		setMax(PROGRESS_MAX);
		setProgress(PROGRESS_MIN);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	
	public void UpdateProgress(long currentValue, long maxValue ){
		// Multiplying before dividing keeps precision, and long arithmetic avoids overflow for
		// large byte counts. For example, 30 of 120 gives 3000 / 120 = 25. A maxValue of zero
		// throws ArithmeticException.
		long progress = currentValue * 100 / maxValue;
		
		setProgress((int)progress);
	}

}
