package com.cydanix.discussions.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class DiscussionsUtils {

    private static final String PREFERENCES_NAME = "discussions";
    private static final String KEY_COMMUNITY_GUIDELINES_DISABLED = "community_guidelines_disabled";

    private DiscussionsUtils() {
    }

    /**
     * Hides the community guidelines card from thread lists from now on.
     */
    public static void disableCommunityGuidelines(Context context) {
        getPreferences(context).edit().putBoolean(KEY_COMMUNITY_GUIDELINES_DISABLED, true).apply();
    }

    public static boolean isCommunityGuidelinesEnabled(Context context) {
        return !getPreferences(context).getBoolean(KEY_COMMUNITY_GUIDELINES_DISABLED, false);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
