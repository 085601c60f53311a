package com.cydanix.api.provider;

public class HomeFandomFeedRequestProvider implements FandomFeedRequestsProvider {

    private final FandomRequestProvider requestProvider;
    private final String appTag;
    private final String language;

    public HomeFandomFeedRequestProvider(FandomRequestProvider requestProvider, String appTag, String language) {
        this.requestProvider = requestProvider;
        this.appTag = appTag;
        this.language = language;
    }
}
