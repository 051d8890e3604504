/*
 * Turns a Uri into a file path, or returns null when none can be found.
 */
package com.feature.user.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri 转文件路径：file 的直接取路径，content 的查媒体库的 _data 列
 */
public class UriUtil {

    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks only for the DATA column. The query may return null, and try-with-resources closes
        // the cursor whenever one was returned.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // Reached when the cursor is null or has no rows; a row whose DATA value is empty can also
        // return null from getString above.
        return null;
    }
}
