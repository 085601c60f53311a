package com.cydanix.commons.di.activity;

import dagger.MembersInjector;

/**
 * Subcomponent that injects an activity.
 */
public interface ActivityComponent<T> extends MembersInjector<T> {
}
