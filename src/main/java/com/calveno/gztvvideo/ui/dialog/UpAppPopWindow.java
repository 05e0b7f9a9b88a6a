/*
 * Shows an app-update prompt built from a VersionUpdateBean and drives the download and install of
 * the new package. The update button first makes sure storage permissions are granted, then binds
 * AppDownloadService. Once the service connects, its binder downloads the bean's URL and reports
 * to a listener that advances the progress bar and, on success, launches the package installer.
 * Status 1 lets the user close the prompt, while status 2 also finishes the host activity on
 * dismissal or when permission is denied.
 */
package com.calveno.gztvvideo.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.databinding.DialogUpdateAppBinding;
import com.calveno.gztvvideo.model.AppUpdate;
import com.calveno.gztvvideo.net.DownLoadUtils.AppDownloadService;
import com.calveno.gztvvideo.net.DownLoadUtils.DownloadListener;
import com.calveno.gztvvideo.net.HttpUtils;
import com.calveno.gztvvideo.ui.utils.ImageUtil;
import com.calveno.gztvvideo.ui.utils.MyShape;
import com.calveno.gztvvideo.ui.utils.MyToash;
import com.calveno.gztvvideo.ui.view.ProgressBarView;
import com.calveno.gztvvideo.utils.LanguageUtil;
import com.calveno.gztvvideo.utils.PermissionsUtil;
import com.calveno.gztvvideo.utils.UpdateApp;

import java.io.File;

public class UpAppPopWindow extends android.app.AlertDialog {


    /**
     * Pixel sizes, not dp, that show() hands to Window.setLayout; width also scales the header
     * image.
     */
    protected int width;// 弹窗宽
    protected int height;// 弹窗高
    Activity activity;
    // 更新按钮
    public TextView dialog_updateapp_yes;
    public TextView dialog_updateapp_no;
    public TextView dialog_updateapp_sec;

    protected HttpUtils httpUtils;
    protected Gson gson;
    /**
     * Supplies the update message, the download URL and the status, and the status decides which
     * buttons show and whether the activity finishes.
     */
    AppUpdate.VersionUpdateBean dataBean;

    public View dialog_updateapp_layout;
    public View dialog_updateapp_view;
    UpdateApp.UpdateAppInterface updateAppInterface;//更新回调

    public View imageView;
    //  版本更新
    public View dialog_update_app_layout;
    public ProgressBarView materialSeekBar;
    DialogUpdateAppBinding binding;

    public UpAppPopWindow(Activity activity, int width, int height, AppUpdate.VersionUpdateBean dataBean,
                          UpdateApp.UpdateAppInterface updateAppInterface) {
        super(activity,R.style.DialogScaleStyle);
        this.width = width;
        this.height = height;
        this.activity = activity;
        this.dataBean = dataBean;
        this.updateAppInterface = updateAppInterface;

        this.gson = HttpUtils.getGson();
        this.httpUtils = HttpUtils.getInstance(activity);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogUpdateAppBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        binding.dialogUpdateappYes.requestFocus();
        // Touching outside the dialog cannot close it, but dismiss() and the back key still close
        // it and trigger the dismiss listener below.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Unbinds only if startUpdate has bound the service, because unbindService throws
                // for a connection that was never bound.
                if (serviceBound) activity.unbindService(connection);
                // With status 2, every dismissal also ends the host activity, so the prompt cannot
                // be closed while staying in the app.
                if (dataBean.getStatus() == 2){
                    activity.finish();
                }
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Focus is requested again after the window is visible, since the request in
                // onCreate runs before the dialog is on screen.
                binding.dialogUpdateappYes.requestFocus();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(width,height);
    }

    public void initView() {
        MyToash.Log("HTTP1initView","11111");
        dialog_updateapp_sec = binding.dialogUpdateappSec;
        dialog_updateapp_no = binding.dialogUpdateappNo;
        dialog_updateapp_yes = binding.dialogUpdateappYes;
        dialog_update_app_layout = binding.dialogUpdateAppLayout;
        dialog_updateapp_view =  binding.dialogUpdateappView;
        dialog_updateapp_layout = binding.dialogUpdateappLayout;
        materialSeekBar =  binding.materialSeekBar;
        imageView = binding.imageView;

        int cornerRadius = ImageUtil.dp2px(activity,8);
        dialog_updateapp_sec.setText(dataBean.getMsg());
        dialog_update_app_layout.setBackground(MyShape.setMyshape(activity, 0, 0, cornerRadius, cornerRadius, R.color.white));
        ViewGroup.LayoutParams viewLp = imageView.getLayoutParams();
        viewLp.width = width;
        // Keeps the header image at a 520:249 ratio using integer division; for example, a width
        // of 600 px gives 600*249/520 = 287 px.
        viewLp.height =  (width*249/520);
        imageView.setLayoutParams(viewLp);
        dialog_updateapp_sec.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Status 1 keeps the no button, which only dismisses the dialog. Any other status hides
        // that button and dialog_updateapp_view, leaving only the update button.
        if (dataBean.getStatus() == 1){
            dialog_updateapp_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }else {
            dialog_updateapp_view.setVisibility(View.GONE);
            dialog_updateapp_no.setVisibility(View.GONE);
        }
        dialog_updateapp_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission();
            }
        });
        dialog_updateapp_yes.requestFocus();
    }

    /**
     * Set to true before bindService and never reset, so repeated presses bind the service only
     * once and the dismiss listener knows whether to unbind.
     */
    boolean serviceBound = false;

    private void startUpdate() {
        if (!serviceBound){
            serviceBound = true;
            Intent intent = new Intent(activity, AppDownloadService.class);
            activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);//绑定服务

        }
        materialSeekBar.setVisibility(View.VISIBLE);
        dialog_updateapp_layout.setVisibility(View.GONE);
    }
    private AppDownloadService.DownloadBinder downloadBinder;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The download starts only here, after the binding connects, so nothing downloads if
            // the service never connects.
            downloadBinder = (AppDownloadService.DownloadBinder) service;
            downloadBinder.startDownload(dataBean.getUrl(),listener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private DownloadListener listener = new DownloadListener() {
        @Override
        public void onProgress(long current,int progress) {
            // The percentage goes straight to the bar; the current byte count is not used.
            materialSeekBar.setProgress(progress);
        }

        @Override
        public void onSuccess(File file) {
            materialSeekBar.setProgress(100);
            // Forces the bar to 100 before launching the installer for the downloaded file.
            activity.startActivity(installApp(activity,file));
        }

        @Override
        public void onFailed() {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onCanceled() {
        }
    };

    /**
     * Builds an ACTION_VIEW intent with the package-archive MIME type, or returns null when the
     * file is null or does not exist.
     */
    public static Intent installApp(Context context, File file) {
        if (file == null) return null;
        if (!file.exists()) return null;
        Intent installIntent = new Intent();
        installIntent.setAction(Intent.ACTION_VIEW);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = FileProvider.getUriForFile(context, "com.calveno.gztvvideo.fileprovider", file);
        } else {
            apkUri = Uri.fromFile(file);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        return installIntent;
    }

    private void requestStoragePermission() {

        // Both the read and write storage permissions must already be held to go straight to the
        // download; otherwise PermissionsUtil requests them and shows the given tip texts.
        if (PermissionsUtil.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE
                ,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startUpdate();
        }
        else {
            PermissionsUtil.requestPermission(getContext(),
                    new PermissionsUtil.PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            startUpdate();
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {//这里权限被拒绝了
                            // A denial only matters for status 2, where it finishes the activity;
                            // otherwise the prompt stays open and the update button can be pressed
                            // again.
                            if (dataBean.getStatus() == 2){
                                activity.finish();
                            }
                        }
                    },
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                            ,Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    true,
                    new PermissionsUtil.TipInfo(
                            LanguageUtil.getString(activity,R.string.app_opnen_permission),
                            String.format(LanguageUtil.getString(activity,R.string.app_opnen_permission_need), LanguageUtil.getString(activity,R.string.app_name)),
                            LanguageUtil.getString(activity,R.string.cancel),
                            LanguageUtil.getString(activity,R.string.splashactivity_set)));
        }
    }


}
