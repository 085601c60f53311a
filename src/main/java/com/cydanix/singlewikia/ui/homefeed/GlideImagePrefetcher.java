package com.cydanix.singlewikia.ui.homefeed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.cydanix.api.provider.FeedItem;

import java.util.List;

/**
 * Prefetches the home feed's images into Glide's source cache, from any thread.
 */
public class GlideImagePrefetcher implements FeedImagePrefetcher {

    private final Context context;

    public GlideImagePrefetcher(Context context) {
        this.context = context;
    }

    @Override
    public void prefetch(List<FeedItem> items) {
        for (FeedItem item : items) {
            if (item.getImageUrl() != null) {
                Glide.with(context).load(item.getImageUrl()).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }
        }
    }
}
