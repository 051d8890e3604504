/*
 * Loads one mall item's detail by its target identifier and hands the parsed MallDetailResponse or
 * the failure message to a DetailView. The begin and end hooks are empty, so loading is not
 * signalled.
 */
package com.base.core.mvp.detail;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;
import com.miriria.base_self_innovate.model.MallDetailResponse;

import app.util.JsonUtils;

public class DetailPresenter {
    private DetailView view;

    public DetailPresenter(DetailView view) {
        this.view = view;
    }

    /*商品详情，target 是商品的标识*/
    public void getDetail(String target) {
        NetWorkRequest.mallDetail(target, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(NetWordResult result) {
                // Only the data payload is converted; the rest of the reply, such as its message,
                // is dropped.
                view.onDetailLoaded(JsonUtils.fromObject(result.getData(), MallDetailResponse.class));
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                view.onMessageShow(message);
            }

            @Override
            public void onEnd() {

            }
        }));
    }
}
