/*
 * Builder for an activity subcomponent: set its module, then call build.
 */
package com.cydanix.commons.di;

import com.cydanix.commons.di.activity.ActivityComponent;

public interface ActivityComponentBuilder<M, C extends ActivityComponent> {

    ActivityComponentBuilder<M, C> module(M module);

    C build();
}
