/*
 * Immutable preview of a piece of linked content: a title and description, an optional site name,
 * link and image URL, and the image's width and height. Equality and hashing cover all seven
 * fields. Two instances built from the same values are therefore interchangeable, as when a post
 * compares its content or a hash-based collection holds them.
 */
package com.cydanix.singlewikia.social.model;

import com.google.common.base.Objects;

import org.jetbrains.annotations.Nullable;

public class Content {
    private final String title;
    private final String description;
    @Nullable private final String siteName;
    @Nullable private final String url;
    @Nullable private final String imageUrl;
    /**
     * The dimensions are plain ints with no range check, so zero or negative values are stored as
     * given.
     */
    private final int imageWidth;
    private final int imageHeight;

    public Content(String title, String description, @Nullable String siteName, @Nullable String url,
                   @Nullable String imageUrl, int imageWidth, int imageHeight) {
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

    @Nullable
    public String getSiteName() {
        return siteName;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Nullable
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
        // The exact class check means an instance of a subclass never equals a plain Content.
        if (o == null || getClass() != o.getClass()) return false;
        Content content = (Content) o;
        // Objects.equal treats two nulls as equal, so the nullable fields compare correctly when
        // both sides lack a value.
        return imageWidth == content.imageWidth &&
            imageHeight == content.imageHeight &&
            Objects.equal(title, content.title) &&
            Objects.equal(description, content.description) &&
            Objects.equal(siteName, content.siteName) &&
            Objects.equal(url, content.url) &&
            Objects.equal(imageUrl, content.imageUrl);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields compared in equals, which keeps the equals/hashCode contract.
        return Objects.hashCode(title, description, siteName, url, imageUrl, imageWidth, imageHeight);
    }
}
