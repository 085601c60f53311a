/*
 * VariantProvider builds this for TRENDING_APP_FEED_AND_DISCUSSIONS. It fetches the first page
 * with trendingAppFeedAndDiscussions for the site id and leaves pagination to the base class's
 * getFeedNextPage call.
 */
package com.cydanix.singlewikia.social.api.variants;

import com.cydanix.api.response.discussion.ThreadListResponseDTO;
import com.cydanix.api.service.HomeSocialFeedService;
import com.cydanix.singlewikia.social.api.FeedRequestProvider;

import retrofit2.Response;

import rx.Observable;

public class TrendingAppFeedAndDiscussionsProvider extends FeedRequestProvider {

    public TrendingAppFeedAndDiscussionsProvider(HomeSocialFeedService homeSocialFeedService) {
        super(homeSocialFeedService);
    }

    @Override
    public Observable<Response<ThreadListResponseDTO>> feedRequest(
            HomeSocialFeedService service, String siteId) {
        return service.trendingAppFeedAndDiscussions(siteId);
    }
}
