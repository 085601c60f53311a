/*
 * Base for list view holders typed by the item they show: the adapter passes each row's item to
 * bind, and recycle is an empty hook that subclasses may override.
 */
package com.cydanix.commons.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);

    /**
     * Called when the view is recycled; release what bind acquired.
     */
    public void recycle() {
    }
}
