/*
 * Thread subclass used only for its type, carrying no data.
 */
package com.cydanix.discussions.adapter;

import com.cydanix.api.model.discussion.Thread;

/**
 * Placeholder row shown when a thread list has no threads.
 */
public class EmptyThread extends Thread {

  public EmptyThread() {
    super();
  }
}
