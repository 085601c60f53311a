/*
 * Turns a thread list response into a Feed of Post objects, one for each kept thread, in the
 * response's order. Each thread is classified by matching its source string against
 * CURATION_CMS_SOURCE. Curation threads build their content from open graph data alone, while all
 * other threads mix thread fields with open graph fallbacks. Curation threads that lack open graph
 * are dropped, so the Feed can hold fewer posts than the response has threads. The response's next
 * link is carried into the Feed unchanged for paging.
 */
package com.cydanix.singlewikia.social.api;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.cydanix.api.model.discussion.ThreadDTO;
import com.cydanix.api.model.opengraph.OpenGraph;
import com.cydanix.api.response.discussion.ThreadListResponseDTO;
import com.cydanix.singlewikia.social.model.Author;
import com.cydanix.singlewikia.social.model.Content;
import com.cydanix.singlewikia.social.model.Feed;
import com.cydanix.singlewikia.social.model.Post;
import com.cydanix.singlewikia.social.model.PostType;
import com.cydanix.singlewikia.social.model.PostTypeParser;
import com.cydanix.singlewikia.social.model.Source;
import com.cydanix.singlewikia.social.model.UpVoteState;

import javax.inject.Inject;

public class FeedConverter {

    /**
     * Compared with equals on this literal, so matching is case-sensitive and a null source counts
     * as a discussions post.
     */
    private static final String CURATION_CMS_SOURCE = "CURATION_CMS";

    private final PostTypeParser postTypeParser;

    @Inject
    public FeedConverter(PostTypeParser postTypeParser) {
        this.postTypeParser = postTypeParser;
    }

    public Feed convert(ThreadListResponseDTO threadListResponseDTO) {
        final ImmutableList.Builder<Post> postListBuilder = ImmutableList.builder();
        // Read once before the loop so every UpVoteState built in one conversion carries the same
        // timestamp.
        final long currentTime = System.currentTimeMillis();

        for (ThreadDTO thread : threadListResponseDTO.getThreadList()) {
            final boolean isCurationCmsSource = CURATION_CMS_SOURCE.equals(thread.getSource());

            // Open graph is required to display CurationCms post. Other source objects does not
            // take openGraph field under consideration
            if (isCurationCmsSource && thread.getOpenGraph() == null) {
                continue;
            }
            // Source and content are chosen by the same flag, so a post's source always matches
            // how its content was built.
            Source source = isCurationCmsSource ? Source.CURATION_CMS : Source.DISCUSSIONS;
            Content content = isCurationCmsSource ? getContentForCurationCmsPost(thread)
                    : getContentForDiscussionsPost(thread);
            Author author = getAuthor(thread);
            UpVoteState upVoteState = new UpVoteState(thread.hasUpvoted(),
                                                      thread.getUpvoteCount(), currentTime);
            // For discussions threads without open graph the URL is null, so the parser receives
            // null here.
            PostType postType = postTypeParser.parse(source, content.getUrl());

            postListBuilder.add(new Post(thread.getFirstPostId(),
                                         thread.getThreadId(),
                                         source,
                                         content,
                                         author,
                                         upVoteState,
                                         thread.getCreationDate(),
                                         thread.getUpvoteCount(),
                                         thread.getPostCount(),
                                         postType));
        }
        // An empty thread list yields a Feed with an empty post list and the same next link.
        return new Feed(postListBuilder.build(), threadListResponseDTO.getNextLink());
    }

    private Content getContentForDiscussionsPost(ThreadDTO threadDTO) {
        OpenGraph openGraph = threadDTO.getOpenGraph();
        // Each field falls back on its own, so with no open graph the post has null URLs and a 0
        // by 0 image.
        String imageUrl = openGraph != null ? openGraph.getImageUrl() : null;
        int imageWidth = openGraph != null ? openGraph.getImageWidth() : 0;
        int imageHeight = openGraph != null ? openGraph.getImageHeight() : 0;
        String url = openGraph != null ? openGraph.getUrl() : null;

        // The thread's own title and raw content win when non-empty, and an empty string falls
        // back just like null; for example, title "" with open graph title "News" gives "News".
        String title = !Strings.isNullOrEmpty(threadDTO.getTitle())
                       ? threadDTO.getTitle()
                       : openGraph != null ? openGraph.getTitle() : null;
        String text  = !Strings.isNullOrEmpty(threadDTO.getRawContent())
                       ? threadDTO.getRawContent()
                       : openGraph != null ? openGraph.getDescription() : null;

        // nullToEmpty means title and text are never null on this path, and site name is always
        // null.
        return new Content(Strings.nullToEmpty(title),
                           Strings.nullToEmpty(text),
                           null,
                           url,
                           imageUrl,
                           imageWidth,
                           imageHeight);
    }

    private Content getContentForCurationCmsPost(ThreadDTO threadDTO) {
        // Relies on convert having already skipped curation threads without open graph. Fields
        // pass through as they are, so unlike the discussions path, title and text may be null.
        OpenGraph openGraph = threadDTO.getOpenGraph();
        return new Content(openGraph.getTitle(),
                           openGraph.getDescription(),
                           openGraph.getSiteName(),
                           openGraph.getUrl(),
                           openGraph.getImageUrl(),
                           openGraph.getImageWidth(),
                           openGraph.getImageHeight());
    }

    private Author getAuthor(ThreadDTO threadDTO) {
        return new Author(threadDTO.getCreator().getId(),
                          threadDTO.getCreator().getName(),
                          threadDTO.getCreator().getAvatarUrl());
    }
}
