package org.zenmeto.guidelines;

import org.google.android.vending.licensing.LicenseCheckerCallback;
import org.google.android.vending.licensing.Policy;

/**
 * Receives the licence server's answer for MainActivity. A refusal shows the licence dialog: with
 * the retry button when the server could not be reached, otherwise with the buy button.
 */
public class MyLicenseCheckerCallback implements LicenseCheckerCallback {

	private final MainActivity activity;

	public MyLicenseCheckerCallback(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Policy.RETRY means the server could not be reached, so the dialog offers retry. Any other
	 * reason offers buying.
	 */
	@Override
	public void dontAllow(int reason) {
		activity.displayDialog(reason == Policy.RETRY);
	}
}
