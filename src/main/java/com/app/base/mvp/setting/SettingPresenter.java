/*
 * Sends the account-cancellation request and reports to a MessageView. The view gets onBegin
 * first, then onCancellation on success or onMessageShow with the failure message, then onFinish.
 */
package com.app.base.mvp.setting;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;

public class SettingPresenter {
    private MessageView view;

    public SettingPresenter(MessageView view) {
        this.view = view;
    }

    /*注销账号：服务器删除当前登录的用户*/
    public void cancelAccount() {
        NetWorkRequest.cancelAccount(new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {
                view.onBegin();
            }

            @Override
            public void onSuccess(NetWordResult result) {
                view.onCancellation();
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                // onMessageShow is a BaseView default that does nothing, so views that don't
                // override it show no failure text.
                view.onMessageShow(message);
            }

            @Override
            public void onEnd() {
                view.onFinish();
            }
        }));
    }
}
