/*
 * Callback that receives the title of an article when that article is viewed.
 */
package com.cydanix.library.callback;

public interface ArticleViewedCallback {
    void onArticleViewed(String title);
}
