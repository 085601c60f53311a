package com.cydanix.singlewikia.ui.homefeed;

import com.cydanix.library.ui.homefeed.VideoDataProvider;

/**
 * The home feed's video data for this app.
 */
public class DefaultVideoDataProvider implements VideoDataProvider {
}
