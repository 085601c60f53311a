package com.cydanix.library.ui.homefeed;

import javax.inject.Inject;

public class FeedFactory {

    @Inject
    public FeedFactory() {
    }
}
