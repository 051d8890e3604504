/*
 * Binds a paged list of relation records to a quick-adapter item layout, one row per record,
 * showing the related user's avatar, name, age, sex badge, relative time and a height, city and
 * occupation summary. The relationType given at construction sets the end button's text and icon
 * for every row. Taps on the end area and the avatar are registered as child clicks, so the
 * hosting screen gets them through the library's child click callback.
 */
package com.yy.chat.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miriria.base_self_innovate.model.vo.RelationResponse;
import com.miriria.base_self_innovate.model.vo.UserVo;
import com.yy.chat.R;

import app.util.DateUtils;
import com.bumptech.glide.Glide;

public class CareRelationAdapter extends BaseQuickAdapter<RelationResponse, BaseViewHolder> implements LoadMoreModule {


    /**
     * Read during every convert call: 0 selects the first label and icon for the end button, and
     * any other value selects the second pair for every row.
     */
    public int relationType;

    public CareRelationAdapter(int relationType) {
        super(R.layout.item_care_relation);
        // Registering these ids makes the base adapter forward taps on the end area and the avatar
        // to its item child click listener.
        addChildClickViewIds(R.id.mEndLy, R.id.mFaceIv);
        this.relationType = relationType;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, RelationResponse careResponse) {
        UserVo userVo = careResponse.getUserVo();
        // Records without a user are skipped, and the row keeps whatever its recycled views
        // already showed.
        if (userVo == null) {
            return;
        }
        Glide.with(getContext()).load(userVo.getFace()).into((ImageView) baseViewHolder.getView(R.id.mFaceIv));
        // A sex value of 1 picks the boy background and icon; every other value picks the girl
        // pair. For example, height 175, city A and occupation B give "175cm | A | B".
        baseViewHolder.setText(R.id.mNameTv, userVo.getNick())
                .setText(R.id.mAgeTv, String.valueOf(userVo.getAge()))
                .setBackgroundResource(R.id.mSexLy, userVo.getSex().byteValue() == 1 ? R.drawable.shape_boy : R.drawable.shape_gril)
                .setImageResource(R.id.mSexIv, userVo.getSex().byteValue() == 1 ? R.mipmap.icon_boy : R.mipmap.icon_girl)
                .setText(R.id.mTimeTv, DateUtils.formatRelativeTime(careResponse.getCreateTime()))
                .setText(R.id.mContentTv, String.format("%scm | %s | %s", userVo.getHeight(), userVo.getCity(), userVo.getOccupation()))
                .setText(R.id.mCancelTv, relationType == 0 ? "搭讪" : "取消")
                .setImageResource(R.id.mEndIv, relationType == 0 ? R.mipmap.icon_dashan : R.mipmap.icon_cancel_care);

    }
}
