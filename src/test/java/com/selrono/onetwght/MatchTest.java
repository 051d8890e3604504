/*
 * Robolectric tests that drive the match flow against the test server from ServerTest: the daily
 * match quota, the slot animations, the guessing screen, the ranking, the matched user's card and
 * the chat it opens. Each test starts with a fresh database and user 10002 logged in. Helpers
 * chain the flow: matchedMen runs a match and returns the result-screen intent, ranking makes a
 * fixed set of picks, rankingScreen opens the ranking, and card opens the best match's card. Every
 * activity opened through open is torn down after the test, and UI waits go through ShadowLooper
 * idling or waitFor.
 */
package com.selrono.onetwght;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrenix.belrenix.R;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.databean.GG_BaseDateBaseManager;
import com.miriria.base_self_innovate.databean.MatchNumEntity;
import com.miriria.base_self_innovate.databean.MatchNumEntityDao;
import com.selrono.onetwght.activity.Result2Activity;
import com.selrono.onetwght.activity.ResultActivity;
import com.selrono.onetwght.activity.UserInfoActivity;
import com.selrono.onetwght.entity.UserEntity;
import com.selrono.onetwght.fragment.MatchFragment;
import com.selrono.onetwght.utils.ClickUtil;
import com.selrono.onetwght.view.HomeAnim;
import com.yy.chat.activity.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.net.ServerTest;

public class MatchTest extends ServerTest {
    /** Stands in for the main screen that hosts the match page. */
    public static class Host extends BaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MatchFragment()).commitNow();
        }
    }

    /**
     * Controllers of every activity built by open, kept so close can run their lifecycle to the
     * end.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Uses the same day key as the quota rows: year times 1000 plus day of year, so day 45 of year
     * Y gives Y045. JUnit builds a new instance per test, so this is computed once per test.
     */
    private final int today = Calendar.getInstance().get(Calendar.YEAR) * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

    /** Each test opens a new database and, its clock starting over, lets the first tap through. */
    @Before
    public void freshState() throws Exception {
        // Reflection clears the database manager's INSTANCE, so the next getINSTANCE builds a new
        // database, and resets ClickUtil's lastClickTime.
        for (Field field : new Field[]{GG_BaseDateBaseManager.class.getDeclaredField("INSTANCE"), ClickUtil.class.getDeclaredField("lastClickTime")}) {
            field.setAccessible(true);
            // The long field gets -1000L and the reference field gets null.
            field.set(null, field.getType() == long.class ? (Object) (-1000L) : null);
        }
        loginAs(10002);
    }

    @After
    public void close() {
        // Runs pause, stop and destroy on every activity built through open, in the order they
        // were opened.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        opened.add(Robolectric.buildActivity(type, intent).setup());
        // The controller just added is last in the list, so its activity is the one built here.
        return type.cast(opened.get(opened.size() - 1).get());
    }

    /**
     * Fetched anew on each call, so it always reads the database that freshState recreated.
     */
    private static MatchNumEntityDao quota() {
        return GG_BaseDateBaseManager.getINSTANCE().getDaoSession().getMatchNumEntityDao();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(text(activity, id));
        return texts;
    }

    private static void click(View view) {
        // The first idle runs pending main-thread work, so the view is in its current state before
        // the tap. The second idle runs whatever the click posted.
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Chooses men in the sex dialog, taps match and lets the three slot animations run out. */
    private static void matchMen(Host host) {
        click(host.findViewById(R.id.tv_sex));
        // The sex dialog is the latest dialog shown, so its male option can be reached without a
        // view reference.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_male));
        assertEquals("匹配男", text(host, R.id.tv_sex));
        String before = text(host, R.id.tv_today_surplus);
        click(host.findViewById(R.id.tv_match));
        // A change in the surplus text shows that the match request was answered and the quota was
        // counted down.
        waitFor(() -> !text(host, R.id.tv_today_surplus).equals(before));
        // Advances the main looper by 30 virtual seconds so all three slot animations finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    /** The three men the match brings (newest login first), as the result screen gets them. */
    private Intent matchedMen() {
        Host host = open(Host.class, null);
        matchMen(host);
        // After a match the same button opens the results, so this second tap starts
        // ResultActivity.
        click(host.findViewById(R.id.tv_match));
        return shadowOf(host).getNextStartedActivity();
    }

    /** Picks, row by row, the cell holding that user's value, then confirms. */
    private static Intent guess(ResultActivity result, UserEntity... picks) {
        // Each row name forms the view ids tv_<row>1 to tv_<row>3. The array index picks the
        // matching user field in the line below.
        String[] rows = {"area", "age", "hobby", "constellation", "height", "weight"};
        for (int row = 0; row < rows.length; row++) {
            UserEntity user = picks[row];
            // Numbers are turned into strings so they can be compared with cell text. For example,
            // with row 1 and an age of 27, it looks for "27" in tv_age1, tv_age2 and tv_age3.
            String value = new String[]{user.getWorkCity(), "" + user.getAge(), user.getHobby(), user.getConstellation(), "" + user.getHeight(), "" + user.getWeight()}[row];
            for (int i = 1; i <= 3; i++) {
                int id = result.getResources().getIdentifier("tv_" + rows[row] + i, "id", result.getPackageName());
                // Every cell whose text matches is clicked, so a value shown twice is tapped
                // twice. A value shown in no cell leaves that row without a pick.
                if (text(result, id).equals(value)) click(result.findViewById(id));
            }
        }
        click(result.findViewById(R.id.tv_confirm));
        return shadowOf(result).getNextStartedActivity();
    }

    /** 木木's area, age, hobby and constellation, 大海's height and 老王's weight. */
    private static Intent ranking(ResultActivity result) {
        ArrayList<UserEntity> men = result.user;
        // Index 1 gets four rows, index 2 gets height and index 0 gets weight. That split gives
        // the expected scores of 4, 1 and 1.
        return guess(result, men.get(1), men.get(1), men.get(1), men.get(1), men.get(2), men.get(0));
    }

    @Test
    public void matchMenCountingDownTheDailyQuotaToZero() {
        // Seeds a row for today with one match left, so a single match brings the quota to zero.
        quota().insert(new MatchNumEntity(null, 10002L, 1, today));
        Host host = open(Host.class, null);
        assertEquals("今日剩余次数：1", text(host, R.id.tv_today_surplus));
        matchMen(host);
        assertEquals("今日剩余次数：0", text(host, R.id.tv_today_surplus));
        assertEquals(0, quota().queryBuilder().where(MatchNumEntityDao.Properties.UserId.eq(10002L)).unique().getMatchNum());
        assertEquals("查看匹配结果", text(host, R.id.tv_match));
        for (int slot : new int[]{R.id.rl_contair1, R.id.rl_contair2, R.id.rl_contair3}) {
            // Each slot container must end with exactly one view, the revealed candidate.
            assertEquals(1, ((android.view.ViewGroup) host.findViewById(slot)).getChildCount());
        }
        assertTrue(host.findViewById(R.id.tv_match).isEnabled());

        click(host.findViewById(R.id.tv_match));
        Intent results = shadowOf(host).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), results.getComponent().getClassName());
        List<String> names = new ArrayList<>();
        // The intent carries the candidates under "user". All must have sex 1, and showImage must
        // number them 1 to 3 in order.
        for (UserEntity user : (ArrayList<UserEntity>) results.getSerializableExtra("user")) {
            assertEquals(1, user.getSex());
            names.add(user.getName() + user.getShowImage());
        }
        assertEquals(List.of("老王1", "木木2", "大海3"), names);

        // Two virtual seconds later the button has changed back from showing results to quick
        // match.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("快速匹配", text(host, R.id.tv_match));
        click(host.findViewById(R.id.tv_match));
        // With no matches left, a tap only shows the quota toast and leaves the button enabled.
        assertTrue(ShadowToast.showedCustomToast("今日次数已用尽", R.id.tv_content));
        assertTrue(host.findViewById(R.id.tv_match).isEnabled());
    }

    @Test
    public void aNewUsersFirstRandomMatchMeetsSeededAndNewUsers() {
        // Registers two new users first, so they exist on the server when the match runs.
        newUserLogsIn("13900000001");
        newUserLogsIn("13900000002");
        Host host = open(Host.class, null);
        click(host.findViewById(R.id.tv_match));
        // A new user starts with 5 matches, so seeing 4 shows that exactly one was spent.
        waitFor(() -> text(host, R.id.tv_today_surplus).equals("今日剩余次数：4"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        click(host.findViewById(R.id.tv_match));
        List<String> names = new ArrayList<>();
        for (UserEntity user : (ArrayList<UserEntity>) shadowOf(host).getNextStartedActivity().getSerializableExtra("user")) names.add(user.getName());
        assertEquals(List.of("用户1", "小雨", "阿杰"), names);
    }

    @Test
    public void guessTheCandidatesAndConfirmTheScores() {
        ResultActivity result = open(ResultActivity.class, matchedMen());
        assertEquals("精准匹配", text(result, R.id.tv_title));
        // Confirm stays disabled until picks have been made.
        assertFalse(result.findViewById(R.id.tv_confirm).isEnabled());
        Intent ranked = ranking(result);
        assertTrue(result.findViewById(R.id.tv_confirm).isEnabled());
        assertEquals(Result2Activity.class.getName(), ranked.getComponent().getClassName());
        List<String> scores = new ArrayList<>();
        // getScroe is called by its name as it stands. The order is the one the candidates arrived
        // in.
        for (UserEntity user : (ArrayList<UserEntity>) ranked.getSerializableExtra("user")) scores.add(user.getName() + user.getScroe());
        assertEquals(List.of("老王1", "木木4", "大海1"), scores);
        // back from the ranking, a second confirm scores the same picks alike
        click(result.findViewById(R.id.tv_confirm));
        scores.clear();
        for (UserEntity user : (ArrayList<UserEntity>) shadowOf(result).getNextStartedActivity().getSerializableExtra("user")) scores.add(user.getName() + user.getScroe());
        assertEquals(List.of("老王1", "木木4", "大海1"), scores);
    }

    private Result2Activity rankingScreen() {
        return open(Result2Activity.class, ranking(open(ResultActivity.class, matchedMen())));
    }

    @Test
    public void seeTheRanking() {
        Result2Activity result2 = rankingScreen();
        assertEquals("匹配结果", text(result2, R.id.tv_title));
        // The top tile shows the four-point candidate with all of its profile fields. The other
        // two tiles show only their names and the last tile's percentage. 66% and 16% agree with 4
        // and 1 out of six rows, with the fraction rounded down.
        assertEquals(List.of("66%", "木木", "男·27", "爱好:羽毛球", "身高:175cm", "星座:射手座", "体重:68kg", "老王", "大海", "16%"), texts(result2,
                R.id.tv_match1, R.id.tv_name1, R.id.tv_age1, R.id.tv_hobby1, R.id.tv_height1, R.id.tv_constellation1, R.id.tv_weight1, R.id.tv_name2, R.id.tv_name3, R.id.tv_match3));
    }

    /** The best match's tile opens the card. */
    private UserInfoActivity card() {
        Result2Activity result2 = rankingScreen();
        // ll_jump is the best match's tile. The intent it starts is used to open the card
        // directly.
        click(result2.findViewById(R.id.ll_jump));
        return open(UserInfoActivity.class, shadowOf(result2).getNextStartedActivity());
    }

    @Test
    public void openTheMatchedUsersCardAndStartAChat() {
        UserInfoActivity card = card();
        assertEquals(List.of("木木", "打球约吗", "男", "27", "广州", "羽毛球"), texts(card, R.id.tv_name, R.id.tv_sign, R.id.tv_sex, R.id.tv_age, R.id.tv_city, R.id.tv_hobby));
        // The chat is started through the application context after a server call, so the test
        // waits on the application's shadow and not on the card's.
        click(card.findViewById(R.id.tv_connect));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The user id is carried both as a long and, for the chat id, as its decimal string.
        assertEquals(10006L, chat.getLongExtra("toUserId", 0));
        assertEquals("木木", chat.getStringExtra("toUserName"));
        assertEquals("10006", chat.getStringExtra("toUserImId"));
        assertFalse(chat.getBooleanExtra("hasRelationCare", true));
    }

    @Test
    public void aNewDayOrANewUserStartsWithFiveAndAShortReplyCostsNothing() {
        // today % 28 + 1 lies between 1 and 28, so it can never equal today, which is at least
        // year times 1000. That makes this row a past day with no matches left.
        quota().insert(new MatchNumEntity(null, 10002L, 0, today % 28 + 1));
        Host host = open(Host.class, null);
        assertEquals("今日剩余次数：5", text(host, R.id.tv_today_surplus));
        // Opening the page rewrites the stored day to today and restores the count to 5.
        assertEquals(today, quota().queryBuilder().where(MatchNumEntityDao.Properties.UserId.eq(10002L)).unique().getDayNum());

        // Marks user 10004 offline on the server, so the men-match request fails.
        server.users.get(10004L).addProperty("online", false);
        click(host.findViewById(R.id.tv_sex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_male));
        click(host.findViewById(R.id.tv_match));
        waitFor(() -> ShadowToast.showedCustomToast("获取用户数据失败，请重试", R.id.tv_content));
        assertTrue(host.findViewById(R.id.tv_match).isEnabled());
        assertEquals("今日剩余次数：5", text(host, R.id.tv_today_surplus));
        // A failed match must leave both the label and the stored count at 5.
        assertEquals(5, quota().queryBuilder().where(MatchNumEntityDao.Properties.UserId.eq(10002L)).unique().getMatchNum());

        loginAs(10001);
        Host other = open(Host.class, null);
        assertEquals("今日剩余次数：5", text(other, R.id.tv_today_surplus));
        // Quota rows are kept per user, so logging in as 10001 adds a second row and does not
        // reuse 10002's row.
        assertEquals(2, quota().loadAll().size());

        // a failed request leaves the button to try again
        server.stop();
        // Advances the virtual clock so timed main-looper work from the earlier taps has run
        // before this tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View match = other.findViewById(R.id.tv_match);
        // performClick is used directly, with no idling, so the disabled state can be seen while
        // the failing request is still pending.
        match.performClick();
        assertFalse(match.isEnabled());
        waitFor(match::isEnabled);
    }

    @Test
    public void leavingTheMatchPageBeforeItsRevealsAreDueEndsThem() {
        Host host = open(Host.class, null);
        Fragment page = host.getSupportFragmentManager().getFragments().get(0);
        TextView surplus = host.findViewById(R.id.tv_today_surplus);
        // The watcher fires on the first change to the surplus label. Posting the removal lets the
        // text change finish before the fragment is detached.
        surplus.addTextChangedListener(new TextWatcher() { // the user leaves as soon as the match has started
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                surplus.post(() -> host.getSupportFragmentManager().beginTransaction().remove(page).commitNow());
            }
        });
        click(host.findViewById(R.id.tv_match));
        // Waits until the fragment is gone, then idles past every timed reveal. The test passes
        // only if none of the pending reveals throws on the detached page.
        waitFor(() -> !page.isAdded());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void theSlotAnimationRunsItsMiddleAndSlowRoundsBeforeItEnds() {
        Host host = open(Host.class, null);
        // A one-element array lets the end callback lambda write a result, because a captured
        // local variable must be effectively final.
        boolean[] ended = {false};
        HomeAnim anim = new HomeAnim(host, host.findViewById(R.id.rl_contair1), true, () -> ended[0] = true, 1);
        anim.matchAnim();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(ended[0]);
        // Both the middle phase and the slow phase must have run at least the animation's repeat
        // count before the end callback fired.
        assertTrue(anim.getMiddleCount1() >= anim.getRepeatCount());
        assertTrue(anim.getSlowCount() >= anim.getRepeatCount());
    }

    @Test
    public void aCardWhoseUserIsGoneShowsTheServersAnswer() {
        UserInfoActivity card = card();
        // Removes the card's user from the server after the card has loaded, so only the connect
        // request sees the missing user.
        server.users.remove(10006L);
        click(card.findViewById(R.id.tv_connect));
        waitFor(() -> ShadowToast.showedCustomToast("用户不存在", R.id.tv_content));
        // On that error no activity is started at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
