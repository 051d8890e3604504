/*
 * Shows another user's profile. onCreate asks FollowPresenter for the detail of the user whose id
 * came in the intent, and the presenter answers through the ReadStatusListener callbacks.
 * getUserSuccess stores the response in detail and fills the banner, text rows and interest grid,
 * while getUserFailed only shows a toast. onViewClicked opens the chat route with the stored
 * user's ids and relation flag, so chat works only once detail has arrived. onBegin and onFinish
 * wrap the request in a progress dialog.
 */
package com.yy.editinformation.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.model.vo.UserDetailResponse;
import com.miriria.base_self_innovate.model.vo.UserVo;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.yy.editinformation.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.common.core.mvp.user.FollowPresenter;
import app.common.core.mvp.user.ReadStatusListener;
import app.util.AppCache;
import app.util.DateUtils;
import butterknife.ButterKnife;

/**
 * 他人资料页：按 intent 里的 userId 从服务器取资料展示，聊天按钮进入和 TA 的聊天，返回关闭
 */
public class GG_OtherPersonInformationActivity extends BaseActivity implements ReadStatusListener {
    public Banner banner;
    public AppBarLayout appbar;
    public ImageView backImg;
    public Toolbar toolbar;
    public TextView nick;
    public ImageView sexImg;
    public TextView age;
    public TextView birth;
    public TextView constellation;
    public TextView height;
    public TextView weight;
    public TextView area;
    public TextView work;
    public TextView appearance;
    public TextView character;
    public RecyclerView interest_rcv;
    public RecyclerView personal_label_rcv;
    public TextView sport;
    public LinearLayout sexAgeLl;
    public LinearLayout appearance_ll;
    public LinearLayout character_ll;
    public LinearLayout interest_ll;
    public LinearLayout personal_label_ll;
    public LinearLayout chat_btn;

    public FollowPresenter presenter;
    /**
     * Null until getUserSuccess runs; onViewClicked checks it before reading the user.
     */
    public UserDetailResponse detail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparent();
        setContentView(R.layout.activity_other_person_information);
        // Binding comes after setContentView so the layout's views exist.
        ButterKnife.bind(this);
        presenter = new FollowPresenter(this);
        // The viewer's id comes from the cached login response and the target's id from the
        // "userId" long extra; a missing extra gives 0.
        presenter.getUserDetail(AppCache.getLoginResponse().getUserVo().getUserId(), getIntent().getLongExtra("userId", 0));
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.chat_btn) {
            // 资料还没取到时不能聊天
            if (detail == null) return;
            // The target's id, nick, IM id and relation flag come from the fetched detail, not
            // from the intent.
            ARouter.getInstance().build("/chat/chat")
                    .withLong("toUserId", detail.getUserVo().getUserId())
                    .withString("toUserName", detail.getUserVo().getNick())
                    .withString("toUserImId", detail.getUserVo().getImId())
                    .withBoolean("hasRelationCare", detail.isHasRelationCare())
                    .navigation();
        } else if (id == R.id.back) {
            // Back only closes the page; nothing is saved or returned.
            finish();
        }
    }

    @Override
    public void getUserSuccess(UserDetailResponse response) {
        detail = response;
        UserVo user = response.getUserVo();
        // Each time a detail arrives, a new loader hands whatever path the banner passes, here the
        // face value, to Glide.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // A null face gives an empty banner; otherwise the banner has exactly one page, the face.
        banner.setImages(user.getFace() == null ? Collections.emptyList() : Collections.singletonList(user.getFace()));
        banner.start();
        nick.setText(user.getNick());
        // Only sex 1 shows the boy icon; 2, 0 and null all show the girl icon.
        sexImg.setImageResource(user.getSex() != null && user.getSex() == 1 ? R.drawable.sex_boy : R.drawable.sex_girl);
        // The age is concatenated as is, so 25 shows as 25岁.
        age.setText(user.getAge() + "岁");
        // A birth of 0 leaves the text empty; any other value goes to DateUtils.formatMillis with
        // a year-month-day pattern.
        birth.setText(user.getBirth() == 0 ? "" : DateUtils.formatMillis(user.getBirth(), "yyyy-MM-dd"));
        constellation.setText(user.getConstellation());
        // A null height or weight leaves the row blank; a height of 170 shows as 170cm.
        height.setText(user.getHeight() == null ? "" : user.getHeight() + "cm");
        weight.setText(user.getWeight() == null ? "" : user.getWeight() + "kg");
        area.setText(user.getCity());
        work.setText(user.getOccupation());
        // 兴趣为逗号分隔的标签；外貌、性格、个人标签资料里没有，整行隐藏
        interest_ll.setVisibility(TextUtils.isEmpty(user.getHobby()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(user.getHobby())) {
            // Four tags per row, so a fifth tag starts a new row.
            interest_rcv.setLayoutManager(new GridLayoutManager(this, 4));
            // split keeps empty middle items and drops trailing ones: "跑步,,音乐" gives three tags,
            // one of them blank, while "跑步,音乐," gives two.
            interest_rcv.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.rcv_select_config_item, new ArrayList<>(Arrays.asList(user.getHobby().split(",")))) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, String item) {
                    holder.setText(R.id.item, item);
                }
            });
        }
        appearance_ll.setVisibility(View.GONE);
        character_ll.setVisibility(View.GONE);
        personal_label_ll.setVisibility(View.GONE);
    }

    @Override
    public void getUserFailed(String msg) {
        // Only a toast: the views keep their layout defaults and detail stays null, so chat clicks
        // do nothing.
        showCustomToast(msg);
    }

    @Override
    public void onBegin() {
        // Paired with onFinish around the presenter's request.
        showProgressDlg();
    }

    @Override
    public void onFinish() {
        dissmissProgressDlg();
    }
}
