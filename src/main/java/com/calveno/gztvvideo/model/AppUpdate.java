/*
 * Update check answer: version_update holds the status, message and package address, read only
 * through getters, as nothing here sets them.
 */
package com.calveno.gztvvideo.model;

/**
 * The data of /app/check-update.
 */
public class AppUpdate {

    public VersionUpdateBean version_update;

    public static class VersionUpdateBean {
        private int status;// 0 无更新 1 可选更新 2 强制更新
        private String msg;
        private String url;// 安装包地址

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }
    }
}
