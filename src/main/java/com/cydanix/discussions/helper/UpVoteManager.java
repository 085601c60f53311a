/*
 * Keeps the latest known vote state for each post id and routes vote clicks either straight to the
 * discussion service or through the login screen first. A click while signed in calls applyVote,
 * which stores an optimistic state and sends the vote on the io scheduler. On the main thread, the
 * reply either replaces that state with the server's count or restores the earlier state. Every
 * change goes through setState, which then asks PostStateChangedNotifier to rebind that post, so
 * screens read the result back through getUpVotesState.
 */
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

/** Votes given here are shown at once and win over server answers older than the vote. */
public class UpVoteManager {

    /**
     * Request code for the login screen; isLoginForUpdateRequest recognises the returning result
     * by this value.
     */
    private static final int REQUEST_CODE_LOGIN_FOR_UPVOTE = 342;

    /**
     * Bundle key under which the pending UpVoteParameters travel into the login intent and back.
     */
    private static final String KEY_VOTE = "upvote-parameters";

    private static final UpVoteManager INSTANCE = new UpVoteManager();

    /**
     * Touched by click handlers and response callbacks; every read and write happens under the
     * instance lock.
     */
    private final Map<String, UpVoteLookupParameters> states = new HashMap<>();

    private UpVoteManager() {
    }

    public static UpVoteManager get() {
        return INSTANCE;
    }

    /**
     * Keeps whichever of the stored and the offered state has the later responseTime, stores it if
     * the offered one wins, and returns its flag and count. The comparison is strict, so a tie
     * keeps the stored entry: with count 4 stored at time 100, an offer of count 2 at time 100
     * gives 4, while an offer at time 101 gives 2.
     */
    public synchronized DisplayUpVoteState getUpVotesState(UpVoteLookupParameters parameters) {
        UpVoteLookupParameters state = states.get(parameters.postId);
        if (state == null || state.responseTime < parameters.responseTime) {
            states.put(parameters.postId, state = parameters);
        }
        return new DisplayUpVoteState(state.serverUpVoted, state.serverCount);
    }

    /** Signed out, it starts the login screen; onActivityResult then applies the vote. */
    public boolean onUpVoteClicked(Activity activity, @Nullable Fragment fragment, UpVoteParameters parameters) {
        if (WikiaAccountManager.get(activity).isLoggedIn()) {
            applyVote(activity, parameters);
            return true;
        }
        // The parameters ride in the login intent's bundle and come back in the result data.
        Bundle payload = new Bundle();
        payload.putSerializable(KEY_VOTE, parameters);
        activity.startActivityForResult(WikiaLoginIntent.getLoginIntent(activity, payload), REQUEST_CODE_LOGIN_FOR_UPVOTE);
        return false;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UpVoteParameters parameters = fromPayload(WikiaLoginIntent.getLoginBundle(data));
        // The vote is applied only when all of these hold: the request code is this manager's, the
        // result is OK, the parameters came back, and the account is now signed in.
        if (isLoginForUpdateRequest(requestCode) && resultCode == Activity.RESULT_OK && parameters != null
                && WikiaAccountManager.get(activity).isLoggedIn()) {
            applyVote(activity, parameters);
        }
    }

    public static boolean isLoginForUpdateRequest(int requestCode) {
        return requestCode == REQUEST_CODE_LOGIN_FOR_UPVOTE;
    }

    /**
     * These static getters read fields of the serialized parameters, so the bundle must hold them
     * under KEY_VOTE.
     */
    public static String getSiteId(Bundle payload) {
        return fromPayload(payload).siteId;
    }

    public static String getThreadId(Bundle payload) {
        return fromPayload(payload).threadId;
    }

    public static String getDiscussionDomain(Bundle payload) {
        return fromPayload(payload).discussionDomain;
    }

    private static UpVoteParameters fromPayload(Bundle payload) {
        return (UpVoteParameters) payload.getSerializable(KEY_VOTE);
    }

    /** Shows the vote at once, then sends it: the server's count replaces it, a failure undoes it. */
    private void applyVote(Context context, final UpVoteParameters parameters) {
        final String postId = parameters.postId;
        final UpVoteLookupParameters before;
        synchronized (this) {
            before = states.get(postId);
        }
        // With no stored state, the vote starts from not voted and a count of zero.
        boolean upVoted = before != null && before.serverUpVoted;
        int count = before == null ? 0 : before.serverCount;
        // The count moves only when the vote changes direction. With 4 stored and voted, a
        // downvote gives 3; with 0 stored and not voted, an upvote gives 1; repeating the current
        // vote leaves the count alone. Math.max keeps the count from dropping below zero.
        if (parameters.upvote != upVoted) {
            count = Math.max(0, count + (upVoted ? -1 : 1));
        }
        // Stamping the optimistic state with the current time makes getUpVotesState prefer it over
        // any server state that arrived earlier.
        setState(postId, new UpVoteLookupParameters(postId, System.currentTimeMillis(), count, parameters.upvote));
        DiscussionService service = WikiaAccountManager.get(context).createService(DiscussionService.class);
        (parameters.upvote ? service.upvote(parameters.siteId, postId)
                : service.downvote(parameters.siteId, postId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<VoteDTO>>() {
                    @Override
                    public void call(Response<VoteDTO> response) {
                        // A successful reply stores the server's count with the requested flag. An
                        // unsuccessful one restores the state read before the click, which is null
                        // if there was none.
                        setState(postId, response.isSuccessful() ? new UpVoteLookupParameters(postId,
                                System.currentTimeMillis(), response.body().getUpvoteCount(), parameters.upvote) : before);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // A thrown error also puts the earlier state back.
                        setState(postId, before);
                    }
                });
    }

    /**
     * The lock covers only the map write; the notification runs outside it, so listeners can call
     * getUpVotesState without waiting here.
     */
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

    /**
     * A vote state together with the time it was produced; getUpVotesState compares these times to
     * pick the newer state.
     */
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
    }

    /**
     * Everything needed to send a vote and to return to the thread after login; it travels in a
     * bundle, which is why it is Serializable.
     */
    public static class UpVoteParameters implements Serializable {

        private final String siteId;
        private final String threadId;
        private final String discussionDomain;
        private final String postId;
        private final boolean upvote;

        /** @param upvote false takes the vote back; isThread, source and element are not used */
        public UpVoteParameters(String siteId, String threadId, String discussionDomain, String postId,
                                boolean isThread, boolean upvote, String source, String element) {
            this.siteId = siteId;
            this.threadId = threadId;
            this.discussionDomain = discussionDomain;
            this.postId = postId;
            this.upvote = upvote;
        }

        public String getPostId() {
            return postId;
        }
    }
}
