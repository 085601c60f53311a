/*
 * Click on a post's image; ActionHandler reads only the url, while the id, width and height are
 * carried along with it.
 */
package com.cydanix.singlewikia.social.action;

/**
 * Shows the post's image full screen.
 */
public class ImageAction implements Action {

    private final String id;
    private final String url;
    private final int width;
    private final int height;

    public ImageAction(String id, String url, int width, int height) {
        this.id = id;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
