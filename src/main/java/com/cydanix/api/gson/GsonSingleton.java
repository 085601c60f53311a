/*
 * Holds one Gson instance, created when the class loads; get always returns that same instance.
 */
package com.cydanix.api.gson;

import com.google.gson.Gson;

/**
 * One plain Gson instance shared by the whole app.
 */
public final class GsonSingleton {

    private static final Gson GSON = new Gson();

    private GsonSingleton() {
    }

    public static Gson get() {
        return GSON;
    }
}
