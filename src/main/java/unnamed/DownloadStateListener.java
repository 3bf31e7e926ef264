package unnamed;

import com.evtanix.android.service.update.EQSiteInfoBean;

/** Follows a file download: progress, finish, stop and error. */
public interface DownloadStateListener {
    /**
     * current of total gives the share done: 1 of 4 is 25%.
     */
    void onNotifyProgress(String fileName, boolean isStart, long current, long total);

    void onNotifyfinish(EQSiteInfoBean bean);

    void onNotifyStoped(boolean isUserStopped);

    void onNotifyDownLoadError(int error, EQSiteInfoBean bean);
}
