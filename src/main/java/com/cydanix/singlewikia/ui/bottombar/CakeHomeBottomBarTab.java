/*
 * Home tab used when a cake feed is available. It shows a HomeFeedFragment for its content id
 * under a fixed fragment tag, takes its title from resources and records a tracking event when
 * selected.
 */
package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.cydanix.commons.ui.BaseActivity;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.ui.homefeed.HomeFeedFragment;

public final class CakeHomeBottomBarTab extends BottomBarTab {

    private static final String HOME_FRAGMENT_TAG = "homeFragment";

    /**
     * Feed id handed to every fragment this tab creates.
     */
    private final String contentId;

    public CakeHomeBottomBarTab(String contentId) {
        super(HOME_FRAGMENT_TAG, R.drawable.ic_nav_home);
        this.contentId = contentId;
    }

    @Override
    protected Fragment createFragment(BaseActivity activity) {
        return HomeFeedFragment.newInstance(contentId);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.navigation_tab_home);
    }

    @Override
    public void onTabSelected() {
        TrackerUtil.homeTab();
    }
}
