/*
 * Wraps a Retrofit service that fetches a feed path and unwraps the answer's items list. The path
 * given to getItems is passed through @Url, so a relative path resolves against Retrofit's base
 * address.
 */
package com.cydanix.api.provider;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;
import rx.functions.Func1;

/**
 * Runs home feed requests (paths relative to the server's address) on the app's server.
 */
public class FandomRequestProvider {

    interface Service {
        @GET
        Observable<Map<String, List<FeedItem>>> get(@Url String request);
    }

    private final Service service;

    @Inject
    public FandomRequestProvider(Retrofit retrofit) {
        // Retrofit creates the implementation of Service once, and every getItems call reuses it.
        service = retrofit.create(Service.class);
    }

    public Observable<List<FeedItem>> getItems(String request) {
        return service.get(request).map(new Func1<Map<String, List<FeedItem>>, List<FeedItem>>() {
            @Override
            public List<FeedItem> call(Map<String, List<FeedItem>> answer) {
                // Only the "items" key is kept; when the answer lacks it, the emitted list is
                // null.
                return answer.get("items");
            }
        });
    }
}
