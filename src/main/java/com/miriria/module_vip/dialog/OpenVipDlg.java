/*
 * Dialog where the user picks a plan and pays with one tap on a payment method. onCreate lists the
 * configured methods and asks ItemPresenter for plans. showVipItems builds the plan list and keeps
 * itemId matched to the chosen plan. A method tap orders itemId through OrderPresenter, and
 * onResult passes an accepted reply to ResultHandler and then to the optional listener. Progress
 * dialogs and toasts go through the host BaseActivity.
 */
package com.miriria.module_vip.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.model.VipItemResponse;
import com.miriria.base_self_innovate.model.vo.PayWayModel;
import com.miriria.base_self_innovate.model.vo.VipItemVo;
import com.miriria.module_vip.R;
import com.miriria.module_vip.adapter.OpenVipDialogStyleAdapter;
import com.miriria.module_vip.adapter.VipPriceItemAdapter;

import java.util.List;

import app.core.base.mvp.item.ItemCallback;
import app.core.base.mvp.item.ItemPresenter;
import app.core.base.mvp.order.OrderPresenter;
import app.core.base.mvp.order.VipItemView;
import app.core.pay.result.ResultHandler;
import app.util.AppCache;
import app.util.JsonUtils;

/**
 * 开通会员弹窗：选套餐，点支付方式即下单去支付
 */
public class OpenVipDlg extends Dialog implements VipItemView, ItemCallback {
    public BaseActivity activity;
    public RecyclerView mPriceRv;
    public RecyclerView mPayWayRv;
    public VipPriceItemAdapter priceAdapter;
    public OpenVipDialogStyleAdapter payWayAdapter;
    public OrderPresenter orderPresenter;
    /**
     * The plan id sent with the order; it is 0 until showVipItems sets it, and plan taps replace
     * it afterwards.
     */
    public long itemId;
    /**
     * Optional; onResult checks it for null and calls it only for accepted replies.
     */
    public OnPayOrderSuccessListener listener;

    public interface OnPayOrderSuccessListener {
        void onPayOrderSuccess(NetWordResult orderResponse, int type);
    }

    public OpenVipDlg(@NonNull BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setOnPayOrderSuccessListener(OnPayOrderSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_vip);
        mPriceRv = findViewById(R.id.mPriceRv);
        mPayWayRv = findViewById(R.id.mPayWayRv);
        orderPresenter = new OrderPresenter(this);
        mPayWayRv.setLayoutManager(new LinearLayoutManager(activity));
        payWayAdapter = new OpenVipDialogStyleAdapter();
        // Built from a JSON copy of the config's pay models; no method is pre-checked, because a
        // tap itself places the order.
        payWayAdapter.setList(JsonUtils.parseJsonList(JsonUtils.toJson(AppCache.getConfigResponse().getConfigVo().getPayTypeModels()), PayWayModel.class));
        //点支付方式即用所选套餐下单
        payWayAdapter.setOnItemClickListener((adapter, view, position) -> {
            activity.showProgressDlg();
            // Uses whatever itemId holds at tap time; the progress dialog shown just before is
            // closed in onResult.
            orderPresenter.createOrder(AppCache.getLoginResponse().getUserVo().getUserId(), payWayAdapter.getItem(position).getPayType(), itemId, 1);
        });
        mPayWayRv.setAdapter(payWayAdapter);
        new ItemPresenter(this).loadItems();
    }

    @Override
    public void showVipItems(VipItemResponse response) {
        List<VipItemVo> list = response.getData();
        priceAdapter = new VipPriceItemAdapter(activity, list);
        if (list.size() > 0) {
            // The adapter's starting selectedPosition decides the default plan, so itemId matches
            // what the list first highlights.
            itemId = list.get(priceAdapter.selectedPosition).getItemId();
        }
        // Later taps on a plan replace itemId with the tapped plan's id.
        priceAdapter.setOnVipPriceItemClickListener((view, position, id) -> itemId = id);
        // More than three plans are stacked in one column, otherwise they sit in a three-column
        // grid; e.g. three plans form one row, four plans form four rows.
        mPriceRv.setLayoutManager(list.size() > 3 ? new LinearLayoutManager(activity) : new GridLayoutManager(activity, 3));
        mPriceRv.setAdapter(priceAdapter);
    }

    @Override
    public void onResult(NetWordResult result, int requestCode) {
        activity.dissmissProgressDlg();
        if (result.getCode() == 0 || result.getCode() == 1000) {
            ResultHandler.getInstance().handleResult(activity, result, requestCode);
            // The listener runs after ResultHandler, and only when the code is 0 or 1000.
            if (listener != null) {
                listener.onPayOrderSuccess(result, requestCode);
            }
        } else {
            activity.showCustomToast(result.getMessage());
        }
    }

    @Override
    public void onVipItemsError(String message) {
        activity.showCustomToast(message);
    }

    @Override
    public void onVipItemsLoadFailed(String message) {
        activity.showCustomToast(message);
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onFinish() {

    }
}
