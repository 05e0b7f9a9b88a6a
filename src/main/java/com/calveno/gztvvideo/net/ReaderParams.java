package com.calveno.gztvvideo.net;

import android.content.Context;

/**
 * The parameters of one request, sent as one JSON object of strings.
 */
public class ReaderParams {
    private final ReaderNameValuePair params = new ReaderNameValuePair();

    public ReaderParams(Context context) {
    }

    public void putExtraParams(String key, String value) {
        params.put(key, value);
    }

    public void putExtraParams(String key, long value) {
        params.put(key, String.valueOf(value));
    }

    public String generateParamsJson() {
        return params.toJson();
    }
}
