package com.cydanix.singlewikia.ui.homefeed;

import com.cydanix.library.ui.homefeed.VideoDataProvider;

public class DefaultVideoDataProvider implements VideoDataProvider {
}
