package com.cydanix.singlewikia.ui.main;

import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.commons.di.activity.ActivityComponent;

import dagger.Subcomponent;

/**
 * Dagger component for {@link MainActivity}.
 */
@Subcomponent(modules = MainActivityComponent.MainActivityModule.class)
public interface MainActivityComponent extends ActivityComponent<MainActivity> {

    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder<MainActivityModule, MainActivityComponent> {
    }

    /**
     * The main screen takes everything from the app graph.
     */
    @dagger.Module
    class MainActivityModule {
    }
}
