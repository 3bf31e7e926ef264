package unnamed;

import com.evtanix.android.service.update.EQSiteInfoBean;

/** Told how a file download (of an {@link EQSiteInfoBean}) goes. */
public interface DownloadListener {
    void onNotifyfinish(EQSiteInfoBean siteInfo);

    void onNotifyStoped(boolean result);

    void onNotifyDownLoadError(int errorCode, EQSiteInfoBean siteInfo);

    /**
     * currentLoad of totalLoad gives the progress: 512 of 2048 is 25%.
     */
    void onNotifyProgress(String fileName, boolean result, long currentLoad, long totalLoad);
}
