package org.zenmeto.supporting_modules.get_more_view;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.toc.main_toc.DrawableManager;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;

/*!
@file : AvailableGuidelineViewGridAdapter.java
 * @class : AvailableGuidelineViewGridAdapter
 * @abstract : Adapter of the grid of downloadable guidelines on the get more screen
 * @discussion : Each cell shows the guideline's icon (from the icon folder of the screen density),
 * its name and, when the guideline is selected for downloading, a check mark (the check image of
 * the download view images, or the app's own). Blocked guidelines
 * are shown faded.
 */
public class AvailableGuidelineViewGridAdapter extends BaseAdapter
{
	private final AppCompatActivity activity;
	private final ArrayList<GuidelineItem> guidelineItems;
	private final ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	private final String densityFolder;

	/**
	 * @param context                  the screen's activity (an AppCompatActivity)
	 * @param guidelineItems           the downloadable guidelines, with their selection
	 * @param resourceNotFoundListener told when an icon path can not be built; may be null
	 * @param densityFolder            icon folder of the screen density, e.g. "hdpi"
	 */
	public AvailableGuidelineViewGridAdapter(Context context, ArrayList<GuidelineItem> guidelineItems,
			ResourceNotFoundOrCorruptListener resourceNotFoundListener, String densityFolder)
	{
		// The context must be an AppCompatActivity; any other context makes this cast throw
		// ClassCastException.
		this.activity = (AppCompatActivity) context;
		this.guidelineItems = guidelineItems;
		this.resourceNotFoundListener = resourceNotFoundListener;
		this.densityFolder = densityFolder;
	}

	@Override
	public int getCount()
	{
		return guidelineItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return guidelineItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are list positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Cells are recycled, so every view in the cell is set again on each call below.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.available_guideline_grid_item, parent, false);
		}
		GuidelineItem guidelineItem = guidelineItems.get(position);

		ImageView icon = (ImageView) convertView.findViewById(R.id.imgAvailableGLIcon);
		String iconPath = DrawableManager.getGuidelineDrawableBitmapPath(activity, 0, guidelineItem.getGuidelineID(),
				guidelineItem.getIconName(), densityFolder, resourceNotFoundListener);
		// A missing icon clears the image, so a recycled cell does not keep another guideline's
		// icon.
		if (iconPath != null && new File(iconPath).exists())
			Constants.getBitmapsHolder(activity).setBitmapWithoutBound(icon, iconPath);
		else
			icon.setImageDrawable(null);
		// The alpha is also set back to 1 for unblocked guidelines, because a recycled cell may
		// still carry the faded value.
		icon.setAlpha(guidelineItem.isBlocked() ? 0.4f : 1f);

		// The check mark of the package's download view images, when it has one
		ImageView check = (ImageView) convertView.findViewById(R.id.imgAvailableGLCheck);
		// The check image is the same for every cell; it is only replaced when its file exists.
		String checkPath = DrawableManager.getGuidelineCheckedDrawableBitmap(activity, 0, resourceNotFoundListener);
		if (checkPath != null && new File(checkPath).exists())
			Constants.getBitmapsHolder(activity).setBitmapWithoutBound(check, checkPath);
		// INVISIBLE rather than GONE keeps the cell the same size whether the guideline is
		// selected or not.
		check.setVisibility(guidelineItem.isSelected() ? View.VISIBLE : View.INVISIBLE);

		TextView name = (TextView) convertView.findViewById(R.id.txtAvailableGLName);
		name.setText(guidelineItem.getGuidelineName());
		return convertView;
	}
}
