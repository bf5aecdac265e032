package org.zenmeto.supporting_modules.bb_update_views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.newstool.NewsToolBehaviour;
import org.zenmeto.bb_modules.newstool.NewsToolProfile;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.graphics.ResourceManager;

/**
 * List adapter of the news in the update view: per news its title and date in the list text look
 * of the news tool, a mark while it is unread and the arrow that leads to its page. The row layout
 * is given by the caller and holds viewUnread, txtMainlabelNews, txtMainlabelDate and imgNavigator.
 */
public class NewsAdpater extends ArrayAdapter<NewsToolProfile> {

    private final Activity activity;
    private final int layout;
    private final NewsToolBehaviour newsToolBehaviour;
    private final BitmapsHolder bitmapsHolder;

    public NewsAdpater(Activity activity, int layout, ArrayList<NewsToolProfile> news,
                       NewsToolBehaviour newsToolBehaviour) {
        super(activity, layout, news);
        this.activity = activity;
        this.layout = layout;
        this.newsToolBehaviour = newsToolBehaviour;
        this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Recycled rows are reused. Every part of the row is set again below, so nothing is left
        // over from the news the row showed before.
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(layout, parent, false);
        }
        NewsToolProfile news = getItem(position);
        TextViewBehavior listText = newsToolBehaviour.getToclistTextViewBehaviour();
        // The row background comes from the same list text look as the texts.
        ResourceManager.setDrawable(row, listText.getBgColor());

        // One behaviour instance serves both texts, so each apply follows its own setText.
        listText.setText(news.getTitle());
        listText.apply(activity, row.findViewById(R.id.txtMainlabelNews));
        listText.setText(news.getDate());
        listText.apply(activity, row.findViewById(R.id.txtMainlabelDate));

        // INVISIBLE rather than GONE keeps the mark's space, so read and unread rows line up.
        row.findViewById(R.id.viewUnread).setVisibility(news.isIsvisited() ? View.INVISIBLE : View.VISIBLE);
        // Every row shows the same arrow image from the news tool images.
        bitmapsHolder.setBitmap(row.findViewById(R.id.imgNavigator),
                Constants.getNewsToolViewImagesPath(activity) + "/" + newsToolBehaviour.getNewsNextArrowImg());
        return row;
    }
}
