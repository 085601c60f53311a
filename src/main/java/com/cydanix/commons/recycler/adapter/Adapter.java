/*
 * RecyclerView adapter fed as an RxJava Observer: each onNext replaces the whole list with a copy
 * and redraws every row. View types are indexes into the managers list, so onCreateViewHolder
 * looks the manager up by that index, and an item that no manager handles throws. Stable ids come
 * from each item's getAdapterId, which lets RecyclerView keep views across full refreshes.
 */
package com.cydanix.commons.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydanix.api.adapter.AdapterItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;

/**
 * Adapter that shows whole item lists emitted to it. Each item is shown by the first
 * {@link ViewHolderManager} that handles it; the view type is that manager's index.
 */
public class Adapter extends RecyclerView.Adapter<BaseViewHolder> implements Observer<List<AdapterItem>> {

    private final List<ViewHolderManager> managers;
    private List<AdapterItem> items = Collections.emptyList();

    public Adapter(List<ViewHolderManager> managers) {
        this.managers = managers;
        // Must be called before any observer is registered, or RecyclerView throws; item ids must
        // then be unique within a list.
        setHasStableIds(true);
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Errors are ignored, so a failed stream leaves the last list on screen.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(List<AdapterItem> adapterItems) {
        // Copied, so later changes to the emitted list cannot reach the adapter without a notify.
        items = new ArrayList<>(adapterItems);
        notifyDataSetChanged();
    }

    public AdapterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getAdapterId();
    }

    @Override
    public int getItemViewType(int position) {
        final AdapterItem item = items.get(position);
        // The first match wins, so the order of managers settles overlaps; e.g. if managers 0 and
        // 2 both handle an item, it gets type 0.
        for (int i = 0; i < managers.size(); i++) {
            if (managers.get(i).handles(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No view holder manager for item: " + item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolderManager manager = managers.get(viewType);
        final View view = LayoutInflater.from(parent.getContext()).inflate(manager.getLayout(), parent, false);
        return manager.createViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // Lets the holder release what it bound before the view is reused.
        holder.recycle();
        super.onViewRecycled(holder);
    }
}
