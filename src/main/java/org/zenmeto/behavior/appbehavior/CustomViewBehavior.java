package org.zenmeto.behavior.appbehavior;

import java.io.File;

/**
 * An image shown on a view (e.g. its background image) together with the view that a click on it
 * loads.
 */
public class CustomViewBehavior {

	/** True when the image is shown. */
	private boolean enable;

	/** File name of the image. */
	private String imageName;

	/** Id of the view loaded on click. */
	private int target;

	/** Extra handed to the view loaded on click. */
	private String extra;

	/**
	 * Constructor.
	 * 
	 * @param enable
	 *            True when the image is shown.
	 * @param imageName
	 *            File name of the image.
	 * @param target
	 *            Id of the view loaded on click.
	 * @param extra
	 *            Extra handed to the view loaded on click.
	 */
	public CustomViewBehavior(boolean enable, String imageName, int target, String extra) {
		// A disabled image keeps its name and target; HeaderBehavior.getBgImage checks isEnable
		// before it uses the name.
		this.enable = enable;
		this.imageName = imageName;
		this.target = target;
		this.extra = extra;
	}

	/**
	 * Tells whether a file exists at the given path.
	 * 
	 * @param path
	 *            Path of the file.
	 * @return True when the file exists.
	 */
	public static boolean exists(String path) {
		// A relative path is resolved against the process's working directory. A null path throws
		// NullPointerException.
		return new File(path).exists();
	}

	public boolean isEnable() {
		return enable;
	}

	public String getImageName() {
		return imageName;
	}

	public int getTarget() {
		return target;
	}

	public String getExtra() {
		return extra;
	}
}
