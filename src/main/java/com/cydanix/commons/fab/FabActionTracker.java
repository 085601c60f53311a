/*
 * Sends one analytics event through EventTracker for each floating button click.
 */
package com.cydanix.commons.fab;

import com.cydanix.tracker.EventTracker;

import java.util.Locale;

import javax.inject.Inject;

public class FabActionTracker {

    private static final String CATEGORY = "fab";

    @Inject
    public FabActionTracker() {
    }

    public void trackFabClick(FabAction action, String entryPointName) {
        // The category is "fab", the action is the lower-cased name (CREATE_THREAD gives
        // "create_thread"), and the label is the entry point name.
        EventTracker.get().onEvent(CATEGORY, action.name().toLowerCase(Locale.US), entryPointName);
    }
}
