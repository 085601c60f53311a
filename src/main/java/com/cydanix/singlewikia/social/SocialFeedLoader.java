/*
 * Loads the home social feed page by page and publishes the rows to show as lists of AdapterItem
 * through a BehaviorSubject. loadFirstPage shows a Load row and then fetches. reload fetches while
 * the current rows stay on screen. loadNextPage appends posts using the next-page URL saved from
 * the previous response. items, nextPage and isLoading are shared by these paths. items holds only
 * posts or a single state row; LoadMore and LoadMoreError footers are added to the emitted list
 * but never stored.
 */
package com.cydanix.singlewikia.social;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.cydanix.api.adapter.AdapterItem;
import com.cydanix.api.util.NetworkStateProvider;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.singlewikia.social.api.SocialFeedProvider;
import com.cydanix.singlewikia.social.model.Feed;
import com.cydanix.singlewikia.social.model.Post;
import com.cydanix.singlewikia.social.model.state.ConnectionError;
import com.cydanix.singlewikia.social.model.state.Load;
import com.cydanix.singlewikia.social.model.state.LoadError;
import com.cydanix.singlewikia.social.model.state.LoadMore;
import com.cydanix.singlewikia.social.model.state.LoadMoreError;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class SocialFeedLoader {

    private final SocialFeedProvider socialFeedProvider;

    private final NetworkStateProvider networkStateProvider;

    private final SchedulerProvider schedulerProvider;

    /**
     * Starts empty, so getItemCount returns 0 and findItemPosition returns -1 until the first
     * response arrives.
     */
    private List<AdapterItem> items = Collections.emptyList();

    /**
     * A null or empty value means there is no further page, and loadNextPage then does nothing.
     */
    private String nextPage = null;

    /**
     * Set when a request starts and cleared only when its result is emitted; while it is true,
     * loadNextPage returns early.
     */
    private boolean isLoading = false;

    /**
     * The running request; a first-page load cancels it, so a stale page never lands.
     */
    private Subscription request;

    /**
     * A BehaviorSubject replays the last list to each new subscriber, such as a recreated view.
     */
    private BehaviorSubject<List<AdapterItem>> itemsSubject = BehaviorSubject.create();

    @Inject
    public SocialFeedLoader(SocialFeedProvider socialFeedProvider,
                            NetworkStateProvider networkStateProvider, SchedulerProvider schedulerProvider) {
        this.socialFeedProvider = socialFeedProvider;
        this.networkStateProvider = networkStateProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public void loadFirstPage() {
        // The Load row replaces any current items at once, before the request starts.
        items = Collections.singletonList(new Load());
        itemsSubject.onNext(items);
        loadFirstPageData();
    }

    public void reload() {
        loadFirstPageData();
    }

    private void loadFirstPageData() {
        // Setting this blocks loadNextPage until the first page is emitted.
        isLoading = true;
        if (request != null) {
            request.unsubscribe();
        }
        // map comes after observeOn, so the response is turned into rows, and items and nextPage
        // are written, on the scheduler from schedulerProvider.main(); the network call itself is
        // subscribed on io.
        request = socialFeedProvider.getFeed()
                .observeOn(schedulerProvider.main())
                .map(new Func1<SocialFeedProvider.SocialFeedResponse, List<AdapterItem>>() {
                    @Override
                    public List<AdapterItem> call(SocialFeedProvider.SocialFeedResponse response) {
                        if (response instanceof SocialFeedProvider.SocialFeedSuccessResponse) {
                            Feed feed = ((SocialFeedProvider.SocialFeedSuccessResponse) response).getFeed();
                            List<Post> posts = feed.getPosts();
                            ImmutableList.Builder<AdapterItem> builder = ImmutableList.builder();
                            for (Post post : posts) {
                                builder.add(post);
                            }
                            // A success replaces items entirely; for example, 20 old posts
                            // followed by a 10-post response leave 10 items.
                            items = builder.build();
                            nextPage = feed.getNextPageUrl();
                        } else {
                            // A failure replaces the whole list with a connection error when
                            // offline, otherwise a load error, and leaves no page to follow.
                            nextPage = null;
                            if (!networkStateProvider.isNetworkConnected()) {
                                items = Collections.singletonList(new ConnectionError());
                            } else {
                                items = Collections.singletonList(new LoadError());
                            }
                        }
                        return ImmutableList.copyOf(items);
                    }
                })
                .subscribeOn(schedulerProvider.io())
                .subscribe(new Action1<List<AdapterItem>>() {
                    @Override
                    public void call(List<AdapterItem> adapterItems) {
                        itemsSubject.onNext(adapterItems);
                        isLoading = false;
                    }
                });
    }

    public void loadNextPage() {
        // Returns when there is no next page or a load is still running, so repeated scroll events
        // start at most one request at a time.
        if (Strings.isNullOrEmpty(nextPage) || isLoading) {
            return;
        }
        isLoading = true;
        ImmutableList.Builder<AdapterItem> builder = ImmutableList.builder();
        builder.addAll(items);
        builder.add(new LoadMore());
        // Shows the current items plus a LoadMore footer right away; with 10 stored posts, 11 rows
        // are emitted while items stays at 10.
        itemsSubject.onNext(builder.build());

        request = socialFeedProvider.getFeedNextPage(nextPage)
                .observeOn(schedulerProvider.main())
                .map(new Func1<SocialFeedProvider.SocialFeedResponse, List<AdapterItem>>() {
                    @Override
                    public List<AdapterItem> call(SocialFeedProvider.SocialFeedResponse response) {
                        ImmutableList<AdapterItem> allItems;
                        if (response instanceof SocialFeedProvider.SocialFeedSuccessResponse) {
                            Feed feed = ((SocialFeedProvider.SocialFeedSuccessResponse) response).getFeed();
                            ImmutableList.Builder<AdapterItem> itemsBuilder = ImmutableList.builder();
                            itemsBuilder.addAll(items);
                            itemsBuilder.addAll(feed.getPosts());
                            // On success nextPage moves forward; 10 stored posts plus 5 new ones
                            // give 15 items and 15 emitted rows.
                            nextPage = feed.getNextPageUrl();
                            items = itemsBuilder.build();
                            allItems = ImmutableList.copyOf(items);
                        } else {
                            // On failure items and nextPage stay as they were, so 10 posts plus a
                            // LoadMoreError row are emitted, and a later loadNextPage requests the
                            // same URL again.
                            ImmutableList.Builder<AdapterItem> builder = ImmutableList.builder();
                            builder.addAll(items);
                            builder.add(new LoadMoreError());
                            allItems = builder.build();
                        }
                        return allItems;
                    }
                })
                .subscribeOn(schedulerProvider.io())
                .subscribe(new Action1<List<AdapterItem>>() {
                    @Override
                    public void call(List<AdapterItem> adapterItems) {
                        itemsSubject.onNext(adapterItems);
                        isLoading = false;
                    }
                });
    }

    /** The stored items' count; a footer shown after them isn't counted. */
    public int getItemCount() {
        return items.size();
    }

    public Observable<List<AdapterItem>> itemsObservable() {
        return itemsSubject;
    }

    /**
     * Returns position of item in adapter if item exists and is post. Otherwise returns -1.
     *
     * @param postId id to be searched
     * @return position of item in adapter
     */
    public int findItemPosition(@Nullable String postId) {
        // Positions count from the start of items and footers come after every stored item, so a
        // post's position matches its adapter row; for example, with two posts a and b, the id "b"
        // gives 1, and non-post rows are skipped.
        if (postId != null) {
            for (int position = 0; position < items.size(); position++) {
                AdapterItem item = items.get(position);
                if ((item instanceof Post) && postId.equals(((Post) item).getId())) {
                    return position;
                }
            }
        }
        return -1;
    }
}
