package com.cydanix.discussions.ui.reply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.PostDTO;
import com.cydanix.api.model.discussion.PostPermissions;
import com.cydanix.api.request.discussion.PostRequest;
import com.cydanix.api.service.DiscussionService;
import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.commons.di.activity.ActivityComponent;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.commons.ui.BaseToolbarActivity;
import com.cydanix.discussions.R;
import com.cydanix.discussions.ab.SocialAbTestTracker;
import com.cydanix.discussions.java.cache.Cache;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.java.data.EditablePostContent;
import com.cydanix.discussions.java.presenter.ReplyPresenter.ActionType;
import com.cydanix.discussions.java.validator.ValidatorFactory;
import com.google.common.collect.Lists;
import com.jakewharton.rxbinding.widget.RxTextView;

import javax.inject.Inject;

import dagger.Subcomponent;
import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;

/** The post composer: a new thread, a reply or an edit (keeping its open graph and image). */
public class ReplyActivity extends BaseToolbarActivity {

	@Inject Retrofit retrofit;
	@Inject SocialAbTestTracker tracker;
	@Inject Cache<Post> postCache;
	@Inject CategoryManager categoryManager;
	@Inject SchedulerProvider schedulerProvider;

	private ActionType actionType;
	private EditablePostContent original;
	private Category category;
	private EditText title;
	private EditText content;
	private View postButton;

	public static Intent getCreateThreadIntent(Context context, String discussionDomain, String siteId) {
		return getEditIntent(context, ActionType.CREATE_THREAD, discussionDomain, siteId, null, null, null);
	}

	public static Intent getReplyIntent(Context context, String discussionDomain, String siteId, String threadId) {
		return getEditIntent(context, ActionType.ADD_REPLY, discussionDomain, siteId, threadId, null, null);
	}

	/** threadId is for a reply, postId and original for an edit. */
	public static Intent getEditIntent(Context context, ActionType actionType, String discussionDomain, String siteId,
	                                   String threadId, String postId, EditablePostContent original) {
		return new Intent(context, ReplyActivity.class).putExtra("actionType", actionType).putExtra("siteId", siteId)
				.putExtra("threadId", threadId).putExtra("postId", postId).putExtra("original", original);
	}

	@Override protected int getLayoutResource() {
		return R.layout.activity_reply;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ReplyActivityComponent.Builder) ((SubcomponentBuilders) getApplication())
				.getActivityComponentBuilder(ReplyActivity.class))
				.module(new ReplyActivityComponent.ReplyActivityModule())
				.build()
				.injectMembers(this);
		actionType = (ActionType) getIntent().getSerializableExtra("actionType");
		original = (EditablePostContent) getIntent().getSerializableExtra("original");
		if (original == null) {
			original = new EditablePostContent(null, null, null, null, null, new PostPermissions(true));
		}
		title = (EditText) findViewById(R.id.composer_title);
		content = (EditText) findViewById(R.id.composer_text);
		postButton = findViewById(R.id.composer_post);
		// Hidden fields are filled too, so that an unchanged edit compares equal.
		category = original.getCategory();
		title.setText(original.getTitle());
		content.setText(original.getContent());
		if (actionType == ActionType.CREATE_THREAD || actionType == ActionType.EDIT_THREAD) {
			RadioGroup group = (RadioGroup) findViewById(R.id.composer_categories);
			group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
				category = (Category) radioGroup.findViewById(checkedId).getTag();
				update();
			});
			categoryManager.getCategories(getIntent().getStringExtra("siteId")).subscribe(categories -> {
				for (Category each : categories) {
					RadioButton button = new RadioButton(this);
					button.setText(each.getName());
					button.setTag(each);
					group.addView(button);
					button.setChecked(each.equals(category));
				}
			}, this::showError);
		} else {
			title.setVisibility(View.GONE);
		}
		Observable.merge(RxTextView.textChanges(title), RxTextView.textChanges(content)).subscribe(text -> update());
	}

	private void update() {
		postButton.setEnabled(ValidatorFactory.create(actionType, original).isValid(category,
				title.getText().toString(), content.getText().toString(), original.getOpenGraph(),
				original.getImage(), new PostPermissions(true)));
	}

	private void showError(Throwable error) {
		Toast.makeText(this, R.string.composer_error, Toast.LENGTH_LONG).show();
		update();
	}

	/** The post button's click. */
	public void post(View view) {
		postButton.setEnabled(false);
		String siteId = getIntent().getStringExtra("siteId");
		String threadId = getIntent().getStringExtra("threadId");
		DiscussionService service = retrofit.create(DiscussionService.class);
		PostRequest request = new PostRequest(title.getText().toString(), content.getText().toString(),
				category == null ? null : category.getId(), original.getOpenGraph(), original.getImage());
		Observable<? extends Response<?>> call = actionType == ActionType.CREATE_THREAD
				? service.createThread(siteId, request)
				: actionType == ActionType.ADD_REPLY ? service.createPost(siteId, threadId, request)
				: service.editPost(siteId, getIntent().getStringExtra("postId"), request);
		call.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.main()).subscribe(response -> {
			if (!response.isSuccessful()) {
				showError(null);
				return;
			}
			if (actionType == ActionType.ADD_REPLY) {
				postCache.save(threadId, Lists.newArrayList(
						Post.fromDto((PostDTO) response.body(), siteId, System.currentTimeMillis())));
			}
			if (actionType == ActionType.ADD_REPLY || actionType == ActionType.CREATE_THREAD) {
				tracker.logPostCreated();
			}
			setResult(RESULT_OK);
			finish();
		}, this::showError);
	}

	@Override public String getTrackingName() {
		return "ReplyActivity";
	}

	@Subcomponent(modules = ReplyActivityComponent.ReplyActivityModule.class)
	public interface ReplyActivityComponent extends ActivityComponent<ReplyActivity> {

		@Subcomponent.Builder
		interface Builder extends ActivityComponentBuilder<ReplyActivityModule, ReplyActivityComponent> {
		}

		@dagger.Module
		class ReplyActivityModule {
		}
	}
}
