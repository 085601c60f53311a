package com.cydanix.tracker;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records analytics events. The analytics service itself is not part of the app: events are kept
 * in memory as "category/action/label" strings and written to the log.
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

    /**
     * A copy of the events recorded so far, oldest first.
     */
    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
