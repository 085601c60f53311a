package com.cydanix.singlewikia.ui.homefeed;

import com.cydanix.api.provider.FeedItem;

import java.util.List;

/**
 * Loads the home feed's images ahead of showing them.
 */
public interface FeedImagePrefetcher {

    void prefetch(List<FeedItem> items);
}
