package com.cydanix.discussions.helper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells the registered screens, on the caller's thread, that a post changed on the device.
 */
public class PostStateChangedNotifier {

    private static final PostStateChangedNotifier INSTANCE = new PostStateChangedNotifier();

    private final Map<OnPostStateChangedListener, Long> listeners = new LinkedHashMap<>();

    private PostStateChangedNotifier() {
    }

    public static PostStateChangedNotifier get() {
        return INSTANCE;
    }

    public synchronized void registerOnPostStateChangedListener(OnPostStateChangedListener listener, long time) {
        listeners.put(listener, time);
    }

    public synchronized void unregisterOnPostStateChangedListener(OnPostStateChangedListener listener) {
        listeners.remove(listener);
    }

    public void notifyRebindPost(String postId) {
        for (OnPostStateChangedListener listener : getListeners()) {
            listener.onRebindOnePostItem(postId);
        }
    }

    public void notifyRebindAllPosts() {
        for (OnPostStateChangedListener listener : getListeners()) {
            listener.onRebindAllPostItems();
        }
    }

    public void notifyPostNotExists(String postId, String threadId) {
        for (OnPostStateChangedListener listener : getListeners()) {
            listener.onPostNotExists(postId, threadId);
        }
    }

    public void notifyThreadNotExists(String threadId, String postId) {
        for (OnPostStateChangedListener listener : getListeners()) {
            listener.onThreadNotExists(threadId, postId);
        }
    }

    private synchronized List<OnPostStateChangedListener> getListeners() {
        return new ArrayList<>(listeners.keySet());
    }

    public interface OnPostStateChangedListener {
        void onRebindOnePostItem(String postId);

        void onRebindAllPostItems();

        void onPostNotExists(String postId, String threadId);

        void onThreadNotExists(String threadId, String postId);
    }
}
