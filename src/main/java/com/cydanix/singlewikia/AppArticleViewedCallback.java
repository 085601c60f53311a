/*
 * Implements the library's article-viewed callback by doing nothing with the title; the wiki
 * session manager it receives is only stored.
 */
package com.cydanix.singlewikia;

import com.cydanix.library.callback.ArticleViewedCallback;
import com.cydanix.singlewikia.di.session.WikiSessionManager;

/**
 * The app's answer to an article being viewed: nothing in the wiki session depends on it yet.
 */
public class AppArticleViewedCallback implements ArticleViewedCallback {

    private final WikiSessionManager wikiSessionManager;

    public AppArticleViewedCallback(WikiSessionManager wikiSessionManager) {
        this.wikiSessionManager = wikiSessionManager;
    }

    @Override
    public void onArticleViewed(String title) {
    }
}
