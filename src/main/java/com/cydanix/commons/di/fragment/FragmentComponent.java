package com.cydanix.commons.di.fragment;

import dagger.MembersInjector;

/**
 * Subcomponent that injects a fragment.
 */
public interface FragmentComponent<T> extends MembersInjector<T> {
}
