/*
 * Supplies a FirebaseRemoteConfig instance for injection by calling the module's no-argument
 * provider method. The call goes either through get() on the held module or through the static
 * proxy with a given module. Both paths throw a NullPointerException if the module returns null.
 */
package com.cydanix.singlewikia.ab;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AbTestsModule_ProvideFirebaseRemoteConfigFactory
        implements Factory<FirebaseRemoteConfig> {
    private final AbTestsModule module;

    public AbTestsModule_ProvideFirebaseRemoteConfigFactory(AbTestsModule module) {
        this.module = module;
    }

    /**
     * Nothing is cached here, so each get() calls the module again.
     */
    @Override
    public FirebaseRemoteConfig get() {
        return Preconditions.checkNotNull(
                module.provideFirebaseRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AbTestsModule_ProvideFirebaseRemoteConfigFactory create(AbTestsModule module) {
        return new AbTestsModule_ProvideFirebaseRemoteConfigFactory(module);
    }

    public static FirebaseRemoteConfig proxyProvideFirebaseRemoteConfig(AbTestsModule instance) {
        return Preconditions.checkNotNull(
                instance.provideFirebaseRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
