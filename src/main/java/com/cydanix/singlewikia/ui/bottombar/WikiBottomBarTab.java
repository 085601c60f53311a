/*
 * Wiki tab: the wiki's Main_Page, with "wiki" serving as both the fragment key and the tracking
 * label.
 */
package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;

import com.cydanix.singlewikia.R;

/**
 * Tab with the wiki's main page.
 */
public final class WikiBottomBarTab extends WikiPageBottomBarTab {

    public WikiBottomBarTab() {
        super("wiki", R.drawable.ic_nav_wiki, "Main_Page");
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.navigation_tab_wiki);
    }
}
