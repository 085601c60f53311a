/*
 * Row kind contract: handles picks which items belong to this kind, getLayout gives the layout to
 * inflate, and createViewHolder wraps the inflated view.
 */
package com.cydanix.commons.recycler.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * Describes one kind of row of an {@link Adapter}: which items it shows, its layout and its view
 * holder.
 */
public interface ViewHolderManager<T> {

    @LayoutRes
    int getLayout();

    BaseViewHolder<T> createViewHolder(View view);

    boolean handles(Object item);
}
