/*
 * Builds a view intent for a JW Player hosted mp4: setVideoId must come first, then getVideoIntent
 * puts the id into the fixed content address with an explicit video/mp4 type.
 */
package com.cydanix.commons.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Opens a JW Player hosted video (its mp4 file) in whatever app plays videos.
 */
public class JwPlayer implements VideoPlayer {

    private static final String VIDEO_URL = "https://content.jwplatform.com/videos/%s.mp4";
    private static final String MIME_TYPE = "video/mp4";

    private String videoId;

    public JwPlayer(Context context, @Nullable Bundle extras) {
        // No caller passes extras.
    }

    @Override
    public void setVideoId(String id) {
        videoId = id;
    }

    @Override
    public Intent getVideoIntent() {
        // Uri.encode escapes characters such as / or spaces in the id, so it stays one path
        // segment.
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(String.format(VIDEO_URL, Uri.encode(videoId))), MIME_TYPE);
    }
}
