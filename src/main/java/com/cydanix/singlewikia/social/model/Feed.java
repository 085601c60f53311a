/*
 * Value object whose equality covers both the posts and the next page link.
 */
package com.cydanix.singlewikia.social.model;

import com.google.common.base.Objects;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * One page of the social feed and the relative link to the next page, null or empty on the last.
 */
public class Feed {
    private final List<Post> posts;
    @Nullable private final String nextPageUrl;

    public Feed(List<Post> posts, @Nullable String nextPageUrl) {
        this.posts = posts;
        this.nextPageUrl = nextPageUrl;
    }

    public List<Post> getPosts() {
        return posts;
    }

    @Nullable
    public String getNextPageUrl() {
        return nextPageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Feed feed = (Feed) o;
        // List equality compares the posts pairwise in order, so two pages are equal only with
        // equal posts in the same order and the same next link, null matching null.
        return Objects.equal(posts, feed.posts) && Objects.equal(nextPageUrl, feed.nextPageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(posts, nextPageUrl);
    }
}
