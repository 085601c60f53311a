/*
 * Fetches the home feed and reduces every outcome to a SocialFeedResponse: either a success
 * holding a converted Feed or a stateless failure. The first page goes through the request
 * provider's variant-specific call with the injected site id, and next pages go through its shared
 * next-page call. Both then run the same map and onErrorReturn chain. Because onErrorReturn sits
 * after map, network errors and exceptions thrown while converting both become failures, so
 * subscribers never receive onError from these streams.
 */
package com.cydanix.singlewikia.social.api;

import com.google.common.base.Objects;
import com.cydanix.api.response.discussion.ThreadListResponseDTO;
import com.cydanix.singlewikia.social.model.Feed;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

/**
 * Common entry point for social discussion api for home feed modules
 * Uses request provider to get initial data for Home Feed and Abstract Response Object
 */
public class SocialFeedProvider {

    private final FeedRequestProvider feedRequestProvider;
    private final FeedConverter feedConverter;
    private final String siteId;

    @Inject
    public SocialFeedProvider(FeedRequestProvider feedRequestProvider,
                              FeedConverter feedConverter,
                              String siteId) {
        this.feedRequestProvider = feedRequestProvider;
        this.feedConverter = feedConverter;
        this.siteId = siteId;
    }

    public Observable<SocialFeedResponse> getFeed() {
        return feedRequestProvider.getFeed(siteId)
                .map(parseResponse())
                .onErrorReturn(handleError());
    }

    /**
     * @param relativeNextLink Relative link to the next page, without the '/discussion' prefix
     */
    public Observable<SocialFeedResponse> getFeedNextPage(String relativeNextLink) {
        // Plain concatenation: "/next?x=1" becomes "/discussion/next?x=1", and a link without a
        // leading slash would be joined straight onto the prefix.
        return feedRequestProvider.nextPageRequest("/discussion" + relativeNextLink)
                .map(parseResponse())
                .onErrorReturn(handleError());
    }

    private Func1<Response<ThreadListResponseDTO>, SocialFeedResponse> parseResponse() {
        return new Func1<Response<ThreadListResponseDTO>, SocialFeedResponse>() {
            @Override
            public SocialFeedResponse call(Response<ThreadListResponseDTO> response) {
                SocialFeedResponse socialFeedResponse;
                // A non-2xx status or a missing body gives a failure value rather than an error,
                // so both cases look the same to callers.
                if (response.isSuccessful() && response.body() != null) {
                    Feed feed = feedConverter.convert(response.body());
                    socialFeedResponse = new SocialFeedSuccessResponse(feed);
                } else {
                    socialFeedResponse = new SocialFeedFailureResponse();
                }
                return socialFeedResponse;
            }
        };
    }

    private Func1<Throwable, SocialFeedResponse> handleError() {
        return new Func1<Throwable, SocialFeedResponse>() {
            @Override
            public SocialFeedResponse call(Throwable throwable) {
                // The throwable is dropped, so callers cannot tell a network error from a bad
                // status.
                return new SocialFeedFailureResponse();
            }
        };
    }

    public interface SocialFeedResponse {
    }

    public static class SocialFeedSuccessResponse implements SocialFeedResponse {
        private final Feed feed;

        public SocialFeedSuccessResponse(Feed feed) {
            this.feed = feed;
        }

        public Feed getFeed() {
            return feed;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SocialFeedSuccessResponse that = (SocialFeedSuccessResponse) o;
            // Equality delegates to Feed.equals, and two null feeds count as equal.
            return Objects.equal(feed, that.feed);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(feed);
        }
    }

    public static class SocialFeedFailureResponse implements SocialFeedResponse {
        @Override
        public boolean equals(Object o) {
            // Failures carry no state, so any two are equal, and they hash alike through the class
            // name.
            return o instanceof SocialFeedFailureResponse;
        }

        @Override
        public int hashCode() {
            return getClass().getName().hashCode();
        }
    }
}
