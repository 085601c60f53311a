package com.cydanix.singlewikia.ui.homefeed;

/**
 * Loads the home feed's images ahead of showing them.
 */
public interface FeedImagePrefetcher {
}
