/*
 * Fetches Firebase Remote Config values, and after a successful fetch activates them and copies
 * the social feed type into an analytics user property. fetch() returns at once, and the work
 * happens later in an asynchronous completion callback.
 */
package com.cydanix.singlewikia.ab;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Inject;

public class RemoteConfig {
    private final FirebaseRemoteConfig firebaseRemoteConfig;

    private final FirebaseAnalytics firebaseAnalytics;

    @Inject
    public RemoteConfig(
            FirebaseRemoteConfig firebaseRemoteConfig,
            FirebaseAnalytics firebaseAnalytics) {
        this.firebaseRemoteConfig = firebaseRemoteConfig;
        this.firebaseAnalytics = firebaseAnalytics;
    }

    public void fetch() {
        firebaseRemoteConfig.fetch()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // On failure nothing is activated and the user property is left as it was,
                        // so the values active before the fetch stay in effect.
                        if (task.isSuccessful()) {
                            // Activation has to come before setUserProperties, or getString would
                            // still read the values that were active before this fetch.
                            firebaseRemoteConfig.activateFetched();
                            setUserProperties();
                        }
                    }
                });
    }

    private void setUserProperties() {
        String socialFeedType = firebaseRemoteConfig.getString(SocialFeedAbTest.SOCIAL_FEED_TYPE);

        if(socialFeedType != null) {
            firebaseAnalytics.setUserProperty(SocialFeedAbTest.SOCIAL_FEED_USER_GROUP, socialFeedType);
        }
    }
}
