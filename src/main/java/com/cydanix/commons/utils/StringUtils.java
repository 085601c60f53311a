/*
 * String formatting helpers.
 */
package com.cydanix.commons.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Date;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return the date relative to now with minute resolution, e.g. "5 minutes ago"
     */
    public static CharSequence getRelativeTimeSpanString(Context context, Date date) {
        // Measured against System.currentTimeMillis at call time, so the text goes stale and must
        // be rebuilt to stay current; future dates read as "in N minutes".
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS);
    }
}
