package org.zenmeto.guidelines;

/**
 * Callback invoked when the continue button is pressed.
 */
public interface ContinueButtonListener {
	/**
	 * Call back function.
	 *
	 * @param params
	 */
	void onContinueButtonListener(Object... params);
}
