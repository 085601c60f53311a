/*
 * Click on a YouTube post; ActionHandler extracts the video id from this url.
 */
package com.cydanix.singlewikia.social.action;

/**
 * Plays the YouTube video of the url.
 */
public class YoutubeAction implements Action {

    private final String url;

    public YoutubeAction(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
