/*
 * Stand-in for youth Banner 1.4's com.youth.banner.loader.ImageLoader (only Banner 2.x, another API, is
 * served): pages are plain ImageViews, the subclass fills them.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
