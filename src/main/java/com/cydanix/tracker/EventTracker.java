package com.cydanix.tracker;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records analytics events (the service is not rebuilt) as "category/action/label", and logs them.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    private static final EventTracker INSTANCE = new EventTracker();

    private final List<String> events = new ArrayList<>();

    private EventTracker() {
    }

    public static EventTracker get() {
        return INSTANCE;
    }

    public void onEvent(String category, String action, String label) {
        String event = category + "/" + action + "/" + label;
        synchronized (events) {
            events.add(event);
        }
        Log.d(TAG, event);
    }

    /** The events recorded so far, oldest first. */
    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
