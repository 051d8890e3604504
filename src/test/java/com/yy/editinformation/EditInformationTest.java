/*
 * Robolectric tests drive the profile-editing screens and widgets: the nickname dialog reached by
 * routing to /app/editinfo, the tag and photo-album grid adapters, the photo-source dialog, and
 * another user's profile page with its chat button. Helpers build each host: host() gives a bare
 * set-up AppCompatActivity, grid() lays an adapter out in a 4-column RecyclerView so rows exist to
 * inspect, nickDialog() logs in a cached user and taps the name row, and profile() logs in as
 * 10001 and opens a profile by userId. Where work finishes asynchronously, tests poll with waitFor
 * inherited from ServerTest instead of asserting at once. The edit field is shared state that only
 * nickDialog() sets.
 */
package com.yy.editinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.base_self_innovate.model.SelectModel;
import com.module.profile.util.CameraHelper;
import com.selrono.onetwght.activity.EditInfoActivity;
import com.yy.editinformation.activity.GG_OtherPersonInformationActivity;
import com.yy.editinformation.adapter.ChoseConfigDataAdapter;
import com.yy.editinformation.adapter.PhotoAlbumAdapter;
import com.yy.editinformation.dialog.EditNickDlg;
import com.yy.editinformation.dialog.GG_SelectPhotoDlg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.net.ServerTest;
import app.util.AppCache;
import app.util.JsonUtils;

public class EditInformationTest extends ServerTest {
    /**
     * Set by nickDialog(); editANicknameAndAnEmptyOneIsRefused reads the edited name row from it,
     * so it is only valid after nickDialog() has run.
     */
    private EditInfoActivity edit;

    private AppCompatActivity host() {
        // setup() takes the activity through create, start, resume and visible, so content views
        // set on it later are attached to a live window.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static RecyclerView grid(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        // Four columns across the 1080-pixel width below give each cell 270 pixels.
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out the list right away makes the adapter create and bind its rows
        // now, so callers can read the cells with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The 昵称 row of the edit screen (/app/editinfo, as the mine page opens it) opens the dialog. */
    private EditNickDlg nickDialog() {
        // The cached login supplies the current nick, which the dialog must show prefilled (the
        // first assert of the nickname test checks it).
        AppCache.setLoginResponse(JsonUtils.fromJson("{\"userVo\":{\"userId\":10002,\"nick\":\"阿杰\"}}", LoginResponse.class));
        // Navigating from the application context only records the started intent on the
        // application shadow, so the next line builds EditInfoActivity from that recorded intent.
        ARouter.getInstance().build("/app/editinfo").navigation(RuntimeEnvironment.getApplication());
        edit = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        edit.findViewById(com.selrono.onetwght.R.id.aei_name_ll).performClick();
        // The cast assumes the row tap shows an EditNickDlg as the latest dialog; any other dialog
        // fails here with ClassCastException.
        return (EditNickDlg) ShadowDialog.getLatestDialog();
    }

    @Test
    public void editANicknameAndAnEmptyOneIsRefused() {
        EditNickDlg dialog = nickDialog();
        assertEquals("阿杰", dialog.editText.getText().toString());
        // Whitespace-only text counts as empty: the refusal toast appears and the dialog stays
        // open.
        dialog.editText.setText("   ");
        dialog.confirmView.performClick();
        assertEquals("还没有输入要修改的昵称哦", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Surrounding spaces are trimmed before saving: " 小杰 " shows as "小杰" on the screen's name
        // row and the dialog closes.
        dialog.editText.setText(" 小杰 ");
        dialog.confirmView.performClick();
        assertEquals("小杰", ((TextView) edit.findViewById(com.selrono.onetwght.R.id.aei_name_tv)).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNicknameIsCutToEightCharacters() {
        EditNickDlg dialog = nickDialog();
        // Appending 7 characters to the 2-character "阿杰" would make 9; the field keeps the first
        // 8, "阿杰一二三四五六", drops "七" and shows the limit toast.
        dialog.editText.getText().append("一二三四五六七");
        assertEquals("阿杰一二三四五六", dialog.editText.getText().toString());
        assertEquals("昵称最多只能输入8个字哦。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTagGridCellShowsItsSelection() {
        List<SelectModel> tags = JsonUtils.parseJsonList("[{\"pos\":0,\"detail\":\"旅行\"},{\"pos\":1,\"detail\":\"电影\"}]", SelectModel.class);
        ChoseConfigDataAdapter adapter = new ChoseConfigDataAdapter(R.layout.rcv_select_config_item, tags);
        // Putting "电影" into the selection before the rows are bound makes the second cell render
        // selected while "旅行" stays unselected.
        adapter.getSelectData().add("电影");
        RecyclerView list = grid(host(), adapter);
        // The cast shows the item layout's root is the TextView itself, so each grid child is one
        // tag cell.
        TextView travel = (TextView) list.getChildAt(0);
        TextView film = (TextView) list.getChildAt(1);
        assertEquals("旅行", travel.getText().toString());
        // The two states differ in text color and background: unselected uses #333333 with
        // normal_config_item_bg, selected uses #71A1FF with select_config_item_bg.
        assertEquals(Color.parseColor("#333333"), travel.getCurrentTextColor());
        assertEquals(Color.parseColor("#71A1FF"), film.getCurrentTextColor());
        assertEquals(R.drawable.select_config_item_bg, shadowOf(film.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.normal_config_item_bg, shadowOf(travel.getBackground()).getCreatedFromResId());
    }

    @Test
    public void thePhotoAlbumShowsPhotosWithADeleteBadgeAndAnAddSlot() {
        // The empty string is the add slot: the real path gets a visible delete badge, the empty
        // entry gets none. The list is copied into an ArrayList so it can grow or shrink, unlike
        // the fixed-size Arrays.asList view.
        PhotoAlbumAdapter adapter = new PhotoAlbumAdapter(R.layout.item_photo_album, new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "")));
        RecyclerView list = grid(host(), adapter);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.delete).getVisibility());
        ImageView addSlot = list.getChildAt(1).findViewById(R.id.photo);
        // The add slot's image is not set synchronously, so the test polls until the ImageView has
        // a drawable.
        waitFor(() -> addSlot.getDrawable() != null);
    }

    @Test
    public void thePhotoDialogOpensTheCameraOrTheAlbumForTheActivity() {
        AppCompatActivity activity = host();
        ShadowActivity shadow = shadowOf(activity);
        // The dialog sits at the window's bottom; each option starts an activity for result on the
        // host activity, and the camera tap also dismisses the dialog.
        new GG_SelectPhotoDlg(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        dialog.findViewById(R.id.tv_camera).performClick();
        // getNextStartedActivityForResult consumes the recorded start, so the album check below
        // sees only the second dialog's intent.
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(5001, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // CameraHelper.photoUri is static state set by the camera option, and the capture intent
        // must carry that same Uri as EXTRA_OUTPUT.
        assertNotNull(CameraHelper.photoUri);
        assertEquals(CameraHelper.photoUri, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertFalse(dialog.isShowing());

        // A new dialog is needed because the camera tap dismissed the first one.
        new GG_SelectPhotoDlg(activity).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(5002, album.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());
    }

    /** A tap on a ButterKnife view; its debouncer takes the next tap once the main looper ran. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private GG_OtherPersonInformationActivity profile(long userId) {
        // The viewer is always user 10001, so profile(10002) opens another user's page; the id
        // reaches the activity as the long extra userId.
        loginAs(10001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GG_OtherPersonInformationActivity.class).putExtra("userId", userId);
        return Robolectric.buildActivity(GG_OtherPersonInformationActivity.class, intent).setup().get();
    }

    @Test
    public void openAnotherUsersProfileAndGoToChatFromIt() {
        // Puts the pair 10001:10002 into the test server's cares; the chat intent below is then
        // expected to report hasRelationCare as true.
        server.cares.add("10001:10002");
        GG_OtherPersonInformationActivity activity = profile(10002);
        // detail is set once the profile request returns; waiting for it keeps the text asserts
        // from running before the views are filled.
        waitFor(() -> activity.detail != null);
        assertEquals("阿杰", activity.nick.getText().toString());
        assertEquals("25岁", activity.age.getText().toString());
        assertEquals("上海", activity.area.getText().toString());

        Application app = RuntimeEnvironment.getApplication();
        click(activity.chat_btn);
        // The chat start need not be recorded by the time click() returns, so it is polled for
        // before being taken.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.yy.chat.activity.ChatActivity", chat.getComponent().getClassName());
        // The 0 and false defaults only matter if an extra is missing, in which case these asserts
        // fail.
        assertEquals(10002L, chat.getLongExtra("toUserId", 0));
        assertEquals("阿杰", chat.getStringExtra("toUserName"));
        assertTrue(chat.getBooleanExtra("hasRelationCare", false));

        click(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownUserShowsTheServerMessageAndNoChat() {
        GG_OtherPersonInformationActivity activity = profile(99999);
        // The toast uses a custom view, so its text is read from that view's tv_content rather
        // than through getTextOfLatestToast.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(com.miriria.base_self_innovate.R.id.tv_content);
        assertEquals("用户不存在", message.getText().toString());
        // For a user that failed to load, the chat tap must start nothing, so no intent is
        // recorded on the application.
        click(activity.chat_btn);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
