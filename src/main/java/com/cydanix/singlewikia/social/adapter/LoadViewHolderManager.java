/*
 * Shows the full-screen spinner layout for a Load item. handles() picks it by type, and its holder
 * draws nothing from the item, so showing the view is all it does.
 */
package com.cydanix.singlewikia.social.adapter;

import android.view.View;

import com.cydanix.commons.recycler.adapter.BaseViewHolder;
import com.cydanix.commons.recycler.adapter.ViewHolderManager;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.social.model.state.Load;

public class LoadViewHolderManager implements ViewHolderManager<Load> {

    @Override
    public int getLayout() {
        return R.layout.full_screen_spinner_item;
    }

    @Override
    public BaseViewHolder<Load> createViewHolder(View view) {
        return new LoadViewHolder(view);
    }

    @Override
    public boolean handles(Object item) {
        return item instanceof Load;
    }

    /**
     * Keeps no fields or listeners, so the default recycle() is all it needs.
     */
    private class LoadViewHolder extends BaseViewHolder<Load> {

        LoadViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(Load load) {
            // only display view
        }
    }
}
