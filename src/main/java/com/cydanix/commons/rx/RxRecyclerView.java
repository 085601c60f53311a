/*
 * Turns a RecyclerView's scroll callbacks into an RxJava Observable of position snapshots. Each
 * subscription registers its own scroll listener and removes it on unsubscribe, so listeners do
 * not pile up. Each event is converted by getPositionInfo from the view's current layout manager.
 */
package com.cydanix.commons.rx;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cydanix.commons.rx.recycler.RecyclerViewPositionInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public final class RxRecyclerView {

    private RxRecyclerView() {
    }

    /**
     * Emits the visible range of the list on every scroll event. RecyclerView also reports a
     * (0, 0) scroll after a layout that changes the visible range, so this emits once the first
     * items are laid out. Subscribe on the main thread; unsubscribing removes the listener.
     */
    public static Observable<RecyclerViewPositionInfo> positionInfo(final RecyclerView recyclerView) {
        return Observable.create(new Observable.OnSubscribe<RecyclerViewPositionInfo>() {
            @Override
            public void call(final Subscriber<? super RecyclerViewPositionInfo> subscriber) {
                // Throws if subscribe runs off the main thread, where RecyclerView listeners must
                // be added.
                MainThreadSubscription.verifyMainThread();

                final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        // Events that arrive between unsubscribe and listener removal are dropped.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(getPositionInfo(view));
                        }
                    }
                };
                recyclerView.addOnScrollListener(listener);

                // MainThreadSubscription runs onUnsubscribe on the main thread even when
                // unsubscribing happens elsewhere.
                subscriber.add(new MainThreadSubscription() {
                    @Override
                    protected void onUnsubscribe() {
                        recyclerView.removeOnScrollListener(listener);
                    }
                });
            }
        });
    }

    private static RecyclerViewPositionInfo getPositionInfo(RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids report a last visible position
        // too; findLastVisibleItemPosition gives NO_POSITION when nothing is laid out.
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            return new RecyclerViewPositionInfo(linearLayoutManager.findLastVisibleItemPosition(),
                    linearLayoutManager.getItemCount());
        }
        // Other layout managers report NO_POSITION; with no layout manager the count is 0.
        final int itemCount = layoutManager != null ? layoutManager.getItemCount() : 0;
        return new RecyclerViewPositionInfo(RecyclerView.NO_POSITION, itemCount);
    }
}
