package com.cydanix.discussions.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.commons.utils.StringUtils;
import com.cydanix.discussions.R;
import com.cydanix.discussions.helper.ThreadsStateManager;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.listener.ModerationStateProvider;

import java.util.Date;

/**
 * One thread row: title, text, author, time, category, votes and replies.
 */
public class ThreadViewHolder extends RecyclerView.ViewHolder {

  public interface OnThreadClickedListener {
    void onThreadClicked(Thread thread);
  }

  /**
   * The action buttons of a thread row.
   */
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
    this.title = (TextView) itemView.findViewById(R.id.thread_title);
    this.content = (TextView) itemView.findViewById(R.id.thread_content);
    this.author = (TextView) itemView.findViewById(R.id.thread_author);
    this.date = (TextView) itemView.findViewById(R.id.thread_date);
    this.category = (TextView) itemView.findViewById(R.id.thread_category);
    this.upVote = (TextView) itemView.findViewById(R.id.thread_upvote);
    this.replies = (TextView) itemView.findViewById(R.id.thread_replies);
  }

  public void bindThread(final Thread thread, ModerationStateProvider moderationStateProvider, int position,
                         boolean isLoggedIn, boolean showCategory, boolean showActions) {
    title.setText(thread.getTitle());
    content.setText(thread.getRawContent());
    content.setVisibility(thread.getRawContent() == null || thread.getRawContent().isEmpty() ? View.GONE : View.VISIBLE);
    author.setText(thread.getCreatorName());
    // creation date is in seconds
    date.setText(StringUtils.getRelativeTimeSpanString(context, new Date(thread.getCreationDate() * 1000L)));

    Category threadCategory = categoryManager.getCategory(thread.getSiteId(), thread.getCategoryId());
    category.setText(threadCategory == null ? null : threadCategory.getName());
    category.setVisibility(showCategory && threadCategory != null ? View.VISIBLE : View.GONE);

    UpVoteManager.DisplayUpVoteState upVoteState = UpVoteManager.get().getUpVotesState(
        new UpVoteManager.UpVoteLookupParameters(thread.getPostId(), thread.getResponseTimestamp(),
            thread.getUpvoteCount(), thread.isUpvoted()));
    upVote.setText(context.getString(upVoteState.isUpVoted()
        ? R.string.discussions_upvoted_count : R.string.discussions_upvote_count, upVoteState.getUpVotesCount()));
    replies.setText(context.getString(R.string.discussions_reply_count,
        ThreadsStateManager.get().getCommentsCount(thread.getPostId(), thread.getPostCount())));
    upVote.setVisibility(showActions ? View.VISIBLE : View.GONE);
    replies.setVisibility(showActions ? View.VISIBLE : View.GONE);

    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (view == upVote) {
          onThreadOptionClickedListener.onUpVoteClicked(thread);
        } else if (view == replies) {
          onThreadOptionClickedListener.onReplyClicked(thread);
        } else {
          onThreadClickedListener.onThreadClicked(thread);
        }
      }
    };
    itemView.setOnClickListener(onThreadClickedListener == null ? null : listener);
    upVote.setOnClickListener(listener);
    replies.setOnClickListener(listener);
  }
}
