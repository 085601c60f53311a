/*
 * Holds the ThreadListType enum; the class itself cannot be instantiated.
 */
package com.cydanix.discussions.adapter;

/**
 * The thread lists that the discussions screen can show.
 */
public final class ThreadPagerAdapter {

  private ThreadPagerAdapter() {
  }

  public enum ThreadListType {
    LATEST, TRENDING
  }
}
