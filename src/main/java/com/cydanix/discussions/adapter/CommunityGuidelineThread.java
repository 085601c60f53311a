/*
 * Thread subclass carrying no data of its own; its type alone marks the guidelines row.
 */
package com.cydanix.discussions.adapter;

import com.cydanix.api.model.discussion.Thread;

/**
 * Placeholder row for the community guidelines card.
 */
public class CommunityGuidelineThread extends Thread {

  public CommunityGuidelineThread(String discussionDomain) {
    super();
  }
}
