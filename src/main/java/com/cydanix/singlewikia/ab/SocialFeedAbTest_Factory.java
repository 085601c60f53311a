/*
 * Creates a new SocialFeedAbTest on each get() call, passing the FirebaseRemoteConfig the provider
 * returns at that moment. create() is a static shortcut to the constructor.
 */
package com.cydanix.singlewikia.ab;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialFeedAbTest_Factory implements Factory<SocialFeedAbTest> {
    private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

    public SocialFeedAbTest_Factory(Provider<FirebaseRemoteConfig> remoteConfigProvider) {
        this.remoteConfigProvider = remoteConfigProvider;
    }

    @Override
    public SocialFeedAbTest get() {
        return new SocialFeedAbTest(remoteConfigProvider.get());
    }

    public static SocialFeedAbTest_Factory create(
            Provider<FirebaseRemoteConfig> remoteConfigProvider) {
        return new SocialFeedAbTest_Factory(remoteConfigProvider);
    }
}
