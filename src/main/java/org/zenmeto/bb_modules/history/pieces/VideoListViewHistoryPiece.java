/*
 * Extends the base history record with a video-list tag that is carried over when the record is
 * cloned.
 */
package org.zenmeto.bb_modules.history.pieces;

import org.zenmeto.bb_modules.history.HistoryBase;

public class VideoListViewHistoryPiece extends HistoryBase {

    private String VideoListTag;

    public VideoListViewHistoryPiece(int type) {
        super(type);
    }

    private void setVideoListTag(String videolisttag)
    {
        this.VideoListTag=videolisttag;
    }


    @Override
    public VideoListViewHistoryPiece clone() {
        // The clone takes its type from the base record and this record's tag; the tag is written
        // only here, through the private setter.
        VideoListViewHistoryPiece videoListViewHistoryPiece=new VideoListViewHistoryPiece(getType());
        videoListViewHistoryPiece.setVideoListTag(this.VideoListTag);
        return videoListViewHistoryPiece;
    }
}
