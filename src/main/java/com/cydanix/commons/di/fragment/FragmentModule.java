/*
 * Holds the fragment given at construction so that subclass providers can supply it.
 */
package com.cydanix.commons.di.fragment;

/**
 * Base of the fragment subcomponent modules; keeps the fragment being injected.
 */
public class FragmentModule<T> {

    protected final T fragment;

    public FragmentModule(T fragment) {
        this.fragment = fragment;
    }
}
