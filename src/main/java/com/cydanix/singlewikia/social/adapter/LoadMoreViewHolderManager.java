/*
 * Shows a spinner row for LoadMore items while a later page loads. The holder holds no state and
 * listens to nothing, so bind() leaves the inflated base_item_loading view as it is.
 */
package com.cydanix.singlewikia.social.adapter;

import android.view.View;

import com.cydanix.commons.recycler.adapter.BaseViewHolder;
import com.cydanix.commons.recycler.adapter.ViewHolderManager;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.social.model.state.LoadMore;

public class LoadMoreViewHolderManager implements ViewHolderManager<LoadMore> {

    @Override
    public int getLayout() {
        return R.layout.base_item_loading;
    }

    @Override
    public BaseViewHolder<LoadMore> createViewHolder(View view) {
        return new LoadMoreViewHolder(view);
    }

    @Override
    public boolean handles(Object item) {
        return item instanceof LoadMore;
    }

    /**
     * Has no subscription, so it does not override recycle().
     */
    private class LoadMoreViewHolder extends BaseViewHolder<LoadMore> {

        LoadMoreViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final LoadMore item) {
            // only display view
        }
    }
}
