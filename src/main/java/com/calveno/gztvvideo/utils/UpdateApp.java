/*
 * Sends the installed version code and name to the check-update endpoint and records in
 * preferences whether an update is due. The caller's callback then gets the parsed reply or the
 * error. getRequestData builds the parameters and hands them to HttpUtils. Each listener method
 * then calls Next with the other argument null.
 */
package com.calveno.gztvvideo.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calveno.gztvvideo.model.AppUpdate;
import com.calveno.gztvvideo.net.HttpUtils;
import com.calveno.gztvvideo.net.ReaderParams;

/**
 * 检查更新: asks the server for the newest version. The "Update" preference holds the
 * version_update JSON while an update is due (status 1 or 2) and "" otherwise.
 */
public class UpdateApp {
    private final Activity activity;

    public UpdateApp(Activity activity) {
        this.activity = activity;
    }

    public void getRequestData(boolean dialog, final UpdateAppInterface updateAppInterface) {
        ReaderParams params = new ReaderParams(activity);
        try {
            // If the package lookup fails, the request is still sent, only without the two version
            // fields.
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            params.putExtraParams("version_code", info.versionCode);
            params.putExtraParams("version_name", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        HttpUtils.getInstance(activity).sendRequestRequestParams("/app/check-update", params.generateParamsJson(), dialog, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                AppUpdate appUpdate = null;
                // A reply that Gson cannot parse leaves appUpdate null. That clears the stored
                // update below and still reaches Next with a null result.
                try {
                    appUpdate = HttpUtils.getGson().fromJson(response, AppUpdate.class);
                } catch (Exception e) {
                }
                // For example, status 2 stores the version_update JSON, while status 0, a missing
                // version_update or an unparsed reply all store "".
                if (appUpdate != null && appUpdate.version_update != null && appUpdate.version_update.getStatus() != 0) {
                    ShareUitls.putString(activity, "Update", HttpUtils.getGson().toJson(appUpdate.version_update));
                } else {
                    ShareUitls.putString(activity, "Update", "");
                }
                // Reached even when parsing failed, so a null result can mean either a bad reply
                // or a failed parse.
                updateAppInterface.Next(null, appUpdate);
            }

            @Override
            public void onErrorResponse(String error) {
                // 出错时没有结果, 调用方在 try/catch 中读取 result
                updateAppInterface.Next(error, null);
            }
        });
    }

    /**
     * The callback gets an error string with a null result, or a null error with the parsed reply,
     * which may itself be null.
     */
    public interface UpdateAppInterface {
        void Next(String error, AppUpdate result);
    }
}
