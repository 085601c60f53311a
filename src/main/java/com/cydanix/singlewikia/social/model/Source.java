/*
 * Enumerates the two origins a social feed thread can have.
 */
package com.cydanix.singlewikia.social.model;

/**
 * Where a social feed thread comes from.
 */
public enum Source {
    DISCUSSIONS, CURATION_CMS
}
