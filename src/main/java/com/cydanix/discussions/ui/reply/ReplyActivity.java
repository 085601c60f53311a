/*
 * Runs the composer for creating a thread, adding a reply or editing a post, while ReplyPresenter
 * holds the logic. onCreate first injects the fields. It then builds the presenter from the intent
 * extras and the injected services, and fills the fields from the presenter's original content.
 * Every change to title, text or chosen category goes through onFieldsChanged to the presenter,
 * and the post button sends the same three values to post. The presenter reaches the screen only
 * through the ReplyPresenter.View methods implemented here. All Rx subscriptions share one
 * CompositeSubscription, which onDestroy clears.
 */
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
import com.cydanix.discussions.java.presenter.ReplyPresenter;
import com.cydanix.discussions.java.presenter.ReplyPresenter.ActionType;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import javax.inject.Inject;

import dagger.Subcomponent;
import retrofit2.Retrofit;
import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/** The post composer screen: a new thread, a reply or an edit. */
public class ReplyActivity extends BaseToolbarActivity implements ReplyPresenter.View {

	@Inject Retrofit retrofit;
	@Inject SocialAbTestTracker tracker;
	@Inject Cache<Post> postCache;
	@Inject CategoryManager categoryManager;
	@Inject SchedulerProvider schedulerProvider;

	private final CompositeSubscription subscriptions = new CompositeSubscription();
	private ReplyPresenter presenter;
	private Category category;
	private EditText title;
	private EditText content;

	public static Intent getCreateThreadIntent(Context context, String discussionDomain, String siteId) {
		return getEditIntent(context, ActionType.CREATE_THREAD, discussionDomain, siteId, null, null, null);
	}

	public static Intent getReplyIntent(Context context, String discussionDomain, String siteId, String threadId) {
		return getEditIntent(context, ActionType.ADD_REPLY, discussionDomain, siteId, threadId, null, null);
	}

	/** threadId is for a reply, postId and original for an edit. */
	public static Intent getEditIntent(Context context, ActionType actionType, String discussionDomain, String siteId,
	                                   String threadId, String postId, EditablePostContent original) {
		// The extra keys here must match those read in onCreate. Ids that do not apply to an
		// action are put as null, so onCreate reads null for them.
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
		showBackButton();
		Intent intent = getIntent();
		ActionType actionType = (ActionType) intent.getSerializableExtra("actionType");
		String siteId = intent.getStringExtra("siteId");
		// The presenter can only be built after the injection above, since it takes the injected
		// retrofit, tracker, cache and scheduler provider. A missing actionType extra leaves
		// actionType null, which falls into the branch that hides the title.
		presenter = new ReplyPresenter(actionType, (EditablePostContent) intent.getSerializableExtra("original"),
				siteId, intent.getStringExtra("threadId"), intent.getStringExtra("postId"),
				retrofit.create(DiscussionService.class), tracker, postCache, schedulerProvider, this);
		title = findViewById(R.id.composer_title);
		content = findViewById(R.id.composer_text);
		// Hidden fields are filled too, so that an unchanged edit compares equal.
		EditablePostContent original = presenter.getOriginal();
		category = original.getCategory();
		title.setText(original.getTitle());
		content.setText(original.getContent());
		// Only thread actions show a title and a category list. For replies the title is hidden,
		// and category keeps the original's value because no radio group is filled.
		if (actionType == ActionType.CREATE_THREAD || actionType == ActionType.EDIT_THREAD) {
			showCategories(siteId);
		} else {
			title.setVisibility(View.GONE);
		}
		// Both text streams feed one handler. RxTextView emits the current text on subscribe, so
		// onFieldsChanged also runs right away and the presenter sees the initial state.
		subscriptions.add(Observable.merge(RxTextView.textChanges(title), RxTextView.textChanges(content))
				.subscribe(new Action1<CharSequence>() {
					@Override
					public void call(CharSequence text) {
						onFieldsChanged();
					}
				}));
	}

	/**
	 * Adds one radio button per category of the site, tagging each with its Category so the
	 * checked listener can read it back. The listener is set before any button is added, so
	 * checking the button that matches the original category also updates category and the
	 * presenter. A failed category load shows the error toast.
	 */
	private void showCategories(String siteId) {
		final RadioGroup group = findViewById(R.id.composer_categories);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				category = (Category) radioGroup.findViewById(checkedId).getTag();
				onFieldsChanged();
			}
		});
		subscriptions.add(categoryManager.getCategories(siteId).subscribe(new Action1<List<Category>>() {
			@Override
			public void call(List<Category> categories) {
				for (Category each : categories) {
					RadioButton button = new RadioButton(ReplyActivity.this);
					button.setText(each.getName());
					button.setTag(each);
					group.addView(button);
					// Only the button equal to the current category gets checked, and that check
					// goes through the listener set above.
					button.setChecked(each.equals(category));
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				showError();
			}
		}));
	}

	/**
	 * Reads all three current values every time, so the presenter always gets the full state
	 * rather than just the field that changed.
	 */
	private void onFieldsChanged() {
		presenter.onContentChanged(category, title.getText().toString(), content.getText().toString());
	}

	/** The post button's click. */
	public void post(View view) {
		presenter.post(category, title.getText().toString(), content.getText().toString());
	}

	@Override public void setPostEnabled(boolean enabled) {
		findViewById(R.id.composer_post).setEnabled(enabled);
	}

	/**
	 * RESULT_OK tells the opener that the post went through; ThreadTabFragment reloads its list on
	 * it.
	 */
	@Override public void onPosted() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * After the toast the current fields are sent to the presenter again, so it can re-evaluate
	 * the post button after a failure.
	 */
	@Override public void showError() {
		Toast.makeText(this, R.string.composer_error, Toast.LENGTH_LONG).show();
		onFieldsChanged();
	}

	/**
	 * Clearing unsubscribes the text streams and the category load, so none of their callbacks
	 * touch the finished activity.
	 */
	@Override protected void onDestroy() {
		subscriptions.clear();
		super.onDestroy();
	}

	@Override public String getTrackingName() {
		return "ReplyActivity";
	}

	/**
	 * Used only for member injection in onCreate; its module adds no bindings.
	 */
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
