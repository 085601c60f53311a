/*
 * Fluent builder for resized image addresses: construct it with an address, optionally set the
 * size and mode, then call getUrl. The default mode is THUMBNAIL_DOWN and the default size is zero
 * by zero. Addresses without "/revision/latest" are returned untouched.
 */
package com.cydanix.api.vignette;

import org.jetbrains.annotations.Nullable;

/**
 * Builds resized image addresses for the image server. The size and mode are inserted after
 * "/revision/latest", e.g. ".../revision/latest/zoom-crop-down/width/200/height/100?cb=1".
 */
public class Vignette {

    private static final String REVISION_LATEST = "/revision/latest";

    public enum VignetteMode {
        THUMBNAIL_DOWN("thumbnail-down"),
        ZOOM_CROP_DOWN("zoom-crop-down");

        private final String path;

        VignetteMode(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    private final String url;
    private VignetteMode mode = VignetteMode.THUMBNAIL_DOWN;
    private int width;
    private int height;

    public Vignette(String url) {
        this.url = url;
    }

    /**
     * A null address does not count as resizable, so getUrl returns it as null.
     */
    public static boolean isVignette(@Nullable String url) {
        return url != null && url.contains(REVISION_LATEST);
    }

    /**
     * Returns this for chaining; the values are not checked.
     */
    public Vignette size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Vignette mode(VignetteMode mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Returns the url unchanged when it is not a vignette url.
     */
    public String getUrl() {
        if (!isVignette(url)) {
            return url;
        }
        // Only the first occurrence is used; e.g. "a/revision/latest?cb=1" sized 200 by 100 in
        // zoom-crop-down becomes "a/revision/latest/zoom-crop-down/width/200/height/100?cb=1".
        final int insertAt = url.indexOf(REVISION_LATEST) + REVISION_LATEST.length();
        return url.substring(0, insertAt)
                + "/" + mode.getPath() + "/width/" + width + "/height/" + height
                + url.substring(insertAt);
    }
}
