/*
 * The constructor accepts an enabled flag but stores nothing, so instances carry no state.
 */
package com.cydanix.library.ui.connect;

public class GoogleClientId {

    public GoogleClientId(boolean enabled) {
    }
}
