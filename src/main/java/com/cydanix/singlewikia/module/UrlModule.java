/*
 * Bottom bar module that also holds the web page address its tab opens; title and bar position go
 * to ConfigModule.
 */
package com.cydanix.singlewikia.module;

/**
 * A bottom bar module that shows a web page.
 */
public class UrlModule extends ConfigModule {

    private final String url;

    public UrlModule(String moduleTitle, String url, int bottomBarPosition) {
        super(moduleTitle, bottomBarPosition);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
