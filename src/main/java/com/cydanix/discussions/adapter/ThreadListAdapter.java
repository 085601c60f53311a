/*
 * Thread list adapter that adds a sorting row to the base thread adapter. A SortingItemThread in
 * the items gets its own view type, which routes creation here to a one-line text row and gives it
 * a fixed stable id. Every other view type is left to the base class, and the overridden hooks
 * supply its settings for the sorting and guidelines rows and its empty-list holder.
 */
package com.cydanix.discussions.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydanix.discussions.R;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.listener.ModerationStateProvider;
import com.cydanix.discussions.utils.DiscussionsUtils;

public class ThreadListAdapter extends BaseThreadListAdapter {

  private static final int VIEW_TYPE_SORTING = 3;

  private final View.OnClickListener onSortingClickListener;
  private final boolean latest;

  public ThreadListAdapter(Context context,
                           @Nullable ThreadViewHolder.OnThreadClickedListener onThreadClickedListener,
                           ThreadViewHolder.OnThreadOptionClickedListener onThreadOptionClickedListener,
                           ThreadListEmptyViewHolder.OnNewThreadClickListener onNewThreadClickListener,
                           View.OnClickListener onSortingClickListener, boolean latest,
                           String discussionDomain, boolean isLoggedIn, CategoryManager categoryManager,
                           ModerationStateProvider moderationStateProvider) {
    super(context, onThreadClickedListener, onThreadOptionClickedListener, onNewThreadClickListener,
        discussionDomain, isLoggedIn, categoryManager, moderationStateProvider);
    this.onSortingClickListener = onSortingClickListener;
    this.latest = latest;
  }

  /**
   * The bounds check keeps the load-more footer position, which has no list entry, from reaching
   * mItems.get.
   */
  @Override
  public int getItemViewType(int position) {
    // before the base mapping, which takes any other row for a thread
    return position < mItems.size() && mItems.get(position) instanceof SortingItemThread
        ? VIEW_TYPE_SORTING : super.getItemViewType(position);
  }

  @Override
  protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    if (viewType != VIEW_TYPE_SORTING) {
      return super.createItemViewHolder(parent, viewType);
    }
    // The row reuses the platform single-text layout; its label reflects the list this adapter was
    // built for, not any data on the item.
    TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
    row.setText(latest ? R.string.discussions_sort_latest : R.string.discussions_sort_trending);
    row.setOnClickListener(onSortingClickListener);
    // A bare anonymous holder is enough because the text and click listener are set once here.
    return new RecyclerView.ViewHolder(row) {};
  }

  @Override
  public long getItemStableId(int position) {
    // The sorting row's id is the constant 3 itself, so it keeps the same id however the list
    // changes.
    return getItemViewType(position) == VIEW_TYPE_SORTING ? VIEW_TYPE_SORTING : super.getItemStableId(position);
  }

  @Override
  protected boolean hasSortingItem() {
    return true;
  }

  @Override
  protected boolean hasShowCommunityGuidelinesItem() {
    return DiscussionsUtils.isCommunityGuidelinesEnabled(context);
  }

  @Override
  protected RecyclerView.ViewHolder getEmptyListViewHolder(ViewGroup parent) {
    // Wires the empty row's button to the new-thread listener given to the constructor.
    return new ThreadListEmptyViewHolder(
        inflater.inflate(R.layout.thread_list_empty_item_layout, parent, false), onNewThreadClickListener);
  }
}
