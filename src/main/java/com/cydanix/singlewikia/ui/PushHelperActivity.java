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

    private static final String ACTION_UPVOTE = "com.cydanix.singlewikia.push.UPVOTE_REPLY";
    private static final String ACTION_OPEN_REPLY = "com.cydanix.singlewikia.push.OPEN_REPLY";
    private static final String EXTRA_PAYLOAD = "payload";
    private static final String EXTRA_DOMAIN = "discussionDomain";
    private static final String EXTRA_SITE_ID = "siteId";
    private static final String EXTRA_THREAD_ID = "threadId";
    private static final String EXTRA_REPLY_ID = "replyId";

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
                .putExtra(EXTRA_PAYLOAD, payload)
                .putExtra(EXTRA_DOMAIN, discussionDomain)
                .putExtra(EXTRA_SITE_ID, siteId)
                .putExtra(EXTRA_THREAD_ID, threadId)
                .putExtra(EXTRA_REPLY_ID, replyId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        String domain = intent.getStringExtra(EXTRA_DOMAIN);
        String siteId = intent.getStringExtra(EXTRA_SITE_ID);
        String threadId = intent.getStringExtra(EXTRA_THREAD_ID);
        String replyId = intent.getStringExtra(EXTRA_REPLY_ID);
        if (ACTION_UPVOTE.equals(intent.getAction())) {
            UpVoteManager.UpVoteParameters parameters = new UpVoteManager.UpVoteParameters(siteId, threadId, domain,
                    replyId, false, true, "push", "upvote");
            // Signed out, the vote waits for the login screen's result.
            if (UpVoteManager.get().onUpVoteClicked(this, null, parameters)) {
                done();
            }
        } else {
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
        UpVoteManager.get().onActivityResult(this, requestCode, resultCode, data);
        done();
    }

    private void done() {
        PushPayload payload = (PushPayload) getIntent().getSerializableExtra(EXTRA_PAYLOAD);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(payload.getNotificationId());
        finish();
    }
}
