/*
 * Static helpers meant to be used in turn: compress decodes a downsampled bitmap, then saveToFile
 * writes it as a timestamped JPEG in the cache directory.
 */
package com.module.profile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.miriria.base_self_innovate.base_.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.debug.log.DebugLog;

/**
 * 发送前压缩图片：compress 按长边不超过 MAX_SIDE 缩小读入，saveToFile 存成 JPEG 并返回路径
 */
public class ImageUtil {
    private static final int MAX_SIDE = 1280;

    public static Bitmap compress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits; e.g. for 4000×3000, size 2 gives 2000
        // and size 4 gives 1000, so it decodes about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String saveToFile(Bitmap bitmap) {
        File file = new File(BaseApplication.getInstance().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            DebugLog.log("save image failed " + e);
        }
        // The path is returned even when writing failed, so the file may be missing or partial.
        return file.getPath();
    }
}
