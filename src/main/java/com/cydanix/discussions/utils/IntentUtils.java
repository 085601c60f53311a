/*
 * Builds the intent that opens DiscussionsActivity on one thread. It sets a custom action string
 * and puts the domain, site id and thread id as extras; the title extra may be null.
 * ThreadTabFragment adds its own "reply" extra to this intent.
 */
package com.cydanix.discussions.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.cydanix.discussions.ui.DiscussionsActivity;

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
}
