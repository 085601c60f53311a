/*
 * Classifies a post into a PostType from its source and link. The discussions source decides the
 * type outright. Otherwise, substring checks on the URL's host run in a fixed order, followed by a
 * YouTube check on the full URL, with CURATED as the fallback.
 */
package com.cydanix.singlewikia.social.model;

import com.cydanix.commons.utils.YoutubeUrlHelper;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

public class PostTypeParser {
    @Inject
    public PostTypeParser() {
    }

    public PostType parse(Source source, String url) {
        PostType postType;
        if (source.equals(Source.DISCUSSIONS)) {
            postType = PostType.DISCUSSIONS;
        } else {
            String host = extractHost(url);
            if (host.contains("fandom")) {
                postType = PostType.FANDOM;
            } else if (host.contains("instagram")) {
                postType = PostType.INSTAGRAM;
            } else if (host.contains("twitter")) {
                postType = PostType.TWEET;
            } else if (YoutubeUrlHelper.isYoutubeUrl(url)) {
                postType = PostType.YOUTUBE;
            } else {
                postType = PostType.CURATED;
            }
        }
        return postType;
    }

    private String extractHost(String url) {
        String host;
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            // With an empty host none of the host checks can match, so a malformed URL falls
            // through to the YouTube check and then CURATED.
            host = "";
        }
        return host;
    }

}
