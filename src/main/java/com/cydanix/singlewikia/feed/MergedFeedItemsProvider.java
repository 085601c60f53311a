/*
 * Requests two feeds at once and joins them into one list: the wiki feed, built by
 * FeedRequestsProvider for the optional content id, and the network-wide feed, both fetched
 * through FandomFeedRequestsProvider. zip pairs the emissions of the two sources, so nothing is
 * emitted until both have answered. An error from either source ends the result with that error.
 */
package com.cydanix.singlewikia.feed;

import com.cydanix.api.provider.FandomFeedRequestsProvider;
import com.cydanix.api.provider.FeedItem;
import com.cydanix.api.provider.FeedRequestsProvider;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Func2;

/**
 * The wiki's home feed items (for the content id when given), then the network-wide ones.
 */
public class MergedFeedItemsProvider {

    private final FeedRequestsProvider feedRequestsProvider;
    private final FandomFeedRequestsProvider fandomFeedRequestsProvider;

    public MergedFeedItemsProvider(FeedRequestsProvider feedRequestsProvider,
                                   FandomFeedRequestsProvider fandomFeedRequestsProvider) {
        this.feedRequestsProvider = feedRequestsProvider;
        this.fandomFeedRequestsProvider = fandomFeedRequestsProvider;
    }

    public Observable<List<FeedItem>> getItems(@Nullable String contentId) {
        // The first source pairs FeedRequestsProvider's request with FandomFeedRequestsProvider's
        // fetch; contentId, null included, is passed straight to getFeedRequest.
        return Observable.zip(fandomFeedRequestsProvider.getItems(feedRequestsProvider.getFeedRequest(contentId)),
                fandomFeedRequestsProvider.getItems(fandomFeedRequestsProvider.getFandomFeedRequest()),
                new Func2<List<FeedItem>, List<FeedItem>, List<FeedItem>>() {
                    @Override
                    public List<FeedItem> call(List<FeedItem> wikiItems, List<FeedItem> fandomItems) {
                        // Copies into a new list so that neither input list is changed; with 3
                        // wiki items and 2 network items, the result holds 5, with the wiki items
                        // at indexes 0 to 2.
                        List<FeedItem> items = new ArrayList<>(wikiItems);
                        items.addAll(fandomItems);
                        return items;
                    }
                });
    }
}
