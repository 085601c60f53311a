/*
 * Immutable pair of the wiki's numeric id and its language code, set once at construction and only
 * read afterwards.
 */
package com.cydanix.commons.model;

/**
 * The wiki the app is built for: its id and language code.
 */
public class WikiData {

    private final int id;
    private final String langCode;

    public WikiData(int id, String langCode) {
        this.id = id;
        this.langCode = langCode;
    }

    public int getId() {
        return id;
    }

    public String getLangCode() {
        return langCode;
    }
}
