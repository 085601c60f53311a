package com.cydanix.discussions.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;

import java.util.HashMap;
import java.util.Map;

/**
 * Votes given on the device. A vote is shown at once and wins over server answers that are older
 * than the vote; a newer server answer wins over it.
 */
public class UpVoteManager {

    private static final int REQUEST_CODE_LOGIN_FOR_UPVOTE = 342;

    private static final String KEY_SITE_ID = "upvote-site-id";
    private static final String KEY_THREAD_ID = "upvote-thread-id";
    private static final String KEY_DISCUSSION_DOMAIN = "upvote-discussion-domain";
    private static final String KEY_POST_ID = "upvote-post-id";
    private static final String KEY_IS_THREAD = "upvote-is-thread";
    private static final String KEY_UPVOTE = "upvote-upvote";
    private static final String KEY_SOURCE = "upvote-source";
    private static final String KEY_ELEMENT = "upvote-element";

    private static final UpVoteManager INSTANCE = new UpVoteManager();

    /** Last state shown per post id: a server state, or a vote given on the device. */
    private final Map<String, LocalState> states = new HashMap<>();

    private UpVoteManager() {
    }

    public static UpVoteManager get() {
        return INSTANCE;
    }

    public synchronized DisplayUpVoteState getUpVotesState(UpVoteLookupParameters parameters) {
        LocalState state = states.get(parameters.getPostId());
        if (state == null || state.time < parameters.getResponseTime()) {
            state = new LocalState(parameters.isServerUpVoted(), parameters.getServerCount(), parameters.getResponseTime());
            states.put(parameters.getPostId(), state);
        }
        return new DisplayUpVoteState(state.upVoted, state.count);
    }

    /**
     * Applies the vote when a user is signed in and returns true. Otherwise it starts the login
     * screen for a result in the activity (request code: see isLoginForUpdateRequest) and returns
     * false; the activity passes the result to onActivityResult, which then applies the vote.
     */
    public boolean onUpVoteClicked(Activity activity, @Nullable Fragment fragment, UpVoteParameters parameters) {
        if (WikiaAccountManager.get(activity).isLoggedIn()) {
            applyVote(parameters);
            return true;
        }
        activity.startActivityForResult(WikiaLoginIntent.getLoginIntent(activity, toPayload(parameters)),
                REQUEST_CODE_LOGIN_FOR_UPVOTE);
        return false;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (isLoginForUpdateRequest(requestCode) && resultCode == Activity.RESULT_OK
                && WikiaAccountManager.get(activity).isLoggedIn()) {
            Bundle payload = WikiaLoginIntent.getLoginBundle(data);
            if (payload.containsKey(KEY_POST_ID)) {
                applyVote(fromPayload(payload));
            }
        }
    }

    public static boolean isLoginForUpdateRequest(int requestCode) {
        return requestCode == REQUEST_CODE_LOGIN_FOR_UPVOTE;
    }

    public static String getSiteId(Bundle payload) {
        return payload.getString(KEY_SITE_ID);
    }

    public static String getThreadId(Bundle payload) {
        return payload.getString(KEY_THREAD_ID);
    }

    public static String getDiscussionDomain(Bundle payload) {
        return payload.getString(KEY_DISCUSSION_DOMAIN);
    }

    private void applyVote(UpVoteParameters parameters) {
        synchronized (this) {
            LocalState state = states.get(parameters.getPostId());
            boolean upVoted = state != null && state.upVoted;
            int count = state == null ? 0 : state.count;
            if (parameters.isUpvote() && !upVoted) {
                count++;
            } else if (!parameters.isUpvote() && upVoted) {
                count = Math.max(0, count - 1);
            }
            states.put(parameters.getPostId(), new LocalState(parameters.isUpvote(), count, System.currentTimeMillis()));
        }
        PostStateChangedNotifier.get().notifyRebindPost(parameters.getPostId());
    }

    private static Bundle toPayload(UpVoteParameters parameters) {
        Bundle payload = new Bundle();
        payload.putString(KEY_SITE_ID, parameters.getSiteId());
        payload.putString(KEY_THREAD_ID, parameters.getThreadId());
        payload.putString(KEY_DISCUSSION_DOMAIN, parameters.getDiscussionDomain());
        payload.putString(KEY_POST_ID, parameters.getPostId());
        payload.putBoolean(KEY_IS_THREAD, parameters.isThread());
        payload.putBoolean(KEY_UPVOTE, parameters.isUpvote());
        payload.putString(KEY_SOURCE, parameters.getSource());
        payload.putString(KEY_ELEMENT, parameters.getElement());
        return payload;
    }

    private static UpVoteParameters fromPayload(Bundle payload) {
        return new UpVoteParameters(payload.getString(KEY_SITE_ID), payload.getString(KEY_THREAD_ID),
                payload.getString(KEY_DISCUSSION_DOMAIN), payload.getString(KEY_POST_ID),
                payload.getBoolean(KEY_IS_THREAD), payload.getBoolean(KEY_UPVOTE),
                payload.getString(KEY_SOURCE), payload.getString(KEY_ELEMENT));
    }

    private static class LocalState {
        final boolean upVoted;
        final int count;
        /** Milliseconds: the server answer's time or the time of the vote. */
        final long time;

        LocalState(boolean upVoted, int count, long time) {
            this.upVoted = upVoted;
            this.count = count;
            this.time = time;
        }
    }

    public static class DisplayUpVoteState {

        private final boolean upVoted;
        private final int upVotesCount;

        public DisplayUpVoteState(boolean upVoted, int upVotesCount) {
            this.upVoted = upVoted;
            this.upVotesCount = upVotesCount;
        }

        public boolean isUpVoted() {
            return upVoted;
        }

        public int getUpVotesCount() {
            return upVotesCount;
        }
    }

    public static class UpVoteLookupParameters {

        private final String postId;
        private final long responseTime;
        private final int serverCount;
        private final boolean serverUpVoted;

        /**
         * @param responseTime when the server answer that gave the count arrived, in milliseconds
         */
        public UpVoteLookupParameters(String postId, long responseTime, int serverCount, boolean serverUpVoted) {
            this.postId = postId;
            this.responseTime = responseTime;
            this.serverCount = serverCount;
            this.serverUpVoted = serverUpVoted;
        }

        public String getPostId() {
            return postId;
        }

        public long getResponseTime() {
            return responseTime;
        }

        public int getServerCount() {
            return serverCount;
        }

        public boolean isServerUpVoted() {
            return serverUpVoted;
        }
    }

    public static class UpVoteParameters {

        private final String siteId;
        private final String threadId;
        private final String discussionDomain;
        private final String postId;
        private final boolean isThread;
        private final boolean upvote;
        private final String source;
        private final String element;

        /**
         * @param isThread whether the post is the first post of its thread
         * @param upvote true to vote, false to take the vote back
         */
        public UpVoteParameters(String siteId, String threadId, String discussionDomain, String postId,
                                boolean isThread, boolean upvote, String source, String element) {
            this.siteId = siteId;
            this.threadId = threadId;
            this.discussionDomain = discussionDomain;
            this.postId = postId;
            this.isThread = isThread;
            this.upvote = upvote;
            this.source = source;
            this.element = element;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getThreadId() {
            return threadId;
        }

        public String getDiscussionDomain() {
            return discussionDomain;
        }

        public String getPostId() {
            return postId;
        }

        public boolean isThread() {
            return isThread;
        }

        public boolean isUpvote() {
            return upvote;
        }

        public String getSource() {
            return source;
        }

        public String getElement() {
            return element;
        }
    }
}
