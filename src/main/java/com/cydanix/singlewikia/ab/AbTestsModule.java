/*
 * Dagger module that provides the Firebase analytics and remote config objects from their static
 * factories, so the graph hands out one shared instance of each.
 */
package com.cydanix.singlewikia.ab;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.cydanix.commons.di.qualifier.ForApplication;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Analytics and remote config, which the A/B tests read and report to.
 */
@Module
public class AbTestsModule {

    @Provides
    @Singleton
    public FirebaseAnalytics provideFirebaseAnalytics(@ForApplication Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    @Provides
    @Singleton
    public FirebaseRemoteConfig provideFirebaseRemoteConfig() {
        // getInstance uses the default FirebaseApp, so this must first be requested only after
        // SingleWikiaApplication.onCreate has initialized that app.
        return FirebaseRemoteConfig.getInstance();
    }
}
