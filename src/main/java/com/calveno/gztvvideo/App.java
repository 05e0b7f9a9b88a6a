package com.calveno.gztvvideo;

import android.app.Application;

import com.calveno.gztvvideo.utils.ObjectBoxUtils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The store itself opens on first use.
        ObjectBoxUtils.init(this);
    }
}
