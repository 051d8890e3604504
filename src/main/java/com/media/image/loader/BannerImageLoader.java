/*
 * Banner page loader that loads each page's image with Glide, center-cropped, into that page's
 * ImageView.
 */
package com.media.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.miriria.base_self_innovate.model.vo.BannerVo;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：每一页是一个 BannerVo，显示它的图片
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Every item given to the banner must be a BannerVo, or this cast throws.
        Glide.with(context).load(((BannerVo) path).getImgUrl()).centerCrop().into(imageView);
    }
}
