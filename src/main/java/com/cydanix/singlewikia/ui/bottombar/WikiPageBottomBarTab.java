/*
 * Base for tabs that show a single wiki page. Subclasses give a tag, an icon and a page title. The
 * page address is the wiki URL plus that title, and the tag is also the selection event's label.
 */
package com.cydanix.singlewikia.ui.bottombar;

import android.support.v4.app.Fragment;

import com.cydanix.commons.ui.BaseActivity;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.ui.web.WebViewFragment;
import com.cydanix.tracker.EventTracker;

/**
 * Tab that shows one page of the wiki in the web view.
 */
abstract class WikiPageBottomBarTab extends BottomBarTab {

    private final String pageTitle;

    WikiPageBottomBarTab(String tag, int iconRes, String pageTitle) {
        super(tag, iconRes);
        this.pageTitle = pageTitle;
    }

    @Override
    protected Fragment createFragment(BaseActivity activity) {
        return WebViewFragment.newInstance(new WikiPreferences(activity).getWikiUrl() + pageTitle);
    }

    @Override
    public void onTabSelected() {
        EventTracker.get().onEvent("navigation", "tab", getTag());
    }
}
