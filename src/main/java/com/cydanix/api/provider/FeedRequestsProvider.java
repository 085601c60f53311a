/*
 * Builds a site's feed request path, optionally for one content id.
 */
package com.cydanix.api.provider;

import org.jetbrains.annotations.Nullable;

public interface FeedRequestsProvider {

    String getFeedRequest(@Nullable String contentId);
}
