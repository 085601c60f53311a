/*
 * Selected for TRENDING_CURATION_CMS; it forwards the site id to trendingCurationCms. Because the
 * converter drops curation threads without open graph, a page may yield fewer posts than the
 * threads it returned.
 */
package com.cydanix.singlewikia.social.api.variants;

import com.cydanix.api.response.discussion.ThreadListResponseDTO;
import com.cydanix.api.service.HomeSocialFeedService;
import com.cydanix.singlewikia.social.api.FeedRequestProvider;

import retrofit2.Response;

import rx.Observable;

/**
 * Trending posts provider - used to serve Curation CMS trending posts.
 */
public class TrendingCurationCmsProvider extends FeedRequestProvider {

    public TrendingCurationCmsProvider(HomeSocialFeedService homeSocialFeedService) {
        super(homeSocialFeedService);
    }

    @Override
    public Observable<Response<ThreadListResponseDTO>> feedRequest(HomeSocialFeedService service,
                                                                   String siteId) {
        return service.trendingCurationCms(siteId);
    }
}
