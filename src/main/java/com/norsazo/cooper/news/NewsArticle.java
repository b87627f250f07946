package com.norsazo.cooper.news;

/**
 * One story of the news feed. Image paths are relative to the feed URL.
 */
public class NewsArticle {
    private String id;
    private String title;
    private String contents;
    private String thumbnailPath;
    private String mainImagePath;
    private boolean hotTopic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getMainImagePath() {
        return mainImagePath;
    }

    public boolean isHotTopic() {
        return hotTopic;
    }
}
