/*
 * Injectable class with an empty constructor and no members, so Dagger can provide it with no
 * module.
 */
package com.cydanix.library.profile;

import javax.inject.Inject;

public class ProfileManager {

    @Inject
    public ProfileManager() {
    }
}
