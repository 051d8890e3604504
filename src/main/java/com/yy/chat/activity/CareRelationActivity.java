/*
 * Shows one of two user lists, chosen by relationType. The value 0 gives visitors (list type 5),
 * and any other value gives special-care users (list type 6). onCreate binds views, injects
 * relationType, registers for EventBus and then runs init. init builds the presenters, adapter and
 * pull-to-refresh, then issues the first load. Results come back through the list, care and user
 * callbacks, which update the adapter or open chat. EventBus handlers react to payment results and
 * visitor refreshes until onDestroy unregisters.
 */
package com.yy.chat.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import app.util.AppCache;
import com.app.base.event.ConcernChangeEvent;
import com.base.core.event.PayResultEvent;
import com.app.base.event.RefreshEvent;
import com.app.base.event.SeeMeReadEvent;
import com.app.base.chat.ChatManager;
import app.care.CarePresenter;
import app.care.CareView;
import com.app.common.presenter.relation.RelationListPresenter;
import com.app.common.presenter.relation.RelationListView;
import app.common.core.mvp.user.FollowPresenter;
import app.common.core.mvp.user.ReadStatusListener;
import com.module.profile.mvp.user.UserView;
import com.module.profile.mvp.user.UserInfoPresenter;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.base_self_innovate.model.vo.RelationResponse;
import com.miriria.base_self_innovate.model.vo.UserDetailResponse;
import com.miriria.module_vip.dialog.ConcernedOpenVipDialog;
import com.yy.chat.R;
import com.yy.chat.R2;
import com.yy.chat.adapter.CareRelationAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/chat/care_relation")
public class CareRelationActivity extends BaseActivity implements RelationListView, CareView, ReadStatusListener {
    /**
     * Filled from the intent's "type" extra during injection in onCreate; it stays 0 until then.
     */
    @Autowired
    public int relationType;
    @BindView(R2.id.mRefreshLy)
    public BGARefreshLayout mRefreshLy;
    @BindView(R2.id.mRv)
    public RecyclerView mRv;
    @BindView(R2.id.mTitleTv)
    public TextView mTitleTv;
    public View emptyView;
    public RelationListPresenter listPresenter;
    public CareRelationAdapter adapter;
    public CarePresenter attentionPresenter;
    /**
     * Row whose special-care cancellation is pending; onCareSuccess removes this index from the
     * adapter.
     */
    public int selectedPosition = 0;
    public FollowPresenter followPresenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(false);
        setContentView(R.layout.activity_care_relation);
        ButterKnife.bind(this);
        // Injection must come before init, which reads relationType for the title, the adapter and
        // the list type.
        ARouter.getInstance().inject(this);
        // Registered before the first load and unregistered in onDestroy, so the subscribers below
        // live exactly as long as the activity.
        EventBus.getDefault().register(this);
        init();
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    public final void init() {
        listPresenter = new RelationListPresenter(this);
        attentionPresenter = new CarePresenter(this);
        followPresenter = new FollowPresenter(this);

        mTitleTv.setText(relationType == 0 ? "谁看过我" : "特别关心");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the same relationType, so rows are built for the current list kind.
        adapter = new CareRelationAdapter(relationType);
        mRv.setAdapter(adapter);

        mRefreshLy.setPullDownRefreshEnable(true);
        // Loading more is switched off because loadList only ever requests page 1 of 20.
        mRefreshLy.setIsShowLoadingMoreView(false);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        refreshViewHolder.setPullDownRefreshText("下拉刷新");
        refreshViewHolder.setRefreshingText("加载中...");
        refreshViewHolder.setReleaseRefreshText("松开加载");
        mRefreshLy.setRefreshViewHolder(refreshViewHolder);
        mRefreshLy.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadList();
            }
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false keeps the layout from entering a loading-more state.
                return false;
            }
        });
        // The lambda's adapter parameter shadows the field, hence this.adapter below.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            RelationResponse response = this.adapter.getItem(position);
            if (view.getId() == R.id.mEndLy) {
                // Remembered so the later onCareSuccess callback knows which row to remove.
                selectedPosition = position;
                if (relationType == 1) {
                    showProgressDlg();
                    // A progress dialog is shown here; both onCareSuccess and onCareFail dismiss
                    // it.
                    attentionPresenter.sendCare(response.getUserVo().getUserId(), 1);
                } else {
                    // For lists other than type 1, the end area behaves like an avatar tap: it
                    // fetches the user, and getUserSuccess opens the chat.
                    followPresenter.getUser(AppCache.getLoginResponse().getUserVo().getUserId(),response.getUserVo().getUserId());
                }
            }else if(view.getId() == R.id.mFaceIv){
                followPresenter.getUser(AppCache.getLoginResponse().getUserVo().getUserId(),response.getUserVo().getUserId());
            }
        });
        loadList();
    }
    @OnClick(R2.id.mBackIv)
    public void onClick() {
        finish();
    }

    public ConcernedOpenVipDialog vipDialog;
    @Subscribe
    public void OnPayResultCallback(PayResultEvent payResultEvent) {
        switch (payResultEvent.getCode()) {
            case 0:
                //支付成功
                showCustomToast("支付成功");
                showCustomToast("开通会员成功");
                if (vipDialog != null && vipDialog.isShowing()) {
                    vipDialog.dismiss();
                }
                // After a successful payment, the logged-in user's own details are refetched (both
                // ids are the current user). User, token, switch, balance and freeze data are
                // copied into the cached login response, then ChatManager is refreshed. Failures
                // are ignored.
                new UserInfoPresenter(new UserView() {
                    @Override
                    public void getUserSuccess(UserDetailResponse userDetailResponse) {
                        //更新登录信息
                        LoginResponse response = AppCache.getLoginResponse();
                        response.setUserVo(userDetailResponse.getUserVo());
                        response.setUserTokenVo(userDetailResponse.getUserTokenVo());
                        response.setSwitchVo(userDetailResponse.getSwitchVo());
                        response.setBalanceVo(userDetailResponse.getBalanceVo());
                        response.setFreeze(userDetailResponse.isFreeze());
                        AppCache.setLoginResponse(response);
                        ChatManager.getInstance().refresh();
                    }
                    @Override
                    public void getUserFailed(String s) {
                    }
                    @Override
                    public void onBegin() {
                    }
                    @Override
                    public void onFinish() {
                    }
                }).getUserInfo(AppCache.getLoginResponse().getUserVo().getUserId(), AppCache.getLoginResponse().getUserVo().getUserId());
                break;
            case -2:
                //支付取消
                showCustomToast("支付取消");
                break;
            case -1:
                //支付失败
                showCustomToast("支付失败");
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void OnRefreshSeeme(RefreshEvent refreshEvent) {
        // Only the visitor list (relationType 0) reloads on RefreshEvent; it then posts
        // SeeMeReadEvent.
        if (relationType == 0) {
            loadList();
            EventBus.getDefault().post(new SeeMeReadEvent());
        }
    }

    @Override
    public void showRelations(List<RelationResponse> relations, int total) {
        // Both end calls run so the indicator stops whichever gesture started it.
        adapter.setList(relations);
        mRefreshLy.endRefreshing();
        mRefreshLy.endLoadingMore();
        // The empty view is inflated and configured only on the first result; later results reuse
        // it through the adapter.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.view_emty_relation, null);
            ImageView emptyIv = emptyView.findViewById(R.id.mEmtyIv);
            TextView mTipTv = emptyView.findViewById(R.id.mTipTv);
            TextView mBt = emptyView.findViewById(R.id.mBt);
            adapter.setEmptyView(emptyView);
            if (relationType == 0) {
                emptyIv.setImageResource(R.mipmap.icon_emty_see_me);
                mTipTv.setText("暂无好友看过你，可能在偷偷暗恋你哦~");
            } else {
                emptyIv.setImageResource(R.mipmap.icon_emty_no_care);
                mTipTv.setText("你特别关心的好友会出现在这里，TA上线/发布\n动态，系统都会第一时间通知你哦");
                mBt.setVisibility(View.VISIBLE);
                mBt.setText("去设置特别关心");
                mBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // VIP users post ConcernChangeEvent(1) and leave this screen. Others get
                        // the VIP dialog, which is created once and reused on later taps.
                        if (AppCache.isVip()) {
                            //去添加特别关心
                            EventBus.getDefault().post(new ConcernChangeEvent(1));
                            finish();
                        } else {
                            //特别关心的时候需要提示开会员
                            //关注需要确保用户是会员
                            if (vipDialog == null) {
                                vipDialog = new ConcernedOpenVipDialog(CareRelationActivity.this, 1);
                            }
                            vipDialog.show();
                        }
                    }
                });
            }
        }
    }
    /**
     * Always requests page 1 with 20 items, and showRelations replaces the whole list.
     * Pull-to-refresh and event reloads therefore reset the list rather than append to it.
     */
    public final void loadList() {
        // list type 5 for visitors, 6 for special care; first page of 20
        listPresenter.loadRelations(AppCache.getLoginResponse().getUserVo().getUserId(), relationType == 0 ? 5 : 6, 1, 20);
    }

    @Override
    public void onLoadFailed(String e) {
        mRefreshLy.endRefreshing();
        mRefreshLy.endLoadingMore();
        // A failed load also marks the adapter's load-more module as failed, in addition to
        // stopping the refresh indicators.
        adapter.getLoadMoreModule().loadMoreFail();
        showCustomToast(e);
    }

    @Override
    public void getUserSuccess(UserDetailResponse response) {
        // Reached from both the avatar tap and the end-area tap on non-type-1 lists. It opens the
        // chat route with the target user's id, nick, IM id and special-care flag.
        ARouter.getInstance().build("/chat/chat")
                .withLong("toUserId",response.getUserVo().getUserId())
                .withString("toUserName",response.getUserVo().getNick())
                .withString("toUserImId",response.getUserVo().getImId())
                        .withBoolean("hasRelationCare",response.isHasRelationCare())
                .navigation();
    }

    @Override
    public void getUserFailed(String s) {

    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCareFail(NetWordResult netWordErrorResult, String errMsg) {
        // The error message is shown and the progress dialog from the cancel request is closed.
        showCustomToast(errMsg);
        dissmissProgressDlg();
    }

    @Override
    public void onCareSuccess() {
        showCustomToast("成功取消特别关心，不再推送该用户消息");
        // Removes the row stored when the end area was tapped, then closes the progress dialog.
        adapter.removeAt(selectedPosition);
        dissmissProgressDlg();
    }
}
