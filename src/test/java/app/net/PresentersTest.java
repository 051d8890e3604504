/*
 * Drives four presenters against the local server that ServerTest starts, and checks what reaches
 * their views. One Recorder implements all four view interfaces and turns each callback into a
 * string event. Each test waits with waitFor until an event appears, then asserts on the events or
 * on the data the server stored. JUnit builds a new test instance for every test, so each one
 * starts with an empty Recorder.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.base_self_innovate.model.vo.UserVo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.care.CarePresenter;
import app.care.CareView;
import app.feedback.FeedbackPresenter;
import app.feedback.FeedbackView;
import app.login.LoginPresenter;
import app.login.LoginView;
import app.userlist.UserListPresenter;
import app.userlist.UserListView;

public class PresentersTest extends ServerTest {

    /** One view for every presenter: it records what reaches it. */
    static class Recorder implements CareView, FeedbackView, LoginView, UserListView {
        /**
         * Events in arrival order: care failures record the result code, and failure messages
         * record their text.
         */
        final List<String> events = new ArrayList<>();
        LoginResponse login;

        public void onBegin() { events.add("begin"); }
        public void onFinish() { events.add("finish"); }
        public void onMessageShow(String message) { events.add("message:" + message); }
        public void onCareSuccess() { events.add("care"); }
        /**
         * Reads the code from result, so a failure is expected to carry a non-null result; the
         * unknown-user test expects code 2001 here.
         */
        public void onCareFail(NetWordResult result, String message) { events.add("careFail:" + result.getCode()); }
        public void onFeedBakc() { events.add("feedback"); }
        /**
         * Keeps the response so the QQ test can look up the created user by its id.
         */
        public void onLoginSuccess(LoginResponse response) { login = response; events.add("login"); }
        public void onLoginFail(String message) { events.add("loginFail:" + message); }
        public void GetUserListSuccess(List<UserVo> list) { events.add("users"); }
        public void GetUserListFailed(String message) { events.add("usersFail:" + message); }

        boolean has(String event) { return events.contains(event); }
    }

    private final Recorder view = new Recorder();

    @Test
    public void aCareForAnUnknownUserFailsToTheView() {
        // Care requires a logged-in user; 99999 serves as the unknown target.
        loginAs(10001);
        new CarePresenter(view).sendCare(99999, 0);
        waitFor(() -> view.has("careFail:2001"));
        // A failure must not also report success.
        assertFalse(view.has("care"));
    }

    @Test
    public void feedbackIsStoredAndASecondCallBeforeTheEndIsDropped() {
        loginAs(10001);
        FeedbackPresenter presenter = new FeedbackPresenter(view);
        presenter.submitFeedback("聊天页面卡顿", "13800000001");
        // Sent before the first call has ended, so the presenter is expected to drop it.
        presenter.submitFeedback("第二条", "x");
        waitFor(() -> view.has("feedback"));
        // Only the first submission is stored, with its content and phone under the content and
        // contract keys.
        assertEquals(1, server.feedbacks.size());
        JsonObject stored = server.feedbacks.get(0);
        assertEquals("聊天页面卡顿", stored.get("content").getAsString());
        assertEquals("13800000001", stored.get("contract").getAsString());
    }

    /** No screen logs in by QQ; the presenter still does. */
    @Test
    public void aQqLoginGivesItsOwnUser() {
        new LoginPresenter(view).loginQQ("qq-code-1", 0);
        waitFor(() -> view.has("login"));
        // Exact order: begin, login, finish, and nothing else.
        assertEquals(List.of("begin", "login", "finish"), view.events);
        // The server keyed the new user by its id and stored the QQ code as qqAccount.
        assertEquals("qq-code-1", server.users.get(view.login.getUserVo().getUserId()).get("qqAccount").getAsString());
    }

    @Test
    public void aUserListWithTheServerGoneFailsToTheView() {
        loginAs(10001);
        // Stopping the server before the call makes the request fail at the network level.
        server.stop();
        new UserListPresenter(view).getUserList(10001L, 3, 0, 1, 1);
        // Passes on any usersFail event, whatever message it carries.
        waitFor(() -> view.events.stream().anyMatch(e -> e.startsWith("usersFail:")));
    }
}
