/*
 * Hosts five tab fragments that are added once and then shown or hidden, so each keeps its state
 * while another tab is visible. A broadcast turns the message red dot on or off. EventBus events
 * either switch tabs or open the VIP dialog. Any activity result triggers a FollowPresenter fetch
 * of the user's own profile, and the reply is written into AppCache and the mine fragment.
 */
package com.belrenix.belrenix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.base.event.ConcernChangeEvent;
import com.app.base.event.LoginRequiredEvent;
import com.dl.module_topic.fragment.TopicFragment;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.base_self_innovate.model.vo.UserDetailResponse;
import com.miriria.module_vip.dialog.ConcernedOpenVipDialog;
import com.selrono.onetwght.fragment.GonglveFragment;
import com.selrono.onetwght.fragment.MatchFragment;
import com.selrono.onetwght.fragment.MineFragment;
import com.yy.chat.fragment.MessageFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.common.core.mvp.user.FollowPresenter;
import app.common.core.mvp.user.ReadStatusListener;
import app.util.AppCache;

/**
 * 主页：匹配、话题、消息、攻略、我的 五个页面，底部切换；消息有未读时显示红点
 */
@Route(path = "/app/main")
public class MainActivity extends BaseActivity implements View.OnClickListener, ReadStatusListener {
    /**
     * Parallel to fragments: TABS[i] selects fragments[i], so both arrays must keep the same order
     * (for example, index 2 is the message tab).
     */
    private static final int[] TABS = {R.id.tab_match, R.id.tab_topic, R.id.tab_message, R.id.tab_gonglve, R.id.tab_mine};

    private final Fragment[] fragments = {new MatchFragment(), new TopicFragment(), new MessageFragment(), new GonglveFragment(), new MineFragment()};
    private Fragment current;
    private final FollowPresenter userPresenter = new FollowPresenter(this);

    private final BroadcastReceiver redDotReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the broadcast has no isShow extra the default is false, which hides the dot.
            findViewById(R.id.message_dot).setVisibility(intent.getBooleanExtra("isShow", false) ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int tab : TABS) findViewById(tab).setOnClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All five are added hidden in one transaction, and commitNow attaches them right away so
        // that select(0) can show one at once.
        for (Fragment fragment : fragments) transaction.add(R.id.main_container, fragment).hide(fragment);
        transaction.commitNow();
        IntentFilter filter = new IntentFilter("com.example.app.SHOW_MESSAGE_RED");
        // On Android 13 and later the flag form is used; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(redDotReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(redDotReceiver, filter);
        }
        // current is still null here, so nothing is hidden and only the first tab is shown.
        select(0);
        // Registered after the fragments exist, because the handlers call select and would fail
        // otherwise.
        EventBus.getDefault().register(this);
    }

    /*消息页“去找人”：切换到 type 所指的标签*/
    @Subscribe
    public void onConcernChange(ConcernChangeEvent event) {
        // The event type is used directly as a tab index and must be 0–4; for example, type 0
        // returns to the match tab.
        select(event.getType());
    }

    /*非会员点开会员功能（0 谁看过我）：开通会员弹窗*/
    @Subscribe
    public void onVipRequired(LoginRequiredEvent event) {
        new ConcernedOpenVipDialog(this, event.getType()).show();
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view's id to its index in TABS; a click on any other view selects
        // nothing.
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) select(i);
        }
    }

    private void select(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding the old tab and showing the new one happen in a single commit. Selecting the
        // current tab hides and shows the same fragment, so it stays visible.
        if (current != null) transaction.hide(current);
        current = fragments[index];
        transaction.show(current).commitNow();
        // Marks only the chosen tab as selected, which drives each tab's selected-state drawables.
        for (int i = 0; i < TABS.length; i++) findViewById(TABS[i]).setSelected(i == index);
    }

    /*编辑资料（请求码 3）与爱好页面返回后，取回自己的资料交给“我的”页*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked, so every returning result refetches the
        // profile, with the user's own id passed as both the viewer and the target.
        long me = AppCache.getLoginResponse().getUserVo().getUserId();
        userPresenter.getUserDetail(me, me);
    }

    @Override
    public void getUserSuccess(UserDetailResponse response) {
        LoginResponse login = AppCache.getLoginResponse();
        // Only the userVo is replaced; the rest of the cached login stays as it was, and the
        // object is saved back so that AppCache holds the new profile.
        login.setUserVo(response.getUserVo());
        AppCache.setLoginResponse(login);
        // Index 4 is the mine tab by the TABS order, which is why the cast holds.
        MineFragment mine = (MineFragment) fragments[4];
        mine.setUserVo(response.getUserVo());
        // The avatar is updated only when the reply has a face, so a null face keeps the current
        // head image.
        if (response.getUserVo().getFace() != null) mine.setHead(response.getUserVo().getFace());
        mine.setHobby();
        mine.setInfo();
    }

    @Override
    public void getUserFailed(String msg) {
        showCustomToast(msg);
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate, before the activity is torn down.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(redDotReceiver);
        super.onDestroy();
    }
}
