/*
 * Plain data holder for one news item, with a getter and setter per field and no logic of its own.
 * DOMParserManager fills it through the full constructor: the visited flag comes from the notes
 * database, and the section is 0 when the XML has no section element.
 */
package org.zenmeto.bb_modules.newstool;

/**
 * One news item of the news tool: its id, date, title, content (HTML), type ("1" for a video
 * news with an icon and a video link), the section (feed) it belongs to and whether it has been
 * read.
 */
public class NewsToolProfile {

    private String id;
    private String date;
    private String title;
    private String content;
    private String type;
    private String iconLink;
    private String videoDownloadLink;
    /**
     * Copied from the database when the item is parsed; the setter changes only this object, not
     * the stored flag.
     */
    private boolean isvisited;
    /**
     * 0 when the feed gives no section, so items without one all share section 0.
     */
    private int section;

    /**
     * Leaves every String null, the flag false and the section 0 until the setters are called.
     */
    public NewsToolProfile() {
    }

    /**
     * The title is filled from the "header" element and iconLink from "video_icon_link", so
     * argument order must match the parser's call.
     */
    public NewsToolProfile(String id, String date, String title, String content, String type, String iconLink,
                           String videoDownloadLink, boolean isvisited, int section) {
        this.id = id;
        this.date = date;
        this.title = title;
        this.content = content;
        this.type = type;
        this.iconLink = iconLink;
        this.videoDownloadLink = videoDownloadLink;
        this.isvisited = isvisited;
        this.section = section;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getVideoDownloadLink() {
        return videoDownloadLink;
    }

    public void setVideoDownloadLink(String videoDownloadLink) {
        this.videoDownloadLink = videoDownloadLink;
    }

    public boolean isIsvisited() {
        return isvisited;
    }

    public void setIsvisited(boolean isvisited) {
        this.isvisited = isvisited;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }
}
