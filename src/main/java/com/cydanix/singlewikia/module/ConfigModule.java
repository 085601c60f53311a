/*
 * Immutable base for bottom bar modules: a title and an integer position that ConfigHelper sorts
 * by. Subclasses add the fields their tab needs, such as PlayStoreModule's icon url and package
 * name.
 */
package com.cydanix.singlewikia.module;

/**
 * A module of the settings that adds a tab to the bottom bar at its position.
 */
public abstract class ConfigModule {

    private final String moduleTitle;
    private final int bottomBarPosition;

    protected ConfigModule(String moduleTitle, int bottomBarPosition) {
        this.moduleTitle = moduleTitle;
        this.bottomBarPosition = bottomBarPosition;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public int getBottomBarPosition() {
        return bottomBarPosition;
    }
}
