/*
 * Sends a profile update and takes an UpdateListener through onBegin, then updateSuccess or
 * updateFailed, then onFinish.
 */
package com.feature.user.info.update;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;

import java.util.Map;

public class UpdatePresenter {
    private UpdateListener view;

    public UpdatePresenter(UpdateListener view) {
        this.view = view;
    }

    /*修改资料：只提交改过的字段，服务器返回修改后的用户*/
    public void updateUser(Map<String, String> params) {
        // The map is sent as given, so the caller decides which fields are included.
        NetWorkRequest.updateUser(params, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {
                view.onBegin();
            }

            @Override
            public void onSuccess(NetWordResult result) {
                // The raw result is passed through unparsed; the view reads the updated user from
                // it.
                view.updateSuccess(result);
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                // Only the message text reaches the view; the result code is dropped.
                view.updateFailed(message);
            }

            @Override
            public void onEnd() {
                view.onFinish();
            }
        }));
    }
}
