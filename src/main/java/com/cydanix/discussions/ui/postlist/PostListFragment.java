/*
 * Shows one thread and its replies as rows in a scroll view, filled first from the thread and post
 * caches and then from the server. onViewCreated starts loadThread, whose response rebuilds the
 * rows, scrolls to the just-added reply or the requested post, and runs the one-shot upvote, edit
 * and reply flags from the arguments. Rows are tracked by post id in posts and postViews. Votes go
 * through UpVoteManager, which rebinds a row through the PostStateChangedNotifier callbacks
 * registered in onCreate and dropped in onDestroy. An OK composer result triggers a fresh load.
 */
package com.cydanix.discussions.ui.postlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.PostDTO;
import com.cydanix.api.model.discussion.PostPermissions;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.model.discussion.ThreadDTO;
import com.cydanix.api.service.DiscussionService;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.discussions.R;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.java.cache.Cache;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.java.data.EditablePostContent;
import com.cydanix.discussions.java.presenter.ReplyPresenter;
import com.cydanix.discussions.ui.reply.ReplyActivity;
import com.cydanix.discussions.utils.DiscussionsUtils;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.tracker.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The flags act once, after the thread has loaded.
 */
public class PostListFragment extends Fragment implements PostStateChangedNotifier.OnPostStateChangedListener {

	private static final String KEY_DOMAIN = "discussionDomain";
	private static final String KEY_SITE_ID = "siteId";
	private static final String KEY_THREAD_ID = "threadId";
	private static final String KEY_POST_ID = "postId";
	private static final String KEY_TITLE = "thread_title";
	/**
	 * Set only by newInstance; when true, the load scrolls to the last row instead of the
	 * requested post.
	 */
	private static final String KEY_JUST_ADDED_REPLY = "just_added_reply";
	private static final String KEY_EDIT = "edit";
	private static final String KEY_REPLY = "reply";
	private static final String KEY_UPVOTE = "upvote";
	private static final String KEY_FROM_PUSH = "fromPush";

	@Inject Retrofit retrofit;
	@Inject SchedulerProvider schedulerProvider;
	@Inject Cache<Thread> threadCache;
	@Inject Cache<Post> postCache;
	@Inject CategoryManager categoryManager;
	@Inject WikiaAccountManager accountManager;

	private final CompositeSubscription subscriptions = new CompositeSubscription();
	/**
	 * The post and its row by post id for the rows currently shown; showThread clears both and
	 * addPost refills them.
	 */
	private final Map<String, Post> posts = new HashMap<>();
	private final Map<String, View> postViews = new HashMap<>();

	private String discussionDomain;
	private String siteId;
	private String threadId;
	@Nullable
	private String postId;
	@Nullable
	private Thread thread;
	/**
	 * Replies from the latest server answer. cachedReplies holds replies read from the post cache,
	 * such as one just saved by ReplyPresenter, and is shown only where the server list lacks that
	 * id.
	 */
	private final List<Post> replies = new ArrayList<>();
	private final List<Post> cachedReplies = new ArrayList<>();

	private ScrollView scrollView;
	private LinearLayout postContainer;
	private ProgressBar progress;
	private TextView error;

	public static PostListFragment newInstance(String discussionDomain, String siteId, String threadId,
	                                           @Nullable String title, boolean justAddedReply, boolean edit,
	                                           boolean reply) {
		// Reuses the exact-post builder with no post id, no upvote and no push, then adds the
		// just-added flag.
		PostListFragment fragment = newExactPostInstance(discussionDomain, siteId, threadId, null, title, edit,
				reply, false, false);
		fragment.getArguments().putBoolean(KEY_JUST_ADDED_REPLY, justAddedReply);
		return fragment;
	}

	public static PostListFragment newExactPostInstance(String discussionDomain, String siteId, String threadId,
	                                                    @Nullable String postId, @Nullable String title, boolean edit,
	                                                    boolean reply, boolean upvote, boolean fromPush) {
		Bundle arguments = new Bundle();
		arguments.putString(KEY_DOMAIN, discussionDomain);
		arguments.putString(KEY_SITE_ID, siteId);
		arguments.putString(KEY_THREAD_ID, threadId);
		arguments.putString(KEY_POST_ID, postId);
		arguments.putString(KEY_TITLE, title);
		arguments.putBoolean(KEY_EDIT, edit);
		arguments.putBoolean(KEY_REPLY, reply);
		arguments.putBoolean(KEY_UPVOTE, upvote);
		arguments.putBoolean(KEY_FROM_PUSH, fromPush);
		PostListFragment fragment = new PostListFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((PostListFragmentComponent.Builder) ((SubcomponentBuilders) getActivity().getApplicationContext())
				.getFragmentComponentBuilder(PostListFragment.class))
				.module(new PostListFragmentComponent.PostListFragmentModule(this))
				.build()
				.injectMembers(this);
		Bundle arguments = getArguments();
		discussionDomain = arguments.getString(KEY_DOMAIN);
		siteId = arguments.getString(KEY_SITE_ID);
		threadId = arguments.getString(KEY_THREAD_ID);
		postId = arguments.getString(KEY_POST_ID);
		// The open event is logged only on a fresh create, not after a restore.
		if (savedInstanceState == null) {
			EventTracker.get().onEvent("discussions", "thread", arguments.getBoolean(KEY_FROM_PUSH) ? "push" : "open");
		}
		String title = arguments.getString(KEY_TITLE);
		if (title != null) {
			getActivity().setTitle(title);
		}
		// Registration lasts until onDestroy, so rebind calls can arrive after the view is gone;
		// they then find no row, because onDestroyView clears postViews.
		PostStateChangedNotifier.get().registerOnPostStateChangedListener(this, System.currentTimeMillis());
	}

	@Nullable
	@Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_post_list, container, false);
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		scrollView = view.findViewById(R.id.post_list_scroll);
		postContainer = view.findViewById(R.id.post_list_container);
		progress = view.findViewById(R.id.post_list_progress);
		error = view.findViewById(R.id.post_list_error);
		// Loading starts only here because loadThread touches progress and error directly.
		loadThread();
	}

	private void loadThread() {
		// A cached thread is shown at once and hides the spinner; without one, the spinner shows
		// until the server answers.
		List<Thread> cached = threadCache.read(threadId);
		if (!cached.isEmpty()) {
			thread = cached.get(0);
		}
		cachedReplies.addAll(postCache.read(threadId));
		if (thread != null) {
			showThread();
		}
		progress.setVisibility(thread == null ? View.VISIBLE : View.GONE);
		error.setVisibility(View.GONE);
		// Added to subscriptions so onDestroyView can cancel it before the views it updates go
		// away.
		subscriptions.add(retrofit.create(DiscussionService.class).getThread(siteId, threadId)
				.subscribeOn(schedulerProvider.io())
				.observeOn(schedulerProvider.main())
				.subscribe(new Action1<Response<ThreadDTO>>() {
					@Override
					public void call(Response<ThreadDTO> response) {
						progress.setVisibility(View.GONE);
						// A 404 empties the list, shows the not-found message and tells the other
						// listeners that the thread is gone. Any other failure keeps what is shown
						// and adds an error message.
						if (response.isSuccessful() && response.body() != null) {
							onThreadLoaded(response.body());
						} else if (response.code() == 404) {
							postContainer.removeAllViews();
							showError(R.string.discussions_thread_not_found);
							PostStateChangedNotifier.get().notifyThreadNotExists(threadId, postId);
						} else {
							showError(R.string.discussions_loading_error);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						progress.setVisibility(View.GONE);
						showError(R.string.discussions_loading_error);
					}
				}));
	}

	private void showError(int message) {
		error.setText(message);
		error.setVisibility(View.VISIBLE);
	}

	private void onThreadLoaded(ThreadDTO dto) {
		// The thread and all its replies are stamped with the same response time.
		long responseTime = System.currentTimeMillis();
		thread = Thread.fromDto(dto, responseTime);
		replies.clear();
		for (PostDTO postDto : dto.getPosts()) {
			replies.add(Post.fromDto(postDto, siteId, responseTime));
		}
		showThread();

		Bundle arguments = getArguments();
		// With the just-added flag, the target is the last child, which is the last row added.
		// Otherwise it is the requested post's row, which is null when postId is null or not among
		// the loaded posts.
		final View target = arguments.getBoolean(KEY_JUST_ADDED_REPLY)
				? postContainer.getChildAt(postContainer.getChildCount() - 1) : postViews.get(postId);
		if (target != null) {
			// Posting the scroll lets it run after layout, when the target's top is known.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.scrollTo(0, target.getTop());
				}
			});
		}
		Post exactPost = posts.get(postId);
		// The upvote flag acts only if the requested post is in the loaded list.
		if (arguments.getBoolean(KEY_UPVOTE) && exactPost != null) {
			vote(exactPost, true);
		}
		// Edit opens the composer on the thread itself, and reply opens a new reply; edit wins
		// when both are set.
		if (arguments.getBoolean(KEY_EDIT)) {
			openComposer(thread);
		} else if (arguments.getBoolean(KEY_REPLY)) {
			openComposer(null);
		}
		// Clearing the flags in the arguments keeps a later reload, after a composer result, from
		// acting on them again.
		arguments.putBoolean(KEY_UPVOTE, false);
		arguments.putBoolean(KEY_EDIT, false);
		arguments.putBoolean(KEY_REPLY, false);
	}

	private void showThread() {
		// Needs thread to be set; both callers reach here only after the cache or the server
		// supplied one.
		getActivity().setTitle(thread.getTitle());
		postContainer.removeAllViews();
		posts.clear();
		postViews.clear();

		// Row order is the title, then the thread as the first post, then server replies, then
		// cached replies the server has not listed yet.
		TextView title = (TextView) getLayoutInflater().inflate(R.layout.post_list_title_layout, postContainer, false);
		title.setText(thread.getTitle());
		postContainer.addView(title);
		addPost(thread);
		for (Post reply : replies) {
			addPost(reply);
		}
		for (Post reply : cachedReplies) {
			// This duplicate check works because addPost fills posts as each row is added.
			if (!posts.containsKey(reply.getPostId())) {
				addPost(reply);
			}
		}
	}

	private void addPost(final Post post) {
		View row = getLayoutInflater().inflate(R.layout.post_item_layout, postContainer, false);
		((TextView) row.findViewById(R.id.post_author)).setText(post.getCreatorName());
		((TextView) row.findViewById(R.id.post_date)).setText(DiscussionsUtils.getDateText(getContext(), post));
		((TextView) row.findViewById(R.id.post_content)).setText(post.getRawContent());
		// One listener serves every action in the row. Upvote toggles against the shown state,
		// edit opens the composer on this post, and any other action opens a new reply.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.post_upvote) {
					vote(post, !DiscussionsUtils.getUpVoteState(post).isUpVoted());
				} else {
					openComposer(view.getId() == R.id.post_edit ? post : null);
				}
			}
		};
		showAction(row, R.id.post_upvote, listener);
		// Only the thread's row shows the reply count action.
		if (post instanceof Thread) {
			((TextView) showAction(row, R.id.post_replies, listener)).setText(
					DiscussionsUtils.getReplyCountText(getContext(), (Thread) post));
		}
		String userId = accountManager.getUserId();
		// Edit is offered only on posts created by the signed-in user.
		if (userId != null && userId.equals(post.getCreatorId())) {
			showAction(row, R.id.post_edit, listener);
		}
		// The requested post's row is highlighted.
		if (post.getPostId().equals(postId)) {
			row.setBackgroundResource(android.R.color.holo_orange_light);
		}
		posts.put(post.getPostId(), post);
		postViews.put(post.getPostId(), row);
		// Runs after postViews holds the row, because bindUpVote looks the row up by id.
		bindUpVote(post);
		postContainer.addView(row);
	}

	private static View showAction(View row, int id, View.OnClickListener listener) {
		View action = row.findViewById(id);
		action.setVisibility(View.VISIBLE);
		action.setOnClickListener(listener);
		return action;
	}

	/** A reply when post is null, else an edit of the post; a thread's once its site's categories are known. */
	private void openComposer(@Nullable final Post post) {
		// Replies open at once. For the thread, categories are loaded first, so getCategory in
		// startComposer can find the thread's category in storage. A failed load becomes null, so
		// the composer still opens.
		if (!(post instanceof Thread)) {
			startComposer(post);
			return;
		}
		subscriptions.add(categoryManager.getCategories(siteId).onErrorResumeNext(Observable.<List<Category>>just(null))
				.subscribe(new Action1<List<Category>>() {
					@Override
					public void call(List<Category> categories) {
						startComposer(post);
					}
				}));
	}

	private void startComposer(@Nullable Post post) {
		Intent intent;
		if (post == null) {
			intent = ReplyActivity.getReplyIntent(getContext(), discussionDomain, siteId, threadId);
		} else {
			// first is true for the thread, whose edit carries its category and title; replies
			// carry only content, open graph and image.
			boolean first = post instanceof Thread;
			intent = ReplyActivity.getEditIntent(getContext(), first ? ReplyPresenter.ActionType.EDIT_THREAD
							: ReplyPresenter.ActionType.EDIT_REPLY, discussionDomain, siteId, threadId, post.getPostId(),
					new EditablePostContent(first ? categoryManager.getCategory(siteId, thread.getCategoryId()) : null,
							first ? thread.getTitle() : null, post.getRawContent(), post.getOpenGraph(), post.getImage(),
							new PostPermissions(true)));
		}
		// Request code 0; onActivityResult does not check it.
		startActivityForResult(intent, 0);
	}

	/** The composer's result. */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result reloads the thread, which also brings in a new reply through the post
		// cache.
		if (resultCode == Activity.RESULT_OK) {
			loadThread();
		}
	}

	private void bindUpVote(Post post) {
		View row = postViews.get(post.getPostId());
		// No row means the view is gone or the post is not shown.
		if (row != null) {
			((TextView) row.findViewById(R.id.post_upvote)).setText(DiscussionsUtils.getUpVoteText(getContext(), post));
		}
	}

	/** The row is rebound through onRebindOnePostItem. */
	private void vote(Post post, boolean upvote) {
		UpVoteManager.get().onUpVoteClicked(getActivity(), this, new UpVoteManager.UpVoteParameters(siteId,
				threadId, discussionDomain, post.getPostId(), post instanceof Thread, upvote, "post details", "icon"));
	}

	@Override public void onDestroyView() {
		// Cancels pending loads and forgets row views that are being destroyed; posts is kept
		// until the next showThread clears it.
		subscriptions.clear();
		postViews.clear();
		super.onDestroyView();
	}

	@Override public void onDestroy() {
		PostStateChangedNotifier.get().unregisterOnPostStateChangedListener(this);
		super.onDestroy();
	}

	/**
	 * Called on the notifying thread; for UpVoteManager, that is the main thread.
	 */
	@Override public void onRebindOnePostItem(String postId) {
		Post post = posts.get(postId);
		if (post != null) {
			bindUpVote(post);
		}
	}

	@Override public void onRebindAllPostItems() {
		for (Post post : posts.values()) {
			bindUpVote(post);
		}
	}

	@Override public void onPostNotExists(String postId, String threadId) {
	}

	@Override public void onThreadNotExists(String threadId, String postId) {
	}
}
