/*
 * Stand-in for the WeChat OpenSDK (sign-in and payment service; its app is not to be had).
 * sendReq answers as the WeChat app would: it starts the app's <package>.wxapi.WXEntryActivity
 * (sign-in) or WXPayEntryActivity (payment) with the response in the intent, and handleIntent
 * hands that response to the handler. A sign-in answers an authorisation code "<WeChat user>.<nonce>"
 * for the WeChat user signed in on this phone (system property app.wechatUser); a payment answers
 * unpaid (user cancelled) unless a test has called setPayAnswer(true); a paid answer is first told
 * to the app's server (NetConfig.BASE_URL + "/pay/notify"), as WeChat Pay tells the merchant's backend.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.base.core.config.NetConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class WXAPIFactory {
    private static boolean paid = false;
    private static final String USER = System.getProperty("app.wechatUser", "wxid_local");

    /** Only a test's own call makes a payment succeed. */
    public static void setPayAnswer(boolean paidAnswer) {
        paid = paidAnswer;
    }

    /** WeChat Pay's notification to the merchant's server that the order of that prepay id is paid. */
    private static void notifyPaid(String prepayId) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(NetConfig.BASE_URL + "/pay/notify").openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("{\"prepayId\":\"" + prepayId + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            http.getInputStream().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // This always returns true, and appId and checkSignature go unused; the SDK checks
                // the app's signing certificate when checkSignature is true.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Every request answers true and its fields go unchecked; the SDK returns false
                // when a request fails its checkArgs or cannot be sent to the WeChat app.
                boolean pay = req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX;
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi."
                        + (pay ? "WXPayEntryActivity" : "WXEntryActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("_wxapi_command_type", req.getType());
                intent.putExtra("_wxapi_baseresp_errcode", pay && !paid ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
                if (pay) {
                    if (paid) notifyPaid(((PayReq) req).prepayId);
                    intent.putExtra("_wxapi_payresp_prepayid", ((PayReq) req).prepayId);
                    intent.putExtra("_wxapi_payresp_extdata", ((PayReq) req).extData);
                } else {
                    intent.putExtra("_wxapi_sendauth_resp_token", USER + "." + UUID.randomUUID());
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent.getIntExtra("_wxapi_command_type", 0);
                BaseResp resp;
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    // Only the code is set, and the request's state is not returned; the SDK's
                    // SendAuth.Resp carries that state back.
                    auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                    resp = auth;
                } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    PayResp payResp = new PayResp();
                    payResp.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
                    payResp.extData = intent.getStringExtra("_wxapi_payresp_extdata");
                    resp = payResp;
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
