/*
 * Dagger factory that supplies SocialFeedProvider by forwarding to
 * HomeSocialFeedModule.provideSocialFeedProvider. get() resolves the variant provider, converter
 * and home module data provider from their Providers on each call and passes them to the module.
 * create builds the factory, and proxyProvideSocialFeedProvider calls the module directly with
 * ready instances. Both paths reject a null result, so a module that returns null fails at
 * injection rather than later.
 */
package com.cydanix.singlewikia.social;

import com.cydanix.singlewikia.social.api.FeedConverter;
import com.cydanix.singlewikia.social.api.SocialFeedProvider;
import com.cydanix.singlewikia.social.api.variants.VariantProvider;
import com.cydanix.singlewikia.ui.homefeed.HomeModuleDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeSocialFeedComponent_HomeSocialFeedModule_ProvideSocialFeedProviderFactory implements Factory<SocialFeedProvider> {
  private final HomeSocialFeedComponent.HomeSocialFeedModule module;

  private final Provider<VariantProvider> variantProvider;

  private final Provider<FeedConverter> converterProvider;

  private final Provider<HomeModuleDataProvider> homeModuleDataProvider;

  public HomeSocialFeedComponent_HomeSocialFeedModule_ProvideSocialFeedProviderFactory(
      HomeSocialFeedComponent.HomeSocialFeedModule module,
      Provider<VariantProvider> variantProvider,
      Provider<FeedConverter> converterProvider,
      Provider<HomeModuleDataProvider> homeModuleDataProvider) {  
    this.module = module;
    this.variantProvider = variantProvider;
    this.converterProvider = converterProvider;
    this.homeModuleDataProvider = homeModuleDataProvider;
  }

  @Override
  public SocialFeedProvider get() {  
    // Nothing is cached in this class; each get() fetches the three dependencies and calls the
    // module again.
    SocialFeedProvider provided = module.provideSocialFeedProvider(variantProvider.get(), converterProvider.get(), homeModuleDataProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static HomeSocialFeedComponent_HomeSocialFeedModule_ProvideSocialFeedProviderFactory create(
      HomeSocialFeedComponent.HomeSocialFeedModule module,
      Provider<VariantProvider> variantProvider,
      Provider<FeedConverter> converterProvider,
      Provider<HomeModuleDataProvider> homeModuleDataProvider) {  
    return new HomeSocialFeedComponent_HomeSocialFeedModule_ProvideSocialFeedProviderFactory(module, variantProvider, converterProvider, homeModuleDataProvider);
  }

  public static SocialFeedProvider proxyProvideSocialFeedProvider(HomeSocialFeedComponent.HomeSocialFeedModule instance, VariantProvider variantProvider, FeedConverter converter, HomeModuleDataProvider homeModuleDataProvider) {  
    // Applies the same null rule as get() through Preconditions.checkNotNull, which throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSocialFeedProvider(variantProvider, converter, homeModuleDataProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
