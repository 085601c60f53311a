package com.cydanix.discussions.session;

import dagger.Subcomponent;

/**
 * Graph of one discussions session, built on top of the app graph.
 */
@Subcomponent
public interface DiscussionSessionComponent {

    @Subcomponent.Builder
    interface Builder {
        DiscussionSessionComponent build();
    }
}
