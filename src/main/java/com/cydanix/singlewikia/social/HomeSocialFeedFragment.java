/*
 * Shows the home social feed in a swipe-to-refresh RecyclerView and passes user input to
 * HomeSocialFeedPresenter. onCreate reads the social id and domain from the arguments. It then
 * injects the adapter, presenter and helpers from a Dagger component kept in the application's
 * ComponentStateManager, so a recreated fragment reuses the same presenter and adapter until the
 * activity finishes. onViewCreated connects presenter streams to the adapter and views, and
 * onDestroyView drops those connections. Post state changes from PostStateChangedNotifier and FAB
 * completion are passed back to the presenter.
 */
package com.cydanix.singlewikia.social;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;
import com.cydanix.api.adapter.AdapterItem;
import com.cydanix.commons.di.ComponentStateManager;
import com.cydanix.commons.di.scope.PresenterScope;
import com.cydanix.commons.fab.FabManager;
import com.cydanix.commons.fab.OnFabActionCompletedListener;
import com.cydanix.commons.listeners.HasFloatingActionButton;
import com.cydanix.commons.recycler.adapter.Adapter;
import com.cydanix.commons.rx.RxRecyclerView;
import com.cydanix.commons.rx.recycler.RecyclerViewPositionInfo;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.discussions.helper.PostStateChangedEvents;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.social.ui.SocialFeedSpacingDecoration;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class HomeSocialFeedFragment extends Fragment implements OnFabActionCompletedListener,
        HasFloatingActionButton, PostStateChangedNotifier.OnPostStateChangedListener {

    /**
     * The argument keys are written by newInstance and read back in onCreate, so the two must
     * match.
     */
    private static final String KEY_SOCIAL_ID = "social-feed-id";

    private static final String KEY_DOMAIN = "discussions-domain";

    @PresenterScope
    @Inject
    Adapter adapter;

    @PresenterScope
    @Inject
    HomeSocialFeedPresenter presenter;

    @Inject
    SchedulerProvider schedulerProvider;

    @Inject
    FabManager fabManager;

    private ComponentStateManager componentStateManager;

    /**
     * Holds the view-bound subscriptions. It is cleared rather than unsubscribed, so it stays
     * usable when the view is recreated.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();


    /**
     * Kept for displayFloatingActionButton, which asks FabManager about this feed.
     */
    private String socialId;

    /**
     * Storing the id and domain in the arguments Bundle lets them survive fragment recreation; the
     * Bundle is sized for exactly the two entries.
     */
    public static HomeSocialFeedFragment newInstance(String socialId, String discussionsDomain) {
        HomeSocialFeedFragment fragment = new HomeSocialFeedFragment();
        Bundle args = new Bundle(2);
        args.putString(KEY_SOCIAL_ID, socialId);
        args.putString(KEY_DOMAIN, discussionsDomain);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        socialId = getArguments().getString(KEY_SOCIAL_ID);
        String discussionsDomain = getArguments().getString(KEY_DOMAIN);
        // Injection happens here, before onViewCreated and onResume read the adapter and
        // presenter.
        onCreateComponent(socialId, discussionsDomain);
        // Registered here and unregistered in onDestroy, so post state events arrive for the whole
        // fragment lifetime, even while the view is destroyed.
        PostStateChangedNotifier.get().registerOnPostStateChangedListener(this, System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkUserId runs on every resume, not only the first.
        presenter.checkUserId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_feed, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        final RecyclerView postList = view.findViewById(R.id.post_list);
        postList.setLayoutManager(new LinearLayoutManager(getContext()));
        postList.addItemDecoration(new SocialFeedSpacingDecoration(getContext()));
        postList.setAdapter(adapter);

        // Every subscription goes into one CompositeSubscription cleared in onDestroyView. Items are
        // produced on the io scheduler and delivered on main because the adapter is touched.
        subscription.addAll(
                presenter.itemsObservable()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.main())
                        .doOnNext(new Action1<List<AdapterItem>>() {
                            @Override
                            public void call(List<AdapterItem> adapterItems) {
                                // Stops the pull-to-refresh spinner as soon as any item list
                                // arrives, whether it holds posts or an error row.
                                if (refreshLayout.isRefreshing()) {
                                    refreshLayout.setRefreshing(false);
                                }
                            }
                        })
                        .subscribe(adapter),
                RxSwipeRefreshLayout.refreshes(refreshLayout).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // A swipe reloads the first page through the presenter.
                        presenter.reload();
                    }
                }),
                RxRecyclerView.positionInfo(postList).subscribe(new Action1<RecyclerViewPositionInfo>() {
                    @Override
                    public void call(RecyclerViewPositionInfo postListPositionInfo) {
                        // Every position update is passed on, whether or not the end of the list
                        // is near.
                        presenter.loadNextPage(postListPositionInfo);
                    }
                }),
                presenter.rebindItemObservable().subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        // Redraws only the row at the emitted position.
                        adapter.notifyItemChanged(position);
                    }
                }),
                presenter.rebindAllItemsObservable().subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        adapter.notifyDataSetChanged();
                    }
                }),
                presenter.upvoteObservable().subscribe(new Action1<UpVoteManager.UpVoteParameters>() {
                    @Override
                    public void call(UpVoteManager.UpVoteParameters upVoteParameters) {
                        // UpVoteManager receives the activity and this fragment; the post id is
                        // pushed to the presenter's local upvote state only when it returns true.
                        if (UpVoteManager.get().onUpVoteClicked(getActivity(), HomeSocialFeedFragment.this,
                                upVoteParameters)) {
                            presenter.postUpvoteLocalStateObserver().onNext(upVoteParameters.getPostId());
                        }
                    }
                })
        );
    }

    private void onCreateComponent(String socialId, String domain) {
        componentStateManager = SingleWikiaApplication.get(getContext()).getComponentStateManager();
        // The cached component already holds its presenter-scoped instances, so this new fragment
        // instance gets the same presenter and adapter, with the items they already loaded.
        if (componentStateManager.has(HomeSocialFeedFragment.class)) {
            componentStateManager.get(HomeSocialFeedFragment.class).injectMembers(this);
        } else {
            HomeSocialFeedComponent component = ((HomeSocialFeedComponent.Builder) SingleWikiaApplication.get(getContext())
                    .getFragmentComponentBuilder(HomeSocialFeedFragment.class))
                    .module(new HomeSocialFeedComponent.HomeSocialFeedModule(this, socialId, domain))
                    .build();
            component.injectMembers(this);
            // The component is cached under the fragment class, so the application keeps one home
            // social feed component at a time.
            componentStateManager.add(HomeSocialFeedFragment.class, component);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes every view subscription so nothing touches the destroyed RecyclerView or
        // refresh layout; the composite stays reusable for the next onViewCreated.
        subscription.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        PostStateChangedNotifier.get().unregisterOnPostStateChangedListener(this);
        // The component is discarded only when the activity is finishing; on a configuration
        // change it stays cached for the recreated fragment.
        if (getActivity().isFinishing()) {
            componentStateManager.remove(HomeSocialFeedFragment.class);
        }
        super.onDestroy();
    }

    @Override
    public void onRebindOnePostItem(String postId) {
        // Post state changes are wrapped as events and sent to the presenter instead of touching
        // the adapter here.
        presenter.postStateEventObserver().onNext(new PostStateChangedEvents.RebindPostEvent(postId));
    }

    @Override
    public void onRebindAllPostItems() {
        presenter.postStateEventObserver().onNext(new PostStateChangedEvents.RebindAllPostsEvent());
    }

    @Override
    public void onPostNotExists(String postId, String threadId) {
        // ignore
    }

    @Override
    public void onThreadNotExists(String threadId, String postId) {
        // ignore
    }

    @Override
    public boolean displayFloatingActionButton() {
        // Whether the FAB shows depends on FabManager's state for this feed's social id.
        return fabManager.isFabVisible(socialId);
    }

    @Override
    public void onFabActionCompleted() {
        // After a FAB action finishes, the feed restarts from the first page.
        presenter.loadFirstPage();
    }
}
