/*
 * Runs the discussions screens under Robolectric against StubServer, with user 1 signed in before
 * each test. Every test builds an intent for DiscussionsActivity, opens it with open(), and waits
 * until a given text is visible. It then clicks views found by their text and checks the screen,
 * the next started activity or the server's data. The first test swaps RxJava's computation
 * scheduler for a TestScheduler, so the invite dialog's delay is driven by hand; tearDown resets
 * that hook so it cannot leak into the other tests.
 */
package com.cydanix.discussions;

import static com.cydanix.singlewikia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.request.discussion.ThreadListRequest.SortType;
import com.cydanix.discussions.adapter.ThreadPagerAdapter.ThreadListType;
import com.cydanix.discussions.helper.ThreadsStateManager;
import com.cydanix.discussions.helper.categories.SharedPreferencesCategoryStorage;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.discussions.java.data.EditablePostContent;
import com.cydanix.discussions.java.presenter.ReplyPresenter.ActionType;
import com.cydanix.discussions.ui.DiscussionsActivity;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.login.LoginActivity;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.tracker.EventTracker;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class DiscussionsTest {

    /**
     * Titles of threads 101 and 106 in the seed data, used both as texts to wait for and to
     * compare row order.
     */
    private static final String T101 = "Which district is the best?";
    private static final String T106 = "My first fan art";
    private static final String REPLY = "Downtown at night.";
    private static final String GUIDELINES = "Please follow the community guidelines when you post.";

    private final Context context = RuntimeEnvironment.getApplication();
    private final WikiaAccountManager accounts = WikiaAccountManager.get(context);

    /**
     * server() resets the seed data on every call, so each test starts from the same threads and
     * votes; tests log out on their own to reach the sign-in path.
     */
    @Before
    public void setUp() throws Exception {
        server();
        accounts.logIn("1", "alice");
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /**
     * Opens the trending list of a site; site 999 has no threads, which gives the empty-list
     * screen.
     */
    private Intent threads(String siteId) {
        return new Intent(context, DiscussionsActivity.class).setAction("com.cydanix.discussions.ui.VIEW_THREADS")
                .putExtra("discussionDomain", "d").putExtra("siteId", siteId).putExtra("sortType", SortType.TRENDING)
                .putExtra("threadListType", ThreadListType.TRENDING);
    }

    /**
     * Builds the single-thread intent through the app's own IntentUtils for site 831, so the tests
     * see the extras the app itself uses.
     */
    private Intent thread(String threadId) {
        return IntentUtils.getIndividualThreadIntent(context, "d", "831", threadId, null);
    }

    /**
     * Returns only once the text is on screen; waitFor throws AssertionError after ten seconds, so
     * a missing text fails the test rather than hanging.
     */
    private static Activity open(Intent intent, String text) throws Exception {
        Activity activity = Robolectric.buildActivity(DiscussionsActivity.class, intent).setup().get();
        waitFor(() -> texts(activity).contains(text));
        return activity;
    }

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * Matches both text and content description (the FAB is found by "CREATE_THREAD"), and takes
     * the first match in view-tree order; with no match, get(0) throws IndexOutOfBoundsException.
     */
    private static View find(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return views.get(0);
    }

    /**
     * Consumes the next start-for-result, so two calls in a row each check a separate launch of
     * the composer.
     */
    private static Intent composer(Activity activity, ActionType type) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(type, intent.getSerializableExtra("actionType"));
        return intent;
    }

    @Test
    public void intentsInviteModalAndNewThread() throws Exception {
        // The invite dialog's delay runs on the computation scheduler, so it only advances through
        // advanceTimeBy and never with the wall clock.
        TestScheduler time = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> time);
        Intent modal = threads("831").putExtra(InviteFriendsBridge.EXTRA_MODAL_ACTION, true);
        open(modal, T106);
        // At 4900 ms no dialog is shown; the next 100 ms bring the total to 5000 ms, and the
        // dialog then appears.
        time.advanceTimeBy(4900, TimeUnit.MILLISECONDS);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        time.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // recreated after a new intent, with the intent it kept
        Intent kept = Robolectric.buildActivity(DiscussionsActivity.class, threads("831")).setup().newIntent(modal).get().getIntent();
        // A non-null Bundle makes this a restored activity; after another 5 s the count of shown
        // dialogs is still the single one from above.
        Robolectric.buildActivity(DiscussionsActivity.class, kept).setup(new Bundle());
        time.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());

        open(thread("101").setAction("com.cydanix.discussions.ui.VIEW_DEEPLINK_INDIVIDUAL_THREAD"), REPLY);
        // Only the deep-link action is accepted for this thread intent; with the plain VIEW
        // action, opening must throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> open(thread("101").setAction(Intent.ACTION_VIEW), ""));

        // a new thread from the empty list and from the FAB, after signing in
        Activity activity = open(threads("999"), "No discussions yet.");
        View fab = find(activity, "CREATE_THREAD");
        // Logging out after the FAB is found makes the click go through sign-in first.
        accounts.logOut();
        fab.performClick();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        accounts.logIn("1", "alice");
        // With the account back and RESULT_OK delivered, the held action resumes and starts the
        // CREATE_THREAD composer without a second click.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, login);
        composer(activity, ActionType.CREATE_THREAD);
        accounts.logOut();
        // The empty list's own button follows the same sign-in-then-compose path as the FAB.
        find(activity, "Start a discussion").performClick();
        login = shadowOf(activity).getNextStartedActivityForResult().intent;
        accounts.logIn("1", "alice");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, login);
        composer(activity, ActionType.CREATE_THREAD);
    }

    @Test
    public void threadListRowsSortingGuidelinesAndCategories() throws Exception {
        SharedPreferencesCategoryStorage storage = new SharedPreferencesCategoryStorage(context);
        List<Category> stored = List.of(new Category("10", "Stored"));
        // Saved 23 hours ago, the stored categories are still fresh, so "Stored" is shown instead
        // of the server's list.
        storage.saveCategories("831", stored, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(23));
        // Page 2 loads by itself right after page 1; the rows still follow every change.
        server().getData().addProperty("pageSize", 2);
        Activity activity = open(threads("831"), T101);
        idle();
        List<String> texts = texts(activity);
        assertTrue(texts.containsAll(List.of("Sort: trending", GUIDELINES, "bob", "Stored", "Upvote (2)", "Replies (2)")));
        // Under trending, thread 106 is listed above thread 101; switching to latest reverses
        // this.
        assertTrue(texts.indexOf(T106) < texts.indexOf(T101));
        // Upvoting changes both the label and the count, from "Upvote (2)" to "Upvoted (3)".
        find(activity, "Upvote (2)").performClick();
        idle();
        assertTrue(texts(activity).contains("Upvoted (3)"));

        find(activity, "Sort: trending").performClick();
        waitFor(() -> texts(activity).contains("Sort: latest"));
        assertTrue(texts(activity).indexOf(T101) < texts(activity).indexOf(T106));
        find(activity, "Close").performClick();
        // Runs the looper's delayed work for one second before checking that the guidelines are
        // gone.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(texts(activity).contains(GUIDELINES));

        // stored categories older than a day are replaced from the server
        storage.saveCategories("831", stored, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25));
        Activity again = open(threads("831"), "General");
        // The closed guidelines stay closed in a new activity of the same site.
        assertFalse(texts(again).contains(GUIDELINES));

        // the opened thread shows at once, even with the server down
        ((View) find(again, T101).getParent()).performClick();
        server().setFailing(true);
        // The thread screen starts from the list's started intent while the server fails, and
        // still shows the opening post's text.
        open(shadowOf(again).getNextStartedActivity(), "I keep coming back to the old docks. Yours?");

        // Index 0 is thread 101; once it is gone from the server data, opening it shows the
        // not-found message, and the list in the other activity drops it too.
        server().getData().getAsJsonArray("threads").remove(0);
        open(thread("101"), "This discussion does not exist.");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(texts(again).contains(T101));
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void threadViewRepliesAndFlags() throws Exception {
        JsonArray upvoters = server().getData().getAsJsonArray("threads").get(0).getAsJsonObject()
                .getAsJsonArray("posts").get(0).getAsJsonObject().getAsJsonArray("upvoters");
        // postId selects the post to show and highlight, upvote votes on it, edit opens the thread
        // editor, and fromPush adds a push tracking event.
        Activity activity = open(thread("101").putExtra("postId", "1002").putExtra("upvote", true)
                .putExtra("edit", true).putExtra("fromPush", true), "Upvoted (2)");
        assertTrue(EventTracker.get().getEvents().contains("discussions/thread/push"));
        assertTrue(texts(activity).containsAll(List.of(T101, "bob", "Upvote (2)", "Replies (2)", "carol", "alice", REPLY)));
        View scroll = activity.findViewById(R.id.post_list_scroll);
        View exact = (View) find(activity, "The docks, no contest.").getParent();
        assertNotNull(exact.getBackground());
        // The selected post has a background and is scrolled to the top of the list.
        assertEquals(exact.getTop(), scroll.getScrollY());
        // The editor receives the thread's current content, so its title is thread 101's title.
        assertEquals(T101, ((EditablePostContent) composer(activity, ActionType.EDIT_THREAD).getSerializableExtra("original")).getTitle());
        find(activity, "Edit").performClick(); // the first is on alice's reply
        assertEquals("1003", composer(activity, ActionType.EDIT_REPLY).getStringExtra("postId"));

        waitFor(() -> upvoters.size() == 2); // the opening's vote lands first
        idle();
        // Clicking an upvoted post takes the vote back, from 2 to "Upvote (1)".
        find(activity, "Upvoted (2)").performClick();
        waitFor(() -> texts(activity).contains("Upvote (1)"));
        find(activity, "Replies (2)").performClick();
        // A RESULT_OK from the reply composer, even with null data, reloads the thread; the check
        // after it shows that no further composer is started.
        shadowOf(activity).receiveResult(composer(activity, ActionType.ADD_REPLY), Activity.RESULT_OK, null);
        idle();
        assertFalse(texts(activity).contains("Upvoted (2)"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        scroll = open(thread("101").putExtra("just_added_reply", true), REPLY).findViewById(R.id.post_list_scroll);
        idle();
        // just_added_reply scrolls to the end: the list can still scroll up, but not down.
        assertTrue(scroll.canScrollVertically(-1));
        assertFalse(scroll.canScrollVertically(1));
        // The count set in ThreadsStateManager under 1051 is what thread 106 shows, and the reply
        // extra opens the ADD_REPLY composer at once.
        ThreadsStateManager.get().setCommentsCount("1051", 5);
        composer(open(thread("106").putExtra("reply", true), "Replies (5)"), ActionType.ADD_REPLY);
    }
}
