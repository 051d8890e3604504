/*
 * Membership screen that shows up to three plans, the configured payment methods and the VIP
 * privileges, and places an order for the chosen plan. initView wires clicks and adapters and asks
 * ItemPresenter for the plans. showVipItems fills the fixed plan cards and picks a default, and
 * selectItem keeps selectedItem matched to the highlighted card. The open button orders through
 * OrderPresenter, whose reply goes to ResultHandler in onResult. The pay outcome later arrives as
 * a PayResultEvent on EventBus.
 */
package com.miriria.module_vip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.core.event.PayResultEvent;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.model.VipItemResponse;
import com.miriria.base_self_innovate.model.vo.PayWayModel;
import com.miriria.base_self_innovate.model.vo.VipItemVo;
import com.miriria.module_vip.R;
import com.miriria.module_vip.adapter.ActivityStyleAdapter;
import com.miriria.module_vip.adapter.VipPrivilegeAdapter;
import com.miriria.module_vip.databinding.ActivityVipBinding;
import com.miriria.module_vip.dialog.InputPhoneDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.List;

import app.core.base.mvp.item.ItemCallback;
import app.core.base.mvp.item.ItemPresenter;
import app.core.base.mvp.order.OrderPresenter;
import app.core.base.mvp.order.VipItemView;
import app.core.base.mvp.phone.PhoneCreditPresenter;
import app.core.base.mvp.phone.PhoneCreditView;
import app.core.pay.result.ResultHandler;
import app.util.AppCache;
import app.util.JsonUtils;

/**
 * 会员中心：套餐、支付方式、会员特权，开通会员
 */
@Route(path = "/vip/vip")
public class VipActivity extends BaseActivity implements View.OnClickListener, ItemCallback, VipItemView,
        VipPrivilegeAdapter.OnSwitchCheckedListener, InputPhoneDialog.OnPhoneInputListener, PhoneCreditView {
    public ActivityVipBinding binding;
    public LinearLayout[] vipLls;
    public List<VipItemVo> items;
    /**
     * The plan that gets ordered; it stays null until showVipItems selects one, and onClick does
     * not order while it is null.
     */
    public VipItemVo selectedItem;
    public ActivityStyleAdapter payWayAdapter;
    public VipPrivilegeAdapter privilegeAdapter;
    public OrderPresenter orderPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vip);
        // Registered for the screen's whole life so that OnPayResultCallback receives results
        // posted while it exists; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void initView() {
        orderPresenter = new OrderPresenter(this);
        // Card order fixes the plan index: card i shows items.get(i), and the same index goes to
        // selectItem.
        vipLls = new LinearLayout[]{binding.vipLl1, binding.vipLl2, binding.vipLl3};
        for (LinearLayout vipLl : vipLls) {
            vipLl.setOnClickListener(this);
        }
        binding.backTv.setOnClickListener(this);
        binding.openVipTv.setOnClickListener(this);

        //支付方式，默认选第一个
        binding.mPayWayRv.setLayoutManager(new LinearLayoutManager(this));
        payWayAdapter = new ActivityStyleAdapter();
        // Round-trips the config's pay models through JSON to get new PayWayModel objects, so
        // setting the check flag below leaves the cached config's objects untouched.
        List<PayWayModel> payWays = JsonUtils.parseJsonList(JsonUtils.toJson(AppCache.getConfigResponse().getConfigVo().getPayTypeModels()), PayWayModel.class);
        // Only the first method is pre-checked; with an empty list nothing is checked, and the
        // open button does nothing.
        if (payWays.size() > 0) {
            payWays.get(0).setCheck(true);
        }
        payWayAdapter.setList(payWays);
        payWayAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Single choice: clears every flag except the tapped one, then redraws the whole list.
            for (int i = 0; i < payWayAdapter.getData().size(); i++) {
                payWayAdapter.getData().get(i).setCheck(i == position);
            }
            payWayAdapter.notifyDataSetChanged();
        });
        binding.mPayWayRv.setAdapter(payWayAdapter);

        //会员特权，话费特权可填写充值手机号
        binding.mPrivilegeRv.setLayoutManager(new LinearLayoutManager(this));
        privilegeAdapter = new VipPrivilegeAdapter(this);
        // Any child click in a privilege row opens the phone dialog; its confirmation comes back
        // through onPhoneConfirmed.
        privilegeAdapter.setOnItemChildClickListener((adapter, view, position) -> new InputPhoneDialog(this, this).show());
        binding.mPrivilegeRv.setAdapter(privilegeAdapter);

        new ItemPresenter(this).loadItems();
    }

    @Override
    public void showVipItems(VipItemResponse response) {
        items = response.getData();
        TextView[] singleTips = {binding.singleTipTv1, binding.singleTipTv2, binding.singleTipTv3};
        TextView[] monthTips = {binding.monthTip1, binding.monthTip2, binding.monthTip3};
        TextView[] rmbs = {binding.rmbTv1, binding.rmbTv2, binding.rmbTv3};
        TextView[] details = {binding.detailTv1, binding.detailTv2, binding.detailTv3};
        int selected = 0;
        for (int i = 0; i < vipLls.length; i++) {
            // Cards beyond the number of plans are hidden; e.g. two plans show cards 1 and 2 and
            // hide card 3.
            vipLls[i].setVisibility(i < items.size() ? View.VISIBLE : View.GONE);
            if (i < items.size()) {
                VipItemVo item = items.get(i);
                singleTips[i].setText(item.getSingleTip());
                monthTips[i].setText(item.getMonthTip());
                // The price is rounded up to a whole number for display; e.g. 29.01 shows as 30,
                // and 30.00 as 30.
                rmbs[i].setText(getString(R.string.price_all, item.getRmb().setScale(0, BigDecimal.ROUND_UP).toPlainString()));
                details[i].setText(item.getDetail());
                //默认选终身
                if ("终身".equals(item.getMonthTip())) {
                    selected = i;
                }
            }
        }
        // Guarded because selectItem calls items.get(index), which throws on an empty list.
        if (items.size() > 0) {
            selectItem(selected);
        }
    }

    public void selectItem(int index) {
        selectedItem = items.get(index);
        for (int i = 0; i < vipLls.length; i++) {
            vipLls[i].setBackgroundResource(i == index ? R.drawable.vip_price_select_item : R.drawable.vip_price_unselect_item);
        }
        binding.tipTv.setText(selectedItem.getTip());
    }

    @Override
    public void onClick(View v) {
        if (v == binding.backTv) {
            finish();
        } else if (v == binding.openVipTv) {
            PayWayModel payWay = null;
            // Takes the last checked method; the click listener keeps only one checked, so
            // normally that is the single choice.
            for (PayWayModel model : payWayAdapter.getData()) {
                if (model.isCheck()) payWay = model;
            }
            if (selectedItem == null || payWay == null) {
                return;
            }
            showProgressDlg();
            // The progress dialog is closed in onResult; AppCache must hold a login response at
            // this point.
            orderPresenter.createOrder(AppCache.getLoginResponse().getUserVo().getUserId(), payWay.getPayType(), selectedItem.getItemId(), 1);
        } else {
            for (int i = 0; i < vipLls.length; i++) {
                if (v == vipLls[i]) selectItem(i);
            }
        }
    }

    @Override
    public void onResult(NetWordResult result, int requestCode) {
        dissmissProgressDlg();
        // Only codes 0 and 1000 go on to ResultHandler with the request code; any other code shows
        // the server message.
        if (result.getCode() == 0 || result.getCode() == 1000) {
            ResultHandler.getInstance().handleResult(this, result, requestCode);
        } else {
            showCustomToast(result.getMessage());
        }
    }

    /*支付成功即关闭会员中心*/
    @Subscribe
    public void OnPayResultCallback(PayResultEvent payResultEvent) {
        showCustomToast(payResultEvent.getMsg());
        if (payResultEvent.getCode() == 0) {
            finish();
        }
    }

    /*非会员打开特权开关：先开通会员*/
    @Override
    public void onSwitchChecked(Switch aSwitch) {
        // Unchecked at once, so a privilege switch never stays on from this screen.
        aSwitch.setChecked(false);
        showCustomToast("开通会员后即可使用");
    }

    @Override
    public void onPhoneConfirmed(String phone) {
        new PhoneCreditPresenter(this).submitPhone(phone);
    }

    @Override
    public void onPhoneCreditSuccess(String phone) {
        showCustomToast("话费将充值到" + phone);
    }

    @Override
    public void onPhoneCreditFail(String message) {
        showCustomToast(message);
    }

    @Override
    public void onVipItemsError(String message) {
        showCustomToast(message);
    }

    @Override
    public void onVipItemsLoadFailed(String message) {
        showCustomToast(message);
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onFinish() {

    }
}
