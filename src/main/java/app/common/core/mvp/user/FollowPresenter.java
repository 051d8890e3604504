/*
 * Loads another user's detail for the current user and reports it to a ReadStatusListener. getUser
 * and updateReadStatus are entry points for two screens, and both delegate to getUserDetail
 * unchanged, so all three send the same request. The view hears onBegin from the request's begin
 * hook, then getUserSuccess or getUserFailed, then onFinish from the end hook.
 */
package app.common.core.mvp.user;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;
import com.miriria.base_self_innovate.model.vo.UserDetailResponse;

import app.util.JsonUtils;

public class FollowPresenter {
    private ReadStatusListener view;

    public FollowPresenter(ReadStatusListener view) {
        this.view = view;
    }

    /*看过对方后去聊天（访客、特别关心列表）*/
    public void getUser(long userId, long toUserId) {
        getUserDetail(userId, toUserId);
    }

    /*会话已读后去聊天（消息列表）*/
    public void updateReadStatus(long userId, long toUserId) {
        getUserDetail(userId, toUserId);
    }

    /*获取用户详情：userId 为自己，toUserId 为对方*/
    public void getUserDetail(long userId, long toUserId) {
        NetWorkRequest.getUserDetail(userId, toUserId, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {
                view.onBegin();
            }

            @Override
            public void onSuccess(NetWordResult result) {
                // Only the data payload, not the whole result, is converted into
                // UserDetailResponse.
                view.getUserSuccess(JsonUtils.fromObject(result.getData(), UserDetailResponse.class));
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                view.getUserFailed(message);
            }

            @Override
            public void onEnd() {
                view.onFinish();
            }
        }));
    }
}
