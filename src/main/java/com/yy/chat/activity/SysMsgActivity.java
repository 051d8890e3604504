/*
 * Shows one C2C instant-messaging conversation, whose peer id arrives as a routed extra, as a list
 * of system messages that the user pages back through by pulling down. onCreate must inject the
 * extra and inflate and bind the views before init, since init reads conversationId and the bound
 * views. loadMessages fetches 20 messages at a time before lastMessage and either replaces the
 * list or prepends older ones, and pull-to-refresh calls it again. Tapping an item resolves a user
 * through FollowPresenter, whose getUserSuccess callback opens the chat screen for that user.
 */
package com.yy.chat.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.model.vo.CircleListRespone;
import com.miriria.base_self_innovate.model.vo.UserDetailResponse;
import com.miriria.base_self_innovate.util.SpacesItemDecoration;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.yy.chat.R;
import com.yy.chat.adapter.SysMsgAdapter;

import app.util.AppCache;
import app.common.core.mvp.circle.UserRequest;
import app.common.core.mvp.circle.UserRequestCallback;
import app.common.core.mvp.user.FollowPresenter;
import app.common.core.mvp.user.ReadStatusListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/chat/sys_msg_activity" )
public class SysMsgActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, ReadStatusListener {

    @BindView(2755)
    public TextView titleTv;
    @BindView(2616)
    public RecyclerView rcvSys;
    @BindView(2621)
    public BGARefreshLayout refreshLayout;

    /**
     * Filled by the injector from the extra of the same name and used as the peer identifier of
     * the C2C conversation.
     */
    @Autowired(name = "sys_conversation_id")
    public String conversationId;
    public TIMConversation conversation;
    public SysMsgAdapter adapter;
    /**
     * Paging anchor: null means nothing has been loaded yet, so the next result replaces the list
     * instead of being prepended.
     */
    public TIMMessage lastMessage;
    public FollowPresenter presenter;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparent();
        setStatusBarTextBlack();
        // Must come before init, which reads conversationId, and binding must follow inflation
        // because initRefreshLayout and initAdapter use the bound views.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_sys_msg);
        ButterKnife.bind(this);
        init();
    }

    public final void init() {
        presenter = new FollowPresenter(this);
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, conversationId);
        TIMMessage message = conversation.getLastMsg();
        // Nothing to show for a conversation without messages
        if (message == null) {
            return;
        }
        // Order matters: the adapter must exist before loadMessages, whose callback writes into
        // it.
        initRefreshLayout();
        initAdapter();
        loadMessages();
    }

    public final void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        // Only pull-down refresh is used, to load older messages;
        // onBGARefreshLayoutBeginLoadingMore returns false.
        refreshLayout.setIsShowLoadingMoreView(false);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        refreshViewHolder.setPullDownRefreshText("下拉加载更多消息");
        refreshViewHolder.setRefreshingText("加载中...");
        refreshViewHolder.setReleaseRefreshText("松开加载");
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

    }

    public final void loadMessages() {
        // Both callbacks end the refresh spinner first, so a failed or empty fetch still resets
        // the pull-down state.
        conversation.getMessage(20, lastMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                refreshLayout.endRefreshing();
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                refreshLayout.endRefreshing();
                if (timMessages.size() <= 0) {
                    return;
                }
                // The result is copied before reversing so the list passed to the callback stays
                // untouched; reversing puts the result's last element at the top.
                List<TIMMessage> messages = new ArrayList<>(timMessages);
                Collections.reverse(messages);
                if (lastMessage == null) {
                    adapter.setList(messages);
                    // Example: a first page of 20 messages lands at positions 0 to 19, and the
                    // list scrolls to 19, the bottom.
                    rcvSys.scrollToPosition(adapter.getData().size() - 1);
                } else {
                    // Older messages go above the ones already shown
                    adapter.addData(0, messages);
                }
                // The oldest fetched message anchors the next page
                lastMessage = timMessages.get(timMessages.size() - 1);
            }
        });
    }

    public final void initAdapter() {
        // Both listener paths end in presenter.getUserDetail with the logged-in user's id, and the
        // result arrives in getUserSuccess.
        adapter = new SysMsgAdapter(new SysMsgAdapter.SysMsgListener() {
            @Override
            public void onCircleClick(long circleId) {
                new UserRequest(new UserRequestCallback() {
                    @Override
                    public void onCircleDetailSuccess(CircleListRespone circleListRespone) {
                        // A circle without owner info is ignored, so no navigation happens.
                        if ( circleListRespone != null && circleListRespone.getUserVo() != null) {
                            presenter.getUserDetail(AppCache.getLoginResponse().getUserVo().getUserId(), circleListRespone.getUserVo().getUserId());
                        }
                    }

                    @Override
                    public void onCircleDetailFailed(NetWordResult netWordResult, String msg) {

                    }
                }).loadCircleDetail(circleId);
            }

            @Override
            public void onChatClick(long appUserId) {
                presenter.getUserDetail(AppCache.getLoginResponse().getUserVo().getUserId(), appUserId);
            }
        });
        rcvSys.setLayoutManager(new LinearLayoutManager(this));
        rcvSys.addItemDecoration(new SpacesItemDecoration(0, 10));
        rcvSys.setAdapter(adapter);
    }


    /**
     * Closes the screen; bound to the back view.
     */
    @OnClick(2182)
    public void onClick() {
        finish();
    }




    @Override
    public void onBegin() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void getUserSuccess(UserDetailResponse userDetailResponse) {
        // Opens the chat screen with the peer's id, nick, messaging id and care flag as extras.
        ARouter.getInstance()
                .build("/chat/chat")
                .withLong("toUserId", userDetailResponse.getUserVo().getUserId())
                .withString("toUserName", userDetailResponse.getUserVo().getNick())
                .withString("toUserImId", userDetailResponse.getUserVo().getImId())
                .withBoolean("hasRelationCare", userDetailResponse.isHasRelationCare())
                .navigation();
    }

    @Override
    public void getUserFailed(String msg) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is no load-more action, so only pull-down
        // triggers fetches.
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down reuses loadMessages; once the first page has set lastMessage, this fetches
        // older messages and prepends them.
        loadMessages();
    }
}
