package org.zenmeto.supporting_modules.utils.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Service that downloads one file (news data, news images, PDFs) to a path on the device and
 * reports to a ResultReceiver when it is done.
 */
public class FileDownloaderService extends IntentService {

	/*
	 * Result code sent when the download has ended; the result bundle holds the target path
	 * under RESULT_TARGET_FILE_PATH only if the file was downloaded.
	 */
	public static final int RESULT_CODE_FINISHED = 100;
	/**
	 * Has the same text as ARGUMENT_TARGET_PATH, but the two live in different bundles and do not
	 * clash.
	 */
	public static final String RESULT_TARGET_FILE_PATH = "targetFilePath";

	/*
	 * Keys for injecting data into sending intent
	 */
	private static final String ARGUMENT_RESULT_RECEIVER = "resultReceiver";
	private static final String ARGUMENT_SOURCE_URL = "sourceUrl";
	private static final String ARGUMENT_TARGET_PATH = "targetFilePath";

	/**
	 * 20 seconds, applied separately to connecting and to each wait while reading.
	 */
	private static final int TIMEOUT = 20000;

	public FileDownloaderService() {
		// IntentService handles intents one at a time on one worker thread, so downloads queue up.
		super("FileDownloader");
	}

	/**
	 * Starts the download of sourceUrl to targetFilePath.
	 */
	public static void startAction(Context context, String sourceUrl, String targetFilePath, ResultReceiver receiver) {
		final Intent intent = new Intent(context, FileDownloaderService.class);
		intent.putExtra(ARGUMENT_RESULT_RECEIVER, receiver);
		intent.putExtra(ARGUMENT_SOURCE_URL, sourceUrl);
		intent.putExtra(ARGUMENT_TARGET_PATH, targetFilePath);
		context.startService(intent);
	}

	/**
	 * @return the part of the url after its last "/"
	 */
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf("/") + 1);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ResultReceiver receiver = intent.getParcelableExtra(ARGUMENT_RESULT_RECEIVER);
		String sourceUrl = intent.getStringExtra(ARGUMENT_SOURCE_URL);
		String targetFilePath = intent.getStringExtra(ARGUMENT_TARGET_PATH);

		Bundle bundle = new Bundle();
		if (download(sourceUrl, targetFilePath)) {
			bundle.putString(RESULT_TARGET_FILE_PATH, targetFilePath);
		}
		// Always sent, with the same code; success shows only as RESULT_TARGET_FILE_PATH being
		// present. The receiver must not be null.
		receiver.send(RESULT_CODE_FINISHED, bundle);
	}

	/**
	 * Downloads the file; a partly written file is deleted on failure.
	 */
	private boolean download(String sourceUrl, String targetFilePath) {
		File targetFile = new File(targetFilePath);
		HttpURLConnection connection = null;
		boolean writing = false;
		try {
			connection = (HttpURLConnection) new URL(sourceUrl).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("GET");
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogCatManager.printLog("Download failed with HTTP " + connection.getResponseCode() + ": " + sourceUrl);
				return false;
			}
			if (targetFile.getParentFile() != null) {
				targetFile.getParentFile().mkdirs();
			}
			try (Source source = Okio.source(connection.getInputStream());
				 BufferedSink sink = Okio.buffer(Okio.sink(targetFile))) {
				// Set only after both the source and the sink opened, so a file at the target is
				// deleted only once it was opened for writing.
				writing = true;
				sink.writeAll(source);
			}
			return true;
		} catch (IOException e) {
			LogCatManager.printLog(e);
			if (writing) {
				targetFile.delete();
			}
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
