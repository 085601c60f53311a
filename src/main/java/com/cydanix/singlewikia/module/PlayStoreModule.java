/*
 * Bottom bar module carrying the icon url and package name of another app, set once by
 * ConfigHelper from a settings entry of type playstore and read through getters; the title and
 * position live in ConfigModule.
 */
package com.cydanix.singlewikia.module;

/**
 * A bottom bar module that advertises another app in the store.
 */
public class PlayStoreModule extends ConfigModule {

    private final String urlIcon;
    private final String packageName;

    public PlayStoreModule(String moduleTitle, String urlIcon, String packageName, int bottomBarPosition) {
        super(moduleTitle, bottomBarPosition);
        this.urlIcon = urlIcon;
        this.packageName = packageName;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public String getPackageName() {
        return packageName;
    }
}
