/*
 * Interface with no methods.
 */
package com.cydanix.discussions.listener;

public interface ModerationStateProvider {
}
