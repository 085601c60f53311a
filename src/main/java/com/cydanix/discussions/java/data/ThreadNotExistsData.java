/*
 * Immutable value naming a site id and thread id pair, each required to be non-empty at
 * construction, with equality and hash over the pair.
 */
package com.cydanix.discussions.java.data;

import com.google.common.base.Objects;
import com.cydanix.api.util.Preconditions;

import org.jetbrains.annotations.NotNull;

public class ThreadNotExistsData {

	private final String siteId;

	private final String threadId;

	public ThreadNotExistsData(@NotNull String siteId, @NotNull String threadId) {
		this.siteId = Preconditions.checkNotEmpty(siteId);
		this.threadId = Preconditions.checkNotEmpty(threadId);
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
		// Requires the exact same class, so subclass instances never compare equal to a plain
		// instance.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		ThreadNotExistsData that = (ThreadNotExistsData) obj;

		return Objects.equal(siteId, that.siteId) && Objects.equal(threadId, that.threadId);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(siteId, threadId);
	}
}
