/*
 * Tracks file downloads keyed by site url. startDownload claims the url in the running map with
 * the caller's listener, records the target path, and hands url and path to FileDownloader, whose
 * callbacks forward progress, finish and error to that listener. Finishing, failing or stopping
 * removes the url from both maps, so the same url can be downloaded again afterwards. The
 * DownloadStateListener overload wraps its listener in a forwarding DownloadListener, while the
 * Context overloads go through the middleware's UiManager instead. getInstance and release share
 * one lazily built instance under the class lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads a site's file (url into filePath/fileName) with FileDownloader and reports to the
 * caller's listener; one download per url at a time. Without a listener the system download
 * manager does it, with its notification.
 */
public class OpenAccountManager {
    static final int ERROR_DOWNLOAD = 1;
    private static OpenAccountManager instance;
    /**
     * Maps a url to the listener of its running download. putIfAbsent in startDownload makes an
     * entry the claim that allows one download per url, and whichever path removes the entry first
     * decides which final callback the listener gets.
     */
    private final Map<String, DownloadListener> running = new ConcurrentHashMap<>();
    /**
     * Maps a url to its full target path, so stop can hand FileDownloader the same path on cancel.
     */
    private final Map<String, String> paths = new ConcurrentHashMap<>();

    public static synchronized OpenAccountManager getInstance() {
        if (instance == null) instance = new OpenAccountManager();
        return instance;
    }

    /** Stops every download and drops the manager. */
    public static synchronized void release() {
        if (instance != null) {
            // Iterating a ConcurrentHashMap key set while stop removes entries does not throw.
            // Each listener still running hears onNotifyStoped(true) before the instance is
            // dropped.
            for (String url : instance.running.keySet()) instance.stop(url);
            instance = null;
        }
    }

    public boolean isDownloading(EQSiteInfoBean bean) {
        return bean != null && bean.getSiteUrl() != null && running.containsKey(bean.getSiteUrl());
    }

    /** Starts the download; false when it lacks a url or path, or already runs. */
    public boolean startDownload(EQSiteInfoBean bean, final DownloadListener listener) {
        // The null checks run before putIfAbsent, so an incomplete bean never claims a url. A
        // second call for a running url finds the existing listener, leaves it in place and
        // returns false.
        if (listener == null || bean == null || bean.getSiteUrl() == null || bean.getFilePath() == null || bean.getFileName() == null
                || running.putIfAbsent(bean.getSiteUrl(), listener) != null) {
            return false;
        }
        final EQSiteInfoBean site = bean;
        final String url = bean.getSiteUrl();
        // File joins directory and name, for example "/sdcard/dl" and "a.apk" give
        // "/sdcard/dl/a.apk".
        final String path = new File(bean.getFilePath(), bean.getFileName()).getPath();
        paths.put(url, path);
        FileDownloader.getInstance().download(HexinApplication.getInstance(), new FileDownloader.DownloadListener() {
            @Override
            public void onStart() {
                listener.onNotifyProgress(site.getFileName(), true, 0, 0);
            }

            @Override
            public void onProgress(long written, long total) {
                listener.onNotifyProgress(site.getFileName(), true, written, total);
            }

            @Override
            public void onFinish(String filePath) {
                // The url is removed before notifying, so the listener may start the same url
                // again from inside onNotifyfinish.
                running.remove(url);
                paths.remove(url);
                listener.onNotifyfinish(site);
            }

            @Override
            public void onError(String msg) {
                paths.remove(url);
                // The error is reported only when this callback removes the url. If stop removed
                // it first, the listener has already heard onNotifyStoped and gets no error on
                // top.
                if (running.remove(url) != null) listener.onNotifyDownLoadError(ERROR_DOWNLOAD, site);
            }

            @Override
            public String getShowMessage() {
                return site.getNotificationName();
            }
        }, url, path, true);
        return true;
    }

    public boolean download(EQSiteInfoBean bean, DownloadListener listener) {
        return startDownload(bean, listener);
    }

    public boolean download(EQSiteInfoBean bean, final DownloadStateListener listener) {
        return startDownload(bean, new DownloadListener() {
            @Override
            public void onNotifyfinish(EQSiteInfoBean siteInfo) { listener.onNotifyfinish(siteInfo); }

            @Override
            public void onNotifyStoped(boolean result) { listener.onNotifyStoped(result); }

            @Override
            public void onNotifyDownLoadError(int errorCode, EQSiteInfoBean siteInfo) {
                listener.onNotifyDownLoadError(errorCode, siteInfo);
            }

            @Override
            public void onNotifyProgress(String fileName, boolean result, long currentLoad, long totalLoad) {
                listener.onNotifyProgress(fileName, result, currentLoad, totalLoad);
            }
        });
    }

    /** A download the user only follows in the notification. */
    public void startDownload(Context context, EQSiteInfoBean bean) {
        // There is no listener and no result here; when MiddlewareProxy returns no UiManager,
        // nothing happens.
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) uiManager.startDownload(bean);
    }

    public void downloadSite(Activity activity, EQSiteInfoBean bean) {
        startDownload(activity, bean);
    }

    /** Stops the download; its listener hears onNotifyStoped(true). False when it was not running. */
    public boolean cancelDownload(EQSiteInfoBean bean) {
        return bean != null && bean.getSiteUrl() != null && stop(bean.getSiteUrl());
    }

    public boolean stopDownload(EQSiteInfoBean bean) {
        return cancelDownload(bean);
    }

    private boolean stop(String url) {
        DownloadListener listener = running.remove(url);
        if (listener == null) return false;
        // paths.remove both clears the entry and yields the path recorded at start for the cancel
        // call.
        FileDownloader.getInstance().cancel(HexinApplication.getInstance(), url, paths.remove(url));
        listener.onNotifyStoped(true);
        return true;
    }
}
