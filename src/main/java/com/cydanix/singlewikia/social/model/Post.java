/*
 * Immutable feed post that bundles its source, content, author, up-vote state, counters and
 * classified type, and exposes itself to an adapter through AdapterItem. The adapter id is the
 * post's hash code, which is derived from every field. Any change in content, counts or vote state
 * therefore yields a different id. Equality compares all ten fields and relies on the equals
 * methods of Content, Author and UpVoteState for the nested values.
 */
package com.cydanix.singlewikia.social.model;

import com.google.common.base.Objects;
import com.cydanix.api.adapter.AdapterItem;

public class Post implements AdapterItem {

    private final String id;
    private final String threadId;
    private final Source source;
    private final Content content;
    private final Author author;
    private final UpVoteState upVoteState;
    private final long creationDate;
    /**
     * No getter reads this count; it still takes part in equals and hashCode, so two posts
     * differing only here are unequal.
     */
    private final long upVoteCount;
    private final long replyCount;
    private final PostType postType;

    public Post(String id, String threadId, Source source, Content content, Author author, UpVoteState upVoteState,
                long creationDate, long upVoteCount, long replyCount, PostType postType) {
        this.id = id;
        this.threadId = threadId;
        this.source = source;
        this.content = content;
        this.author = author;
        this.upVoteState = upVoteState;
        this.creationDate = creationDate;
        this.upVoteCount = upVoteCount;
        this.replyCount = replyCount;
        this.postType = postType;
    }

    public String getId() {
        return id;
    }

    public Source getSource() {
        return source;
    }

    public Content getContent() {
        return content;
    }

    public Author getAuthor() {
        return author;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public UpVoteState getUpVoteState() {
        return upVoteState;
    }

    public long getReplyCount() {
        return replyCount;
    }

    public String getThreadId() {
        return threadId;
    }

    public PostType getPostType() {
        return postType;
    }

    /**
     * Because the id comes from hashCode, a post whose reply count or vote state changes gets a
     * new adapter id even when its id field stays the same.
     */
    @Override
    public int getAdapterId() {
        return hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than an exact class check, so a subclass instance can compare
        // equal to a Post, unlike Content and UpVoteState.
        if (!(o instanceof Post)) return false;
        Post post = (Post) o;
        return creationDate == post.creationDate &&
            upVoteCount == post.upVoteCount &&
            replyCount == post.replyCount &&
            postType == post.postType &&
            Objects.equal(id, post.id) &&
            Objects.equal(threadId, post.threadId) &&
            source == post.source &&
            Objects.equal(content, post.content) &&
            Objects.equal(author, post.author) &&
            Objects.equal(upVoteState, post.upVoteState);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields compared in equals.
        return Objects.hashCode(id, threadId, source, content, author, upVoteState, creationDate, upVoteCount, replyCount, postType);
    }
}
