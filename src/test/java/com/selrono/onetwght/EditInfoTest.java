/*
 * Exercises the edit-profile screen and its pickers and dialogs. open() stores user 10002 born 25
 * years and a month ago; edit() reaches EditInfoActivity through its route for request 3. Rows are
 * tapped, and WheelPicker wheels are moved with a synthetic down/up drag whose distance is given
 * in items. Saving posts to the test server, whose users and files maps the tests then inspect. A
 * save with no change just closes the screen; a refused save keeps the edits for a retry.
 */
package com.selrono.onetwght;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belrenix.belrenix.R;
import com.google.gson.JsonObject;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.selrono.onetwght.activity.EditInfoActivity;
import com.selrono.onetwght.dialog.ChooseTimeDialog;
import com.selrono.onetwght.dialog.SelectConfigDataDlg;
import com.yy.editinformation.dialog.EditNickDlg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.net.ServerTest;
import app.util.AppCache;
import app.util.JsonUtils;

public class EditInfoTest extends ServerTest {
    /** 25 years and a month ago: the stored user's birth. */
    private final Calendar birth = Calendar.getInstance();

    /** The mine page opens the edit screen for request 3 with the stored user 10002. */
    private EditInfoActivity open() {
        // The extra month keeps the birthday a month in the past, so the stored age reads exactly
        // 25.
        birth.add(Calendar.MONTH, -1);
        birth.add(Calendar.YEAR, -25);
        AppCache.setLoginResponse(JsonUtils.fromJson("{\"userVo\":{\"userId\":10002,\"nick\":\"阿杰\",\"sex\":1,\"age\":25,\"birth\":"
                + birth.getTimeInMillis() + ",\"height\":175,\"weight\":65,\"sign\":\"爱旅行\"}}", LoginResponse.class));
        return edit();
    }

    /** The mine page opens the edit screen for request 3 with the stored user. */
    private static EditInfoActivity edit() {
        AppCompatActivity mine = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // navigation(activity, 3) starts the screen for a result; Robolectric records it with its
        // request code.
        ARouter.getInstance().build("/app/editinfo").navigation(mine, 3);
        ShadowActivity.IntentForResult started = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        return Robolectric.buildActivity(EditInfoActivity.class, started.intent).setup().get();
    }

    private static boolean toasted(String text) {
        return ShadowToast.showedCustomToast(text, R.id.tv_content);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the window lay out, then drags the wheel by that many items (negative: back). */
    private static void drag(WheelPicker wheel, int visible, float items) {
        // Idling first lets the window lay the wheel out; with height 0 the drag would cover no
        // distance.
        ShadowLooper.idleMainLooper();
        // One item is the wheel height divided by the visible count. For height 700, 7 visible and
        // 2 items: middle 350, end 350 − 200 = 150, an upward drag that advances two items. A
        // negative count drags down.
        float middle = wheel.getHeight() / 2f, end = middle - items * wheel.getHeight() / visible;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, middle, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, end, 0));
    }

    /** The birth-date picker's year wheel: beside the custom bar, first of the three wheels. */
    private static WheelPicker yearWheel(Activity activity) {
        activity.findViewById(R.id.aei_age_ll).performClick();
        // pct_finish sits in the custom bar; its grandparent is the panel, whose second child
        // holds the wheels.
        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.pct_finish).getParent().getParent();
        return (WheelPicker) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
    }

    private static void chooseOption(Activity activity, int row, float items) {
        activity.findViewById(row).performClick();
        // The option dialog's wheel shows 7 items at a time.
        drag(ShadowDialog.getLatestDialog().findViewById(R.id.dco_wp), 7, items);
        ShadowDialog.getLatestDialog().findViewById(R.id.dcd_finish).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's debouncing takes clicks again
    }

    @Test
    public void theEditScreenShowsTheStoredProfileAndClosesWhenNothingChanged() {
        EditInfoActivity activity = open();
        assertEquals("修改资料", text(activity, R.id.tv_title));
        assertEquals("阿杰", text(activity, R.id.aei_name_tv));
        assertEquals("男", text(activity, R.id.aei_sex_tv));
        assertEquals("25岁", text(activity, R.id.aei_age_tv));
        assertEquals("175cm", text(activity, R.id.aei_height_tv));
        assertEquals("65kg", text(activity, R.id.aei_weight_tv));
        assertEquals("爱旅行", text(activity, R.id.aei_sign_tv));
        // The constellation follows from the birth date, so only its presence is checked.
        assertFalse(text(activity, R.id.aei_constellation_tv).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_right).getVisibility());
        assertEquals("保存", text(activity, R.id.tv_right));
        // A deep copy keeps the before state, so equality shows that a save with no change sent
        // nothing.
        JsonObject before = server.users.get(10002L).deepCopy();
        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(before, server.users.get(10002L));
    }

    @Test
    public void aNewUsersHeightWheelStartsAtTheStartingHeight() {
        // A new user has no height, so the label and wheel start at 170; two items up gives 172.
        newUserLogsIn("13900000001");
        EditInfoActivity activity = edit();
        assertEquals("170cm", text(activity, R.id.aei_height_tv));
        chooseOption(activity, R.id.aei_height_ll, 2);
        assertEquals("172cm", text(activity, R.id.aei_height_tv));
    }

    @Test
    public void changeTheProfileFieldsAndSaveThem() {
        EditInfoActivity activity = open();
        activity.findViewById(R.id.aei_name_ll).performClick();
        EditNickDlg nick = (EditNickDlg) ShadowDialog.getLatestDialog();
        nick.editText.setText("小杰");
        nick.confirmView.performClick();
        activity.findViewById(R.id.aei_sign_ll).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.des_content)).setText("周末去爬山");
        ShadowDialog.getLatestDialog().findViewById(R.id.des_confirm).performClick();
        // Height goes 175 + 2 = 177 and weight 65 − 1 = 64. The year wheel moves one item forward,
        // giving age 24.
        chooseOption(activity, R.id.aei_height_ll, 2);
        chooseOption(activity, R.id.aei_weight_ll, -1);
        drag(yearWheel(activity), 5, 1);
        activity.findViewById(R.id.pct_finish).performClick();
        // Finishing the date picker removes its panel from the screen.
        assertNull(activity.findViewById(R.id.pct_finish));
        assertEquals("小杰", text(activity, R.id.aei_name_tv));
        assertEquals("177cm", text(activity, R.id.aei_height_tv));
        assertEquals("64kg", text(activity, R.id.aei_weight_tv));
        assertEquals("24岁", text(activity, R.id.aei_age_tv));

        activity.findViewById(R.id.tv_right).performClick();
        waitFor(activity::isFinishing);
        assertTrue(toasted("提交成功，审核通过后展示"));
        JsonObject user = server.users.get(10002L);
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(user.get("birth").getAsLong());
        // The saved birth is one year later than the stored one.
        assertEquals(birth.get(Calendar.YEAR) + 1, saved.get(Calendar.YEAR));
        assertEquals("小杰 周末去爬山 177 64 24", user.get("nick").getAsString() + " " + user.get("sign").getAsString() + " "
                + user.get("height") + " " + user.get("weight") + " " + user.get("age"));
    }

    @Test
    public void chooseACroppedAvatarUploadItAndSave() throws Exception {
        EditInfoActivity activity = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.headPhotoRl).performClick();
        // Tapping the avatar, with storage permissions granted, starts a gallery pick for a
        // result.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 80×50 image is uploaded as 50×50, a square crop to the shorter side.
            Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the gallery result with the file's Uri starts the crop and the screen's
        // handling of it.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.tv_right).performClick();
        waitFor(activity::isFinishing);
        assertTrue(toasted("提交成功，审核通过后展示"));
        String face = server.users.get(10002L).get("face").getAsString();
        assertTrue(face.startsWith(server.url() + "/files/1/"));
        // Stored files are keyed by path, so the server's address is cut off the face URL.
        byte[] bytes = server.files.get(face.substring(server.url().length()));
        Bitmap uploaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(50, uploaded.getWidth());
        assertEquals(50, uploaded.getHeight());
    }

    @Test
    public void aBirthDateUnder18IsRefused() {
        EditInfoActivity activity = open();
        // Eight years forward from a birth 25 years and a month back leaves the user under 18. The
        // choice is refused, the age stays 25, and saving closes with nothing changed.
        drag(yearWheel(activity), 5, 8);
        activity.findViewById(R.id.pct_finish).performClick();
        assertTrue(toasted("未满18岁哦,请重新选择"));
        assertEquals("25岁", text(activity, R.id.aei_age_tv));
        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Year, month and day of a time. */
    private static List<Integer> day(long millis) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(millis);
        return List.of(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void theDateDialogReportsTheDateOfItsWheelsOrOfItsPicker() {
        EditInfoActivity activity = open();
        List<Long> chosen = new ArrayList<>();
        // Each chosen time is appended, so index 0 is the wheels' answer and index 1 the picker's.
        ChooseTimeDialog dialog = new ChooseTimeDialog(activity, chosen::add);
        dialog.show();
        dialog.findViewById(R.id.dcd_finish).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's debouncing takes clicks again
        assertFalse(dialog.isShowing());
        assertEquals(day(birth.getTimeInMillis()), day(chosen.get(0))); // the wheels start at the stored birth
        activity.findViewById(android.R.id.button1).performClick(); // the date picker that opened with it
        // The picker starts at today's date, so confirming it unchanged reports today.
        assertEquals(day(System.currentTimeMillis()), day(chosen.get(1)));
    }

    @Test
    public void aRefusedSaveKeepsTheEditsForTheNextTry() {
        EditInfoActivity activity = open();
        // With the user gone from the server the save fails. The screen stays open with the height
        // edit, 175 + 1.
        JsonObject user = server.users.remove(10002L);
        chooseOption(activity, R.id.aei_height_ll, 1);
        activity.findViewById(R.id.tv_right).performClick();
        waitFor(() -> toasted("提交失败"));
        assertFalse(activity.isFinishing());
        // The same object is put back, so the retried save's height of 176 shows up on it.
        server.users.put(10002L, user);
        activity.findViewById(R.id.tv_right).performClick();
        waitFor(activity::isFinishing);
        assertEquals(176, user.get("height").getAsInt());
    }

    @Test
    public void theTagDialogCountsItsPicksUpToThree() {
        List<List<String>> finished = new ArrayList<>();
        SelectConfigDataDlg dialog = new SelectConfigDataDlg(Robolectric.buildActivity(AppCompatActivity.class).setup().get(),
                Arrays.asList("旅行", "电影", "美食", "音乐"));
        dialog.setOnSelectFinishListener(finished::add);
        dialog.show();
        for (int i = 0; i < 4; i++) {
            // Idling before each tap lets the list lay out its children and the previous click
            // settle.
            ShadowLooper.idleMainLooper();
            dialog.configSelectRcv.getChildAt(i).performClick();
        }
        // The fourth pick is refused: the toast appears and the title stays at three.
        assertEquals("最多选择三个哦", ShadowToast.getTextOfLatestToast());
        assertEquals("选择个人标签（已选3个）", dialog.title.getText().toString());
        dialog.findViewById(R.id.tv_finish).performClick();
        ShadowLooper.idleMainLooper();
        // Finishing reports the three picks in the order they were tapped.
        assertEquals(List.of(List.of("旅行", "电影", "美食")), finished);
    }
}
