/*
 * Robolectric tests for the profile page, the city and hobby editors, the strategy articles and
 * the settings screens, checked against the test server's data in ServerTest. host places a
 * fragment in a bare AppCompatActivity after storing a login response built from JSON. settings
 * instead restarts the application, waits for the configuration to load and opens SettingActivity
 * as a logged-in user. open takes the next activity the application started, checks its class and
 * builds it from that intent. Results are checked through the views, the toasts, the clipboard and
 * the server's stored users and feedback.
 */
package com.selrono.onetwght;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belrenix.belrenix.R;
import com.google.gson.JsonObject;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.module_login_register.activity.ProtocolActivity;
import com.selrono.onetwght.activity.*;
import com.selrono.onetwght.entity.GonglveListEntity;
import com.selrono.onetwght.fragment.GonglveFragment;
import com.selrono.onetwght.fragment.MineFragment;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.net.ServerTest;
import app.util.AppCache;
import app.util.JsonUtils;

public class MineTest extends ServerTest {
    /**
     * Screens are started through the application, so its shadow is where started intents are
     * read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The main screen showing the fragment, user 10002 (with these fields) logged in. */
    private static AppCompatActivity host(Fragment fragment, String fields) {
        // fields is spliced inside userVo right after age, so it must be empty or begin with a
        // comma. hasVipEntrance is always true here.
        AppCache.setLoginResponse(JsonUtils.fromJson("{\"switchVo\":{\"hasVipEntrance\":true},\"userVo\":{\"userId\":10002,"
                + "\"nick\":\"阿杰\",\"sex\":1,\"age\":25" + fields + "}}", LoginResponse.class));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the work the fragment posted while starting, so its views are filled in before the
        // checks.
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** The app has started (configuration and protocols loaded), user 10001 logged in, the settings open. */
    private SettingActivity settings() {
        // Clearing the cached configuration makes the wait below depend on this startup and not on
        // an earlier one.
        AppCache.configResponse = null;
        app.onCreate();
        waitFor(() -> AppCache.configResponse != null);
        loginAs(10001);
        // commit writes synchronously, so the logout checks can later see the flag removed.
        app.getSharedPreferences("loginState", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).commit();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static boolean toasted(String text) {
        return ShadowToast.showedCustomToast(text, R.id.tv_content);
    }

    /** The screen last started, opened. */
    private <T extends Activity> T open(Class<T> screen) {
        // Consumes the intent, so each started screen can be opened only once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theMinePageShowsTheStoredProfileAndOpensItsScreens() {
        long vipEnd = 1893456000000L;
        AppCompatActivity host = host(new MineFragment(), ",\"city\":\"上海市\",\"hobby\":\"旅行,电影\",\"vip\":1,\"vipEndTime\":" + vipEnd);
        assertEquals("阿杰 男 25岁 上海市", text(host.findViewById(R.id.tv_name)) + " " + text(host.findViewById(R.id.tv_sex))
                + " " + text(host.findViewById(R.id.tv_age)) + " " + text(host.findViewById(R.id.tv_city)));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(vipEnd) + "到期", text(host.findViewById(R.id.tv_vip_time)));
        // The list is expected to show exactly two rows for this profile.
        assertEquals(2, ((RecyclerView) host.findViewById(R.id.rlv)).getChildCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.vip_center).getVisibility());
        host.findViewById(R.id.ll_setting).performClick();
        open(SettingActivity.class);
        host.findViewById(R.id.vip_center).performClick();
        // The VIP screen lives outside this module, so it is checked by its class name string.
        assertEquals("com.miriria.module_vip.activity.VipActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.fm_edit).performClick();
        // Editing is started for a result, and it must use request code 3.
        assertEquals(3, shadowOf(host).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void pickACityAndSaveIt() {
        AppCompatActivity host = host(new MineFragment(), ",\"pro\":\"浙江省\",\"city\":\"宁波市\"");
        host.findViewById(R.id.ll_location).performClick();
        ShadowLooper.idleMainLooper();
        // button1 is the picker dialog's confirm button. The wheels sit in the second child of its
        // grandparent.
        View confirm = host.findViewById(android.R.id.button1);
        ViewGroup wheels = (ViewGroup) ((ViewGroup) confirm.getParent().getParent()).getChildAt(1);
        WheelPicker province = (WheelPicker) wheels.getChildAt(0);
        // The stored province and city preselect positions 2 and 1 on their wheels.
        assertEquals(2, province.getCurrentItemPosition());
        assertEquals(1, ((WheelPicker) wheels.getChildAt(1)).getCurrentItemPosition());
        // a tap at the wheel's foot: the last of the file's five provinces
        long now = SystemClock.uptimeMillis();
        // A down and up event at the bottom edge taps the lowest visible item, which moves the
        // wheel to index 4.
        province.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, province.getHeight() - 1, 0));
        province.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, province.getHeight() - 1, 0));
        assertEquals(4, province.getCurrentItemPosition());
        confirm.performClick();
        assertEquals("成都市", text(host.findViewById(R.id.tv_city)));
        waitFor(() -> toasted("提交成功，审核通过后展示"));
        // The server stores province and city separately, and both must be the newly picked ones.
        assertEquals("四川省成都市", server.users.get(10002L).get("pro").getAsString() + server.users.get(10002L).get("city").getAsString());
    }

    @Test
    public void aNewUserEditsHobbiesUpToFive() {
        newUserLogsIn("13900000001");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        // Each attempt clears the started intents, taps again and checks whether the list handed
        // on is non-empty yet.
        waitFor(() -> { // the tags come from the server: until then the hobby row hands on none
            shadowOf(app).clearNextStartedActivities();
            host.findViewById(R.id.ll_hobby).performClick();
            return !shadowOf(app).peekNextStartedActivity().getStringArrayListExtra("allList").isEmpty();
        });
        ModifyHobbyActivity screen = open(ModifyHobbyActivity.class);
        TagFlowLayout tags = screen.findViewById(R.id.flowLayout);
        // One tag is shown for each entry in the server's "1" hobby list, and none starts
        // selected.
        assertEquals(server.data.getAsJsonObject("hobbyTags").getAsJsonArray("1").size(), tags.getChildCount());
        assertEquals(Set.of(), tags.getSelectedList());
        for (int i = 0; i < 6; i++) tags.getChildAt(i).performClick();
        assertTrue(toasted("爱好最多只能选择5个哦。"));
        // The sixth tap is refused with a toast, so that tag stays unchecked and only five are
        // saved.
        assertFalse(((TagView) tags.getChildAt(5)).isChecked());
        screen.findViewById(R.id.saveHobbyTV).performClick();
        waitFor(screen::isFinishing);
        assertTrue(toasted("保存成功"));
        // The saved hobbies are the first five tags, joined with commas in the order shown.
        assertEquals("旅行,电影,美食,音乐,健身", server.users.get(20001L).get("hobby").getAsString());
    }

    @Test
    public void theHobbyListScreenSavesTheTickedOnes() {
        loginAs(10002);
        // Opens the screen through its ARouter path with all hobbies, the one already chosen and
        // the user id.
        ARouter.getInstance().build("/app/edithobby").withString("user_id", "10002")
                .withStringArrayList("hobbies_data_id", new ArrayList<>(List.of("旅行", "电影", "美食")))
                .withStringArrayList("selected_hobby", new ArrayList<>(List.of("电影"))).navigation();
        EditHobbyActivity screen = open(EditHobbyActivity.class);
        ShadowLooper.idleMainLooper();
        RecyclerView rows = screen.findViewById(R.id.rlv);
        // Row 1 is the preselected hobby, so its tick shows.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.img_select).getVisibility());
        rows.getChildAt(1).performClick();
        // Tapping row 1 clears it, and tapping rows 0 and 2 ticks them, leaving two hobbies in
        // list order.
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        screen.findViewById(R.id.tv_right).performClick();
        waitFor(() -> toasted("更改成功"));
        assertEquals("旅行,美食", server.users.get(10002L).get("hobby").getAsString());
    }

    @Test
    public void hobbyTagsThatDoNotLoadAreToldOf() {
        // Removing the tag list makes the tag request fail when the profile page loads.
        server.data.getAsJsonObject("hobbyTags").remove("1");
        host(new MineFragment(), "");
        waitFor(() -> toasted("获取标签失败，请重试"));
    }

    @Test
    public void readAStrategyArticle() {
        GonglveFragment list = new GonglveFragment();
        RecyclerView rows = host(list, "").findViewById(R.id.rlv);
        // Each article in the fragment's data becomes one row.
        assertEquals(list.getData().size(), rows.getChildCount());
        GonglveListEntity article = list.getData().get(1);
        assertEquals(article.getTitle(), text(rows.getChildAt(1).findViewById(R.id.tv_title)));
        rows.getChildAt(1).performClick();
        GonglveActivity screen = open(GonglveActivity.class);
        assertEquals(article.getTitle(), text(screen.findViewById(R.id.tv_strategy_title)));
        assertEquals(article.getContent(), text(screen.findViewById(R.id.tv_content)));
    }

    private void assertLoggedOutToTheLoginScreen() {
        assertEquals("com.miriria.module_login_register.activity.LoginActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Logging out leaves a login response without a user and removes the isLogin flag
        // entirely.
        assertNull(AppCache.getLoginResponse().getUserVo());
        assertFalse(app.getSharedPreferences("loginState", Context.MODE_PRIVATE).contains("isLogin"));
    }

    @Test
    public void logOutToTheLoginScreen() {
        settings().findViewById(R.id.tv_loginout).performClick();
        assertLoggedOutToTheLoginScreen();
    }

    @Test
    public void cancelTheAccount() {
        settings().findViewById(R.id.fl_cancellation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        JsonObject protocol = server.data.getAsJsonObject("protocol");
        // The dialog text comes from the server's protocol data, loaded at startup by settings.
        assertEquals(protocol.get("logoutTitle").getAsString() + protocol.get("logoutDesc").getAsString(),
                text(dialog.findViewById(R.id.tv_title)) + text(dialog.findViewById(R.id.tv_content)));
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> toasted("注销成功"));
        // Confirming deletes the account on the server before the logout checks run.
        assertFalse(server.users.containsKey(10001L));
        assertLoggedOutToTheLoginScreen();
    }

    @Test
    public void copyTheComplaintContact() {
        SettingActivity screen = settings();
        screen.findViewById(R.id.ll_tousujianyi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        JsonObject config = server.data.getAsJsonObject("configVo");
        assertEquals(config.get("complaintTitle").getAsString(), text(dialog.findViewById(R.id.tv_title)));
        dialog.findViewById(R.id.tv_confirm).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Confirming copies the configured complaint content as the clipboard's first item.
        assertEquals(config.get("complaintContent").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(toasted("复制成功"));
    }

    @Test
    public void sendFeedbackOnlyWithBothFields() {
        settings().findViewById(R.id.ll_feedback).performClick();
        FeedbackActivity screen = open(FeedbackActivity.class);
        assertEquals("意见反馈", text(screen.findViewById(R.id.tv_title)));
        // Content is checked before contact, so each empty field is reported on its own tap.
        screen.findViewById(R.id.tv_commit).performClick();
        assertTrue(toasted("反馈内容不能为空哦。"));
        ((EditText) screen.findViewById(R.id.edt_content)).setText("聊天页面卡顿");
        screen.findViewById(R.id.tv_commit).performClick();
        assertTrue(toasted("联系方式不能为空哦。"));
        ((EditText) screen.findViewById(R.id.edt_contact)).setText("13800000001");
        screen.findViewById(R.id.tv_commit).performClick();
        waitFor(screen::isFinishing);
        assertTrue(toasted("反馈成功，我们将跟进处理"));
        JsonObject sent = server.feedbacks.get(0);
        // The contact is stored under the server key "contract".
        assertEquals("聊天页面卡顿 13800000001", sent.get("content").getAsString() + " " + sent.get("contract").getAsString());
    }

    @Test
    public void openTheTwoProtocols() {
        SettingActivity screen = settings();
        int[] rows = {R.id.ll_agreement, R.id.ll_privance};
        for (int type = 0; type < 2; type++) {
            screen.findViewById(rows[type]).performClick();
            // The loop index is also the expected PROTOCOL_TYPE: 0 for the agreement row and 1 for
            // the privacy row.
            assertEquals(type, open(ProtocolActivity.class).getIntent().getIntExtra("PROTOCOL_TYPE", -1));
        }
    }
}
