package com.calveno.gztvvideo.net;

import okhttp3.Request;
import okhttp3.Response;

/**
 * T is unused here. onResponse(Response) is an empty default, so subclasses implement only the two
 * abstract methods.
 */
public abstract class ResultCallback<T> {
    /**
     * 请求成功回调
     * @param response 请求成功返回的响应
     */
    public abstract void onResponse(String response);
    /**
     * 请求失败回调
     * @param request 请求失败的request
     * @param e 错误
     */
    public abstract void onFailure(Request request, Exception e);
    
    // 请求成功回调
    public void onResponse(Response response) { }

}
