/*
 * Keeps the signed-in user's id and name in a private preferences file and hands out Retrofit
 * services for the app's servers. One instance per application context is kept in a static field.
 * The application sets the Retrofit at start, LoginActivity writes the user on success, and
 * OkHttpModule's interceptor reads the id on every request. A user counts as signed in exactly
 * when an id is stored.
 */
package com.cydanix.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import dagger.Lazy;
import retrofit2.Retrofit;

/** The signed-in user, kept in the app's preferences. */
public class WikiaAccountManager {

    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NAME = "userName";

    /**
     * Replaced whenever get is called with a different application context.
     */
    private static WikiaAccountManager instance;

    private final Context context;
    private final SharedPreferences preferences;
    private Lazy<Retrofit> retrofit;

    /**
     * Private, so instances come only from get, which always passes the application context.
     */
    private WikiaAccountManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static synchronized WikiaAccountManager get(Context context) {
        // Comparing against the application context rather than the given one lets activities and
        // services share one instance instead of each building its own.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WikiaAccountManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The app hands over its servers' Retrofit, built on first use. */
    public void setRetrofit(Lazy<Retrofit> retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * setRetrofit must have run first. The Lazy builds the Retrofit on the first call and returns
     * that same instance afterwards.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.get().create(service);
    }

    /**
     * The stored name is not consulted; an id alone means signed in.
     */
    public boolean isLoggedIn() {
        return getUserId() != null;
    }

    @Nullable
    public String getUserId() {
        return preferences.getString(KEY_USER_ID, null);
    }

    /**
     * apply writes to disk in the background but updates the in-memory preferences at once, so
     * getUserId and the request header see the new id immediately.
     */
    public void logIn(String id, String name) {
        preferences.edit().putString(KEY_USER_ID, id).putString(KEY_USER_NAME, name).apply();
    }

    /**
     * Removes both keys; afterwards isLoggedIn is false and requests carry no user header.
     */
    public void logOut() {
        preferences.edit().remove(KEY_USER_ID).remove(KEY_USER_NAME).apply();
    }
}
