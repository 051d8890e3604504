/*
 * Fetches the topic list, parses its data into OnlineResponse objects, and hands them to the
 * TopicView between the view's onBegin and onFinish calls.
 */
package app.topic;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;
import com.miriria.base_self_innovate.model.OnlineResponse;

import java.util.List;

import app.util.JsonUtils;
import app.debug.log.DebugLog;

public class TopicPresenter {
    private TopicView view;

    public TopicPresenter(TopicView view) {
        this.view = view;
    }

    /*获取话题列表*/
    public void getTopicList( final int type ){
        // The type argument is not sent with the request. It is only captured by the callback and
        // handed back to the view alongside the parsed list.
        NetWorkRequest.topicList(new NetWorkCallBack( new NetWorkCallBack.BaseCallBack(){
            @Override
            public void onBegin() {
                view.onBegin();
            }

            @Override
            public void onSuccess(NetWordResult result) {
                // The raw result is written to DebugLog as JSON before parsing.
                DebugLog.log( JsonUtils.toJson(result) );
                List<OnlineResponse> topicVo = JsonUtils.parseObjectList(result.getData(), OnlineResponse.class);
                view.onTopicListSuccess(topicVo, type);
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                view.onTopicListFail(message);
            }

            @Override
            public void onEnd() {
                view.onFinish();
            }
        }));
    }
}
