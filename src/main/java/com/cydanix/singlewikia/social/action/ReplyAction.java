/*
 * Click that opens a discussions thread; ActionHandler passes the thread id and title to the
 * individual thread screen.
 */
package com.cydanix.singlewikia.social.action;

/**
 * Opens the thread of a discussions post.
 */
public class ReplyAction implements Action {

    private final String threadId;
    private final String title;

    public ReplyAction(String threadId, String title) {
        this.threadId = threadId;
        this.title = title;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getTitle() {
        return title;
    }
}
