/*
 * Shows the error row at the end of a list after a later page fails to load. A tap anywhere on the
 * row sends a retry to the shared observer. The holder subscribes on bind() and unsubscribes on
 * recycle().
 */
package com.cydanix.singlewikia.social.adapter;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.cydanix.commons.recycler.adapter.BaseViewHolder;
import com.cydanix.commons.recycler.adapter.ViewHolderManager;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.social.model.state.LoadMoreError;

import rx.Observer;
import rx.Subscription;

public class LoadMoreErrorViewHolderManager implements ViewHolderManager<LoadMoreError> {

    private final Observer<Void> retryObserver;

    public LoadMoreErrorViewHolderManager(Observer<Void> retryObserver) {
        this.retryObserver = retryObserver;
    }

    @Override
    public int getLayout() {
        return R.layout.base_item_error;
    }

    @Override
    public BaseViewHolder<LoadMoreError> createViewHolder(View view) {
        return new LoadMoreErrorViewHolder(view);
    }

    @Override
    public boolean handles(Object item) {
        return item instanceof LoadMoreError;
    }

    private class LoadMoreErrorViewHolder extends BaseViewHolder<LoadMoreError> {

        /**
         * Stays null until bind() runs, and recycle() checks for that case.
         */
        private Subscription subscription = null;

        LoadMoreErrorViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final LoadMoreError loadMoreError) {
            // Only itemView is observed, because base_item_error has no separate button here.
            // Every click sends one Void into retryObserver.
            this.subscription = RxView.clicks(itemView)
                    .subscribe(retryObserver);
        }

        @Override
        public void recycle() {
            // Ends the click stream, so taps on a reused view no longer reach retryObserver.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
