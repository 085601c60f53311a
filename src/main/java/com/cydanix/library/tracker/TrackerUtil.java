/*
 * Static helper that sends the home tab navigation event through the EventTracker singleton.
 */
package com.cydanix.library.tracker;

import com.cydanix.tracker.EventTracker;

public final class TrackerUtil {

    private TrackerUtil() {
    }

    public static void homeTab() {
        EventTracker.get().onEvent("navigation", "tab", "home");
    }
}
