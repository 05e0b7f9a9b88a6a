/*
 * Bound service that fetches an install package over HTTP into the app's files, on a new thread
 * for each startDownload call. Bytes are streamed to disk while whole-percent progress, then
 * success or failure, is posted through the main-thread handler to the caller's DownloadListener;
 * a failed download leaves no file behind.
 */
package com.calveno.gztvvideo.net.DownLoadUtils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 安装包下载服务 (bound): downloads on a background thread, reports to the listener on the main thread.
 */
public class AppDownloadService extends Service {
    private final DownloadBinder mBinder = new DownloadBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static and built on the first download, so later downloads, even by a new service instance,
     * reuse one client.
     */
    private static OkHttpClient client;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class DownloadBinder extends Binder {
        public void startDownload(final String url, final DownloadListener listener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url, listener);
                }
            }).start();
        }
    }

    private void download(String url, final DownloadListener listener) {
        // App-specific download folder; when external storage is unavailable it is null and the
        // internal cache is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = getCacheDir();
        String name = Uri.parse(url).getLastPathSegment();
        final File file = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
        if (client == null) client = new OkHttpClient();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx answer or a missing body is thrown so it reaches the catch below, which
            // removes the file and reports failure.
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            long total = body.contentLength();
            long current = 0;
            int lastProgress = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    current += len;
                    final long done = current;
                    // An unknown length (contentLength -1) keeps progress at 0; otherwise
                    // 1,000,000 of 4,000,000 bytes gives 25, the product kept in long so large
                    // files do not overflow.
                    final int progress = total > 0 ? (int) (current * 100 / total) : 0;
                    // Posts only when the whole percent changes, so there are at most 101 posts
                    // however many reads there are.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(done, progress);
                            }
                        });
                    }
                }
            }
            // Posted after the streams close, so the listener receives a complete file.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(file);
                }
            });
        } catch (Exception e) {
            file.delete();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed();
                }
            });
        }
    }
}
