/*
 * Callback invoked once a started floating button action has finished.
 */
package com.cydanix.commons.fab;

public interface OnFabActionCompletedListener {

    void onFabActionCompleted();
}
