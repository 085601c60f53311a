package com.cydanix.singlewikia.di.session;

/**
 * Starts the wiki session graph on first use and keeps it.
 */
public class WikiSessionManager {

    private final WikiSessionComponent.Builder builder;
    private WikiSessionComponent component;

    public WikiSessionManager(WikiSessionComponent.Builder builder) {
        this.builder = builder;
    }

    public WikiSessionComponent getComponent() {
        if (component == null) {
            component = builder.build();
        }
        return component;
    }
}
