/*
 * Drives the teenager-mode screen and its prompt dialog under Robolectric. Each screen test first
 * stores a password in AppCache, then reaches TeenagerActivity through its ARouter route, types
 * into the hidden EditTexts and clicks. After each click it idles the main looper so that toasts
 * and view changes are in place before asserting. An empty stored password means the mode is off:
 * the screen opens on the explanation and asks for a new four-digit password twice. A stored
 * password means the mode is on: the screen asks for that password to turn it off. The dialog test
 * checks which buttons close it and which one reaches its listener.
 */
package com.lj.module_teenager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lj.module_teenager.activity.TeenagerActivity;
import com.lj.module_teenager.dialog.TeenagerDlg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.net.ServerTest;
import app.util.AppCache;

public class TeenagerTest extends ServerTest {

    /** Opens the screen as the topic feed's teenager bar does, with the given stored password. */
    private TeenagerActivity open(String stored) {
        // The password is stored before navigating so that the activity reads the wanted mode when
        // setup() creates it.
        AppCache.setTeenagerPassword(stored);
        ARouter.getInstance().build("/teenager/closeteenager").navigation();
        // Robolectric only records started activities. The intent the route produced is taken from
        // the application shadow and built by hand, which keeps whatever extras the route put on
        // it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(TeenagerActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted to the main looper, such as a toast or a
        // visibility change, so the caller's next assertion sees it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * No idling follows here; the dot check right after typing shows that the digit boxes update
     * as soon as the text is set.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Toasts are shown with a custom view from the base module, so the text is read from its
     * tv_content rather than from ShadowToast's plain-text record.
     */
    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(com.miriria.base_self_innovate.R.id.tv_content)).getText().toString();
    }

    @Test
    public void turningOnTakesTheSameFourDigitsTwice() {
        TeenagerActivity activity = open("");
        // An empty stored password counts as "off", so the explanation page comes first.
        assertEquals(View.VISIBLE, shown(activity, R.id.ll_explain));
        click(activity, R.id.tv_next);
        type(activity, R.id.edt_pass1, "1234");
        // Each box mirrors one character of the hidden field: four digits typed fill the fourth
        // box with a dot.
        assertEquals("●", ((TextView) activity.findViewById(R.id.tv_pass1_4)).getText().toString());
        click(activity, R.id.tv_confirm);
        assertEquals(View.VISIBLE, shown(activity, R.id.ll_pass2));

        // 1243 differs from the first entry 1234. This gives the mismatch toast, stores nothing
        // and keeps the screen open, so the same screen can take a corrected retry.
        type(activity, R.id.edt_pass2, "1243");
        click(activity, R.id.tv_done);
        assertEquals("两次输入的密码不一致", toast());
        assertEquals("", AppCache.getTeenagerPassword());
        assertFalse(activity.isFinishing());

        type(activity, R.id.edt_pass2, "1234");
        click(activity, R.id.tv_done);
        assertEquals("1234", AppCache.getTeenagerPassword());
        // Turning the mode on also records a non-empty teenager time next to the password.
        assertFalse(AppCache.getTeenagerTime().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turningOffTakesTheStoredPassword() {
        TeenagerActivity activity = open("1234");
        // With a password already stored, the explanation is skipped and the first entry row shows
        // at once.
        assertEquals(View.GONE, shown(activity, R.id.ll_explain));
        assertEquals(View.VISIBLE, shown(activity, R.id.ll_pass1));

        type(activity, R.id.edt_pass1, "4321");
        click(activity, R.id.tv_confirm);
        assertEquals("密码错误", toast());
        assertEquals("1234", AppCache.getTeenagerPassword());
        // A wrong entry clears the boxes, so the first one is empty again for the next try.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_pass1_1)).getText().toString());

        type(activity, R.id.edt_pass1, "1234");
        click(activity, R.id.tv_confirm);
        assertEquals("青少年模式已关闭", toast());
        assertEquals("", AppCache.getTeenagerPassword());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePromptsButtonsCloseItAndOnlyEnterReachesTheListener() {
        // The dialog only needs some host activity, so a plain Activity is built.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda count calls, because a captured local must be
        // effectively final.
        int[] entered = {0};
        TeenagerDlg dlg = new TeenagerDlg(host, () -> entered[0]++);
        dlg.show();
        // Back does not dismiss the prompt; only its buttons close it.
        dlg.onBackPressed();
        assertTrue(dlg.isShowing());
        dlg.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dlg.isShowing());
        assertEquals(0, entered[0]);

        // The same dialog instance can be shown again after it was dismissed.
        dlg.show();
        dlg.findViewById(R.id.tv_enter).performClick();
        assertFalse(dlg.isShowing());
        assertEquals(1, entered[0]);
    }

    @Test
    public void aShortEntryIsRefusedAndBackLeavesTheModeAsItWas() {
        TeenagerActivity activity = open("");
        click(activity, R.id.tv_next);
        // Tapping any digit box gives focus to the hidden field that actually takes the typing.
        click(activity, R.id.tv_pass1_2);
        assertTrue(activity.findViewById(R.id.edt_pass1).hasFocus());
        // Two digits are fewer than four, so confirm is refused with a toast and the second step
        // stays hidden.
        type(activity, R.id.edt_pass1, "12");
        click(activity, R.id.tv_confirm);
        assertEquals("请输入4位密码", toast());
        assertEquals(View.GONE, shown(activity, R.id.ll_pass2));

        // Leaving by back finishes the screen without storing anything, so the mode is exactly as
        // before.
        click(activity, R.id.back);
        assertTrue(activity.isFinishing());
        assertEquals("", AppCache.getTeenagerPassword());
    }
}
