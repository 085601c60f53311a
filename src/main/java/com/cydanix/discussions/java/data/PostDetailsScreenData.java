/*
 * Immutable value holding the discussion domain, site id and thread id of one thread's post
 * details screen. The constructor rejects missing or empty values, and equality and hash cover all
 * three.
 */
package com.cydanix.discussions.java.data;

import com.google.common.base.Objects;
import com.cydanix.api.util.Preconditions;

import org.jetbrains.annotations.NotNull;

public class PostDetailsScreenData {

	private final String discussionDomain;

	private final String siteId;

	private final String threadId;

	public PostDetailsScreenData(@NotNull String discussionDomain, @NotNull String siteId, @NotNull String threadId) {
		// Each check returns the value it accepts, so every field is validated and assigned in one
		// step.
		this.discussionDomain = Preconditions.checkNotEmpty(discussionDomain);
		this.siteId = Preconditions.checkNotEmpty(siteId);
		this.threadId = Preconditions.checkNotEmpty(threadId);
	}

	public String getDiscussionDomain() {
		return discussionDomain;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getThreadId() {
		return threadId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Requires an exact class match rather than instanceof, so a subclass instance never
		// equals a plain one.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		PostDetailsScreenData that = (PostDetailsScreenData) obj;

		return Objects.equal(discussionDomain, that.discussionDomain)
				&& Objects.equal(siteId, that.siteId)
				&& Objects.equal(threadId, that.threadId);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(discussionDomain, siteId, threadId);
	}
}
