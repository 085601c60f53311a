/*
 * Extracts a YouTube video id from an address string; isYoutubeUrl is just whether an id was
 * found.
 */
package com.cydanix.commons.utils;

import android.net.Uri;

import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * Recognises YouTube video addresses: youtube.com, www.youtube.com and m.youtube.com with a "v"
 * query parameter, and youtu.be/ID.
 */
public final class YoutubeUrlHelper {

    private static final String SHORT_HOST = "youtu.be";

    private YoutubeUrlHelper() {
    }

    public static boolean isYoutubeUrl(@Nullable String url) {
        return getVideoId(url) != null;
    }

    /**
     * @return the video id, or null when the url is not a YouTube video address
     */
    @Nullable
    public static String getVideoId(@Nullable String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        // Whitespace is trimmed before parsing, so a pasted address with a trailing newline still
        // matches.
        final Uri uri = Uri.parse(url.trim());
        final String host = uri.getHost();
        if (host == null) {
            return null;
        }
        final String lowerHost = host.toLowerCase();
        String videoId = null;
        if (lowerHost.equals("youtube.com") || lowerHost.equals("www.youtube.com")
                || lowerHost.equals("m.youtube.com")) {
            // getQueryParameter throws on opaque URIs, hence this check.
            if (uri.isHierarchical()) {
                videoId = uri.getQueryParameter("v");
            }
        } else if (lowerHost.equals(SHORT_HOST)) {
            // For youtu.be the id is the first path segment: a path of /abc/extra yields abc, and
            // the query is ignored.
            final List<String> segments = uri.getPathSegments();
            if (!segments.isEmpty()) {
                videoId = segments.get(0);
            }
        }
        // An empty v parameter, as in watch?v=, gives null like a missing one.
        return videoId == null || videoId.isEmpty() ? null : videoId;
    }
}
