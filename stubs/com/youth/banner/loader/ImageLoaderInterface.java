/*
 * Stand-in for youth Banner 1.4's com.youth.banner.loader.ImageLoaderInterface (only Banner 2.x,
 * another API, is served): makes a page's view and shows one image (any path object) in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
