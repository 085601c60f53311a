package com.cydanix.singlewikia.di;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.singlewikia.social.HomeSocialFeedComponent;
import com.cydanix.singlewikia.social.HomeSocialFeedFragment;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The app's own fragments' subcomponent builders, keyed by fragment class.
 */
@Module(subcomponents = HomeSocialFeedComponent.class)
public abstract class AppFragmentBindingModule {

    @Binds
    @IntoMap
    @ClassKey(HomeSocialFeedFragment.class)
    abstract FragmentComponentBuilder bindHomeSocialFeedComponentBuilder(HomeSocialFeedComponent.Builder builder);
}
