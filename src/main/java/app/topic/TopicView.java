/*
 * Receives the parsed topic list together with the type value passed to getTopicList, or a failure
 * message.
 */
package app.topic;

import com.miriria.base_self_innovate.model.OnlineResponse;

import java.util.List;

import app.core.mvp.base.BaseView;

public interface TopicView extends BaseView {

    /*获取话题成功*/
    void onTopicListSuccess(List<OnlineResponse> topicVo, int type);

    /*话题失败*/
    void onTopicListFail(String message);
}
