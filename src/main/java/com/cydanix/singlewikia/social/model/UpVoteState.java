/*
 * Immutable snapshot of an up-vote: whether it is up-voted, the vote count, and a response time.
 * All three values take part in equals and hashCode.
 */
package com.cydanix.singlewikia.social.model;

import com.google.common.base.Objects;

public class UpVoteState {
    private final boolean isUpVoted;
    private final int count;
    /**
     * Because responseTime is part of equality, two snapshots with the same vote and count but
     * different response times are unequal.
     */
    private final long responseTime;

    public UpVoteState(boolean isUpVoted, int count, long responseTime) {
        this.isUpVoted = isUpVoted;
        this.count = count;
        this.responseTime = responseTime;
    }

    public boolean isUpVoted() {
        return isUpVoted;
    }

    public int getCount() {
        return count;
    }

    public long getResponseTime() {
        return responseTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UpVoteState that = (UpVoteState) o;
        return isUpVoted == that.isUpVoted &&
            count == that.count &&
            responseTime == that.responseTime;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(isUpVoted, count, responseTime);
    }
}
