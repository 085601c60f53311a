/*
 * Base for first-page request strategies: subclasses pick which service call fetches the first
 * page, while every variant pages onward through the same getFeedNextPage call. getFeed passes the
 * constructor's service into feedRequest, so subclasses keep no service reference of their own.
 */
package com.cydanix.singlewikia.social.api;

import com.cydanix.api.response.discussion.ThreadListResponseDTO;
import com.cydanix.api.service.HomeSocialFeedService;

import retrofit2.Response;

import rx.Observable;

public abstract class FeedRequestProvider {

    private final HomeSocialFeedService service;

    public FeedRequestProvider(HomeSocialFeedService service) {
        this.service = service;
    }

    /**
     * Provide request for the first page (not nextLink/prevLink) containing data for Home Feed
     */
    abstract public Observable<Response<ThreadListResponseDTO>> feedRequest(
            HomeSocialFeedService service, String siteId);

    public Observable<Response<ThreadListResponseDTO>> getFeed(String siteId) {
        return feedRequest(service, siteId);
    }

    public Observable<Response<ThreadListResponseDTO>> nextPageRequest(String url) {
        return service.getFeedNextPage(url);
    }
}
