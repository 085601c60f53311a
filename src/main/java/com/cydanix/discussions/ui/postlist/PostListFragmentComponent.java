package com.cydanix.discussions.ui.postlist;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentComponent;
import com.cydanix.commons.di.fragment.FragmentModule;

import dagger.Subcomponent;

/**
 * Graph of {@link PostListFragment}; its fields come from the app graph.
 */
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
