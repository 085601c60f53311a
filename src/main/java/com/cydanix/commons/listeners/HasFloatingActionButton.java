/*
 * Tells whether a screen wants the floating action button displayed.
 */
package com.cydanix.commons.listeners;

public interface HasFloatingActionButton {

    boolean displayFloatingActionButton();
}
