package com.selretor.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selretor.phonelive.config.AppConfig;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Uploads a video and its cover to the video store with the signature the server signed, telling
 * the listener the progress and the result on the main thread. Once cancelled, an upload reports
 * nothing more.
 */
public class TXUGCPublish {

    /**
     * The video store's upload address.
     */
    public static final String UPLOAD_URL = AppConfig.SERVER_URL + "/vod/upload";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private Call call;
    private volatile boolean cancelled;
    private volatile boolean running;

    public TXUGCPublish(Context context) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the upload: 0 when it started, -1 while another runs, -2 without a video, -4
     * without a signature, -5 when the video file is missing.
     */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (running) {
            return -1;
        }
        if (param == null || TextUtils.isEmpty(param.videoPath)) {
            return -2;
        }
        if (TextUtils.isEmpty(param.signature)) {
            return -4;
        }
        File video = new File(param.videoPath);
        if (!video.isFile()) {
            return -5;
        }
        cancelled = false;
        running = true;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", param.signature)
                .addFormDataPart("video", video.getName(), RequestBody.create(MediaType.parse("video/mp4"), video));
        if (!TextUtils.isEmpty(param.coverPath) && new File(param.coverPath).isFile()) {
            File cover = new File(param.coverPath);
            body.addFormDataPart("cover", cover.getName(), RequestBody.create(MediaType.parse("image/jpeg"), cover));
        }
        RequestBody counted = new ProgressBody(body.build());
        call = client.newCall(new Request.Builder().url(UPLOAD_URL).post(counted).build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                complete(c, failure(e.getMessage()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                TXUGCPublishTypeDef.TXPublishResult result;
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        result = failure("HTTP " + response.code() + " " + text);
                    } else {
                        JSONObject json = new JSONObject(text);
                        result = new TXUGCPublishTypeDef.TXPublishResult();
                        result.retCode = json.optInt("retCode", TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED);
                        result.descMsg = json.optString("descMsg");
                        result.videoId = json.optString("videoId");
                        result.videoURL = json.optString("videoURL");
                        result.coverURL = json.optString("coverURL");
                    }
                } catch (Exception e) {
                    result = failure(e.getMessage());
                } finally {
                    response.close();
                }
                complete(c, result);
            }
        });
        return 0;
    }

    private static TXUGCPublishTypeDef.TXPublishResult failure(String message) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED;
        result.descMsg = message;
        return result;
    }

    private void complete(Call c, TXUGCPublishTypeDef.TXPublishResult result) {
        main.post(() -> {
            if (c != call) {
                return;
            }
            running = false;
            if (!cancelled && listener != null) {
                listener.onPublishComplete(result);
            }
        });
    }

    public void canclePublish() {
        cancelled = true;
        running = false;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Counts the bytes written and reports them.
     */
    private class ProgressBody extends RequestBody {
        private final RequestBody delegate;

        ProgressBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long done = written;
                    main.post(() -> {
                        if (!cancelled && listener != null) {
                            listener.onPublishProgress(done, total);
                        }
                    });
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
