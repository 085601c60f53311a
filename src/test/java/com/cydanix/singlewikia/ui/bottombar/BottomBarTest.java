/*
 * Builds BottomBarManager directly, outside any activity, from WikiPreferences-backed providers
 * after settings are changed with changeSettings. It checks tab order, tab positions, FAB entry
 * points, search flags, the title state and which home tab HomeBottomBarProvider picks. Settings
 * must be changed before manager() and init, because each test builds its manager from the current
 * preferences. The provider test builds its provider first and shows that every provide() call
 * reads the settings anew.
 */
package com.cydanix.singlewikia.ui.bottombar;

import static com.cydanix.singlewikia.AppTestSupport.changeSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cydanix.commons.fab.FabEntryPoint;
import com.cydanix.singlewikia.AppTestSupport;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.ui.homefeed.HomeModuleDataProvider;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // The server is requested only for what the call sets up; the test never uses it
        // afterwards.
        AppTestSupport.server();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void modulesGoToTheirPositionsOrLastWhenDiscussionsAreOff() throws Exception {
        // Discussions are turned off and two modules are given positions 4 and 5, so the tab list
        // shrinks and the modules have to shift.
        changeSettings("discussionsEnabled", new JsonPrimitive(false));
        changeSettings("modules", new JsonParser().parse("[{type: 'playstore', title: 'Games', iconUrl: 'x', "
                + "packageName: 'p', position: 4}, {type: 'url', title: 'News', url: 'u', position: 5}]"));
        BottomBarManager manager = manager();
        manager.init(context, new AHBottomNavigation(context));

        // Without discussions the base tabs are Home, Wiki and Videos; Games, with position 4,
        // lands at index 3 and News, with position 5, at index 4, the last slot.
        assertEquals(List.of("Home", "Wiki", "Videos", "Games", "News"), tabTitles(manager));
        // -1 is the answer when no discussions tab exists.
        assertEquals(-1, manager.discussionTabPosition());
        assertEquals(1, manager.articlesTabPosition());
        assertEquals(2, manager.videosTabPosition());
        assertEquals(FabEntryPoint.ARTICLES, manager.getFabEntryPoint(1));
        // Tabs that come from modules have no FAB entry point and no search, unlike the home tab
        // at index 0.
        assertEquals(FabEntryPoint.UNKNOWN, manager.getFabEntryPoint(3));
        assertTrue(manager.isSearchEnabledForTab(0));
        assertFalse(manager.isSearchEnabledForTab(3));
    }

    @Test
    public void fewerThanFiveTabsShowEveryTitle() {
        // An empty module list leaves only the four base tabs.
        changeSettings("modules", new JsonParser().parse("[]"));
        BottomBarManager manager = manager();
        manager.init(context, new AHBottomNavigation(context));

        assertEquals(List.of("Home", "Discussions", "Wiki", "Videos"), tabTitles(manager));
        assertEquals(FabEntryPoint.DISCUSSIONS, manager.getFabEntryPoint(1));
        // Four tabs give ALWAYS_SHOW, while five give SHOW_WHEN_ACTIVE in the tabs test.
        assertEquals(AHBottomNavigation.TitleState.ALWAYS_SHOW, manager.getTitleState(context));
    }

    @Test
    public void homeTabIsSocialThenCakeThenPlain() {
        // The provider is built before any setting changes, so each provide() below sees the
        // settings as they are at that call.
        HomeBottomBarProvider provider = new HomeBottomBarProvider(new HomeModuleDataProvider(new WikiPreferences(context)));
        changeSettings("cakeFeedId", new JsonPrimitive("77"));
        // The default settings carry a social feed id, and it wins even though cakeFeedId is now
        // set.
        assertTrue(provider.provide() instanceof SocialHomeBottomBarTab);
        changeSettings("socialFeedId", JsonNull.INSTANCE);
        // Once the social id is cleared, the cake id decides the home tab.
        assertTrue(provider.provide() instanceof CakeHomeBottomBarTab);
        changeSettings("cakeFeedId", new JsonPrimitive(""));
        assertTrue(provider.provide() instanceof HomeBottomBarTab);
    }

    /**
     * A fresh manager on fresh preferences reads whatever changeSettings last wrote.
     */
    private BottomBarManager manager() {
        WikiPreferences preferences = new WikiPreferences(context);
        return new BottomBarManager(new HomeBottomBarProvider(new HomeModuleDataProvider(preferences)),
                new ConfigHelper(preferences));
    }

    private List<String> tabTitles(BottomBarManager manager) {
        List<String> titles = new ArrayList<>();
        for (BottomBarTab tab : manager.getTabs()) {
            titles.add(tab.getTitle(context));
        }
        return titles;
    }
}
