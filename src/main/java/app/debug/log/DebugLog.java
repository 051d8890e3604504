/*
 * Writes debug messages to the Android log under one tag; a null message prints as "null".
 */
package app.debug.log;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
