/*
 * Supplies FandomFeedRequestsProvider objects by calling
 * AppModule.provideFandomFeedRequestsProvider with the current WikiData and FandomRequestProvider,
 * and rejects a null result. The class keeps no instance of its own. Every get() call resolves
 * both dependencies again and calls the module again.
 */
package com.cydanix.singlewikia.di.app;

import com.cydanix.api.provider.FandomFeedRequestsProvider;
import com.cydanix.api.provider.FandomRequestProvider;
import com.cydanix.commons.model.WikiData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFandomFeedRequestsProviderFactory implements Factory<FandomFeedRequestsProvider> {
  private final AppModule module;

  private final Provider<WikiData> wikiDataProvider;

  private final Provider<FandomRequestProvider> requestProvider;

  public AppModule_ProvideFandomFeedRequestsProviderFactory(AppModule module, Provider<WikiData> wikiDataProvider, Provider<FandomRequestProvider> requestProvider) {
    this.module = module;
    this.wikiDataProvider = wikiDataProvider;
    this.requestProvider = requestProvider;
  }

  @Override
  public FandomFeedRequestsProvider get() {
    // A null from the module makes checkNotNull throw a NullPointerException carrying this
    // message, instead of passing null on.
    return Preconditions.checkNotNull(
        module.provideFandomFeedRequestsProvider(wikiDataProvider.get(), requestProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as calling the constructor with these three arguments.
   */
  public static AppModule_ProvideFandomFeedRequestsProviderFactory create(AppModule module, Provider<WikiData> wikiDataProvider, Provider<FandomRequestProvider> requestProvider) {
    return new AppModule_ProvideFandomFeedRequestsProviderFactory(module, wikiDataProvider, requestProvider);
  }

  /** Proxies {@link AppModule#provideFandomFeedRequestsProvider(WikiData, FandomRequestProvider)}. */
  public static FandomFeedRequestsProvider proxyProvideFandomFeedRequestsProvider(AppModule instance, WikiData wikiData, FandomRequestProvider requestProvider) {
    // Calls the module method with arguments the caller already holds, skipping the providers but
    // keeping the same null check.
    return Preconditions.checkNotNull(
        instance.provideFandomFeedRequestsProvider(wikiData, requestProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
