package org.zenmeto.bb_modules.infoview.extra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.guidelines.R;

/**
 * Spinner adapter of the settings' language choice: the closed spinner shows the chosen entry in
 * the given visible item layout, the open list every entry in the given drop-down item layout, both
 * with the text look of the given button behaviour. Each layout holds a TextView with the id
 * textTitle.
 */
public class DropDownAdapter extends ArrayAdapter<String> {

    private final int visibleItemLayout;
    private final int dropDownItemLayout;
    private final ButtonBehavior itemBehavior;

    public DropDownAdapter(Context context, String[] items, int visibleItemLayout, int dropDownItemLayout,
                           ButtonBehavior itemBehavior) {
        // The base class gets the visible layout as its resource. Both overrides inflate their own
        // layouts, so the base class never inflates it for these two calls.
        super(context, visibleItemLayout, items);
        this.visibleItemLayout = visibleItemLayout;
        this.dropDownItemLayout = dropDownItemLayout;
        this.itemBehavior = itemBehavior;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return makeItem(visibleItemLayout, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return makeItem(dropDownItemLayout, position, convertView, parent);
    }

    private View makeItem(int layout, int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // A recycled view is used without inflating again. That is why the behaviour and the
        // entry's text are applied again on every call.
        if (itemView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        // If the layout has no textTitle view, label is null and the item cannot be filled.
        TextView label = (TextView) itemView.findViewById(R.id.textTitle);
        itemBehavior.apply(getContext(), label);
        // the entry's own text, not the text of the behaviour
        label.setText(getItem(position));
        return itemView;
    }
}
