/*
 * Builds a view intent for a YouTube watch page from the id given to setVideoId, which must be
 * called before getVideoIntent.
 */
package com.cydanix.commons.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Opens a YouTube video in whatever app handles its address.
 */
public class YoutubePlayer implements VideoPlayer {

    private static final String WATCH_URL = "https://www.youtube.com/watch?v=";

    private String videoId;

    public YoutubePlayer(Context context, @Nullable Bundle extras) {
        // No caller passes extras.
    }

    @Override
    public void setVideoId(String id) {
        videoId = id;
    }

    @Override
    public Intent getVideoIntent() {
        // The id is URL-encoded, so characters like & cannot add extra query parameters.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(WATCH_URL + Uri.encode(videoId)));
    }
}
