/*
 * Checks app start-up, the protocol pages, phone binding, SMS login, WeChat login and local input
 * checks against the test server. The tests read and write the server's codes, users and data maps
 * directly. Server answers arrive asynchronously, so each step waits for a toast, a finishing
 * screen or stored state before asserting. Being logged in is read from the "loginState"
 * preferences. Which screen opened is checked by resolving a route to its class and comparing it
 * with the next started intent.
 */
package com.miriria.module_login_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belrenix.belrenix.wxapi.WXEntryActivity;
import com.miriria.module_login_register.activity.LoginActivity;
import com.miriria.module_login_register.activity.ProtocolActivity;
import com.miriria.module_login_register.activity.VerifyPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.net.ServerTest;
import app.util.AppCache;

public class LoginRegisterTest extends ServerTest {
    /**
     * The Robolectric application is shared by the helpers for preferences and for the record of
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app starts with the server up (BaseApplication.onCreate) and its configuration arrives. */
    private void appStarts() {
        // The cached configuration is cleared first, so the wait below only passes once this
        // start-up's own request has answered, not on leftover state.
        AppCache.configResponse = null;
        // Calling onCreate again reruns the application's start-up, which sends the configuration
        // request.
        app.onCreate();
        waitFor(() -> AppCache.configResponse != null);
    }

    private static boolean toasted(String text) {
        // showedCustomToast matches the text inside a custom toast's tv_content view, the view
        // this app's toasts use.
        return ShadowToast.showedCustomToast(text, R.id.tv_content);
    }

    private boolean loggedIn() {
        // These are the preference file and key that login writes; the false default means a
        // missing entry reads as logged out.
        return app.getSharedPreferences("loginState", Context.MODE_PRIVATE).getBoolean("isLogin", false);
    }

    /** The screen of that route was started. */
    private void assertOpened(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        // LogisticsCenter.completion fills in the route's destination class without starting
        // anything. getNextStartedActivity consumes the start, so each call checks a different
        // one.
        LogisticsCenter.completion(postcard);
        assertEquals(postcard.getDestination().getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appStartLoadsTheConfigurationAndTheProtocolScreenShowsBothProtocols() {
        appStarts();
        assertEquals("wx-local-app", AppCache.getConfigResponse().getConfigVo().getWechatAppId());
        // The client receives the WeChat app id, while the secret field stays null.
        assertNull(AppCache.getConfigResponse().getConfigVo().getWechatAppSecret());
        assertEquals("注销账号", AppCache.getProtocolResponse().getLogoutTitle());
        // The extra type 0 is the user protocol and type 1 the privacy policy. Each pair holds the
        // expected title and the key of that protocol's text in the server's "protocol" object.
        String[][] expected = {{"用户协议", "userProtocol"}, {"隐私政策", "secrecyProtocol"}};
        for (int type = 0; type < 2; type++) {
            Intent intent = new Intent(app, ProtocolActivity.class).putExtra("PROTOCOL_TYPE", type);
            ProtocolActivity screen = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
            assertEquals(expected[type][0], screen.titleTv.getText().toString());
            // The page body goes into the WebView through loadDataWithBaseURL, so the shadow's
            // last data must equal the server's protocol text.
            assertEquals(server.data.getAsJsonObject("protocol").get(expected[type][1]).getAsString(),
                    shadowOf(screen.webView).getLastLoadDataWithBaseURL().data);
        }
    }

    @Test
    public void aCodeIsSentThenTheNewPhoneIsBoundAndAWrongCodeIsRefused() {
        loginAs(10001);
        VerifyPhoneActivity screen = Robolectric.buildActivity(VerifyPhoneActivity.class).setup().get();
        screen.edtPhone.setText("13912345678");
        screen.getCodeTv.performClick();
        // The countdown only starts after the send succeeds, so its label is read after the
        // success toast.
        waitFor(() -> toasted("获取成功"));
        assertEquals("60s", screen.getCodeTv.getText().toString());
        assertFalse(screen.getCodeTv.isEnabled());
        // Advancing the main looper 60 seconds runs the whole countdown, after which the label
        // returns and the button is enabled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", screen.getCodeTv.getText().toString());
        assertTrue(screen.getCodeTv.isEnabled());

        String code = server.codes.get("13912345678");
        // This picks a code certain to be wrong: 111111 if the real one is 000000, otherwise
        // 000000.
        screen.edtCode.setText(code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.tv_verify).performClick();
        waitFor(() -> toasted("验证码错误"));
        assertFalse(screen.isFinishing());
        screen.edtCode.setText(code);
        screen.findViewById(R.id.tv_verify).performClick();
        // Finishing is the sign that binding succeeded; the server's user 10001 must then hold the
        // new phone.
        waitFor(screen::isFinishing);
        assertEquals("13912345678", server.users.get(10001L).get("phone").getAsString());
    }

    @Test
    public void smsLoginStoresTheUserAndOpensTheMainScreen() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.edtPhone.setText("13800000003");
        screen.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> toasted("获取成功"));
        // The code is read from the server, which recorded it when the send request above arrived.
        screen.edtCode.setText(server.codes.get("13800000003"));
        screen.findViewById(R.id.tv_login).performClick();
        waitFor(screen::isFinishing);
        // For this phone the test expects the server's user 10003 in the stored login response.
        assertEquals(10003, AppCache.getLoginResponse().getUserVo().getUserId());
        assertTrue(loggedIn());
        assertOpened("/app/main");
    }

    @Test
    public void weChatLoginGoesFromTheAuthAnswerToTheStoredLogin() throws Exception {
        appStarts();
        // A cached last_user.jpg is planted so that the check below can show the WeChat login
        // deletes it.
        File cached = new File(app.getCacheDir(), "last_user.jpg");
        assertTrue(cached.createNewFile());
        // The WeChat button starts WXEntryActivity. Building that activity from the recorded
        // intent delivers the auth answer, after which it finishes at once.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.tv_wechat).performClick();
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(wx.isFinishing());
        waitFor(this::loggedIn);
        long userId = AppCache.getLoginResponse().getUserVo().getUserId();
        assertEquals(20001, userId);
        // A fresh user 20001 is created for this login, with a WeChat account beginning with "u".
        assertTrue(server.users.get(userId).get("wechatAccount").getAsString().startsWith("u"));
        assertFalse(cached.exists());
        assertOpened("/app/main");
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequestAndAWrongCodeDoesNotLogIn() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A seven-digit phone is refused on the client: no code appears in the server's map, so no
        // request was sent.
        screen.edtPhone.setText("1380000");
        screen.findViewById(R.id.tv_get_code).performClick();
        assertTrue(toasted("请输入正确的手机号"));
        assertTrue(server.codes.isEmpty());
        screen.edtPhone.setText("13800000003");
        // With a valid phone but an empty code field, login is refused before any request.
        screen.findViewById(R.id.tv_login).performClick();
        assertTrue(toasted("请输入验证码"));

        // A known code is planted so that 654321 is surely wrong; the server refuses it and the
        // user stays logged out.
        server.codes.put("13800000003", "123456");
        screen.edtCode.setText("654321");
        screen.findViewById(R.id.tv_login).performClick();
        waitFor(() -> toasted("验证码错误"));
        assertFalse(screen.isFinishing());
        assertFalse(loggedIn());
    }
}
