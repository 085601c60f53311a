/*
 * Callback told which floating button action the user picked.
 */
package com.cydanix.commons.fab;

public interface OnFabActionClickListener {

    void onFabActionClicked(FabAction fabAction);
}
