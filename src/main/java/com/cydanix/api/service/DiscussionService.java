/*
 * Retrofit interface for a site's discussions. Every path starts with discussion/{siteId}, except
 * getThreadsPage, which takes a whole address. Calls return RxJava Observables, and most wrap
 * retrofit2.Response, so callers can read the HTTP status before the body. getCategories instead
 * emits the body directly.
 */
package com.cydanix.api.service;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.PostDTO;
import com.cydanix.api.model.discussion.ThreadDTO;
import com.cydanix.api.model.discussion.VoteDTO;
import com.cydanix.api.request.discussion.PostRequest;
import com.cydanix.api.response.discussion.ThreadListResponseDTO;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Discussions of a site: thread lists, threads, posts, votes and categories.
 */
public interface DiscussionService {

    /**
     * @param categoryIds comma separated category ids, or null for all categories
     */
    @GET("discussion/{siteId}/threads")
    Observable<Response<ThreadListResponseDTO>> getThreads(@Path("siteId") String siteId,
                                                           @Query("sortKey") String sortKey,
                                                           @Query("categoryIds") String categoryIds,
                                                           @Query("page") int page);

    /**
     * Loads a further page from an address such as a ThreadListResponseDTO next link; a relative
     * address resolves against Retrofit's base address.
     */
    @GET
    Observable<Response<ThreadListResponseDTO>> getThreadsPage(@Url String url);

    @GET("discussion/{siteId}/threads/{threadId}")
    Observable<Response<ThreadDTO>> getThread(@Path("siteId") String siteId, @Path("threadId") String threadId);

    /**
     * Not wrapped in Response, so an HTTP error arrives as an Observable error instead of as an
     * emitted value.
     */
    @GET("discussion/{siteId}/forums")
    Observable<List<Category>> getCategories(@Path("siteId") String siteId);

    /**
     * A new thread's title, category and content all travel in one PostRequest.
     */
    @POST("discussion/{siteId}/threads")
    Observable<Response<ThreadDTO>> createThread(@Path("siteId") String siteId, @Body PostRequest request);

    @POST("discussion/{siteId}/threads/{threadId}/posts")
    Observable<Response<PostDTO>> createPost(@Path("siteId") String siteId, @Path("threadId") String threadId,
                                             @Body PostRequest request);

    /**
     * Edits address the post by id alone, without its thread id.
     */
    @PUT("discussion/{siteId}/posts/{postId}")
    Observable<Response<PostDTO>> editPost(@Path("siteId") String siteId, @Path("postId") String postId,
                                           @Body PostRequest request);

    /**
     * The upvote is a PUT and its removal a DELETE on the same path; both answer with the post's
     * new count in a VoteDTO.
     */
    @PUT("discussion/{siteId}/votes/post/{postId}")
    Observable<Response<VoteDTO>> upvote(@Path("siteId") String siteId, @Path("postId") String postId);

    @DELETE("discussion/{siteId}/votes/post/{postId}")
    Observable<Response<VoteDTO>> downvote(@Path("siteId") String siteId, @Path("postId") String postId);
}
