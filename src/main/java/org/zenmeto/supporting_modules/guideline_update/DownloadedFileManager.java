package org.zenmeto.supporting_modules.guideline_update;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.ProgressListener;
import org.json.JSONObject;

/**
 * Handles the files of downloaded and bundled packages: tells whether there is storage to
 * download to and how much is free, extracts package zip files (downloaded guidelines, content
 * updates, the bundled resources) into the app's data folder, and moves a guideline's folders and
 * files to a new guideline id after a mapping file.
 */
public class DownloadedFileManager {

	private static final int BUFFER_SIZE = 8192;

	private final Context context;

	public DownloadedFileManager(Context context) {
		this.context = context;
	}

	/**
	 * @return true when the external storage that the downloads are written to is there
	 */
	public boolean isHavingSDCard() {
		// getExternalFilesDir returns null when shared storage isn't mounted; "" asks for the root
		// of the app's folder there.
		return context.getExternalFilesDir("") != null;
	}

	/**
	 * @return free bytes of the storage that the downloads are written to, 0 without one
	 */
	public long getAvailableBytes() {
		File downloadFolder = context.getExternalFilesDir("");
		return downloadFolder == null ? 0 : downloadFolder.getUsableSpace();
	}

	/**
	 * Extracts a downloaded guideline package (or content update) into the destination folder,
	 * keeping the folder tree of the zip.
	 *
	 * @return false when the file is not a readable zip or can not be extracted
	 */
	public boolean unzipGuidelineData(String zipFilePath, String destinationPath) {
		return unzip(zipFilePath, destinationPath, null);
	}

	/**
	 * Extracts a downloaded package of start data (a content update or a language package) into
	 * the destination folder.
	 *
	 * @return false when the file is not a readable zip or can not be extracted
	 */
	public boolean unzipStartData(String zipFilePath, String destinationPath) {
		return unzip(zipFilePath, destinationPath, null);
	}

	/**
	 * Copies a zip file of the assets to outZipName, then extracts it into outZipPath.
	 *
	 * @param assetName        name of the zip file in the assets
	 * @param outZipName       path that the zip is copied to first
	 * @param outZipPath       folder that it is extracted into
	 * @param progressListener told of the bytes extracted so far and the bytes in all
	 * @return false when the zip can not be copied or extracted
	 */
	public boolean unzipDataFromAsset(String assetName, String outZipName, String outZipPath,
									  ProgressListener progressListener) {
		File outZip = new File(outZipName);
		try {
			if (outZip.getParentFile() != null) {
				outZip.getParentFile().mkdirs();
			}
			// No progress is reported for this copy; copy closes both streams when it is done.
			copy(context.getAssets().open(assetName), new FileOutputStream(outZip), null, 0, 0);
		} catch (IOException e) {
			LogCatManager.printLog(e);
			return false;
		}
		// If extraction fails, the copied zip stays at outZipName.
		return unzip(outZipName, outZipPath, progressListener);
	}

	/**
	 * Extracts the bundled resources (a zip file of the assets) into outZipPath through a copy at
	 * outZipName; the same as unzipDataFromAsset.
	 */
	public boolean unzipInitialDataFromAssets(String assetName, String outZipName, String outZipPath,
											  ProgressListener progressListener) {
		return unzipDataFromAsset(assetName, outZipName, outZipPath, progressListener);
	}

	/**
	 * Moves the folders and files of guidelines whose id has changed to their new id, after the
	 * mapping file JSON/&lt;mappingName&gt;_mapping.json of the package, which maps old ids to new
	 * ids ({"12": "3", ...}): Html/GL&lt;id&gt;, JSON/GL&lt;id&gt; (with toc_&lt;id&gt;.json and
	 * emailContent_&lt;id&gt;.json) and the icon folder GL&lt;id&gt;. Nothing is done without a
	 * mapping file.
	 */
	public void updateGuidelineIDInFolderAndFileFromMappingFile(String mappingName) {
		// For example, mappingName "update" reads JSON/update_mapping.json.
		File mappingFile = new File(Constants.getJsonFilesPath(context) + File.separator + mappingName + "_mapping.json");
		if (!mappingFile.exists()) {
			return;
		}
		try {
			JSONObject mapping = JSONReader.readJsonFileToObject(mappingFile);
			Iterator<String> oldIds = mapping.keys();
			while (oldIds.hasNext()) {
				String oldId = oldIds.next();
				// Any exception stops the remaining ids; ids already moved stay moved, so a rerun
				// finds their old folders gone.
				String newId = mapping.getString(oldId);
				File jsonFolder = new File(Constants.getJsonFilesPath(context) + File.separator + "GL" + oldId);
				// The files are renamed inside the old folder before the folder itself moves,
				// since jsonFolder still names the old path. renameTo results are ignored, so a
				// missing part is skipped.
				new File(jsonFolder, "toc_" + oldId + ".json").renameTo(new File(jsonFolder, "toc_" + newId + ".json"));
				new File(jsonFolder, "emailContent_" + oldId + ".json").renameTo(new File(jsonFolder, "emailContent_" + newId + ".json"));
				jsonFolder.renameTo(new File(Constants.getJsonFilesPath(context) + File.separator + "GL" + newId));
				new File(Constants.getHtmlFilePhysicalPath(context) + File.separator + "GL" + oldId)
						.renameTo(new File(Constants.getHtmlFilePhysicalPath(context) + File.separator + "GL" + newId));
				new File(Constants.getGLIconImagesPath(context) + File.separator + "GL" + oldId)
						.renameTo(new File(Constants.getGLIconImagesPath(context) + File.separator + "GL" + newId));
			}
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Extracts every entry of the zip file under the destination folder.
	 */
	private boolean unzip(String zipFilePath, String destinationPath, ProgressListener progressListener) {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zipFilePath);
			long total = 0;
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				// getSize is -1 when the zip doesn't record an entry's size; that entry adds 0, so
				// total can be smaller than the bytes actually written.
				total += Math.max(entries.nextElement().getSize(), 0);
			}
			long completed = 0;
			// Canonical paths resolve ".." and links. An entry such as "../x" lands outside the
			// folder and fails the whole unzip; files already written stay.
			String destinationCanonical = new File(destinationPath).getCanonicalPath();
			entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(destinationPath, entry.getName());
				String targetCanonical = target.getCanonicalPath();
				// The separator is added so that a destination of ".../gl" does not also accept
				// ".../gl2/x".
				if (!targetCanonical.equals(destinationCanonical)
						&& !targetCanonical.startsWith(destinationCanonical + File.separator)) {
					throw new IOException("Zip entry outside of the destination folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				if (target.getParentFile() != null) {
					target.getParentFile().mkdirs();
				}
				// completed carries across entries, so progress counts up over the whole zip, not
				// per file.
				completed = copy(zipFile.getInputStream(entry), new FileOutputStream(target), progressListener, completed, total);
			}
			if (progressListener != null) {
				// The last report is always total of total, even when the sizes were unknown and
				// the bytes written went past total.
				progressListener.onProgress(total, total);
			}
			return true;
		} catch (IOException e) {
			LogCatManager.printLog(e);
			return false;
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					LogCatManager.printLog(e);
				}
			}
		}
	}

	/**
	 * @return completed plus the bytes copied
	 */
	private static long copy(InputStream inputStream, OutputStream outputStream, ProgressListener progressListener,
							 long completed, long total) throws IOException {
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int read;
			while ((read = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, read);
				completed += read;
				if (progressListener != null) {
					progressListener.onProgress(completed, total);
				}
			}
		} finally {
			// Both streams are closed here, so callers hand in freshly opened streams and must not
			// use them afterwards.
			outputStream.close();
			inputStream.close();
		}
		return completed;
	}
}
