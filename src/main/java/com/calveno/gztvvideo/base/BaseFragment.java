package com.calveno.gztvvideo.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calveno.gztvvideo.net.HttpUtils;
import com.calveno.gztvvideo.net.ReaderParams;
import com.google.gson.Gson;

/**
 * initData runs when the fragment is created, so its data exists before the view does; the view
 * comes from initContentView, then initView runs.
 */
public abstract class BaseFragment extends Fragment {
    public Activity activity;
    public Gson gson = HttpUtils.getGson();
    public ReaderParams readerParams;
    /**
     * Index of the page on screen, and the server page to request next.
     */
    public int page, current_page;
    public boolean isRequest;
    /**
     * True until the fragment's first fetch or first selection.
     */
    public boolean isInitData = true;

    public BaseFragment() {
        initData();
    }

    public abstract View initContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initInfo(String info);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initContentView();
        initView();
        return view;
    }

    public boolean isRequest() {
        return isRequest;
    }

    /**
     * Clears the data; it is fetched again the next time the fragment is shown.
     */
    public void reInitData() {
        initData();
        isInitData = true;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
