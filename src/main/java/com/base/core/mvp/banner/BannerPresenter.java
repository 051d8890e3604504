/*
 * Loads the banner list for one display position and hands it to a BannerView. On failure, the
 * message goes to showMessage instead. The begin and end hooks are empty.
 */
package com.base.core.mvp.banner;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;
import com.miriria.base_self_innovate.model.vo.BannerVo;

import app.util.JsonUtils;

public class BannerPresenter {
    private BannerView view;

    public BannerPresenter(BannerView view) {
        this.view = view;
    }

    /*轮播图，type 是展示的位置（1 话题页）*/
    public void getBannerList(int type) {
        NetWorkRequest.bannerList(type, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(NetWordResult result) {
                // The data payload is parsed as a list, giving one BannerVo per entry.
                view.showBanner(JsonUtils.parseObjectList(result.getData(), BannerVo.class));
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                view.showMessage(message);
            }

            @Override
            public void onEnd() {

            }
        }));
    }
}
