/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.cydanix.discussions.action;

public interface DiscussionActionHandler {
}
