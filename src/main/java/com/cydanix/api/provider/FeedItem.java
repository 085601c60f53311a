package com.cydanix.api.provider;

/**
 * One item of the home feed: a page with its title and image.
 */
public class FeedItem {

    private String title;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /** The title, which lists show. */
    @Override
    public String toString() {
        return title;
    }
}
