/*
 * Home tab variant that builds HomeSocialFeedFragment from the feed id and the wiki's discussion
 * domain, under the same tag and tracker event as HomeBottomBarTab.
 */
package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.cydanix.commons.ui.BaseActivity;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.social.HomeSocialFeedFragment;

/**
 * Home tab that shows the social feed of the given id.
 */
public final class SocialHomeBottomBarTab extends BottomBarTab {

    /**
     * Shared with HomeBottomBarTab, so a fragment kept under it is reused even if the other home
     * tab made it.
     */
    private static final String HOME_FRAGMENT_TAG = "homeFragment";

    private final String socialFeedId;

    public SocialHomeBottomBarTab(String socialFeedId) {
        super(HOME_FRAGMENT_TAG, R.drawable.ic_nav_home);
        this.socialFeedId = socialFeedId;
    }

    @Override
    protected Fragment createFragment(BaseActivity activity) {
        WikiPreferences wikiPreferences = new WikiPreferences(activity);
        // Site id and discussion domain are derived from the preferences the same way
        // DiscussionsBottomBarTab does it.
        String siteId = String.valueOf(wikiPreferences.getWikiData().getId());
        String domain = new ModulesHelper(wikiPreferences).getDiscussionDomain(siteId);
        return HomeSocialFeedFragment.newInstance(socialFeedId, domain);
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
