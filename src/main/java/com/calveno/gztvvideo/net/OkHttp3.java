/*
 * One shared OkHttp client sends GET or JSON POST requests to the API address plus a path. Each
 * call is queued; a network error or a non-2xx status goes to onFailure, otherwise the whole body
 * text goes to onResponse.
 */
package com.calveno.gztvvideo.net;

import android.app.Activity;

import com.calveno.gztvvideo.constant.Constant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends requests to the API server. Answers reach the ResultCallback on OkHttp's own thread.
 */
public class OkHttp3 {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttp3 okHttp3;
    /**
     * A connection not made within 10 seconds, or a read stalled for 15, reaches the callback as
     * onFailure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    public static synchronized OkHttp3 getInstance(Activity activity) {
        if (okHttp3 == null) {
            okHttp3 = new OkHttp3();
        }
        return okHttp3;
    }

    /**
     * Posts the JSON body to the API address plus url.
     */
    public void postAsyncHttp(String url, String paramsJson, ResultCallback resultCallback) {
        send(new Request.Builder().url(Constant.API_URL + url).post(RequestBody.create(JSON, paramsJson)).build(), resultCallback);
    }

    public void getAsyncHttp(String url, ResultCallback resultCallback) {
        send(new Request.Builder().url(Constant.API_URL + url).build(), resultCallback);
    }

    private void send(final Request request, final ResultCallback resultCallback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                resultCallback.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A status outside 200-299 becomes an IOException, so callers handle it and
                // network errors in one place.
                if (!response.isSuccessful()) {
                    resultCallback.onFailure(request, new IOException("HTTP " + response.code()));
                    return;
                }
                // string() reads the whole body into memory and closes it.
                resultCallback.onResponse(response.body().string());
            }
        });
    }
}
