/*
 * Declares the Dagger subcomponent for DiscussionsActivity. Its builder takes a
 * DiscussionsActivityModule, whose constructor accepts the activity but keeps no reference to it,
 * and which adds no bindings.
 */
package com.cydanix.discussions.ui.threadlist;

import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.commons.di.activity.ActivityComponent;
import com.cydanix.discussions.ui.DiscussionsActivity;

import dagger.Subcomponent;

@Subcomponent(modules = DiscussionsActivityComponent.DiscussionsActivityModule.class)
public interface DiscussionsActivityComponent extends ActivityComponent<DiscussionsActivity> {

	@Subcomponent.Builder
	interface Builder extends ActivityComponentBuilder<DiscussionsActivityModule, DiscussionsActivityComponent> {
	}

	@dagger.Module
	class DiscussionsActivityModule {

		public DiscussionsActivityModule(DiscussionsActivity activity) {
		}
	}
}
