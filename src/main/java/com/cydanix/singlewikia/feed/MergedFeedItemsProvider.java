package com.cydanix.singlewikia.feed;

import com.cydanix.api.provider.FandomFeedRequestsProvider;
import com.cydanix.api.provider.FeedRequestsProvider;

/**
 * Merges the wiki's home feed items with the network-wide ones.
 */
public class MergedFeedItemsProvider {

    private final FeedRequestsProvider feedRequestsProvider;
    private final FandomFeedRequestsProvider fandomFeedRequestsProvider;

    public MergedFeedItemsProvider(FeedRequestsProvider feedRequestsProvider,
                                   FandomFeedRequestsProvider fandomFeedRequestsProvider) {
        this.feedRequestsProvider = feedRequestsProvider;
        this.fandomFeedRequestsProvider = fandomFeedRequestsProvider;
    }
}
