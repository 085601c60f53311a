/*
 * Chosen by VariantProvider for TRENDING_ALL. The first page comes from trendingAllPosts with the
 * site id, and further pages use the next-page request shared by every FeedRequestProvider.
 */
package com.cydanix.singlewikia.social.api.variants;

import com.cydanix.api.response.discussion.ThreadListResponseDTO;
import com.cydanix.api.service.HomeSocialFeedService;
import com.cydanix.singlewikia.social.api.FeedRequestProvider;

import retrofit2.Response;

import rx.Observable;

public class TrendingAllProvider extends FeedRequestProvider {

    public TrendingAllProvider(HomeSocialFeedService homeSocialFeedService) {
        super(homeSocialFeedService);
    }

    @Override
    public Observable<Response<ThreadListResponseDTO>> feedRequest(
            HomeSocialFeedService service, String siteId) {
        return service.trendingAllPosts(siteId);
    }
}
