package com.cydanix.singlewikia.util;

import com.cydanix.discussions.action.DiscussionActionHandler;

/**
 * The app adds no handling of its own to discussion actions.
 */
public class DefaultDiscussionActionHandler implements DiscussionActionHandler {
}
