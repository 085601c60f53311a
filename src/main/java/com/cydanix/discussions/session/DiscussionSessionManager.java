package com.cydanix.discussions.session;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DiscussionSessionManager {

    private final DiscussionSessionComponent.Builder builder;

    private DiscussionSessionComponent sessionComponent;

    @Inject
    public DiscussionSessionManager(DiscussionSessionComponent.Builder builder) {
        this.builder = builder;
    }

    public synchronized DiscussionSessionComponent getSessionComponent() {
        if (sessionComponent == null) {
            sessionComponent = builder.build();
        }
        return sessionComponent;
    }

    public synchronized void endSession() {
        sessionComponent = null;
    }
}
