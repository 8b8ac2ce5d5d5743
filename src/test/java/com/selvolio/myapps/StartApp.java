package com.selvolio.myapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The start command (see README): starts the backend stand-in, launches the manifest's launcher
 * activity as Android does, lets the app go where it goes by itself, then prints the texts of the
 * screen it reached and draws it into target/screen.png. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.start();
        Activity screen = AppRun.launch();
        AppRun.waitUntil(() -> false == AppRun.texts(screen.getWindow().getDecorView()).isEmpty());
        for (int i = 0; i < 100; i++) { // the first page of the feed, as it arrives
            AppRun.idle();
            Thread.sleep(20);
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        for (String text : AppRun.texts(screen.getWindow().getDecorView()))
            System.out.println("  " + text.replace('\n', ' '));
        File png = new File("target/screen.png");
        AppRun.screenshot(screen, png); // the first draw starts each picture's fade-in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.screenshot(screen, png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
