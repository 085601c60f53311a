package com.cydanix.singlewikia.ui.splash;

import android.content.SharedPreferences;

import com.cydanix.library.ui.splash.ImageStorage;

import java.io.File;

/**
 * Keeps splash images in a folder of the app, with their bookkeeping in preferences.
 */
public class InternalImageStorage implements ImageStorage {

    private final File directory;
    private final SharedPreferences preferences;

    public InternalImageStorage(File directory, SharedPreferences preferences) {
        this.directory = directory;
        this.preferences = preferences;
    }
}
