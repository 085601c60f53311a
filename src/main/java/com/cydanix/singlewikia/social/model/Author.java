/*
 * Author of a feed post, Serializable so it can be put into intents and bundles; equality is by
 * value over id, name and avatar.
 */
package com.cydanix.singlewikia.social.model;

import com.google.common.base.Objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * Immutable author of a feed post.
 */
public class Author implements Serializable {
    private final String id;
    @Nullable private final String name;
    @Nullable private final String avatarUrl;

    public Author(String id, @Nullable String name, @Nullable String avatarUrl) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Author author = (Author) o;
        // Objects.equal treats two nulls as equal, so authors with no name or avatar still compare
        // equal when the other fields match.
        return Objects.equal(id, author.id) &&
            Objects.equal(name, author.name) &&
            Objects.equal(avatarUrl, author.avatarUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal authors hash alike.
        return Objects.hashCode(id, name, avatarUrl);
    }
}
