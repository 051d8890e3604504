/*
 * Bridges an OkHttp call to a BaseCallBack. begin() fires onBegin on the caller's thread. The
 * network result, parsed or substituted, is then posted to the main looper. There exactly one of
 * onSuccess or onFail runs, and onEnd always follows it.
 */
package com.miriria.base_self_innovate.base_network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import app.util.JsonUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 把 OkHttp 的结果解析成 NetWordResult，并在主线程上回调 BaseCallBack：
 * 成功码走 onSuccess，其余的答复和网络错误走 onFail，最后是 onEnd。
 */
public class NetWorkCallBack implements Callback {
    private final BaseCallBack callBack;

    public NetWorkCallBack(BaseCallBack callBack) {
        this.callBack = callBack;
    }

    public void begin() {
        callBack.onBegin();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(new NetWordResult(-1, "网络异常，请稍后重试"));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        NetWordResult result = null;
        try {
            // Any RuntimeException from reading or parsing is logged and leaves result null, so a
            // callback is still delivered below.
            result = JsonUtils.fromJson(response.body().string(), NetWordResult.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The fallback keeps the HTTP status as the code: for example, an unparsable 502 page
        // becomes code 502, which fails isSuccess and goes to onFail.
        deliver(result != null ? result : new NetWordResult(response.code(), "服务器异常"));
    }

    private void deliver(final NetWordResult result) {
        // OkHttp runs this callback on a worker thread, so posting to the main looper is what lets
        // BaseCallBack implementations touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess()) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(result, result.getMessage());
                }
                callBack.onEnd();
            }
        });
    }

    public interface BaseCallBack {
        void onBegin();

        void onSuccess(NetWordResult result);

        void onFail(NetWordResult result, String message);

        void onEnd();
    }
}
