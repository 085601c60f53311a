/*
 * Keeps only the feed items that have both a title and a URL, and drops repeats by URL, keeping
 * items in input order.
 */
package com.cydanix.library.ui.homefeed;

import com.cydanix.api.provider.FeedItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FeedFactory {

    @Inject
    public FeedFactory() {
    }

    /** The items with a title and a page, each page once. */
    public List<FeedItem> create(List<FeedItem> items) {
        Map<String, FeedItem> feed = new LinkedHashMap<>();
        for (FeedItem item : items) {
            // The containsKey check keeps the first of any duplicates. For URLs a, b, a the result
            // is the first a, then b.
            if (item.getTitle() != null && item.getUrl() != null && !feed.containsKey(item.getUrl())) {
                feed.put(item.getUrl(), item);
            }
        }
        return new ArrayList<>(feed.values());
    }
}
