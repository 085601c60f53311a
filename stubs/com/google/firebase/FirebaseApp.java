/*
 * Stand-in for Firebase's FirebaseApp, which is not served here: it only keeps the options that the
 * app starts it with, so that the remote config stand-in knows its server.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        // Replaces any earlier instance; real Firebase throws when the default app already exists.
        instance = new FirebaseApp(options);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
