package com.cydanix.commons.rx.recycler;

/**
 * Visible range and item count of a RecyclerView at one moment.
 */
public class RecyclerViewPositionInfo {

    private final int firstVisibleItemPosition;
    private final int lastVisibleItemPosition;
    private final int itemCount;

    public RecyclerViewPositionInfo(int firstVisibleItemPosition, int lastVisibleItemPosition, int itemCount) {
        this.firstVisibleItemPosition = firstVisibleItemPosition;
        this.lastVisibleItemPosition = lastVisibleItemPosition;
        this.itemCount = itemCount;
    }

    public int getFirstVisibleItemPosition() {
        return firstVisibleItemPosition;
    }

    public int getLastVisibleItemPosition() {
        return lastVisibleItemPosition;
    }

    public int getItemCount() {
        return itemCount;
    }
}
