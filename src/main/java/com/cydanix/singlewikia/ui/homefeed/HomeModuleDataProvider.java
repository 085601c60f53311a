package com.cydanix.singlewikia.ui.homefeed;

import com.google.common.base.Strings;
import com.cydanix.singlewikia.config.WikiPreferences;

import javax.inject.Inject;

/**
 * Which home feed the settings give: a social feed id, a cake feed id, either or neither.
 */
public class HomeModuleDataProvider {

    private final WikiPreferences wikiPreferences;

    @Inject
    public HomeModuleDataProvider(WikiPreferences wikiPreferences) {
        this.wikiPreferences = wikiPreferences;
    }

    public boolean hasSocialFeed() {
        return !Strings.isNullOrEmpty(getSocialFeedId());
    }

    public String getSocialFeedId() {
        return wikiPreferences.getString("socialFeedId");
    }

    public boolean hasCakeFeed() {
        return !Strings.isNullOrEmpty(getCakeFeedId());
    }

    public String getCakeFeedId() {
        return wikiPreferences.getString("cakeFeedId");
    }
}
