/*
 * Builds a RemoteConfig for injection from two providers, one for FirebaseRemoteConfig and one for
 * FirebaseAnalytics. Each get() asks both providers and constructs a new RemoteConfig, so the
 * factory itself holds no RemoteConfig instance. create() is a static shortcut to the constructor.
 */
package com.cydanix.singlewikia.ab;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfig_Factory implements Factory<RemoteConfig> {
    private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

    private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    public RemoteConfig_Factory(
            Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
            Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
        this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
        this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    }

    @Override
    public RemoteConfig get() {
        // The providers are read in the constructor's argument order, remote config first and
        // analytics second.
        return new RemoteConfig(firebaseRemoteConfigProvider.get(), firebaseAnalyticsProvider.get());
    }

    public static RemoteConfig_Factory create(
            Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
            Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
        return new RemoteConfig_Factory(firebaseRemoteConfigProvider, firebaseAnalyticsProvider);
    }
}
