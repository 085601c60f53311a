/*
 * Supplies the app-wide objects behind AppComponent. These are the Application context, the home
 * feed chain, category handling, splash image storage, caches, executors and trackers. The feed
 * chain runs from FeedRepository to the one CachedFeedRepository. That repository is built from
 * MergedFeedItemsProvider, which joins the wiki feed requests and the fandom feed requests, plus a
 * FeedFactory and a Glide image prefetcher. WikiData is re-read from WikiPreferences on each
 * request. Singletons built from it, or from the site id, keep the values they saw when first
 * created.
 */
package com.cydanix.singlewikia.di.app;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import bolts.Task;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.cydanix.api.gson.GsonSingleton;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.provider.FandomFeedRequestsProvider;
import com.cydanix.api.provider.FandomRequestProvider;
import com.cydanix.api.provider.FeedRequestsProvider;
import com.cydanix.api.provider.HomeFandomFeedRequestProvider;
import com.cydanix.api.provider.HomeFeedRequestsProvider;
import com.cydanix.api.util.NetworkStateProvider;
import com.cydanix.commons.di.ComponentStateManager;
import com.cydanix.commons.di.qualifier.ForApplication;
import com.cydanix.commons.di.qualifier.SiteId;
import com.cydanix.commons.di.qualifier.UiThread;
import com.cydanix.commons.fab.FabManager;
import com.cydanix.commons.model.WikiData;
import com.cydanix.commons.scheduler.AndroidSchedulerProvider;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.commons.utils.NetworkStateProviderImpl;
import com.cydanix.discussions.ab.SocialAbTestTracker;
import com.cydanix.discussions.action.DiscussionActionHandler;
import com.cydanix.discussions.helper.DefaultModerationRequestCallableFactory;
import com.cydanix.discussions.helper.ModerationRequestCallableFactory;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.helper.categories.SharedPreferencesCategoryStorage;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.discussions.java.cache.Cache;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.java.categories.CategoryStorage;
import com.cydanix.discussions.java.categories.DefaultCategoryListObservableFactory;
import com.cydanix.library.callback.ArticleViewedCallback;
import com.cydanix.library.ui.connect.GoogleClientId;
import com.cydanix.library.ui.homefeed.FeedFactory;
import com.cydanix.library.ui.homefeed.FeedRepository;
import com.cydanix.library.ui.homefeed.FeedVariablesProvider;
import com.cydanix.library.ui.homefeed.VideoDataProvider;
import com.cydanix.library.ui.invitefriends.InviteFriendsLinkGenerator;
import com.cydanix.library.ui.search.SearchIntentProvider;
import com.cydanix.library.ui.splash.ImageProvider;
import com.cydanix.library.ui.splash.ImageStorage;
import com.cydanix.library.ui.splash.SpecialPromoImageProvider;
import com.cydanix.library.ui.splash.WikiDetailsProvider;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.AppArticleViewedCallback;
import com.cydanix.singlewikia.DiscussionsInviteFriendsBridge;
import com.cydanix.singlewikia.ab.FirebaseSocialAbTestTracker;
import com.cydanix.singlewikia.ab.HomeFeedVariablesProvider;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.di.session.WikiSessionComponent;
import com.cydanix.singlewikia.di.session.WikiSessionManager;
import com.cydanix.singlewikia.fab.DiscussionFabManager;
import com.cydanix.singlewikia.feed.MergedFeedItemsProvider;
import com.cydanix.singlewikia.invitefriends.BranchInviteFriendsLinkGenerator;
import com.cydanix.singlewikia.manager.InviteFriendsModalManager;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.search.di.AppSearchIntentProvider;
import com.cydanix.singlewikia.ui.homefeed.CachedFeedRepository;
import com.cydanix.singlewikia.ui.homefeed.DefaultVideoDataProvider;
import com.cydanix.singlewikia.ui.homefeed.FeedImagePrefetcher;
import com.cydanix.singlewikia.ui.homefeed.GlideImagePrefetcher;
import com.cydanix.singlewikia.ui.splash.InternalImageStorage;
import com.cydanix.singlewikia.util.DefaultDiscussionActionHandler;
import com.cydanix.tracker.util.PackageUtil;

import dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {

    /**
     * Read by the provider methods for the app-wide context and the package name, so it must be
     * set before any of them run.
     */
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Singleton
    @ForApplication
    @Provides
    public Context provideApplicationContext() {
        // The Application object itself serves as the @ForApplication context, so singletons
        // holding it do not keep an Activity alive.
        return application;
    }

    @Singleton
    @Provides
    public FeedRequestsProvider feedRequestsProvider(WikiData wikiData) {
        // The site id is the decimal text of the wiki's numeric id; for example, id 123 gives
        // "123". Because this provider is a singleton, the value is fixed at first creation.
        final String siteId = String.valueOf(wikiData.getId());
        return new HomeFeedRequestsProvider(siteId);
    }

    @Singleton
    @Provides
    public FeedImagePrefetcher provideImagePrefetcher(@ForApplication Context context){
        // Prefetches feed images through Glide using the application context.
        return new GlideImagePrefetcher(context);
    }

    @Singleton
    @Provides
    public CachedFeedRepository provideCachedFeedRepository(
            MergedFeedItemsProvider mergedFeedItemsProvider,
            FeedFactory feedFactory,
            FeedImagePrefetcher feedImagePrefetcher
    ){
        // Takes the merged items source, the factory and the prefetcher; FeedRepository below
        // resolves to this same instance.
        return new CachedFeedRepository(
                mergedFeedItemsProvider,
                feedFactory,
                feedImagePrefetcher
        );
    }

    @Singleton
    @Provides
    public MergedFeedItemsProvider provideFeedItemsProvider(
            FeedRequestsProvider feedRequestsProvider,
            FandomFeedRequestsProvider fandomFeedRequestsProvider
    ){
        // Joins the wiki's own feed requests with the fandom feed requests.
        return new MergedFeedItemsProvider(
                feedRequestsProvider,
                fandomFeedRequestsProvider
        );
    }

    @Singleton
    @Provides
    public FandomFeedRequestsProvider provideFandomFeedRequestsProvider(WikiData wikiData, FandomRequestProvider requestProvider){
        // The app tag is derived from the package name, and the language is the wiki's language
        // code. Both are captured once, since this provider is a singleton.
        final String appTag = PackageUtil.getAppTag(application.getPackageName());
        final String language = wikiData.getLangCode();
        return new HomeFandomFeedRequestProvider(requestProvider, appTag, language);
    }

    @Singleton
    @Provides
    public FeedRepository provideFeedRepository(CachedFeedRepository cachedFeedRepository){
        // Binds the FeedRepository interface to the singleton CachedFeedRepository, so injecting
        // either type yields one shared object.
        return cachedFeedRepository;
    }

    @Singleton
    @Provides
    public FeedVariablesProvider provideFeedVariablesProvider(){
        return new HomeFeedVariablesProvider();
    }

    @Singleton
    @Provides
    public NetworkStateProvider provideNetworkState(@ForApplication Context context) {
        return new NetworkStateProviderImpl(context);
    }

    @Singleton
    @Provides
    public VideoDataProvider provideVideoDataProvider() {
        return new DefaultVideoDataProvider();
    }

    @Singleton
    @Provides
    public WikiPreferences provideWikiPreferences(@ForApplication Context context) {
        // The single source that provideWikiData reads on every request.
        return new WikiPreferences(context);
    }

    @Singleton
    @Provides
    public ComponentStateManager provideComponentStateManager() {
        return new ComponentStateManager();
    }

    @Provides
    @Singleton
    public WikiaAccountManager provideWikiAccountManager(@ForApplication Context context){
        // Obtained through the static get(context) rather than constructed here.
        return WikiaAccountManager.get(context);
    }

    @Provides
    @Singleton
    public CategoryStorage provideCategoryStorage(@ForApplication Context context) {
        // Category data is kept in SharedPreferences reached through the application context.
        return new SharedPreferencesCategoryStorage(context);
    }

    @Provides
    @Singleton
    public CategoryManager provideCategoryManager(
            CategoryStorage categoryStorage,
            SchedulerProvider schedulerProvider,
            DefaultCategoryListObservableFactory defaultCategoryListObservableFactory) {

        // The 24-hour value is passed as 86,400,000 milliseconds. The io scheduler is passed
        // before the main scheduler, matching the constructor's order.
        return new CategoryManager(
                categoryStorage,
                TimeUnit.HOURS.toMillis(24),
                defaultCategoryListObservableFactory,
                schedulerProvider.io(),
                schedulerProvider.main());
    }

    @Provides
    @Singleton
    public SchedulerProvider provideAndroidSchedulers() {
        return new AndroidSchedulerProvider();
    }

    /**
     * Unscoped, so each injection re-reads WikiPreferences. Singletons that depended on it earlier
     * keep the WikiData they received then.
     */
    @Provides
    public WikiData provideWikiData(WikiPreferences wikiPreferences) {
        return wikiPreferences.getWikiData();
    }

    /**
     * Same derivation as feedRequestsProvider, String.valueOf of the id, but unscoped, so it is
     * recomputed for each request.
     */
    @SiteId
    @Provides
    public String provideSiteId(WikiData wikiData) {
        return String.valueOf(wikiData.getId());
    }

    @Provides
    @Singleton
    public DiscussionActionHandler provideDiscussionActionHandler() {
        return new DefaultDiscussionActionHandler();
    }

    @Provides
    @Singleton
    public PostStateChangedNotifier postStateChangedNotifier() {
        // Taken from the notifier's static get() rather than constructed here.
        return PostStateChangedNotifier.get();
    }

    @Provides
    @Singleton
    public ModerationRequestCallableFactory provideModerationRequestCallableFactory() {
        return new DefaultModerationRequestCallableFactory();
    }

    @Provides
    @Singleton
    public InviteFriendsBridge provideInviteFriendsBridge(InviteFriendsModalManager inviteFriendsModalManager) {
        // Wraps the invite-friends modal manager so the discussions code can reach it through the
        // InviteFriendsBridge type.
        return new DiscussionsInviteFriendsBridge(inviteFriendsModalManager);
    }

    @UiThread
    @Provides
    @Singleton
    public Executor provideUiExecutor() {
        // The Bolts executor that runs work on the Android main thread. Only injection points
        // qualified with @UiThread receive it.
        return Task.UI_THREAD_EXECUTOR;
    }

    @Provides
    @Singleton
    public ImageStorage provideImageStorage(
            @ForApplication Context context
    ) {
        // Images go under the app's private files directory, alongside the default
        // SharedPreferences for the context.
        return new InternalImageStorage(
                context.getFilesDir(),
                PreferenceManager.getDefaultSharedPreferences(context)
        );
    }

    @Provides
    @Singleton
    public ImageProvider provideImageProvider(
            @SiteId String siteId,
            ImageStorage imageStorage,
            SchedulerProvider schedulerProvider,
            WikiDetailsProvider wikiDetailsProvider
    ) {
        // The argument order differs from this method's parameter order: wikiDetailsProvider comes
        // before the io scheduler. The site id is fixed at first creation.
        return new SpecialPromoImageProvider(siteId, imageStorage, wikiDetailsProvider, schedulerProvider.io());
    }

    @Provides
    @Singleton
    public ArticleViewedCallback provideArticleViewedCallback(WikiSessionManager wikiSessionManager) {
        // Depends on the singleton WikiSessionManager provided below.
        return new AppArticleViewedCallback(wikiSessionManager);
    }

    @Provides
    @Singleton
    public SearchIntentProvider provideSearchIntentProvider(@ForApplication Context context) {
        return new AppSearchIntentProvider(context);
    }

    @Provides
    @Singleton
    public Gson provideGson(){
        // Returns the shared GsonSingleton instance instead of building a new Gson.
        return GsonSingleton.get();
    }

    @Provides
    @Singleton
    public WikiSessionManager wikiSessionManager(WikiSessionComponent.Builder wikiSessionComponentBuilder) {
        // Receives the WikiSessionComponent builder that AppComponent also exposes.
        return new WikiSessionManager(wikiSessionComponentBuilder);
    }

    @Provides
    @Singleton
    public InviteFriendsLinkGenerator provideInviteFriendsLinkGenerator(@ForApplication Context context){
        return new BranchInviteFriendsLinkGenerator(context);
    }

    @Provides
    @Singleton
    public GoogleClientId provideGoogleClientId(){
        return new GoogleClientId(true);
    }

    @Provides
    @Singleton
    public Cache<Post> providePostCache() {
        // Posts and threads get separate singleton caches; the type argument keeps the two
        // bindings apart.
        return new Cache<>();
    }

    @Provides
    @Singleton
    public Cache<com.cydanix.api.model.discussion.Thread> provideThreadCache() {
        return new Cache<>();
    }

    @Provides
    public FabManager provideFabVisibilityManager(ConfigHelper configHelper) {
        return new DiscussionFabManager(configHelper);
    }

    @Provides
    public SocialAbTestTracker provideSocialAbTestTracker(FirebaseAnalytics firebaseAnalytics) {
        return new FirebaseSocialAbTestTracker(firebaseAnalytics);
    }
}
