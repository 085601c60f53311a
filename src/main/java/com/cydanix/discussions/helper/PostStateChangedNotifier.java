/*
 * Process-wide singleton that passes post change notifications on to its registered listeners.
 * Registering and unregistering are synchronized on the instance. Each notify call loops over a
 * copy of the listeners taken under that lock, so a listener may unregister itself during
 * delivery, or another may register, without disturbing the loop. The LinkedHashSet delivers in
 * registration order and ignores a second registration of the same listener.
 */
package com.cydanix.discussions.helper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Tells the registered screens, on the caller's thread, that a post changed. */
public class PostStateChangedNotifier {

    private static final PostStateChangedNotifier INSTANCE = new PostStateChangedNotifier();

    private final Set<OnPostStateChangedListener> listeners = new LinkedHashSet<>();

    private PostStateChangedNotifier() {
    }

    public static PostStateChangedNotifier get() {
        return INSTANCE;
    }

    public synchronized void registerOnPostStateChangedListener(OnPostStateChangedListener listener, long time) {
        listeners.add(listener);
    }

    public synchronized void unregisterOnPostStateChangedListener(OnPostStateChangedListener listener) {
        listeners.remove(listener);
    }

    public void notifyRebindPost(String postId) {
        for (OnPostStateChangedListener listener : getListeners()) {
            listener.onRebindOnePostItem(postId);
        }
    }

    public void notifyThreadNotExists(String threadId, String postId) {
        for (OnPostStateChangedListener listener : getListeners()) {
            listener.onThreadNotExists(threadId, postId);
        }
    }

    /**
     * Copying under the lock is what lets the notify methods run unsynchronized while the set
     * changes.
     */
    private synchronized List<OnPostStateChangedListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    public interface OnPostStateChangedListener {
        void onRebindOnePostItem(String postId);

        void onRebindAllPostItems();

        void onPostNotExists(String postId, String threadId);

        void onThreadNotExists(String threadId, String postId);
    }
}
