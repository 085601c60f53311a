/*
 * Finds a site's discussion domain in the settings' discussionDomains object, keyed by site id,
 * and rereads the settings on each call. PostDetailAction sends the user to the error screen when
 * the result is null or empty.
 */
package com.cydanix.singlewikia.module;

import com.google.gson.JsonElement;
import com.cydanix.singlewikia.config.WikiPreferences;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

/**
 * Looks up per-site values of the settings.
 */
public class ModulesHelper {

    private final WikiPreferences wikiPreferences;

    @Inject
    public ModulesHelper(WikiPreferences wikiPreferences) {
        this.wikiPreferences = wikiPreferences;
    }

    /**
     * The discussion domain of a site, or null when the site has none.
     */
    @Nullable
    public String getDiscussionDomain(String siteId) {
        JsonElement domains = wikiPreferences.getSettings().get("discussionDomains");
        // Throws if discussionDomains is present but is not a JSON object; with
        // {"discussionDomains":{"5":"d"}}, siteId "5" gives "d" and siteId "6" gives null.
        JsonElement domain = domains == null ? null : domains.getAsJsonObject().get(siteId);
        return domain == null || domain.isJsonNull() ? null : domain.getAsString();
    }
}
