package com.cydanix.discussions.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.discussions.adapter.ThreadPagerAdapter;
import com.cydanix.discussions.ui.DiscussionsActivity;

import java.util.ArrayList;

public final class IntentUtils {

    private IntentUtils() {
    }

    public static Intent getIndividualThreadIntent(Context context, String discussionDomain, String siteId,
                                                   String threadId, @Nullable String threadTitle) {
        return new Intent(context, DiscussionsActivity.class)
                .setAction("com.cydanix.discussions.ui.VIEW_INDIVIDUAL_THREAD")
                .putExtra("discussionDomain", discussionDomain)
                .putExtra("siteId", siteId)
                .putExtra("threadId", threadId)
                .putExtra("thread_title", threadTitle);
    }

    public static Intent getThreadsIntent(Context context, String discussionDomain, String siteId,
                                          ThreadListRequest.SortType sortType,
                                          ThreadPagerAdapter.ThreadListType threadListType,
                                          @Nullable ArrayList<String> categories) {
        return new Intent(context, DiscussionsActivity.class)
                .setAction("com.cydanix.discussions.ui.VIEW_THREADS")
                .putExtra("discussionDomain", discussionDomain)
                .putExtra("siteId", siteId)
                .putExtra("sortType", sortType)
                .putExtra("threadListType", threadListType)
                .putStringArrayListExtra("selectedCategories", categories);
    }
}
