/*
 * Supplies the search screen as the web view on the wiki's Special:Search page; the wiki URL is
 * read from preferences on each call, so a changed wiki is picked up.
 */
package com.cydanix.singlewikia.search.di;

import android.content.Context;
import android.content.Intent;

import com.cydanix.library.ui.search.SearchIntentProvider;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.ui.web.WebViewActivity;

/**
 * Search is the wiki's own search page in the app's web view.
 */
public class AppSearchIntentProvider implements SearchIntentProvider {

    private final Context context;

    public AppSearchIntentProvider(Context context) {
        this.context = context;
    }

    @Override
    public Intent getSearchIntent() {
        return WebViewActivity.getIntent(context, new WikiPreferences(context).getWikiUrl() + "Special:Search");
    }
}
