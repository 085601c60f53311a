/*
 * Video source contract: callers set an id, then ask for an intent that plays it.
 */
package com.cydanix.commons.video;

import android.content.Intent;

public interface VideoPlayer {

    void setVideoId(String id);

    Intent getVideoIntent();
}
