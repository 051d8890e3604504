/*
 * Runs asynchronous GET requests on one shared OkHttpClient and sends the reply back through the
 * caller's Handler, so the caller reads it on that handler's thread.
 */
package com.base.network.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import app.debug.log.DebugLog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET 请求：在后台线程取回，把返回体以 Bundle 的 "result" 交给 handler，消息的 what 为调用方给的值
 */
public class HttpClient {
    /**
     * Shared by every call so that requests reuse one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void get(final Handler handler, String url, final int what) {
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged, and no message reaches the handler, so the caller gets
                // no callback at all.
                DebugLog.log("HttpClient get failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Bundle data = new Bundle();
                // The body is read in full on OkHttp's background thread, and non-2xx replies are
                // delivered too, since the status code is never checked.
                data.putString("result", response.body().string());
                // obtainMessage takes a pooled Message with what already set to the caller's
                // value.
                Message message = handler.obtainMessage(what);
                message.setData(data);
                handler.sendMessage(message);
            }
        });
    }
}
