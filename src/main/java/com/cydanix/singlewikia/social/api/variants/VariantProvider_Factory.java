/*
 * Builds VariantProvider instances for dependency injection. Each get() pulls current values from
 * both providers and constructs a new VariantProvider, caching nothing. create is a static
 * shortcut for the constructor.
 */
package com.cydanix.singlewikia.social.api.variants;

import com.cydanix.api.service.HomeSocialFeedService;
import com.cydanix.singlewikia.ab.SocialFeedAbTest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VariantProvider_Factory implements Factory<VariantProvider> {

    private final Provider<SocialFeedAbTest> socialFeedAbTestProvider;
    private final Provider<HomeSocialFeedService> serviceProvider;

    public VariantProvider_Factory(Provider<SocialFeedAbTest> socialFeedAbTestProvider,
                                   Provider<HomeSocialFeedService> serviceProvider) {
        this.socialFeedAbTestProvider = socialFeedAbTestProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public VariantProvider get() {
        // Arguments go in the order the VariantProvider constructor declares them, with the
        // feed-type source first and then the service.
        return new VariantProvider(
                this.socialFeedAbTestProvider.get(), this.serviceProvider.get());
    }

    public static VariantProvider_Factory create(
            Provider<SocialFeedAbTest> socialFeedAbTestProvider,
            Provider<HomeSocialFeedService> serviceProvider) {
        return new VariantProvider_Factory(socialFeedAbTestProvider, serviceProvider);
    }
}
