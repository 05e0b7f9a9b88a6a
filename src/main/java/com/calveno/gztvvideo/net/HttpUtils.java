/*
 * Sends GET, POST and multipart requests and returns replies to callers through ResponseListener
 * or OnDownloadListenerText. One shared instance keeps a static Activity set by each getInstance
 * call, and the request methods use it for the network check, UI-thread posting, dialogs and
 * toasts. POST replies go through handleData, which reads a code/msg/data envelope and chooses
 * between onResponse and onErrorResponse by code. GET, text download and upload replies skip the
 * envelope and pass the raw string on. getGson lazily builds one shared Gson used elsewhere for
 * serialization.
 */
package com.calveno.gztvvideo.net;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calveno.gztvvideo.constant.Constant;
import com.calveno.gztvvideo.ui.dialog.WaitDialog;
import com.calveno.gztvvideo.ui.utils.MyToash;
import com.calveno.gztvvideo.utils.InternetUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从数据服务器取得数据的类
 */
public class HttpUtils {
    /**
     * Lazily created single instance; getInstance returns it to every caller.
     */
    private static HttpUtils httpUtils;
    /**
     * Shared by all requests and replaced on each getInstance call, so callbacks use whichever
     * activity called most recently.
     */
    private static Activity context;
    /**
     * One dialog for the whole instance, so starting a new dialog request dismisses any dialog
     * still showing.
     */
    private WaitDialog waitDialog;
    public static Gson gson;

    public static HttpUtils getInstance(Activity context) {
        // Assigned before the null check, so passing null clears the stored activity and returns
        // the existing instance, which is null if none was ever created.
        HttpUtils.context = context;
        if (context == null) return httpUtils;
        if (httpUtils == null) {
            synchronized (HttpUtils.class) {
                if (httpUtils == null)
                    httpUtils = new HttpUtils();
            }
        }
        return httpUtils;
    }

    /**
     * Dismisses any previous dialog before showing a new cancelable one on the stored activity.
     */
    private void initDialog() {
        if (waitDialog != null)
            waitDialog.dismissDialog();//加入判断
        waitDialog = null;
        waitDialog = new WaitDialog(context, 0);
        waitDialog.setCancleable(true);
        waitDialog.showDailog();
    }

    // 发送get请求给服务器,通过该url,获取json数据
    public void sendRequsetGetParams(String url, final ResponseListener responseListener) {
        // Unlike the POST path, the listener is not null-checked here, and the reply is handed
        // over raw without envelope parsing.
        if (context == null) {
            responseListener.onErrorResponse("");
            return;
        }
        // When offline, onErrorResponse gets "no_net", as on the POST path.
        if (InternetUtils.internet(context))
            OkHttp3.getInstance(context).getAsyncHttp(url, new ResultCallback() {
                @Override
                public void onResponse(final String response) {
                    // Both outcomes are posted to the UI thread, so listeners may touch views.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            responseListener.onResponse(response);
                        }
                    });

                }

                @Override
                public void onFailure(Request request, final Exception e) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            responseListener.onErrorResponse(e.getMessage());
                        }
                    });
                }
            });
        else
            responseListener.onErrorResponse("no_net");
    }

    // 发送post请求
    public void sendRequestRequestParams(final String url, String params, boolean dialog, final ResponseListener responseListener) {
        // A missing or finishing activity gets onErrorResponse with an empty string and sends no
        // request.
        if (context == null || context.isFinishing()) {
            if (responseListener != null)
                responseListener.onErrorResponse("");
            return;
        }
        if (InternetUtils.internet(context)) {
            // The dialog is shown only when the caller asks and the device is online.
            if (dialog) initDialog();
            MyToash.Log("bwhttp2", Constant.API_URL + url + " \n  " + params);
            OkHttp3.getInstance(context).postAsyncHttp(url, params, new ResultCallback() {
                @Override
                public void onResponse(String response) {
                    // The dialog is dismissed before parsing; handleData then posts the listener
                    // call to the UI thread.
                    if (waitDialog != null)
                        waitDialog.dismissDialog();
                    if (responseListener != null) {
                        MyToash.Log("bwhttp1", url + "\n" + response);
                        // handleData is skipped when there is no listener, so a listener-less POST
                        // only dismisses the dialog.
                        handleData(context, response, responseListener);
                    }

                }

                @Override
                public void onFailure(Request request, final Exception e) {
                    if (responseListener != null) {
                        // If the activity finished while the request ran, no error is reported and
                        // the dialog is not dismissed here.
                        if (context != null && !context.isFinishing()) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (waitDialog != null)
                                        waitDialog.dismissDialog();
                                    responseListener.onErrorResponse(e.getMessage());
                                }
                            });
                        }
                    }
                }
            });
        } else {
            if (responseListener != null)
                responseListener.onErrorResponse("no_net");
        }

    }

    // 发送get请求给服务器，获取文本数据
    public void downloadText(String url, Activity activity, final OnDownloadListenerText listener) {
        // Uses the given activity rather than the stored one and performs no network check first.
        OkHttp3.getInstance(activity).getAsyncHttp(url, new ResultCallback() {
            @Override
            public void onResponse(String response) {
                // An empty or null body calls neither listener method, so the caller hears
                // nothing.
                if (!TextUtils.isEmpty(response)) {
                    MyToash.Log("http", response);
                    listener.onDownloadSuccess(response);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                listener.onDownloadFailed(e.getMessage());
            }
        });
    }

    public interface OnDownloadListenerText {
        void onDownloadSuccess(String data);

        void onDownloadFailed(String error);
    }

    /**
     * Expects an envelope with code, msg and data. A reply that is not one reaches onErrorResponse
     * with the parse error's message. A null activity does nothing.
     */
    public void handleData(final Activity activity, final String result, final ResponseListener responseListener) {
        // Parsing happens inside the UI-thread runnable, so every listener call and toast runs
        // there.
        if (activity != null)
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // Read before the switch, so a reply without msg fails with JSONException
                        // even when code is 0.
                        String msg = json.getString("msg");
                        switch (code) {
                            case 0:
                                // A missing data field also throws and reaches onErrorResponse
                                // with the parse message.
                                responseListener.onResponse(json.getString("data"));
                                break;
                            case 802:
                            case 320:
                                // 不通知监听器
                                break;
                            // Shows msg as a toast and reports the code; if orientation is neither
                            // landscape nor portrait, the listener is not called at all.
                            case 811:
                                int orientation = activity.getResources().getConfiguration().orientation;
                                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    MyToash.Toash(activity, msg);
                                    responseListener.onErrorResponse("" + code);
                                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    MyToash.ToashError(context, msg);
                                    responseListener.onErrorResponse("" + code);
                                }
                                break;
                            // Success with a toast: msg is shown and data still goes to
                            // onResponse.
                            case 315:
                                MyToash.ToashSuccess(context, msg);
                                responseListener.onResponse(json.getString("data"));
                                break;
                            // Reported as an error without a toast.
                            case 812:
                                responseListener.onErrorResponse("" + code);
                                break;
                            // Any other code shows msg and reports the code as text, e.g.
                            // {"code":5,"msg":"x"} toasts x and calls onErrorResponse("5").
                            default://错误
                                MyToash.ToashError(context, msg);
                                responseListener.onErrorResponse("" + code);
                                break;
                        }
                    } catch (JSONException e) {
                        responseListener.onErrorResponse(e.getMessage());
                    }
                }
            });
    }

    public interface ResponseListener {
        void onResponse(String response);

        void onErrorResponse(String error);
    }

    /**
     * Posts a multipart form with one image part through its own client (10 s connect, 15 s write
     * timeout), and returns the raw body or the IO error message on the UI thread.
     */
    public void uploadMultiFile(final Activity activity, String url, final ResponseListener responseListener) {
        File file = new File("fileDir", "test.jpg");

        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("image", "test.jpg", fileBody).build();

        Request request = new Request.Builder().url(url).post(requestBody).build();

        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        responseListener.onErrorResponse(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String reply = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        responseListener.onResponse(reply);
                    }
                });

            }
        });
    }

    /**
     * Built on first use and then reused.
     */
    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Final, transient and static fields are left out of both serialization and
            // deserialization.
            gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
            gson = gsonBuilder.create();
        }
        return gson;
    }

}
