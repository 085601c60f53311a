package com.cydanix.api.provider;

import javax.inject.Inject;

public class FandomRequestProvider {

    @Inject
    public FandomRequestProvider() {
    }
}
