/*
 * Click on share; ActionHandler builds the shared link from the feed's domain and this thread id.
 */
package com.cydanix.singlewikia.social.action;

/**
 * Shares the thread's web address.
 */
public class ShareAction implements Action {

    private final String threadId;

    public ShareAction(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadId() {
        return threadId;
    }
}
