/*
 * Robolectric tests of the one-to-one chat screen, run against the in-process test server
 * inherited from ServerTest. Each test seeds messages or state on that server, logs a user in
 * through AppCache and ChatManager, and opens ChatActivity through the same ARouter route the app
 * uses. It then drives the views and checks the adapter rows, the toasts and what the server
 * recorded. The configuration set in @Before must be in place before any login. Every activity
 * opened is kept so @After can tear it down, and the static helpers row, text, toast and click are
 * reused by MessageListTest.
 */
package com.yy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.base.chat.ChatManager;
import com.base.core.event.PayResultEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miriria.base_self_innovate.model.ConfigResponse;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.module_vip.dialog.ConcernedOpenVipDialog;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.yy.chat.activity.ChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.net.ServerTest;
import app.util.AppCache;
import app.util.DateUtils;
import app.util.JsonUtils;

/**
 * The server field, waitFor and becomeVip are inherited, since nothing here declares or imports
 * them.
 */
public class ChatTest extends ServerTest {
    /**
     * The Robolectric application, whose shadow records started activities and holds the granted
     * permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every chat built by open, including repeated opens of the same user, so that closeChats can
     * destroy each one.
     */
    private final List<ActivityController<ChatActivity>> opened = new ArrayList<>();

    @Before
    public void config() {
        // The server's configVo is wrapped under a configVo key so that it parses as a
        // ConfigResponse, the same shape the login response uses below.
        AppCache.setConfigResponse(JsonUtils.fromJson("{configVo:" + server.data.get("configVo") + "}", ConfigResponse.class));
        // Granted up front so the voice and photo tests never stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** As the login screen does: the user's login stored, the IM session started. */
    private void login(long id) {
        // The user record and the shared switchVo are combined into one LoginResponse; the long id
        // autoboxes to the Long key of server.users.
        AppCache.setLoginResponse(JsonUtils.fromJson("{userVo:" + server.users.get(id) + ",switchVo:" + server.data.get("switchVo") + "}", LoginResponse.class));
        // Restarts the IM session for the stored login, so calling login again in the same test
        // switches the user, as the VIP test does.
        ChatManager.getInstance().refresh();
    }

    /** Sends through the server's send endpoint as that user's app would; content type 0 is text. */
    private JsonObject send(long from, long to, int type, String content) {
        // The ids and type go in through parsing, but the content goes in through addProperty, so
        // any text, even JSON such as a voice payload, stays one escaped string.
        JsonObject body = JsonParser.parseString("{fromUserId:" + from + ",toUserId:" + to + ",contentType:" + type + "}").getAsJsonObject();
        body.addProperty("content", content);
        // The same monitor the tests take around deliver and visit, so this send is not
        // interleaved with other access to the server.
        synchronized (server) {
            return server.sendMessage(body, from);
        }
    }

    /** Waits until the IM session holds that message. */
    private static void synced(String peer, JsonObject m) {
        // Only the conversation's last message is compared, so pass the newest message of a batch;
        // older ones are then already in the session.
        waitFor(() -> {
            TIMMessage last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLastMsg();
            return last != null && last.getMsgId().equals(m.get("msgId").getAsString());
        });
    }

    /** As the app's screens open a chat: /chat/chat with the user's details. */
    private ChatActivity open(long to) {
        // The user record supplies the nick and IM id extras that the chat screen reads.
        JsonObject user = server.users.get(to);
        ARouter.getInstance().build("/chat/chat").withLong("toUserId", to).withString("toUserName", user.get("nick").getAsString())
                .withString("toUserImId", user.get("imId").getAsString()).withBoolean("hasRelationCare", false).navigation(app);
        // Under Robolectric the navigation only records an intent; getNextStartedActivity consumes
        // it, and setup takes the activity through create, start and resume.
        opened.add(Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** Closed chats stop listening to the IM and to payment results. */
    @After
    public void closeChats() {
        // Each chat is paused, stopped and destroyed in the order a real lifecycle would follow.
        for (ActivityController<ChatActivity> chat : opened) chat.pause().stop().destroy();
    }

    /**
     * Idles first so posted adapter updates land. It then lays the list out at 1000 by 20000
     * pixels so that rows down to the wanted position get view holders. A position that is not
     * laid out returns null here and throws.
     */
    static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Toasts in this app use a custom view, so the text is read from its tv_content; the
        // result is null when no toast has been shown.
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), com.miriria.base_self_innovate.R.id.tv_content);
    }

    static void click(View view) {
        // Idling before the click lets pending layout and listeners settle, and idling after it
        // runs whatever the click posted.
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void count(ChatActivity chat, int rows) {
        waitFor(() -> chat.chatAdapter.getItemCount() == rows);
    }

    @Test
    public void openAChatAndPullDownForOlderHistory() {
        JsonObject last = null;
        // Odd i are sent from 10003 to 10001 and even i the other way, so 消息25 is incoming to
        // 10001 and 消息6 is its own.
        for (int i = 1; i <= 25; i++) last = send(i % 2 == 0 ? 10001 : 10003, i % 2 == 0 ? 10003 : 10001, 0, "消息" + i);
        login(10001);
        // Waiting for the 25th message ensures all 25 are in the IM session before the screen
        // reads its history.
        synced("10003", last);
        ChatActivity chat = open(10003);
        assertEquals("晴天", chat.nick.getText().toString());
        // The first page is the newest 20: 消息6 through 消息25, with 消息6 shown on the own side and
        // 消息25 on the partner's side.
        assertEquals(20, chat.chatAdapter.getItemCount());
        assertEquals("消息6", text(row(chat.topLoadMoreRCV, 0), R.id.chat_my_text));
        assertEquals("消息25", text(row(chat.topLoadMoreRCV, 19), R.id.chat_to_text));
        // The counts are checked right after beginRefreshing, so the older page is already in the
        // adapter when that call returns; it adds the remaining five, 消息1 to 消息5.
        chat.refreshLayout.beginRefreshing();
        assertEquals(25, chat.chatAdapter.getItemCount());
        assertEquals("消息1", text(row(chat.topLoadMoreRCV, 0), R.id.chat_to_text));
        // Nothing older remains, so a second pull leaves the count at 25.
        chat.refreshLayout.beginRefreshing();
        assertEquals(25, chat.chatAdapter.getItemCount());
    }

    @Test
    public void aMessageFromThePartnerArrivesWhileOpenAndOthersStayOut() {
        login(10001);
        ChatActivity chat = open(10003);
        // A message from a third user reaches the same login but must not appear in this chat;
        // only the partner's message makes the single row.
        send(10004, 10001, 0, "我是老王");
        send(10003, 10001, 0, "你好呀");
        count(chat, 1);
        assertEquals("你好呀", text(row(chat.topLoadMoreRCV, 0), R.id.chat_to_text));
    }

    @Test
    public void sendATextAndAnEmptyOneIsNotSent() {
        login(10001);
        ChatActivity chat = open(10003);
        // Whitespace-only input counts as empty and is refused with a toast.
        chat.edtContent.setText("   ");
        click(chat.img_send);
        assertEquals("要输入内容才能发送哦", toast());
        chat.edtContent.setText("你好");
        // Once the input holds text, the send button shows its can-send image.
        assertEquals(R.mipmap.message_can_send, shadowOf(chat.img_send.getDrawable()).getCreatedFromResId());
        click(chat.img_send);
        // A successful send clears the input, adds an own-side row and leaves exactly one message
        // on the server.
        assertEquals("", chat.edtContent.getText().toString());
        count(chat, 1);
        assertEquals("你好", text(row(chat.topLoadMoreRCV, 0), R.id.chat_my_text));
        assertEquals(1, server.imMessages.size());
    }

    private static void touch(View view, int action) {
        // Down time and event time are both the current uptime, and the point (10, 10) lies inside
        // the button.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    @Test
    public void recordAndSendVoice() throws Exception {
        login(10001);
        ChatActivity chat = open(10003);
        // Switching to voice mode hides the text input; btnVoice then records between ACTION_DOWN
        // and the end of the touch.
        click(chat.imgVoice);
        assertEquals(View.GONE, chat.edtContent.getVisibility());
        touch(chat.btnVoice, MotionEvent.ACTION_DOWN);
        Files.write(new File(chat.btnVoice.audioRecord.getFilePath()).toPath(), "voice".getBytes()); // what the microphone gave
        // About 1.5 seconds of recording is shown as 1″, so the duration is shown in whole seconds
        // with the fraction dropped.
        Thread.sleep(1500);
        touch(chat.btnVoice, MotionEvent.ACTION_UP);
        count(chat, 1);
        assertEquals("1″", text(row(chat.topLoadMoreRCV, 0), R.id.chat_my_voice_duration));
        // The upload is the only file on the server, and the IM message data must carry its URL.
        String url = server.files.keySet().iterator().next();
        assertTrue(server.imMessages.get(0).get("data").getAsString().contains(url));
    }

    @Test
    public void aRecordingWhoseTouchIsTakenAwayEndsThere() throws Exception {
        login(10001);
        ChatActivity chat = open(10003);
        click(chat.imgVoice);
        touch(chat.btnVoice, MotionEvent.ACTION_DOWN);
        Files.write(new File(chat.btnVoice.audioRecord.getFilePath()).toPath(), "voice".getBytes());
        Thread.sleep(1500);
        // ACTION_CANCEL ends the recording as ACTION_UP does: the state returns to 0, the dialog
        // closes and one voice row is still added.
        touch(chat.btnVoice, MotionEvent.ACTION_CANCEL);
        assertEquals(0, chat.btnVoice.recordState);
        assertFalse(chat.btnVoice.dialog.isShowing());
        count(chat, 1);
    }

    @Test
    public void aCameraClosedWithoutAPhotoSendsNothing() {
        login(10001);
        ChatActivity chat = open(10003);
        click(chat.findViewById(R.id.img_emoji));
        // The emoji button opens the picture-source dialog; its camera entry starts an activity
        // for a result.
        ShadowDialog.getLatestDialog().findViewById(com.yy.editinformation.R.id.tv_camera).performClick();
        // Answering that request with RESULT_CANCELED and no data must add no row and upload
        // nothing.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, chat.chatAdapter.getItemCount());
        assertTrue(server.files.isEmpty());
    }

    @Test
    public void aCustomMessageThatHoldsNoChatMessageStaysOut() {
        login(10001);
        ChatActivity chat = open(10003);
        JsonObject empty;
        synchronized (server) {
            // A custom message with an empty body. Its data is blanked inside the same lock, so
            // the change is made before anything else can read it from the server.
            empty = server.deliver("10003", "10001", new JsonObject());
            empty.addProperty("data", "");
        }
        synced("10003", empty);
        ShadowLooper.idleMainLooper();
        assertEquals(0, chat.chatAdapter.getItemCount());
    }

    @Test
    public void pickAPhotoAndSendIt() throws Exception {
        login(10001);
        ChatActivity chat = open(10003);
        click(chat.findViewById(R.id.img_emoji));
        ShadowDialog.getLatestDialog().findViewById(com.yy.editinformation.R.id.tv_album).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // A MediaStore row is inserted and its DATA path read back, and a real 300 by 200 PNG is
        // written at that path so that the picked URI resolves to a decodable file.
        ContentValues media = new ContentValues(); // the gallery's record of the photo, and its file
        media.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        Cursor record = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        record.moveToFirst();
        File photo = new File(record.getString(0));
        record.close();
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        count(chat, 1);
        ImageView image = row(chat.topLoadMoreRCV, 0).findViewById(R.id.chat_my_img);
        // The 300 by 200 photo is landscape, so the image cell must be wider than tall.
        assertTrue(image.getLayoutParams().width > image.getLayoutParams().height);
        JsonObject content = JsonParser.parseString(server.imMessages.get(0).get("data").getAsString()).getAsJsonObject().getAsJsonObject("content");
        // imgUrl is a full URL; with the server's base stripped, the rest must be a key of the
        // uploaded files.
        assertTrue(server.files.containsKey(content.get("imgUrl").getAsString().replace(server.url(), "")));
        assertEquals(300, content.get("width").getAsInt());
    }

    @Test
    public void playAReceivedVoiceMessage() {
        String url = server.url() + "/files/1002/9.amr";
        // Content type 3 with a url and a duration in seconds is a voice message.
        JsonObject voice = send(10003, 10001, 3, "{url:'" + url + "',duration:3}");
        login(10001);
        synced("10003", voice);
        // ShadowMediaPlayer plays only registered data sources; this one lasts 3000 ms with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ChatActivity chat = open(10003);
        View row = row(chat.topLoadMoreRCV, 0);
        assertEquals("3″", text(row, R.id.chat_to_voice_duration));
        click(row.findViewById(R.id.chat_to_voice_ll));
        // Tapping the incoming voice bubble starts the screen's player and runs the bubble's frame
        // animation.
        assertTrue(chat.musicPlayer.isPlaying());
        ImageView icon = row.findViewById(R.id.chat_to_voice_anim_icon);
        assertTrue(((AnimationDrawable) icon.getBackground()).isRunning());
    }

    /** Opens the report dialog and picks the reason in that row. */
    private void report(ChatActivity chat, int reason) {
        click(chat.findViewById(R.id.more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_report));
        // The reasons appear as rows of the dialog's rlv list, and the argument is the row
        // position.
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.rlv), reason));
    }

    @Test
    public void reportTheUserOnlyWithChatHistory() {
        JsonObject hello = send(10003, 10001, 0, "加我");
        login(10001);
        // No message has passed between 10001 and 10004, so reporting from that chat is refused
        // with a toast.
        report(open(10004), 0);
        assertEquals("没有聊天记录，不能举报对方", toast());
        synced("10003", hello);
        report(open(10003), 1);
        // Submission is asynchronous, so the test waits for the confirmation toast before reading
        // the recorded report.
        waitFor(() -> "举报已提交,我们将尽快处理".equals(toast()));
        // Row 1 is submitted as reason 1 against the partner's user id.
        assertEquals(1, server.reports.get(0).get("reason").getAsInt());
        assertEquals(10003, server.reports.get(0).get("toUserId").getAsLong());
    }

    @Test
    public void aVipUserSetsAndCancelsSpecialCareAndOthersAreOfferedVip() {
        login(10002);
        becomeVip();
        ChatActivity chat = open(10003);
        click(chat.mConcernedIv);
        // A care relation is stored as "user:peer", here 10002 caring for 10003; the second tap
        // removes it again.
        waitFor(() -> server.cares.contains("10002:10003"));
        waitFor(() -> "设置成功，对方已是你的特别关心".equals(toast()));
        click(chat.mConcernedIv);
        waitFor(() -> "成功取消特别关心，不再推送该用户消息".equals(toast()));
        assertTrue(server.cares.isEmpty());
        login(10001);
        // After switching to 10001, who is not VIP, the same button offers the VIP dialog instead
        // of setting care.
        click(open(10003).mConcernedIv);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConcernedOpenVipDialog);
    }

    @Test
    public void theMakeFriendTipClosesForGoodOnlyThroughIKnow() {
        login(10001);
        ChatActivity chat = open(10003);
        // The close button hides the tip only on this screen; a fresh open shows it again.
        click(chat.findViewById(R.id.make_friend_tip_close));
        assertEquals(View.GONE, chat.make_friend_tip_ll.getVisibility());
        chat = open(10003);
        assertEquals(View.VISIBLE, chat.make_friend_tip_ll.getVisibility());
        click(chat.make_friend_tip_ll);
        assertEquals("交友请注意保护个人隐私", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));
        // Only confirming the privacy dialog with iKnow hides the tip for later opens as well.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iKnow));
        assertEquals(View.GONE, chat.make_friend_tip_ll.getVisibility());
        assertEquals(View.GONE, open(10003).make_friend_tip_ll.getVisibility());
    }

    @Test
    public void aRefusedSendShowsTheVipDialogAndTheChatsTips() {
        login(10001);
        // With chats already started with three other users, the send to 10003 below is refused by
        // the server.
        for (long other = 10004; other <= 10006; other++) send(10001, other, 0, "hi");
        ChatActivity chat = open(10003);
        chat.edtContent.setText("在吗");
        click(chat.img_send);
        // The refused send still adds one row, the tip from chatTips "1", and opens the VIP
        // dialog.
        count(chat, 1);
        assertTrue(chat.openVipDialog.isShowing());
        JsonObject tips = server.data.getAsJsonObject("chatTips");
        assertEquals(tips.get("1").getAsString(), text(row(chat.topLoadMoreRCV, 0), R.id.chat_text_tip));
        // The price list loads asynchronously, and the pay-way rows are tapped only after it
        // exists.
        waitFor(() -> chat.openVipDialog.priceAdapter != null);
        click(row(chat.openVipDialog.mPayWayRv, 0));
        count(chat, 2);
        View ordered = row(chat.topLoadMoreRCV, 1);
        assertEquals(tips.get("1").getAsString(), text(ordered, R.id.chat_my_text_tip_text));
        assertEquals(tips.get("2").getAsString(), text(ordered, R.id.chat_my_text_tip_tip));
        // 5 = the three earlier "hi" messages plus two tip messages; the refused text is absent,
        // and the last tip is visible to 10001 only.
        assertEquals(5, server.imMessages.size()); // not the refused one; the tips only to the sender
        assertEquals("10001", server.imMessages.get(4).get("visibleTo").getAsString());
    }

    @Test
    public void aPaymentResultRefreshesTheOwnAccount() {
        login(10001);
        ChatActivity chat = open(10003);
        // Code -2 is reported as a cancelled payment; becomeVip then produces the success toast.
        EventBus.getDefault().post(new PayResultEvent(-2, ""));
        assertEquals("支付取消", toast());
        becomeVip();
        assertEquals("支付成功", toast());
        click(chat.mConcernedIv);
        // Setting care succeeding proves the screen now treats the user as VIP.
        waitFor(() -> server.cares.contains("10001:10003"));
    }

    @Test
    public void aTipRowLaterInTheChatShowsItsOwnTime() {
        // Times are in seconds; the first message is dated an hour back so that the tip row after
        // it shows its own time.
        server.deliver("10003", "10001", JsonParser.parseString("{contentType:0,content:'早',chatUser:{userId:10003},toUser:{userId:10001}}").getAsJsonObject())
                .addProperty("time", System.currentTimeMillis() / 1000 - 3600);
        JsonObject tip = server.deliver("10001", "10003", JsonParser.parseString("{contentType:6,content:{content:'嗨',tips:'对方已读'},chatUser:{userId:10001},toUser:{userId:10003}}").getAsJsonObject());
        login(10001);
        synced("10003", tip);
        View row = row(open(10003).topLoadMoreRCV, 1);
        // The tip row formats its time from the message's seconds times 1000, through
        // formatRelativeTime.
        assertEquals(DateUtils.formatRelativeTime(tip.get("time").getAsLong() * 1000), text(row, R.id.chat_my_text_tip_time));
        assertEquals("对方已读", text(row, R.id.chat_my_text_tip_tip));
    }
}
