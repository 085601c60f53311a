/*
 * Stores each site's category list as Gson JSON in a private preferences file, next to the time it
 * was saved. Both entries are keyed by a prefix plus the site id.
 */
package com.cydanix.discussions.helper.categories;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.cydanix.api.gson.GsonSingleton;
import com.cydanix.api.model.discussion.Category;
import com.cydanix.discussions.java.categories.CategoryStorage;

import java.lang.reflect.Type;
import java.util.List;

public class SharedPreferencesCategoryStorage implements CategoryStorage {

    private static final String PREFERENCES_NAME = "discussion_categories";
    private static final String KEY_CATEGORIES = "categories_";
    private static final String KEY_SAVE_TIME = "save_time_";
    /**
     * The TypeToken keeps the List<Category> element type that erasure would drop, so Gson builds
     * Category objects when reading.
     */
    private static final Type CATEGORY_LIST_TYPE = new TypeToken<List<Category>>() {
    }.getType();

    private final SharedPreferences preferences;

    public SharedPreferencesCategoryStorage(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public List<Category> getCategories(String siteId) {
        // With no stored entry, Gson receives a null string and returns null, which callers treat
        // as nothing stored.
        return GsonSingleton.get().fromJson(preferences.getString(KEY_CATEGORIES + siteId, null), CATEGORY_LIST_TYPE);
    }

    @Override
    public long getSaveTime(String siteId) {
        return preferences.getLong(KEY_SAVE_TIME + siteId, 0L);
    }

    @Override
    public void saveCategories(String siteId, List<Category> categories, long saveTime) {
        // A single editor writes the list and its time together; apply updates memory at once and
        // writes to disk in the background.
        preferences.edit()
                .putString(KEY_CATEGORIES + siteId, GsonSingleton.get().toJson(categories, CATEGORY_LIST_TYPE))
                .putLong(KEY_SAVE_TIME + siteId, saveTime)
                .apply();
    }
}
