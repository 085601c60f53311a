/*
 * Immutable snapshot built by RxRecyclerView.positionInfo; lastVisibleItemPosition is
 * RecyclerView.NO_POSITION when it cannot be found, and itemCount counts every adapter row, a
 * footer row included.
 */
package com.cydanix.commons.rx.recycler;

/**
 * Last visible position and item count of a RecyclerView at one moment.
 */
public class RecyclerViewPositionInfo {

    private final int lastVisibleItemPosition;
    private final int itemCount;

    public RecyclerViewPositionInfo(int lastVisibleItemPosition, int itemCount) {
        this.lastVisibleItemPosition = lastVisibleItemPosition;
        this.itemCount = itemCount;
    }

    public int getLastVisibleItemPosition() {
        return lastVisibleItemPosition;
    }

    public int getItemCount() {
        return itemCount;
    }
}
