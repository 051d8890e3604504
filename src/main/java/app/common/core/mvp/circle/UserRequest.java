/*
 * Fetches one circle post's detail from the server and hands the outcome to the
 * UserRequestCallback given at construction. On success, the reply's data payload is converted to
 * a CircleListRespone before the callback runs. On failure, the raw result and message pass
 * through unchanged. The begin and end hooks are empty, so no loading state is reported.
 */
package app.common.core.mvp.circle;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;
import com.miriria.base_self_innovate.model.vo.CircleListRespone;

import app.util.JsonUtils;

public class UserRequest {
    private UserRequestCallback callback;

    public UserRequest(UserRequestCallback callback) {
        this.callback = callback;
    }

    /*圈子动态详情，含发布者 userVo*/
    public void loadCircleDetail(long circleId) {
        NetWorkRequest.circleDetail(circleId, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(NetWordResult result) {
                callback.onCircleDetailSuccess(JsonUtils.fromObject(result.getData(), CircleListRespone.class));
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                callback.onCircleDetailFailed(result, message);
            }

            @Override
            public void onEnd() {

            }
        }));
    }
}
