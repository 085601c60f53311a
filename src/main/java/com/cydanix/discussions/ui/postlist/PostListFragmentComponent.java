/*
 * Declares the Dagger subcomponent that injects a PostListFragment. Its builder takes a
 * PostListFragmentModule built around the fragment instance, and the module hands that instance on
 * to its FragmentModule base.
 */
package com.cydanix.discussions.ui.postlist;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentComponent;
import com.cydanix.commons.di.fragment.FragmentModule;

import dagger.Subcomponent;

@Subcomponent(modules = PostListFragmentComponent.PostListFragmentModule.class)
public interface PostListFragmentComponent extends FragmentComponent<PostListFragment> {

	@Subcomponent.Builder
	interface Builder extends FragmentComponentBuilder<PostListFragmentModule, PostListFragmentComponent> {
	}

	@dagger.Module
	class PostListFragmentModule extends FragmentModule<PostListFragment> {

		public PostListFragmentModule(PostListFragment fragment) {
			super(fragment);
		}
	}
}
