/*
 * Reads the social feed variant for the user from Firebase Remote Config under the
 * social_feed_type key.
 */
package com.cydanix.singlewikia.ab;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Inject;

public class SocialFeedAbTest {

    /**
     * This key is package-private so RemoteConfig can read it too, and it writes the value into
     * the user property named by SOCIAL_FEED_USER_GROUP.
     */
    static final String SOCIAL_FEED_TYPE = "social_feed_type";

    static final String SOCIAL_FEED_DEFAULT = "default";

    static final String SOCIAL_FEED_USER_GROUP = "social_feed_group";

    private final FirebaseRemoteConfig remoteConfig;

    @Inject
    public SocialFeedAbTest(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public String getSocialFeedType() {
        return remoteConfig.getString(SOCIAL_FEED_TYPE);
    }
}
