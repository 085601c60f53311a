/*
 * Floating button actions; FabActionTracker reports each one by its lower-cased name.
 */
package com.cydanix.commons.fab;

/**
 * Actions offered by the floating action button.
 */
public enum FabAction {
    CREATE_THREAD
}
