/*
 * Lets callers show or hide the bottom bar and read its on-screen bounds.
 */
package com.cydanix.commons.listeners;

import android.graphics.Rect;

public interface BottomBarLayoutCallback {

    void showBottomBarLayout();

    void hideBottomBarLayout();

    Rect getBottomBarGlobalVisibleRect();
}
