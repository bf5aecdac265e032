/*
 * Runs one REST GET per started intent on the service's worker thread and reports through the
 * ResultReceiver carried in that intent. startRESTAction puts the receiver and the joined url into
 * the intent. onHandleIntent checks connectivity through NetworkManager, then requests the url and
 * sends one result: RESULT_CODE_SUCCESS with the body under RESULT_JSON, or RESULT_CODE_FAILURE
 * with a reason under RESULT_FAILED_REASON.
 */
package org.zenmeto.supporting_modules.utils.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Service that calls a REST web service with GET and hands the JSON answer to a ResultReceiver.
 */
public class WebserviceConsumerService extends IntentService {

	/*
	 * Result codes for task
	 */
	public static final int RESULT_CODE_SUCCESS = 1;
	public static final int RESULT_CODE_FAILURE = 2;

	/*
	 * Keys for result bundles
	 */
	public static final String RESULT_JSON = "com.bbi.utils.network.result.json";
	public static final String RESULT_FAILED_REASON = "com.bbi.utils.network.extra.failed.reason";

	/*
	 * Failure reasons
	 */
	public static final int FAILED_REASON_NO_CONNECTION = 1;
	/**
	 * Covers both a non-200 answer and any IOException, such as a timeout or a broken read.
	 */
	public static final int FAILED_REASON_SERVER = 2;

	/*
	 * Keys for injecting data into sending intent
	 */
	private static final String ARGUMENT_RESULT_RECEIVER = "resultReceiver";
	private static final String ARGUMENT_URL = "url";

	/**
	 * In milliseconds, set for both connecting and reading, so each phase can stall for up to 20
	 * seconds before failing.
	 */
	private static final int TIMEOUT = 20000;

	public WebserviceConsumerService() {
		super("WebserviceConsumer");
	}

	/**
	 * Starts a GET of baseURI followed directly by parameters (nothing is added when parameters is
	 * null).
	 */
	public static void startRESTAction(Context context, ResultReceiver receiver, String baseURI, String parameters) {
		final Intent intent = new Intent(context, WebserviceConsumerService.class);
		intent.putExtra(ARGUMENT_RESULT_RECEIVER, receiver);
		intent.putExtra(ARGUMENT_URL, parameters == null ? baseURI : baseURI + parameters);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ResultReceiver receiver = intent.getParcelableExtra(ARGUMENT_RESULT_RECEIVER);
		String url = intent.getStringExtra(ARGUMENT_URL);
		Bundle bundle = new Bundle();

		// Checked before opening a connection, so an offline device gets
		// FAILED_REASON_NO_CONNECTION instead of a server failure.
		if (!new NetworkManager(this).isConnectedToInternet()) {
			bundle.putInt(RESULT_FAILED_REASON, FAILED_REASON_NO_CONNECTION);
			receiver.send(RESULT_CODE_FAILURE, bundle);
			return;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept", "application/json");
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogCatManager.printLog("Web service answered HTTP " + connection.getResponseCode() + ": " + url);
				bundle.putInt(RESULT_FAILED_REASON, FAILED_REASON_SERVER);
				receiver.send(RESULT_CODE_FAILURE, bundle);
				return;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder json = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line endings, so each line gets '\n' back; the body then always
				// ends with a newline, and CRLF endings become LF.
				json.append(line).append('\n');
			}
			reader.close();
			bundle.putString(RESULT_JSON, json.toString());
			receiver.send(RESULT_CODE_SUCCESS, bundle);
		} catch (IOException e) {
			LogCatManager.printLog(e);
			bundle.putInt(RESULT_FAILED_REASON, FAILED_REASON_SERVER);
			receiver.send(RESULT_CODE_FAILURE, bundle);
		} finally {
			// Runs on every path once a connection exists, including the early return after a
			// non-200 answer.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
