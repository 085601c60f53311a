/*
 * Injected singleton holding one nullable ThreadListType. The setter and getter are synchronized
 * on the instance, so a value written on one thread is seen by the next read on another. Only the
 * latest value is kept, and setting null clears it.
 */
package com.cydanix.discussions.helper;

import android.support.annotation.Nullable;

import com.cydanix.discussions.adapter.ThreadPagerAdapter;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The thread list type that the last thread list intent asked for.
 */
@Singleton
public class ThreadListTypeStorage {

    @Nullable
    private ThreadPagerAdapter.ThreadListType requestedThreadListType;

    @Inject
    public ThreadListTypeStorage() {
    }

    public synchronized void setRequestedThreadListType(@Nullable ThreadPagerAdapter.ThreadListType threadListType) {
        this.requestedThreadListType = threadListType;
    }

    @Nullable
    public synchronized ThreadPagerAdapter.ThreadListType getRequestedThreadListType() {
        return requestedThreadListType;
    }
}
