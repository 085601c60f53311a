/*
 * Holds one thread as the server sends it; Thread.fromDto reads it through its getters. It carries
 * the first post's content, creator and vote data at thread level, plus an optional list of reply
 * DTOs.
 */
package com.cydanix.api.model.discussion;

import com.cydanix.api.model.image.Image;
import com.cydanix.api.model.opengraph.OpenGraph;

import java.util.Collections;
import java.util.List;

/**
 * Thread as sent by the server. The creation date is in seconds. The posts (replies, oldest
 * first) come only with the single-thread answer.
 */
public class ThreadDTO {

    /**
     * The thread's own id, exposed as getThreadId.
     */
    private String id;
    private String siteId;
    private String title;
    private String rawContent;
    /**
     * Has a getter, but Thread.fromDto does not read it.
     */
    private String source;
    /**
     * Thread.fromDto stores it as the Thread's postId.
     */
    private String firstPostId;
    private long creationDate;
    private int upvoteCount;
    private int postCount;
    private boolean hasUpvoted;
    private String categoryId;
    private OpenGraph openGraph;
    private Image image;
    private CreatorDTO creator;
    /**
     * Stays null when the answer has no replies; read it through getPosts.
     */
    private List<PostDTO> posts;

    public String getThreadId() {
        return id;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTitle() {
        return title;
    }

    public String getRawContent() {
        return rawContent;
    }

    /**
     * "DISCUSSIONS" or "CURATION_CMS".
     */
    public String getSource() {
        return source;
    }

    public String getFirstPostId() {
        return firstPostId;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public int getUpvoteCount() {
        return upvoteCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public boolean hasUpvoted() {
        return hasUpvoted;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public OpenGraph getOpenGraph() {
        return openGraph;
    }

    public Image getImage() {
        return image;
    }

    public CreatorDTO getCreator() {
        return creator;
    }

    public List<PostDTO> getPosts() {
        // A missing list gives an immutable empty list, so callers can iterate without a null
        // check but must not add to the result.
        return posts == null ? Collections.<PostDTO>emptyList() : posts;
    }
}
