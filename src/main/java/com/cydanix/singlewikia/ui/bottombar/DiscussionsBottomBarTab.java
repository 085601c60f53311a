/*
 * Discussions tab: builds the thread list fragment for the current wiki, sorted by latest, and
 * tracks its selection.
 */
package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.commons.ui.BaseActivity;
import com.cydanix.discussions.ui.tab.ThreadTabFragment;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.tracker.EventTracker;

/**
 * Tab with the site's discussion threads.
 */
public final class DiscussionsBottomBarTab extends BottomBarTab {

    public DiscussionsBottomBarTab() {
        // Its fixed tag lets getFragment find the thread list again under the same key.
        super("ThreadTabFragment", R.drawable.ic_nav_discussions);
    }

    @Override
    protected Fragment createFragment(BaseActivity activity) {
        WikiPreferences wikiPreferences = new WikiPreferences(activity);
        // The site id is the wiki data's id turned into a string, and ModulesHelper gives the
        // discussion domain for it; both are read afresh each time a fragment is created.
        String siteId = String.valueOf(wikiPreferences.getWikiData().getId());
        String domain = new ModulesHelper(wikiPreferences).getDiscussionDomain(siteId);
        return ThreadTabFragment.newInstance(domain, siteId, ThreadListRequest.SortType.LATEST, null);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.navigation_tab_discussions);
    }

    @Override
    public void onTabSelected() {
        EventTracker.get().onEvent("navigation", "tab", "discussions");
    }
}
