/*
 * Declares the app-wide injection graph. It combines the listed modules, injects the application
 * object, hands out builders for three session subcomponents, and exposes shared objects such as
 * the managers, the invite-friends bridge and a Glide-specific HTTP client to code outside
 * injection.
 */
package com.cydanix.singlewikia.di.app;

import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.session.DiscussionSessionComponent;
import com.cydanix.discussions.session.DiscussionSessionManager;
import com.cydanix.library.profile.ProfileManager;
import com.cydanix.singlewikia.ab.AbTestsModule;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.di.ActivityBindingModule;
import com.cydanix.singlewikia.di.AppFragmentBindingModule;
import com.cydanix.singlewikia.di.DiscussionFragmentBindingModule;
import com.cydanix.singlewikia.di.http.ForGlide;
import com.cydanix.singlewikia.di.http.OkHttpModule;
import com.cydanix.singlewikia.di.session.UserSessionComponent;
import com.cydanix.singlewikia.di.session.WikiSessionComponent;
import com.cydanix.singlewikia.ui.homefeed.HomeModuleDataProvider;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Component(modules = {AppModule.class, ActivityBindingModule.class, AppFragmentBindingModule.class, DiscussionFragmentBindingModule.class, OkHttpModule.class, AbTestsModule.class})
@Singleton
public interface AppComponent {
    // Fills the application's @Inject members, so it must run before the application reads them.
    void inject(SingleWikiaApplication application);

    // AppModule.wikiSessionManager takes a WikiSessionComponent.Builder as a parameter, so that
    // builder is also available inside this graph, not only through this getter.
    DiscussionSessionComponent.Builder sessionComponentBuilder();

    WikiSessionComponent.Builder wikiSessionComponentBuilder();

    UserSessionComponent.Builder userSessionComponentBuilder();

    InviteFriendsBridge inviteFriendsBridge();

    // The @ForGlide qualifier selects the client bound under that qualifier rather than any
    // unqualified OkHttpClient.
    @ForGlide
    OkHttpClient provideGlideOkHttp();

    DiscussionSessionManager sessionManager();

    CategoryManager categoryManager();

    ProfileManager profileManager();

    HomeModuleDataProvider homeModuleDataProvider();
}
