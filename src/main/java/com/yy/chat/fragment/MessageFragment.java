package com.yy.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.dialog.FreezeDlg;
import com.miriria.base_self_innovate.model.vo.SysMsg;
import com.miriria.base_self_innovate.model.vo.UserDetailResponse;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.yy.chat.R;
import com.yy.chat.R2;
import com.yy.chat.adapter.MessageAdapter;
import com.yy.chat.model.MyMessage;

import java.util.ArrayList;
import java.util.List;

import com.base.core.presenter.msglist.MsgListPresenter;
import com.base.core.presenter.msglist.MsgListView;
import app.common.core.mvp.user.ReadStatusListener;
import app.common.core.mvp.user.FollowPresenter;
import com.app.base.mvp.status.MessageStatusListener;
import com.app.base.mvp.status.MessageStatusPresenter;
import com.base.core.constant.MessageType;
import com.base.core.constant.ContentType;
import com.app.base.event.LoginRequiredEvent;
import com.app.base.event.SeeMeReadEvent;
import com.app.base.event.RefreshEvent;
import com.app.base.event.ConcernChangeEvent;

import app.util.AppCache;
import app.util.JsonUtils;
import app.util.TagBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息界面
 */

public class MessageFragment extends Fragment implements ReadStatusListener, MsgListView, MessageStatusListener {

    @BindView(R2.id.mCareRelationTv)
    public TextView mCareRelationTv;
    @BindView(R2.id.mSeeMeUnreadTv)
    public TextView mSeeMeUnreadTv;
    @BindView(R2.id.mSeeMeTv)
    public TextView mSeeMeTv;
    @BindView(R2.id.mCareLy)
    public ConstraintLayout mCareLy;
    @BindView(R2.id.msgRcv)
    public RecyclerView msgRcv;
    @BindView(R2.id.head_photo)
    public ImageView headPhoto;
    @BindView(R2.id.nick)
    public TextView nick;
    @BindView(R2.id.sys_msg_content)
    public TextView sysMsgContent;
    @BindView(R2.id.sys_msg_time)
    public TextView sysMsgTime;
    @BindView(R2.id.sys_msg_red)
    public TextView sysMsgRed;

    public MessageAdapter adapter;
    public MessageStatusPresenter statusPresenter;
    public FollowPresenter userPresenter;
    public MsgListPresenter msgListPresenter;

    public TIMConversation seeMeConversation;
    public TIMConversation sysConversation;

    public boolean hasUnread = false;
    public List<TIMConversation> conversations = new ArrayList<>();
    public Activity activity;

    @Subscribe
    public void OnSeeMeReadedEvent(SeeMeReadEvent event) {
        if (seeMeConversation != null) {
            seeMeConversation.setReadMessage(seeMeConversation.getLastMsg(), new TIMCallBack() {
                @Override
                public void onSuccess() {
                    mSeeMeUnreadTv.setVisibility(View.GONE);
                    requestRedDotUpdate();
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
        while (activity.getParent() != null) activity = activity.getParent();
        statusPresenter = new MessageStatusPresenter(this);
        userPresenter = new FollowPresenter(this);

        msgListPresenter = new MsgListPresenter(this);
        msgListPresenter.attach();
        setupViews();
    }

    @OnClick({R2.id.mSeeMeTv, R2.id.mCareRelationTv, R2.id.sys_ll})
    public void onClick(View view) {
        if (view.getId() == R.id.sys_ll) {
            if (sysConversation != null && !sysConversation.getLastMsg().isRead()) {
                sysConversation.setReadMessage(sysConversation.getLastMsg(), new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {
                        sysMsgRed.setVisibility(View.GONE);
                        requestRedDotUpdate();
                    }
                });
            }

            if (sysConversation == null || sysConversation.getLastMsg() == null) {
                Toast.makeText(getContext(), "暂无系统消息", Toast.LENGTH_SHORT).show();
                return;
            }
            String conversationId = "";
            if (sysConversation == null || sysConversation.getLastMsg() == null) {
                conversationId = "";
            } else {
                conversationId = sysConversation.getPeer();
            }
            ARouter.getInstance().build("/chat/sys_msg_activity")
                    .withString("sys_conversation_id", conversationId)
                    .navigation();
            return;
        }
        if (view.getId() == R.id.mSeeMeTv) {
            if (AppCache.isVip()) {
                if (seeMeConversation != null) {
                    seeMeConversation.setReadMessage(seeMeConversation.getLastMsg(), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onSuccess() {
                            mSeeMeUnreadTv.setVisibility(View.GONE);
                            requestRedDotUpdate();
                        }
                    });
                }
                ARouter.getInstance().build("/chat/care_relation")
                        .withInt("type", 0)
                        .navigation();
            } else {
                EventBus.getDefault().post(new LoginRequiredEvent(0));
            }
        } else if (view.getId() == R.id.mCareRelationTv) {
            ARouter.getInstance().build("/chat/care_relation")
                    .withInt("type", 1).navigation();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        // 视图重建时（如切换标签）不重复注册
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        msgListPresenter.detach();
        super.onDestroy();
    }

    // 更新系统消息
    public final void updateSysMsg() {
        if (sysConversation == null)
            return;
        TIMMessage message = sysConversation.getLastMsg();
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        SysMsg received = JsonUtils.fromJson(new String(elem.getData()), SysMsg.class);
        if (sysMsgContent == null || sysMsgRed == null)
            return;
        sysMsgContent.setText(received.getContent());
        sysMsgRed.setVisibility(sysConversation.getLastMsg().isRead() ? View.GONE : View.VISIBLE);
    }

    // 初始化消息会话列表
    public final void initAdapter() {
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.rcv_msg_empty, null, false);
        emptyView.findViewById(R.id.mGoTopicTv).setOnClickListener(v -> {
            EventBus.getDefault().post(new ConcernChangeEvent(1));
        });
        adapter = new MessageAdapter(R.layout.rcv_msg_item, conversations, activity);
        msgRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        msgRcv.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener((adapter1, view, position) -> onConversationClick(adapter1, view, position));
    }

    // 点击会话
    private void onConversationClick(BaseQuickAdapter adapter1, View view, int position) {
        TIMCustomElem elem = (TIMCustomElem) conversations.get(position).getLastMsg().getElement(0);
        MyMessage msg = JsonUtils.fromJson(new String(elem.getData()), MyMessage.class);
        // A row without its other party has no chat to open.
        if ((conversations.get(position).getLastMsg().isSelf() ? msg.getToUser() : msg.getChatUser()) == null) return;
        long userId = conversations.get(position).getLastMsg().isSelf() ? msg.getToUser().getUserId() : msg.getChatUser().getUserId();
        conversations.get(position).setReadMessage(conversations.get(position).getLastMsg(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                userPresenter.updateReadStatus(AppCache.getLoginResponse().getUserVo().getUserId(), userId);
                adapter.notifyItemChanged(position, "refreshSelf");
                sendRedDotBroadcast();
            }

            @Override
            public void onSuccess() {
                userPresenter.updateReadStatus(AppCache.getLoginResponse().getUserVo().getUserId(), userId);
                adapter.notifyItemChanged(position, "refreshSelf");
                sendRedDotBroadcast();
            }
        });
    }

    /**
     * 加载消息会话列表
     **/
    public final void loadConversations() {
        List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();

        if (conversationList != null) {
            conversations.clear();
            conversations.addAll(conversationList);
        }
        TIMConversation conversation;
        for (int i = conversations.size() - 1; i >= 0; i--) {
            conversation = conversations.get(i);
            if (conversation.getLastMsg() == null || conversation.getLastMsg().getElementCount() == 0) {
                conversations.remove(i);
                continue;
            }
            TIMCustomElem elem = (TIMCustomElem) conversation.getLastMsg().getElement(0);
            MyMessage received = JsonUtils.fromJson(new String(elem.getData()), MyMessage.class);
            if (received.getMessageType() == MessageType.COMMAND.getValue()) {
                if (received.getContentType() == ContentType.NEED_UPDATE_USER_INFO.getValue()) {
                    conversations.remove(i);
                    continue;
                }
                if (received.getContentType() == ContentType.HAD_SEE_ME.getValue()) {
                    seeMeConversation = conversations.remove(i);
                    updateSeeMeUnread();
                    continue;
                }
            }
            if (received.getMessageType() == MessageType.SYSTEM.getValue()) {
                sysConversation = conversations.remove(i);
                updateSysMsg();
                continue;
            }
            int count = (int) conversation.getUnreadMessageNum();
        }
        initAdapter();
        sendRedDotBroadcast();
    }

    public final void setupViews() {
        mCareLy.setVisibility(AppCache.getLoginResponse().getSwitchVo().isHasMatchEntrance() ? View.VISIBLE : View.GONE);
        loadConversations();
    }

    public final void updateSeeMeUnread() {
        if (seeMeConversation == null)
            return;
        mSeeMeUnreadTv.setVisibility(seeMeConversation.getLastMsg().isRead() || seeMeConversation.getUnreadMessageNum() <= 0 ? View.GONE : View.VISIBLE);
        mSeeMeUnreadTv.setText(String.valueOf(seeMeConversation.getUnreadMessageNum()));
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onResult(NetWordResult result) {

    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onToast(String text) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessageShow(String message) {

    }

    @Override
    public void onNewMessage(TIMMessage message) {
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        MyMessage received = JsonUtils.fromJson(new String(elem.getData()), MyMessage.class);
        if (received.getMessageType() == MessageType.COMMAND.getValue()) {
            if (received.getContentType() == ContentType.NEED_UPDATE_USER_INFO.getValue()) {
                statusPresenter.updateMessageStatus(AppCache.getLoginResponse().getUserVo().getUserId(), AppCache.getLoginResponse().getUserVo().getUserId());
            }
        }
        loadConversations();
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void getUserSuccess(UserDetailResponse data) {
        ARouter.getInstance().build("/chat/chat")
                .withLong("toUserId", data.getUserVo().getUserId())
                .withString("toUserName", data.getUserVo().getNick())
                .withString("toUserImId", data.getUserVo().getImId())
                .withBoolean("hasRelationCare", data.isHasRelationCare())
                .navigation();
    }

    @Override
    public void getUserFailed(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getUserFreezeSucc(UserDetailResponse userDetailResponse) {
        TagBridge.addUserTag("freezeSucc:" + JsonUtils.toJson(userDetailResponse));
        if (userDetailResponse.isFreeze() && !AppCache.getLoginResponse().isFreeze()) {
            new FreezeDlg(getContext(), AppCache.getConfigResponse().getConfigVo().getFreezeHint()).show();
        }
    }

    @Override
    public void getUserFreezeFailed(String msg) {

    }

    //  发送红点广播
    public final void sendRedDotBroadcast() {
        int totalUnread = 0;
        for (TIMConversation item : conversations) {
            totalUnread = (int) (totalUnread + item.getUnreadMessageNum());
        }
        boolean sysHas = sysConversation != null ? !sysConversation.getLastMsg().isRead() : false;
        boolean seeMeHas = seeMeConversation != null ? !seeMeConversation.getLastMsg().isRead() : false;
        hasUnread = totalUnread > 0 || sysHas || seeMeHas;
        Intent intent = new Intent("com.example.app.SHOW_MESSAGE_RED");
        intent.putExtra("isShow", hasUnread);
        activity.sendBroadcast(intent);
    }

    //  刷新红点
    public final void requestRedDotUpdate() {
        sendRedDotBroadcast();
    }
}
