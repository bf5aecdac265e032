/*
 * An ArrayAdapter of String items for a spinner, using one row layout for both the closed view and
 * the drop-down rows. A Holder stored as each row's tag keeps the label and divider, so recycled
 * rows skip findViewById. In the drop-down, every row gets the given background colours. The first
 * item is bold with its divider shown, and the rest are plain with the divider gone. The closed
 * view always shows bold text.
 */
package org.zenmeto.supporting_modules.user_account;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.graphics.ResourceManager;

public class DropDownSpinnerAdapter extends ArrayAdapter<String>
{

    /**
     * Passed unchanged to ResourceManager.setDrawable for every drop-down row.
     */
    private final int[] itemBgColor;

    private class Holder
    {
        public TextView label;

        public View divider;
    }

    public DropDownSpinnerAdapter(Context context, String[] objects, int[] backgroundColor)
    {
        super(context, R.layout.layout_user_profile_spinner_item, objects);
        this.itemBgColor = backgroundColor;

    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent)
    {
        View rootview = null;
        Holder holder = null;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
        {
            rootview = inflater.inflate(R.layout.layout_user_profile_spinner_item, parent, false);

            holder = new Holder();

            holder.label = (TextView) rootview.findViewById(R.id.textTitle);
            holder.divider = rootview.findViewById(R.id.spinnerDivider);

            rootview.setTag(holder);
        }
        else
        {
            rootview = convertView;
            // A recycled view is assumed to come from this adapter, with a Holder as its tag.
            holder = (Holder) convertView.getTag();
        }

        ResourceManager.setDrawable(rootview, this.itemBgColor);

        // Both branches set the typeface and divider because rows are reused. A row first drawn at
        // position 0 and reused at position 3 would otherwise stay bold with a divider.
        if (position == 0)
        {
            holder.label.setTypeface(Typeface.DEFAULT_BOLD);
            holder.divider.setVisibility(View.VISIBLE);

        }
        else
        {
            holder.label.setTypeface(Typeface.DEFAULT);
            holder.divider.setVisibility(View.GONE);
        }

        holder.label.setText(getItem(position));

        return rootview;

    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent)
    {
        View rootview = null;
        Holder holder = null;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
        {
            rootview = inflater.inflate(R.layout.layout_user_profile_spinner_item, parent, false);

            holder = new Holder();
            holder.label = (TextView) rootview.findViewById(R.id.textTitle);
            holder.divider = rootview.findViewById(R.id.spinnerDivider);

            rootview.setTag(holder);
        }
        else
        {
            rootview = convertView;
            holder = (Holder) convertView.getTag();
        }

        // The closed spinner view is always bold, whichever item is selected.
        holder.label.setTypeface(Typeface.DEFAULT_BOLD);
        holder.label.setText(getItem(position));

        return rootview;
    }
}
