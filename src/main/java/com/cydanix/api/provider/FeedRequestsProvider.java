package com.cydanix.api.provider;

/**
 * Requests of the site's home feed.
 */
public interface FeedRequestsProvider {
}
