/*
 * Hosts the discussions screens. The launch intent's action picks either the thread list or a
 * single thread's post list, and intents that arrive later while the activity runs are handled the
 * same way. Floating action buttons for the site are added on creation, and a tap by a logged-out
 * user goes through login before the action is replayed from onActivityResult. An invite-friends
 * modal can open five seconds after an intent that asks for it, unless the activity pauses first.
 */
package com.cydanix.discussions.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.api.util.Preconditions;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.commons.fab.FabAction;
import com.cydanix.commons.fab.FabActionTracker;
import com.cydanix.commons.fab.FabEntryPoint;
import com.cydanix.commons.fab.FabManager;
import com.cydanix.commons.fab.OnFabActionClickListener;
import com.cydanix.commons.listeners.BottomBarLayoutCallback;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.commons.ui.BaseToolbarActivity;
import com.cydanix.discussions.R;
import com.cydanix.discussions.adapter.ThreadListEmptyViewHolder;
import com.cydanix.discussions.adapter.ThreadPagerAdapter;
import com.cydanix.discussions.helper.ThreadListTypeStorage;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.discussions.ui.postlist.PostListFragment;
import com.cydanix.discussions.ui.tab.ThreadTabFragment;
import com.cydanix.discussions.ui.threadlist.DiscussionsActivityComponent;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class DiscussionsActivity extends BaseToolbarActivity implements BottomBarLayoutCallback, ThreadListEmptyViewHolder.OnNewThreadClickListener {

	/**
	 * Request code for the login screen started when a logged-out user taps a FAB;
	 * onActivityResult matches it to resume the action.
	 */
	private static final int REQUEST_CODE_LOGIN = 341;
	/**
	 * Keys under which the tapped FAB action and its entry point travel in the login payload and
	 * are read back after login.
	 */
	private static final String KEY_FAB_ACTION = "login-fab-action";
	private static final String KEY_FAB_ENTRY_POINT = "login-fab-entry-point";

	@Inject SchedulerProvider schedulerProvider;
	@Inject InviteFriendsBridge inviteFriendsBridge;
	@Inject ThreadListTypeStorage threadListTypeStorage;
	@Inject FabManager fabManager;
	@Inject FabActionTracker fabActionTracker;
	@Inject WikiaAccountManager accountManager;

	/**
	 * Pending delayed invite-friends modal, held so onPause can cancel it.
	 */
	private Subscription modalSubscription;

	@Override protected int getLayoutResource() {
		return R.layout.activity_discussions;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs before handleIntent and the FAB setup, since both use the injected
		// fields.
		onCreateComponent();

		// Runs only on first creation; after recreation the fragment manager restores the
		// fragments itself, so adding them again would duplicate them.
		if (savedInstanceState == null) {
			handleIntent(getIntent());
		}

		// Tablets and portrait phones both pass true to getActions; landscape phones are the only
		// case that passes false.
		boolean isTabletMode = getResources().getBoolean(R.bool.is_tablet_mode);
		boolean isPortraitMode = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		// siteId is required in the launch extras; missing extras or an empty id fails here.
		String siteId = Preconditions.checkNotEmpty(getIntent().getExtras().getString("siteId"));
		addFloatingActionButtons(fabManager.getActions(siteId, isTabletMode || isPortraitMode),
				new OnFabActionClickListener() {
					@Override
					public void onFabActionClicked(FabAction fabAction) {
						fabActionTracker.trackFabClick(fabAction, FabEntryPoint.DISCUSSIONS.getName());
						handleFabAction(fabAction, FabEntryPoint.DISCUSSIONS);
					}
				});
	}

	/**
	 * A logged-in user goes straight to the new-thread flow. Anyone else is sent to login with the
	 * action and entry point packed into the payload, and a successful login replays this method.
	 */
	private void handleFabAction(FabAction action, FabEntryPoint entryPoint) {
		if (accountManager.isLoggedIn()) {
			onNewThreadClick(action);
		} else {
			Bundle payload = new Bundle(2);
			payload.putSerializable(KEY_FAB_ACTION, action);
			payload.putSerializable(KEY_FAB_ENTRY_POINT, entryPoint);
			Intent intent = WikiaLoginIntent.getLoginIntent(this, payload);
			startActivityForResult(intent, REQUEST_CODE_LOGIN);
		}
	}

	/**
	 * Reads back the two payload values stored by handleFabAction; if the account manager still
	 * reports the user as logged out, the login screen opens again.
	 */
	private void handleFabActionAfterLogin(Intent intent) {
		Bundle payload = WikiaLoginIntent.getLoginBundle(intent);
		handleFabAction((FabAction) payload.getSerializable(KEY_FAB_ACTION), (FabEntryPoint) payload.getSerializable(KEY_FAB_ENTRY_POINT));
	}

	/**
	 * Looks up the builder registered for this activity in the application's subcomponent
	 * registry, attaches the activity module and injects the fields above.
	 */
	private void onCreateComponent() {
		((DiscussionsActivityComponent.Builder) ((SubcomponentBuilders) getBaseContext().getApplicationContext())
				.getActivityComponentBuilder(DiscussionsActivity.class))
				.module(new DiscussionsActivityComponent.DiscussionsActivityModule(this))
				.build()
				.injectMembers(this);
	}

	@Override protected void onResume() {
		super.onResume();
		showNavigationButton();
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
		// The handled intent is replaced by one with no action, keeping only the siteId that
		// onCreate reads again when the activity is recreated.
		setIntent(new Intent().putExtra("siteId", getIntent().getStringExtra("siteId")));
	}

	/**
	 * VIEW_THREADS clears the back stack and shows the list. The two thread actions add a post
	 * list fragment on top, and the deeplink one also shows a back button. Any other action,
	 * including none, throws.
	 */
	private void handleIntent(Intent intent) {
		handleInviteFriendsModal(intent);

		if ("com.cydanix.discussions.ui.VIEW_THREADS".equals(intent.getAction())) {
			// A null name with the inclusive flag pops every back stack entry.
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			setTitle(R.string.thread_list_title);
			addThreadsFragment(intent);
		} else if ("com.cydanix.discussions.ui.VIEW_INDIVIDUAL_THREAD".equals(intent.getAction())) {
			addIndividualThreadFragment(intent);
		} else if ("com.cydanix.discussions.ui.VIEW_DEEPLINK_INDIVIDUAL_THREAD".equals(intent.getAction())) {
			addIndividualThreadFragment(intent);
			showBackButton();
		} else {
			throw new IllegalStateException("Wrong intent");
		}
	}

	/**
	 * The check runs now and again when the five-second timer fires on the main scheduler, so a
	 * modal already opened in the meantime is not shown twice.
	 */
	private void handleInviteFriendsModal(final Intent intent) {
		if (shouldShowInviteFriendsModal(intent)) {
			modalSubscription = Observable.timer(5L, TimeUnit.SECONDS)
					.observeOn(schedulerProvider.main())
					.subscribe(new Action1<Long>() {
						@Override
						public void call(Long tick) {
							if (shouldShowInviteFriendsModal(intent)) {
								inviteFriendsBridge.startInviteFriendsModal(DiscussionsActivity.this);
							}
						}
					});
		}
	}

	private boolean shouldShowInviteFriendsModal(Intent intent) {
		return inviteFriendsBridge.isIntentWithModalAction(intent) && !inviteFriendsBridge.wasModalOpened();
	}

	@Override protected void onPause() {
		super.onPause();
		// Cancels a pending timer so the modal callback does not run after the activity has
		// paused; nothing restarts it on resume.
		if (modalSubscription != null && !modalSubscription.isUnsubscribed()) {
			modalSubscription.unsubscribe();
		}
	}

	private void addThreadsFragment(Intent intent) {
		String discussionDomain = intent.getStringExtra("discussionDomain");
		String siteId = intent.getStringExtra("siteId");
		ThreadListRequest.SortType sortType = (ThreadListRequest.SortType) intent.getSerializableExtra("sortType");
		ThreadPagerAdapter.ThreadListType threadListType = (ThreadPagerAdapter.ThreadListType) intent.getSerializableExtra("threadListType");

		// The requested list type is stored before the fragment is created; absent extras pass
		// through as null.
		threadListTypeStorage.setRequestedThreadListType(threadListType);
		ArrayList<String> categoriesData = intent.getStringArrayListExtra("selectedCategories");

		addFragment(ThreadTabFragment.newInstance(discussionDomain, siteId, sortType, categoriesData), "ThreadTabFragment");
	}

	/**
	 * The threadId key must be present and siteId, threadId and discussionDomain non-empty; the
	 * title may be null and every flag defaults to false.
	 */
	private void addIndividualThreadFragment(Intent intent) {
		Bundle bundle = com.google.common.base.Preconditions.checkNotNull(intent.getExtras());
		if (!bundle.containsKey("threadId")) {
			throw new IllegalStateException("Individual thread intent should contain at least thread id");
		}

		String siteId = Preconditions.checkNotEmpty(bundle.getString("siteId"));
		String threadId = Preconditions.checkNotEmpty(bundle.getString("threadId"));
		String threadTitle = bundle.getString("thread_title");
		String discussionDomain = Preconditions.checkNotEmpty(bundle.getString("discussionDomain"));
		boolean justAddedReply = bundle.getBoolean("just_added_reply", false);
		boolean edit = bundle.getBoolean("edit", false);
		boolean reply = bundle.getBoolean("reply", false);
		boolean upvote = bundle.getBoolean("upvote", false);
		boolean fromPush = bundle.getBoolean("fromPush", false);

		Fragment postListFragment;
		// With a postId the fragment opens at that exact post and receives the upvote and push
		// flags; without one it receives the just-added-reply flag instead.
		if (bundle.containsKey("postId")) {
			String postId = Preconditions.checkNotEmpty(bundle.getString("postId"));
			postListFragment = PostListFragment.newExactPostInstance(discussionDomain, siteId, threadId, postId, threadTitle, edit, reply, upvote, fromPush);
		}
		else {
			postListFragment = PostListFragment.newInstance(discussionDomain, siteId, threadId, threadTitle, justAddedReply, edit, reply);
		}
		addFragment(postListFragment, "postList");
	}

	@Override public String getTrackingName() {
		return "DiscussionsActivity";
	}

	/**
	 * Every result goes through all steps in order: the FAB login replay, the upvote manager's
	 * handling, the superclass, and then the login-for-upvote redirect.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
			handleFabActionAfterLogin(data);
		}

		UpVoteManager.get().onActivityResult(this, requestCode, resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);
		if (UpVoteManager.isLoginForUpdateRequest(requestCode)) {
			onLoginForUpvoteActivityResult(resultCode, data);
		}
	}

	private void onLoginForUpvoteActivityResult(int resultCode, Intent data) {
		// After a successful upvote login started from the thread list, opens the thread that the
		// upvote targeted; nothing happens if the thread list fragment is absent.
		if (resultCode == RESULT_OK
				&& getSupportFragmentManager().findFragmentByTag("ThreadTabFragment") != null) {
			Bundle payload = WikiaLoginIntent.getLoginBundle(data);
			String siteId = UpVoteManager.getSiteId(payload);
			String threadId = UpVoteManager.getThreadId(payload);
			Intent individualThreadIntent = IntentUtils.getIndividualThreadIntent(this, UpVoteManager.getDiscussionDomain(payload), siteId, threadId, null);
			startActivity(individualThreadIntent);
		}
	}

	/**
	 * This screen has no bottom bar, so show and hide do nothing and the visible rect is empty.
	 */
	@Override public void showBottomBarLayout() {

	}

	@Override public void hideBottomBarLayout() {

	}

	@Override public Rect getBottomBarGlobalVisibleRect() {
		return new Rect();
	}

	@Override public void onNewThreadClick(FabAction fabAction) {
		// Forwards the click to the thread list fragment when one is present; otherwise the click
		// is dropped.
		Fragment threadFragment = getSupportFragmentManager().findFragmentByTag("ThreadTabFragment");
		if (threadFragment instanceof ThreadTabFragment) {
			((ThreadTabFragment) threadFragment).onNewThreadClick(fabAction);
		}
	}
}
