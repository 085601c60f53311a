/*
 * Drives the home tab's social feed under Robolectric and checks which items the post list's
 * adapter holds after the first page, after paging, under a remote-config variant and after failed
 * loads. Each test first calls open(), which stores the activity's post_list. Every helper reads
 * its adapter and rows from that stored list, so a second launch must reset it. Checks poll
 * through waitFor with the Callables built by postsShown and itemIs, and AppTestSupport.idle is
 * run after each scroll so rows exist before they are read. threadIds counts only Post items, so
 * error rows and footers never appear among the ids.
 */
package com.cydanix.singlewikia.social;

import static com.cydanix.singlewikia.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydanix.commons.recycler.adapter.Adapter;
import com.cydanix.singlewikia.AppTestSupport;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.social.model.Post;
import com.cydanix.singlewikia.social.model.state.ConnectionError;
import com.cydanix.singlewikia.social.model.state.LoadError;
import com.cydanix.singlewikia.social.model.state.LoadMoreError;
import com.cydanix.stubs.StubServer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SocialFeedTest {

    /**
     * Shared by all steps of a test; flipping setFailing between steps is what produces the error
     * rows the retry test walks through.
     */
    private StubServer server;
    /**
     * Set by open(), or directly when a test launches through its own controller; it must point at
     * the current activity's list or every helper reads a closed one.
     */
    private RecyclerView postList;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void homeTabShowsFirstPageThenNextPageAtTheEnd() throws Exception {
        Activity activity = open();
        // The first page is four posts; postsShown also requires the adapter to hold nothing else,
        // so a leftover error or footer row would keep this waiting.
        waitFor(postsShown(4));
        assertEquals(List.of("101", "102", "103", "104"), threadIds());
        List<String> texts = AppTestSupport.visibleTexts(postList);
        assertTrue(texts.containsAll(List.of("Discussions", "Which district is the best?", "bob", "Fandom",
                "Patch notes explained", "Everything that changed this week.")));

        // Scrolling to the last row is what asks for the next page; idle lets the request start
        // before polling.
        scrollToEnd();
        waitFor(postsShown(8));
        assertEquals(List.of("101", "102", "103", "104", "105", "106", "107", "108"), threadIds());
        // A second scroll after eight posts must add nothing: the adapter still holds exactly the
        // eight posts, so no further page and no extra row appear.
        scrollToEnd();
        AppTestSupport.idle();
        assertEquals(8, adapter().getItemCount());

        // A tweet's row hides its title.
        View tweet = row(4);
        assertEquals(View.GONE, tweet.findViewById(R.id.title).getVisibility());
        // The tweet row still shows its source label and text even though its title view is gone.
        assertTrue(AppTestSupport.visibleTexts(tweet).containsAll(List.of("Twitter", "Big news coming on Friday.")));
    }

    @Test
    public void remoteConfigVariantPicksTheFirstPage() throws Exception {
        // Changes the config object the server answers with before anything launches, so the first
        // start fetches this variant.
        server.getData().getAsJsonObject("config").add("social_feed_type", new JsonPrimitive("trending_curation_cms"));
        ActivityController<Activity> first = AppTestSupport.launch();
        // The first start's feed lands before it closes, so no request of it overlaps the next start.
        postList = first.get().findViewById(R.id.post_list);
        waitFor(postsShown(4));
        Context context = RuntimeEnvironment.getApplication();
        // The social_feed_group user property reaching the variant's name is the sign that the
        // fetched config was applied, so the activity is not closed before the fetch lands.
        waitFor(() -> "trending_curation_cms".equals(
                FirebaseAnalytics.getInstance(context).getUserProperties().get("social_feed_group")));
        // Values fetched now are read when the feed is built again, as on the next start.
        first.get().finish();
        // Walks the first activity through its remaining lifecycle so only the next launch's feed
        // is on screen.
        first.pause().stop().destroy();
        open();
        waitFor(postsShown(4));
        // The order 102, 105, 103, 104 differs from the default first page of 101 to 104, which
        // shows the second start used the variant.
        assertEquals(List.of("102", "105", "103", "104"), threadIds());
    }

    @Test
    public void errorRowsRetry() throws Exception {
        // Failing from the start, the very first page fails, so an error row sits at position 0
        // instead of posts.
        server.setFailing(true);
        open();
        waitFor(itemIs(0, LoadError.class));
        server.setFailing(false);
        // The retry button sits inside the error row, so the click goes to that child view rather
        // than to the row.
        row(0).findViewById(R.id.retry_btn).performClick();
        waitFor(postsShown(4));

        // A failed refresh shows only its error row; its retry pages on from page 1.
        server.setFailing(true);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field so a
        // refresh can run without a swipe gesture; the list's parent is cast to that layout's
        // listener holder below.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(postList.getParent())).onRefresh();
        waitFor(itemIs(0, LoadError.class));
        AppTestSupport.idle();
        // After a failed refresh the four earlier posts are gone: the adapter holds the error row
        // alone.
        assertEquals(1, adapter().getItemCount());
        server.setFailing(false);
        row(0).findViewById(R.id.retry_btn).performClick();
        waitFor(postsShown(4));

        // A failed next page shows its footer, whose tap retries that page.
        server.setFailing(true);
        scrollToEnd();
        // Four posts are loaded, so the failed next page puts its footer at position 4, right
        // after them.
        waitFor(itemIs(4, LoadMoreError.class));
        server.setFailing(false);
        // Unlike the error row, the whole footer row takes the click that retries.
        row(4).performClick();
        waitFor(postsShown(8));

        // With no network a failed first page shows the no-connection row, whose tap reloads.
        server.setFailing(true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app is expected to report the failure as a connection error
        // rather than a load error.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Used here as the call that reloads the feed; with the server still failing and no
        // network, the reload fails into the no-connection row.
        fragment().onFabActionCompleted();
        waitFor(itemIs(0, ConnectionError.class));
        server.setFailing(false);
        // The network stays absent; the reload after this tap succeeds only because the server
        // answers again.
        row(0).findViewById(R.id.no_network).performClick();
        waitFor(postsShown(4));
    }

    private Activity open() throws Exception {
        Activity activity = AppTestSupport.launch().get();
        postList = activity.findViewById(R.id.post_list);
        return activity;
    }

    /**
     * The home feed fragment is found by its "homeFragment" tag in the activity that owns the
     * stored post list.
     */
    private HomeSocialFeedFragment fragment() {
        return (HomeSocialFeedFragment) ((FragmentActivity) postList.getContext())
                .getSupportFragmentManager().findFragmentByTag("homeFragment");
    }

    /** The row at the position, scrolled into view. */
    private View row(int position) throws InterruptedException {
        // The row is scrolled in and laid out first, because findViewHolderForAdapterPosition
        // gives null for a position with no bound view, which would make the itemView read throw.
        postList.scrollToPosition(position);
        AppTestSupport.idle();
        return postList.findViewHolderForAdapterPosition(position).itemView;
    }

    private Adapter adapter() {
        return (Adapter) postList.getAdapter();
    }

    private void scrollToEnd() throws InterruptedException {
        postList.scrollToPosition(adapter().getItemCount() - 1);
        AppTestSupport.idle();
    }

    private List<String> threadIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter().getItemCount(); i++) {
            if (adapter().getItem(i) instanceof Post) {
                ids.add(((Post) adapter().getItem(i)).getThreadId());
            }
        }
        return ids;
    }

    private Callable<Boolean> postsShown(final int count) {
        // Both counts must match: four posts plus a footer gives four ids but five items, so the
        // check stays false until the extra row is gone.
        return () -> threadIds().size() == count && adapter().getItemCount() == count;
    }

    private Callable<Boolean> itemIs(final int position, final Class<?> type) {
        // The size check comes first so that waiting on position 4 while only four items exist
        // returns false instead of reading past the end.
        return () -> adapter().getItemCount() > position && type.isInstance(adapter().getItem(position));
    }
}
