package org.zenmeto.guidelines;

/**
 * Callback interface notified when the app resumes.
 */
public interface AppResumeListener {
	/**
	 * Call back method for the app resume state
	 */
	void onAppResume();
}
