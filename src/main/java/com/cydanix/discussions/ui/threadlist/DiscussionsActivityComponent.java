package com.cydanix.discussions.ui.threadlist;

import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.commons.di.activity.ActivityComponent;
import com.cydanix.discussions.ui.DiscussionsActivity;

import dagger.Subcomponent;

/**
 * Graph of {@link DiscussionsActivity}. Its fields come from the app graph; ThreadListTypeStorage
 * and FabActionTracker are built through their @Inject constructors.
 */
@Subcomponent(modules = DiscussionsActivityComponent.DiscussionsActivityModule.class)
public interface DiscussionsActivityComponent extends ActivityComponent<DiscussionsActivity> {

	@Subcomponent.Builder
	interface Builder extends ActivityComponentBuilder<DiscussionsActivityModule, DiscussionsActivityComponent> {
	}

	@dagger.Module
	class DiscussionsActivityModule {

		private final DiscussionsActivity activity;

		public DiscussionsActivityModule(DiscussionsActivity activity) {
			this.activity = activity;
		}
	}
}
