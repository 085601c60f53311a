/*
 * Gives each list item an integer that the adapter reports as its stable id.
 */
package com.cydanix.api.adapter;

/**
 * An item shown by a RecyclerView adapter. The id is used as the stable item id.
 */
public interface AdapterItem {

    int getAdapterId();
}
