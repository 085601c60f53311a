/*
 * Immutable, serializable pair of a category id and name, with value equality over both fields, so
 * equal categories match in sets and maps.
 */
package com.cydanix.api.model.discussion;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Discussion category (a forum of the site).
 */
public class Category implements Serializable {

    private final String id;
    private final String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Category)) return false;
        Category category = (Category) o;
        // Guava's Objects.equal treats two nulls as equal, so null ids or names compare without a
        // NullPointerException.
        return Objects.equal(id, category.id) && Objects.equal(name, category.name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id, name);
    }
}
