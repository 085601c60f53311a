package com.cydanix.singlewikia.ui.homefeed;

import android.text.TextUtils;

import com.cydanix.api.provider.FeedItem;
import com.cydanix.library.ui.homefeed.FeedFactory;
import com.cydanix.library.ui.homefeed.FeedRepository;
import com.cydanix.singlewikia.feed.MergedFeedItemsProvider;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Keeps the last feed: asked again for its content id, gives it at once, then the fresh one if any.
 */
public class CachedFeedRepository implements FeedRepository {

    private final MergedFeedItemsProvider mergedFeedItemsProvider;
    private final FeedFactory feedFactory;
    private final FeedImagePrefetcher feedImagePrefetcher;
    private String lastContentId;
    private List<FeedItem> lastFeed;

    public CachedFeedRepository(MergedFeedItemsProvider mergedFeedItemsProvider, FeedFactory feedFactory,
                                FeedImagePrefetcher feedImagePrefetcher) {
        this.mergedFeedItemsProvider = mergedFeedItemsProvider;
        this.feedFactory = feedFactory;
        this.feedImagePrefetcher = feedImagePrefetcher;
    }

    @Override
    public synchronized Observable<List<FeedItem>> getFeed(final String contentId) {
        Observable<List<FeedItem>> feed = mergedFeedItemsProvider.getItems(contentId)
                .map(new Func1<List<FeedItem>, List<FeedItem>>() {
                    @Override
                    public List<FeedItem> call(List<FeedItem> items) {
                        List<FeedItem> feed = feedFactory.create(items);
                        feedImagePrefetcher.prefetch(feed);
                        synchronized (CachedFeedRepository.this) {
                            lastContentId = contentId;
                            lastFeed = feed;
                        }
                        return feed;
                    }
                });
        return lastFeed != null && TextUtils.equals(contentId, lastContentId) ? feed.startWith(lastFeed) : feed;
    }
}
