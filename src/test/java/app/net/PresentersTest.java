package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.base_self_innovate.model.OnlineResponse;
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
import app.phone.PhonePresenter;
import app.phone.PhoneView;
import app.topic.TopicPresenter;
import app.topic.TopicView;
import app.userlist.UserListPresenter;
import app.userlist.UserListView;

public class PresentersTest extends ServerTest {

    /** One view for every presenter: it records what reaches it. */
    static class Recorder implements CareView, FeedbackView, LoginView, PhoneView, TopicView, UserListView {
        final List<String> events = new ArrayList<>();
        LoginResponse login;
        List<OnlineResponse> topics;
        List<UserVo> users;

        public void onBegin() { events.add("begin"); }
        public void onFinish() { events.add("finish"); }
        public void onMessageShow(String message) { events.add("message:" + message); }
        public void onCareSuccess() { events.add("care"); }
        public void onCareFail(NetWordResult result, String message) { events.add("careFail:" + result.getCode()); }
        public void onFeedBakc() { events.add("feedback"); }
        public void onLoginSuccess(LoginResponse response) { login = response; events.add("login"); }
        public void onLoginFail(String message) { events.add("loginFail:" + message); }
        public void onPhoneUpdateSuccess() { events.add("phone"); }
        public void onPhoneUpdateFail(String message) { events.add("phoneFail:" + message); }
        public void onTopicListSuccess(List<OnlineResponse> list, int type) { topics = list; events.add("topics:" + type); }
        public void onTopicListFail(String message) { events.add("topicsFail"); }
        public void GetUserListSuccess(List<UserVo> list) { users = list; events.add("users"); }
        public void GetUserListFailed(String message) { events.add("usersFail:" + message); }

        boolean has(String event) { return events.contains(event); }
    }

    private final Recorder view = new Recorder();

    @Test
    public void careIsSetAndCancelledAndAFailureReachesTheView() {
        loginAs(10001);
        CarePresenter presenter = new CarePresenter(view);
        presenter.sendCare(10002, 0);
        waitFor(() -> view.has("care"));
        assertTrue(server.cares.contains("10001:10002"));
        view.events.clear();
        presenter.sendCare(10002, 1);
        waitFor(() -> view.has("care"));
        assertFalse(server.cares.contains("10001:10002"));
        presenter.sendCare(99999, 0);
        waitFor(() -> view.has("careFail:2001"));
    }

    @Test
    public void feedbackIsStoredAndASecondCallBeforeTheEndIsDropped() {
        loginAs(10001);
        FeedbackPresenter presenter = new FeedbackPresenter(view);
        presenter.submitFeedback("聊天页面卡顿", "13800000001");
        presenter.submitFeedback("第二条", "x");
        waitFor(() -> view.has("feedback"));
        assertEquals(1, server.feedbacks.size());
        JsonObject stored = server.feedbacks.get(0);
        assertEquals("聊天页面卡顿", stored.get("content").getAsString());
        assertEquals("13800000001", stored.get("contract").getAsString());
    }

    @Test
    public void eachLoginGivesTheUserAndAWrongSmsCodeFails() {
        LoginPresenter presenter = new LoginPresenter(view);
        presenter.loginWeChat("wx-code-1", 0);
        waitFor(() -> view.has("login"));
        long wechatUser = view.login.getUserVo().getUserId();
        assertEquals(List.of("begin", "login", "finish"), view.events);

        view.events.clear();
        presenter.loginQQ("qq-code-1", 0);
        waitFor(() -> view.has("login"));
        assertTrue(view.login.getUserVo().getUserId() != wechatUser);

        view.events.clear();
        server.codes.put("13800000003", "123456");
        presenter.loginMsg("13800000003", "000000", 0);
        waitFor(() -> view.has("finish"));
        assertEquals("loginFail:验证码错误", view.events.get(1));
        view.events.clear();
        presenter.loginMsg("13800000003", "123456", 0);
        waitFor(() -> view.has("login"));
        assertEquals(10003, view.login.getUserVo().getUserId());
    }

    @Test
    public void phoneUpdateChecksTheCode() {
        loginAs(10001);
        PhonePresenter presenter = new PhonePresenter(view);
        server.codes.put("13912345678", "654321");
        presenter.updatePhone("13912345678", "111111");
        waitFor(() -> view.has("phoneFail:验证码错误"));
        presenter.updatePhone("13912345678", "654321");
        waitFor(() -> view.has("phone"));
        assertEquals("13912345678", server.users.get(10001L).get("phone").getAsString());
    }

    @Test
    public void topicListGivesTheFeedAndEchoesTheType() {
        loginAs(10001);
        new TopicPresenter(view).getTopicList(1);
        waitFor(() -> view.has("topics:1"));
        OnlineResponse first = view.topics.get(0);
        assertEquals(2, first.getDataType());
        assertEquals("周末一起去爬山吗", first.getMatchUserVo().getTopic());
        OnlineResponse last = view.topics.get(view.topics.size() - 1);
        assertEquals(1, last.getDataType());
        assertEquals("糖糖", last.getOnlineUserVo().getUserName());
    }

    @Test
    public void userListAnswersAsMatchAsksAndAFailureReachesTheView() {
        loginAs(10001);
        UserListPresenter presenter = new UserListPresenter(view);
        presenter.getUserList(10001L, 3, 2, 1, 1);
        waitFor(() -> view.has("users"));
        assertEquals(3, view.users.size());
        for (UserVo user : view.users) {
            assertEquals(2, user.getSex().intValue());
            assertTrue(user.getUserId() != 10001);
        }
        server.stop();
        presenter.getUserList(10001L, 3, 0, 1, 1);
        waitFor(() -> view.events.stream().anyMatch(e -> e.startsWith("usersFail:")));
    }
}
