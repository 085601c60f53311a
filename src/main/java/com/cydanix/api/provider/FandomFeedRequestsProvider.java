package com.cydanix.api.provider;

import java.util.List;

import rx.Observable;

/**
 * Requests of the fandom-wide part of the home feed, and what requests give.
 */
public interface FandomFeedRequestsProvider {

    String getFandomFeedRequest();

    Observable<List<FeedItem>> getItems(String request);
}
