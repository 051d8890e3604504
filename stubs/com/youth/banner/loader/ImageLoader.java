/*
 * Stand-in for com.youth.banner.loader.ImageLoader of the Banner 1.4 library (com.youth:banner),
 * whose 1.x API is not served (only 2.x, another API). The app subclass loads each page's image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** The view of one page. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /** Loads the image at path (whatever the app put in the list) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
