/*
 * Stateless class whose @Inject constructor lets Dagger create it on request without a provider
 * method in any module.
 */
package com.cydanix.library.ui.splash;

import javax.inject.Inject;

public class WikiDetailsProvider {

    @Inject
    public WikiDetailsProvider() {
    }
}
