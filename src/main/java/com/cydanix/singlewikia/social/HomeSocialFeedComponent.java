/*
 * Wires the home social feed screen for one fragment. The module turns the fragment, its social id
 * and its discussions domain into a Retrofit feed service, a SocialFeedProvider, a presenter, an
 * action handler and a recycler Adapter. Six view holder managers are bound into a set, and the
 * adapter is built from that set. Every row type the feed can show (posts, the load and load-more
 * spinners, and the three error rows) is registered in that one place. Presenter-scoped bindings
 * are built once per component, so the post rows and error rows all report to the same presenter
 * that the fragment injects.
 */
package com.cydanix.singlewikia.social;

import android.support.v4.app.Fragment;

import com.cydanix.api.service.HomeSocialFeedService;
import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentComponent;
import com.cydanix.commons.di.fragment.FragmentModule;
import com.cydanix.commons.di.scope.PresenterScope;
import com.cydanix.commons.recycler.adapter.Adapter;
import com.cydanix.commons.recycler.adapter.ViewHolderManager;
import com.cydanix.discussions.helper.ThreadsStateManager;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.social.action.ActionHandler;
import com.cydanix.singlewikia.social.adapter.ConnectionErrorViewHolderManager;
import com.cydanix.singlewikia.social.adapter.LoadErrorViewHolderManager;
import com.cydanix.singlewikia.social.adapter.LoadMoreErrorViewHolderManager;
import com.cydanix.singlewikia.social.adapter.LoadMoreViewHolderManager;
import com.cydanix.singlewikia.social.adapter.LoadViewHolderManager;
import com.cydanix.singlewikia.social.adapter.PostViewHolderManager;
import com.cydanix.singlewikia.social.api.FeedConverter;
import com.cydanix.singlewikia.social.api.SocialFeedProvider;
import com.cydanix.singlewikia.social.api.variants.VariantProvider;
import com.cydanix.singlewikia.ui.homefeed.HomeModuleDataProvider;

import dagger.Provides;
import dagger.Subcomponent;
import dagger.multibindings.IntoSet;

import java.util.ArrayList;
import java.util.Set;

import retrofit2.Retrofit;

/**
 * Dagger component for {@link HomeSocialFeedFragment}
 */
@Subcomponent(modules = HomeSocialFeedComponent.HomeSocialFeedModule.class)
@PresenterScope
public interface HomeSocialFeedComponent extends FragmentComponent<HomeSocialFeedFragment> {

    /**
     * The fragment casts the application's builder for its class to this type, then calls module
     * and build on it.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder<HomeSocialFeedModule, HomeSocialFeedComponent> {

    }

    @dagger.Module
    class HomeSocialFeedModule extends FragmentModule<HomeSocialFeedFragment> {

        /**
         * Kept so that an ActionHandler can look up the activity when one is provided; the super
         * constructor also receives the fragment.
         */
        private final Fragment fragment;

        /**
         * socialId and domain are passed unchanged to every PostViewHolderManager and
         * ActionHandler this module builds.
         */
        private final String socialId;

        private final String domain;

        public HomeSocialFeedModule(HomeSocialFeedFragment homeFeedFragment, String socialId, String discussionsDomain) {
            super(homeFeedFragment);
            fragment = homeFeedFragment;
            this.socialId = socialId;
            this.domain = discussionsDomain;
        }

        @Provides
        @PresenterScope
        HomeSocialFeedService provideHomeSocialFeedService(Retrofit retrofit) {
            // Retrofit builds the service implementation from the interface; the binding is
            // scoped, so there is one instance per component.
            return retrofit.create(HomeSocialFeedService.class);
        }

        @Provides
        @PresenterScope
        SocialFeedProvider provideSocialFeedProvider(VariantProvider variantProvider,
                FeedConverter converter, HomeModuleDataProvider homeModuleDataProvider) {
            // The feed id comes from HomeModuleDataProvider, not from this module's socialId, and
            // the underlying provider is whichever one VariantProvider returns.
            return new SocialFeedProvider(variantProvider.getFeedProvider(), converter,
                    homeModuleDataProvider.getSocialFeedId());
        }

        @Provides
        @PresenterScope
        HomeSocialFeedPresenter providePresenter(SocialFeedLoader socialFeedLoader, ActionHandler actionHandler,
                WikiaAccountManager wikiaAccountManager) {
            return new HomeSocialFeedPresenter(socialFeedLoader, actionHandler, wikiaAccountManager);
        }

        @Provides
        @PresenterScope
        Adapter provideAdapter(Set<ViewHolderManager> viewHolderManagers) {
            // Copies the multibound set into a list for the Adapter; the order follows the set's
            // iteration.
            return new Adapter(new ArrayList<>(viewHolderManagers));
        }

        @Provides
        @IntoSet
        ViewHolderManager providePostViewHolderManager(@PresenterScope HomeSocialFeedPresenter presenter
                , HomeSocialFeedTracker tracker) {
            // The upvote, local upvote state and action streams all come from the one scoped
            // presenter, so a tap on any post row reaches the presenter the fragment observes.
            return new PostViewHolderManager(socialId, domain, UpVoteManager.get(), ThreadsStateManager.get(),
                    presenter.upvoteObserver(), presenter.postUpvoteLocalStateObservable(),
                    presenter.actionObserver(), tracker);
        }

        @Provides
        @IntoSet
        ViewHolderManager provideConnectionErrorViewHolderManager(@PresenterScope HomeSocialFeedPresenter presenter) {
            // Both full-screen error rows retry through retryLoadObserver; the load-more error row
            // uses loadMoreRetryObserver instead.
            return new ConnectionErrorViewHolderManager(presenter.retryLoadObserver());
        }

        @Provides
        @IntoSet
        ViewHolderManager provideLoadErrorViewHolderManager(@PresenterScope HomeSocialFeedPresenter presenter) {
            return new LoadErrorViewHolderManager(presenter.retryLoadObserver());
        }

        @Provides
        @IntoSet
        ViewHolderManager provideLoadMoreErrorViewHolderManager(@PresenterScope HomeSocialFeedPresenter presenter) {
            return new LoadMoreErrorViewHolderManager(presenter.loadMoreRetryObserver());
        }

        @Provides
        @IntoSet
        ViewHolderManager provideLoadMoreViewHolderManager() {
            // The spinner rows take no dependencies.
            return new LoadMoreViewHolderManager();
        }

        @Provides
        @IntoSet
        ViewHolderManager provideLoadViewHolderManager() {
            return new LoadViewHolderManager();
        }

        @Provides
        ActionHandler actionHandler() {
            // This binding is not scoped, so each injection gets a new handler that holds whatever
            // activity the fragment is attached to at that moment; getActivity() is null before
            // attach.
            return new ActionHandler(fragment.getActivity(), socialId, domain);
        }
    }
}
