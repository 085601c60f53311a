package com.cydanix.singlewikia.ui.homefeed;

import android.content.Context;

/**
 * Prefetches the home feed's images with Glide.
 */
public class GlideImagePrefetcher implements FeedImagePrefetcher {

    private final Context context;

    public GlideImagePrefetcher(Context context) {
        this.context = context;
    }
}
