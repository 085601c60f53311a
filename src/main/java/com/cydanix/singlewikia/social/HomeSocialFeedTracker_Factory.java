/*
 * Dagger factory for HomeSocialFeedTracker. It keeps the A/B tracker Provider and builds a new
 * tracker from it on every get(), and create is its static entry point.
 */
package com.cydanix.singlewikia.social;

import com.cydanix.discussions.ab.SocialAbTestTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeSocialFeedTracker_Factory implements Factory<HomeSocialFeedTracker> {
  private final Provider<SocialAbTestTracker> socialAbTestTrackerProvider;

  public HomeSocialFeedTracker_Factory(Provider<SocialAbTestTracker> socialAbTestTrackerProvider) {  
    this.socialAbTestTrackerProvider = socialAbTestTrackerProvider;
  }

  @Override
  public HomeSocialFeedTracker get() {  
    return new HomeSocialFeedTracker(socialAbTestTrackerProvider.get());
  }

  public static HomeSocialFeedTracker_Factory create(Provider<SocialAbTestTracker> socialAbTestTrackerProvider) {  
    return new HomeSocialFeedTracker_Factory(socialAbTestTrackerProvider);
  }
}
