/*
 * Covers the VIP centre, the two buying dialogs, order creation and the handling of pay results.
 * Before each test, config() stores two pay ways and four privileges and logs in user 10001. The
 * two pay ways are WeChat (payType 1) in row 0 and Alipay (payType 0) in row 1. Orders appear in
 * server.orders. WeChat orders start WXPayEntryActivity, whose answer WXAPIFactory.setPayAnswer
 * decides. Other orders open PayWebActivity; the test follows that page over HTTP, and
 * server.setPayAnswer decides its result. VIP state is checked both in AppCache and on the
 * server's user.
 */
package com.miriria.module_vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.core.event.PayResultEvent;
import com.belrenix.belrenix.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.model.ConfigResponse;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.module_vip.activity.PayWebActivity;
import com.miriria.module_vip.activity.VipActivity;
import com.miriria.module_vip.dialog.ConcernedOpenVipDialog;
import com.miriria.module_vip.dialog.OpenVipDlg;
import com.selrono.onetwght.fragment.MineFragment;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.net.ServerTest;
import app.util.AppCache;
import app.util.JsonUtils;

public class VipTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void config() {
        // Row order matters: tapping pay-way row 1 chooses payType 0, and with no tap WeChat is
        // used. The fourth privilege, at row 3, is the phone-credit one whose row holds the
        // inputPhone button.
        AppCache.setConfigResponse(JsonUtils.fromJson("{configVo:{payTypeModels:[{payType:1,title:'微信支付'},{payType:0,title:'支付宝'}],"
                + "vipPrivileges:[{title:'无限畅聊',desc:'a'},{title:'特别关心',desc:'b'},{title:'谁看过我',desc:'c'},{title:'每月话费',desc:'d'}]}}", ConfigResponse.class));
        // Logging in as 10001 makes every order and profile change in these tests belong to that
        // user.
        loginAs(10001);
    }

    /** As MineFragment opens it: through the route /vip/vip. */
    private VipActivity openVipCentre() {
        // The route is navigated with the application as context; its started intent is checked to
        // target VipActivity before the activity is built.
        ARouter.getInstance().build("/vip/vip").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), intent.getComponent().getClassName());
        VipActivity activity = Robolectric.buildActivity(VipActivity.class, intent).setup().get();
        // The centre's items arrive from the server after setup, so nothing is read until the list
        // exists.
        waitFor(() -> activity.items != null);
        return activity;
    }

    /** The text of the latest toast: ToastUtils' own view, or a plain text toast. */
    private static String toast() {
        // This returns null while no toast exists, so waits that compare with
        // "...".equals(toast()) keep polling instead of failing.
        if (ShadowToast.getLatestToast() == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        // A toast with a view is ToastUtils' custom one, so its text is read from tv_content;
        // without a view, the plain toast text is used.
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(com.miriria.base_self_innovate.R.id.tv_content)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        // Under Robolectric a RecyclerView gets no layout pass on its own. Measuring, then laying
        // it out at 1000×4000, binds enough rows for findViewHolderForAdapterPosition to return a
        // holder instead of null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject onlyOrder() {
        // This waits until exactly one order exists, so it only suits tests that place a single
        // order.
        waitFor(() -> server.orders.size() == 1);
        return server.orders.values().iterator().next();
    }

    /** The next activity the app starts, once the order's answer has arrived. */
    private Intent started() {
        // peek leaves the start recorded until it appears; get then consumes it, so the next call
        // sees a later start.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void vipCentreShowsItemsPrivilegesAndPayWays() {
        VipActivity activity = openVipCentre();
        // The third item is the lifetime one at ￥68, with its one-time tip.
        assertEquals("终身", activity.binding.monthTip3.getText().toString());
        assertEquals("￥68", activity.binding.rmbTv2.getText().toString());
        assertEquals("一次开通，永久享有会员特权", activity.binding.tipTv.getText().toString());
        assertEquals("每月话费", ((TextView) row(activity.binding.mPrivilegeRv, 3).findViewById(R.id.mTitleTv)).getText().toString());
        assertEquals("支付宝", ((TextView) row(activity.binding.mPayWayRv, 1).findViewById(R.id.mNameTv)).getText().toString());
    }

    @Test
    public void choosingAnItemAndPayWayCreatesTheOrderAndOpensTheWebPayPage() {
        VipActivity activity = openVipCentre();
        // vipLl1 selects item 1 and pay-way row 1 selects Alipay, which sends the order to the web
        // pay page with its order number.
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
        // With nothing tapped, the default item is ordered through WeChat.
        activity.binding.openVipTv.performClick();
        JsonObject order = onlyOrder();
        Intent wx = started();
        // The WeChat pay request carries "wx" plus the order number as its prepay id.
        assertEquals("wx" + order.get("orderNo").getAsString(), wx.getStringExtra("_wxapi_payresp_prepayid"));
        // Building WXPayEntryActivity delivers the pay answer. By default it is unpaid, so the
        // centre stays open with a failure toast and the order stays unpaid.
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        assertFalse(activity.isFinishing());
        assertEquals("支付失败", toast());
        assertFalse(order.get("paid").getAsBoolean());

        // WeChat now answers paid. This second click creates a second order, so paid orders are
        // counted rather than using onlyOrder.
        WXAPIFactory.setPayAnswer(true);
        activity.binding.openVipTv.performClick();
        Robolectric.buildActivity(WXPayEntryActivity.class, started()).setup();
        assertTrue(activity.isFinishing());
        waitFor(AppCache::isVip);
        assertEquals(1, server.orders.values().stream().filter(o -> o.get("paid").getAsBoolean()).count());
        // 99L keeps the product in long arithmetic: 99 × 31,536,000,000 ms per 365-day year gives
        // 3,122,064,000,000 ms. A lifetime end must lie beyond now plus that.
        long year99 = 99L * 365 * 24 * 3600 * 1000;
        assertTrue(AppCache.getLoginResponse().getUserVo().getVipEndTime() > System.currentTimeMillis() + year99);
    }

    @Test
    public void concernedDialogFromChatPaysTheLifetimeItemWithWeChat() {
        BaseActivity chat = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ConcernedOpenVipDialog dialog = new ConcernedOpenVipDialog(chat, 1);
        dialog.show();
        // The dialog loads its items from the server; the wait ends when all three are in its
        // adapter.
        waitFor(() -> dialog.vipItemAdapter.getData().size() == 3);
        // WeChat is preselected, so paying orders item 3 and starts WXPayEntryActivity.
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
        // The listener records the pay type it is told; the wait expects 0, Alipay's payType.
        dialog.setOnPayOrderSuccessListener((result, type) -> told[0] = type);
        dialog.show();
        waitFor(() -> dialog.priceAdapter != null);
        // Price row 1 selects item 2, and tapping pay-way row 1 places the order right away with
        // Alipay.
        row(dialog.mPriceRv, 1).performClick();
        row(dialog.mPayWayRv, 1).performClick();
        JsonObject order = onlyOrder();
        assertEquals(2, order.get("itemId").getAsInt());
        waitFor(() -> told[0] == 0);
        assertEquals(PayWebActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void vipEntersPhoneNumberForPhoneCreditAndAnEmptyOneIsRefused() {
        // The local flag alone unlocks the phone entry, but the server still refuses the credit.
        AppCache.getLoginResponse().getUserVo().setVip(1); // the stored login says VIP, the server does not
        VipActivity activity = openVipCentre();
        row(activity.binding.mPrivilegeRv, 3).findViewById(R.id.inputPhone).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty number keeps the dialog open and shows the phone-format toast.
        dialog.findViewById(R.id.inputTv).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("请输入正确的手机号", toast());
        ShadowLooper.idleMainLooper();
        ((TextView) dialog.findViewById(R.id.phoneEt)).setText("13912345678");
        dialog.findViewById(R.id.inputTv).performClick();
        assertFalse(dialog.isShowing());
        // The server refuses credit to a user who is not VIP on its side.
        waitFor(() -> "开通会员后才可领取话费".equals(toast()));
        // After becoming VIP, a fresh centre's entry succeeds and the server stores creditPhone
        // for the user.
        becomeVip();
        row(openVipCentre().binding.mPrivilegeRv, 3).findViewById(R.id.inputPhone).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.phoneEt)).setText("13912345678");
        ShadowDialog.getLatestDialog().findViewById(R.id.inputTv).performClick();
        waitFor(() -> server.users.get(10001L).has("creditPhone"));
    }

    /** Taps 确认支付 on the web pay page as its WebView would: the link, then where the server sends it. */
    private void confirmOnPage(PayWebActivity web) throws Exception {
        String page;
        // The page the WebView last loaded is fetched directly over HTTP, because Robolectric's
        // WebView renders nothing.
        try (InputStream in = new URL(shadowOf(web.mWebView).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The regex keeps only the href of the link whose text is 确认支付. (?s) lets .* run across
        // line breaks, and the relative href is prefixed with the server's address.
        String link = server.url() + page.replaceAll("(?s).*href=\"([^\"]*)\">确认支付.*", "$1");
        WebViewClient client = shadowOf(web.mWebView).getWebViewClient();
        // False means the client lets the WebView load the confirm link itself.
        assertFalse(client.shouldOverrideUrlLoading(web.mWebView, link));
        HttpURLConnection http = (HttpURLConnection) new URL(link).openConnection();
        // With redirects off, the Location header can be handed to the client. True means the
        // client handles that address itself and shows the result dialog.
        http.setInstanceFollowRedirects(false);
        assertTrue(client.shouldOverrideUrlLoading(web.mWebView, server.url() + http.getHeaderField("Location")));
    }

    @Test
    public void onlyThePaymentSidesPaidAnswerMakesTheUserVip() throws Exception {
        // The login is rebuilt from the server's own user 10001 and switchVo, so the local VIP
        // state starts out matching the server's.
        AppCache.setLoginResponse(JsonUtils.fromJson("{userVo:" + server.users.get(10001L) + ",switchVo:" + server.data.get("switchVo") + "}", LoginResponse.class));
        VipActivity centre = openVipCentre();
        centre.binding.openVipTv.performClick();
        String weChatOrder = onlyOrder().get("orderNo").getAsString();
        Robolectric.buildActivity(WXPayEntryActivity.class, started()).setup();
        // The pay endpoint is called directly for the unpaid WeChat order. The server answers that
        // the order is unpaid, so a client call alone cannot mark it paid.
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/api/order/pay").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("userId", "10001");
        post.getOutputStream().write(("{orderNo:'" + weChatOrder + "'}").getBytes(StandardCharsets.UTF_8));
        assertTrue(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("订单未支付"));

        row(centre.binding.mPayWayRv, 1).performClick();
        centre.binding.openVipTv.performClick();
        PayWebActivity web = Robolectric.buildActivity(PayWebActivity.class, started()).setup().get();
        confirmOnPage(web);
        assertEquals("支付失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mResultTv)).getText().toString());
        assertEquals(0, server.users.get(10001L).get("vip").getAsInt());
        assertFalse(AppCache.isVip());

        // The server's next confirmation answers paid, so the same page now succeeds.
        server.setPayAnswer(true);
        confirmOnPage(web);
        assertEquals("支付成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mResultTv)).getText().toString());
        waitFor(AppCache::isVip);
        ShadowDialog.getLatestDialog().findViewById(R.id.mCloseTv).performClick();
        assertTrue(web.isFinishing());
        AppCompatActivity mine = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // MineFragment is hosted in a plain activity to check that its VIP line shows the server's
        // end date.
        mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        long end = server.users.get(10001L).get("vipEndTime").getAsLong();
        // The date is formatted as yyyy-MM-dd in the default time zone, followed by 到期.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end) + "到期",
                ((TextView) mine.findViewById(com.selrono.onetwght.R.id.tv_vip_time)).getText().toString());
    }

    @Test
    public void anOrderTheServerRefusesIsToldAndNothingIsCreated() {
        VipActivity activity = openVipCentre();
        // The first server item is removed after the centre has loaded it. The client still offers
        // it, and the server refuses the order with 套餐不存在.
        server.data.getAsJsonArray("vipItems").remove(0);
        activity.binding.vipLl1.performClick();
        activity.binding.openVipTv.performClick();
        waitFor(() -> "套餐不存在".equals(toast()));
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void aPaidOrderExtendsARunningVipTimeOnce() {
        // Calendar.add(MONTH, 1) counts from the running end, not from now. For example, an end on
        // 31 January becomes the last day of February.
        becomeVip();
        long running = AppCache.getLoginResponse().getUserVo().getVipEndTime();
        VipActivity activity = openVipCentre();
        activity.binding.vipLl1.performClick();
        WXAPIFactory.setPayAnswer(true);
        activity.binding.openVipTv.performClick();
        Robolectric.buildActivity(WXPayEntryActivity.class, started()).setup();
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(running);
        end.add(Calendar.MONTH, 1);
        waitFor(() -> AppCache.getLoginResponse().getUserVo().getVipEndTime() == end.getTimeInMillis());
        // A second success event is posted. The server's end stays one month past the running end,
        // so the extension is applied only once.
        EventBus.getDefault().post(new PayResultEvent(0, "支付成功"));
        ShadowLooper.idleMainLooper();
        assertEquals(end.getTimeInMillis(), server.users.get(10001L).get("vipEndTime").getAsLong());
    }
}
