/*
 * Keeps the items in one list and counts one extra row after them while loadingMore is set, so the
 * footer's position is always mItems.size(). Every change to the list or the flag is followed by
 * the matching RecyclerView notification, which keeps getItemCount and the shown rows in step. The
 * view type and id of each position decide whether RecyclerView gets a footer holder or hands
 * creation and binding to the subclass hooks.
 */
package com.cydanix.commons.recycler.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with an optional "loading more" footer row (a progress bar) after the items.
 * Item rows report the view type Integer.MAX_VALUE; subclasses may map it to their own
 * types and get those back in {@link #createItemViewHolder} and {@link #bindItemViewHolder}.
 */
public abstract class BaseLoadMoreRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both types sit at the top of the int range, so small view type numbers chosen by subclasses
     * do not collide with them.
     */
    private static final int VIEW_TYPE_ITEM = Integer.MAX_VALUE;
    private static final int VIEW_TYPE_LOAD_MORE = Integer.MAX_VALUE - 1;

    /**
     * Fixed footer id taken from a constant string rather than from item data, so the footer keeps
     * one id across changes when stable ids are on.
     */
    private static final long LOAD_MORE_ITEM_ID = "VIEW_TYPE_LOAD_MORE".hashCode();

    protected final List<T> mItems = new ArrayList<>();
    private final Context context;
    private boolean loadingMore;

    public BaseLoadMoreRecyclerAdapter(Context context, boolean hasStableIds) {
        this.context = context;
        setHasStableIds(hasStableIds);
    }

    /**
     * Valid only for item positions; at the footer position the list has no entry and get throws
     * IndexOutOfBoundsException.
     */
    public T getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Returns the live backing list, not a copy; changes made through it send no notification to
     * RecyclerView.
     */
    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size() + (loadingMore ? 1 : 0);
    }

    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * New items go after the existing ones: with 10 items and 5 added, RecyclerView is told of
     * positions 10 to 14, and a shown footer moves from 10 to 15.
     */
    public void addAllItems(List<T> items) {
        final int start = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * notifyDataSetChanged also covers the dropped footer, so clearing the flag here needs no
     * separate removal notice.
     */
    public void clear() {
        mItems.clear();
        loadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the footer row with a progress bar.
     */
    public void setLoadingMore(boolean loadingMore) {
        // Skipping an unchanged value keeps count and notifications in step; a second true would
        // otherwise announce a row that getItemCount never added.
        if (this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        // The footer always sits at mItems.size(), so that index is where it appears or
        // disappears.
        if (loadingMore) {
            notifyItemInserted(mItems.size());
        } else {
            notifyItemRemoved(mItems.size());
        }
    }

    /**
     * True only for the one position just past the items, and only while the footer is shown.
     */
    private boolean isLoadMoreRow(int position) {
        return loadingMore && position == mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMoreRow(position) ? VIEW_TYPE_LOAD_MORE : VIEW_TYPE_ITEM;
    }

    @Override
    public long getItemId(int position) {
        return isLoadMoreRow(position) ? LOAD_MORE_ITEM_ID : getItemStableId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            return new LoadMoreViewHolder(createLoadMoreView());
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder shows a fixed progress bar and has nothing to bind.
        final int viewType = getItemViewType(position);
        if (viewType != VIEW_TYPE_LOAD_MORE) {
            bindItemViewHolder(holder, viewType, position);
        }
    }

    private FrameLayout createLoadMoreView() {
        final FrameLayout layout = new FrameLayout(context);
        // RecyclerView.LayoutParams because this view is added straight to the RecyclerView as a
        // row.
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16 dp in pixels; at density 2.0 this is 32 px, and the cast drops fractions, so 16 *
        // 1.33 = 21.28 becomes 21.
        final int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        final ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position);

    public abstract long getItemStableId(int position);

    private static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        LoadMoreViewHolder(FrameLayout itemView) {
            super(itemView);
        }
    }
}
