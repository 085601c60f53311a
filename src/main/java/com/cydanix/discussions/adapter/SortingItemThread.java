/*
 * Thread subclass whose type alone tells the adapter to show the sorting row.
 */
package com.cydanix.discussions.adapter;

import com.cydanix.api.model.discussion.Thread;

/**
 * Placeholder row for the sorting controls above a thread list.
 */
public class SortingItemThread extends Thread {

  public SortingItemThread() {
    super();
  }
}
