package com.cydanix.singlewikia.ui.homefeed;

import com.cydanix.api.provider.FeedItem;

import java.util.List;

public interface FeedImagePrefetcher {

    void prefetch(List<FeedItem> items);
}
