/*
 * Shows a refreshable list of topic and online-user rows, an optional banner, and a dialog for
 * posting a new topic. onCreateView inflates the layout, and initView finds the views and builds
 * four presenters. Those presenters report back through the view callbacks this fragment
 * implements. Every topic request in the shown code passes action 1, which onTopicListSuccess
 * treats as a full replacement of the adapter data. Tapping a row fetches that user's detail, and
 * a successful result opens the chat route. The bottom topic bar slides away while the list
 * scrolls and slides back when scrolling stops.
 */
package com.dl.module_topic.fragment;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import com.base.core.constant.TargetType;
import com.base.core.mvp.banner.BannerPresenter;
import com.base.core.mvp.banner.BannerView;
import com.base.core.mvp.release.ReleaseTopicPresenter;
import com.base.core.mvp.release.ReleaseTopicView;
import app.topic.TopicPresenter;
import app.topic.TopicView;
import app.common.core.mvp.user.FollowPresenter;
import app.common.core.mvp.user.ReadStatusListener;
import app.util.AppCache;
import app.util.JsonUtils;
import com.base.core.util.MaxLengthFilter;
import app.util.TagBridge;
import app.util.ToastUtils;
import app.util.ValidationUtils;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.model.OnlineResponse;
import com.miriria.base_self_innovate.model.vo.BannerVo;
import com.miriria.base_self_innovate.model.vo.UserDetailResponse;
import com.dl.module_topic.R;
import com.dl.module_topic.adapter.TopicAdapter;
import com.media.image.loader.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class TopicFragment extends Fragment implements TopicView, BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener,
        BGAOnRVItemClickListener, ReleaseTopicView
,
        ReadStatusListener, BannerView{
    public BGARefreshLayout refreshLayout;
    public RecyclerView topicRecyclerView;
    public  Banner banner;
    public  CardView bannerCard;
    public  RelativeLayout topicContainer;
    public  TextView releaseTopicView;
    public  AlertDialog releaseDialog;
    public  EditText topicEditText;
    public  TextView hintTextView;
    public  RelativeLayout refreshTopicLayout;
    public  TextView refreshIconView;
    public  LinearLayout teenagerLayout;
    public  ReleaseTopicPresenter releaseHelper;

    public  BannerPresenter mallHelper;
    public BaseActivity activity;
    public TopicAdapter adapter;
    public TopicPresenter topicPresenter;
    public FollowPresenter chatHelper;
    public LinearLayout topicLayout;
    /**
     * Records whether topicLayout is currently slid off-screen, so a scroll-state change starts an
     * animation only on a real hidden/shown transition rather than on every state callback.
     */
    public boolean barHidden;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = getLayoutInflater().inflate(R.layout.fragment_topic, container, false);
        // The host must be a BaseActivity, or this cast fails. It is assigned before initView
        // because initView and setupReleaseDialog use it as their Context.
        activity = (BaseActivity) getActivity();
        initView(v);
        return v;
    }

    public final void initView(View view) {
        banner = view.findViewById(R.id.banner);
        bannerCard = view.findViewById(R.id.card);

        topicContainer = view.findViewById(R.id.mRl);
        topicRecyclerView = view.findViewById(R.id.tRlv);
        refreshLayout = view.findViewById(R.id.tRefreshRl);
        releaseTopicView = view.findViewById(R.id.releaseTopicTv);
        refreshTopicLayout = view.findViewById(R.id.refreshTopicRl);
        refreshIconView = view.findViewById(R.id.refreshCenterTv);
        teenagerLayout = view.findViewById(R.id.ll_close_teenager);
        topicLayout = view.findViewById(R.id.topicLl);
        releaseTopicView.setOnClickListener(this);
        refreshTopicLayout.setOnClickListener(this);
        // Each presenter receives this fragment as its callback target, so results arrive in the
        // overridden view methods below.
        chatHelper = new FollowPresenter(this);
        topicPresenter = new TopicPresenter(this);
        releaseHelper = new ReleaseTopicPresenter(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity,false));
        refreshLayout.setDelegate(this);
        topicRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TopicAdapter(topicRecyclerView);
        topicRecyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(this);
        // Initial load uses action 1, so the first successful response replaces whatever the
        // adapter holds.
        topicPresenter.getTopicList(1);
        // Must run after the findViewById calls above, because it uses topicContainer as the
        // inflate parent and registers a click listener on teenagerLayout.
        setupReleaseDialog();
        topicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // SCROLL_STATE_IDLE slides the bar from 1000 px back to 0. Any other state
                // (dragging or settling) slides it from 0 down to 1000 px, each over 300 ms.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (barHidden) {
                            barHidden = false;
                            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(topicLayout,
                                    "translationY", 1000, 0);
                            mAnimator.setDuration(300);
                            mAnimator.start();
                        }
                        break;
                    default:
                        if (!barHidden) {
                            barHidden = true;
                            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(topicLayout,
                                    "translationY", 0, 1000);
                            mAnimator.setDuration(300);
                            mAnimator.start();
                        }
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mallHelper = new BannerPresenter(this);
        // Banners are requested only when the cached login switches allow a mall entrance;
        // otherwise showBanner is never reached and this code never makes bannerCard visible.
        if (AppCache.getLoginResponse().getSwitchVo().isHasMallEntrance()) {
            mallHelper.getBannerList(1);
        }
    }

    @Override
    public void onClick(View view) {
        // The refresh button spins its icon and reloads page 1, the same path pull-to-refresh
        // takes.
        if (view.getId() == R.id.refreshTopicRl) {
            startRefreshAnimation();
            loadTopics();
        } else if (view.getId() == R.id.releaseTopicTv) {
            releaseDialog.show();
        }
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // This is checked on every resume, so the teenager-mode entry appears only while a
        // teenager password is cached and disappears once it is cleared.
        if(ValidationUtils.isEmpty(AppCache.getTeenagerPassword())){
            teenagerLayout.setVisibility(View.GONE);
        }else {
            teenagerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        // Both indicators are ended because this single finish callback cannot tell whether a
        // refresh or a load-more started the request.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    @Override
    public void onReleaseResult(NetWordResult netWordResult) {
        // Codes 0 and 1000 are both treated as success and show the pending-review toast; any
        // other code shows the server's message.
        if(netWordResult.getCode()==0||netWordResult.getCode()==1000){
            activity.showCustomToast("话题正在审核，通过后即会展示");
        }else {
            ToastUtils.showToast(activity,netWordResult.getMessage());
        }
    }

    @Override
    public void showMessage(String text) {
        ToastUtils.showToast(activity, text);
    }

    public final void setupReleaseDialog() {
        // Inflated with topicContainer only for layout parameters (attachToRoot is false); the
        // view is then handed to the dialog.
        View v = LayoutInflater.from(activity).inflate(R.layout.view_releasr_topic, topicContainer, false);
        RelativeLayout topicEditLayout = v.findViewById(R.id.topicEditRl);
        hintTextView = v.findViewById(R.id.hintTv);
        topicEditText = v.findViewById(R.id.topicEt);
        TextView sendView = v.findViewById(R.id.sendTv);
        releaseDialog = new AlertDialog.Builder(activity).setView(v).create();
        // A transparent window background lets only the inflated layout's own shape show.
        releaseDialog.getWindow().setBackgroundDrawableResource(R.color.transparency);
        // Topic input is limited by MaxLengthFilter with a limit of 20.
        topicEditText.setFilters(new InputFilter[]{new MaxLengthFilter(activity, 20)});
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a topic made only of spaces is rejected like an
                // empty one.
                if (ValidationUtils.isEmpty(topicEditText.getText().toString().trim())) {
                    activity.showCustomToast("话题不能为空哦");
                    return;
                }
                    // The release request is sent, and the dialog is cleared and closed
                    // immediately. It does not wait for the outcome, which arrives later in
                    // onReleaseResult.
                    releaseHelper.releaseTopic(AppCache.getLoginResponse().getUserVo().getUserId(), topicEditText.getText().toString().trim());
                    topicEditText.setText("");
                    releaseDialog.dismiss();

            }
        });
        topicEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field starts hidden behind a hint; tapping the area swaps them and opens the
                // keyboard on the field.
                hintTextView.setVisibility(View.GONE);
                topicEditText.setVisibility(View.VISIBLE);
                showKeyboard(topicEditText);
            }
        });
        releaseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing by any route resets the dialog to its hint state, so the next open
                // starts empty with the field hidden.
                topicEditText.setText("");
                hintTextView.setVisibility(View.VISIBLE);
                topicEditText.setVisibility(View.GONE);
            }
        });
        // Registered here rather than in initView, which works only because initView found
        // teenagerLayout before calling this method.
        teenagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/teenager/closeteenager")
                        .navigation();
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return true;
    }

    @Override
    public void onMessageShow(String msg) {
        ToastUtils.showToast(activity, msg);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh requests page 1 with action 1, replacing the list.
        loadTopics();
    }

    public final void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service the method returns early, and the field is not even
        // focused.
        if (imm == null) return;
        // Focus is requested first so that showSoftInput targets this field.
        editText.requestFocus();
        imm.showSoftInput(editText, 0);
    }

    @Override
    public void onTopicListSuccess(List<OnlineResponse> topicResponses, int action) {
        // A null or empty result shows a "no more data" toast and leaves the current list
        // untouched, even on a refresh.
        if (topicResponses == null || topicResponses.size() == 0) {
            ToastUtils.showToast(activity, "暂无更多数据");
            return;
        }
        // Action 1 replaces the data and action 2 appends it; any other action value is ignored.
        switch (action){
            case 1:
                adapter.setData(topicResponses);
                break;
            case 2:
                adapter.addMoreData(topicResponses);
                break;
        }

    }

    @Override
    public void onTopicListFail(String error) {
        ToastUtils.showToast(activity, error);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {
        // The row's data type picks which nested object supplies the target user id (1 for the
        // online user, otherwise the match user), mirroring the panel choice in TopicAdapter. The
        // requester id comes from the cached login.
        if (adapter.getData().get(position).getDataType()==1){
            chatHelper.getUserDetail(AppCache.getLoginResponse().getUserVo().getUserId(),
                    adapter.getData().get(position).getOnlineUserVo().getUserId());
        }else {
            chatHelper.getUserDetail(AppCache.getLoginResponse().getUserVo().getUserId(),
                    adapter.getData().get(position).getMatchUserVo().getUserId());
        }
    }

    @Override
    public void getUserSuccess(UserDetailResponse userDetailResponse) {
        // Opens the chat screen with the target's id, nickname and IM id, plus whether a follow
        // relation already exists.
        ARouter.getInstance().build("/chat/chat")
                .withLong("toUserId", userDetailResponse.getUserVo().getUserId())
                .withString("toUserName", userDetailResponse.getUserVo().getNick())
                .withString("toUserImId", userDetailResponse.getUserVo().getImId())
                .withBoolean("hasRelationCare",
                        userDetailResponse.isHasRelationCare())
                .navigation();
    }

    @Override
    public void getUserFailed(String message) {
        ToastUtils.showToast(activity, message);
    }
    /**
     * 刷新图标旋转
     */
    public final void startRefreshAnimation() {
        // A linear interpolator keeps the rotation at constant speed instead of easing at the
        // start and end of each cycle.
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        refreshIconView.startAnimation(anim);
    }

    public final void loadTopics() {
        // Always action 1, so a reload replaces rather than appends.
        topicPresenter.getTopicList(1);
    }

    @Override
    public void showBanner(final List<BannerVo> banners) {
        // An empty list returns before the card is made visible, so the banner area stays as the
        // layout left it.
        if (banners.size() == 0) {
            return;
        }
        bannerCard.setVisibility(View.VISIBLE);

        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner.setImages(banners);
        banner.isAutoPlay(true);
        // 动画切换时间
        banner.setDelayTime(2000);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The clicked banner is recorded as a JSON user tag for every click, whether or
                // not navigation follows.
                TagBridge.addUserTag("bannerVo:" + JsonUtils.toJson(banners.get(position)));
                // Only banners whose target type equals MALL_DETAIL navigate, passing the banner's
                // target string to the commodity route; other types only record the tag.
                if (banners.get(position).getTargetType().byteValue() == TargetType.MALL_DETAIL.getValue()) {
                    ARouter.getInstance().build("/shop/commodity")
                            .withString("target", banners.get(position).getTarget())
                            .navigation(getContext());
                }
            }
        });
        // Called last, after the style, loader, images and listener are all set, so the banner
        // starts with its final configuration.
        banner.start();
    }

}
