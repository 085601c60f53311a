/*
 * Home tab for wikis without a social feed; its fragment is HomeFeedFragment with a null argument.
 */
package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.cydanix.commons.ui.BaseActivity;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.ui.homefeed.HomeFeedFragment;

/**
 * Home tab without a social or cake feed: the wiki's own home feed.
 */
public final class HomeBottomBarTab extends BottomBarTab {

    /**
     * SocialHomeBottomBarTab uses the same tag, so getFragment returns whichever home fragment is
     * already kept under it.
     */
    private static final String HOME_FRAGMENT_TAG = "homeFragment";

    public HomeBottomBarTab() {
        super(HOME_FRAGMENT_TAG, R.drawable.ic_nav_home);
    }

    @Override
    protected Fragment createFragment(BaseActivity activity) {
        return HomeFeedFragment.newInstance(null);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.navigation_tab_home);
    }

    @Override
    public void onTabSelected() {
        // Same tracker call as the social home tab.
        TrackerUtil.homeTab();
    }
}
