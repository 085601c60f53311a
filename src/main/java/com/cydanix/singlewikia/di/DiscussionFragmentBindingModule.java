/*
 * Adds the builders for the discussions module's thread tab and post list fragments to the same
 * fragment builder map that AppFragmentBindingModule fills. Each @Binds exposes the generated
 * builder as a FragmentComponentBuilder. @ClassKey gives the fragment class that
 * SingleWikiaApplication.getFragmentComponentBuilder is called with.
 */
package com.cydanix.singlewikia.di;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.discussions.ui.postlist.PostListFragment;
import com.cydanix.discussions.ui.postlist.PostListFragmentComponent;
import com.cydanix.discussions.ui.tab.ThreadTabFragment;
import com.cydanix.discussions.ui.tab.ThreadTabFragmentComponent;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The discussion fragments' subcomponent builders, keyed by fragment class.
 */
@Module(subcomponents = {ThreadTabFragmentComponent.class, PostListFragmentComponent.class})
public abstract class DiscussionFragmentBindingModule {

    @Binds
    @IntoMap
    @ClassKey(ThreadTabFragment.class)
    abstract FragmentComponentBuilder bindThreadTabFragmentComponentBuilder(ThreadTabFragmentComponent.Builder builder);

    @Binds
    @IntoMap
    @ClassKey(PostListFragment.class)
    abstract FragmentComponentBuilder bindPostListFragmentComponentBuilder(PostListFragmentComponent.Builder builder);
}
