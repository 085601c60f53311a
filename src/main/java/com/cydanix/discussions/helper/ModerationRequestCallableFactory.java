/*
 * Interface with no methods, implemented by DefaultModerationRequestCallableFactory.
 */
package com.cydanix.discussions.helper;

public interface ModerationRequestCallableFactory {
}
