/*
 * Shows a ConnectionError row in the full-screen no-connection layout and turns taps on it into
 * retry signals. The adapter picks this manager through handles(), inflates getLayout() and wraps
 * the view with createViewHolder(). Each holder subscribes when bound and unsubscribes when
 * recycled, so the shared retry observer only hears rows that are on screen.
 */
package com.cydanix.singlewikia.social.adapter;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.cydanix.commons.recycler.adapter.BaseViewHolder;
import com.cydanix.commons.recycler.adapter.ViewHolderManager;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.social.model.state.ConnectionError;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class ConnectionErrorViewHolderManager implements ViewHolderManager<ConnectionError> {

    private final Observer<Void> retryLoadObserver;

    public ConnectionErrorViewHolderManager(Observer<Void> retryLoadObserver) {
        this.retryLoadObserver = retryLoadObserver;
    }

    @Override
    public int getLayout() {
        return R.layout.full_screen_no_connection_item;
    }

    @Override
    public BaseViewHolder<ConnectionError> createViewHolder(View view) {
        return new ConnectionErrorViewHolder(view);
    }

    @Override
    public boolean handles(Object item) {
        return item instanceof ConnectionError;
    }

    /**
     * Holds one click subscription at a time; bind() and recycle() must come in pairs.
     */
    private class ConnectionErrorViewHolder extends BaseViewHolder<ConnectionError> {

        private View noNetworkLayout;
        private Subscription subscription;

        ConnectionErrorViewHolder(View view) {
            super(view);

            noNetworkLayout = view.findViewById(R.id.no_network);
        }

        @Override
        public void bind(final ConnectionError error) {
            // Clicks on the whole row and on the no_network child are merged, so a tap on either
            // sends one Void into the same retry observer.
            subscription = Observable.merge(
                    RxView.clicks(itemView),
                    RxView.clicks(noNetworkLayout))
                    .subscribe(retryLoadObserver);
        }

        @Override
        public void recycle() {
            // The subscription is still null if recycle() runs before bind(). The isUnsubscribed()
            // check skips one that has already ended.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
