/*
 * Static helpers for the discussion screens. They keep a private preference flag for the community
 * guidelines and build display text for up-votes, reply counts and post dates. Up-vote and reply
 * counts come from the UpVoteManager and ThreadsStateManager singletons, which get the post's id
 * and server values. The shown numbers are therefore whatever those managers return, not the raw
 * fields.
 */
package com.cydanix.discussions.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.commons.utils.StringUtils;
import com.cydanix.discussions.R;
import com.cydanix.discussions.helper.ThreadsStateManager;
import com.cydanix.discussions.helper.UpVoteManager;

import java.util.Date;

public final class DiscussionsUtils {

    private static final String PREFERENCES_NAME = "discussions";
    private static final String KEY_COMMUNITY_GUIDELINES_DISABLED = "community_guidelines_disabled";

    private DiscussionsUtils() {
    }

    public static void disableCommunityGuidelines(Context context) {
        getPreferences(context).edit().putBoolean(KEY_COMMUNITY_GUIDELINES_DISABLED, true).apply();
    }

    /**
     * Reads true until disableCommunityGuidelines has been called, because a missing key reads as
     * false.
     */
    public static boolean isCommunityGuidelinesEnabled(Context context) {
        return !getPreferences(context).getBoolean(KEY_COMMUNITY_GUIDELINES_DISABLED, false);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The lookup carries the post's id, response timestamp, server count and voted flag to
     * UpVoteManager.
     */
    public static UpVoteManager.DisplayUpVoteState getUpVoteState(Post post) {
        return UpVoteManager.get().getUpVotesState(new UpVoteManager.UpVoteLookupParameters(post.getPostId(),
                post.getResponseTimestamp(), post.getUpvoteCount(), post.isUpvoted()));
    }

    public static String getUpVoteText(Context context, Post post) {
        UpVoteManager.DisplayUpVoteState state = getUpVoteState(post);
        // The upvoted string is used when the returned state says voted, the plain one otherwise,
        // and both get the returned count.
        return context.getString(state.isUpVoted() ? R.string.discussions_upvoted_count
                : R.string.discussions_upvote_count, state.getUpVotesCount());
    }

    public static String getReplyCountText(Context context, Thread thread) {
        return context.getString(R.string.discussions_reply_count,
                ThreadsStateManager.get().getCommentsCount(thread.getPostId(), thread.getPostCount()));
    }

    public static CharSequence getDateText(Context context, Post post) {
        // creation date is in seconds
        return StringUtils.getRelativeTimeSpanString(context, new Date(post.getCreationDate() * 1000L));
    }
}
