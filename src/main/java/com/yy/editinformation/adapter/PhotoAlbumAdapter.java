/*
 * Fills photo album cells from a list of image strings, loading each one with Glide into
 * R.id.photo with rounded corners. An empty string marks the add-photo slot, which shows a local
 * drawable and has no delete button.
 */
package com.yy.editinformation.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miriria.base_self_innovate.base_.BaseApplication;
import com.yy.editinformation.R;

import java.util.List;

import lib.view.image.transform.RoundedCornersTransform;

public class PhotoAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PhotoAlbumAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        // Items must be non-null because equals is called on them. Any non-empty string goes to
        // Glide unchanged.
        if (item.equals("")){
            Glide.with(BaseApplication.getInstance()).load(R.drawable.add_photo)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(BaseApplication.getInstance(),5)))
                    .into((ImageView) helper.getView(R.id.photo))
                    ;
            // The delete view is hidden so the add slot cannot be removed. The else branch shows
            // it again because view holders are reused for other items.
            helper.setGone(R.id.delete,true);
        }else {
            Glide.with(BaseApplication.getInstance()).load(item)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(BaseApplication.getInstance(),5)))
                    .into((ImageView) helper.getView(R.id.photo))
            ;
            helper.setGone(R.id.delete,false);
        }
    }
}
