/*
 * The constructor receives a WikiSessionComponent builder and keeps no state.
 */
package com.cydanix.singlewikia.di.session;

/**
 * Takes the wiki session graph's builder; nothing builds the graph yet.
 */
public class WikiSessionManager {

    public WikiSessionManager(WikiSessionComponent.Builder builder) {
    }
}
