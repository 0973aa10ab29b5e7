/*
 * Drives the app's self-update. download reads the id of the last DownloadManager job, saved under
 * key download_id in the share_data preferences. It then either hands the finished file to the
 * system package installer or starts a new download. startDownLoad enqueues the job through
 * FileDownloadManager and stores its id, so the next download call can find it. A stored id of -1
 * means no job has been recorded. Installation happens only when the job's status is successful,
 * its row still exists and the app's external Downloads directory holds at least one file.
 */
package com.alnonix.zfyl.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class ApkUpdateUtils {

    public static final String TAG = ApkUpdateUtils.class.getSimpleName();

    /**
     * 下载新版本
     *
     * @param context     上下文
     * @param downloadUrl 新版本的路径
     */
    public static void download(Context context, String downloadUrl) {
        // 先检查之前是否已下载并且没删除
        long downloadId = (long) SPUtils.get(context, "share_data", "download_id", -1L);
        // -1L is the default passed to SPUtils.get, so this branch runs only when an id was saved
        // by an earlier startDownLoad.
        if (downloadId != -1L) {  // 有下载过，检查状态：如果下载完成，就去安装；如果未完成，重新下载
            FileDownloadManager fdm = FileDownloadManager.getInstance(context);
            int dmStatus = fdm.getDownloadStatus(downloadId);
            // Any other status, such as running, paused or failed, goes to the else branch and
            // enqueues a new job for the given URL.
            if (dmStatus == DownloadManager.STATUS_SUCCESSFUL) {
                // 软件已下载完成，判断文件夹内文件是否被删除：如果删除就重新下载；如果没被删除就去安装（本地存储路径是相同的，所以必须要判断下载目录内是否有文件）
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor cursor = dManager.query(query);
                // With a filter on one id the cursor has at most one row, so moveToNext tells
                // whether the system still has a record of the job.
                if (cursor.moveToNext()) {
                    // 每次下载的数据都存在数据库里面，query方法传入的是query的条件，可以获取到对于id对应状态的查询数据，如果为空，代表不存在文件了
                    String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    File[] files = downloadDir.listFiles();
                    // Any file in the Downloads directory satisfies this test; the path at fileUri
                    // itself is not looked up.
                    if (files.length > 0) {   // 说明存在
                        startInstall(context, Uri.parse(fileUri));
                    } else {   // 说明文件不存在，此时需要清除之前的记录信息，重新开始下载
                        // The old job is removed from DownloadManager before a new one is
                        // enqueued, and startDownLoad then overwrites the stored id.
                        fdm.getDm().remove(downloadId);
                        startDownLoad(context, downloadUrl);
                    }
                } else { // 说明文件不存在，此时需要清除之前的记录信息，重新开始下载
                    fdm.getDm().remove(downloadId);
                    startDownLoad(context, downloadUrl);
                }
                // Reached on both the install path and the re-download path, after the row has
                // been read.
                cursor.close();
            } else {  // 软件未下载完成，和之前一样，重新开启下载，不过需要使用新版本的路径
                startDownLoad(context, downloadUrl);
            }
        } else {  // 从未下载过，正常下载
            startDownLoad(context, downloadUrl);
        }
    }

    /**
     * 开启文件的下载，下载过程不阻塞，是异步的
     * 开启的下载进程，可通过监听系统下载完成的广播，知道下载是否已经完成
     *
     * @param context     上下文
     * @param downloadUrl 下载品安裝版本的路径
     */
    private static void startDownLoad(Context context, String downloadUrl) {
        Toast.makeText(context, "已开始下载", Toast.LENGTH_SHORT).show();
        // The returned id is stored so that a later download call can query this job's status.
        long downloadId = FileDownloadManager.getInstance(context).startDownload(downloadUrl);
        SPUtils.put(context, "share_data", "download_id", downloadId);
        Log.d(TAG, "apk startDownLoad download " + downloadId);
    }

    /**
     * 开启系统自带的app安装器，安装文件
     *
     * @param fileUri 安装本地文件的路径
     */
    private static void startInstall(Context context, Uri fileUri) {
        //通过隐式意图调用系统安装程序安装APK
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type is what routes this view intent to the system installer.
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        // NEW_TASK is required when starting an activity from a context that is not an Activity,
        // which this method may receive.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
