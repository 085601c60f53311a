package com.cydanix.library.ui.splash;

import rx.Scheduler;

public class SpecialPromoImageProvider implements ImageProvider {

    private final String siteId;
    private final ImageStorage imageStorage;
    private final WikiDetailsProvider wikiDetailsProvider;
    private final Scheduler ioScheduler;

    public SpecialPromoImageProvider(String siteId, ImageStorage imageStorage,
                                     WikiDetailsProvider wikiDetailsProvider, Scheduler ioScheduler) {
        this.siteId = siteId;
        this.imageStorage = imageStorage;
        this.wikiDetailsProvider = wikiDetailsProvider;
        this.ioScheduler = ioScheduler;
    }
}
