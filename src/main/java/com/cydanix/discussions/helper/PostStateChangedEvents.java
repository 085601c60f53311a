/*
 * Holds two event classes: one names a single post to rebind by its id, and the other carries no
 * data and stands for rebinding every post.
 */
package com.cydanix.discussions.helper;

public final class PostStateChangedEvents {

    private PostStateChangedEvents() {
    }

    public static class RebindPostEvent {

        private final String postId;

        public RebindPostEvent(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }

    public static class RebindAllPostsEvent {
    }
}
