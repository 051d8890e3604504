/*
 * Exercises the topic feed inside a minimal host activity against the test server: topics and
 * online users, refresh by button and by pull, releasing a topic, opening chats, the mall banner,
 * the teenager bar and hiding the bottom bar while dragging. open() logs in user 10007 and waits
 * for the first data, and the controller is destroyed after each test. Views are reached through
 * the fragment's fields, and each click is followed by idling the main looper so that posted work
 * has run before the assertions.
 */
package com.dl.module_topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dl.module_topic.fragment.TopicFragment;
import com.lj.module_shop.activity.CommodityActivity;
import com.lj.module_teenager.activity.TeenagerActivity;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.yy.chat.activity.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.net.ServerTest;
import app.util.AppCache;
import app.util.JsonUtils;

public class TopicTest extends ServerTest {

    /** The main screen (another part of the program) hosts the feed; a plain BaseActivity stands for it. */
    public static class Host extends BaseActivity {
        /**
         * Created along with the activity, so tests reach the same fragment instance through the
         * host.
         */
        final TopicFragment fragment = new TopicFragment();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow adds the fragment synchronously, so its views exist by the time setup()
            // returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }

    /**
     * Destroyed after each test; it stays null if a test failed before opening the feed.
     */
    private ActivityController<Host> controller;

    @After
    public void close() {
        if (controller != null) controller.destroy();
    }

    /** Logs in as user 10007 (offline, no topic, so not in the feed) with the server's switches, opens the feed. */
    private TopicFragment open() {
        AppCache.setLoginResponse(JsonUtils.fromJson("{userVo:" + server.users.get(10007L) + ",switchVo:"
                + server.data.get("switchVo") + "}", LoginResponse.class));
        controller = Robolectric.buildActivity(Host.class).setup();
        TopicFragment fragment = controller.get().fragment;
        // The feed loads asynchronously; any row at all means the first answer has arrived.
        waitFor(() -> fragment.adapter.getItemCount() > 0);
        return fragment;
    }

    private static void click(View view) {
        view.performClick();
        // Runs posted main-thread work, such as dialog and toast updates, before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private static View row(TopicFragment fragment, int position) {
        // Throws for a position that is not laid out, because the holder lookup then returns null.
        return fragment.topicRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Null when no toast has been shown; otherwise the text from the custom toast view.
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), com.miriria.base_self_innovate.R.id.tv_content);
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theFeedShowsTopicsThenOnlineUsersAndTheButtonRefreshesIt() {
        TopicFragment fragment = open();
        // The feed has 8 rows. Row 0 is a topic row with its user block hidden, and row 3 is a
        // user row with its topic block hidden.
        assertEquals(8, fragment.adapter.getItemCount());
        View topic = row(fragment, 0);
        assertEquals("周末一起去爬山吗", text(topic, R.id.topicTv));
        assertEquals(View.GONE, topic.findViewById(R.id.userLl).getVisibility());
        View user = row(fragment, 3);
        assertEquals(View.GONE, user.findViewById(R.id.topicLl).getVisibility());
        // The user row's four fields are joined with spaces; the last is the relative last-seen
        // text.
        assertEquals("阿杰 男 上海 今天来过", text(user, R.id.nickTv) + " " + text(user, R.id.sexTv) + " "
                + text(user, R.id.cityTv) + " " + text(user, R.id.timeTv));

        // Giving 10002 a topic puts it at index 1 after the refresh, and four rows then have data
        // type 2.
        server.users.get(10002L).addProperty("topic", "有人一起打球吗");
        click(fragment.refreshTopicLayout);
        waitFor(() -> fragment.adapter.getData().get(1).getMatchUserVo().getUserId() == 10002);
        assertEquals(4, fragment.adapter.getData().stream().filter(o -> o.getDataType() == 2).count());

        // pulling the list down asks the same and ends the refreshing once the answer is in
        server.users.get(10002L).addProperty("online", false);
        server.users.get(10002L).addProperty("topic", "");
        // Down at y 20, then moves to 120 and 130, then up: a 110 px pull, which on its own must
        // turn refreshing on.
        drag(fragment, MotionEvent.ACTION_DOWN, 20);
        drag(fragment, MotionEvent.ACTION_MOVE, 120);
        drag(fragment, MotionEvent.ACTION_MOVE, 130);
        drag(fragment, MotionEvent.ACTION_UP, 130);
        assertTrue(fragment.refreshLayout.isRefreshing());
        // 10002 is now offline with no topic, so it drops out and 8 rows become 7; the spinner
        // must stop once the answer is in.
        waitFor(() -> fragment.adapter.getItemCount() == 7 && !fragment.refreshLayout.isRefreshing());
    }

    @Test
    public void aReleasedTopicIsKeptForReviewAndABlankOneIsRefused() {
        TopicFragment fragment = open();
        click(fragment.releaseTopicView);
        assertTrue(fragment.releaseDialog.isShowing());
        // The first tap on the edit area swaps the hint for the edit text.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.topicEditRl));
        assertEquals(View.GONE, fragment.hintTextView.getVisibility());
        assertEquals(View.VISIBLE, fragment.topicEditText.getVisibility());

        fragment.topicEditText.setText("   ");
        // A whitespace-only topic is refused with a toast, and the dialog stays open.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sendTv));
        assertEquals("话题不能为空哦", toast());
        assertTrue(fragment.releaseDialog.isShowing());

        // at most 20 characters go in
        fragment.topicEditText.setText(" 今晚有人一起去看星星吗？地点在西湖边的断桥附近 ");
        // The input filter cuts the text to 20 characters and shows a toast. The leading space
        // counts as one of them, so after trimming the server receives 19 characters.
        assertEquals("最多输入20个字", toast());
        assertEquals(20, fragment.topicEditText.length());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sendTv));
        // Sending closes the dialog and restores the hint; the review toast comes later, from the
        // server's answer.
        assertFalse(fragment.releaseDialog.isShowing());
        assertEquals(View.VISIBLE, fragment.hintTextView.getVisibility());
        waitFor(() -> "话题正在审核，通过后即会展示".equals(toast()));
        // Exactly one review entry is expected, carrying the sender's id and the trimmed text.
        assertEquals(1, server.topicReviews.size());
        assertEquals(10007, server.topicReviews.get(0).get("userId").getAsLong());
        assertEquals("今晚有人一起去看星星吗？地点在西湖边的", server.topicReviews.get(0).get("topic").getAsString());
    }

    @Test
    public void aReleaseTheServerRefusesShowsItsMessage() {
        TopicFragment fragment = open();
        // With the user removed from the server, the release fails; the server's message is shown
        // as it is, and nothing is queued for review.
        server.users.remove(10007L);
        click(fragment.releaseTopicView);
        fragment.topicEditText.setText("周末去哪玩");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sendTv));
        waitFor(() -> "用户不存在".equals(toast()));
        assertTrue(server.topicReviews.isEmpty());
    }

    @Test
    public void aRowOpensTheChatWithThatUser() {
        // The care relation from 10007 to 10001 is seeded before opening, so the chat intent must
        // carry hasRelationCare true.
        server.cares.add("10007:10001");
        TopicFragment fragment = open();
        click(row(fragment, 0));
        // The chat is started only after an asynchronous step, so the test peeks until an intent
        // is there before popping it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(10001, chat.getLongExtra("toUserId", 0));
        assertEquals("小雨", chat.getStringExtra("toUserName"));
        // The IM id is the user id as a string.
        assertEquals("10001", chat.getStringExtra("toUserImId"));
        assertTrue(chat.getBooleanExtra("hasRelationCare", false));

        // Row 3 is the user row, which belongs to 10002.
        click(row(fragment, 3));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(10002, started().getLongExtra("toUserId", 0));
    }

    @Test
    public void theMallBannerOpensTheProductAndOnlyProductBannersNavigate() {
        TopicFragment fragment = open();
        // The banner card appears only after its data loads; its first child is the pager.
        waitFor(() -> fragment.bannerCard.getVisibility() == View.VISIBLE);
        ViewPager pager = (ViewPager) fragment.banner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // The first banner is a product and opens CommodityActivity with its target; tapping the
        // second starts nothing.
        click(pager.getChildAt(0));
        Intent product = started();
        assertEquals(CommodityActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("m1001", product.getStringExtra("target"));

        click(pager.getChildAt(1));
        assertNull(started());
    }

    @Test
    public void withoutTheMallSwitchNoBannerIsShown() {
        // The switch is changed in the server data before open(), which copies switchVo into the
        // login, so the banner stays hidden.
        server.data.getAsJsonObject("switchVo").addProperty("hasMallEntrance", false);
        TopicFragment fragment = open();
        assertEquals(View.GONE, fragment.bannerCard.getVisibility());
    }

    @Test
    public void theTeenagerBarShowsWhileTheModeIsOnAndOpensItsClosing() {
        TopicFragment fragment = open();
        assertEquals(View.GONE, fragment.teenagerLayout.getVisibility());
        AppCache.setTeenagerPassword("1234");
        // Pausing and resuming must pick up teenager mode, so the bar appears once a password is
        // set.
        controller.pause().resume();
        assertEquals(View.VISIBLE, fragment.teenagerLayout.getVisibility());
        click(fragment.teenagerLayout);
        assertEquals(TeenagerActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void draggingTheListHidesTheBottomBarUntilItStops() {
        TopicFragment fragment = open();
        // Down at y 200, then a move to 150: a 50 px upward drag.
        drag(fragment, MotionEvent.ACTION_DOWN, 200);
        drag(fragment, MotionEvent.ACTION_MOVE, 150);
        // While the finger is held, the bar must stay pushed 1000 px down.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, fragment.topicRecyclerView.getScrollState());
        assertEquals(1000f, fragment.topicLayout.getTranslationY(), 0f);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        drag(fragment, MotionEvent.ACTION_UP, 150);
        // After the finger lifts, the list must be idle within two seconds and the bar back at 0.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, fragment.topicRecyclerView.getScrollState());
        assertEquals(0f, fragment.topicLayout.getTranslationY(), 0f);
    }

    /** A finger on the feed, as it reaches the refresh layout around the list. */
    private static void drag(TopicFragment fragment, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Each call builds a new event with its down time and event time both set to now, at a
        // fixed x of 100.
        fragment.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }
}
