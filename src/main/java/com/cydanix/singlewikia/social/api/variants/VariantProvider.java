/*
 * Chooses the first-page request strategy for the social feed from the type string reported by
 * socialFeedAbTest. Each call to getFeedProvider reads that string again, parses it into a
 * FeedVariant and builds a new provider around the one injected service. The choice therefore
 * follows any change in the reported type between calls, and no provider is reused.
 */
package com.cydanix.singlewikia.social.api.variants;

import com.cydanix.api.service.HomeSocialFeedService;
import com.cydanix.singlewikia.ab.SocialFeedAbTest;
import com.cydanix.singlewikia.social.api.FeedRequestProvider;
import com.cydanix.singlewikia.social.api.StandardFeedRequestProvider;

import javax.inject.Inject;

/**
 * The root object to provide and initialize all used in AB test variants objects
 */
public class VariantProvider {

    private final SocialFeedAbTest socialFeedAbTest;
    private final HomeSocialFeedService service;

    @Inject
    public VariantProvider(SocialFeedAbTest socialFeedAbTest, HomeSocialFeedService service) {
        this.socialFeedAbTest = socialFeedAbTest;
        this.service = service;
    }

    public FeedRequestProvider getFeedProvider() {
        // parse never returns null, so the switch always receives a constant; an unknown or
        // missing type string arrives here as DEFAULT.
        FeedVariant feedVariant = FeedVariant.parse(socialFeedAbTest.getSocialFeedType());
        FeedRequestProvider feedRequestProvider;

        switch (feedVariant) {
            case TRENDING_CURATION_CMS:
                feedRequestProvider = new TrendingCurationCmsProvider(service);
                break;

            case TRENDING_APP_FEED:
                feedRequestProvider = new TrendingAppFeedProvider(service);
                break;

            case TRENDING_APP_FEED_AND_DISCUSSIONS:
                feedRequestProvider = new TrendingAppFeedAndDiscussionsProvider(service);
                break;

            case TRENDING_APP_FEED_AND_CURATION_CMS:
                feedRequestProvider = new TrendingAppFeedAndCurationCmsProvider(service);
                break;

            case TRENDING_ALL:
                feedRequestProvider = new TrendingAllProvider(service);
                break;

            case LATEST_CURATION_CMS:
                feedRequestProvider = new LatestCurationCmsProvider(service);
                break;

            case LATEST_CURATION_CMS_AND_DISCUSSIONS:
                feedRequestProvider = new LatestCurationCmsAndDiscussionsProvider(service);
                break;

            // Standard variant type set as default one
            default:
                // Reached by DEFAULT and by any constant without its own case, so every input
                // yields a provider.
                feedRequestProvider = new StandardFeedRequestProvider(service);
                break;
        }
        return feedRequestProvider;
    }
}
