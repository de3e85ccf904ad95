package com.dranolix.android.zkbiobl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import stubs.lock.LockStandIn;

/**
 * Starts the app under Robolectric as Android does (README "Start"); not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // The lock is installed before launch so that the app can find it from the start.
        LockStandIn.install();
        AppHost host = new AppHost();
        host.launch();
        host.settle();
        Activity shown = host.top();
        System.out.println("Showing: " + shown.getClass().getName());
        for (String text : AppHost.texts(shown)) {
            System.out.println("  " + text);
        }
        View screen = shown.getWindow().getDecorView();
        // createBitmap throws on a width or height of 0, which a view that has not been laid out
        // has, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target/ must already exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/start.png");
    }
}
