/*
 * Immutable request body shared by the create thread, create post and edit post requests. It has
 * no getters, so its fields reach the server only when the body is serialized.
 */
package com.cydanix.api.request.discussion;

import com.cydanix.api.model.image.Image;
import com.cydanix.api.model.opengraph.OpenGraph;

/**
 * Body of the create thread, create post and edit post requests.
 */
public class PostRequest {

    /**
     * Both title and categoryId may be null for post requests, since the same body serves both
     * kinds.
     */
    private final String title;
    private final String rawContent;
    private final String categoryId;
    private final OpenGraph openGraph;
    private final Image image;

    public PostRequest(String title, String rawContent, String categoryId, OpenGraph openGraph, Image image) {
        this.title = title;
        this.rawContent = rawContent;
        this.categoryId = categoryId;
        this.openGraph = openGraph;
        this.image = image;
    }
}
