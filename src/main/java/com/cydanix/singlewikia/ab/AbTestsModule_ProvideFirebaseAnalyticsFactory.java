/*
 * Supplies a FirebaseAnalytics instance for injection by delegating to the module's provider
 * method. get() reads a Context from its provider on each call and passes it to the module. The
 * static proxy lets a caller hand over the module and Context directly. Both paths throw a
 * NullPointerException with a fixed message if the module returns null.
 */
package com.cydanix.singlewikia.ab;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbTestsModule_ProvideFirebaseAnalyticsFactory
        implements Factory<FirebaseAnalytics> {
    private final AbTestsModule module;

    /**
     * The Context is not resolved at construction but on every get() call.
     */
    private final Provider<Context> contextProvider;

    public AbTestsModule_ProvideFirebaseAnalyticsFactory(
            AbTestsModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FirebaseAnalytics get() {
        return Preconditions.checkNotNull(
                module.provideFirebaseAnalytics(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AbTestsModule_ProvideFirebaseAnalyticsFactory create(
            AbTestsModule module, Provider<Context> contextProvider) {
        return new AbTestsModule_ProvideFirebaseAnalyticsFactory(module, contextProvider);
    }

    public static FirebaseAnalytics proxyProvideFirebaseAnalytics(
            AbTestsModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideFirebaseAnalytics(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
