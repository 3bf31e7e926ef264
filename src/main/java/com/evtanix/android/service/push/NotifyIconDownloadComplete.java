/*
 * Callback reporting whether a push icon download or cache deletion succeeded.
 */
package com.evtanix.android.service.push;

/**
 * 通知图片下载完成
 */
public interface NotifyIconDownloadComplete {

    public void onBitmapDownloadComplete(boolean success);
}
