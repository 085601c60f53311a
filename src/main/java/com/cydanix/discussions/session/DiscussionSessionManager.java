/*
 * Injectable singleton that holds no state.
 */
package com.cydanix.discussions.session;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DiscussionSessionManager {

    @Inject
    public DiscussionSessionManager() {
    }
}
