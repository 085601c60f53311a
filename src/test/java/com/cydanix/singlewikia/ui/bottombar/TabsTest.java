/*
 * Launches the main activity and drives the AHBottomNavigation bar, checking for each tab the
 * fragment shown, the URL its WebView loaded, the search item's visibility, the FAB container, the
 * intents started and the events EventTracker recorded. open() sets activity and bar, which every
 * helper reads. select runs idle after setCurrentItem so the fragment switch has finished before
 * anything is checked. The first two tests use the server's default settings; the third replaces
 * discussions and modules with changeSettings before launching, since the bar is built at launch.
 */
package com.cydanix.singlewikia.ui.bottombar;

import static com.cydanix.singlewikia.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toolbar;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cydanix.discussions.ui.tab.ThreadTabFragment;
import com.cydanix.singlewikia.AppTestSupport;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.social.HomeSocialFeedFragment;
import com.cydanix.singlewikia.ui.web.WebViewActivity;
import com.cydanix.stubs.StubServer;
import com.cydanix.tracker.EventTracker;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private StubServer server;
    private FragmentActivity activity;
    /**
     * The bar as built inside the activity, read after open() and changed by select.
     */
    private AHBottomNavigation bar;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void eachTabShowsItsContentWithSearchAndFabWhereTheyBelong() throws Exception {
        open();
        // Five tabs at most: the URL module at position 5 does not fit.
        List<String> titles = new ArrayList<>();
        // Titles are read from the bar's own items, so this checks what the activity built rather
        // than what the manager holds.
        for (int i = 0; i < bar.getItemsCount(); i++) {
            titles.add(bar.getItem(i).getTitle(activity));
        }
        assertEquals(List.of("Home", "Discussions", "Wiki", "Videos", "Games"), titles);
        // Five tabs switch the bar to SHOW_WHEN_ACTIVE, where four tabs give ALWAYS_SHOW.
        assertEquals(AHBottomNavigation.TitleState.SHOW_WHEN_ACTIVE, bar.getTitleState());
        // Wiki URLs are built on the server's port, so the expected page and search URLs follow
        // that address.
        String wiki = "http://127.0.0.1:" + server.getPort() + "/wiki/";
        assertTrue(shown() instanceof HomeSocialFeedFragment);
        assertTrue(searchVisible());
        // The home tab carries exactly one FAB, and clicking it records the home create-thread
        // event.
        assertEquals(1, fabs().getChildCount());
        fabs().getChildAt(0).performClick();
        assertTrue(EventTracker.get().getEvents().contains("fab/create_thread/home"));

        select(1);
        assertTrue(shown() instanceof ThreadTabFragment);
        // The discussions tab hides the search item.
        assertFalse(searchVisible());

        select(2);
        assertEquals(wiki + "Main_Page", loadedUrl());
        assertTrue(searchVisible());
        // The wiki tab shows search but no FAB.
        assertEquals(0, fabs().getChildCount());
        // Search on the wiki tab starts WebViewActivity with the wiki's Special:Search URL in its
        // "url" extra.
        shadowOf(activity).clickMenuItem(R.id.search);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(wiki + "Special:Search", search.getStringExtra("url"));

        select(3);
        assertEquals(wiki + "Special:Videos", loadedUrl());
        assertFalse(searchVisible());

        // Back to the wiki tab: the same fragment, kept under its tag.
        Fragment wikiPage = activity.getSupportFragmentManager().findFragmentByTag("wiki");
        select(2);
        assertTrue(shown() == wikiPage);
    }

    @Test
    public void playStoreTabOpensTheStoreAndKeepsTheBarWhereItWas() throws Exception {
        open();
        // The icon from the module's url (the stand-in's 16 px image) replaces the local one.
        waitFor(() -> ((BitmapDrawable) bar.getItem(4).getDrawable(activity)).getBitmap().getWidth() == 16);
        bar.setCurrentItem(4);
        AppTestSupport.idle();
        // Selecting the store tab starts a market intent for the module's package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.games", store.getDataString());
        // The bar snaps back to index 0, and the home feed stays on screen.
        assertEquals(0, bar.getCurrentItem());
        assertTrue(shown() instanceof HomeSocialFeedFragment);
    }

    @Test
    public void urlModuleTabShowsItsPage() throws Exception {
        // Discussions off and a single url module at position 1 make News the tab at index 1.
        AppTestSupport.changeSettings("discussionsEnabled", new JsonPrimitive(false));
        AppTestSupport.changeSettings("modules", new JsonParser().parse(
                "[{type: 'url', title: 'News', url: 'http://127.0.0.1:1/wiki/News', position: 1}]"));
        open();
        select(1);
        // The WebView shadow records the URL it was asked to load, so the unreachable port does
        // not matter here.
        assertEquals("http://127.0.0.1:1/wiki/News", loadedUrl());
        // The navigation event is named after the module's title.
        assertTrue(EventTracker.get().getEvents().contains("navigation/tab/News"));
    }

    private void open() throws Exception {
        activity = (FragmentActivity) AppTestSupport.launch().get();
        bar = activity.findViewById(R.id.bottom_navigation);
    }

    private void select(int position) throws InterruptedException {
        bar.setCurrentItem(position);
        AppTestSupport.idle();
    }

    private Fragment shown() {
        // Gives the first visible fragment, or null if none is visible, in which case loadedUrl
        // would throw.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private String loadedUrl() {
        // Works only when the shown fragment's view contains a web_view.
        return shadowOf((WebView) shown().getView().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private boolean searchVisible() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).isVisible();
    }

    private ViewGroup fabs() {
        return activity.findViewById(R.id.fab_container);
    }
}
