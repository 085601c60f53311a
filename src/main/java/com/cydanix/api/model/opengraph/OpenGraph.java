/*
 * Immutable, serializable link preview: the page title, description, site name, page address, and
 * a preview image with its pixel size. Equality and hash cover all seven fields, so two previews
 * match only when every field does.
 */
package com.cydanix.api.model.opengraph;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Link preview attached to a post.
 */
public class OpenGraph implements Serializable {

    private final String title;
    private final String description;
    private final String siteName;
    private final String url;
    private final String imageUrl;
    private final int imageWidth;
    private final int imageHeight;

    /**
     * Argument order matters: five strings, then width and height. Swapping two strings still
     * compiles but mislabels the preview.
     */
    public OpenGraph(String title, String description, String siteName, String url, String imageUrl,
                     int imageWidth, int imageHeight) {
        this.title = title;
        this.description = description;
        this.siteName = siteName;
        this.url = url;
        this.imageUrl = imageUrl;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OpenGraph)) return false;
        OpenGraph that = (OpenGraph) o;
        // The primitive dimensions are compared before the strings; each string uses
        // Objects.equal, so null matches null and no comparison throws.
        return imageWidth == that.imageWidth
                && imageHeight == that.imageHeight
                && Objects.equal(title, that.title)
                && Objects.equal(description, that.description)
                && Objects.equal(siteName, that.siteName)
                && Objects.equal(url, that.url)
                && Objects.equal(imageUrl, that.imageUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so previews that are equal always
        // share a hash.
        return Objects.hashCode(title, description, siteName, url, imageUrl, imageWidth, imageHeight);
    }
}
