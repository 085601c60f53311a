/*
 * An ImageProvider built from a site id, an ImageStorage, a WikiDetailsProvider and an RxJava
 * scheduler for I/O; the constructor keeps none of them, so the object carries no state.
 */
package com.cydanix.library.ui.splash;

import rx.Scheduler;

public class SpecialPromoImageProvider implements ImageProvider {

    public SpecialPromoImageProvider(String siteId, ImageStorage imageStorage,
                                     WikiDetailsProvider wikiDetailsProvider, Scheduler ioScheduler) {
    }
}
