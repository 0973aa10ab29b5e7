/*
 * Process-wide singleton around the system DownloadManager. getInstance creates it once from the
 * application context. startDownload queues a URL and returns the id the system assigns, and
 * getDownloadStatus later looks up that id and reads its status column. Callers must keep the
 * returned id in order to poll.
 */
package com.alnonix.zfyl.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

/**
 * 系统 DownloadManager 的封装，文件存到应用的外部 Download 目录
 */
public class FileDownloadManager {
    private static FileDownloadManager instance;
    private Context context;
    private DownloadManager dm;

    private FileDownloadManager(Context context) {
        // Holding the application context keeps the singleton from retaining an Activity. Later
        // getInstance calls ignore their argument.
        this.context = context.getApplicationContext();
        this.dm = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static synchronized FileDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloadManager(context);
        }
        return instance;
    }

    public DownloadManager getDm() {
        return dm;
    }

    public long startDownload(String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        String name = uri.getLastPathSegment();
        // Saves into the app's external files Download folder under the URL's last path segment,
        // for example app.apk for a URL ending in /app.apk. A URL with no path segment falls back
        // to update.apk.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name == null ? "update.apk" : name);
        return dm.enqueue(request);
    }

    /** 下载状态，查不到时返回 -1 */
    public int getDownloadStatus(long downloadId) {
        Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));
        if (c == null) {
            return -1;
        }
        try {
            // An id the system no longer knows gives an empty cursor and so -1. Otherwise the
            // value is one of DownloadManager's STATUS_ constants.
            return c.moveToFirst() ? c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) : -1;
        } finally {
            c.close();
        }
    }
}
