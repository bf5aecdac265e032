/*
 * Binds video nodes to two-line rows. The title goes on top; below it goes either the description
 * or, in edit mode, a downloaded flag checked on disk. VideoManager builds a new adapter on each
 * list load. The nested node type carries each video's fields, and it is also what
 * VideoManagerBehavior builds and filters.
 */
package org.zenmeto.extra_modules.video_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Constants;

/**
 * Rows of the video manager: the title of each video and, below it, its description or, in edit
 * mode, whether its file is in the videos folder.
 */
public class VideoManagerListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list, stored as given rather than copied; positions index it directly.
     */
    private final ArrayList<VideoManagerListNode> videoNodes;
    private final boolean editMode;

    public VideoManagerListAdapter(Context context, ArrayList<VideoManagerListNode> videoNodes, boolean editMode) {
        this.context = context;
        this.videoNodes = videoNodes;
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return videoNodes.size();
    }

    @Override
    public VideoManagerListNode getItem(int position) {
        return videoNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A recycled row keeps its layout. Both texts are set below on every call, so no text from
        // an earlier row stays.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        VideoManagerListNode node = videoNodes.get(position);
        ((TextView) rowView.findViewById(android.R.id.text1)).setText(node.getTitle());
        TextView subText = (TextView) rowView.findViewById(android.R.id.text2);
        // Edit mode checks the file each time a row is bound, so a row shows a delete once it is
        // redrawn.
        if (editMode)
            subText.setText(node.isDownloaded(context) ? "Downloaded" : "Not downloaded");
        else
            subText.setText(node.getDescription());
        return rowView;
    }

    /**
     * One video of the video manager.
     */
    public static class VideoManagerListNode {
        /**
         * Compared with equals by VideoManagerBehavior.getVideoList to filter videos by guideline.
         */
        private final String guidelineId;
        private final String title;
        private final String description;
        private final String videoFileName;

        public VideoManagerListNode(String guidelineId, String title, String description, String videoFileName) {
            this.guidelineId = guidelineId;
            this.title = title;
            this.description = description;
            this.videoFileName = videoFileName;
        }

        public String getGuidelineId() {
            return guidelineId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getVideoFileName() {
            return videoFileName;
        }

        /**
         * True when the video's file is in the videos folder.
         */
        public boolean isDownloaded(Context context) {
            // For example, the file name measuring.mp4 is looked up as the videos folder path,
            // then the separator, then measuring.mp4. Only whether the file exists is checked.
            return new File(Constants.getVideoManagerViewVideoPath(context) + File.separator + videoFileName).exists();
        }
    }
}
