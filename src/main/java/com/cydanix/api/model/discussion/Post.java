/*
 * Immutable, serializable view model for one discussion post. fromDto builds it from a PostDTO,
 * adds the site id and arrival time that the DTO lacks, and flattens the creator into an id and a
 * name. Thread extends it, so the same fields also describe a thread's first post. The protected
 * no-argument constructor gives an empty instance for placeholder rows.
 */
package com.cydanix.api.model.discussion;

import com.cydanix.api.model.image.Image;
import com.cydanix.api.model.opengraph.OpenGraph;

import java.io.Serializable;

/**
 * A discussion post as shown by the app. The creation date is in seconds; the response timestamp
 * is the time (ms) when the server answer carrying this post arrived.
 */
public class Post implements Serializable {

    private final String postId;
    private final String threadId;
    private final String siteId;
    private final String rawContent;
    private final String creatorId;
    private final String creatorName;
    /**
     * Seconds, copied unchanged from the DTO; convert the units before comparing it with
     * responseTimestamp, which is in milliseconds.
     */
    private final long creationDate;
    private final int upvoteCount;
    private final boolean upvoted;
    /**
     * Supplied by the caller of fromDto, not read from the DTO, so every post built from one
     * answer can share the same value.
     */
    private final long responseTimestamp;
    private final OpenGraph openGraph;
    private final Image image;

    public Post(String postId, String threadId, String siteId, String rawContent, String creatorId,
                String creatorName, long creationDate, int upvoteCount,
                boolean upvoted, long responseTimestamp, OpenGraph openGraph, Image image) {
        this.postId = postId;
        this.threadId = threadId;
        this.siteId = siteId;
        this.rawContent = rawContent;
        this.creatorId = creatorId;
        this.creatorName = creatorName;
        this.creationDate = creationDate;
        this.upvoteCount = upvoteCount;
        this.upvoted = upvoted;
        this.responseTimestamp = responseTimestamp;
        this.openGraph = openGraph;
        this.image = image;
    }

    /**
     * For placeholder rows that carry no post data.
     */
    protected Post() {
        // Every reference is null, every number zero and the flag false, so a placeholder's
        // getters return null for all strings, the link preview and the image.
        this(null, null, null, null, null, null, 0L, 0, false, 0L, null, null);
    }

    /**
     * dto must not be null; siteId and responseTimestamp come from the caller because PostDTO
     * carries neither.
     */
    public static Post fromDto(PostDTO dto, String siteId, long responseTimestamp) {
        // A missing creator leaves creatorId and creatorName null instead of failing.
        final CreatorDTO creator = dto.getCreator();
        return new Post(dto.getPostId(),
                dto.getThreadId(),
                siteId,
                dto.getRawContent(),
                creator != null ? creator.getId() : null,
                creator != null ? creator.getName() : null,
                dto.getCreationDate(),
                dto.getUpvoteCount(),
                dto.hasUpvoted(),
                responseTimestamp,
                dto.getOpenGraph(),
                dto.getImage());
    }

    public String getPostId() {
        return postId;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getRawContent() {
        return rawContent;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public int getUpvoteCount() {
        return upvoteCount;
    }

    public boolean isUpvoted() {
        return upvoted;
    }

    public long getResponseTimestamp() {
        return responseTimestamp;
    }

    public OpenGraph getOpenGraph() {
        return openGraph;
    }

    public Image getImage() {
        return image;
    }
}
