package org.zenmeto.supporting_modules.app_update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.json.JSONObject;

/**
 * Checks whether a newer version of the app has been published. The "AppUpdate" block of the app
 * modules switches the check on and names the app update service, which answers with the latest
 * version ({"versionCode": 12, "versionName": "2.1"}). When its version code is higher than the
 * installed one, the user is offered the app's store page.
 */
public class CheckForAppUpdate {

	private static final String APP_UPDATE = "AppUpdate";
	private static final String ENABLE = "enable";
	private static final String URL = "url";
	private static final String MESSAGE = "message";
	private static final String VERSION_CODE = "versionCode";
	/**
	 * In milliseconds: 20000 is 20 s, applied separately to connecting and to reading.
	 */
	private static final int TIMEOUT = 20000;

	private final Context context;
	private boolean enable;
	private String url;
	private String message;

	/**
	 * @param context the activity that shows the offer
	 */
	public CheckForAppUpdate(Context context) {
		this.context = context;
		// Without the block the check stays off
		JSONObject appUpdate = Constants.BehaviouralAppModuleObject.optJSONObject(APP_UPDATE);
		if (appUpdate != null) {
			// Missing keys give false for enable and "" for url and message.
			enable = appUpdate.optBoolean(ENABLE);
			url = appUpdate.optString(URL);
			message = appUpdate.optString(MESSAGE);
		}
	}

	/**
	 * @return true when the app update check is switched on
	 */
	public boolean isCheckEnabled() {
		return enable;
	}

	/**
	 * Asks the app update service off the main thread; a newer version is offered on the main
	 * thread. Without a connection, or when the service can not be read, nothing is shown.
	 */
	public void checkAppUpdateStatus() {
		// Checked on the calling thread; without a connection no thread is started.
		if (!new NetworkManager(context).isConnectedToInternet()) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final int latestVersionCode = fetchLatestVersionCode();
				// Both failure values block the offer: -1 from an unreadable answer is below any
				// installed version code, and Integer.MAX_VALUE from an unknown package is never
				// exceeded.
				if (latestVersionCode > getInstalledVersionCode()) {
					// The dialog has to be built on the main thread, so the offer is posted to the
					// main looper.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							showUpdateOffer();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * @return the version code that the service names, -1 when it can not be read
	 */
	private int fetchLatestVersionCode() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Any answer other than 200 counts as unreadable.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder answer = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				answer.append(line);
			}
			reader.close();
			// getInt throws when versionCode is missing or not a number; the catch below turns
			// that into -1.
			return new JSONObject(answer.toString()).getInt(VERSION_CODE);
		} catch (Exception e) {
			LogCatManager.printLog(e);
			return -1;
		} finally {
			if (connection != null) {
				// The finally block releases the connection on every path, including the early -1.
				connection.disconnect();
			}
		}
	}

	/**
	 * PackageInfo.versionCode is deprecated on newer API levels; the annotation only silences that
	 * warning.
	 */
	@SuppressWarnings("deprecation")
	private int getInstalledVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogCatManager.printLog(e);
			return Integer.MAX_VALUE;
		}
	}

	private void showUpdateOffer() {
		// The activity may have closed while the request ran; in that case no dialog is shown.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		CommonStringBehavior commonString = CommonStringBehavior.getInstance();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton(commonString.getYesButtonTitle(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
				context.startActivity(intent);
			}
		});
		// A null listener means "No" only closes the dialog.
		builder.setNegativeButton(commonString.getNoButtonTitle(), null);
		builder.create().show();
	}
}
