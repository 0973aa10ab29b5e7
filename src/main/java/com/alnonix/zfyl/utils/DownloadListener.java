/*
 * Callback contract for reporting a file download's progress and final outcome.
 */
package com.alnonix.zfyl.utils;

/**
 * 文件下载监听器
 */
public interface DownloadListener {

    void onProgress(int progress);

    void onSuccess();

    void onFailed();

    void onPaused();

    void onCanceled();
}
