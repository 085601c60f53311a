/*
 * Holds one reply as the server sends it. It has no constructor or setters, so its values are only
 * read through the getters, chiefly by Post.fromDto.
 */
package com.cydanix.api.model.discussion;

import com.cydanix.api.model.image.Image;
import com.cydanix.api.model.opengraph.OpenGraph;

/**
 * Post (reply) as sent by the server. The creation date is in seconds.
 */
public class PostDTO {

    /**
     * The post's own id, exposed as getPostId.
     */
    private String id;
    private String threadId;
    private String rawContent;
    private long creationDate;
    private int upvoteCount;
    /**
     * Read through hasUpvoted; fromDto stores it in Post.upvoted.
     */
    private boolean hasUpvoted;
    private CreatorDTO creator;
    private OpenGraph openGraph;
    private Image image;
    /**
     * Has a getter, but Post.fromDto does not copy it.
     */
    private int position;

    public String getPostId() {
        return id;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getRawContent() {
        return rawContent;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public int getUpvoteCount() {
        return upvoteCount;
    }

    public boolean hasUpvoted() {
        return hasUpvoted;
    }

    public CreatorDTO getCreator() {
        return creator;
    }

    public OpenGraph getOpenGraph() {
        return openGraph;
    }

    public Image getImage() {
        return image;
    }

    public int getPosition() {
        return position;
    }
}
