package com.cydanix.library.ui.connect;

public class GoogleClientId {

    private final boolean enabled;

    public GoogleClientId(boolean enabled) {
        this.enabled = enabled;
    }
}
