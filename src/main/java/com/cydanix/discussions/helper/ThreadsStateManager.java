/*
 * Process-wide map from post id to reply count, read and written under the instance lock.
 */
package com.cydanix.discussions.helper;

import java.util.HashMap;
import java.util.Map;

/** Reply counts known on the device, which may be ahead of a server answer's. */
public class ThreadsStateManager {

    private static final ThreadsStateManager INSTANCE = new ThreadsStateManager();

    private final Map<String, Integer> commentsCounts = new HashMap<>();

    private ThreadsStateManager() {
    }

    public static ThreadsStateManager get() {
        return INSTANCE;
    }

    /**
     * Never reports fewer than the stored count. With 5 stored, a server count of 3 gives 5 and a
     * server count of 7 gives 7. With nothing stored, the server count passes through unchanged.
     */
    public synchronized int getCommentsCount(String postId, int serverCount) {
        Integer localCount = commentsCounts.get(postId);
        return localCount == null ? serverCount : Math.max(localCount, serverCount);
    }

    /**
     * Overwrites any earlier value, including a higher one.
     */
    public synchronized void setCommentsCount(String postId, int count) {
        commentsCounts.put(postId, count);
    }
}
