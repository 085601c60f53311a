/*
 * Shows a LoadError row with the error_loading layout and sends taps to a retry observer that
 * every holder shares. handles() selects this manager for LoadError items. Each holder listens to
 * its row and its retry button between bind() and recycle().
 */
package com.cydanix.singlewikia.social.adapter;

import android.view.View;
import android.widget.Button;

import com.jakewharton.rxbinding.view.RxView;
import com.cydanix.commons.recycler.adapter.BaseViewHolder;
import com.cydanix.commons.recycler.adapter.ViewHolderManager;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.social.model.state.LoadError;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class LoadErrorViewHolderManager implements ViewHolderManager<LoadError> {

    private final Observer<Void> retryLoadObserver;

    public LoadErrorViewHolderManager(Observer<Void> retryLoadObserver) {
        this.retryLoadObserver = retryLoadObserver;
    }

    @Override
    public int getLayout() {
        return R.layout.error_loading;
    }

    @Override
    public BaseViewHolder<LoadError> createViewHolder(View view) {
        return new LoadErrorViewHolder(view);
    }

    @Override
    public boolean handles(Object item) {
        return item instanceof LoadError;
    }

    private class LoadErrorViewHolder extends BaseViewHolder<LoadError> {

        /**
         * Looked up once in the constructor, so each bind() reuses the same button reference.
         */
        private final Button retryButton;
        private Subscription subscription;

        LoadErrorViewHolder(View view) {
            super(view);

            // retry_btn in R.layout.error_loading must be a Button.
            retryButton = view.findViewById(R.id.retry_btn);
        }

        @Override
        public void bind(final LoadError loadError) {
            // Taps on the row body and on retry_btn both reach the observer, so the whole item
            // acts as a retry target.
            subscription = Observable.merge(RxView.clicks(itemView), RxView.clicks(retryButton))
                    .subscribe(retryLoadObserver);
        }

        @Override
        public void recycle() {
            // Null before the first bind(). Stopping here keeps a recycled holder from sending
            // retries for a row it no longer shows.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
