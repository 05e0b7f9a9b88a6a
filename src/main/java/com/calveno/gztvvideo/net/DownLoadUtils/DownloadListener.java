/*
 * Download callbacks; AppDownloadService calls onProgress, onSuccess and onFailed, each on the
 * main thread.
 */
package com.calveno.gztvvideo.net.DownLoadUtils;

import java.io.File;

public interface DownloadListener {
    void onProgress(long current, int progress);

    void onSuccess(File file);

    void onFailed();

    void onPaused();

    void onCanceled();
}
