/*
 * Reads module switches and bottom bar modules from the settings JSON through WikiPreferences,
 * fresh on every call. getSortedBottomBarModules turns each modules entry into a UrlModule or a
 * PlayStoreModule and orders them by position.
 */
package com.cydanix.singlewikia.module;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cydanix.singlewikia.config.WikiPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * Which modules the settings turn on.
 */
public class ConfigHelper {

    private final WikiPreferences wikiPreferences;

    @Inject
    public ConfigHelper(WikiPreferences wikiPreferences) {
        this.wikiPreferences = wikiPreferences;
    }

    public boolean isDiscussionsModuleEnabled() {
        JsonElement enabled = wikiPreferences.getSettings().get("discussionsEnabled");
        // An absent key or a JSON false both mean off.
        return enabled != null && enabled.getAsBoolean();
    }

    /**
     * The URL and Play Store modules, lowest bottom bar position first. Modules of another type
     * are left out.
     */
    public List<ConfigModule> getSortedBottomBarModules() {
        List<ConfigModule> modules = new ArrayList<>();
        JsonElement list = wikiPreferences.getSettings().get("modules");
        if (list != null) {
            // Each entry must be an object with type, title and position, even if its type is
            // later skipped, because these fields are read before the type check.
            for (JsonElement element : list.getAsJsonArray()) {
                JsonObject module = element.getAsJsonObject();
                String type = module.get("type").getAsString();
                String title = module.get("title").getAsString();
                int position = module.get("position").getAsInt();
                // A url module also needs a url field, and a playstore module needs iconUrl and
                // packageName; entries of any other type are dropped silently.
                if ("url".equals(type)) {
                    modules.add(new UrlModule(title, module.get("url").getAsString(), position));
                } else if ("playstore".equals(type)) {
                    modules.add(new PlayStoreModule(title, module.get("iconUrl").getAsString(),
                            module.get("packageName").getAsString(), position));
                }
            }
        }
        // Collections.sort is stable, so equal positions keep their settings order; for example,
        // positions 2, 0, 2 give 0 first, then the two 2s in their original order.
        Collections.sort(modules, new Comparator<ConfigModule>() {
            @Override
            public int compare(ConfigModule first, ConfigModule second) {
                return Integer.compare(first.getBottomBarPosition(), second.getBottomBarPosition());
            }
        });
        // Never null; an absent modules key yields an empty, modifiable list.
        return modules;
    }
}
