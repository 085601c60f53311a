/*
 * Thread view model built on Post. It reuses every post field for the thread's first post and adds
 * the title, category id and post count. fromDto maps a ThreadDTO: postId comes from firstPostId,
 * and the site id comes from the DTO itself, whereas Post.fromDto takes it from the caller. The
 * protected constructor makes an empty placeholder.
 */
package com.cydanix.api.model.discussion;

import com.cydanix.api.model.image.Image;
import com.cydanix.api.model.opengraph.OpenGraph;

/**
 * A discussion thread. Its post fields are those of the thread's first post, so getPostId() is
 * the first post's id.
 */
public class Thread extends Post {

    private final String title;
    private final String categoryId;
    private final int postCount;

    public Thread(String postId, String threadId, String siteId, String rawContent, String creatorId,
                  String creatorName, long creationDate, int upvoteCount,
                  boolean upvoted, long responseTimestamp, OpenGraph openGraph, Image image,
                  String title, String categoryId, int postCount) {
        super(postId, threadId, siteId, rawContent, creatorId, creatorName,
                creationDate, upvoteCount, upvoted, responseTimestamp, openGraph, image);
        this.title = title;
        this.categoryId = categoryId;
        this.postCount = postCount;
    }

    /**
     * For placeholder rows that carry no thread data.
     */
    protected Thread() {
        // Post's placeholder constructor clears the inherited fields; the fields below are final,
        // so they still have to be assigned here.
        super();
        this.title = null;
        this.categoryId = null;
        this.postCount = 0;
    }

    public static Thread fromDto(ThreadDTO dto, long responseTimestamp) {
        final CreatorDTO creator = dto.getCreator();
        // The first post's id goes into postId and the thread's own id into threadId; the replies
        // in dto.getPosts() are not copied into the Thread.
        return new Thread(dto.getFirstPostId(),
                dto.getThreadId(),
                dto.getSiteId(),
                dto.getRawContent(),
                creator != null ? creator.getId() : null,
                creator != null ? creator.getName() : null,
                dto.getCreationDate(),
                dto.getUpvoteCount(),
                dto.hasUpvoted(),
                responseTimestamp,
                dto.getOpenGraph(),
                dto.getImage(),
                dto.getTitle(),
                dto.getCategoryId(),
                dto.getPostCount());
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getPostCount() {
        return postCount;
    }
}
