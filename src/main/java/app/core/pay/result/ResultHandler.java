/*
 * Starts payment for a created order and confirms the order once payment succeeds. handleResult
 * stores the order number and opens WeChat Pay or the web payment page. onPayResult, reached
 * through EventBus, then confirms that order and saves the returned user info into the cached
 * login, so handleResult must run first.
 */
package app.core.pay.result;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.core.event.PayResultEvent;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.base_self_innovate.model.OrderResponse;
import com.miriria.base_self_innovate.model.vo.UserVo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.AppCache;
import app.util.JsonUtils;

/**
 * 下单成功后去支付，支付成功后向服务器确认订单
 */
public class ResultHandler {
    /**
     * The instance is registered with EventBus when it is first created, so pay results reach it
     * only after getInstance has been called.
     */
    private static ResultHandler instance;
    /*等待支付结果的订单*/
    private String orderNo;

    public static ResultHandler getInstance() {
        if (instance == null) {
            instance = new ResultHandler();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    /**
     * requestCode 是下单时的支付方式：1 微信支付，其余的在网页里支付
     */
    public void handleResult(BaseActivity activity, NetWordResult result, int requestCode) {
        OrderResponse order = JsonUtils.fromObject(result.getData(), OrderResponse.class);
        // Stored for onPayResult. A newer order overwrites it, so only the latest order gets
        // confirmed.
        orderNo = order.getOrderNo();
        if (requestCode == 1) {
            // The same data is read again as a PayReq, whose appId picks the API instance that
            // sends it.
            PayReq req = JsonUtils.fromObject(result.getData(), PayReq.class);
            WXAPIFactory.createWXAPI(activity, req.appId).sendReq(req);
        } else {
            ARouter.getInstance().build("/vip/webpay").withString("ROUTER_PARAM_URL", order.getPayUrl()).navigation(activity);
        }
    }

    /*先于页面收到支付结果；支付成功则确认订单并保存开通后的会员信息*/
    @Subscribe(priority = 1)
    public void onPayResult(PayResultEvent event) {
        // Priority 1 delivers the event here before default-priority subscribers. Any code other
        // than 0, or having no pending order, means the event is ignored.
        if (event.getCode() != 0 || orderNo == null) return;
        NetWorkRequest.payOrder(orderNo, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(NetWordResult result) {
                LoginResponse login = AppCache.getLoginResponse();
                login.setUserVo(JsonUtils.fromObject(result.getData(), UserVo.class));
                AppCache.setLoginResponse(login);
            }

            @Override
            public void onFail(NetWordResult result, String message) {

            }

            @Override
            public void onEnd() {

            }
        }));
        // Cleared as soon as the request is sent, so a repeated success event cannot confirm the
        // same order twice.
        orderNo = null;
    }
}
