/*
 * Saves and loads the user's delivery address and reports to an AddressView. Both requests report
 * failures through onMessageShow and leave the begin and end hooks empty, so the view shows no
 * loading state. A successful save only triggers onSaveSuccess with nothing echoed back, so the
 * view calls getAddress to see the stored values.
 */
package com.base.core.mvp.address;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;
import com.miriria.base_self_innovate.model.vo.MallAddressVo;

import app.util.JsonUtils;

public class Presenter {
    private AddressView view;

    public Presenter(AddressView view) {
        this.view = view;
    }

    /*保存收货地址，addressId 为 0 时新建*/
    public void saveAddress(long addressId, String name, String phone, int proCode, int cityCode, int areaCode, String address) {
        // The three region codes and the free-text address are sent exactly as given; nothing is
        // checked here.
        NetWorkRequest.saveAddress(addressId, name, phone, proCode, cityCode, areaCode, address, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(NetWordResult result) {
                view.onSaveSuccess();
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

    /*获取已保存的收货地址，没有时回调 onNoAddress*/
    public void getAddress() {
        NetWorkRequest.getAddress(new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(NetWordResult result) {
                // A successful reply with null data means no address is stored yet. This case is
                // reported separately from a failure.
                if (result.getData() == null) {
                    view.onNoAddress();
                } else {
                    view.onAddressLoaded(JsonUtils.fromObject(result.getData(), MallAddressVo.class));
                }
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
