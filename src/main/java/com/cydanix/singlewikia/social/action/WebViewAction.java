/*
 * Click that opens this url in WebViewActivity through ActionHandler.
 */
package com.cydanix.singlewikia.social.action;

/**
 * Opens the url in the app's web view.
 */
public class WebViewAction implements Action {

    private final String url;

    public WebViewAction(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
