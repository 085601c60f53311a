/*
 * Declares the Dagger subcomponent that injects a ThreadTabFragment. Its builder takes a
 * ThreadTabFragmentModule built around the fragment instance; onCreate creates one with this and
 * passes it to the builder before injecting.
 */
package com.cydanix.discussions.ui.tab;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentComponent;
import com.cydanix.commons.di.fragment.FragmentModule;

import dagger.Subcomponent;

@Subcomponent(modules = ThreadTabFragmentComponent.ThreadTabFragmentModule.class)
public interface ThreadTabFragmentComponent extends FragmentComponent<ThreadTabFragment> {

	@Subcomponent.Builder
	interface Builder extends FragmentComponentBuilder<ThreadTabFragmentModule, ThreadTabFragmentComponent> {
	}

	@dagger.Module
	class ThreadTabFragmentModule extends FragmentModule<ThreadTabFragment> {

		public ThreadTabFragmentModule(ThreadTabFragment fragment) {
			super(fragment);
		}
	}
}
