/*
 * Submits a topic for the given user and hands the raw reply to ReleaseTopicView whether the
 * request succeeded or failed. The view reads the result code and message itself.
 */
package com.base.core.mvp.release;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;

public class ReleaseTopicPresenter {
    private ReleaseTopicView view;

    public ReleaseTopicPresenter(ReleaseTopicView view) {
        this.view = view;
    }

    /*发布话题，提交后由后台审核*/
    public void releaseTopic(long userId, String topic) {
        NetWorkRequest.releaseTopic(userId, topic, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(NetWordResult result) {
                view.onReleaseResult(result);
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                // Failure passes the same result object as success does; the separate message
                // argument is not forwarded.
                view.onReleaseResult(result);
            }

            @Override
            public void onEnd() {

            }
        }));
    }
}
