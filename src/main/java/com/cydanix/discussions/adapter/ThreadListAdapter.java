package com.cydanix.discussions.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydanix.discussions.R;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.listener.ModerationStateProvider;
import com.cydanix.discussions.utils.DiscussionsUtils;

/**
 * The thread list of the discussions screen: threads, the guidelines card until it is closed, and
 * an empty-list row with a new thread button.
 */
public class ThreadListAdapter extends BaseThreadListAdapter {

  public ThreadListAdapter(Context context,
                           @Nullable ThreadViewHolder.OnThreadClickedListener onThreadClickedListener,
                           ThreadViewHolder.OnThreadOptionClickedListener onThreadOptionClickedListener,
                           ThreadListEmptyViewHolder.OnNewThreadClickListener onNewThreadClickListener,
                           String discussionDomain, boolean isLoggedIn, CategoryManager categoryManager,
                           ModerationStateProvider moderationStateProvider) {
    super(context, onThreadClickedListener, onThreadOptionClickedListener, onNewThreadClickListener,
        discussionDomain, isLoggedIn, categoryManager, moderationStateProvider);
  }

  @Override
  protected boolean hasSortingItem() {
    return false;
  }

  @Override
  protected boolean hasShowCommunityGuidelinesItem() {
    return DiscussionsUtils.isCommunityGuidelinesEnabled(context);
  }

  @Override
  protected RecyclerView.ViewHolder getEmptyListViewHolder(ViewGroup parent) {
    return new ThreadListEmptyViewHolder(
        inflater.inflate(R.layout.thread_list_empty_item_layout, parent, false), onNewThreadClickListener);
  }
}
