/*
 * Holder for one thread row: the constructor looks up the text views once, and bindThread fills
 * them from a Thread and rewires the click listeners on every bind. Category names come from the
 * CategoryManager by site and category id; date, vote and reply labels come from DiscussionsUtils.
 * One shared listener tells the three clickable views apart by identity.
 */
package com.cydanix.discussions.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.discussions.R;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.listener.ModerationStateProvider;
import com.cydanix.discussions.utils.DiscussionsUtils;

public class ThreadViewHolder extends RecyclerView.ViewHolder {

  public interface OnThreadClickedListener {
    void onThreadClicked(Thread thread);
  }

  public interface OnThreadOptionClickedListener {
    void onUpVoteClicked(Thread thread);

    void onReplyClicked(Thread thread);
  }

  private final Context context;
  @Nullable
  private final OnThreadClickedListener onThreadClickedListener;
  private final OnThreadOptionClickedListener onThreadOptionClickedListener;
  private final CategoryManager categoryManager;

  private final TextView title;
  private final TextView content;
  private final TextView author;
  private final TextView date;
  private final TextView category;
  private final TextView upVote;
  private final TextView replies;

  public ThreadViewHolder(View itemView, Context context, @Nullable OnThreadClickedListener onThreadClickedListener,
                          OnThreadOptionClickedListener onThreadOptionClickedListener, String source,
                          CategoryManager categoryManager) {
    super(itemView);
    this.context = context;
    this.onThreadClickedListener = onThreadClickedListener;
    this.onThreadOptionClickedListener = onThreadOptionClickedListener;
    this.categoryManager = categoryManager;
    // Lookups happen once per holder rather than per bind; the layout must provide all seven ids
    // for bindThread to work.
    title = itemView.findViewById(R.id.thread_title);
    content = itemView.findViewById(R.id.thread_content);
    author = itemView.findViewById(R.id.thread_author);
    date = itemView.findViewById(R.id.thread_date);
    category = itemView.findViewById(R.id.thread_category);
    upVote = itemView.findViewById(R.id.thread_upvote);
    replies = itemView.findViewById(R.id.thread_replies);
  }

  public void bindThread(final Thread thread, ModerationStateProvider moderationStateProvider, int position,
                         boolean isLoggedIn, boolean showCategory, boolean showActions) {
    title.setText(thread.getTitle());
    content.setText(thread.getRawContent());
    // Empty or null content hides the body, so no blank gap is left.
    content.setVisibility(TextUtils.isEmpty(thread.getRawContent()) ? View.GONE : View.VISIBLE);
    author.setText(thread.getCreatorName());
    date.setText(DiscussionsUtils.getDateText(context, thread));

    // A category unknown to the manager hides the label even when showCategory is true.
    Category threadCategory = categoryManager.getCategory(thread.getSiteId(), thread.getCategoryId());
    category.setText(threadCategory == null ? null : threadCategory.getName());
    category.setVisibility(showCategory && threadCategory != null ? View.VISIBLE : View.GONE);

    upVote.setText(DiscussionsUtils.getUpVoteText(context, thread));
    replies.setText(DiscussionsUtils.getReplyCountText(context, thread));
    upVote.setVisibility(showActions ? View.VISIBLE : View.GONE);
    // Replies always share the upvote's visibility, so both follow showActions.
    replies.setVisibility(upVote.getVisibility());

    // A new listener per bind captures this bind's thread, so a recycled holder never reports the
    // previous row's thread.
    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (view == upVote) {
          onThreadOptionClickedListener.onUpVoteClicked(thread);
        } else if (view == replies) {
          onThreadOptionClickedListener.onReplyClicked(thread);
        } else {
          // Only the item view reaches this branch, and it gets the listener only when
          // onThreadClickedListener is non-null, so no call is made on null.
          onThreadClickedListener.onThreadClicked(thread);
        }
      }
    };
    // Passing null also clears a listener left from an earlier bind of this holder.
    itemView.setOnClickListener(onThreadClickedListener == null ? null : listener);
    upVote.setOnClickListener(listener);
    replies.setOnClickListener(listener);
  }
}
