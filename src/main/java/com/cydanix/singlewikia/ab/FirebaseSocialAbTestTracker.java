/*
 * Reports two social feed actions to Firebase Analytics as named events with no parameters,
 * implementing the discussions tracker interface.
 */
package com.cydanix.singlewikia.ab;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cydanix.discussions.ab.SocialAbTestTracker;

public class FirebaseSocialAbTestTracker implements SocialAbTestTracker {

    private static final String TRACKING_POST_OPENED = "social_feed_post_opened";
    private static final String TRACKING_POST_CREATED = "social_feed_post_created";

    private final FirebaseAnalytics firebaseAnalytics;

    public FirebaseSocialAbTestTracker(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    @Override
    public void logPostOpened() {
        // Bundle.EMPTY sends no extra parameters, so only the event name tells an opened post from
        // a created one.
        firebaseAnalytics.logEvent(TRACKING_POST_OPENED, Bundle.EMPTY);
    }

    @Override
    public void logPostCreated() {
        firebaseAnalytics.logEvent(TRACKING_POST_CREATED, Bundle.EMPTY);
    }
}
