/*
 * One feed entry: a title, an image address and a link. toString returns the title, which is null
 * when the entry has none.
 */
package com.cydanix.api.provider;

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
