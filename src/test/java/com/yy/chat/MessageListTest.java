/*
 * Robolectric tests of the messages tab and the screens it opens: the conversation list with its
 * unread counts and red-dot broadcast, the visitor and special-care lists, and the system notices.
 * Tests seed the ServerTest fixture and log in through AppCache and ChatManager. They then host
 * MessageFragment either in a bare FragmentActivity or in the real main screen, and follow each
 * navigation by rebuilding the started intent into its activity. The test registers itself on
 * EventBus to record every posted event. Every controller is tracked so that @After can unregister
 * and destroy them.
 */
package com.yy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.yy.chat.ChatTest.click;
import static com.yy.chat.ChatTest.row;
import static com.yy.chat.ChatTest.text;
import static com.yy.chat.ChatTest.toast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.chat.ChatManager;
import com.belrenix.belrenix.MainActivity;
import com.app.base.event.LoginRequiredEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miriria.base_self_innovate.dialog.FreezeDlg;
import com.miriria.base_self_innovate.model.ConfigResponse;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.module_vip.dialog.ConcernedOpenVipDialog;
import com.selrono.onetwght.activity.SettingActivity;
import com.tencent.imsdk.TIMManager;
import com.yy.chat.activity.CareRelationActivity;
import com.yy.chat.activity.ChatActivity;
import com.yy.chat.activity.SysMsgActivity;
import com.yy.chat.fragment.MessageFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.net.ServerTest;
import app.util.AppCache;
import app.util.JsonUtils;

/** The messages tab (hosted as the main screen would), the visitor and special-care lists, the system notices. */
public class MessageListTest extends ServerTest {
    /**
     * The Robolectric application, whose shadow records started activities and sent broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both hosts and followed screens of any activity type, all destroyed in close.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Every EventBus event posted since this test registered, in order.
     */
    private final List<Object> events = new ArrayList<>();
    private MessageFragment tab;
    /**
     * The newest seeded message that login waits for; null means there is nothing to wait for.
     */
    private JsonObject last;

    @Before
    public void config() {
        AppCache.setConfigResponse(JsonUtils.fromJson("{configVo:" + server.data.get("configVo") + "}", ConfigResponse.class));
        // EventBus.getDefault() is shared across tests, so the matching unregister in close keeps
        // this instance from collecting later tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
    }

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    /** A message as the server delivers it: a chat one through its send endpoint, else from a special peer. */
    private JsonObject say(long from, long to, String text) {
        JsonObject body = JsonParser.parseString("{fromUserId:" + from + ",toUserId:" + to + ",contentType:0}").getAsJsonObject();
        body.addProperty("content", text);
        synchronized (server) {
            // Returns the server's copy of the message and also records it as last, so the next
            // login waits for it.
            return last = server.sendMessage(body, from);
        }
    }

    private JsonObject deliver(String from, String json) {
        // Delivers to 10001 from a special sender such as "system" or "command", also recording
        // the message as last.
        return last = server.deliver(from, "10001", JsonParser.parseString(json).getAsJsonObject());
    }

    /** Logs in as the login screen does and waits until the IM session holds the last message. */
    private void login(long id) {
        AppCache.setLoginResponse(JsonUtils.fromJson("{userVo:" + server.users.get(id) + ",switchVo:" + server.data.get("switchVo") + "}", LoginResponse.class));
        ChatManager.getInstance().refresh();
        // Passes when any conversation's last message has last's msgId, or at once when last is
        // null.
        waitFor(() -> last == null || TIMManager.getInstance().getConversationList().stream()
                .anyMatch(c -> c.getLastMsg().getMsgId().equals(last.get("msgId").getAsString())));
    }

    private MessageFragment host() {
        ActivityController<FragmentActivity> main = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(main);
        tab = new MessageFragment();
        // commitNow runs the transaction synchronously, so the fragment's views exist when host
        // returns.
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** Builds the screen the last navigation started, as Android would. */
    private <T extends Activity> T started(Class<T> type) {
        // Consumes the started intent, checks its target and builds the activity from that same
        // intent so the extras reach it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Waits for the chat the app opens and answers its partner's id. */
    private long chatOpened() {
        // Navigation may follow async work, so the test waits on peek, which leaves the intent
        // queued, then consumes it; the id defaults to 0 when the extra is missing.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        return chat.getLongExtra("toUserId", 0);
    }

    private boolean redDot() {
        // Only the latest broadcast counts; it must carry the red-dot action, and a missing isShow
        // reads as false.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.example.app.SHOW_MESSAGE_RED", last.getAction());
        return last.getBooleanExtra("isShow", false);
    }

    @Test
    public void conversationsShowTheirUnreadCountAndOpeningOneReadsIt() {
        say(10003, 10001, "你好");
        say(10003, 10001, "在吗");
        say(10001, 10004, "hi");
        ActivityController<MainActivity> main;
        synchronized (server) { // the IM's first sync answers once the main screen is up
            AppCache.setLoginResponse(JsonUtils.fromJson("{userVo:" + server.users.get(10001L) + ",switchVo:" + server.data.get("switchVo") + "}", LoginResponse.class));
            ChatManager.getInstance().refresh();
            // While the lock is held, the main screen comes up with the list still empty, which
            // the assertion inside the block checks.
            opened.add(main = Robolectric.buildActivity(MainActivity.class).setup());
            click(main.get().findViewById(R.id.tab_message));
            tab = (MessageFragment) main.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MessageFragment).findFirst().get();
            assertEquals(0, tab.adapter.getData().size());
        }
        RecyclerView list = tab.msgRcv;
        // After release there are two conversations, with the one to 10004, whose "hi" was sent
        // last, on top.
        waitFor(() -> tab.adapter.getData().size() == 2);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.message_dot).getVisibility());
        assertEquals("老王", text(row(list, 0), R.id.nick));
        // Messages the user sent earn no unread badge; the 10003 conversation shows 2 for its two
        // incoming messages.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.new_msg_num).getVisibility());
        View chat = row(list, 1);
        assertEquals("晴天", text(chat, R.id.nick));
        assertEquals("在吗", text(chat, R.id.content));
        assertEquals("2", text(chat, R.id.new_msg_num));
        click(chat);
        assertEquals(10003, chatOpened());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.new_msg_num).getVisibility());
        // imMessages index 1 is "在吗", which opening the chat marks as read by one user.
        waitFor(() -> server.imMessages.get(1).getAsJsonArray("readBy").size() == 1);
    }

    @Test
    public void aVipSeesWhoViewedThemAndChatsWithTheVisitor() {
        synchronized (server) {
            server.visit(10001, 10002); // 小雨 opened 阿杰's profile
        }
        // visit leaves its notice as the first IM message, and login waits for it.
        last = server.imMessages.get(0);
        login(10002);
        becomeVip();
        MessageFragment tab = host();
        assertEquals("1", tab.mSeeMeUnreadTv.getText().toString());
        click(tab.mSeeMeTv);
        // Tapping the visitors entry hides its unread badge before the list opens.
        assertEquals(View.GONE, tab.mSeeMeUnreadTv.getVisibility());
        CareRelationActivity visitors = started(CareRelationActivity.class);
        waitFor(() -> visitors.adapter.getData().size() == 1);
        assertEquals("谁看过我", visitors.mTitleTv.getText().toString());
        View visitor = row(visitors.mRv, 0);
        assertEquals("小雨", text(visitor, R.id.mNameTv));
        assertEquals("搭讪", text(visitor, R.id.mCancelTv));
        // In the visitors list, the row's end button reads 搭讪 and opens a chat with that visitor.
        click(visitor.findViewById(R.id.mEndLy));
        assertEquals(10001, chatOpened());
    }

    @Test
    public void aVisitorWhoCancelledTheAccountLeavesWhoViewedMe() {
        synchronized (server) {
            server.visit(10001, 10002);
            server.visit(10003, 10002);
        }
        // Clearing the config and rerunning onCreate makes the app load it again, and the test
        // waits until it is back.
        AppCache.configResponse = null;
        app.onCreate(); // the protocols, for the cancellation dialog
        waitFor(() -> AppCache.configResponse != null);
        login(10001);
        click(Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.fl_cancellation));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // logged out to the login screen
        // The logout's start of the login screen is dropped so that started() later finds the
        // visitors list.
        shadowOf(app).clearNextStartedActivities();
        login(10002);
        becomeVip();
        click(host().mSeeMeTv);
        CareRelationActivity visitors = started(CareRelationActivity.class);
        waitFor(() -> visitors.adapter.getData().size() == 1);
        // Of the two visitors, only 10003, whose account still exists, remains.
        assertEquals("晴天", text(row(visitors.mRv, 0), R.id.mNameTv));
    }

    @Test
    public void specialCareUsersAreListedAndOneIsCancelled() {
        // Care relations use the "user:peer" key, so 10001 cares for 10003 and 10005.
        server.cares.add("10001:10003");
        server.cares.add("10001:10005");
        login(10001);
        click(host().mCareRelationTv);
        CareRelationActivity cares = started(CareRelationActivity.class);
        waitFor(() -> cares.adapter.getData().size() == 2);
        assertEquals("特别关心", cares.mTitleTv.getText().toString());
        View first = row(cares.mRv, 0);
        String name = text(first, R.id.mNameTv);
        assertEquals("取消", text(first, R.id.mCancelTv));
        click(first.findViewById(R.id.mEndLy));
        waitFor(() -> cares.adapter.getData().size() == 1);
        assertEquals("成功取消特别关心，不再推送该用户消息", toast());
        // After the first row is cancelled, the one remaining row must be the other user.
        assertFalse(name.equals(text(row(cares.mRv, 0), R.id.mNameTv)));
        assertEquals(1, server.cares.size());
    }

    @Test
    public void systemNoticesAreReadAndACircleLinkOpensAChatWithItsAuthor() {
        // Notices carry [jump] markup; the list shows only the link text between the tags.
        deliver("system", "{messageType:1,contentType:4,content:'欢迎，先去[jump=3 ext=0 colorType=0]完善资料[/jump]'}");
        deliver("system", "{messageType:1,contentType:4,content:'有人约你：[jump=10 ext=1 colorType=0]看看动态[/jump]'}");
        login(10001);
        MessageFragment tab = host();
        assertEquals(View.VISIBLE, tab.sysMsgRed.getVisibility());
        click(tab.getView().findViewById(R.id.sys_ll));
        assertEquals(View.GONE, tab.sysMsgRed.getVisibility());
        SysMsgActivity notices = started(SysMsgActivity.class);
        assertEquals(2, notices.adapter.getData().size());
        TextView notice = row(notices.rcvSys, 1).findViewById(R.id.sys_msg_text);
        assertEquals("有人约你：看看动态", notice.getText().toString());
        ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(notice);
        assertEquals(10006, chatOpened());
    }

    @Test
    public void aSystemTextKeepsItsRowWhenOpenedAndASentMessageWithoutItsReceiverStillShows() {
        JsonObject body = JsonParser.parseString("{fromUserId:10003,toUserId:10001,contentType:4}").getAsJsonObject();
        body.addProperty("content", "欢迎，先去[jump=3 ext=0 colorType=0]完善资料[/jump]");
        synchronized (server) {
            server.sendMessage(body, 10003L);
        }
        // Unlike the other delivered chat messages, this one carries no toUser record, yet it
        // still becomes the top row.
        last = server.deliver("10001", "10004", JsonParser.parseString("{messageType:0,contentType:0,content:'还在吗'}").getAsJsonObject());
        login(10001);
        RecyclerView list = host().msgRcv;
        assertEquals("还在吗", text(row(list, 0), R.id.content));
        click(row(list, 1));
        assertEquals(10003, chatOpened());
        // Opening the row of the content-type-4 message leaves it labelled as a system message,
        // with its markup stripped.
        assertEquals("系统消息", text(row(list, 1), R.id.nick));
        assertEquals("欢迎，先去完善资料", text(row(list, 1), R.id.content));
    }

    @Test
    public void theRedDotShowsWhileAnyMessageIsUnread() {
        say(10001, 10004, "hi");
        login(10001);
        RecyclerView list = host().msgRcv;
        // A message the user sent alone leaves the dot off.
        assertFalse(redDot());
        say(10003, 10001, "在吗");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(redDot());
        // Opening the only unread conversation, now on top, turns the dot off again.
        click(row(list, 0));
        assertFalse(redDot());
    }

    @Test
    public void theFreezeCommandTellsTheUserAndStaysOutOfTheList() {
        say(10001, 10004, "hi");
        login(10001);
        MessageFragment tab = host();
        // The account is frozen on the server before the command arrives, so the freeze dialog
        // shows its hint.
        server.users.get(10001L).addProperty("freeze", true);
        deliver("command", "{messageType:2,contentType:1}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FreezeDlg);
        assertEquals("你的账号因违规已被冻结", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), com.miriria.base_self_innovate.R.id.freeze_hint));
        // The command opens no conversation, so the list keeps its single row.
        assertEquals(1, tab.adapter.getData().size());
    }

    @Test
    public void vipOnlyPlacesAskForVipAndARefusedListDoesNotBreakTheScreen() {
        login(10001);
        MessageFragment tab = host();
        click(tab.mSeeMeTv);
        // Without VIP, the visitors entry only posts LoginRequiredEvent and starts no screen.
        assertTrue(events.get(events.size() - 1) instanceof LoginRequiredEvent);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        click(tab.mCareRelationTv);
        CareRelationActivity cares = started(CareRelationActivity.class);
        // The care list's empty view appears after loading; its button offers the VIP dialog.
        waitFor(() -> cares.emptyView != null);
        click(cares.emptyView.findViewById(R.id.mBt));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConcernedOpenVipDialog);

        login(10002);
        AppCache.getLoginResponse().getUserVo().setVip(1); // the stored login says VIP, the server does not
        click(tab.mSeeMeTv);
        started(CareRelationActivity.class);
        // The server still refuses the list, and the screen answers with a toast instead of
        // breaking.
        waitFor(() -> "开通会员后才能查看谁看过我".equals(toast()));
    }

    @Test
    public void olderNoticesComeWithAPullAndOnlyAGapShowsTheTime() {
        // Notices 1 and 2 use content type 9, and the rest type 4.
        for (int i = 1; i <= 22; i++) deliver("system", "{messageType:1,contentType:" + (i <= 2 ? 9 : 4) + ",content:'通知" + i + "'}");
        login(10001);
        click(host().getView().findViewById(R.id.sys_ll));
        SysMsgActivity notices = started(SysMsgActivity.class);
        // The first page holds 20 notices; one pull adds the two oldest for 22.
        assertEquals(20, notices.adapter.getData().size());
        notices.refreshLayout.beginRefreshing();
        assertEquals(22, notices.adapter.getData().size());
        // A type-9 notice is shown as the upgrade prompt instead of its content.
        assertEquals("请升级新版本查看", text(row(notices.rcvSys, 1), R.id.sys_msg_text));
        assertEquals(View.VISIBLE, row(notices.rcvSys, 0).findViewById(R.id.sys_msg_time).getVisibility());
        // Notices delivered moments apart share one time label, so only the first row shows it.
        assertEquals(View.GONE, row(notices.rcvSys, 1).findViewById(R.id.sys_msg_time).getVisibility());
        click(notices.findViewById(R.id.backTv));
        // The back button finishes the notices screen.
        assertTrue(notices.isFinishing());
    }
}
