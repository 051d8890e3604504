/*
 * Shows a VIP purchase dialog in two variants picked by type. The variant sets the top image and a
 * single privilege tip. Payment ways come from the cached config, with the first one preselected
 * and shown in a collapsible header. Plans are requested from ItemPresenter, and in the returned
 * list, each plan whose month tip matches the target string is marked checked. The pay button
 * reads the current pay way and plan from their adapters, asks OrderPresenter to create an order,
 * and shows a progress dialog until onResult. onResult hides it and then either passes accepted
 * codes to ResultHandler or shows the server message. The views are found in onCreate before
 * initViews runs, because initViews uses them.
 */
package com.miriria.module_vip.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.model.VipItemResponse;
import com.miriria.base_self_innovate.model.vo.PayWayModel;
import com.miriria.base_self_innovate.model.vo.VipItemVo;
import com.miriria.base_self_innovate.model.vo.VipPrivilegesVo;
import com.miriria.base_self_innovate.util.SpacesItemDecoration;
import com.miriria.module_vip.R;
import com.miriria.module_vip.adapter.CareVipTipAdapter;
import com.miriria.module_vip.adapter.ConcernedPayWayAdatpter;
import com.miriria.module_vip.adapter.ConcernedVipItemAdapter;

import java.util.ArrayList;
import java.util.List;

import app.core.base.mvp.item.ItemCallback;
import app.core.base.mvp.item.ItemPresenter;
import app.core.base.mvp.order.OrderPresenter;
import app.core.base.mvp.order.VipItemView;
import app.util.AppCache;
import app.util.JsonUtils;
import app.util.ScreenUtils;
import app.core.pay.result.ResultHandler;

public class ConcernedOpenVipDialog extends Dialog implements View.OnClickListener, VipItemView, ItemCallback {
    public RecyclerView mComboRv;
    public ItemPresenter itemPresenter;
    /**
     * Type 0 selects the "who viewed me" image and tip text; any other value selects the care
     * variant.
     */
    public int type;
    public BaseActivity activity;
    public ConcernedVipItemAdapter vipItemAdapter;
    public RecyclerView mPayWayRv;
    public ConcernedPayWayAdatpter payWayAdapter;
    public ImageView mPayWayIv;
    public TextView mPayWayTv;
    public OrderPresenter orderPresenter;

    public RecyclerView mContentRv;
    public CareVipTipAdapter tipAdapter;
    public ImageView mTopIv;

    public ConcernedOpenVipDialog(@NonNull BaseActivity activity, int type) {
        super(activity);
        this.activity = activity;
        this.type = type;
    }


    /**
     * Keeps single selection by checking only the tapped position and clearing all others, then
     * rebinding the whole grid.
     */
    private void onVipItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<VipItemVo> list = vipItemAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(i == position);
        }
        vipItemAdapter.notifyDataSetChanged();
    }

    /**
     * Besides marking the tapped row, this stores the row as the adapter's selected pay way, which
     * onClick later reads to create the order.
     */
    private void onPayWayClick(BaseQuickAdapter adapter, View view, int position) {
        List<PayWayModel> list = payWayAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            PayWayModel data = list.get(i);
            if (i == position) {
                data.setCheck(true);
                payWayAdapter.setSelectedPayWay(data);
            } else {
                data.setCheck(false);
            }
        }
        payWayAdapter.notifyDataSetChanged();
        // The list collapses after a choice; tapping the header icon or title in onClick opens it
        // again.
        mPayWayRv.setVisibility(View.GONE);
        showPayWay(payWayAdapter.getItem(position));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mPayWayIv || id == R.id.mPayWayTv) {
            mPayWayRv.setVisibility(View.VISIBLE);
        } else if (id == R.id.mPayTv) {
            // The progress dialog opened here is closed in onResult or onVipItemsError.
            activity.showProgressDlg();
            // Builds the order from the logged-in user id, the stored pay way's type and the
            // selected plan's item id.
            orderPresenter.createOrder(AppCache.getLoginResponse().getUserVo().getUserId(), payWayAdapter.getSelectedPayWay().getPayType(), vipItemAdapter.getSelectedItem().getItemId(), 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_vip_concern);
        mComboRv = findViewById(R.id.mComboRv);
        mPayWayRv = findViewById(R.id.mPayWayRv);
        mPayWayIv = findViewById(R.id.mPayWayIv);
        mPayWayTv = findViewById(R.id.mPayWayTv);
        mContentRv = findViewById(R.id.mContentRv);
        mTopIv = findViewById(R.id.mTopIv);

        mPayWayTv.setOnClickListener(this);
        mPayWayIv.setOnClickListener(this);
        findViewById(R.id.mPayTv).setOnClickListener(this);

        // Gives the dialog a transparent window background, full screen width and a height that
        // wraps its content.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.trans);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Must run after the findViewById calls above, since initViews sets adapters and images on
        // those views.
        initViews();
    }

    @Override
    public void onResult(NetWordResult result, int requestCode) {
        activity.dissmissProgressDlg();
        // Codes 0 and 1000 are passed to ResultHandler together with the request code; any other
        // code only shows the result's message as a toast.
        if (result.getCode() == 0 || result.getCode() == 1000) {
            ResultHandler.getInstance().handleResult(activity, result, requestCode);
        } else {
            activity.showCustomToast(result.getMessage());
        }
    }

    public final void initViews() {
        // Both presenters take this dialog as their callback, so they exist only after onCreate
        // has run.
        orderPresenter = new OrderPresenter(this);
        itemPresenter = new ItemPresenter(this);

        mTopIv.setImageResource(type == 0 ? R.mipmap.icon_vip_top_see_me : R.mipmap.icon_vip_top_care);
        mContentRv.setLayoutManager(new LinearLayoutManager(activity));
        tipAdapter = new CareVipTipAdapter();
        mContentRv.setAdapter(tipAdapter);
        List<VipPrivilegesVo> list = new ArrayList<>();
        // The title and description both follow type, matching the top image chosen above.
        list.add(new VipPrivilegesVo(type == 0 ? "谁看过我" : "特别关心", type == 0 ? "解锁”谁看过我”，不要错过互有\n好感的TA" : "把心仪的TA设为特别关心，第一时间知道\nTA的消息，不再错过~"));
        tipAdapter.setList(list);
        mPayWayRv.setLayoutManager(new LinearLayoutManager(activity));
        payWayAdapter = new ConcernedPayWayAdatpter();
        payWayAdapter.setOnItemClickListener((adapter, view, position) -> onPayWayClick(adapter, view, position));
        mPayWayRv.setAdapter(payWayAdapter);
        // Builds PayWayModel objects from the config's pay type models by serializing them to JSON
        // and parsing the JSON back.
        List<PayWayModel> payWayModels = JsonUtils.parseJsonList(JsonUtils.toJson(AppCache.getConfigResponse().getConfigVo().getPayTypeModels()), PayWayModel.class);
        // With no pay ways in the config, the adapter stays empty and the header keeps the text
        // and image from the layout.
        if (payWayModels.size() > 0) {
            PayWayModel data = payWayModels.get(0);
            data.setCheck(true);
            showPayWay(data);
            payWayAdapter.setSelectedPayWay(data);
            payWayAdapter.setList(payWayModels);
        }

        // Plans are laid out in three columns with 3dp spacing.
        mComboRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mComboRv.addItemDecoration(new SpacesItemDecoration(ScreenUtils.dpToPx(getContext(), 3.0F), 0));
        vipItemAdapter = new ConcernedVipItemAdapter();
        vipItemAdapter.setOnItemClickListener((adapter, view, position) -> onVipItemClick(adapter, view, position));
        mComboRv.setAdapter(vipItemAdapter);

        // Plans are requested only after the plan adapter is attached, so the list handed to
        // showVipItems can be shown in it.
        itemPresenter.loadItems();
    }

    public final void showPayWay(PayWayModel payWayModel) {
        mPayWayTv.setText(payWayModel.getTitle());
        // Pay type 0 and 1 use bundled icons, any other type loads its icon from the config
        if (payWayModel.getPayType() == 0) {
            // Loading a null model makes Glide show the placeholder, which here is the bundled
            // icon.
            Glide.with(getContext()).load((String) null).placeholder(R.mipmap.icon_alipay_concerned).into(mPayWayIv);
        } else if (payWayModel.getPayType() == 1) {
            Glide.with(getContext()).load((String) null).placeholder(R.mipmap.icon_wechat_concerned).into(mPayWayIv);
        } else {
            Glide.with(getContext()).load(payWayModel.getHomeIcon()).into(mPayWayIv);
        }
    }

    @Override
    public void showVipItems(VipItemResponse response) {
        List<VipItemVo> list = response.getData();
        if (list != null && list.size() > 0) {
            // Preselect the lifetime plan
            for (VipItemVo vipItemVo : list) {
                // Only a plan whose month tip equals the target string is checked; every match
                // gets checked, and other plans keep the check state they arrived with.
                if (vipItemVo.getMonthTip().equals("终身")) {
                    vipItemVo.setCheck(true);
                }
            }
        }
        // Runs even when the list is null or empty, which leaves the grid with no plans.
        vipItemAdapter.setList(list);
    }

    @Override
    public void onVipItemsError(String message) {
        // Only the progress dialog is closed; no message is shown, and onVipItemsLoadFailed below
        // does nothing at all.
        activity.dissmissProgressDlg();
    }

    @Override
    public void onVipItemsLoadFailed(String message) {}

    @Override
    public void onBegin() {

    }

    @Override
    public void onFinish() {

    }
}
