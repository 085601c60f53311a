/*
 * Registers each activity's subcomponent builder in a map keyed by the activity class, which
 * SingleWikiaApplication.getActivityComponentBuilder reads. Listing the subcomponents in @Module
 * lets Dagger generate their builders in the parent graph. Each @Binds method then exposes a
 * concrete builder as the common ActivityComponentBuilder type. Adding an activity needs both its
 * subcomponent in that list and a matching method here.
 */
package com.cydanix.singlewikia.di;

import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.discussions.ui.DiscussionsActivity;
import com.cydanix.discussions.ui.reply.ReplyActivity;
import com.cydanix.discussions.ui.threadlist.DiscussionsActivityComponent;
import com.cydanix.singlewikia.ui.main.MainActivity;
import com.cydanix.singlewikia.ui.main.MainActivityComponent;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The activities' subcomponent builders, keyed by activity class.
 */
@Module(subcomponents = {MainActivityComponent.class, DiscussionsActivityComponent.class,
        ReplyActivity.ReplyActivityComponent.class})
public abstract class ActivityBindingModule {

    // @ClassKey must name the activity, not the component, because the lookup is called with the
    // activity's class.
    @Binds
    @IntoMap
    @ClassKey(MainActivity.class)
    abstract ActivityComponentBuilder bindMainActivityComponentBuilder(MainActivityComponent.Builder builder);

    @Binds
    @IntoMap
    @ClassKey(DiscussionsActivity.class)
    abstract ActivityComponentBuilder bindDiscussionsActivityComponentBuilder(DiscussionsActivityComponent.Builder builder);

    @Binds
    @IntoMap
    @ClassKey(ReplyActivity.class)
    abstract ActivityComponentBuilder bindReplyActivityComponentBuilder(ReplyActivity.ReplyActivityComponent.Builder builder);
}
