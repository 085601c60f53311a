/*
 * Builds home feed paths for one fixed site.
 */
package com.cydanix.api.provider;

public class HomeFeedRequestsProvider implements FeedRequestsProvider {

    private final String siteId;

    public HomeFeedRequestsProvider(String siteId) {
        this.siteId = siteId;
    }

    @Override
    public String getFeedRequest(String contentId) {
        // A null contentId drops the query: site 831 gives "homefeed/831", and with "a1" it gives
        // "homefeed/831?contentId=a1".
        return "homefeed/" + siteId + (contentId == null ? "" : "?contentId=" + contentId);
    }
}
