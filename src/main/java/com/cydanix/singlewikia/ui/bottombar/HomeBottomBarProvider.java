/*
 * Picks the home tab that BottomBarManager puts first, based on which feeds HomeModuleDataProvider
 * reports.
 */
package com.cydanix.singlewikia.ui.bottombar;

import com.cydanix.singlewikia.ui.homefeed.HomeModuleDataProvider;

import javax.inject.Inject;

/**
 * Chooses the home bottom bar tab depending on which home feed is available
 */
public class HomeBottomBarProvider {

    private final HomeModuleDataProvider dataProvider;

    @Inject
    public HomeBottomBarProvider(HomeModuleDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * The social feed is checked first, so it wins when both feeds exist. With neither, the plain
     * home tab is returned, and each call builds a new tab.
     */
    public BottomBarTab provide() {
        if (dataProvider.hasSocialFeed()) {
            return new SocialHomeBottomBarTab(dataProvider.getSocialFeedId());
        } else if (dataProvider.hasCakeFeed()) {
            return new CakeHomeBottomBarTab(dataProvider.getCakeFeedId());
        } else {
            return new HomeBottomBarTab();
        }
    }
}
