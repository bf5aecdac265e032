/*
 * Adapts PopupItem objects into rows of a drop-down list by applying each item's title and
 * background behaviours to an inflated list-item layout. Recycled rows keep a holder in their view
 * tag, so findViewById runs only when a new row is inflated.
 */
package org.zenmeto.bb_modules.home.home_screen_pharma;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.zenmeto.guidelines.R;

class PopupAdapter extends ArrayAdapter<PopupItem> {

	class PopupItemholder {
		ImageView image;
		TextView textTitle;
	}

	private final LayoutInflater inflater;

	/**
	 * The resource id goes to ArrayAdapter, but getView inflates its own item layout.
	 */
	public PopupAdapter(Activity context, int textViewResourceId, List<PopupItem> popupItems) {
		super(context, textViewResourceId, popupItems);
		this.inflater = context.getLayoutInflater();
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		PopupItemholder holder;
		if (convertView == null) {
			convertView =
					(View) inflater.inflate(R.layout.layout_drop_down_list_item, parent, false);
			holder = new PopupItemholder();
			holder.textTitle = convertView.findViewById(R.id.textTitle);
			convertView.setTag(holder);
		} else {
			holder = (PopupItemholder) convertView.getTag();
		}

		PopupItem item = getItem(position);
		// Both behaviours are applied on every bind, because a recycled row would otherwise keep
		// the styling of its previous item.
		item.getTitleBehavior().apply(convertView.getContext(), holder.textTitle);
		item.getBgBehavior().apply(convertView.getContext(), convertView);

		return convertView;
	}
}
