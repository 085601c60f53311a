package com.cydanix.tracker;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Records analytics events (the service is not rebuilt) as "category/action/label". */
public class EventTracker {

    private static final String TAG = "EventTracker";

    private static final EventTracker INSTANCE = new EventTracker();

    private final List<String> events = new ArrayList<>();

    private EventTracker() {
    }

    public static EventTracker get() {
        return INSTANCE;
    }

    public synchronized void onEvent(String category, String action, String label) {
        String event = category + "/" + action + "/" + label;
        events.add(event);
        Log.d(TAG, event);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
