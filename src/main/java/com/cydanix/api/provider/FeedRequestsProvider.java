package com.cydanix.api.provider;

import org.jetbrains.annotations.Nullable;

/**
 * Requests of the site's home feed.
 */
public interface FeedRequestsProvider {

    String getFeedRequest(@Nullable String contentId);
}
