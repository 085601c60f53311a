/*
 * Stand-in for Firebase Remote Config, which is not served here. fetch() reads the key/value pairs
 * from the stand-in server's "config" endpoint; activateFetched() makes them what getString returns.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app = FirebaseApp.getInstance();
    private final Executor executor = Executors.newSingleThreadExecutor();
    private volatile Map<String, String> fetched;
    private volatile Map<String, String> active = Collections.emptyMap();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null || instance.app != FirebaseApp.getInstance()) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> fetch() {
        // Reads from the database URL plus "config" on every call, with no cache or throttling;
        // Firebase fetches from its own backend and serves cached values within the expiration
        // window.
        final String url = app.getOptions().getDatabaseUrl() + "config";
        return Tasks.call(executor, new Callable<Void>() {
            @Override
            public Void call() throws IOException {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    Map<String, String> values = new Gson().fromJson(reader,
                            new TypeToken<Map<String, String>>() { }.getType());
                    fetched = values == null ? new HashMap<String, String>() : values;
                } finally {
                    connection.disconnect();
                }
                return null;
            }
        });
    }

    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
