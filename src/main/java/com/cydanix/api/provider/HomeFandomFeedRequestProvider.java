/*
 * Builds the network-wide feed path from the app tag and the language, and loads its items by
 * delegating to FandomRequestProvider.
 */
package com.cydanix.api.provider;

import java.util.List;

import rx.Observable;

public class HomeFandomFeedRequestProvider implements FandomFeedRequestsProvider {

    private final FandomRequestProvider requestProvider;
    private final String appTag;
    private final String language;

    public HomeFandomFeedRequestProvider(FandomRequestProvider requestProvider, String appTag, String language) {
        this.requestProvider = requestProvider;
        this.appTag = appTag;
        this.language = language;
    }

    @Override
    public String getFandomFeedRequest() {
        // Both values are inserted exactly as given; e.g. tag "x" and language "en" give
        // "homefeed/fandom?appTag=x&lang=en".
        return "homefeed/fandom?appTag=" + appTag + "&lang=" + language;
    }

    @Override
    public Observable<List<FeedItem>> getItems(String request) {
        return requestProvider.getItems(request);
    }
}
