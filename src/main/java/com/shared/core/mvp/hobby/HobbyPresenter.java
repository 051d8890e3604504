/*
 * Bridges NetWorkRequest.hobbyList to a HobbyListener by forwarding each network callback
 * one-to-one: onBegin to onBegin, success and failure to the hobby methods, and onEnd to onFinish.
 * The presenter keeps its view for its whole life, so every request reports to the same listener.
 */
package com.shared.core.mvp.hobby;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;

public class HobbyPresenter {
    private HobbyListener view;

    public HobbyPresenter(HobbyListener view) {
        this.view = view;
    }

    /*兴趣标签：type 1 为爱好，data 是标签名称的列表*/
    public void request(int type) {
        // Nothing here blocks a second request while one is running; each call builds its own
        // callback, and both report to the same view.
        NetWorkRequest.hobbyList(type, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {
                view.onBegin();
            }

            @Override
            public void onSuccess(NetWordResult result) {
                view.getHobbySuccess(result);
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                view.getHobbyFailed(result, message);
            }

            @Override
            public void onEnd() {
                view.onFinish();
            }
        }));
    }
}
