/*
 * Every getter goes through getSettings, so each call pays a JSON parse and possibly a resource
 * read. Callers such as ConfigHelper and ModulesHelper therefore always get current values, with
 * no caching in between.
 */
package com.cydanix.singlewikia.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.io.CharStreams;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cydanix.commons.model.WikiData;
import com.cydanix.singlewikia.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.Nullable;

/**
 * Reads the app's settings: the file res/raw/settings.json, or the settings saved under
 * {@link #KEY_SETTINGS} in these preferences, which take its place. They are read again on every
 * call, so a change shows up in the next screen that asks.
 */
public class WikiPreferences {

    public static final String PREFERENCES_NAME = "wiki_preferences";
    public static final String KEY_SETTINGS = "settings";

    private final Context context;
    private final SharedPreferences preferences;

    public WikiPreferences(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the saved settings readable only by this app.
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public WikiData getWikiData() {
        JsonObject settings = getSettings();
        // wikiId must be a number, or a numeric string, and langCode must be present; for a
        // missing key get returns null and this line throws.
        return new WikiData(settings.get("wikiId").getAsInt(), settings.get("langCode").getAsString());
    }

    /**
     * The address of the app's servers, ending with a slash.
     */
    public String getBaseUrl() {
        return getSettings().get("baseUrl").getAsString();
    }

    /**
     * The wiki's article address; a page title is appended to it.
     */
    public String getWikiUrl() {
        return getSettings().get("wikiUrl").getAsString();
    }

    public JsonObject getSettings() {
        // A saved string replaces the raw file entirely, with no merging of keys, so a saved
        // object that lacks a key makes the getter for that key fail.
        String saved = preferences.getString(KEY_SETTINGS, null);
        if (saved != null) {
            // Throws if the saved text is not a JSON object, for example a bare array or a number.
            return new JsonParser().parse(saved).getAsJsonObject();
        }
        // try-with-resources closes the reader and the raw stream even when parsing throws.
        try (Reader reader = new InputStreamReader(
                context.getResources().openRawResource(R.raw.settings), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(CharStreams.toString(reader)).getAsJsonObject();
        } catch (IOException e) {
            // A read failure becomes unchecked, so the getters need no throws clause but the error
            // propagates to their callers.
            throw new IllegalStateException("Settings cannot be read", e);
        }
    }

    /**
     * The string value of a settings key, null when it is absent or null.
     */
    @Nullable
    public String getString(String key) {
        JsonElement element = getSettings().get(key);
        // For example, {"a":null} gives null for a, while {"a":5} gives the string "5", since
        // getAsString converts numbers.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
