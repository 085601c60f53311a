/*
 * Empty Dagger subcomponent with only a builder, so a child graph can be built but exposes
 * nothing.
 */
package com.cydanix.singlewikia.di.session;

import dagger.Subcomponent;

/**
 * Graph of what lives as long as one user is signed in.
 */
@Subcomponent
public interface UserSessionComponent {

    @Subcomponent.Builder
    interface Builder {
        UserSessionComponent build();
    }
}
