/*
 * Map from a fragment class to its component. Callers check has, then get the stored component or
 * add a new one, and remove it when it should not be reused.
 */
package com.cydanix.commons.di;

import com.cydanix.commons.di.fragment.FragmentComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps fragment components by fragment class, so that a re-created fragment can reuse the
 * component (and its scoped objects) of the previous instance.
 */
public class ComponentStateManager {

    /**
     * Holds one entry per class, so add replaces any earlier component.
     */
    private final Map<Class<?>, FragmentComponent<?>> components = new HashMap<>();

    public boolean has(Class<?> key) {
        return components.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> FragmentComponent<T> get(Class<T> key) {
        // Unchecked cast; returns null for an absent key.
        return (FragmentComponent<T>) components.get(key);
    }

    public void add(Class<?> key, FragmentComponent<?> component) {
        components.put(key, component);
    }

    public void remove(Class<?> key) {
        components.remove(key);
    }
}
