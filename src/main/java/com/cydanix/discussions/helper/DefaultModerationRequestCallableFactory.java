/*
 * Empty implementation of ModerationRequestCallableFactory that adds no behavior of its own.
 */
package com.cydanix.discussions.helper;

public class DefaultModerationRequestCallableFactory implements ModerationRequestCallableFactory {
}
