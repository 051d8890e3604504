/*
 * Creates an order and passes every reply, success or failure, to VipItemView.onResult with the
 * payType as the request code. The view therefore decides what the result means.
 */
package app.core.base.mvp.order;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;

public class OrderPresenter {
    private VipItemView view;

    public OrderPresenter(VipItemView view) {
        this.view = view;
    }

    /**
     * 创建订单：type 1 为会员。成功和失败的答复都交给 onResult，requestCode 为 payType
     */
    public void createOrder(Long userId, int payType, long itemId, int type) {
        NetWorkRequest.createOrder(userId, payType, itemId, type, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(NetWordResult result) {
                // payType is captured from the call, so the view knows which payment route the
                // order was made for. For example, ResultHandler treats 1 as WeChat Pay.
                view.onResult(result, payType);
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                view.onResult(result, payType);
            }

            @Override
            public void onEnd() {

            }
        }));
    }
}
