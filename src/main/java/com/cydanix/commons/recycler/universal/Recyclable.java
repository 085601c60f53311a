package com.cydanix.commons.recycler.universal;

/**
 * A view holder that releases its resources when its view is recycled.
 */
public interface Recyclable {

    void recycle();
}
