/*
 * Empty Dagger subcomponent with only a builder, so a child graph can be built but exposes
 * nothing.
 */
package com.cydanix.singlewikia.di.session;

import dagger.Subcomponent;

/**
 * Graph of what lives as long as the user stays on one wiki.
 */
@Subcomponent
public interface WikiSessionComponent {

    @Subcomponent.Builder
    interface Builder {
        WikiSessionComponent build();
    }
}
