package com.cydanix.singlewikia.ui.homefeed;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentComponent;
import com.cydanix.commons.di.fragment.FragmentModule;

import dagger.Subcomponent;

@Subcomponent(modules = HomeFeedComponent.HomeFeedModule.class)
public interface HomeFeedComponent extends FragmentComponent<HomeFeedFragment> {

    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder<HomeFeedModule, HomeFeedComponent> {
    }

    @dagger.Module
    class HomeFeedModule extends FragmentModule<HomeFeedFragment> {

        public HomeFeedModule(HomeFeedFragment fragment) {
            super(fragment);
        }
    }
}
