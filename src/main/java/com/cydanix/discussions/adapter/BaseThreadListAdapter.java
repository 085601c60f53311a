/*
 * Feeds discussion threads to a RecyclerView on top of a load-more base adapter, mixing real
 * threads with synthetic rows: a community guidelines card, an empty-list placeholder and a
 * sorting row. The synthetic rows are added only when items are appended to an empty list.
 * getItemViewType tells rows apart by their Thread subclass, and the create, bind and stable-id
 * methods all switch on that type. Subclasses supply the empty-list view holder and decide whether
 * the sorting and guidelines rows appear. The login flag and moderation state are handed to each
 * thread row at bind time.
 */
package com.cydanix.discussions.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydanix.api.model.discussion.Thread;
import com.cydanix.commons.recycler.loadmore.BaseLoadMoreRecyclerAdapter;
import com.cydanix.commons.recycler.universal.Recyclable;
import com.cydanix.discussions.R;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.listener.ModerationStateProvider;
import com.cydanix.discussions.utils.DiscussionsUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseThreadListAdapter extends BaseLoadMoreRecyclerAdapter<Thread>
    implements CommunityGuidelinesViewHolder.CommunityGuidelinesListener {

  private static final int VIEW_TYPE_THREAD = 0;
  private static final int VIEW_TYPE_COMMUNITY_GUIDELINES = 1;
  private static final int VIEW_TYPE_EMPTY = 2;

  private final ModerationStateProvider moderationStateProvider;
  protected final LayoutInflater inflater;
  protected final Context context;
  private final CategoryManager categoryManager;

  private final ThreadViewHolder.OnThreadClickedListener onThreadClickedListener;
  private final ThreadViewHolder.OnThreadOptionClickedListener onThreadOptionClickedListener;
  protected final ThreadListEmptyViewHolder.OnNewThreadClickListener onNewThreadClickListener;

  private final String discussionDomain;

  /**
   * Not final: setLoggedIn changes it and rebinds every row, because bindThread reads it.
   */
  private boolean isLoggedIn;

  public BaseThreadListAdapter(final Context context,
                               @Nullable final ThreadViewHolder.OnThreadClickedListener onThreadClickedListener,
                               final ThreadViewHolder.OnThreadOptionClickedListener onThreadOptionClickedListener,
                               final ThreadListEmptyViewHolder.OnNewThreadClickListener onNewThreadClickListener,
                               final String discussionDomain, final boolean isLoggedIn,
                               final CategoryManager categoryManager, ModerationStateProvider moderationStateProvider) {
    super(context, true);
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.onThreadClickedListener = onThreadClickedListener;
    this.onThreadOptionClickedListener = onThreadOptionClickedListener;
    this.onNewThreadClickListener = onNewThreadClickListener;
    this.discussionDomain = discussionDomain;
    this.isLoggedIn = isLoggedIn;
    this.categoryManager = categoryManager;
    this.moderationStateProvider = moderationStateProvider;
  }

  @Override
  protected RecyclerView.ViewHolder createItemViewHolder(final ViewGroup parent, final int viewType) {
    final RecyclerView.ViewHolder viewHolder;
    // Any view type not handled here throws, so a new row kind needs its own branch in this method
    // and in getItemStableId.
    if (viewType == VIEW_TYPE_COMMUNITY_GUIDELINES) {
      View communityGuidelines = inflater.inflate(R.layout.community_guidelines_item_layout, parent, false);
      viewHolder = new CommunityGuidelinesViewHolder(communityGuidelines, this);
    }
    else if (viewType == VIEW_TYPE_THREAD) {
      final View itemView = inflater.inflate(R.layout.thread_item_layout, parent, false);
      viewHolder = new ThreadViewHolder(
              itemView, context, onThreadClickedListener, onThreadOptionClickedListener, "post list", categoryManager
      );
    }
    else if(viewType == VIEW_TYPE_EMPTY) {
      viewHolder = getEmptyListViewHolder(parent);
    }
    else {
      throw new IllegalStateException("Unknown item type: " + viewType);
    }

    return viewHolder;
  }

  @Override
  public int getItemViewType(final int position) {
    // Only when the base class reports Integer.MAX_VALUE is the item classified here; any other
    // value from the base class passes through unchanged.
    int itemViewType = super.getItemViewType(position);
    if (itemViewType == Integer.MAX_VALUE) {
      final Thread thread = getItem(position);
      if (thread instanceof CommunityGuidelineThread) {
        itemViewType = VIEW_TYPE_COMMUNITY_GUIDELINES;
      }
      else if(thread instanceof EmptyThread) {
        itemViewType = VIEW_TYPE_EMPTY;
      }
      else {
        itemViewType = VIEW_TYPE_THREAD;
      }
    }

    return itemViewType;
  }

  @Override
  protected void bindItemViewHolder(final RecyclerView.ViewHolder viewHolder, final int viewType, final int position) {
    // Empty-placeholder holders are not bound here; they get no per-position data.
    if (viewType == VIEW_TYPE_THREAD) {
      final Thread thread = getItem(position);
      ((ThreadViewHolder) viewHolder).bindThread(thread, moderationStateProvider, position,
              isLoggedIn, true, true);
    }
    else if (viewType == VIEW_TYPE_COMMUNITY_GUIDELINES) {
      ((CommunityGuidelinesViewHolder) viewHolder).bind((CommunityGuidelineThread) getItem(position));
    }
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    if (holder instanceof Recyclable) ((Recyclable) holder).recycle();
  }

  @Override
  public long getItemStableId(final int position) {
    final int viewType = getItemViewType(position);
    final long stableId;

    if (viewType == VIEW_TYPE_COMMUNITY_GUIDELINES) {
      // Synthetic rows get fixed ids from constant strings, so each keeps the same id wherever it
      // sits; thread rows use the hash of their thread id.
      stableId = "VIEW_TYPE_COMMUNITY_GUIDELINES".hashCode();
    }
    else if(viewType == VIEW_TYPE_EMPTY) {
      stableId = "VIEW_TYPE_EMPTY".hashCode();
    }
    else if (viewType == VIEW_TYPE_THREAD) {
      Thread item = getItem(position);
      stableId = item.getThreadId().hashCode();
    }
    else {
      throw new IllegalStateException("Unknown item type: " + viewType);
    }

    return stableId;
  }

  protected abstract boolean hasSortingItem();

  protected abstract boolean hasShowCommunityGuidelinesItem();

  @Override
  public void onCommunityGuidelinesCloseClicked() {
    // Persists the opt-out before removing the row. The loop stops at the first guidelines row,
    // since removing an item shifts the indices that follow it.
    DiscussionsUtils.disableCommunityGuidelines(context);

    for (int i = 0; i < getItemCount(); i++) {
      if (getItemViewType(i) == VIEW_TYPE_COMMUNITY_GUIDELINES) {
        removeItem(i);
        break;
      }
    }
  }

  /**
   * Returns the first positive response timestamp in list order, or 0 when the list is empty or no
   * thread has one.
   */
  public long getThreadResponseTime() {
    for (Thread thread : getItems()) {
      long responseTime = thread.getResponseTimestamp();
      if (responseTime > 0)
        return responseTime;
    }

    return 0;
  }

  @Override
  public void addAllItems(List<Thread> objects) {
    // For example, starting empty with guidelines and sorting enabled and 3 threads incoming, the
    // list becomes [sorting, guidelines, t1, t2, t3] and positions 0 to 4 are reported inserted.
    // Sorting is inserted at index 0 after guidelines, so it ends up first.
    int oldItemCount = mItems.size();

    List<Thread> objectsToAdd = new ArrayList<>(objects);

    if (oldItemCount == 0) {
      if (hasShowCommunityGuidelinesItem()) {
        mItems.add(0, new CommunityGuidelineThread(discussionDomain));
      }

      // An empty first page gets a placeholder instead of a sorting row.
      if (objects.isEmpty()) {
        mItems.add(new EmptyThread());
      }

      if (hasSortingItem() && !objects.isEmpty()) {
        mItems.add(0, new SortingItemThread());
      }
    }

    mItems.addAll(objectsToAdd);
    // The inserted range counts the synthetic rows too, not just the incoming objects.
    notifyItemRangeInserted(oldItemCount, mItems.size() - oldItemCount);
  }

  /**
   * True when the list is non-empty and its last item is an EmptyThread.
   */
  public boolean hasOnlyEmptyThreadItem() {
    int lastItemPosition = mItems.size() - 1;
    return lastItemPosition >= 0 && mItems.get(lastItemPosition) instanceof EmptyThread;
  }

  protected abstract RecyclerView.ViewHolder getEmptyListViewHolder(ViewGroup parent);

  public int getThreadPositionInAdapterByPostId(@NonNull String postId) {
    for (int i = 0; i < mItems.size(); i++) {
      // Synthetic rows are skipped by view type. The result is -1 when no thread row matches.
      if (getItemViewType(i) == VIEW_TYPE_THREAD && postId.equals(mItems.get(i).getPostId())) {
        return i;
      }
    }
    return -1;
  }

  public int getThreadPositionInViewByPostId(@NonNull String postId) {
    // Returns the same index as the adapter position, with no offset applied.
    return getThreadPositionInAdapterByPostId(postId);
  }

  public int getThreadPositionInAdapterByThreadId(@NonNull String id) {
    for (int i = 0; i < mItems.size(); i++) {
      if (getItemViewType(i) == VIEW_TYPE_THREAD && id.equals(mItems.get(i).getThreadId())) {
        return i;
      }
    }
    return -1;
  }

  public void setLoggedIn(final boolean isLoggedIn) {
    // Skips the full rebind when the flag is unchanged.
    if (this.isLoggedIn != isLoggedIn) {
      this.isLoggedIn = isLoggedIn;
      notifyDataSetChanged();
    }
  }
}
