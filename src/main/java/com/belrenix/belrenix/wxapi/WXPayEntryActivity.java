/*
 * Receives the WeChat payment result, reports it through EventBus as a PayResultEvent, with 0 and
 * a success text or -1 and a failure text, and then closes.
 */
package com.belrenix.belrenix.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.base.core.event.PayResultEvent;
import app.util.AppCache;
import app.util.TagBridge;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        wxApi = WXAPIFactory.createWXAPI(this, AppCache.getConfigResponse().getConfigVo().getWechatAppId());
        wxApi.handleIntent(getIntent(), this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the latest SDK delivery.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are only recorded as a tag and are not otherwise handled.
        TagBridge.addUserTag("onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        PayResp payResp = (PayResp) baseResp;
        String openId = payResp.extData;
        // Only pay responses post an event and finish. Any other type leaves the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (payResp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new PayResultEvent(0, "支付成功"));
            } else {
                EventBus.getDefault().post(new PayResultEvent(-1, "支付失败"));
            }
            finish();
        }
    }
}
