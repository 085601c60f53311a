/*
 * Contract for logging post creation and post opening events.
 */
package com.cydanix.discussions.ab;

public interface SocialAbTestTracker {
  void logPostCreated();
  void logPostOpened();
}
