/*
 * Tab for a URL module: a web view fragment on the module's url, titled, tagged and tracked by the
 * module title, and placed at the module's bottom bar position.
 */
package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.cydanix.commons.ui.BaseActivity;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.module.UrlModule;
import com.cydanix.singlewikia.ui.web.WebViewFragment;
import com.cydanix.tracker.EventTracker;

/**
 * Tab of a URL module: its page in the web view.
 */
public final class UrlBottomBarTab extends BottomBarTab {

    private final UrlModule urlModule;

    /**
     * Package-private, so code outside this package gets these tabs from
     * BottomBarTab.forUrlModule.
     */
    UrlBottomBarTab(UrlModule urlModule) {
        // The module title is the tag, as for Play Store modules.
        super(urlModule.getModuleTitle(), R.drawable.ic_nav_url);
        this.urlModule = urlModule;
    }

    @Override
    protected Fragment createFragment(BaseActivity activity) {
        return WebViewFragment.newInstance(urlModule.getUrl());
    }

    @Override
    public String getTitle(Context context) {
        return urlModule.getModuleTitle();
    }

    @Override
    public void onTabSelected() {
        // The tracking label is the module title, so renaming a module changes its event label.
        EventTracker.get().onEvent("navigation", "tab", urlModule.getModuleTitle());
    }

    /**
     * The index where BottomBarManager inserts this tab.
     */
    public int getPosition() {
        return urlModule.getBottomBarPosition();
    }
}
