/*
 * Checks, without the UI, how FeedConverter turns a thread-list response into feed posts, and how
 * PostTypeParser chooses a post type from the source and the URL's host. Responses are built from
 * short lenient JSON strings parsed with the app's GsonSingleton.
 */
package com.cydanix.singlewikia.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydanix.api.gson.GsonSingleton;
import com.cydanix.api.response.discussion.ThreadListResponseDTO;
import com.cydanix.singlewikia.social.api.FeedConverter;
import com.cydanix.singlewikia.social.model.Feed;
import com.cydanix.singlewikia.social.model.Post;
import com.cydanix.singlewikia.social.model.PostType;
import com.cydanix.singlewikia.social.model.PostTypeParser;
import com.cydanix.singlewikia.social.model.Source;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    /**
     * Shared author object, spliced into each thread's JSON.
     */
    private static final String CREATOR = "\"creator\": {\"id\": \"4\", \"name\": \"Curator\"}";

    @Test
    public void converterKeepsOrderDropsCurationWithoutOpenGraphAndFallsBackToOpenGraph() {
        // Three threads go in: a discussion, a curated thread without openGraph, and a curated
        // thread with openGraph.
        Feed feed = new FeedConverter(new PostTypeParser()).convert(page("/831/feed/default?page=1",
                "{id: '1', firstPostId: '11', source: 'DISCUSSIONS', title: '', rawContent: 'text', upvoteCount: 2, "
                        + "postCount: 5, creationDate: 100, hasUpvoted: true, " + CREATOR + ", openGraph: {title: 'og title', "
                        + "description: 'og text', url: 'https://www.youtube.com/watch?v=a', imageWidth: 4, imageHeight: 3}}",
                "{id: '2', source: 'CURATION_CMS', title: 'own', " + CREATOR + "}",
                "{id: '3', firstPostId: '31', source: 'CURATION_CMS', title: 'own', rawContent: 'own', " + CREATOR
                        + ", openGraph: {title: 'og', description: 'desc', siteName: 'site', url: 'https://twitter.com/x'}}"));

        // The next page URL is copied as it is from nextLink.
        assertEquals("/831/feed/default?page=1", feed.getNextPageUrl());
        // The curated thread without openGraph is dropped, and the other two keep their input
        // order.
        assertEquals(2, feed.getPosts().size());
        Post discussion = feed.getPosts().get(0);
        // The post's id comes from firstPostId ("11"), not from the thread id ("1").
        assertEquals("11", discussion.getId());
        assertEquals(Source.DISCUSSIONS, discussion.getSource());
        assertEquals(PostType.DISCUSSIONS, discussion.getPostType());
        // An empty title falls back to openGraph's title, while the description stays the post's
        // rawContent rather than openGraph's.
        assertEquals("og title", discussion.getContent().getTitle());
        assertEquals("text", discussion.getContent().getDescription());
        // A discussion post gets no site name, even though it has openGraph data.
        assertEquals(null, discussion.getContent().getSiteName());
        // The reply count is taken from postCount.
        assertEquals(5, discussion.getReplyCount());
        assertTrue(discussion.getUpVoteState().isUpVoted());
        assertEquals("Curator", discussion.getAuthor().getName());
        Post curated = feed.getPosts().get(1);
        // For a curated post, openGraph's title wins over the post's own title "own", and its
        // siteName is kept.
        assertEquals("og", curated.getContent().getTitle());
        assertEquals("site", curated.getContent().getSiteName());
        // The type comes from the openGraph URL's host, here a tweet.
        assertEquals(PostType.TWEET, curated.getPostType());
    }

    @Test
    public void postTypeFollowsSourceThenHost() {
        PostTypeParser parser = new PostTypeParser();
        // A DISCUSSIONS source always gives DISCUSSIONS, whatever the URL.
        assertEquals(PostType.DISCUSSIONS, parser.parse(Source.DISCUSSIONS, "https://www.instagram.com/p/1"));
        // For curated posts the host decides; this host resolves to FANDOM, not TWEET.
        assertEquals(PostType.FANDOM, parser.parse(Source.CURATION_CMS, "https://fandom-twitter.com/x"));
        assertEquals(PostType.INSTAGRAM, parser.parse(Source.CURATION_CMS, "https://www.instagram.com/p/1"));
        assertEquals(PostType.TWEET, parser.parse(Source.CURATION_CMS, "https://twitter.com/a/status/1"));
        assertEquals(PostType.YOUTUBE, parser.parse(Source.CURATION_CMS, "https://www.youtube.com/watch?v=abc"));
        assertEquals(PostType.CURATED, parser.parse(Source.CURATION_CMS, "https://news.example.org/a"));
        // A string that isn't a URL falls back to CURATED.
        assertEquals(PostType.CURATED, parser.parse(Source.CURATION_CMS, "not a url"));
    }

    private static ThreadListResponseDTO page(String nextLink, String... threads) {
        // Gson's fromJson parses leniently, so the test JSON can use single quotes and unquoted
        // keys.
        return GsonSingleton.get().fromJson("{nextLink: '" + nextLink + "', threads: ["
                + String.join(",", threads) + "]}", ThreadListResponseDTO.class);
    }
}
