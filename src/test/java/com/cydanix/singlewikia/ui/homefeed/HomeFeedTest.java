/*
 * Checks the home feed list shown when the social feed is off: setUp clears socialFeedId, so the
 * home tab uses the cake feed when cakeFeedId is set and the plain feed otherwise. feed() waits
 * until the ListView has children and returns its visible texts. The error test depends on a feed
 * fetched at one launch still being shown at a later launch while the server fails.
 */
package com.cydanix.singlewikia.ui.homefeed;

import static com.cydanix.singlewikia.AppTestSupport.changeSettings;
import static com.cydanix.singlewikia.AppTestSupport.launch;
import static com.cydanix.singlewikia.AppTestSupport.visibleTexts;
import static com.cydanix.singlewikia.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cydanix.singlewikia.AppTestSupport;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.ui.web.WebViewActivity;
import com.cydanix.stubs.StubServer;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /** Without the untitled item and the network's repeat of "Welcome". */
    private static final List<String> PLAIN = List.of("Welcome", "District map", "Top games");

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Cleared before every test, so no launch here ever gets the social home tab.
        changeSettings("socialFeedId", JsonNull.INSTANCE);
    }

    @Test
    public void cakeFeed() throws Exception {
        changeSettings("cakeFeedId", new JsonPrimitive("77"));
        assertEquals(List.of("Boss fights", "Top games", "Welcome"), feed(launch().get()));
    }

    @Test
    public void plainFeedOpensTheTappedPage() throws Exception {
        Activity activity = launch().get();
        assertEquals(PLAIN, feed(activity));
        ((ListView) activity.findViewById(android.R.id.list)).performItemClick(null, 1, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.getPort() + "/wiki/Map", page.getStringExtra("url"));
    }

    @Test
    public void errorMessageThenTheLastFeedOnReopening() throws Exception {
        server.setFailing(true);
        Activity failed = launch().get();
        // With the server failing on the first launch, the error message appears in the fragment
        // container instead of a list.
        waitFor(() -> visibleTexts(failed.findViewById(R.id.fragment_container)).contains("Something went wrong."));

        server.setFailing(false);
        // This launch exists only to fetch a feed successfully.
        feed(launch().get());
        server.setFailing(true);
        // The third launch fails again yet still shows the plain feed, the one the second launch
        // fetched.
        assertEquals(PLAIN, visibleTexts(launch().get().findViewById(android.R.id.list)));
    }

    private static List<String> feed(Activity activity) throws Exception {
        ListView list = activity.findViewById(android.R.id.list);
        // Children appear only after the feed has arrived, so this is the wait for the load.
        waitFor(() -> list.getChildCount() > 0);
        return visibleTexts(list);
    }
}
