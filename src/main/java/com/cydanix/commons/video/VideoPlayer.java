package com.cydanix.commons.video;

import android.content.Intent;

public interface VideoPlayer {

    void setVideoId(String id);

    /**
     * @return an intent that plays the video set with {@link #setVideoId(String)}
     */
    Intent getVideoIntent();
}
