/*
 * Videos tab: the wiki's Special:Videos page, with "videos" serving as both the fragment key and
 * the tracking label.
 */
package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;

import com.cydanix.singlewikia.R;

/**
 * Tab with the wiki's videos page.
 */
public final class VideosBottomBarTab extends WikiPageBottomBarTab {

    public VideosBottomBarTab() {
        super("videos", R.drawable.ic_nav_videos, "Special:Videos");
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.navigation_tab_videos);
    }
}
