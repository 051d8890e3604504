/*
 * Uploads one file per call and reports to an OnUploadListener. upload calls onBeforeUpload on the
 * caller's thread, builds a multipart form whose file part streams from disk, and enqueues it on a
 * shared OkHttpClient. Progress, the result and onAfterUpload are all posted to one main-thread
 * Handler. They therefore arrive in the order posted: progress updates first, then success or
 * failure, then onAfterUpload.
 */
package com.yy.editinformation.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import app.util.JsonUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 文件上传：文件和类型（1 头像，1001 图片，1002 语音）以表单提交到 url，进度和结果都在主线程回调
 */
public class OkhttpUploadMultipleFileUtil {
    /**
     * Static, so every instance shares one client, with its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Moves every callback except onBeforeUpload onto the main thread, whatever thread OkHttp
     * uses.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnUploadListener listener;

    public OkhttpUploadMultipleFileUtil(OnUploadListener listener) {
        this.listener = listener;
    }

    public void upload(String url, final File file, int type) {
        // Runs synchronously on the calling thread, before anything is sent.
        listener.onBeforeUpload();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("file", file.getName(), new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return MediaType.get("application/octet-stream");
                    }

                    @Override
                    public long contentLength() {
                        // The length is given up front, so the file part is sent with an exact
                        // size.
                        return file.length();
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        // 边写边报进度
                        long current = 0;
                        try (Source source = Okio.source(file)) {
                            Buffer buffer = new Buffer();
                            // Copies up to 8192 bytes per pass until the file source returns -1; a
                            // 20000-byte file typically goes out as 8192, 8192 and 3616 bytes.
                            for (long read; (read = source.read(buffer, 8192)) != -1; ) {
                                sink.write(buffer, read);
                                current += read;
                                final long sent = current;
                                // sent is a final copy the lambda can capture. done is true only
                                // on the post whose running total reaches the file length, such as
                                // 20000 of 20000.
                                handler.post(() -> listener.onProgress(file.length(), sent, sent == file.length()));
                            }
                        }
                    }
                }).build();
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures and timeouts land here and report the network message.
                finish(null, "上传失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                FileUploadNetWordResult result = null;
                try {
                    // The body is parsed whatever the HTTP status. Any RuntimeException from
                    // parsing is caught and leaves result null, which reports the generic failure
                    // message.
                    result = JsonUtils.fromJson(response.body().string(), FileUploadNetWordResult.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // A non-null result counts as success even when its code is not 1000.
                finish(result, "上传失败");
            }
        });
    }

    private void finish(final FileUploadNetWordResult result, final String errorMsg) {
        // Posted after every progress update, so the result never reaches the listener before the
        // last progress call.
        handler.post(() -> {
            if (result != null) {
                listener.onUploadSuccess(result);
            } else {
                listener.onUploadFail(errorMsg);
            }
            // Runs last on every path, after either success or failure.
            listener.onAfterUpload();
        });
    }

    /**
     * Callbacks of one upload; every method except onBeforeUpload runs on the main thread.
     */
    public interface OnUploadListener {
        void onBeforeUpload();

        void onProgress(long totalSize, long currentSize, boolean done);

        void onAfterUpload();

        void onUploadSuccess(FileUploadNetWordResult result);

        void onUploadFail(String errorMsg);
    }
}
