package com.cydanix.singlewikia.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydanix.api.adapter.AdapterItem;
import com.cydanix.api.gson.GsonSingleton;
import com.cydanix.api.response.discussion.ThreadListResponseDTO;
import com.cydanix.api.service.HomeSocialFeedService;
import com.cydanix.api.util.NetworkStateProvider;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.singlewikia.social.api.FeedConverter;
import com.cydanix.singlewikia.social.api.FeedRequestProvider;
import com.cydanix.singlewikia.social.api.SocialFeedProvider;
import com.cydanix.singlewikia.social.model.Feed;
import com.cydanix.singlewikia.social.model.Post;
import com.cydanix.singlewikia.social.model.PostType;
import com.cydanix.singlewikia.social.model.PostTypeParser;
import com.cydanix.singlewikia.social.model.Source;
import com.cydanix.singlewikia.social.model.state.LoadMore;
import com.cydanix.singlewikia.social.model.state.LoadMoreError;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;
import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    private static final String CREATOR = "\"creator\": {\"id\": \"4\", \"name\": \"Curator\"}";

    @Test
    public void converterKeepsOrderDropsCurationWithoutOpenGraphAndFallsBackToOpenGraph() {
        Feed feed = new FeedConverter(new PostTypeParser()).convert(page("/831/feed/default?page=1",
                "{id: '1', firstPostId: '11', source: 'DISCUSSIONS', title: '', rawContent: 'text', upvoteCount: 2, "
                        + "postCount: 5, creationDate: 100, hasUpvoted: true, " + CREATOR + ", openGraph: {title: 'og title', "
                        + "description: 'og text', url: 'https://www.youtube.com/watch?v=a', imageWidth: 4, imageHeight: 3}}",
                "{id: '2', source: 'CURATION_CMS', title: 'own', " + CREATOR + "}",
                "{id: '3', firstPostId: '31', source: 'CURATION_CMS', title: 'own', rawContent: 'own', " + CREATOR
                        + ", openGraph: {title: 'og', description: 'desc', siteName: 'site', url: 'https://twitter.com/x'}}"));

        assertEquals("/831/feed/default?page=1", feed.getNextPageUrl());
        assertEquals(2, feed.getPosts().size());
        Post discussion = feed.getPosts().get(0);
        assertEquals("11", discussion.getId());
        assertEquals(Source.DISCUSSIONS, discussion.getSource());
        assertEquals(PostType.DISCUSSIONS, discussion.getPostType());
        assertEquals("og title", discussion.getContent().getTitle());
        assertEquals("text", discussion.getContent().getDescription());
        assertEquals(null, discussion.getContent().getSiteName());
        assertEquals(5, discussion.getReplyCount());
        assertTrue(discussion.getUpVoteState().isUpVoted());
        assertEquals("Curator", discussion.getAuthor().getName());
        Post curated = feed.getPosts().get(1);
        assertEquals("og", curated.getContent().getTitle());
        assertEquals("site", curated.getContent().getSiteName());
        assertEquals(PostType.TWEET, curated.getPostType());
    }

    @Test
    public void postTypeFollowsSourceThenHost() {
        PostTypeParser parser = new PostTypeParser();
        assertEquals(PostType.DISCUSSIONS, parser.parse(Source.DISCUSSIONS, "https://www.instagram.com/p/1"));
        assertEquals(PostType.FANDOM, parser.parse(Source.CURATION_CMS, "https://fandom-twitter.com/x"));
        assertEquals(PostType.INSTAGRAM, parser.parse(Source.CURATION_CMS, "https://www.instagram.com/p/1"));
        assertEquals(PostType.TWEET, parser.parse(Source.CURATION_CMS, "https://twitter.com/a/status/1"));
        assertEquals(PostType.YOUTUBE, parser.parse(Source.CURATION_CMS, "https://www.youtube.com/watch?v=abc"));
        assertEquals(PostType.CURATED, parser.parse(Source.CURATION_CMS, "https://news.example.org/a"));
        assertEquals(PostType.CURATED, parser.parse(Source.CURATION_CMS, "not a url"));
    }

    @Test
    public void loaderPagesOnlyWithANextLinkAndRetriesAFailedPage() {
        final LinkedList<Observable<Response<ThreadListResponseDTO>>> answers = new LinkedList<>();
        final List<String> requested = new ArrayList<>();
        FeedRequestProvider requests = new FeedRequestProvider(null) {
            @Override
            public Observable<Response<ThreadListResponseDTO>> feedRequest(HomeSocialFeedService service, String siteId) {
                requested.add(siteId);
                return answers.removeFirst();
            }

            @Override
            public Observable<Response<ThreadListResponseDTO>> nextPageRequest(String url) {
                requested.add(url);
                return answers.removeFirst();
            }
        };
        SchedulerProvider immediate = new SchedulerProvider() {
            @Override
            public Scheduler io() {
                return Schedulers.immediate();
            }

            @Override
            public Scheduler main() {
                return Schedulers.immediate();
            }
        };
        SocialFeedLoader loader = new SocialFeedLoader(new SocialFeedProvider(requests, new FeedConverter(new PostTypeParser()), "831"),
                new NetworkStateProvider() {
                    @Override
                    public boolean isNetworkConnected() {
                        return true;
                    }
                }, immediate);
        final List<List<AdapterItem>> emitted = new ArrayList<>();
        loader.itemsObservable().subscribe(new Action1<List<AdapterItem>>() {
            @Override
            public void call(List<AdapterItem> items) {
                emitted.add(items);
            }
        });

        answers.add(Observable.just(Response.success(page("/831/feed/default?page=1", thread("1")))));
        loader.loadFirstPage();
        answers.add(Observable.just(Response.<ThreadListResponseDTO>error(500, ResponseBody.create(MediaType.get("text/plain"), ""))));
        loader.loadNextPage();
        List<AdapterItem> failed = last(emitted);
        assertTrue(emitted.get(emitted.size() - 2).get(1) instanceof LoadMore);
        assertEquals(2, failed.size());
        assertTrue(failed.get(1) instanceof LoadMoreError);

        answers.add(Observable.just(Response.success(page(null, thread("2")))));
        loader.loadNextPage();
        assertEquals(2, last(emitted).size());
        assertEquals(1, loader.findItemPosition("2-first"));
        int emissions = emitted.size();
        loader.loadNextPage();
        assertEquals(emissions, emitted.size());
        assertEquals(List.of("831", "/discussion/831/feed/default?page=1", "/discussion/831/feed/default?page=1"), requested);
    }

    private static List<AdapterItem> last(List<List<AdapterItem>> emitted) {
        return emitted.get(emitted.size() - 1);
    }

    private static String thread(String id) {
        return "{id: '" + id + "', firstPostId: '" + id + "-first', source: 'DISCUSSIONS', title: 't', " + CREATOR + "}";
    }

    private static ThreadListResponseDTO page(String nextLink, String... threads) {
        return GsonSingleton.get().fromJson("{nextLink: " + (nextLink == null ? "null" : "'" + nextLink + "'")
                + ", threads: [" + String.join(",", threads) + "]}", ThreadListResponseDTO.class);
    }
}
