package com.miriria.module_vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.core.event.PayResultEvent;
import com.belrenix.belrenix.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.model.ConfigResponse;
import com.miriria.module_vip.activity.PayWebActivity;
import com.miriria.module_vip.activity.VipActivity;
import com.miriria.module_vip.dialog.ConcernedOpenVipDialog;
import com.miriria.module_vip.dialog.OpenVipDlg;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import app.net.ServerTest;
import app.util.AppCache;
import app.util.JsonUtils;

public class VipTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void config() {
        AppCache.setConfigResponse(JsonUtils.fromJson("{configVo:{payTypeModels:[{payType:1,title:'微信支付'},{payType:0,title:'支付宝'}],"
                + "vipPrivileges:[{title:'无限畅聊',desc:'a'},{title:'特别关心',desc:'b'},{title:'谁看过我',desc:'c'},{title:'每月话费',desc:'d'}]}}", ConfigResponse.class));
        loginAs(10001);
        WXAPIFactory.setPayAnswer(false);
    }

    /** As MineFragment opens it: through the route /vip/vip. */
    private VipActivity openVipCentre() {
        ARouter.getInstance().build("/vip/vip").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), intent.getComponent().getClassName());
        VipActivity activity = Robolectric.buildActivity(VipActivity.class, intent).setup().get();
        waitFor(() -> activity.items != null);
        return activity;
    }

    /** The text of the latest toast: ToastUtils' own view, or a plain text toast. */
    private static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(com.miriria.base_self_innovate.R.id.tv_content)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject onlyOrder() {
        waitFor(() -> server.orders.size() == 1);
        return server.orders.values().iterator().next();
    }

    /** The next activity the app starts, once the order's answer has arrived. */
    private Intent started() {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void vipCentreShowsItemsPrivilegesAndPayWays() {
        VipActivity activity = openVipCentre();
        assertEquals("终身", activity.binding.monthTip3.getText().toString());
        assertEquals("￥68", activity.binding.rmbTv2.getText().toString());
        assertEquals("一次开通，永久享有会员特权", activity.binding.tipTv.getText().toString());
        assertEquals("每月话费", ((TextView) row(activity.binding.mPrivilegeRv, 3).findViewById(R.id.mTitleTv)).getText().toString());
        assertEquals("支付宝", ((TextView) row(activity.binding.mPayWayRv, 1).findViewById(R.id.mNameTv)).getText().toString());
    }

    @Test
    public void choosingAnItemAndPayWayCreatesTheOrderAndOpensTheWebPayPage() {
        VipActivity activity = openVipCentre();
        activity.binding.vipLl1.performClick();
        row(activity.binding.mPayWayRv, 1).performClick();
        activity.binding.openVipTv.performClick();
        JsonObject order = onlyOrder();
        assertEquals(1, order.get("itemId").getAsInt());
        assertEquals(0, order.get("payType").getAsInt());
        Intent web = started();
        assertEquals(PayWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("ROUTER_PARAM_URL").endsWith("/pay/page?orderNo=" + order.get("orderNo").getAsString()));
    }

    @Test
    public void weChatPayResultKeepsTheCentreWhenUnpaidAndMakesTheUserVipWhenPaid() {
        VipActivity activity = openVipCentre();
        activity.binding.openVipTv.performClick();
        JsonObject order = onlyOrder();
        Intent wx = started();
        assertEquals("wx" + order.get("orderNo").getAsString(), wx.getStringExtra("_wxapi_payresp_prepayid"));
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        assertFalse(activity.isFinishing());
        assertEquals("支付失败", toast());
        assertFalse(order.get("paid").getAsBoolean());

        WXAPIFactory.setPayAnswer(true);
        activity.binding.openVipTv.performClick();
        Robolectric.buildActivity(WXPayEntryActivity.class, started()).setup();
        assertTrue(activity.isFinishing());
        waitFor(AppCache::isVip);
        assertEquals(1, server.orders.values().stream().filter(o -> o.get("paid").getAsBoolean()).count());
        long year99 = 99L * 365 * 24 * 3600 * 1000;
        assertTrue(AppCache.getLoginResponse().getUserVo().getVipEndTime() > System.currentTimeMillis() + year99);
    }

    @Test
    public void concernedDialogFromChatPaysTheLifetimeItemWithWeChat() {
        BaseActivity chat = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ConcernedOpenVipDialog dialog = new ConcernedOpenVipDialog(chat, 1);
        dialog.show();
        waitFor(() -> dialog.vipItemAdapter.getData().size() == 3);
        assertEquals("微信支付", dialog.mPayWayTv.getText().toString());
        dialog.findViewById(R.id.mPayTv).performClick();
        assertEquals(3, onlyOrder().get("itemId").getAsInt());
        assertEquals(WXPayEntryActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void openVipDialogOrdersWithTheTappedPayWayAndTellsItsListener() {
        BaseActivity chat = Robolectric.buildActivity(BaseActivity.class).setup().get();
        OpenVipDlg dialog = new OpenVipDlg(chat);
        int[] told = {-1};
        dialog.setOnPayOrderSuccessListener((result, type) -> told[0] = type);
        dialog.show();
        waitFor(() -> dialog.priceAdapter != null);
        row(dialog.mPriceRv, 1).performClick();
        row(dialog.mPayWayRv, 1).performClick();
        JsonObject order = onlyOrder();
        assertEquals(2, order.get("itemId").getAsInt());
        waitFor(() -> told[0] == 0);
        assertEquals(PayWebActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void vipEntersPhoneNumberForPhoneCreditAndAnEmptyOneIsRefused() {
        AppCache.getLoginResponse().getUserVo().setVip(1);
        VipActivity activity = openVipCentre();
        row(activity.binding.mPrivilegeRv, 3).findViewById(R.id.inputPhone).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.inputTv).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("请输入正确的手机号", toast());
        ShadowLooper.idleMainLooper();
        ((TextView) dialog.findViewById(R.id.phoneEt)).setText("13912345678");
        dialog.findViewById(R.id.inputTv).performClick();
        assertFalse(dialog.isShowing());
        // the replacement server's 10001 is no VIP: the privilege is refused there
        waitFor(() -> "开通会员后才可领取话费".equals(toast()));
        server.users.get(10001L).addProperty("vipEndTime", System.currentTimeMillis() + 60000);
        server.users.get(10001L).addProperty("vip", 1);
        activity.onPhoneConfirmed("13912345678");
        waitFor(() -> server.users.get(10001L).has("creditPhone"));
    }

    @Test
    public void webPayPageLoadsItsUrlAndItsResultLinkConfirmsTheOrder() throws Exception {
        VipActivity centre = openVipCentre();
        row(centre.binding.mPayWayRv, 1).performClick();
        centre.binding.openVipTv.performClick();
        Intent intent = started();
        PayWebActivity web = Robolectric.buildActivity(PayWebActivity.class, intent).setup().get();
        String url = shadowOf(web.mWebView).getLastLoadedUrl();
        assertEquals(intent.getStringExtra("ROUTER_PARAM_URL"), url);
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String link = page.replaceAll("(?s).*href=\"([^\"]*code=0)\".*", "$1");
        assertTrue(shadowOf(web.mWebView).getWebViewClient().shouldOverrideUrlLoading(web.mWebView, server.url() + link));
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.mResultTv);
        assertEquals("支付成功", result.getText().toString());
        waitFor(() -> onlyOrder().get("paid").getAsBoolean());
        ShadowDialog.getLatestDialog().findViewById(R.id.mCloseTv).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void anOrderTheServerRefusesIsToldAndNothingIsCreated() {
        VipActivity activity = openVipCentre();
        server.data.getAsJsonArray("vipItems").remove(0);
        activity.binding.vipLl1.performClick();
        activity.binding.openVipTv.performClick();
        waitFor(() -> "套餐不存在".equals(toast()));
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void aPaidOrderExtendsARunningVipTimeOnce() {
        loginAs(10002);
        VipActivity activity = openVipCentre();
        activity.binding.vipLl1.performClick();
        activity.binding.openVipTv.performClick();
        onlyOrder();
        started();
        EventBus.getDefault().post(new PayResultEvent(0, "支付成功"));
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(1893456000000L);
        end.add(Calendar.MONTH, 1);
        waitFor(() -> AppCache.getLoginResponse().getUserVo().getVipEndTime() == end.getTimeInMillis());
        EventBus.getDefault().post(new PayResultEvent(0, "支付成功"));
        ShadowLooper.idleMainLooper();
        assertEquals(end.getTimeInMillis(), server.users.get(10002L).get("vipEndTime").getAsLong());
    }
}
