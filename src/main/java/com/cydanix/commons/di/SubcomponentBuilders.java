/*
 * Looks up subcomponent builders by activity or fragment class. The results are raw types, so
 * callers cast them to the module and component types they expect.
 */
package com.cydanix.commons.di;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Gives the subcomponent builder registered for an activity or fragment class. Implemented by the
 * application.
 */
public interface SubcomponentBuilders {

    ActivityComponentBuilder getActivityComponentBuilder(Class<? extends Activity> activityClass);

    FragmentComponentBuilder getFragmentComponentBuilder(Class<? extends Fragment> fragmentClass);
}
