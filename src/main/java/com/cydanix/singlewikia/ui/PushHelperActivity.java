/*
 * Performs a reply notification's button without showing a screen. getUpvoteReply and
 * getOpenReplyIntent put the action, the PushPayload and the thread's ids and domain into extras.
 * onCreate dispatches on the action, and done cancels the notification by the payload's id and
 * finishes. An upvote that needs a login finishes in onActivityResult instead of onCreate.
 */
package com.cydanix.singlewikia.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.singlewikia.push.PushPayload;

/**
 * Invisible screen behind a reply notification's actions: upvotes the reply or opens it with the
 * composer, then removes the notification.
 */
public class PushHelperActivity extends Activity {

    /**
     * The intent action tells onCreate which button was pressed; any action other than upvote
     * opens the reply.
     */
    private static final String ACTION_UPVOTE = "com.cydanix.singlewikia.push.UPVOTE_REPLY";
    private static final String ACTION_OPEN_REPLY = "com.cydanix.singlewikia.push.OPEN_REPLY";

    public static Intent getUpvoteReply(Context context, PushPayload payload, String discussionDomain,
                                        String siteId, String threadId, String replyId) {
        return getIntent(context, ACTION_UPVOTE, payload, discussionDomain, siteId, threadId, replyId);
    }

    public static Intent getOpenReplyIntent(Context context, PushPayload payload, String discussionDomain,
                                            String siteId, String threadId, String replyId) {
        return getIntent(context, ACTION_OPEN_REPLY, payload, discussionDomain, siteId, threadId, replyId);
    }

    private static Intent getIntent(Context context, String action, PushPayload payload, String discussionDomain,
                                    String siteId, String threadId, String replyId) {
        return new Intent(context, PushHelperActivity.class)
                .setAction(action)
                .putExtra("payload", payload)
                .putExtra("discussionDomain", discussionDomain)
                .putExtra("siteId", siteId)
                .putExtra("threadId", threadId)
                .putExtra("replyId", replyId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity has already acted, so returning here keeps it from voting or
        // opening the thread a second time.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        String domain = intent.getStringExtra("discussionDomain");
        String siteId = intent.getStringExtra("siteId");
        String threadId = intent.getStringExtra("threadId");
        String replyId = intent.getStringExtra("replyId");
        if (ACTION_UPVOTE.equals(intent.getAction())) {
            UpVoteManager.UpVoteParameters parameters = new UpVoteManager.UpVoteParameters(siteId, threadId, domain,
                    replyId, false, true, "push", "upvote");
            // Signed out, the vote waits for the login screen's result.
            if (UpVoteManager.get().onUpVoteClicked(this, null, parameters)) {
                done();
            }
        } else {
            // The extras point the thread screen at the reply and mark the launch as coming from a
            // push.
            startActivity(IntentUtils.getIndividualThreadIntent(this, domain, siteId, threadId, null)
                    .putExtra("postId", replyId)
                    .putExtra("reply", true)
                    .putExtra("fromPush", true));
            done();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached after the login screen: the result goes to UpVoteManager, then the notification
        // is removed and the activity finishes whatever the result was.
        UpVoteManager.get().onActivityResult(this, requestCode, resultCode, data);
        done();
    }

    /**
     * The payload's id is the one PushReceiver posted the notification under, so this cancel
     * removes exactly that notification.
     */
    private void done() {
        PushPayload payload = (PushPayload) getIntent().getSerializableExtra("payload");
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(payload.getNotificationId());
        finish();
    }
}
