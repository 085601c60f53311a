/*
 * Pairs building the network-wide feed request path with loading that path's items through
 * getItems.
 */
package com.cydanix.api.provider;

import java.util.List;

import rx.Observable;

/** The network-wide part of the home feed. */
public interface FandomFeedRequestsProvider {

    String getFandomFeedRequest();

    Observable<List<FeedItem>> getItems(String request);
}
