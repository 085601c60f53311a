/*
 * Screens that report floating button clicks; getName lower-cases with Locale.US, so the labels
 * never vary with the device language.
 */
package com.cydanix.commons.fab;

import java.util.Locale;

/**
 * Screen where a floating action button was clicked.
 */
public enum FabEntryPoint {
    HOME, DISCUSSIONS, ARTICLES, VIDEO, UNKNOWN;

    /**
     * @return the lower-case name, used as a tracking label
     */
    public String getName() {
        return name().toLowerCase(Locale.US);
    }
}
