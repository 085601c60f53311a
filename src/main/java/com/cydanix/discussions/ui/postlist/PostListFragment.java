package com.cydanix.discussions.ui.postlist;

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

import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.PostDTO;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.model.discussion.ThreadDTO;
import com.cydanix.api.service.DiscussionService;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.commons.utils.StringUtils;
import com.cydanix.discussions.R;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.helper.UpVoteManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;
import retrofit2.Retrofit;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * One thread: its first post followed by the replies, oldest first.
 */
public class PostListFragment extends Fragment implements PostStateChangedNotifier.OnPostStateChangedListener {

	private static final String KEY_DOMAIN = "discussionDomain";
	private static final String KEY_SITE_ID = "siteId";
	private static final String KEY_THREAD_ID = "threadId";
	private static final String KEY_POST_ID = "postId";
	private static final String KEY_TITLE = "thread_title";
	private static final String KEY_JUST_ADDED_REPLY = "just_added_reply";
	private static final String KEY_EDIT = "edit";
	private static final String KEY_REPLY = "reply";
	private static final String KEY_UPVOTE = "upvote";
	private static final String KEY_FROM_PUSH = "fromPush";
	private static final int HTTP_NOT_FOUND = 404;

	@Inject Retrofit retrofit;
	@Inject SchedulerProvider schedulerProvider;

	private final CompositeSubscription subscriptions = new CompositeSubscription();
	/** The shown posts and their rows, by post id. */
	private final Map<String, Post> posts = new HashMap<>();
	private final Map<String, View> postViews = new HashMap<>();

	private String discussionDomain;
	private String siteId;
	private String threadId;
	@Nullable
	private String postId;
	@Nullable
	private String firstPostId;

	private ScrollView scrollView;
	private LinearLayout postContainer;
	private ProgressBar progress;
	private TextView error;

	public static PostListFragment newInstance(String discussionDomain, String siteId, String threadId,
	                                           @Nullable String title, boolean justAddedReply, boolean edit,
	                                           boolean reply) {
		Bundle arguments = createArguments(discussionDomain, siteId, threadId, title, edit, reply);
		arguments.putBoolean(KEY_JUST_ADDED_REPLY, justAddedReply);
		return newInstance(arguments);
	}

	/**
	 * The thread scrolled to one of its posts.
	 */
	public static PostListFragment newExactPostInstance(String discussionDomain, String siteId, String threadId,
	                                                    String postId, @Nullable String title, boolean edit,
	                                                    boolean reply, boolean upvote, boolean fromPush) {
		Bundle arguments = createArguments(discussionDomain, siteId, threadId, title, edit, reply);
		arguments.putString(KEY_POST_ID, postId);
		arguments.putBoolean(KEY_UPVOTE, upvote);
		arguments.putBoolean(KEY_FROM_PUSH, fromPush);
		return newInstance(arguments);
	}

	private static Bundle createArguments(String discussionDomain, String siteId, String threadId,
	                                      @Nullable String title, boolean edit, boolean reply) {
		Bundle arguments = new Bundle();
		arguments.putString(KEY_DOMAIN, discussionDomain);
		arguments.putString(KEY_SITE_ID, siteId);
		arguments.putString(KEY_THREAD_ID, threadId);
		arguments.putString(KEY_TITLE, title);
		arguments.putBoolean(KEY_EDIT, edit);
		arguments.putBoolean(KEY_REPLY, reply);
		return arguments;
	}

	private static PostListFragment newInstance(Bundle arguments) {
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
		String title = arguments.getString(KEY_TITLE);
		if (title != null) {
			getActivity().setTitle(title);
		}
		PostStateChangedNotifier.get().registerOnPostStateChangedListener(this, System.currentTimeMillis());
	}

	@Nullable
	@Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_post_list, container, false);
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		scrollView = (ScrollView) view.findViewById(R.id.post_list_scroll);
		postContainer = (LinearLayout) view.findViewById(R.id.post_list_container);
		progress = (ProgressBar) view.findViewById(R.id.post_list_progress);
		error = (TextView) view.findViewById(R.id.post_list_error);
		loadThread();
	}

	private void loadThread() {
		progress.setVisibility(View.VISIBLE);
		error.setVisibility(View.GONE);
		subscriptions.add(retrofit.create(DiscussionService.class).getThread(siteId, threadId)
				.subscribeOn(schedulerProvider.io())
				.observeOn(schedulerProvider.main())
				.subscribe(new Action1<Response<ThreadDTO>>() {
					@Override
					public void call(Response<ThreadDTO> response) {
						progress.setVisibility(View.GONE);
						if (response.isSuccessful() && response.body() != null) {
							showThread(response.body());
						} else if (response.code() == HTTP_NOT_FOUND) {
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

	private void showThread(ThreadDTO dto) {
		long responseTime = System.currentTimeMillis();
		Thread thread = Thread.fromDto(dto, responseTime);
		firstPostId = thread.getPostId();
		getActivity().setTitle(thread.getTitle());
		postContainer.removeAllViews();
		posts.clear();
		postViews.clear();

		TextView title = (TextView) getLayoutInflater().inflate(R.layout.post_list_title_layout, postContainer, false);
		title.setText(thread.getTitle());
		postContainer.addView(title);
		addPost(thread);
		for (PostDTO postDto : dto.getPosts()) {
			addPost(Post.fromDto(postDto, siteId, responseTime));
		}

		final View exactPost = postId == null ? null : postViews.get(postId);
		if (exactPost != null) {
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.scrollTo(0, exactPost.getTop());
				}
			});
		}
	}

	private void addPost(final Post post) {
		View row = getLayoutInflater().inflate(R.layout.post_item_layout, postContainer, false);
		((TextView) row.findViewById(R.id.post_author)).setText(post.getCreatorName());
		// creation date is in seconds
		((TextView) row.findViewById(R.id.post_date)).setText(
				StringUtils.getRelativeTimeSpanString(getContext(), new Date(post.getCreationDate() * 1000L)));
		((TextView) row.findViewById(R.id.post_content)).setText(post.getRawContent());
		row.findViewById(R.id.post_upvote).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onUpVoteClicked(post);
			}
		});
		posts.put(post.getPostId(), post);
		postViews.put(post.getPostId(), row);
		bindUpVote(post);
		postContainer.addView(row);
	}

	private UpVoteManager.DisplayUpVoteState getUpVoteState(Post post) {
		return UpVoteManager.get().getUpVotesState(new UpVoteManager.UpVoteLookupParameters(post.getPostId(),
				post.getResponseTimestamp(), post.getUpvoteCount(), post.isUpvoted()));
	}

	private void bindUpVote(Post post) {
		View row = postViews.get(post.getPostId());
		if (row != null) {
			UpVoteManager.DisplayUpVoteState state = getUpVoteState(post);
			((TextView) row.findViewById(R.id.post_upvote)).setText(getString(state.isUpVoted()
					? R.string.discussions_upvoted_count : R.string.discussions_upvote_count, state.getUpVotesCount()));
		}
	}

	private void onUpVoteClicked(Post post) {
		UpVoteManager.DisplayUpVoteState state = getUpVoteState(post);
		// The row is rebound through onRebindOnePostItem.
		UpVoteManager.get().onUpVoteClicked(getActivity(), this, new UpVoteManager.UpVoteParameters(siteId,
				threadId, discussionDomain, post.getPostId(), post.getPostId().equals(firstPostId),
				!state.isUpVoted(), "post details", "icon"));
	}

	@Override public void onDestroyView() {
		subscriptions.clear();
		postViews.clear();
		super.onDestroyView();
	}

	@Override public void onDestroy() {
		PostStateChangedNotifier.get().unregisterOnPostStateChangedListener(this);
		super.onDestroy();
	}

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
