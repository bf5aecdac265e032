package org.zenmeto.bb_modules.content.content_view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.zenmeto.guidelines.R;

/**
 * Adapter of the alphabet index shown beside an index page: one row per letter, drawn in the
 * index word colour. The letters share the given list height (in dp) evenly; with a height of 0
 * the rows keep the height of their layout. Each row carries its letter's TextView as tag, so a
 * click handler can read the letter from the row.
 */
public class IndexList extends ArrayAdapter<Character> {

    private final int layoutResource;
    private final int wordColor;
    private final int listHeight;

    public IndexList(Context context, int layoutResource, int wordColor, Character[] letters, int listHeight) {
        super(context, layoutResource, letters);
        this.layoutResource = layoutResource;
        this.wordColor = wordColor;
        this.listHeight = listHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
            // The TextView is looked up once, when the row is inflated, and kept as the tag, so
            // recycled rows reuse it without another findViewById.
            convertView.setTag(convertView.findViewById(R.id.textLabelIndexList));
        }
        TextView textView = (TextView) convertView.getTag();
        textView.setText(String.valueOf(getItem(position)));
        textView.setTextColor(wordColor);

        if (listHeight > 0) {
            // Each letter gets listHeight / count dp, converted to pixels. For example, 520 dp
            // over 26 letters gives 20 dp, which is 40 px at density 2. The int cast drops
            // fractions, so the rows can add up to slightly less than the list height.
            int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    (float) listHeight / getCount(), getContext().getResources().getDisplayMetrics());
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            layoutParams.height = rowHeight;
            convertView.setLayoutParams(layoutParams);
        }
        return convertView;
    }
}
