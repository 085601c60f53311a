/*
 * Exercises the home feed's post rows after the app is launched against a fresh StubServer. row()
 * finds a thread's row in the RecyclerView and scrolls to it; click() presses a control in it and
 * idles. open() turns the started intent into one comparable string. The tests check which screen
 * each control opens, what each click tracks, and how upvoting first signs in, then votes on the
 * row and on the server.
 */
package com.cydanix.singlewikia.social;

import static com.cydanix.singlewikia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydanix.commons.recycler.adapter.Adapter;
import com.cydanix.commons.view.MaskImageView;
import com.cydanix.login.LoginActivity;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.social.model.Post;
import com.cydanix.stubs.StubServer;
import com.cydanix.tracker.EventTracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PostActionsTest {

    private StubServer server;
    private Activity activity;

    /**
     * The server is reset before launch, so the feed loads from fresh seed data.
     */
    @Before
    public void setUp() throws Exception {
        server = server();
        activity = launch().get();
    }

    @Test
    public void clicksOpenTheScreenOfThePostType() throws Exception {
        // The title opens the thread inside discussions, shown as action/site/thread.
        assertEquals("com.cydanix.discussions.ui.VIEW_INDIVIDUAL_THREAD/831/101", open("101", R.id.title));
        assertEquals("com.cydanix.discussions.ui.VIEW_INDIVIDUAL_THREAD/831/103", open("103", R.id.reply_button));
        // On a video post, the image opens the video URL with the VIEW action rather than the
        // thread.
        assertEquals("android.intent.action.VIEW https://www.youtube.com/watch?v=trailer01", open("103", R.id.image_wrapper));
        assertEquals("ImageViewerActivity http://127.0.0.1:" + server.getPort() + "/images/cosplay.png",
                open("104", R.id.image_wrapper));
        // Without an action, the screen is named by its short class name and given its url extra.
        assertEquals("WebViewActivity https://community.fandom.com/wiki/Patch_notes", open("102", R.id.title));
        assertEquals("WebViewActivity http://127.0.0.1:" + server.getPort() + "/wiki/User:bob", open("101", R.id.username));
        click("102", R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://127.0.0.1:18080/d/p/102",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clicksAreTrackedPerPostTypeAndControl() throws Exception {
        // Snapshots taken before the clicks, so only the new events are compared.
        List<String> tracked = EventTracker.get().getEvents();
        List<String> logged = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
        row("101").performClick();
        click("102", R.id.description);
        click("103", R.id.site_name);
        click("104", R.id.image_wrapper);
        click("104", R.id.avatar);
        List<String> now = EventTracker.get().getEvents();
        // Each event is home/<post type>.click/<control>: the row itself is "card" and the avatar
        // is "curator".
        assertEquals(List.of("home/discussions.click/card", "home/original.click/desc", "home/youtube.click/site",
                "home/instagram.click/image", "home/instagram.click/curator"), now.subList(tracked.size(), now.size()));
        // Each of the five clicks also logs one social_feed_post_opened event.
        logged.addAll(Collections.nCopies(5, "social_feed_post_opened"));
        assertEquals(logged, FirebaseAnalytics.getInstance(activity).getLoggedEvents());
    }

    @Test
    public void upvoteSignsInFirstThenVotesAndTakesBack() throws Exception {
        // While signed out, upvoting starts LoginActivity for result instead of voting.
        click("104", R.id.upvote_button);
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, forResult.intent).setup().get();
        TextView message = login.findViewById(R.id.login_message);
        // An empty user name is refused on the screen itself with a prompt.
        signIn(login, "", "alice-pass");
        idle();
        assertEquals("Enter your user name and password.", message.getText().toString());
        signIn(login, "alice", "bob-pass");
        waitFor(() -> message.getText().toString().startsWith("Could not sign in"));
        // After a failed sign-in, the screen stays open, no account is stored and the row has no
        // vote.
        assertFalse(login.isFinishing() || WikiaAccountManager.get(login).isLoggedIn());
        assertEquals("false 0", vote("104"));
        signIn(login, "alice", "alice-pass");
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Handing the login's result back to the feed completes the held upvote on post 104.
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        // Index 3 is thread 104; the server then lists user 1 as its only upvoter.
        waitFor(() -> upvoters(3).equals("[\"1\"]"));
        assertEquals("true 1", vote("104"));

        click("101", R.id.upvote_button);
        // The row changes at once, 2 to 3, before the server has recorded the vote.
        assertEquals("true 3", vote("101"));
        // The server adds user 1 after the existing upvoters.
        waitFor(() -> upvoters(0).equals("[\"3\",\"4\",\"1\"]"));
        click("101", R.id.upvote_button);
        assertEquals("false 2", vote("101"));
        waitFor(() -> upvoters(0).equals("[\"3\",\"4\"]"));
        // Checked again after the server round trip, so the count doesn't jump back.
        assertEquals("false 2", vote("101"));
    }

    private void signIn(Activity login, String username, String password) {
        ((TextView) login.findViewById(R.id.login_username)).setText(username);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_sign_in).performClick();
    }

    /** Whether the row shows the checked colour, and its count. */
    private String vote(String threadId) {
        // Gives "true 3" when the icon shows the checked colour and the count is 3.
        int color = ((MaskImageView) row(threadId).findViewById(R.id.upvote_icon)).getMaskColor();
        return (color == activity.getColor(R.color.discussion_item_action_checked)) + " "
                + ((TextView) row(threadId).findViewById(R.id.upvote_count)).getText();
    }

    /** The server's upvoters of its thread at that index (101 is 0). */
    private String upvoters(int thread) {
        return server.getData().getAsJsonArray("threads").get(thread).getAsJsonObject().get("upvoters").toString();
    }

    /** Clicks the view of the thread's row; gives the screen it opened and its thread or url. */
    private String open(String threadId, int id) throws Exception {
        click(threadId, id);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // With an action: "action/site/thread" for threads or "action data" otherwise; without
        // one, for example ".ui.WebViewActivity" becomes "WebViewActivity", followed by the url
        // extra.
        return intent.getAction() != null ? intent.getAction() + (intent.hasExtra("threadId") ? "/"
                + intent.getStringExtra("siteId") + "/" + intent.getStringExtra("threadId") : " " + intent.getDataString())
                : intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("url");
    }

    private void click(String threadId, int id) throws Exception {
        row(threadId).findViewById(id).performClick();
        // Idles so the click's background work and started activity are in place before the caller
        // checks them.
        idle();
    }

    /** The feed row of the thread, scrolled into view. */
    private View row(String threadId) {
        RecyclerView list = activity.findViewById(R.id.post_list);
        Adapter adapter = (Adapter) list.getAdapter();
        // Scans adapter positions until a Post with that thread id turns up, skipping items that
        // aren't posts.
        for (int i = 0; ; i++) {
            if (adapter.getItem(i) instanceof Post && threadId.equals(((Post) adapter.getItem(i)).getThreadId())) {
                list.scrollToPosition(i);
                // Idling after the scroll lets the list lay out, so the row's view holder exists
                // before it is looked up.
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
    }
}
