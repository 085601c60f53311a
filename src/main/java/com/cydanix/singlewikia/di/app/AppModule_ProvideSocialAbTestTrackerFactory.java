/*
 * Supplies SocialAbTestTracker objects by calling AppModule.provideSocialAbTestTracker with the
 * FirebaseAnalytics from its provider. It keeps nothing between calls, so each get() creates a new
 * tracker, which matches the unscoped module method.
 */
package com.cydanix.singlewikia.di.app;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cydanix.discussions.ab.SocialAbTestTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSocialAbTestTrackerFactory implements Factory<SocialAbTestTracker> {
  private final AppModule module;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AppModule_ProvideSocialAbTestTrackerFactory(AppModule module, Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.module = module;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public SocialAbTestTracker get() {
    // Resolves FirebaseAnalytics at call time. A null tracker from the module throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSocialAbTestTracker(firebaseAnalyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideSocialAbTestTrackerFactory create(AppModule module, Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AppModule_ProvideSocialAbTestTrackerFactory(module, firebaseAnalyticsProvider);
  }

  /** Proxies {@link AppModule#provideSocialAbTestTracker(FirebaseAnalytics)}. */
  public static SocialAbTestTracker proxyProvideSocialAbTestTracker(AppModule instance, FirebaseAnalytics firebaseAnalytics) {
    // Lets a caller pass FirebaseAnalytics directly, with the same null check as get().
    return Preconditions.checkNotNull(
        instance.provideSocialAbTestTracker(firebaseAnalytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
