package com.cydanix.api.provider;

/**
 * Requests of the fandom-wide part of the home feed.
 */
public interface FandomFeedRequestsProvider {
}
