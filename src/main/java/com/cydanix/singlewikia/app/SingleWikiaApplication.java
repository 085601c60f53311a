/*
 * Creates the Dagger app graph when the process starts and injects the application's own fields.
 * It then wires the Retrofit into WikiaAccountManager and initializes Firebase with options taken
 * from the settings. Activities and fragments later look up their subcomponent builders here by
 * class, from maps filled by the binding modules. Because onCreate runs before any activity, every
 * screen can rely on the graph and the account manager's Retrofit being ready.
 */
package com.cydanix.singlewikia.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.commons.di.ComponentStateManager;
import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.di.app.AppComponent;
import com.cydanix.singlewikia.di.app.AppModule;
import com.cydanix.singlewikia.di.app.DaggerAppComponent;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds the app graph and hands out the activities' and fragments' subcomponent builders.
 */
public class SingleWikiaApplication extends Application implements SubcomponentBuilders {

    @Inject
    Map<Class<?>, Provider<ActivityComponentBuilder>> activityComponentBuilders;

    @Inject
    Map<Class<?>, Provider<FragmentComponentBuilder>> fragmentComponentBuilders;

    @Inject
    ComponentStateManager componentStateManager;

    @Inject
    WikiPreferences wikiPreferences;

    /**
     * Lazy, so the Retrofit, and the base URL it reads from the settings, are built only when the
     * first service is created.
     */
    @Inject
    dagger.Lazy<retrofit2.Retrofit> retrofit;

    private AppComponent appComponent;

    /**
     * The cast throws if the application context is of another class.
     */
    public static SingleWikiaApplication get(Context context) {
        return (SingleWikiaApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        // Must come before the next line, which would otherwise pass a null Lazy.
        appComponent.inject(this);
        // Hands over the Lazy without calling get, so no Retrofit is built during start-up.
        WikiaAccountManager.get(this).setRetrofit(retrofit);
        // Remote config is read from the app's own server.
        FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                .setApplicationId(getPackageName())
                .setDatabaseUrl(wikiPreferences.getBaseUrl())
                .build());
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public ComponentStateManager getComponentStateManager() {
        return componentStateManager;
    }

    @Override
    public ActivityComponentBuilder getActivityComponentBuilder(Class<? extends Activity> activityClass) {
        // An activity class with no binding gives a null map entry, and this call then throws
        // NullPointerException; ActivityBindingModule binds MainActivity, DiscussionsActivity and
        // ReplyActivity.
        return activityComponentBuilders.get(activityClass).get();
    }

    @Override
    public FragmentComponentBuilder getFragmentComponentBuilder(Class<? extends Fragment> fragmentClass) {
        // The same lookup for fragments, using the map filled by the fragment binding modules; an
        // unbound class throws NullPointerException.
        return fragmentComponentBuilders.get(fragmentClass).get();
    }
}
