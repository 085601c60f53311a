/*
 * Provides two OkHttp clients and the Retrofit for the app's servers. The main client adds the
 * signed-in user's id header to each request and backs the Retrofit, which WikiaAccountManager
 * builds services from. The @ForGlide client is a bare one that adds no header. All three are
 * singletons, so the base URL is read from the settings only once, when the Retrofit is first
 * built.
 */
package com.cydanix.singlewikia.di.http;

import com.google.gson.Gson;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.config.WikiPreferences;

import java.io.IOException;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * HTTP clients and the Retrofit instance of the app's servers, whose address the settings give.
 */
@Module
public class OkHttpModule {

    /**
     * Package-private header name, added only when a user id is stored.
     */
    static final String HEADER_USER_ID = "X-User-Id";

    /**
     * Every request names the signed-in user, if any.
     */
    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(final WikiaAccountManager accountManager) {
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // The id is read on each request, so logging in or out changes the very
                        // next request without rebuilding the client.
                        Request request = chain.request();
                        String userId = accountManager.getUserId();
                        if (userId != null) {
                            // header replaces any X-User-Id the request already had instead of
                            // adding a second one.
                            request = request.newBuilder().header(HEADER_USER_ID, userId).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    @Provides
    @Singleton
    @ForGlide
    public OkHttpClient provideGlideOkHttpClient() {
        // No interceptor, so image requests never carry the user id.
        return new OkHttpClient();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient, WikiPreferences wikiPreferences, Gson gson) {
        // Retrofit throws IllegalArgumentException when the base URL does not end in a slash, so
        // the settings' baseUrl must keep its trailing slash.
        return new Retrofit.Builder()
                .baseUrl(wikiPreferences.getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
