/*
 * Sits between the social feed fragment and SocialFeedLoader. The fragment subscribes to the
 * loader's items and to two rebind streams, and feeds clicks, retries, scroll positions and post
 * events back in through the observers returned here. Item lists and paging stay in the loader;
 * the presenter only decides when to ask for a page and which rows to rebind. The upvote and local
 * upvote state subjects are plain relays: whatever the fragment pushes in reaches whoever is
 * subscribed to the matching observable at that moment.
 */
package com.cydanix.singlewikia.social;

import com.google.common.base.Objects;
import com.cydanix.api.adapter.AdapterItem;
import com.cydanix.commons.rx.recycler.RecyclerViewPositionInfo;
import com.cydanix.discussions.helper.PostStateChangedEvents;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.social.action.Action;
import com.cydanix.singlewikia.social.action.ActionHandler;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.observers.Observers;
import rx.subjects.PublishSubject;

/**
 * Drives the social feed: loads its pages through the loader, carries the rows' clicks to the
 * action handler and the fragment, and tells the fragment which rows to bind again.
 */
public class HomeSocialFeedPresenter {

    private final SocialFeedLoader socialFeedLoader;
    private final ActionHandler actionHandler;
    private final WikiaAccountManager accountManager;

    /**
     * PublishSubjects send only to subscribers present at that time, so a rebind requested while
     * the fragment is not subscribed is lost.
     */
    private final PublishSubject<Integer> rebindItemSubject = PublishSubject.create();
    private final PublishSubject<Void> rebindAllItemsSubject = PublishSubject.create();
    private final PublishSubject<UpVoteManager.UpVoteParameters> upvoteSubject = PublishSubject.create();
    private final PublishSubject<String> postUpvoteLocalStateSubject = PublishSubject.create();

    /**
     * User id seen at the last check, null when signed out; checkUserId compares against it.
     */
    private String userId;

    public HomeSocialFeedPresenter(SocialFeedLoader socialFeedLoader, ActionHandler actionHandler,
                                   WikiaAccountManager accountManager) {
        this.socialFeedLoader = socialFeedLoader;
        this.actionHandler = actionHandler;
        this.accountManager = accountManager;
        this.userId = accountManager.getUserId();
        // The presenter lives as long as its component, so the first page is loaded once for it.
        socialFeedLoader.loadFirstPage();
    }

    public Observable<List<AdapterItem>> itemsObservable() {
        return socialFeedLoader.itemsObservable();
    }

    public void loadFirstPage() {
        socialFeedLoader.loadFirstPage();
    }

    /**
     * Pull to refresh: the first page again, keeping the shown rows until it arrives.
     */
    public void reload() {
        socialFeedLoader.reload();
    }

    /**
     * Asks for the next page once the last row is in view, unless the rows are a list that the
     * loader has replaced since.
     */
    public void loadNextPage(RecyclerViewPositionInfo positionInfo) {
        // Example: the loader holds 20 rows and the list reports 20 with row 19 last visible, so
        // 19 >= 19 asks for the next page; if the list still reports 21 rows from an older list,
        // nothing is asked.
        if (positionInfo.getItemCount() == socialFeedLoader.getItemCount()
                && positionInfo.getLastVisibleItemPosition() >= positionInfo.getItemCount() - 1) {
            socialFeedLoader.loadNextPage();
        }
    }

    /**
     * Rebinds every row when another user signed in or out since the last check.
     */
    public void checkUserId() {
        String currentUserId = accountManager.getUserId();
        // Objects.equal is null-aware, so staying signed out (null to null) rebinds nothing, while
        // signing in, signing out or switching users does.
        if (!Objects.equal(userId, currentUserId)) {
            userId = currentUserId;
            rebindAllItemsSubject.onNext(null);
        }
    }

    /**
     * Retry tap on a failed first page loads the first page again.
     */
    public Observer<Void> retryLoadObserver() {
        return Observers.create(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                socialFeedLoader.loadFirstPage();
            }
        });
    }

    /**
     * Retry from the footer after a failed next page asks for that page again.
     */
    public Observer<Void> loadMoreRetryObserver() {
        return Observers.create(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                socialFeedLoader.loadNextPage();
            }
        });
    }

    public Observer<Action> actionObserver() {
        return Observers.create(new Action1<Action>() {
            @Override
            public void call(Action action) {
                actionHandler.handle(action);
            }
        });
    }

    /**
     * Takes PostStateChangedEvents: a post's event rebinds its row, the all-posts event every row.
     */
    public Observer<Object> postStateEventObserver() {
        return Observers.create(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof PostStateChangedEvents.RebindPostEvent) {
                    // A post that is not among the loaded rows gives a negative position and is
                    // ignored.
                    int position = socialFeedLoader.findItemPosition(
                            ((PostStateChangedEvents.RebindPostEvent) event).getPostId());
                    if (position >= 0) {
                        rebindItemSubject.onNext(position);
                    }
                } else if (event instanceof PostStateChangedEvents.RebindAllPostsEvent) {
                    rebindAllItemsSubject.onNext(null);
                }
            }
        });
    }

    public Observable<Integer> rebindItemObservable() {
        return rebindItemSubject;
    }

    public Observable<Void> rebindAllItemsObservable() {
        return rebindAllItemsSubject;
    }

    /**
     * Same subject as upvoteObservable: values the fragment sends here come out there.
     */
    public Observer<UpVoteManager.UpVoteParameters> upvoteObserver() {
        return upvoteSubject;
    }

    public Observable<UpVoteManager.UpVoteParameters> upvoteObservable() {
        return upvoteSubject;
    }

    /**
     * Same subject as postUpvoteLocalStateObservable; each string is passed straight through.
     */
    public Observer<String> postUpvoteLocalStateObserver() {
        return postUpvoteLocalStateSubject;
    }

    public Observable<String> postUpvoteLocalStateObservable() {
        return postUpvoteLocalStateSubject;
    }
}
