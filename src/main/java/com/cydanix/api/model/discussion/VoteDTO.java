/*
 * Holds only the upvote count returned by an upvote or downvote request.
 */
package com.cydanix.api.model.discussion;

/**
 * Answer of a vote request: the post's new upvote count.
 */
public class VoteDTO {

    private int upvoteCount;

    public int getUpvoteCount() {
        return upvoteCount;
    }
}
