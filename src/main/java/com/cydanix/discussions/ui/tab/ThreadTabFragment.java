/*
 * Shows one tab of a site's discussion threads as a paged RecyclerView list. Sort type and
 * category filter come from the arguments, and a missing sort falls back to the stored list type.
 * loadFirstPage swaps in a fresh adapter and requests the first page; scrolling near the end
 * follows the server's next link through loadPage and onPageLoaded. The loading flag and nextLink
 * are the shared paging state: loading blocks overlapping requests, and a null nextLink ends the
 * paging. The fragment also opens the composer or sign-in, reacts to PostStateChangedNotifier
 * events, and reloads after a posted thread, a sort switch or a floating button action.
 */
package com.cydanix.discussions.ui.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.model.discussion.ThreadDTO;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.api.response.discussion.ThreadListResponseDTO;
import com.cydanix.api.service.DiscussionService;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.commons.fab.FabAction;
import com.cydanix.commons.fab.FabManager;
import com.cydanix.commons.fab.OnFabActionCompletedListener;
import com.cydanix.commons.listeners.HasFloatingActionButton;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.discussions.R;
import com.cydanix.discussions.adapter.ThreadListAdapter;
import com.cydanix.discussions.adapter.ThreadListEmptyViewHolder;
import com.cydanix.discussions.adapter.ThreadPagerAdapter;
import com.cydanix.discussions.adapter.ThreadViewHolder;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.helper.ThreadListTypeStorage;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.java.cache.Cache;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.listener.ModerationStateProvider;
import com.cydanix.discussions.ui.reply.ReplyActivity;
import com.cydanix.discussions.utils.DiscussionsUtils;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class ThreadTabFragment extends Fragment implements ThreadViewHolder.OnThreadClickedListener,
		ThreadViewHolder.OnThreadOptionClickedListener, ThreadListEmptyViewHolder.OnNewThreadClickListener,
		View.OnClickListener, PostStateChangedNotifier.OnPostStateChangedListener, ModerationStateProvider,
		HasFloatingActionButton, OnFabActionCompletedListener {

	private static final String KEY_DOMAIN = "discussionDomain";
	private static final String KEY_SITE_ID = "siteId";
	private static final String KEY_SORT_TYPE = "sortType";
	private static final String KEY_CATEGORIES = "selectedCategories";
	private static final int REQUEST_CODE_LOGIN = 1;
	/**
	 * The next page is requested once the last visible position is within this many items of the
	 * adapter's end. For example, with 20 items it fires when position 17 or later is visible.
	 */
	private static final int LOAD_MORE_THRESHOLD = 3;

	@Inject Retrofit retrofit;
	@Inject SchedulerProvider schedulerProvider;
	@Inject CategoryManager categoryManager;
	@Inject WikiaAccountManager accountManager;
	@Inject ThreadListTypeStorage threadListTypeStorage;
	@Inject Cache<Thread> threadCache;
	@Inject FabManager fabManager;

	private final CompositeSubscription subscriptions = new CompositeSubscription();

	private DiscussionService discussionService;
	private String discussionDomain;
	private String siteId;
	private ThreadListRequest.SortType sortType;
	/**
	 * The category ids joined with commas and sent with the first-page request, or null for no
	 * filter.
	 */
	@Nullable
	private String categoryIds;

	private RecyclerView threadList;
	private ThreadListAdapter adapter;
	private ProgressBar progress;
	private TextView error;
	/**
	 * True while a page request is pending. The scroll listener sets it before posting its load,
	 * and onPageLoaded clears it.
	 */
	private boolean loading;
	/**
	 * The next-page link from the last response. It is null before the first page, after the last
	 * page and after any failed load.
	 */
	@Nullable
	private String nextLink;

	/**
	 * A null sortType lets the stored list type decide in onCreate. A null or empty categories
	 * list means no category filter.
	 */
	public static ThreadTabFragment newInstance(String discussionDomain, String siteId,
	                                            @Nullable ThreadListRequest.SortType sortType,
	                                            @Nullable ArrayList<String> categories) {
		Bundle arguments = new Bundle();
		arguments.putString(KEY_DOMAIN, discussionDomain);
		arguments.putString(KEY_SITE_ID, siteId);
		arguments.putSerializable(KEY_SORT_TYPE, sortType);
		arguments.putStringArrayList(KEY_CATEGORIES, categories);
		ThreadTabFragment fragment = new ThreadTabFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ThreadTabFragmentComponent.Builder) ((SubcomponentBuilders) getActivity().getApplicationContext())
				.getFragmentComponentBuilder(ThreadTabFragment.class))
				.module(new ThreadTabFragmentComponent.ThreadTabFragmentModule(this))
				.build()
				.injectMembers(this);
		discussionService = retrofit.create(DiscussionService.class);

		Bundle arguments = getArguments();
		discussionDomain = arguments.getString(KEY_DOMAIN);
		siteId = arguments.getString(KEY_SITE_ID);
		sortType = (ThreadListRequest.SortType) arguments.getSerializable(KEY_SORT_TYPE);
		// A stored LATEST type maps to the LATEST sort; any other stored type maps to TRENDING.
		if (sortType == null) {
			sortType = threadListTypeStorage.getRequestedThreadListType() == ThreadPagerAdapter.ThreadListType.LATEST
					? ThreadListRequest.SortType.LATEST : ThreadListRequest.SortType.TRENDING;
		}
		List<String> categories = arguments.getStringArrayList(KEY_CATEGORIES);
		// For example, the list ["3", "7"] becomes "3,7", while an empty list becomes null rather
		// than "".
		categoryIds = categories == null || categories.isEmpty() ? null : TextUtils.join(",", categories);

		// Registered here and unregistered in onDestroy, so post state events keep arriving for
		// the fragment's whole life, not just its view's.
		PostStateChangedNotifier.get().registerOnPostStateChangedListener(this, System.currentTimeMillis());
	}

	@Nullable
	@Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_thread_list, container, false);
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		progress = view.findViewById(R.id.thread_list_progress);
		error = view.findViewById(R.id.thread_list_error);
		threadList = view.findViewById(R.id.thread_list);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		threadList.setLayoutManager(layoutManager);
		threadList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// The loading check stops repeated scroll callbacks from queueing several loads of
				// the same page. Setting loading before posting blocks further callbacks until the
				// posted run.
				if (!loading && nextLink != null
						&& layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - LOAD_MORE_THRESHOLD) {
					// The load starts after the layout pass that reported the scroll.
					loading = true;
					recyclerView.post(new Runnable() {
						@Override
						public void run() {
							// The request path is "discussion" followed by nextLink as the server
							// sent it. nextLink is read when the runnable runs, not when it was
							// posted.
							loadPage(discussionService.getThreadsPage("discussion" + nextLink), false);
						}
					});
				}
			}
		});

		loadFirstPage();
		// Category names are shown once the site's categories are known.
		subscriptions.add(categoryManager.getCategories(siteId).subscribe(new Action1<List<Category>>() {
			@Override
			public void call(List<Category> categories) {
				// Rebinding every row lets them pick up category names now that categoryManager
				// has them. Errors are ignored, and the rows stay as they were.
				adapter.notifyDataSetChanged();
			}
		}, Actions.empty()));
	}

	/**
	 * Does nothing while any page is loading, so a reload asked for during a load is dropped
	 * rather than queued. Otherwise it replaces the adapter, which discards the shown rows. It
	 * then requests the first page with the current sort and categories, and passes the current
	 * login state to the new adapter.
	 */
	private void loadFirstPage() {
		if (loading) {
			return;
		}
		adapter = new ThreadListAdapter(getContext(), this, this, this, this,
				sortType == ThreadListRequest.SortType.LATEST, discussionDomain,
				accountManager.isLoggedIn(), categoryManager, this);
		threadList.setAdapter(adapter);
		loadPage(discussionService.getThreads(siteId, sortType.getKey(), categoryIds, 0), true);
	}

	/**
	 * Serves both first and next pages. firstPage chooses between the full-screen progress and the
	 * adapter's loading-more row, and is passed on to onPageLoaded. The request runs on the io
	 * scheduler and is observed on main, so all view and state updates happen on the main thread.
	 * A non-successful HTTP response and a thrown error both arrive as a null page.
	 */
	private void loadPage(Observable<Response<ThreadListResponseDTO>> request, final boolean firstPage) {
		loading = true;
		error.setVisibility(View.GONE);
		progress.setVisibility(firstPage ? View.VISIBLE : View.GONE);
		adapter.setLoadingMore(!firstPage);
		subscriptions.add(request
				.subscribeOn(schedulerProvider.io())
				.observeOn(schedulerProvider.main())
				.subscribe(new Action1<Response<ThreadListResponseDTO>>() {
					@Override
					public void call(Response<ThreadListResponseDTO> response) {
						onPageLoaded(response.isSuccessful() ? response.body() : null, firstPage);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						onPageLoaded(null, firstPage);
					}
				}));
	}

	/** A failed next page stops the paging; a failed first page shows the error. */
	private void onPageLoaded(@Nullable ThreadListResponseDTO page, boolean firstPage) {
		loading = false;
		progress.setVisibility(View.GONE);
		adapter.setLoadingMore(false);
		nextLink = null;
		if (page != null) {
			// All threads of one page share a single response timestamp, which is passed to
			// Thread.fromDto.
			long responseTime = System.currentTimeMillis();
			List<Thread> threads = new ArrayList<>();
			for (ThreadDTO dto : page.getThreadList()) {
				threads.add(Thread.fromDto(dto, responseTime));
			}
			// A null link from the server marks the last page, which leaves paging stopped.
			nextLink = page.getNextLink();
			// Items are appended. After loadFirstPage they go into the fresh, empty adapter; after
			// a next-page load they follow the rows already shown.
			adapter.addAllItems(threads);
		} else if (firstPage) {
			error.setVisibility(View.VISIBLE);
		}
	}

	@Override public void onResume() {
		super.onResume();
		// The login state can change while another screen is in front, such as the sign-in started
		// by onNewThreadClick.
		adapter.setLoggedIn(accountManager.isLoggedIn());
	}

	@Override public void onDestroyView() {
		// Subscriptions end with the view because their callbacks touch views and the adapter.
		subscriptions.clear();
		super.onDestroyView();
	}

	@Override public void onDestroy() {
		PostStateChangedNotifier.get().unregisterOnPostStateChangedListener(this);
		super.onDestroy();
	}

	/** Signed out, the composer opens after a good sign-in. */
	@Override public void onNewThreadClick(FabAction fabAction) {
		boolean loggedIn = accountManager.isLoggedIn();
		// Request code 0 for the composer leads to the reload branch of onActivityResult.
		// REQUEST_CODE_LOGIN leads to the branch that calls this method again, now signed in.
		startActivityForResult(loggedIn ? ReplyActivity.getCreateThreadIntent(getContext(), discussionDomain, siteId)
				: WikiaLoginIntent.getLoginIntent(getContext(), null), loggedIn ? 0 : REQUEST_CODE_LOGIN);
	}

	/** The sign-in's result opens the composer; the composer's reloads the list. */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request that returns RESULT_OK, including the composer's, reloads the list.
		// Cancelled results do nothing.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
			onNewThreadClick(null);
		} else if (resultCode == Activity.RESULT_OK) {
			loadFirstPage();
		}
	}

	@Override public boolean displayFloatingActionButton() {
		return fabManager.isFabVisible(siteId);
	}

	/** A thread posted from the main screen's floating button shows in the reloaded list. */
	@Override public void onFabActionCompleted() {
		loadFirstPage();
	}

	/** The sorting row switches the sort type. */
	@Override public void onClick(View view) {
		// Flips LATEST to TRENDING and anything else to LATEST, then reloads from the first page
		// unless a load is already running.
		sortType = sortType == ThreadListRequest.SortType.LATEST
				? ThreadListRequest.SortType.TRENDING : ThreadListRequest.SortType.LATEST;
		loadFirstPage();
	}

	@Override public void onThreadClicked(Thread thread) {
		openThread(thread, false);
	}

	@Override public void onReplyClicked(Thread thread) {
		openThread(thread, true);
	}

	/** The thread view shows the saved thread at once. */
	private void openThread(Thread thread, boolean reply) {
		// The thread is saved under its id as a one-item list, and the reply flag travels as the
		// "reply" extra on the thread intent.
		threadCache.save(thread.getThreadId(), Collections.singletonList(thread));
		startActivity(IntentUtils.getIndividualThreadIntent(getContext(), discussionDomain, siteId,
				thread.getThreadId(), thread.getTitle()).putExtra("reply", reply));
	}

	/**
	 * Passes the negation of the displayed up-vote state from DiscussionsUtils, so each click asks
	 * for the opposite of what is shown.
	 */
	@Override public void onUpVoteClicked(Thread thread) {
		// The row is rebound through onRebindOnePostItem.
		UpVoteManager.get().onUpVoteClicked(getActivity(), this, new UpVoteManager.UpVoteParameters(siteId,
				thread.getThreadId(), discussionDomain, thread.getPostId(), true,
				!DiscussionsUtils.getUpVoteState(thread).isUpVoted(), "post list", "icon"));
	}

	/**
	 * A null adapter means no view exists yet. A negative position means the post is not in the
	 * list, so nothing is rebound.
	 */
	@Override public void onRebindOnePostItem(String postId) {
		if (adapter != null) {
			int position = adapter.getThreadPositionInAdapterByPostId(postId);
			if (position >= 0) {
				adapter.notifyItemChanged(position);
			}
		}
	}

	@Override public void onRebindAllPostItems() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override public void onPostNotExists(String postId, String threadId) {
	}

	/**
	 * Removes the thread's row only if the list holds it; a negative position means it is not
	 * listed.
	 */
	@Override public void onThreadNotExists(String threadId, String postId) {
		if (adapter != null) {
			int position = adapter.getThreadPositionInAdapterByThreadId(threadId);
			if (position >= 0) {
				adapter.removeItem(position);
			}
		}
	}
}
