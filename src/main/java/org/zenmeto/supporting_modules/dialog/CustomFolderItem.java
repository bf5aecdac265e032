package org.zenmeto.supporting_modules.dialog;

import org.zenmeto.behavior.appbehavior.Target;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One folder entry parsed from JSON: an image base name and the Target it opens.
 */
public class CustomFolderItem
{
	private static final String IMAGE = "image";
	
	/**
	 * Image name
	 */
	private String image;

	/** Target for tool. */
	private Target target;

	/**
	 * Constructor
	 * 
	 * @param image
	 * @param target
	 */
	private CustomFolderItem(String image, Target target)
	{
		this.image = image;
		this.target = target;
	}

	/**
	 * Init method.
	 * 
	 * @param jsonObj
	 * @return
	 * @throws JSONException
	 */
	public static CustomFolderItem init(JSONObject jsonObj) throws JSONException
	{
		// The "image" key is required, and getString throws JSONException if it is missing.
		// Target.init reads its own fields from the same object.
		return new CustomFolderItem(jsonObj.getString(IMAGE), Target.init(jsonObj));
	}

	/**
	 * <p>
	 * Returns the image associated to this CustomFolderItem.
	 * </p>
	 * 
	 * @return image
	 */
	public String getImage()
	{
		// Stores the bare name and appends ".png" when read; for example, "tool" becomes
		// "tool.png". setImage therefore expects a name without the extension.
		return image + ".png";
	}

	/**
	 * <p>
	 * Sets the image associated to this CustomFolderItem, replacing the previous one.
	 * </p>
	 * 
	 * @param image
	 *            the image to set.
	 */
	public void setImage(String image)
	{
		this.image = image;
	}

	/**
	 * <p>
	 * Returns the target associated to this CustomFolderItem.
	 * </p>
	 * 
	 * @return target
	 */
	public Target getTarget()
	{
		return target;
	}

	/**
	 * <p>
	 * Sets the target associated to this CustomFolderItem, replacing the previous one.
	 * </p>
	 * 
	 * @param target
	 *            the target to set.
	 */
	public void setTarget(Target target)
	{
		this.target = target;
	}
}
