/*
 * Turns an icon name into a PNG file path in one of two storage locations and loads it as a bitmap
 * through a shared BitmapsHolder. The location type is fixed at construction. Type 0 uses folders
 * supplied by Constants, and type 1 uses a HomeIcons folder under external storage, the backup
 * folder name and the language name. setIconImage returns the loaded bitmap, while
 * createSocialMediaIconBitmap returns only the path.
 */
package org.zenmeto.bb_modules.home.home_screen_pharma;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;

public class DrawableManager {
	private final Context context;
	/**
	 * 0 selects the Constants folders and 1 selects external storage; any other value leaves the
	 * path null.
	 */
	private  int filestorage;

	private final BitmapsHolder bitmapsHolder;

	/**
	 * For type 0 the activity must be an AppCompatActivity, because both path builders cast the
	 * stored context to it.
	 */
	public DrawableManager(Activity context, int iconReferenceType) {
		this.filestorage = iconReferenceType;
		this.context = context;
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
	}

	/**
	 * Returns null for a null or empty name; otherwise it returns whatever createIconBitmap
	 * produced.
	 */
	public Bitmap setIconImage(String iconName) {
		Bitmap icon = createIconBitmap(context, iconName);
		if (icon != null) {
			return icon;
		}
		return null;
	}

	/**
	 * Example with type 1 and name "news": <external
	 * storage>/<backup_folder_name>/<LANGUAGE_NAME>/HomeIcons/news.png.
	 */
	private Bitmap createIconBitmap(Context context, String argIconName) {
		String iconFilePath = null;
		if (argIconName == null) {
			return null;
		} else if (argIconName.equals("")) {
			return null;
		} else {
			switch (filestorage) {
			case 0:

				final AppCompatActivity appCompatActivity = (AppCompatActivity) this.context;
				iconFilePath = Constants.getPharmaHomeViewImagesPath(appCompatActivity)+ File.separator+argIconName+".png";

				break;

			case 1:
				iconFilePath = Environment.getExternalStorageDirectory()
						+ File.separator
						+ context
								.getString(R.string.backup_folder_name)
						+ File.separator
						+ Constants.LANGUAGE_NAME
						+ File.separator
						+"HomeIcons" + File.separator + argIconName + ".png";
				break;
			}
		}
		// The bitmap is loaded synchronously on the calling thread.
		return bitmapsHolder.loadBitmapSynch(iconFilePath).getBitmap();
	}

	/**
	 * Builds the file path only, without loading anything. Type 1 shares the HomeIcons folder used
	 * for home icons, and a null or empty name gives null.
	 */
	public String createSocialMediaIconBitmap(Context context, String argIconName) {
		String iconFilePath = null;
		if (argIconName == null) {
			return null;
		} else if (argIconName.equals("")) {
			return null;
		} else {
			switch (filestorage) {
			case 0:
				 final AppCompatActivity appCompatActivity = (AppCompatActivity) this.context;
				 iconFilePath = Constants.getSocialMediaPopViewImagesPath(appCompatActivity)
							+ File.separator + argIconName + ".png";
				break;

			case 1:
				iconFilePath = Environment.getExternalStorageDirectory()
						+ File.separator
						+ context
								.getString(R.string.backup_folder_name)
						+ File.separator
						+ Constants.LANGUAGE_NAME
						+ File.separator
						+"HomeIcons" + File.separator + argIconName + ".png";
				break;
			}
		}
		return iconFilePath;
	}
	
}
