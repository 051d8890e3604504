/*
 * Reads screen width and density from the default display once, caches them in static fields, and
 * converts dp to pixels from the cached density. Later display changes, such as rotation, are not
 * picked up after the first read.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    public static int screenWidth = 0;
    public static float density = 0;


    /**
     * Get screen width in pixel.
     *
     * @return screen width in pixels
     *
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        // Zero means not yet read, so a display that reports width 0 is queried again on every
        // call.
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display dm = wm.getDefaultDisplay();
            screenWidth = dm.getWidth();
        }
        return screenWidth;
    }

    public static float getDensity(Context context) {
        if (density == 0) {
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                Display dm = wm.getDefaultDisplay();
                dm.getMetrics(metrics);
                density = metrics.density;
            } catch (Exception e) {
                e.printStackTrace();
                // Falls back to density 1, so dpToPx then returns dp rounded.
                density = 1;
            }
        }
        return density;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = getDensity(context);
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

}
