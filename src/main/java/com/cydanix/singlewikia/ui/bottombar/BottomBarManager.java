/*
 * Builds and queries the ordered list of tabs in the bottom navigation bar. init must run first.
 * It rebuilds the list from a home tab chosen by HomeBottomBarProvider, the fixed discussions,
 * wiki and videos tabs, and URL or Play Store tabs from the configured modules. The other methods
 * read that list and map between tabs, indexes, title modes, search availability and floating
 * action button entry points. Indexes can shift each time init runs, so callers should look them
 * up again rather than keep them.
 */
package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cydanix.commons.fab.FabEntryPoint;
import com.cydanix.commons.utils.TabletUtils;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.module.ConfigModule;
import com.cydanix.singlewikia.module.PlayStoreModule;
import com.cydanix.singlewikia.module.UrlModule;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BottomBarManager {

    /**
     * Caps the tab count. init stops adding module tabs at this count, and getTitleState switches
     * to showing only the active title at it.
     */
    private static final int MAX_BOTTOM_BAR_ITEMS = 5;

    private final List<BottomBarTab> bottomBarTabs = new ArrayList<>();
    /**
     * These are created once and re-added on every init, so the position lookups below still find
     * the same instances after a rebuild.
     */
    private final BottomBarTab discussionsTab = new DiscussionsBottomBarTab();
    private final BottomBarTab wikiTab = new WikiBottomBarTab();
    private final BottomBarTab videosTab = new VideosBottomBarTab();

    private final HomeBottomBarProvider homeTabProvider;
    private final ConfigHelper configHelper;
    /**
     * Replaced by a fresh provider result on each init, and null until init first runs.
     */
    private BottomBarTab homeTab;

    @Inject
    public BottomBarManager(HomeBottomBarProvider homeTabProvider, ConfigHelper configHelper) {
        this.homeTabProvider = homeTabProvider;
        this.configHelper = configHelper;
    }

    /**
     * Rebuilds the list of tabs from the fixed tabs and the configured bottom bar modules.
     */
    public void init(Context context, AHBottomNavigation bottomNavigationView) {
        // Clearing first lets init run again without duplicating tabs.
        bottomBarTabs.clear();
        homeTab = homeTabProvider.provide();
        bottomBarTabs.add(homeTab);
        if (configHelper.isDiscussionsModuleEnabled()) {
            bottomBarTabs.add(discussionsTab);
        }
        bottomBarTabs.add(wikiTab);
        bottomBarTabs.add(videosTab);

        for (ConfigModule configModule : configHelper.getSortedBottomBarModules()) {
            // The check runs before each insertion, so the list never grows past five. With
            // discussions enabled there are four fixed tabs, which leaves room for one module tab.
            if (bottomBarTabs.size() >= MAX_BOTTOM_BAR_ITEMS) {
                break;
            }

            // Modules that are neither URL nor Play Store modules are skipped and take no slot.
            if (configModule instanceof UrlModule) {
                UrlBottomBarTab urlBottomBarTab = BottomBarTab.forUrlModule(
                        context, bottomNavigationView, (UrlModule) configModule
                );

                // Inserts at the module's own position and shifts later tabs right. A position
                // past the end puts the tab last.
                bottomBarTabs.add(Math.min(urlBottomBarTab.getPosition(), bottomBarTabs.size()), urlBottomBarTab);
            } else if (configModule instanceof PlayStoreModule) {
                PlayStoreBottomBarTab playStoreBottomBarTab = new PlayStoreBottomBarTab(
                        context, bottomNavigationView, (PlayStoreModule) configModule
                );

                // This uses the same clamped insertion as URL tabs. With [home, discussions, wiki,
                // videos] and position 1, the Play Store tab lands at index 1 and discussions
                // moves to 2.
                bottomBarTabs.add(Math.min(playStoreBottomBarTab.getPosition(), bottomBarTabs.size()), playStoreBottomBarTab);
            }
        }
    }

    public List<BottomBarTab> getTabs() {
        return bottomBarTabs;
    }

    public BottomBarTab getHomeTab() {
        return homeTab;
    }

    public BottomBarTab getTab(int position) {
        return bottomBarTabs.get(position);
    }

    /**
     * Returns -1 when the tab is absent, as the discussions tab is when its module is disabled.
     */
    public int positionOf(BottomBarTab tab) {
        return bottomBarTabs.indexOf(tab);
    }

    public int homeTabPosition() {
        return positionOf(homeTab);
    }

    public int discussionTabPosition() {
        return positionOf(discussionsTab);
    }

    public int articlesTabPosition() {
        return positionOf(wikiTab);
    }

    public int videosTabPosition() {
        return positionOf(videosTab);
    }

    /**
     * Search is offered only on the wiki and home tabs.
     */
    public boolean isSearchEnabledForTab(int position) {
        return articlesTabPosition() == position || homeTabPosition() == position;
    }

    public AHBottomNavigation.TitleState getTitleState(Context context) {
        // Five tabs on a phone show only the active title, while tablets or fewer tabs show every
        // title.
        return bottomBarTabs.size() >= MAX_BOTTOM_BAR_ITEMS && !TabletUtils.isInTabletMode(context) ?
                AHBottomNavigation.TitleState.SHOW_WHEN_ACTIVE :
                AHBottomNavigation.TitleState.ALWAYS_SHOW;
    }

    /**
     * Maps a position back to the fixed tab at it. A module tab at a valid position gets UNKNOWN.
     */
    public FabEntryPoint getFabEntryPoint(int position) {
        if (position == bottomBarTabs.indexOf(homeTab)) {
            return FabEntryPoint.HOME;
        } else if (position == bottomBarTabs.indexOf(discussionsTab)) {
            return FabEntryPoint.DISCUSSIONS;
        } else if (position == bottomBarTabs.indexOf(wikiTab)) {
            return FabEntryPoint.ARTICLES;
        } else if (position == bottomBarTabs.indexOf(videosTab)) {
            return FabEntryPoint.VIDEO;
        } else {
            return FabEntryPoint.UNKNOWN;
        }
    }
}
