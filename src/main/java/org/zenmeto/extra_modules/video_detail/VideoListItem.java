package org.zenmeto.extra_modules.video_detail;

/**
 * One video of the video view: its title and the name of its file in the videos folder.
 */
public class VideoListItem {
    /**
     * Both fields are fixed at construction; the constructor does not check them for null.
     */
    private final String title;
    private final String videoFileName;

    public VideoListItem(String title, String videoFileName) {
        this.title = title;
        this.videoFileName = videoFileName;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoFileName() {
        return videoFileName;
    }
}
