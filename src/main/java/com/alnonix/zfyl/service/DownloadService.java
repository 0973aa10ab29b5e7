/*
 * A bound service whose binder offers startDownload. A client binds, casts the IBinder to
 * DownloadBinder and passes the APK address, which is handed to ApkUpdateUtils.download with the
 * service as context.
 */
package com.alnonix.zfyl.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.alnonix.zfyl.utils.ApkUpdateUtils;

/**
 * 新版本 APK 下载服务：交给 ApkUpdateUtils（系统 DownloadManager）
 */
public class DownloadService extends Service {
    private DownloadBinder mBinder = new DownloadBinder();

    public class DownloadBinder extends Binder {
        public void startDownload(String url) {
            ApkUpdateUtils.download(DownloadService.this, url);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
