/*
 * Base for tests that need the app to talk to a real HTTP server. Before each test it starts a
 * fresh AppServer, points the network config at it and clears cached login, pay and IM state;
 * after each test it stops the server. Helpers log in either by writing the cached login directly
 * or by driving the login and VIP screens. Network answers land on the main looper, which
 * Robolectric runs only when asked, so tests call waitFor to pump it until a condition holds or
 * ten seconds pass.
 */
package app.net;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.core.config.NetConfig;
import com.belrenix.belrenix.wxapi.WXPayEntryActivity;
import com.miriria.module_login_register.R;
import com.miriria.module_login_register.activity.LoginActivity;
import com.miriria.module_vip.activity.VipActivity;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.base_self_innovate.model.vo.UserVo;
import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.util.AppCache;
import server.AppServer;

/** Runs the replacement server on a free local port for each test; the app's base URL and WeChat URL point at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Fresh for every test; subclasses read the codes, users and feedbacks it records.
     */
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer().start(0);
        NetConfig.BASE_URL = server.url();
        NetConfig.WECHAT_URL = server.url();
        // AppCache is static, so clearing it keeps one test's login from leaking into the next.
        AppCache.loginResponse = null;
        // Payments are refused unless a test turns them on, as becomeVip does.
        WXAPIFactory.setPayAnswer(false);
        // No IM session is carried over from an earlier test (its poller would sync against this server).
        TIMManager.getInstance().logout(null);
        // ARouter keeps the application it was started with; each test has a new one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // mContext is static, so writing it with a null target replaces the context for all
        // ARouter use in this test.
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // Runs even when the test fails, so no server outlives its test.
        server.stop();
    }

    /** Logs in as a seeded user, as the login screen would store it. */
    protected void loginAs(long userId) {
        // Only the user id is filled in; everything else in the login response keeps its defaults.
        UserVo user = new UserVo();
        user.setUserId(userId);
        LoginResponse login = new LoginResponse();
        login.setUserVo(user);
        AppCache.setLoginResponse(login);
    }

    /** Logs in by SMS on the login screen with a phone the server does not know yet: it registers a new user. */
    protected void newUserLogsIn(String phone) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.edtPhone.setText(phone);
        screen.findViewById(R.id.tv_get_code).performClick();
        // The server records each code it sends, keyed by phone; waiting for it keeps the test
        // from typing the code before the request is handled.
        waitFor(() -> server.codes.containsKey(phone));
        screen.edtCode.setText(server.codes.get(phone));
        screen.findViewById(R.id.tv_login).performClick();
        // Waits until the login screen finishes itself, which marks the end of the flow.
        waitFor(screen::isFinishing);
        // Drops the activities the login screen started, so later getNextStartedActivity calls see
        // only new ones.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Becomes VIP as a user does: VIP centre, WeChat pay of the chosen item, paid by the test's own answer. */
    protected void becomeVip() {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric, starting an activity only records its intent; the next line builds
        // the VIP screen from that intent.
        ARouter.getInstance().build("/vip/vip").navigation(app);
        VipActivity centre = Robolectric.buildActivity(VipActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // items is filled once the VIP list arrives from the server.
        waitFor(() -> centre.items != null);
        RecyclerView payWays = centre.binding.mPayWayRv;
        // Measuring with unspecified size and laying out in a 1000 by 4000 area makes the
        // RecyclerView create view holders; without a layout, findViewHolderForAdapterPosition
        // returns null.
        payWays.measure(0, 0);
        payWays.layout(0, 0, 1000, 4000);
        for (int i = 0; i < centre.payWayAdapter.getData().size(); i++) {
            // Clicks every pay way whose pay type is 1 and leaves the others alone.
            if (centre.payWayAdapter.getData().get(i).getPayType() == 1) payWays.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // Turned on only for this purchase, and off again right after the pay result screen is
        // built.
        WXAPIFactory.setPayAnswer(true);
        centre.binding.openVipTv.performClick();
        // Paying starts another activity, and the WXPayEntryActivity below is built from that
        // activity's intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        WXAPIFactory.setPayAnswer(false);
        // Waits until AppCache reports VIP, pumping the main looper in the meantime.
        waitFor(AppCache::isVip);
    }

    /** Lets the main looper run until the condition holds (the network answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        // Ten-second wall-clock deadline; a condition that is already true returns at once,
        // without idling the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs everything posted to the main looper so far, such as network callbacks.
            ShadowLooper.idleMainLooper();
            try {
                // A short sleep gives background network threads time to post their answers.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked once more after the loop, so a condition met on the last pass still succeeds;
        // otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
