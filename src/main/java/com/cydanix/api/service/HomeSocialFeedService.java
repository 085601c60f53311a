/*
 * Retrofit interface that fetches the first page of a site's social feed in one of several fixed
 * variants, which differ only in the last path segment. Every answer is a Response of
 * ThreadListResponseDTO, and further pages come from getFeedNextPage with a page's next link.
 */
package com.cydanix.api.service;

import com.cydanix.api.response.discussion.ThreadListResponseDTO;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Social feed variants of a site. Every call answers with one page of threads.
 */
public interface HomeSocialFeedService {

    /**
     * The default variant. Each method below differs only in its final path segment, and the
     * server decides what each segment returns.
     */
    @GET("discussion/{siteId}/feed/default")
    Observable<Response<ThreadListResponseDTO>> getFeed(@Path("siteId") String siteId);

    /**
     * Paths are fixed strings, so adding a variant means adding a method here.
     */
    @GET("discussion/{siteId}/feed/trending_curation_cms")
    Observable<Response<ThreadListResponseDTO>> trendingCurationCms(@Path("siteId") String siteId);

    @GET("discussion/{siteId}/feed/trending_app_feed")
    Observable<Response<ThreadListResponseDTO>> trendingAppFeed(@Path("siteId") String siteId);

    @GET("discussion/{siteId}/feed/trending_app_feed_and_discussions")
    Observable<Response<ThreadListResponseDTO>> trendingAppFeedAndDiscussions(@Path("siteId") String siteId);

    @GET("discussion/{siteId}/feed/trending_app_feed_and_curation_cms")
    Observable<Response<ThreadListResponseDTO>> trendingAppFeedAndCurationCms(@Path("siteId") String siteId);

    @GET("discussion/{siteId}/feed/trending_all")
    Observable<Response<ThreadListResponseDTO>> trendingAllPosts(@Path("siteId") String siteId);

    @GET("discussion/{siteId}/feed/latest_curation_cms")
    Observable<Response<ThreadListResponseDTO>> latestCurationCms(@Path("siteId") String siteId);

    @GET("discussion/{siteId}/feed/latest_curation_cms_and_discussions")
    Observable<Response<ThreadListResponseDTO>> latestCurationCmsAndDiscussions(@Path("siteId") String siteId);

    /**
     * @param url the next page address, e.g. "/discussion/831/feed/default?page=1"
     */
    @GET
    Observable<Response<ThreadListResponseDTO>> getFeedNextPage(@Url String url);
}
