/*
 * Callback told whether the pushicon list download succeeded.
 */
package com.evtanix.android.service.push;

/**
 * ClassName:PushiconListDownloadListener
 * Function:pushicon 列表下载监听器
 */
public interface PushiconListDownloadListener {

    void notifyPushiconListDownload(boolean result);
}
