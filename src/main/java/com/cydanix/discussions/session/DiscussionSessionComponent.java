/*
 * Dagger subcomponent with no provisions, built through its nested Builder.
 */
package com.cydanix.discussions.session;

import dagger.Subcomponent;

@Subcomponent
public interface DiscussionSessionComponent {

    @Subcomponent.Builder
    interface Builder {
        DiscussionSessionComponent build();
    }
}
