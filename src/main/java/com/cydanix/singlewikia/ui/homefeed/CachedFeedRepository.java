package com.cydanix.singlewikia.ui.homefeed;

import com.cydanix.library.ui.homefeed.FeedFactory;
import com.cydanix.library.ui.homefeed.FeedRepository;
import com.cydanix.singlewikia.feed.MergedFeedItemsProvider;

/**
 * Home feed repository that keeps the last feed it made.
 */
public class CachedFeedRepository implements FeedRepository {

    private final MergedFeedItemsProvider mergedFeedItemsProvider;
    private final FeedFactory feedFactory;
    private final FeedImagePrefetcher feedImagePrefetcher;

    public CachedFeedRepository(MergedFeedItemsProvider mergedFeedItemsProvider, FeedFactory feedFactory,
                                FeedImagePrefetcher feedImagePrefetcher) {
        this.mergedFeedItemsProvider = mergedFeedItemsProvider;
        this.feedFactory = feedFactory;
        this.feedImagePrefetcher = feedImagePrefetcher;
    }
}
