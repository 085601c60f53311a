/*
 * Provides feed items as an Rx Observable, given a content id that may be null.
 */
package com.cydanix.library.ui.homefeed;

import com.cydanix.api.provider.FeedItem;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

public interface FeedRepository {

    Observable<List<FeedItem>> getFeed(@Nullable String contentId);
}
