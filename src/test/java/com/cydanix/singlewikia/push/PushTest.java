/*
 * Sends push messages through PushDelivery and checks the notification each one posts, along with
 * the intents behind its tap and its action buttons. Those intents are started in
 * PushHelperActivity or MainActivity, and the results are checked on the server data and the next
 * started activity. push() clears all notifications first, so the list holds only the one under
 * test.
 */
package com.cydanix.singlewikia.push;

import static com.cydanix.singlewikia.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.AppTestSupport;
import com.cydanix.singlewikia.ui.PushHelperActivity;
import com.cydanix.singlewikia.ui.main.MainActivity;
import com.cydanix.stubs.PushDelivery;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void replyPushOpensTheThreadAndItsActionsUpvoteAndReply() throws Exception {
        // Thread 101's reply 1003, which nobody has upvoted.
        JsonArray upvoters = AppTestSupport.server().getData().getAsJsonArray("threads").get(0).getAsJsonObject()
                .getAsJsonArray("posts").get(1).getAsJsonObject().getAsJsonArray("upvoters");
        // User 1 is signed in, so the upvote action can vote without asking to sign in.
        WikiaAccountManager.get(getApplication()).logIn("1", "alice");
        // The URL carries site, kind, thread and post: site 831, a reply in thread 101, post 1003.
        Notification notification = push("dis/831/reply/101/1003");
        // Title and text are the "T" and "B" passed to PushDelivery, joined here into one string.
        assertEquals("T B", shadowOf(notification).getContentTitle() + " " + shadowOf(notification).getContentText());
        assertEquals("101", intent(notification.contentIntent).getStringExtra("threadId"));

        // The first action upvotes; the test waits until the server lists user 1 among the post's
        // upvoters.
        Activity upvote = Robolectric.buildActivity(PushHelperActivity.class,
                intent(notification.actions[0].actionIntent)).setup().get();
        AppTestSupport.waitFor(() -> upvoters.contains(new JsonPrimitive("1")));
        // After voting, the helper finishes and the notification is removed.
        assertTrue(upvote.isFinishing() && shadowOf(manager()).getAllNotifications().isEmpty());

        // The second action opens the thread at the reply, with the reply and fromPush flags set.
        Intent thread = shadowOf(Robolectric.buildActivity(PushHelperActivity.class,
                intent(notification.actions[1].actionIntent)).setup().get()).getNextStartedActivity();
        assertEquals("101 1003", thread.getStringExtra("threadId") + " " + thread.getStringExtra("postId"));
        assertTrue(thread.getBooleanExtra("reply", false) && thread.getBooleanExtra("fromPush", false));
    }

    @Test
    public void otherPushesOpenTheirScreensAndUnknownOnesPostNothing() throws Exception {
        AppTestSupport.server();
        // Site 999 has no discussion domain.
        Robolectric.buildActivity(MainActivity.class, intent(push("dis/999/reply/5/6").contentIntent)).setup();
        // With no discussion domain for site 999, MainActivity shows a toast instead of the
        // thread.
        assertEquals("This post cannot be shown.", ShadowToast.getTextOfLatestToast());

        assertEquals("https://www.youtube.com/watch?v=a1", intent(push("vid/youtube/a1").contentIntent).getDataString());
        // "VID/JWPlayer" works as well as the lowercase "vid/youtube" form, so the prefix and
        // provider match regardless of case; the video URL is built from the id b2 with the mp4
        // type.
        Intent jwPlayer = intent(push("VID/JWPlayer/b2").contentIntent);
        assertEquals("https://content.jwplatform.com/videos/b2.mp4 video/mp4", jwPlayer.getDataString() + " " + jwPlayer.getType());

        // A thread push of this form posts no notification, so push() returns null.
        assertNull(push("dis/831/thread/101"));
    }

    /** Delivers a push with that url: the notification it posts, or null. */
    private static Notification push(String url) throws Exception {
        manager().cancelAll();
        PushDelivery.deliver(getApplication(), url, "T", "B");
        idle();
        List<Notification> posted = shadowOf(manager()).getAllNotifications();
        // Only the first notification is returned; cancelAll above makes sure it belongs to this
        // push.
        return posted.isEmpty() ? null : posted.get(0);
    }

    private static NotificationManager manager() {
        return getApplication().getSystemService(NotificationManager.class);
    }

    /**
     * Reads the intent wrapped in the PendingIntent without sending it.
     */
    private static Intent intent(PendingIntent pendingIntent) {
        return shadowOf(pendingIntent).getSavedIntent();
    }
}
