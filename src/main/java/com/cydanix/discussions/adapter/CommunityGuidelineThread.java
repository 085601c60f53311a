package com.cydanix.discussions.adapter;

import com.cydanix.api.model.discussion.Thread;

/**
 * Placeholder row for the community guidelines card.
 */
public class CommunityGuidelineThread extends Thread {

  private final String discussionDomain;

  public CommunityGuidelineThread(String discussionDomain) {
    super();
    this.discussionDomain = discussionDomain;
  }

  public String getDiscussionDomain() {
    return discussionDomain;
  }
}
