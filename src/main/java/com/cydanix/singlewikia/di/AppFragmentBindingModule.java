/*
 * Puts the builders for the app's home feed and home social feed fragments into the fragment
 * builder map, keyed by fragment class; SingleWikiaApplication.getFragmentComponentBuilder reads
 * that map. Dagger merges these entries with those of DiscussionFragmentBindingModule into one
 * map, and a key bound twice fails the build, so each fragment class may appear in only one
 * module.
 */
package com.cydanix.singlewikia.di;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.singlewikia.social.HomeSocialFeedComponent;
import com.cydanix.singlewikia.social.HomeSocialFeedFragment;
import com.cydanix.singlewikia.ui.homefeed.HomeFeedComponent;
import com.cydanix.singlewikia.ui.homefeed.HomeFeedFragment;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The app's own fragments' subcomponent builders, keyed by fragment class.
 */
@Module(subcomponents = {HomeSocialFeedComponent.class, HomeFeedComponent.class})
public abstract class AppFragmentBindingModule {

    @Binds
    @IntoMap
    @ClassKey(HomeSocialFeedFragment.class)
    abstract FragmentComponentBuilder bindHomeSocialFeedComponentBuilder(HomeSocialFeedComponent.Builder builder);

    @Binds
    @IntoMap
    @ClassKey(HomeFeedFragment.class)
    abstract FragmentComponentBuilder bindHomeFeedComponentBuilder(HomeFeedComponent.Builder builder);
}
