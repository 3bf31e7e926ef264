/*
 * Downloads APK files described by EQSiteInfoBean objects, shows a progress notification for each
 * one, and opens the system installer when a finished file parses as a package. It also starts
 * opening-ad image requests. onStartCommand picks a path from the "ad_flag" extra: value 0 starts
 * either one download or, when "retrydownload_key" is set, a batch taken from a retry list; value
 * 1 starts an ad request on a background executor. Each download runs through startDownload,
 * downloadApk and startDownloadTask, and a DownloadNotifier reports progress, completion and
 * errors, posting result codes 0, -1 or -2 to the handler. The counters loadApkCount and adCount
 * track pending work, and stopIfIdle stops the service only when neither is above zero.
 */
package com.evtanix.android.service.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.evtanix.android.component.ad.OpeningAdvertising;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import unnamed.BackgroundExecutor;
import unnamed.BundleExtras;
import unnamed.FileDownloadListener;
import unnamed.FileRetryManager;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.NotificationChannelUtil;
import unnamed.OpenAccountManager;
import unnamed.ToastUtil2;

public class AppUpgradeService extends Service implements
        OpeningAdvertising.AdLoadFinishLister {

    /**
     * Static, so ids keep growing across service instances in the same process. startDownload
     * increments it before use, so the first download gets id 101, the next 102, and so on.
     */
    public static int notificationIdBase = 100;

    /**
     * Fetched lazily in startDownload. The handler and DownloadNotifier use it only after a
     * download has been started.
     */
    private NotificationManager notificationManager = null;

    /**
     * Created on the first ad request and reused for later ones.
     */
    private OpeningAdvertising adManager;

    /**
     * Pending ad requests. It goes up when a request is started and down in loadFinish, and a
     * positive value keeps stopIfIdle from stopping the service.
     */
    private int adCount = 0;

    /**
     * Downloads still in progress. downloadApk increments it; installApk and handler cases -1 and
     * -2 decrement it, and stopIfIdle reads it.
     */
    private int loadApkCount = 0;

    /**
     * Set while an ad request is in flight, so a second flag-1 intent neither starts another
     * request nor bumps adCount. loadFinish clears it.
     */
    private boolean adRequesting = false;

    /**
     * Starts as the network type read in onCreate, is replaced by the value carried in a retry
     * batch, and is stamped onto each bean before its download starts.
     */
    private int networkType = 0;

    /**
     * Beans received in retry batches. A later single-download request whose bean equals one of
     * them (same filePath and siteUrl) is ignored. Entries are removed only in onDestroy.
     */
    private Vector<EQSiteInfoBean> retryList = null;

    /**
     * Created without a Looper argument on the thread that builds the service, so toasts and
     * installApk run on that thread whichever thread posts the result code.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // download finished and the file is a valid apk
                case 0:
                    ToastUtil2.makeText(
                            getApplicationContext(),
                            getResources().getString(R.string.app_upgrade_download_sucess),
                            Toast.LENGTH_LONG).show();

                    // "path" is the full apk path that DownloadNotifier.onNotifyfinish put into
                    // the bundle.
                    String path = (String) BundleExtras.getObject(msg.getData(), "path");

                    File file = new File(path);
                    // installApk also decrements loadApkCount and may stop the service, so this
                    // case does not do either itself.
                    installApk(file);
                    break;

                // download failed
                case -1:
                    ToastUtil2.makeText(
                            getApplicationContext(),
                            getResources().getString(R.string.app_upgrade_download_fail),
                            Toast.LENGTH_LONG).show();
                    // arg1 holds the notification id of the failed download, set by downloadApk or
                    // onNotifyDownLoadError.
                    notificationManager.cancel(msg.arg1);
                    loadApkCount--;
                    stopIfIdle();
                    break;

                // downloaded file is not an apk
                case -2:
                    // The -2 message carries no id; onNotifyfinish has already cancelled that
                    // notification.
                    Logger2.debug("AppUpgradeService", "handler file is not apk file");
                    loadApkCount--;
                    ToastUtil2.makeText(getApplicationContext(), getResources().getString(
                            R.string.app_upgrade_file_install_fail),
                            Toast.LENGTH_LONG).show();
                    stopIfIdle();
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        retryList = new Vector<EQSiteInfoBean>();
        this.networkType = NetworkUtils2.getNetworkType(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service, so there is no work
        // to take from it.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // 0: apk download, 1: ad request
        int flag = BundleExtras.getInt(intent, "ad_flag", 0);
        Logger2.debug("AppUpgradeService", "onStartCommand flag=" + flag);
        if (flag == 0 && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                boolean isRetryDownload = BundleExtras.getBoolean(bundle, "retrydownload_key", false);
                if (isRetryDownload) {
                    // The batch's network type replaces the service-wide value, so later single
                    // downloads are stamped with it too.
                    networkType = BundleExtras.getInt(bundle,
                            "retrydownload_network_type_key");
                    @SuppressWarnings("unchecked")
                    ArrayList<EQSiteInfoBean> sbftRetryList = (ArrayList<EQSiteInfoBean>) BundleExtras
                            .getSerializable(bundle, "retrydownload_list_key");
                    if (sbftRetryList != null && sbftRetryList.size() > 0) {
                        // The beans go into retryList before their downloads start, so a single
                        // request for the same site arriving meanwhile is skipped.
                        retryList.addAll(sbftRetryList);
                        for (int i = 0; i < sbftRetryList.size(); i++) {
                            startDownload(sbftRetryList.get(i));
                        }

                    } else {
                        Logger2.debug("AppUpgradeService", "no file need to retry!");
                    }

                }
                else {
                    // A single download request carries its bean under the key "notifacation_id".
                    EQSiteInfoBean siteInfo = (EQSiteInfoBean) BundleExtras
                            .getSerializable(bundle, "notifacation_id");
                    if (!retryList.contains(siteInfo)) {
                        siteInfo.setNetworkType(networkType);
                        startDownload(siteInfo);
                    }
                }
            }
        } else if (flag == 1) {
            if (adManager == null) {
                adManager = new OpeningAdvertising(this);
            }
            // Only one ad request runs at a time; loadFinish later balances the adCount increment
            // made here.
            if (!adRequesting) {
                adManager.addListener(this);
                adRequesting = true;
                adCount++;
                // requestAdListPic runs on the background executor so the ad request does not
                // block onStartCommand.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (adManager != null) {
                            adManager.requestAdListPic();
                        }
                    }
                });
            }
        }
        // Whatever the flag, the start mode comes from Service's default implementation.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds a progress notification for one bean and hands it to downloadApk. It returns early
     * for a null bean or one that OpenAccountManager reports as already downloading, so a repeated
     * request does not create a second notification.
     */
    private void startDownload(EQSiteInfoBean siteinfo)
    {

        if (siteinfo == null)
        {
            return;
        }
        if (OpenAccountManager.getInstance().isDownloading(siteinfo))
        {
            return;
        }
        NotificationCompat.Builder builder = null;
        // From Android O on, a notification needs a channel id, which the compat builder takes in
        // this constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            builder = new NotificationCompat.Builder(getApplicationContext(), NotificationChannelUtil.getChannelId());
        }
        else
        {
            builder = new NotificationCompat.Builder(this);
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) AppUpgradeService.this.getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }

        if (notificationManager != null) {
            // Sets the default title, ticker and large icon; a custom name or picture on the bean
            // overrides them below.
            Drawable drawable = AppUpgradeService.this.getResources().getDrawable(
                    com.evtanix.plat.monitrade.R.drawable.downloadicon);
            builder.setSmallIcon(R.drawable.download24)
                    .setTicker(
                            AppUpgradeService.this.getResources().getString(R.string.app_start_loading))
                    .setContentTitle(
                            AppUpgradeService.this.getText(com.evtanix.busannocore.R.string.app_name))
                    .setLargeIcon(((BitmapDrawable) drawable).getBitmap())
                    .setProgress(100, 0, false).build();

            if (siteinfo.getNotificationName() != null
                    && !"".equals(siteinfo.getNotificationName())) {
                builder.setContentTitle(siteinfo.getNotificationName());
            }

            if (siteinfo.getNotificationPic() != null
                    && !"".equals(siteinfo.getNotificationPic())) {
                // If the picture path cannot be decoded, decodeFile gives null and the default
                // large icon stays.
                Bitmap bm = BitmapFactory.decodeFile(siteinfo
                        .getNotificationPic());
                if (bm != null) {
                    builder.setLargeIcon(bm);
                }
            }

            // Incremented before it is read, so each download gets its own notification id and
            // DownloadNotifier updates only that notification.
            notificationIdBase++;
            DownloadNotifier downLoadNotifier = new DownloadNotifier(
                    notificationIdBase);
            downLoadNotifier.setBuilder(builder);

            // An empty Intent fills the content-intent slot. FLAG_CANCEL_CURRENT replaces any
            // earlier PendingIntent made with request code 0.
            Intent intent = new Intent();
            builder.setContentIntent(
                    PendingIntent.getActivity(AppUpgradeService.this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));

            // Posts the notification at 0% before the download starts; DownloadNotifier later
            // re-posts it under the same id.
            notificationManager.notify(notificationIdBase, builder.build());
            downloadApk(notificationIdBase, siteinfo,
                    downLoadNotifier);
        }
    }

    /**
     * Needs mounted external storage and an existing or newly created bean.getFilePath()
     * directory. If a valid apk with the bean's file name is already there, it installs it at once
     * and cancels the notification instead of downloading again.
     */
    public void downloadApk(int id, EQSiteInfoBean bean,
            DownloadNotifier downLoadNotifier) {
        File file = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (file == null) {
                file = new File(bean.getFilePath());
            }
            if (file.exists() || file.mkdirs()) {
                // Counted before the shortcut below, because installApk decrements loadApkCount in
                // both the shortcut path and the normal path.
                loadApkCount++;
                File apkFile = new File(file.getPath() + File.separator
                        + bean.getFileName());
                if (apkFile.exists() && apkFile.isFile()
                        && isApkFile(apkFile.getPath())) {
                    Logger2.debug("AppUpgradeService", " file is already exist install apk file");
                    installApk(apkFile);
                    notificationManager.cancel(id);
                    return;
                }

                // An exception thrown while starting becomes a -1 message with the notification
                // id, so the counter and notification are undone on the handler thread.
                try {
                    startDownloadTask(bean, downLoadNotifier);
                } catch (Exception e) {

                    Message message = handler.obtainMessage();
                    message.what = -1;
                    message.arg1 = id;
                    handler.sendMessage(message);
                    Logger2.printStackTrace(e);
                }
                return;
            }
        }

        // Reached when storage is not mounted or the directory cannot be created. loadApkCount was
        // not incremented, so the service may stop here.
        stopIfIdle();
    }

    @Override
    public void onDestroy() {
        Logger2.debug("AppUpgradeService", "onDestory");
        // Finished records are removed before the check, so the receiver stays enabled only if
        // unfinished retries remain for a later network change.
        FileRetryManager.getInstance().removeFinishedRecords();

        boolean isenable = FileRetryManager.getInstance().hasRetryRecords();
        Logger2.debug("AppUpgradeService", "isenable:" + isenable);
        FileRetryConnectionChangeReceiver.setReceiverEnabled(
                this, isenable);

        FileRetryManager.getInstance().close();
        OpenAccountManager.release();
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        if (retryList != null) {
            retryList.clear();
            retryList = null;
        }
        // Kills the current process (Process.myPid()).
        Process.killProcess(Process.myPid()); 
        super.onDestroy();
    }

    /**
     * Listener tied to one notification id. It updates that notification's builder as the download
     * progresses and turns the outcome into a handler message: 0 with the path for a valid apk, -2
     * for a file that does not parse, -1 for an error.
     */
    class DownloadNotifier implements FileDownloadListener {
        /**
         * Starts at -1, so the first throttled update happens once progress reaches 4 (-1 + 5).
         */
        int lastProgress = -1;
        int notificationId = 100;
        NotificationCompat.Builder builder = null;

        DownloadNotifier(int id) {
            notificationId = id;
        }

        public void setBuilder(NotificationCompat.Builder builder) {
            this.builder = builder;
        }

        public void onNotifyfinish(EQSiteInfoBean bean) {
            if (bean != null) {
                Logger2.debug("AppUpgradeService", "download file finished");
                // Download type 1 marks the bean's retry record as finished, which
                // removeFinishedRecords can later delete.
                bean.setDownloadType(1);
                FileRetryManager.getInstance().update(bean);
            }
            String filePath = bean.getFilePath();
            String fileName = bean.getFileName();
            // Re-posts the notification once with the default sound to signal completion.
            builder.setDefaults(Notification.DEFAULT_SOUND);
            notificationManager.notify(notificationId, builder.build());
            String apkFile = filePath + File.separator + fileName;
            File file = new File(apkFile);
            if (file.exists() && file.isFile()
                    && isApkFile(file.getPath())) {
                Message msg = handler.obtainMessage();
                msg.what = 0;

                Bundle bundle = new Bundle();
                // Only "path" is read by the handler; "id" is stored alongside it.
                bundle.putInt("id", notificationId);
                bundle.putString("path", apkFile);
                msg.setData(bundle);
                handler.sendMessage(msg);

            } else {
                Logger2.debug("AppUpgradeService", "file is not apk file");
                Message msg = handler.obtainMessage();
                msg.what = -2;
                handler.sendMessage(msg);
            }
            // The notification is cancelled right after the message is posted, whatever the
            // outcome.
            notificationManager.cancel(notificationId);
        }

        public void onNotifyProgress(String filePath, boolean notify,
                long downloadSize, long fileSize) {
            // Example: 512 of 2048 bytes gives 0.25 * 100 = 25. With fileSize 0 the double
            // division gives Infinity (cast to Integer.MAX_VALUE) or NaN (cast to 0) instead of
            // throwing.
            int progress = (int) (((1.0 * downloadSize) / fileSize) * 100);
            // Redraws only when progress has advanced at least 5 points since the last redraw, or
            // when the caller forces it with notify. For example, after 25 the next redraw is at
            // 30.
            if ((progress >= lastProgress + 5) || notify) {
                builder.setProgress(100, progress, false);
                notificationManager.notify(notificationId, builder.build());
                lastProgress = progress;
            }
        }

        public void onNotifyStoped(boolean isHttpAuth) {

        }

        @Override
        public void onNotifyDownLoadError(int error, EQSiteInfoBean bean)
        {
            // Reports the failure to the handler, which shows a toast, cancels this notification
            // and decrements loadApkCount.
            Message message = handler.obtainMessage();
            message.what = -1;
            message.arg1 = notificationId;
            handler.sendMessage(message);
            if (bean != null)
            {
                // Error code 5 inserts the bean with download type 5; any other code updates its
                // existing record with type 7.
                if (error == 5)
                {
                    bean.setDownloadType(5);
                    FileRetryManager.getInstance().insert(bean);
                }
                else
                {
                    bean.setDownloadType(7);
                    FileRetryManager.getInstance().update(bean);
               }
            }

        }
    }

    /**
     * Stops the service only when no download and no ad request is pending.
     */
    private void stopIfIdle() {
        Logger2.debug("AppUpgradeService", "checkAndExecuteStop loadApkCount="
                + loadApkCount + ",adCount=" + adCount);
        if (loadApkCount > 0 || adCount > 0) {
        } else {
            stopSelf();
        }
    }

    /**
     * True only when PackageManager can parse the file as a package archive. A parse failure or an
     * exception gives false.
     */
    public boolean isApkFile(String path) {
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return true;
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }

        return false;

    }

    /**
     * Opens the package installer for an existing file, then decrements loadApkCount whether or
     * not the user goes on to install. A null or missing file is only logged, and the counter
     * stays as it was.
     */
    public void installApk(File apkFile) {
        if (apkFile != null && apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = null;
            if (Build.VERSION.SDK_INT >= 24)
            {
                // The authority string must match the provider declared in the app manifest, or
                // getUriForFile throws.
                apkUri = FileProvider.getUriForFile(this, "com.evtanix.plat.monitrade.fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            else
            {
                apkUri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(apkUri,
                    "application/vnd.android.package-archive");
            startActivity(intent);
            loadApkCount--;
            stopIfIdle();
        } else {
            Logger2.error("AppUpgradeService", "install(File apkFile) --> apkFile == null || !apkFile.exists()");
        }
    }

    /**
     * Stores the bean as a retry record with type 0 and the current network type before the
     * download begins, so a record exists for onNotifyDownLoadError or onNotifyfinish to update.
     */
    protected void startDownloadTask(EQSiteInfoBean bean,
            DownloadNotifier notifier) {
        bean.setDownloadType(0);
        bean.setNetworkType(networkType);
        FileRetryManager.getInstance().insert(bean);
        OpenAccountManager.getInstance().download(bean, notifier);
    }

    /**
     * Called by OpeningAdvertising when the ad load ends. It balances the adCount increment,
     * allows a new request, detaches the listener and checks whether the service can stop.
     */
    @Override
    public void loadFinish() {
        Logger2.debug("AppUpgradeService", "ad loadFinish");
        adCount--;
        adRequesting = false;
        adManager.clearListener();
        stopIfIdle();
    }
}
