/*
 * Immutable, serializable image reference with its pixel width and height, compared by value over
 * all three fields.
 */
package com.cydanix.api.model.image;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Image attached to a post.
 */
public class Image implements Serializable {

    private final String url;
    private final int width;
    private final int height;

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Image)) return false;
        Image image = (Image) o;
        // The int fields are compared first as a cheap check; Objects.equal lets a null url equal
        // another null url.
        return width == image.width && height == image.height && Objects.equal(url, image.url);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal images always share a hash.
        return Objects.hashCode(url, width, height);
    }
}
