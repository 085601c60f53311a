package com.cydanix.discussions.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.cydanix.api.model.discussion.VoteDTO;
import com.cydanix.api.service.DiscussionService;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Votes given on the device. A vote is shown at once and wins over server answers that are older
 * than the vote; a newer server answer wins over it.
 */
public class UpVoteManager {

    private static final int REQUEST_CODE_LOGIN_FOR_UPVOTE = 342;

    private static final String KEY_VOTE = "upvote-parameters";

    private static final UpVoteManager INSTANCE = new UpVoteManager();

    /** Last state shown per post id (a server answer or a vote given here) and its time. */
    private final Map<String, UpVoteLookupParameters> states = new HashMap<>();

    private UpVoteManager() {
    }

    public static UpVoteManager get() {
        return INSTANCE;
    }

    public synchronized DisplayUpVoteState getUpVotesState(UpVoteLookupParameters parameters) {
        UpVoteLookupParameters state = states.get(parameters.getPostId());
        if (state == null || state.getResponseTime() < parameters.getResponseTime()) {
            states.put(parameters.getPostId(), state = parameters);
        }
        return new DisplayUpVoteState(state.isServerUpVoted(), state.getServerCount());
    }

    /**
     * Signed in: applies the vote and returns true. Signed out: starts the login screen for a
     * result in the activity, whose onActivityResult then applies the vote, and returns false.
     */
    public boolean onUpVoteClicked(Activity activity, @Nullable Fragment fragment, UpVoteParameters parameters) {
        if (WikiaAccountManager.get(activity).isLoggedIn()) {
            applyVote(activity, parameters);
            return true;
        }
        Bundle payload = new Bundle();
        payload.putSerializable(KEY_VOTE, parameters);
        activity.startActivityForResult(WikiaLoginIntent.getLoginIntent(activity, payload), REQUEST_CODE_LOGIN_FOR_UPVOTE);
        return false;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UpVoteParameters parameters = fromPayload(WikiaLoginIntent.getLoginBundle(data));
        if (isLoginForUpdateRequest(requestCode) && resultCode == Activity.RESULT_OK && parameters != null
                && WikiaAccountManager.get(activity).isLoggedIn()) {
            applyVote(activity, parameters);
        }
    }

    public static boolean isLoginForUpdateRequest(int requestCode) {
        return requestCode == REQUEST_CODE_LOGIN_FOR_UPVOTE;
    }

    public static String getSiteId(Bundle payload) {
        return fromPayload(payload).getSiteId();
    }

    public static String getThreadId(Bundle payload) {
        return fromPayload(payload).getThreadId();
    }

    public static String getDiscussionDomain(Bundle payload) {
        return fromPayload(payload).getDiscussionDomain();
    }

    private static UpVoteParameters fromPayload(Bundle payload) {
        return (UpVoteParameters) payload.getSerializable(KEY_VOTE);
    }

    /** Shows the vote at once, then sends it: the server's count replaces it, a failure undoes it. */
    private void applyVote(Context context, final UpVoteParameters parameters) {
        final String postId = parameters.getPostId();
        final UpVoteLookupParameters before;
        synchronized (this) {
            before = states.get(postId);
        }
        boolean upVoted = before != null && before.isServerUpVoted();
        int count = before == null ? 0 : before.getServerCount();
        if (parameters.isUpvote() != upVoted) {
            count = Math.max(0, count + (upVoted ? -1 : 1));
        }
        setState(postId, new UpVoteLookupParameters(postId, System.currentTimeMillis(), count, parameters.isUpvote()));
        DiscussionService service = WikiaAccountManager.get(context).createService(DiscussionService.class);
        (parameters.isUpvote() ? service.upvote(parameters.getSiteId(), postId)
                : service.downvote(parameters.getSiteId(), postId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<VoteDTO>>() {
                    @Override
                    public void call(Response<VoteDTO> response) {
                        setState(postId, response.isSuccessful() ? new UpVoteLookupParameters(postId,
                                System.currentTimeMillis(), response.body().getUpvoteCount(), parameters.isUpvote()) : before);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        setState(postId, before);
                    }
                });
    }

    private void setState(String postId, UpVoteLookupParameters state) {
        synchronized (this) {
            states.put(postId, state);
        }
        PostStateChangedNotifier.get().notifyRebindPost(postId);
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

        /** @param responseTime when the server's answer arrived, in milliseconds */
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

    public static class UpVoteParameters implements Serializable {

        private final String siteId;
        private final String threadId;
        private final String discussionDomain;
        private final String postId;
        private final boolean upvote;

        /**
         * @param upvote true to vote, false to take the vote back (isThread, source, element: for
         *               tracking, which is not rebuilt)
         */
        public UpVoteParameters(String siteId, String threadId, String discussionDomain, String postId,
                                boolean isThread, boolean upvote, String source, String element) {
            this.siteId = siteId;
            this.threadId = threadId;
            this.discussionDomain = discussionDomain;
            this.postId = postId;
            this.upvote = upvote;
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

        public boolean isUpvote() {
            return upvote;
        }
    }
}
