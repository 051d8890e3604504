/*
 * Drives the main screen against the test server: the launcher's routing, an SMS login, tab
 * switching, the unread dot, the message tab's links and the profile reload after editing. Most
 * tests log in through openMain, which stores a seeded user as the login screen would and then
 * builds MainActivity. The database singleton is reset before each test and the shared controller
 * is torn down after it. Results that arrive asynchronously are awaited with waitFor instead of
 * being asserted at once.
 */
package com.belrenix.belrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.base.chat.ChatManager;
import com.dl.module_topic.fragment.TopicFragment;
import com.google.gson.JsonParser;
import com.miriria.base_self_innovate.databean.GG_BaseDateBaseManager;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.module_login_register.activity.LoginActivity;
import com.miriria.module_vip.dialog.ConcernedOpenVipDialog;
import com.selrono.onetwght.activity.EditInfoActivity;
import com.selrono.onetwght.fragment.GonglveFragment;
import com.selrono.onetwght.fragment.MatchFragment;
import com.selrono.onetwght.fragment.MineFragment;
import com.yy.chat.fragment.MessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.net.ServerTest;
import app.util.AppCache;
import app.util.JsonUtils;
import app.util.LoginPrefs;

public class MainTest extends ServerTest {
    /**
     * Kept so that closeMain can take the activity through pause, stop and destroy; it stays null
     * in tests that never build it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void freshDatabase() {
        // Clears the database manager's singleton so that a test does not reuse the instance
        // created by an earlier one.
        ReflectionHelpers.setStaticField(GG_BaseDateBaseManager.class, "INSTANCE", null);
    }

    @After
    public void closeMain() {
        if (main != null) main.pause().stop().destroy();
    }

    /**
     * Pops the next recorded start intent; each call consumes one, so tests read the intents in
     * the order they were started.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logged in as that seeded user (as the login screen stores it), the main screen opened. */
    private MainActivity openMain(long userId) {
        // The login JSON joins the seeded user with the server's switches, so the screens see the
        // same switches the server returns.
        AppCache.setLoginResponse(JsonUtils.fromJson("{userVo:" + server.users.get(userId) + ",switchVo:" + server.data.get("switchVo") + "}", LoginResponse.class));
        LoginPrefs.saveLoginInfo(userId);
        // Runs after the login is saved, so the refresh happens with this user already stored.
        ChatManager.getInstance().refresh();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /**
     * Returns the first visible fragment, or null if none is visible; the tab checks assume only
     * one is visible at a time.
     */
    private static Fragment shown(MainActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    @Test
    public void firstStartShowsTheLoginScreen() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // With no login stored, the launcher starts LoginActivity and finishes itself.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void afterAnSmsLoginTheMainScreenWithItsTabs() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edtPhone.setText("13800000003");
        login.findViewById(R.id.tv_get_code).performClick();
        // The code is taken from the server's record once the request has arrived, as a user would
        // read it from the SMS.
        waitFor(() -> server.codes.containsKey("13800000003"));
        login.edtCode.setText(server.codes.get("13800000003"));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the recorded intent so that its extras reach the screen; the match tab is
        // expected to be the default selection.
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertTrue(main.get().findViewById(R.id.tab_match).isSelected());
        assertTrue(shown(main.get()) instanceof MatchFragment);

        // A second launch, now logged in, goes straight to MainActivity.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity screen = openMain(10002);
        // Tabs and expected fragments are paired by index; match comes last, so switching back to
        // the default tab is covered too.
        int[] tabs = {R.id.tab_topic, R.id.tab_message, R.id.tab_gonglve, R.id.tab_mine, R.id.tab_match};
        Class<?>[] pages = {TopicFragment.class, MessageFragment.class, GonglveFragment.class, MineFragment.class, MatchFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            screen.findViewById(tabs[i]).performClick();
            assertTrue(pages[i].isInstance(shown(screen)));
            assertTrue(screen.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void theMessageTabShowsADotForUnreadMessages() {
        MainActivity screen = openMain(10001);
        View dot = screen.findViewById(R.id.message_dot);
        assertEquals(View.GONE, dot.getVisibility());
        synchronized (server) {
            // The message from 10002 is injected on the server while holding its monitor; the dot
            // must then appear without any action in the app.
            server.sendMessage(JsonParser.parseString("{fromUserId:10002,toUserId:10001,contentType:0,content:'在吗'}").getAsJsonObject(), 10002L);
        }
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theMessagesTabSendsToTheFeedAndOffersVipForWhoSawMe() {
        MainActivity screen = openMain(10003);
        screen.findViewById(R.id.tab_message).performClick();
        screen.findViewById(com.yy.chat.R.id.mSeeMeTv).performClick();
        // Tapping who-saw-me opens the VIP offer dialog with type 0.
        assertEquals(0, ((ConcernedOpenVipDialog) ShadowDialog.getLatestDialog()).type);
        ShadowDialog.getLatestDialog().dismiss();
        // The dismissal is processed on the main looper before the feed link is looked up.
        ShadowLooper.idleMainLooper();
        waitFor(() -> screen.findViewById(com.yy.chat.R.id.mGoTopicTv) != null);
        screen.findViewById(com.yy.chat.R.id.mGoTopicTv).performClick();
        assertTrue(shown(screen) instanceof TopicFragment);
    }

    @Test
    public void theMinePageShowsTheProfileAfterItIsEdited() {
        MainActivity screen = openMain(10002);
        screen.findViewById(R.id.tab_mine).performClick();
        screen.findViewById(R.id.fm_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EditInfoActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The edit screen is started for a result with request code 3.
        assertEquals(3, edit.requestCode);

        // The nick changes only on the server and the result is a cancel, so the new name can only
        // arrive through a reload on return; it must also reach AppCache.
        server.users.get(10002L).addProperty("nick", "新昵称");
        shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> "新昵称".equals(((TextView) screen.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("新昵称", AppCache.getLoginResponse().getUserVo().getNick());
        ShadowLooper.idleMainLooper();
    }
}
