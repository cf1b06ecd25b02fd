/*
 * Callback that receives a download's progress as an int.
 */
package com.jalrotix.twcleaner.listener;

/**
 * 下载进度回调
 */
public interface DownloadProgressCall {

    void progressUpdate(int progress);
}
