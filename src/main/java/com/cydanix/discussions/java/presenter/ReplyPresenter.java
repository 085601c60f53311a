/*
 * Validates the composer's fields as they change and sends the post for one of four actions. The
 * validator is chosen once, from the action type and the original content. onContentChanged
 * enables or disables posting through the View. post disables posting, builds a request that keeps
 * the original's open graph and image, sends it on the io scheduler, and reports back on the main
 * scheduler.
 */
package com.cydanix.discussions.java.presenter;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.PostDTO;
import com.cydanix.api.model.discussion.PostPermissions;
import com.cydanix.api.request.discussion.PostRequest;
import com.cydanix.api.service.DiscussionService;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.discussions.ab.SocialAbTestTracker;
import com.cydanix.discussions.java.cache.Cache;
import com.cydanix.discussions.java.data.EditablePostContent;
import com.cydanix.discussions.java.validator.Validator;
import com.cydanix.discussions.java.validator.ValidatorFactory;
import com.google.common.collect.Lists;

import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import rx.Observable;
import rx.functions.Action1;

/** The post composer's logic: whether what is typed may be posted, and posting it. */
public class ReplyPresenter {

	public enum ActionType {
		CREATE_THREAD, ADD_REPLY, EDIT_THREAD, EDIT_REPLY
	}

	public interface View {
		void setPostEnabled(boolean enabled);

		void onPosted();

		void showError();
	}

	/** The user writes and edits only their own posts. */
	private static final PostPermissions PERMISSIONS = new PostPermissions(true);

	private final ActionType actionType;
	private final EditablePostContent original;
	private final Validator validator;
	private final String siteId;
	private final String threadId;
	private final String postId;
	private final DiscussionService service;
	private final SocialAbTestTracker tracker;
	private final Cache<Post> postCache;
	private final SchedulerProvider schedulers;
	private final View view;

	/** @param original the post being edited; null for a new thread or reply */
	public ReplyPresenter(ActionType actionType, @Nullable EditablePostContent original, String siteId,
	                      @Nullable String threadId, @Nullable String postId, DiscussionService service,
	                      SocialAbTestTracker tracker, Cache<Post> postCache, SchedulerProvider schedulers, View view) {
		this.actionType = actionType;
		// A new thread or reply starts from empty content, so getOriginal and the validator never
		// see null.
		this.original = original != null ? original
				: new EditablePostContent(null, null, null, null, null, PERMISSIONS);
		this.validator = ValidatorFactory.create(actionType, this.original);
		this.siteId = siteId;
		this.threadId = threadId;
		this.postId = postId;
		this.service = service;
		this.tracker = tracker;
		this.postCache = postCache;
		this.schedulers = schedulers;
		this.view = view;
	}

	/** What the fields start with. */
	public EditablePostContent getOriginal() {
		return original;
	}

	public void onContentChanged(@Nullable Category category, String title, String content) {
		view.setPostEnabled(validator.isValid(category, title, content, original.getOpenGraph(),
				original.getImage(), PERMISSIONS));
	}

	/** Sends the post; the open graph and image of an edited post stay. */
	public void post(@Nullable Category category, String title, String content) {
		view.setPostEnabled(false);
		// With no category chosen, the request carries a null category id.
		PostRequest request = new PostRequest(title, content, category == null ? null : category.getId(),
				original.getOpenGraph(), original.getImage());
		// CREATE_THREAD and ADD_REPLY each have their own call; both edit actions share editPost
		// with postId.
		Observable<? extends Response<?>> call = actionType == ActionType.CREATE_THREAD
				? service.createThread(siteId, request)
				: actionType == ActionType.ADD_REPLY ? service.createPost(siteId, threadId, request)
				: service.editPost(siteId, postId, request);
		call.subscribeOn(schedulers.io()).observeOn(schedulers.main()).subscribe(new Action1<Response<?>>() {
			@Override
			public void call(Response<?> response) {
				// On failure, posting stays disabled until the next onContentChanged enables it
				// again.
				if (!response.isSuccessful()) {
					view.showError();
					return;
				}
				// The body is cast to PostDTO, as createPost returns it, and the reply is cached
				// under the thread id with the current time.
				if (actionType == ActionType.ADD_REPLY) {
					// The thread view shows the new reply before the server lists it.
					postCache.save(threadId, Lists.newArrayList(
							Post.fromDto((PostDTO) response.body(), siteId, System.currentTimeMillis())));
				}
				// Edits are not logged as created posts.
				if (actionType == ActionType.ADD_REPLY || actionType == ActionType.CREATE_THREAD) {
					tracker.logPostCreated();
				}
				view.onPosted();
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				// A thrown error is reported in the same way as an unsuccessful response.
				view.showError();
			}
		});
	}
}
