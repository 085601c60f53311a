/*
 * Base of the main screen's bottom bar tabs. Subclasses give the tag, icon, title, fragment
 * factory and selection event. The base caches the navigation item and reuses a fragment already
 * held by the fragment manager under the tag before making a new one. forUrlModule is how URL
 * module tabs are made, since their constructor is package-private.
 */
package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.cydanix.commons.ui.BaseActivity;
import com.cydanix.singlewikia.module.UrlModule;

/**
 * One tab of the main screen's bottom bar: its item, its title and the fragment it shows.
 */
public abstract class BottomBarTab {

    /**
     * Also the key for the fragment lookup, so two tabs with the same tag share one fragment.
     */
    private final String tag;
    @DrawableRes
    private final int iconRes;
    private AHBottomNavigationItem navigationItem;

    protected BottomBarTab(String tag, @DrawableRes int iconRes) {
        this.tag = tag;
        this.iconRes = iconRes;
    }

    public static UrlBottomBarTab forUrlModule(Context context, AHBottomNavigation bottomNavigation, UrlModule urlModule) {
        return new UrlBottomBarTab(urlModule);
    }

    /**
     * The tag the tab's fragment is kept under in the activity's fragment manager.
     */
    public String getTag() {
        return tag;
    }

    /**
     * One item per tab, made on first use, so that a drawable set on it later stays.
     */
    public AHBottomNavigationItem getNavigationItem(Context context) {
        if (navigationItem == null) {
            navigationItem = new AHBottomNavigationItem(getTitle(context), iconRes);
        }
        return navigationItem;
    }

    /**
     * The fragment kept under this tab's tag, or a new one when there is none yet. Null for a tab
     * without content.
     */
    public Fragment getFragment(BaseActivity activity) {
        // Looking up by tag first reuses a fragment the fragment manager still holds instead of
        // adding a second one.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null ? fragment : createFragment(activity);
    }

    protected abstract Fragment createFragment(BaseActivity activity);

    public abstract String getTitle(Context context);

    /**
     * Called when the user selects the tab, to send its event.
     */
    public abstract void onTabSelected();
}
