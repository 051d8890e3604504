/*
 * Stand-in for PictureSelector 2.x's ImageEngine (com.luck.picture.lib, not served): how the selector loads an
 * image into a view. The platform gallery the stand-in opens draws its own thumbnails.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
