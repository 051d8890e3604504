/*
 * Reads a whole assets file into a string.
 */
package com.common.file.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /**
     * 读取 assets 目录下的文本文件，读不到时返回空字符串
     */
    public static String readAssetFile(Context context, String fileName) {
        // try-with-resources closes the asset stream on both the success and the failure path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4 KB at a time until read returns -1 at the end of the file.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decodes all the bytes at once, so a UTF-8 character split across two reads is still
            // decoded correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // The stack trace is printed and the caller cannot tell a missing file from an empty
            // one.
            return "";
        }
    }
}
