/*
 * Launches the app's launcher activity against a StubServer on its default port and prints the
 * visible texts of the main screen. It also draws the window into a bitmap saved as PNG. It is run
 * by hand rather than asserting anything.
 */
package com.cydanix.singlewikia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import com.cydanix.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app for a person under Robolectric, against the stand-in server: prints the main
 * screen's visible texts and writes target/main-screen.png. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The default port is used because the app's stored settings already point there and
        // server() is not called here to rewrite them.
        StubServer.start(StubServer.DEFAULT_PORT);
        Activity activity = AppTestSupport.launch().get();
        AppTestSupport.idle();
        // An extra half-second between two idles gives slower background loads time to post before
        // the screen is read.
        Thread.sleep(500);
        AppTestSupport.idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Main screen: " + AppTestSupport.visibleTexts(root));
        // With native graphics and xhdpi (2× density), 360×640 dp gives a 720×1280 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
