/*
 * Immutable holder of one video's data: each field is final and set once in the constructor, and
 * each getter returns it unchanged.
 */
package com.norsazo.cooper.video;

/**
 * One video: its id, title, description, thumbnail and the URL that plays it.
 */
public class Video {
    private final String id;
    private final String name;
    private final String description;
    private final String thumbnailUrl;
    private final String url;

    /**
     * Takes the values as given and checks none of them, so a null id or URL is stored and later
     * returned as null.
     */
    public Video(String id, String name, String description, String thumbnailUrl, String url) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.thumbnailUrl = thumbnailUrl;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }
}
