package com.cydanix.discussions;

import static com.cydanix.discussions.java.presenter.ReplyPresenter.ActionType.*;
import static com.cydanix.singlewikia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cydanix.api.model.discussion.*;
import com.cydanix.api.model.image.Image;
import com.cydanix.api.model.opengraph.OpenGraph;
import com.cydanix.discussions.java.cache.Cache;
import com.cydanix.discussions.java.data.EditablePostContent;
import com.cydanix.discussions.java.validator.*;
import com.cydanix.discussions.ui.DiscussionsActivity;
import com.cydanix.discussions.ui.reply.ReplyActivity;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.stubs.StubServer;
import com.cydanix.tracker.EventTracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComposerTest {

    private static final PostPermissions OWN = new PostPermissions(true);
    private StubServer server;

    @Test
    public void fabSignsInThenEachActionReachesTheServer() throws Exception {
        server = server();
        Activity main = launch().get();
        ((ViewGroup) main.findViewById(R.id.fab_container)).getChildAt(0).performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        WikiaAccountManager.get(main).logIn("1", "alice");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("11", newThread(main, "Best mission?", 8).get("categoryId").getAsString());
        List<String> events = FirebaseAnalytics.getInstance(main).getLoggedEvents();
        assertEquals("social_feed_post_created", events.get(events.size() - 1));
        waitFor(() -> visibleTexts(main.findViewById(R.id.fragment_container)).contains("Best mission?"));

        // The Discussions tab's button too; its list, by latest, shows the new thread.
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(1);
        idle();
        ((ViewGroup) main.findViewById(R.id.fab_container)).getChildAt(0).performClick();
        assertTrue(EventTracker.get().getEvents().contains("fab/create_thread/discussions"));
        newThread(main, "Best gang?", 9);
        waitFor(() -> visibleTexts(main.findViewById(R.id.thread_list)).contains("Best gang?"));

        Activity activity = open(ReplyActivity.getReplyIntent(main, "d", "831", "101"), R.id.composer_text, "Me too");
        assertEquals(3, post(activity, 0).getAsJsonArray("posts").size());
        Field cache = ReplyActivity.class.getDeclaredField("postCache");
        cache.setAccessible(true);
        assertEquals("Me too", ((Cache<Post>) cache.get(activity)).read("101").get(0).getRawContent());

        // A refusal keeps the text for another try.
        activity = open(ReplyActivity.getEditIntent(main, EDIT_REPLY, "d", "831", "101", "1003",
                new EditablePostContent(null, null, "Downtown", null, null, OWN)), R.id.composer_text, "At dawn");
        server.setFailing(true);
        activity.findViewById(R.id.composer_post).performClick();
        waitFor(() -> ShadowToast.showedToast("Could not post"));
        server.setFailing(false);
        assertTrue(post(activity, 0).toString().contains("\"id\":\"1003\",\"rawContent\":\"At dawn\""));
    }

    @Test
    public void editOfOwnThreadFromItsViewKeepsCategoryAndImage() throws Exception {
        server = server();
        WikiaAccountManager.get(RuntimeEnvironment.getApplication()).logIn("1", "alice");
        Activity view = Robolectric.buildActivity(DiscussionsActivity.class, IntentUtils.getIndividualThreadIntent(
                RuntimeEnvironment.getApplication(), "d", "831", "106", null)).setup().get();
        waitFor(() -> view.findViewById(R.id.post_edit) != null && view.findViewById(R.id.post_edit).isShown());
        view.findViewById(R.id.post_edit).performClick();
        waitFor(() -> shadowOf(view).peekNextStartedActivityForResult() != null);
        Activity activity = open(shadowOf(view).getNextStartedActivityForResult().intent, R.id.composer_text, "The crew.");
        idle();
        assertFalse(activity.findViewById(R.id.composer_post).isEnabled());
        ((TextView) activity.findViewById(R.id.composer_title)).setText("My art");
        JsonObject thread = post(activity, 5);
        assertEquals("My art12800", thread.get("title").getAsString() + thread.get("categoryId").getAsString()
                + thread.getAsJsonObject("image").get("width"));
    }

    @Test
    public void validatorRules() {
        Category category = new Category("10", "General");
        OpenGraph link = new OpenGraph("t", "d", "s", "u", null, 0, 0);
        Validator reply = ValidatorFactory.create(ADD_REPLY, null);
        assertFalse(reply.isValid(null, null, null, null, null, OWN));
        assertFalse(reply.isValid(null, null, " \n", null, null, OWN));
        assertTrue(reply.isValid(null, null, "", link, null, OWN));
        assertTrue(reply.isValid(null, null, "", null, new Image("u", 8, 6), OWN));
        assertFalse(ValidatorFactory.create(CREATE_THREAD, null).isValid(category, "", "a", null, null, OWN));
        Validator edit = ValidatorFactory.create(EDIT_THREAD, new EditablePostContent(category, "T", "a", link, null, OWN));
        assertFalse(edit.isValid(category, "T ", " a", link, null, new PostPermissions(false)));
        assertTrue(edit.isValid(category, "T", "", link, null, OWN));
        assertFalse(edit.isValid(category, "", "b", link, null, OWN));
    }

    /** The composer with the text "The heist." and then the given text typed in the field. */
    private static Activity open(Intent intent, int field, String text) {
        Activity activity = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.composer_text)).setText("The heist.");
        ((TextView) activity.findViewById(field)).setText(text);
        return activity;
    }

    /** Posts the composer that the main screen started, in a chosen category, and hands back its result. */
    private JsonObject newThread(Activity main, String title, int thread) throws Exception {
        Intent composer = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity activity = open(composer, R.id.composer_title, title);
        ViewGroup categories = activity.findViewById(R.id.composer_categories);
        waitFor(() -> categories.getChildCount() == 3);
        assertFalse(activity.findViewById(R.id.composer_post).isEnabled());
        categories.getChildAt(1).performClick();
        JsonObject posted = post(activity, thread);
        shadowOf(main).receiveResult(composer, Activity.RESULT_OK, null);
        return posted;
    }

    /** Clicks the enabled post button, waits for RESULT_OK and returns the server's thread. */
    private JsonObject post(Activity activity, int thread) throws Exception {
        assertTrue(activity.findViewById(R.id.composer_post).isEnabled());
        activity.findViewById(R.id.composer_post).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return server.getData().getAsJsonArray("threads").get(thread).getAsJsonObject();
    }
}
