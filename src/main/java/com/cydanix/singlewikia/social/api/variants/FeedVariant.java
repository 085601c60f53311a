/*
 * Names the feed types that can be requested and maps their type strings to constants.
 */
package com.cydanix.singlewikia.social.api.variants;

/**
 * Supported social feed types
 */
public enum FeedVariant {

    TRENDING_CURATION_CMS("trending_curation_cms"),
    TRENDING_APP_FEED("trending_app_feed"),
    TRENDING_APP_FEED_AND_DISCUSSIONS("trending_app_feed_and_discussions"),
    TRENDING_APP_FEED_AND_CURATION_CMS("trending_app_feed_and_curation_cms"),
    TRENDING_ALL("trending_all"),
    LATEST_CURATION_CMS("latest_curation_cms"),
    LATEST_CURATION_CMS_AND_DISCUSSIONS("latest_curation_cms_and_discussions"),

    DEFAULT("");

    private final String type;

    FeedVariant(String type) {
        this.type = type;
    }

    /**
     * Scans all constants for an exact, case-sensitive match. Null or unknown strings fall through
     * to DEFAULT, and the empty string matches DEFAULT directly, so the result is never null.
     */
    public static FeedVariant parse(String type) {
        for (FeedVariant feedVariant : values()) {
            if (feedVariant.type.equals(type)) {
                return feedVariant;
            }
        }
        return DEFAULT;
    }
}
