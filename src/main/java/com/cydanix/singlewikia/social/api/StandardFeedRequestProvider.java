/*
 * Fallback first-page strategy that VariantProvider builds for the DEFAULT variant and for any
 * unmatched type. It asks the service's plain getFeed for the given site id, using the service
 * passed down from FeedRequestProvider.getFeed.
 */
package com.cydanix.singlewikia.social.api;

import com.cydanix.api.response.discussion.ThreadListResponseDTO;
import com.cydanix.api.service.HomeSocialFeedService;

import retrofit2.Response;

import rx.Observable;

/**
 * Standard Feed Request Provider - used in Standard Variant.
 */
public class StandardFeedRequestProvider extends FeedRequestProvider {

    public StandardFeedRequestProvider(HomeSocialFeedService homeSocialFeedService) {
        super(homeSocialFeedService);
    }

    @Override
    public Observable<Response<ThreadListResponseDTO>> feedRequest(HomeSocialFeedService service,
                                                                   String siteId) {
        return service.getFeed(siteId);
    }
}
