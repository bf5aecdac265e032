package org.zenmeto.supporting_modules.dialog;

import java.util.ArrayList;

import org.zenmeto.behavior.viewBehavior.TextViewBehavior;

/**
 * Holds the folder's items together with the behavior used to style its title.
 */
public class CustomFolderItemList 
{
	private ArrayList<CustomFolderItem> list;
	private TextViewBehavior title;

	/**
	 * Constructor.
	 * 
	 * @param list
	 * @param title
	 */
	public CustomFolderItemList(ArrayList<CustomFolderItem> list, TextViewBehavior title)
	{
		this.list = list;
		this.title = title;
	}

	/**
	 * <p>
	 * Returns the list associated to this CustomFolderItemList.
	 * </p>
	 * 
	 * @return list
	 */
	public ArrayList<CustomFolderItem> getList()
	{
		return list;
	}

	/**
	 * <p>
	 * Sets the list associated to this CustomFolderItemList, replacing the previous one.
	 * </p>
	 * 
	 * @param list
	 *            the list to set.
	 */
	public void setList(ArrayList<CustomFolderItem> list)
	{
		this.list = list;
	}

	/**
	 * <p>
	 * Returns the title associated to this CustomFolderItemList.
	 * </p>
	 * 
	 * @return title
	 */
	public TextViewBehavior getTitle()
	{
		return title;
	}

	/**
	 * <p>
	 * Sets the title associated to this CustomFolderItemList, replacing the previous one.
	 * </p>
	 * 
	 * @param title
	 *            the title to set.
	 */
	public void setTitle(TextViewBehavior title)
	{
		this.title = title;
	}

}
