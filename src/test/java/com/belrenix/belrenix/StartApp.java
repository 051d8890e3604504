/*
 * The whole run is a single pass. The static hook points both base URLs at the server, and the
 * test waits for the app's config to arrive. It then builds the launcher with the package's launch
 * intent, builds whichever activity the launcher started, and draws that window at a fixed 1080 by
 * 1920.
 */
package com.belrenix.belrenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.base.core.config.NetConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import app.net.ServerTest;
import app.util.AppCache;
import server.AppServer;

/**
 * The start command (README): the replacement server runs, the app starts from its launcher as
 * Android would (its configuration and protocols loaded from that server), and the first screen is
 * drawn to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Before Robolectric creates the application, as the server is up before a phone starts the app. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Both URL fields are set to the one server's address.
        NetConfig.BASE_URL = NetConfig.WECHAT_URL = new AppServer().start(0).url();
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Waits until the config has arrived from the server before any activity is built.
        ServerTest.waitFor(() -> AppCache.configResponse != null);
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Whatever screen the launcher chose is built from its own intent, so the picture shows
        // the screen the launcher actually picked.
        Activity screen = Robolectric.buildActivity(Class.forName(first.getComponent().getClassName()).asSubclass(Activity.class), first).setup().get();
        // Runs pending main-thread work so the screen is filled before it is drawn.
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        // Measured exactly at 1080 by 1920 and laid out at those bounds, so a bitmap of the same
        // size holds the whole screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // The quality of 100 has no effect for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("first screen: " + screen.getClass().getName() + ", picture: target/start.png");
    }
}
