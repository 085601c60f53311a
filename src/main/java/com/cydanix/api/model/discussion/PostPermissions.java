/*
 * Serializable flag telling whether the current user may edit a post, with value equality on that
 * one flag.
 */
package com.cydanix.api.model.discussion;

import java.io.Serializable;

/**
 * What the current user may do with a post.
 */
public class PostPermissions implements Serializable {

    private final boolean canEdit;

    public PostPermissions(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean canEdit() {
        return canEdit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PostPermissions)) return false;
        return canEdit == ((PostPermissions) o).canEdit;
    }

    @Override
    public int hashCode() {
        // Only two values exist, so 1 and 0 give distinct hashes that agree with equals.
        return canEdit ? 1 : 0;
    }
}
