/*
 * Enumerates the kinds of post the social feed can show.
 */
package com.cydanix.singlewikia.social.model;

/**
 * Kind of a social feed post, which decides its label, icon and what a click opens.
 */
public enum PostType {
    DISCUSSIONS, FANDOM, INSTAGRAM, TWEET, YOUTUBE, CURATED
}
