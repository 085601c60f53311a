/*
 * Shared helpers for the app's Robolectric tests. server() starts one StubServer per JVM, resets
 * its data and rewrites the app's stored settings and Firebase URL to its port, so it must run
 * before any activity reads those settings. idle() and waitFor() drive the main looper while
 * background threads post their results, and visibleTexts() reads the shown text of a view tree.
 */
package com.cydanix.singlewikia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.stubs.StubServer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the app's tests share: the stand-in server on the settings' port, starting the app as its
 * launcher does, waiting for the main looper and reading the screen.
 */
public final class AppTestSupport {

    /**
     * Static, so every test class in the JVM reuses the same server and port.
     */
    private static StubServer server;

    /**
     * The stand-in server, with its seed data, on a port of its own; the app's settings and remote
     * config are pointed at it.
     */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            // Port 0 lets the system choose a free port; the real port is read back with
            // getPort().
            server = StubServer.start(0);
        }
        // Runs on every call, so each test gets fresh seed data even though the server is shared.
        server.reset();
        Context context = RuntimeEnvironment.getApplication();
        // Only URLs in the form ":<DEFAULT_PORT>/" are rewritten; for example, ":" + DEFAULT_PORT
        // + "/wiki" becomes ":" + getPort() + "/wiki".
        String settings = new WikiPreferences(context).getSettings().toString()
                .replace(":" + StubServer.DEFAULT_PORT + "/", ":" + server.getPort() + "/");
        saveSettings(new JsonParser().parse(settings).getAsJsonObject());
        // The database URL is the rewritten base URL, so Firebase calls also go to this server.
        FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setDatabaseUrl(new WikiPreferences(context).getBaseUrl()).build());
        return server;
    }

    /** Replaces a value of the settings for this test's app. */
    public static void changeSettings(String key, JsonElement value) {
        // add() replaces any existing value under the key.
        JsonObject settings = new WikiPreferences(RuntimeEnvironment.getApplication()).getSettings();
        settings.add(key, value);
        saveSettings(settings);
    }

    private static void saveSettings(JsonObject settings) {
        // commit() writes synchronously, so the next WikiPreferences read already sees the new
        // settings.
        RuntimeEnvironment.getApplication().getSharedPreferences(WikiPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString(WikiPreferences.KEY_SETTINGS, settings.toString()).commit();
    }

    /** Starts the activity that the launcher starts, and lets it load. */
    public static ActivityController<Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        idle();
        return controller;
    }

    /** Runs the main looper's work, waiting a little for background work to post more. */
    public static void idle() throws InterruptedException {
        // Five rounds of idle plus a 20 ms sleep give background threads about 100 ms to post
        // results, and the last idle runs what they posted.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked after each idle, every 20 ms, and the AssertionError comes only
        // once ten seconds have passed.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** The texts of the visible text views below the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that isn't shown hides its whole subtree, so its children are never visited.
        if (!view.isShown()) {
            return;
        }
        // Empty text views are skipped, so a text is never matched against an empty string.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first: a parent's text comes before its children's, in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
