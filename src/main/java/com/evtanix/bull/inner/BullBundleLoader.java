/*
 * Resolves a plugin bundle by key into a loaded DLPluginPackage, installing it from assets or
 * downloading a replacement when it is missing or its version differs from the config entry. Each
 * getBundle overload first asks DLPluginManager for an already loaded package, then looks up the
 * BullBundleEntity from the config manager. If nothing is loaded, it tries initBundlesByConfig,
 * which copies the apk from assets into the files dir and loads it, and starts a download only if
 * that fails. A downloaded file must pass checkBundlesVersion before it is copied over the
 * installed apk, and the old apk is optionally backed up first. Dialogs and toasts are posted
 * through the caller's Handler, silent downloads are throttled per entity by a timestamp in shared
 * preferences, and failures are reported through the behavior-save object taken from ObjectBridge.
 */
package com.evtanix.bull.inner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evtanix.bull.BullBundleManager;
import com.evtanix.bull.config.BullBundleConfigManager;
import com.evtanix.bull.config.BullBundleEntity;
import com.evtanix.bull.module.FileDownloadManager;
import com.evtanix.bull.module.ObjectBridge;
import com.evtanix.bull.outinterface.OnDownloadFinish;
import com.evtanix.bull.plugininterface.BullUserBehaviorSaveInterface;
import com.evtanix.bull.utils.BullDexLoaderUtil;
import com.evtanix.bull.utils.BullUtils;
import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * bundle 加载
 */
public class BullBundleLoader{

    private static final String TAG = "BullBundleLoader";
    /**
     * Application context, used for DLPluginManager lookups, shared preferences, assets and every
     * path built from getFilesDir(); it is never used to show dialogs.
     */
    private Context mContext;

    /**
     * Source of the BullBundleEntity for a bundle key; a null entity means no config is known yet
     * for that key, and each getBundle handles that case separately.
     */
    private BullBundleConfigManager mBundleConfigManager = null;
    /**
     * Set only by the intent-based getBundle and read only by the intent-based downloadFile's
     * onError; it is one field shared by all calls, so the listener from the most recent call is
     * the one that receives any later download error.
     */
    private BullBundleManager.OnDownloadListener mListener;

    public BullBundleLoader(Context context, BullBundleConfigManager configManager) {
        // The application context is kept so that the loader does not hold on to an Activity
        // passed in by the caller.
        this.mContext = context.getApplicationContext();
        mBundleConfigManager = configManager;
    }

    /**
     * Silent variant: it never shows UI and never waits for a download. It returns the loaded
     * package, or null when the bundle is not loaded and could not be initialised. In that case a
     * background download is started, and the file is picked up on a later call.
     */
    public DLPluginPackage getBundle(Context context, String bundleKey, String pClass) {
        DLPluginPackage bundle = null;
        // Both a key and a class name are required; with either one empty, nothing is looked up or
        // downloaded.
        if (TextUtils.isEmpty(pClass) || TextUtils.isEmpty(bundleKey)) {
            return null;
        }
        bundle = DLPluginManager.getInstance(mContext).getPackage(bundleKey);
        BullBundleEntity bullBundleEntity = this.mBundleConfigManager.getBundleEntity(bundleKey);

        if (bundle == null) {
            BullUtils.notifyProcessObservers(TAG, "getBundle", "bundle == null");
            if (bullBundleEntity != null) {
                // Tries to install from assets, or to load an apk already on disk, before falling
                // back to the network.
                boolean isBundleInited = initBundlesByConfig(bullBundleEntity);
                if (isBundleInited) {
                    // The recursion ends after one level, because initBundlesByConfig returns true
                    // only when DLPluginManager now holds a package under the entity's name, so
                    // the nested call takes the bundle != null branch.
                    bundle = getBundle(context, bundleKey, pClass);
                } else {
                    // isCheckNeedUpdate is true here: nothing usable is installed, so the
                    // downloaded file replaces the bundle path without backing up the old file
                    // first.
                    downloadFile(context, bullBundleEntity, true);
                }
            } else {
                // Type 1 marks a load failure with no config entry, so there is no scheme or
                // version to record.
                saveBehaviorPluginLoadError(bundleKey, "", "", 1);
            }
        } else if (bullBundleEntity != null) {
            // The installed apk on disk is compared with the config, not the package in memory, so
            // a file replaced by an earlier download counts as matching even while the old package
            // is still loaded.
            boolean isBundleMatch = checkBundlesVersion(bullBundleEntity.getBundleRealPath(mContext),
                    bullBundleEntity);
            if (!isBundleMatch) {
                // isCheckNeedUpdate false makes the download back up the current apk before
                // overwriting it; the stale bundle is still returned for this call.
                downloadFile(context, bullBundleEntity, false);
            }
        }
        return bundle;
    }

    /**
     * Callback variant. The return value is non-null only when an up-to-date bundle is available
     * right away. Whenever an update or download is started, it returns null and reports the
     * outcome through downloadFinish.
     */
    public DLPluginPackage getBundle(Context context, String bundleKey, String pClass, Handler handler,
                                     OnDownloadFinish downloadFinish) {
        DLPluginPackage bundle = null;
        if (TextUtils.isEmpty(pClass) || TextUtils.isEmpty(bundleKey)) {
            return null;
        }
        bundle = DLPluginManager.getInstance(mContext).getPackage(bundleKey);
        BullBundleEntity bullBundleEntity = this.mBundleConfigManager.getBundleEntity(bundleKey);

        if (bundle == null) {
            if (bullBundleEntity != null) {
                boolean isBundleInited = initBundlesByConfig(bullBundleEntity);
                if (isBundleInited) {
                    // Same single-level recursion as in the silent variant: a successful init
                    // guarantees that the package lookup succeeds on re-entry.
                    bundle = getBundle(context, bundleKey, pClass, handler, downloadFinish);
                } else {

                    saveBehaviorPluginLoadError(bullBundleEntity.getPName(), bullBundleEntity.getScheme(),
                            bullBundleEntity.getVersion(), 0);

                    // isCheckTime is false, so this download is subject to the six-hour throttle
                    // in updateFile; if it is throttled, downloadFinish.onDownloadFailed is called
                    // at once. Passing a null bundle makes updateFile load the new apk after
                    // copying it.
                    updateFile(context, bullBundleEntity, bundle,false, false,
                            downloadFinish);
                    bundle = null;

                }
            } else {
                if(downloadFinish != null){
                    downloadFinish.onDownloadFailed();
                }
                saveBehaviorPluginLoadError(bundleKey, "", "", 1);

                bundle = null;
            }
        } else if (bullBundleEntity != null) {
            boolean isBundleMatch = checkBundlesVersion(bullBundleEntity.getBundleRealPath(mContext), bullBundleEntity);
            // isCanShowUpdateDialog is set to false after any update attempt in updateFile, so a
            // package that has already been offered an update falls to the else branch and is
            // delivered as it is, even when its version still differs.
            if (!isBundleMatch && bundle.isCanShowUpdateDialog) {
                if (BullUtils.isNetworkAvailable(context)) {
                    if(bullBundleEntity != null){
                        String downDialogTip = bullBundleEntity.getTipMessageOnUpdate();
                        // A non-empty update tip means the user must confirm in a dialog; without
                        // one, the update starts at once.
                        if(!TextUtils.isEmpty(downDialogTip)){

                            showUpdateFileDialog(handler, downDialogTip, context, bullBundleEntity, bundle,
                                    false, downloadFinish);

                        }else{
                            // isCheckTime true bypasses the six-hour throttle, so a prompted or
                            // explicit update always downloads.
                            updateFile(context, bullBundleEntity, bundle,true, false,
                                    downloadFinish);
                        }
                    }
                } else {
                    showNoNetworkTip(handler, context);
                    if(downloadFinish != null){
                        downloadFinish.onDownloadFailed();
                    }
                }
                // While an update dialog or download is pending, the caller gets null; the bundle,
                // new or old, arrives later through downloadFinish.
                bundle = null;
            } else {
                if(downloadFinish != null){
                    // Delivered synchronously before returning, so the callback fires on the
                    // calling thread and the same bundle is also returned.
                    downloadFinish.onDownloadSuccess(bundle);
                }
            }
        }
        return bundle;
    }


    /**
     * Variant used for starting plugin activities. It can show a download or update dialog and,
     * after a download, relaunches the activity through BullBundleManager using dlIntent,
     * requestCode, pClass and message. A null handler or an empty key returns null at once;
     * dlIntent must not be null.
     */
    public DLPluginPackage getBundle(Handler handler, Context context, String bundleKey, DLIntent dlIntent,
                                     int requestCode, String pClass, String message, BullBundleManager.OnDownloadListener listener) {
        if(TextUtils.isEmpty(bundleKey) || handler == null){
            return null;
        }
        this.mListener = listener;

        // isShowTip defaults to true. Every relaunch path in this class sets it to false first, so
        // the relaunched intent skips both the download prompt and the update branch below.
        boolean isShowTip = dlIntent.getBooleanExtra("isShowTip", true);
        DLPluginPackage bundle = DLPluginManager.getInstance(mContext).getPackage(bundleKey);
        BullBundleEntity bullBundleEntity = this.mBundleConfigManager.getBundleEntity(bundleKey);

        if (bundle == null) {

            if (bullBundleEntity != null) {
                boolean isBundleInited = initBundlesByConfig(bullBundleEntity);
                if (isBundleInited) {
                    // Re-enters with the same arguments; since init succeeded, the package is
                    // found and this level returns it.
                    bundle = getBundle(handler, context, bundleKey, dlIntent, requestCode, pClass, message, listener);
                } else {
                    String downloadTip = bullBundleEntity.getTipMessageOnDownload();
                    if (isShowTip) {
                        if (BullUtils.isNetworkAvailable(context)) {
                            // The download starts without asking when there is no download tip or
                            // the device is on Wi-Fi; otherwise, on a mobile network, the tip is
                            // shown as a confirmation dialog first.
                            if (TextUtils.isEmpty(downloadTip) || BullUtils.isNetworkWIFI(context)) {
                                downloadFile(context, bullBundleEntity, dlIntent, requestCode, pClass, message);
                            } else {

                                BullUtils.notifyProcessObservers(TAG, "getBundle", "not wifi");

                                showDownloadFileDialog(handler, downloadTip,context,  bullBundleEntity,dlIntent, requestCode, pClass, message);
                            }

                        } else {
                            BullUtils.notifyProcessObservers(TAG, "getBundle", "Network not Available");

                            showNoNetworkTip(handler, context);
                        }

                    } else {
                        // With tips turned off, a bundle that is missing and cannot be initialised
                        // is only recorded as a load error (type 0, config known); no download is
                        // attempted.
                        saveBehaviorPluginLoadError(bullBundleEntity.getPName(), bullBundleEntity.getScheme(),
                                bullBundleEntity.getVersion(), 0);
                    }

                    bundle = null;
                }
            } else {
                // No config entry yet for this key: the user is told to retry later and a type-1
                // load error is recorded.
                Toast.makeText(mContext, "插件配置暂未获取到，请稍后再试", Toast.LENGTH_SHORT).show();
                saveBehaviorPluginLoadError(bundleKey, "", "", 1);

                bundle = null;
            }
        } else {

            // Compares the package in memory with the config; this also yields false when the
            // entity is null, which is why the next line checks the entity separately.
            boolean b = checkBundlesVersion(bundle, bullBundleEntity);
            if (!b && bullBundleEntity != null) {
                if (isShowTip && bundle.isCanShowUpdateDialog) {
                    String showToastMessage = null;
                    // The dialog text is chosen by network type. On Wi-Fi it is only the update
                    // tip. On mobile data with update tip "A" and download tip "B" it is "A\nB";
                    // with an empty update tip it is just "B". When both tips are null, the text
                    // stays null and the update starts without a dialog.
                    String wifiToastMessage = bullBundleEntity.getTipMessageOnUpdate();
                    String downToastMessage = bullBundleEntity.getTipMessageOnDownload();
                    if (downToastMessage != null || wifiToastMessage != null) {

                        if (BullUtils.isNetworkWIFI(context)) {
                            showToastMessage = wifiToastMessage;
                        } else {
                            if(!TextUtils.isEmpty(wifiToastMessage)){
                                showToastMessage = wifiToastMessage +"\n"+(downToastMessage != null ? downToastMessage:"");
                            }else{
                                showToastMessage = downToastMessage;
                            }
                        }

                    }

                    if (BullUtils.isNetworkAvailable(context)) {
                        if (!TextUtils.isEmpty(showToastMessage)) {

                            // Cancelling this dialog still launches the current, older bundle;
                            // confirming downloads first.
                            showUpdateFileDialog(handler, showToastMessage, context,   bullBundleEntity,dlIntent, requestCode, pClass, message);

                        } else {
                            updateFile(context, bullBundleEntity, dlIntent, requestCode, pClass, message);
                        }

                    } else {
                        showNoNetworkTip(handler, context);
                    }
                    // Null is returned whenever an update is offered or started; the activity is
                    // launched later by the dialog or the download callback.
                    bundle = null;
                }
            }
        }
        return bundle;
    }

    /**
     * Posts the toast through the handler, so this may be called from any thread, provided the
     * handler's looper can show a toast.
     */
    private void showNoNetworkTip(Handler handler, final Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "网络不可用！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Update prompt for the intent-based flow; context must be able to host an AlertDialog, such
     * as an Activity. A null context skips the dialog entirely, so nothing is launched.
     */
    private void showUpdateFileDialog(Handler handler, final String tip, final Context context,final BullBundleEntity bullBundleEntity,
                                      final DLIntent dlIntent, final int requestCode,final String pClass,final String message) {
        if(context == null){
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("提示");
                dialog.setMessage(tip);

                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A non-empty pClass selects a launch for result; otherwise the intent is
                        // started plainly. isShowTip is cleared in both cases so that the relaunch
                        // does not prompt again.
                        if (!TextUtils.isEmpty(pClass)) {
                            dlIntent.putExtra("isShowTip", false);
                            BullBundleManager.getInstance(context).startBundleActivityForResult(context, dlIntent,
                                    requestCode, pClass, message);
                        } else {
                            dlIntent.putExtra("isShowTip", false);
                            BullBundleManager.getInstance(context).startBundleActivity(context, dlIntent);
                        }
                    }
                });
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateFile(context, bullBundleEntity, dlIntent, requestCode, pClass, message);
                        dialog.dismiss();
                    }
                });
                AlertDialog a = dialog.create();
                a.show();
            }
        });
    }

    /**
     * Downloads an update for the intent-based flow without any time throttle. If the new apk is
     * valid, it backs up the current apk, replaces it, and then relaunches the activity when a
     * package for the entity is loaded.
     */
    private void updateFile(final Context context,final  BullBundleEntity bullBundleEntity,final DLIntent dlIntent,final int requestCode,
                            final String pClass,final String message){
        if(context == null){
            return;
        }
        FileDownloadManager.getInstance().downloadFile(context, new FileDownloadManager.FileDownloadListener() {
            @Override
            public void onFinish(String path) {

                // Callbacks whose path is not this entity's download path under the files dir are
                // ignored entirely: nothing is copied, recorded or relaunched.
                String downloadPath = mContext.getFilesDir() + File.separator + bullBundleEntity.getDownloadBundlePath();
                if (TextUtils.equals(downloadPath, path)) {
                    boolean isMatch = checkBundlesVersion(path, bullBundleEntity);
                    if (isMatch) {

                        // The previous backup is deleted, and the current apk is then copied to
                        // the backup path, so only one backup exists per entity.
                        String oldPath = bullBundleEntity.getBackupBundleRealPath(mContext);
                        BullUtils.delFile(oldPath);

                        //备份老的配置文件
                        String oBundlePath = mContext.getFilesDir() + File.separator + bullBundleEntity.getBundlePath();
                        String bOBundlePath = mContext.getFilesDir() + File.separator
                                + bullBundleEntity.getBackupBundlePath();
                        copyBundleITI(oBundlePath, bOBundlePath);


                        // The installed apk is deleted before the downloaded file is copied into
                        // place, and the downloaded file is deleted afterwards.
                        String bundlePath = bullBundleEntity.getBundleRealPath(mContext);
                        BullUtils.delFile(bundlePath);
                        copyBundleITI(path, mContext.getFilesDir() + File.separator + bullBundleEntity.getBundlePath());
                        BullUtils.delFile(path);

                        // Only a bundle that is not loaded is loaded from the new file; a package
                        // already in DLPluginManager stays in memory as it is, and only its file
                        // on disk changes.
                        if (DLPluginManager.getInstance(mContext).getPackage(bullBundleEntity.getPName()) == null) {
                            DLPluginManager.getInstance(mContext).clearPackage(bullBundleEntity.getPName());

                            initBundlesByConfig(bullBundleEntity);

                        }
                    } else {
                        saveBehaviorPluginDownloadError(bullBundleEntity.getPName(), bullBundleEntity.getScheme(),
                                bullBundleEntity.getVersion(), 0);

                    }
                    DLPluginPackage bundle = DLPluginManager.getInstance(mContext).getPackage(
                            bullBundleEntity.getPName());
                    if (bundle != null) {
                        // Marks the package as already offered an update, so a relaunch does not
                        // loop back into the update dialog.
                        bundle.isCanShowUpdateDialog = false;
                        if (!TextUtils.isEmpty(pClass)) {
                            dlIntent.putExtra("isShowTip", false);
                            BullBundleManager.getInstance(context).startBundleActivityForResult(context, dlIntent,
                                    requestCode, pClass, message);
                        } else {
                            dlIntent.putExtra("isShowTip", false);
                            BullBundleManager.getInstance(context).startBundleActivity(context, dlIntent);
                        }
                    }

                }
            }

            @Override
            public void onError(String errorMsg) {
                // Download errors record an empty version with type 1, then fall back to launching
                // whatever package is loaded.
                saveBehaviorPluginDownloadError(bullBundleEntity.getPName(), bullBundleEntity.getScheme(), "",
                        1);

                DLPluginPackage bundle = DLPluginManager.getInstance(mContext).getPackage(bullBundleEntity.getPName());
                if (context != null && bundle != null) {
                    bundle.isCanShowUpdateDialog = false;
                    if (!TextUtils.isEmpty(pClass)) {
                        dlIntent.putExtra("isShowTip", false);
                        BullBundleManager.getInstance(context).startBundleActivityForResult(context, dlIntent,
                                requestCode, pClass, message);
                    } else {
                        dlIntent.putExtra("isShowTip", false);
                        BullBundleManager.getInstance(context).startBundleActivity(context, dlIntent);
                    }
                }
            }

            @Override
            public String getShowMessage() {
                String showMessage = "";
                // The caller's message, if any, is shown during the download; otherwise a default
                // upgrade text is used.
                if (!TextUtils.isEmpty(message)) {
                    showMessage = message;
                } else {
                    showMessage = "正在升级插件";
                }
                return showMessage;
            }
        }, bullBundleEntity.getDownloadUrl(), bullBundleEntity.getRealDownloadBundlePath(mContext));
    }

    /**
     * Confirmation dialog for a first download over mobile data; cancelling only dismisses it, so
     * the activity is not launched.
     */
    private void showDownloadFileDialog(Handler handler, final String tip,final Context context, final BullBundleEntity bullBundleEntity,final DLIntent dlIntent,final int requestCode,
                                        final String pClass, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("提示");
                dialog.setMessage(tip);
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadFile(context, bullBundleEntity, dlIntent, requestCode, pClass, message);
                        dialog.dismiss();
                    }
                });
                AlertDialog a = dialog.create();
                a.show();
            }
        });
    }

    /**
     * Update prompt for the callback flow; cancelling reports onDownloadFailed, and confirming
     * starts an unthrottled update with the given progress flag.
     */
    private void showUpdateFileDialog(Handler handler, final String tip,
                                      final Context context,  final BullBundleEntity bullBundleEntity, final DLPluginPackage bundle,
                                      final boolean isNeedShowTip, final OnDownloadFinish downloadFinish) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("提示");
                dialog.setMessage(tip);
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (downloadFinish != null) {
                            downloadFinish.onDownloadFailed();
                        }
                    }
                });
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateFile(context, bullBundleEntity, bundle, true, isNeedShowTip, downloadFinish);
                        dialog.dismiss();
                    }
                });
                AlertDialog a = dialog.create();
                a.show();
            }
        });
    }

    /**
     * Silent download with the progress display turned on.
     */
    private void downloadFile(final Context context,final BullBundleEntity bullBundleEntity,
                              final boolean isCheckNeedUpdate) {
        downloadFile(context, bullBundleEntity, isCheckNeedUpdate, true);
    }

    /**
     * Throttled background download used by the silent getBundle. It starts only if more than six
     * hours (21,600,000 ms) have passed since the time stored for this entity. If the apk is
     * valid, it replaces the installed one, but it never loads or clears packages in
     * DLPluginManager.
     */
    private void downloadFile(final Context context, final BullBundleEntity bullBundleEntity,
                              final boolean isCheckNeedUpdate, final boolean isShowProgress) {
        if (mContext == null) {
            return;
        }

        // The preference key joins name, id and version, so a new config version gets a fresh
        // timestamp and is not throttled by the old one. The default "0" makes the elapsed time
        // equal the current epoch time, so a first request always proceeds.
        String time = BullUtils.readSP(mContext, "last_request_time",
                bullBundleEntity.getPName() + bullBundleEntity.getId() + bullBundleEntity.getVersion(), "0");
        long lastRequestTime = 0;
        try {
            // A stored value that cannot be parsed leaves lastRequestTime at 0, which also lets
            // the download proceed.
            lastRequestTime = Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isReadyToDownload = (System.currentTimeMillis() - lastRequestTime) > 6 * 60 * 60 * 1000L;

        if (isReadyToDownload) {
            BullUtils.notifyProcessObservers(TAG, "downloadFile", "start download");
            FileDownloadManager.getInstance().downloadFile(context, new FileDownloadManager.FileDownloadListener() {
                @Override
                public void onFinish(String path) {
                    BullUtils.notifyProcessObservers(TAG, "onFinish", "download finish");

                    String downloadPath = mContext.getFilesDir() + File.separator + bullBundleEntity
                            .getDownloadBundlePath();
                    if (TextUtils.equals(downloadPath, path)) {
                        boolean isMatch = checkBundlesVersion(path, bullBundleEntity);
                        if (isMatch) {
                            Log.i(TAG, "静默升级成功！！！");

                            // Only an update of an apk that is already installed
                            // (isCheckNeedUpdate false) backs it up; a first install has nothing
                            // to keep.
                            if (!isCheckNeedUpdate) {

                                String oldPath = bullBundleEntity.getBackupBundleRealPath(mContext);
                                boolean delFile = BullUtils.delFile(oldPath);
                                BullUtils.notifyProcessObservers(TAG, "onFinish",
                                        "del " + oldPath + " " + (delFile ? "success" : "failed"));

                                //备份老的配置文件
                                String oBundlePath = mContext.getFilesDir() + File.separator
                                        + bullBundleEntity.getBundlePath();
                                String bOBundlePath = mContext.getFilesDir() + File.separator
                                        + bullBundleEntity.getBackupBundlePath();
                                copyBundleITI(oBundlePath, bOBundlePath);
                            }

                            String bundlePath = bullBundleEntity.getBundleRealPath(mContext);
                            boolean delFile = BullUtils.delFile(bundlePath);
                            BullUtils.notifyProcessObservers(TAG, "onFinish",
                                    "del " + bundlePath + " " + (delFile ? "success" : "failed"));

                            copyBundleITI(path, mContext.getFilesDir() + File.separator + bullBundleEntity
                                    .getBundlePath());
                            BullUtils.delFile(path);
                        } else {
                            BullUtils.notifyProcessObservers(TAG, "downloadFile", "config error!");

                            Log.i(TAG, "配置出错！！！");

                            saveBehaviorPluginDownloadError(bullBundleEntity.getPName(), bullBundleEntity.getScheme(),
                                    bullBundleEntity.getVersion(), 0);
                        }
                        // Stores now minus five hours, so the next attempt is allowed one hour
                        // later. For example, if it finishes at time T, the stored value is T-5h,
                        // and at T+30min the elapsed 5.5h is still below 6h. The stamp is written
                        // after a valid or an invalid file, but not after onError, which leaves
                        // the next call free to retry.
                        BullUtils.writeSP(mContext, "last_request_time",
                                bullBundleEntity.getPName() + bullBundleEntity.getId() + bullBundleEntity.getVersion(),
                                System.currentTimeMillis() - 5 * 60 * 60 * 1000L + "");
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    BullUtils.notifyProcessObservers(TAG, "downloadFile", "download error!");

                    Log.i(TAG, "下载失败！！！");
                    saveBehaviorPluginDownloadError(bullBundleEntity.getPName(), bullBundleEntity.getScheme(),
                            bullBundleEntity.getVersion(), 1);

                }

                @Override
                public String getShowMessage() {
                    return "正在下载插件";
                }
            }, bullBundleEntity.getDownloadUrl(), bullBundleEntity.getRealDownloadBundlePath(mContext),
                    isShowProgress);
        }
    }

    /**
     * Update path for the callback flow. isCheckTime true skips the six-hour throttle entirely,
     * and false applies it. If the download is not allowed, downloadFinish.onDownloadFailed is
     * called at once. isNeedShowTip is passed on as the progress-display flag.
     */
    private void updateFile(final Context context, final BullBundleEntity bullBundleEntity,
                            final DLPluginPackage bundle, final boolean isCheckTime,
                            final boolean isNeedShowTip, final OnDownloadFinish downloadFinish) {
        if (mContext == null) {
            return;
        }
        boolean isReadyToDownload = false;
        if (isCheckTime) {
            isReadyToDownload = true;
        } else {
            String time = BullUtils.readSP(mContext, "last_request_time",
                    bullBundleEntity.getPName() + bullBundleEntity.getId() + bullBundleEntity.getVersion(), "0");
            long lastRequestTime = 0;
            try {
                lastRequestTime = Long.parseLong(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isReadyToDownload = (System.currentTimeMillis() - lastRequestTime) > 6 * 60 * 60 * 1000L;
        }
        if (isReadyToDownload) {
            FileDownloadManager.getInstance().downloadFile(context, new FileDownloadManager.FileDownloadListener() {
                @Override
                public void onFinish(String path) {

                    // Starts as the bundle the caller already holds; it is replaced below only
                    // when that bundle was null.
                    DLPluginPackage dlPluginPackage = bundle;

                    String downloadPath = mContext.getFilesDir() + File.separator + bullBundleEntity
                            .getDownloadBundlePath();
                    if (TextUtils.equals(downloadPath, path)) {
                        boolean isMatch = checkBundlesVersion(path, bullBundleEntity);
                        if (isMatch) {

                            String oldPath = bullBundleEntity.getBackupBundleRealPath(mContext);
                            BullUtils.delFile(oldPath);

                            //备份老的配置文件
                            String oBundlePath = mContext.getFilesDir() + File.separator
                                    + bullBundleEntity.getBundlePath();
                            String bOBundlePath = mContext.getFilesDir() + File.separator
                                    + bullBundleEntity.getBackupBundlePath();
                            copyBundleITI(oBundlePath, bOBundlePath);

                            String bundlePath = bullBundleEntity.getBundleRealPath(mContext);
                            BullUtils.delFile(bundlePath);
                            copyBundleITI(path,
                                    mContext.getFilesDir() + File.separator + bullBundleEntity.getBundlePath());
                            BullUtils.delFile(path);

                            // With no bundle passed in, any stale entry is cleared and the new
                            // file is loaded, so that onDownloadSuccess receives a package; this
                            // may still be null if loading fails.
                            if (bundle == null) {
                                DLPluginManager.getInstance(mContext).clearPackage(bullBundleEntity.getPName());
                                initBundlesByConfig(bullBundleEntity);

                                dlPluginPackage = DLPluginManager.getInstance(mContext).getPackage(
                                        bullBundleEntity.getPName());
                            }


                            if (downloadFinish != null) {
                                downloadFinish.onDownloadSuccess(dlPluginPackage);
                            }
                            // The timestamp is written only after a valid download here, using the
                            // same now-minus-five-hours scheme, which means a one-hour wait before
                            // the next throttled attempt.
                            BullUtils.writeSP(mContext, "last_request_time",
                                    bullBundleEntity.getPName() + bullBundleEntity.getId() + bullBundleEntity
                                            .getVersion(),
                                    System.currentTimeMillis() - 5 * 60 * 60 * 1000L + "");

                        } else {
                            if (downloadFinish != null) {
                                downloadFinish.onDownloadFailed();
                            }
                            saveBehaviorPluginDownloadError(bullBundleEntity.getPName(), bullBundleEntity.getScheme(),
                                    bullBundleEntity.getVersion(), 0);

                        }

                        // Marked whether the update succeeded or not, so the same loaded package
                        // is not offered the update dialog again.
                        if (dlPluginPackage != null) {
                            dlPluginPackage.isCanShowUpdateDialog = false;
                        }
                    }

                }

                @Override
                public void onError(String errorMsg) {

                    Log.i(TAG, "下载失败！！！");

                    // On error, any loaded package is marked as already offered and the caller is
                    // told the update failed; no timestamp is written.
                    if (bullBundleEntity != null) {

                        DLPluginPackage pluginPackage = DLPluginManager.getInstance(mContext).getPackage(
                                bullBundleEntity.getPName());
                        if (pluginPackage != null) {
                            pluginPackage.isCanShowUpdateDialog = false;
                        }

                        if (downloadFinish != null) {
                            downloadFinish.onDownloadFailed();
                        }
                        saveBehaviorPluginDownloadError(bullBundleEntity.getPName(), bullBundleEntity.getScheme(),
                                bullBundleEntity.getVersion(), 1);

                    }
                }

                @Override
                public String getShowMessage() {
                    return "正在下载插件";
                }
            }, bullBundleEntity.getDownloadUrl(), bullBundleEntity.getRealDownloadBundlePath(mContext),
                    isNeedShowTip);

        } else {
            if (downloadFinish != null) {
                downloadFinish.onDownloadFailed();
            }
        }

    }

    /**
     * Unthrottled first-time download for the intent-based flow. It replaces the apk with no
     * backup, reloads the package, and relaunches the activity if loading succeeds. A null context
     * returns without downloading.
     */
    private void downloadFile(final Context context, final BullBundleEntity bullBundleEntity,
                              final DLIntent dlIntent, final int requestCode,final String pClass,final String message) {
        if(context == null){
            return;
        }
        BullUtils.notifyProcessObservers(TAG, "downloadFile", "start download");
        FileDownloadManager.getInstance().downloadFile(context, new FileDownloadManager.FileDownloadListener() {
            @Override
            public void onFinish(String path) {
                BullUtils.notifyProcessObservers(TAG, "downloadFile", "onFinish");

                String downloadPath = mContext.getFilesDir() + File.separator
                        + bullBundleEntity.getDownloadBundlePath();
                if (TextUtils.equals(downloadPath, path)) {
                    boolean isMatch = checkBundlesVersion(path, bullBundleEntity);
                    if (isMatch) {
                        //删除老文件

                        String bundlePath = bullBundleEntity.getBundleRealPath(mContext);
                        BullUtils.delFile(bundlePath);
                        copyBundleITI(path,
                                mContext.getFilesDir() + File.separator + bullBundleEntity.getBundlePath());
                        BullUtils.delFile(path);

                        // The package is cleared so that initBundlesByConfig below loads it from
                        // the newly copied apk.
                        DLPluginManager.getInstance(mContext).clearPackage(bullBundleEntity.getPName());

                        if (DLPluginManager.getInstance(mContext)
                                .getPackage(bullBundleEntity.getPName()) == null) {
                            DLPluginManager.getInstance(mContext).clearPackage(bullBundleEntity.getPName());
                            initBundlesByConfig(bullBundleEntity);
                        }
                    } else {
                        Log.i(TAG, "配置出错！！！");
                        saveBehaviorPluginDownloadError(bullBundleEntity.getPName(), bullBundleEntity.getScheme(),
                                bullBundleEntity.getVersion(), 0);

                    }

                    // The activity is relaunched only when a package is now loaded; if the file
                    // was invalid and nothing is loaded, the flow ends here.
                    if (DLPluginManager.getInstance(mContext)
                            .getPackage(bullBundleEntity.getPName()) != null) {
                        if (!TextUtils.isEmpty(pClass)) {
                            dlIntent.putExtra("isShowTip", false);
                            BullBundleManager.getInstance(context).startBundleActivityForResult(context, dlIntent,
                                    requestCode, pClass, message);
                        } else {
                            dlIntent.putExtra("isShowTip", false);
                            BullBundleManager.getInstance(context).startBundleActivity(context, dlIntent);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {

                // Forwards the error to the listener set by the last intent-based getBundle call.
                if(mListener != null){
                    mListener.onError(errorMsg);
                }

                Log.i(TAG, "下载失败！！！ " + errorMsg);
                BullUtils.notifyProcessObservers(TAG, "downloadFile", "onError: " + errorMsg);

                saveBehaviorPluginDownloadError(bullBundleEntity.getPName(), bullBundleEntity.getScheme(),
                        bullBundleEntity.getVersion(), 1);
            }

            @Override
            public String getShowMessage() {
                String showMessage = "";
                if (!TextUtils.isEmpty(message)) {
                    showMessage = message;
                } else {
                    showMessage = "正在下载插件";
                }
                return showMessage;
            }
        }, bullBundleEntity.getDownloadUrl(), bullBundleEntity.getRealDownloadBundlePath(mContext));
    }

    /**
     * Matches when the loaded package's versionCode, as text, equals the entity version exactly
     * and the package names are equal. For example, versionCode 12 matches "12" but not "012".
     * Either argument being null gives false.
     */
    private boolean checkBundlesVersion(final DLPluginPackage dlPluginPackage,final BullBundleEntity bullBundleEntity) {
        return dlPluginPackage != null && bullBundleEntity != null
                && TextUtils.equals(dlPluginPackage.packageInfo.versionCode + "", bullBundleEntity.getVersion())
                && TextUtils.equals(bullBundleEntity.getPName(), dlPluginPackage.packageName);
    }

    /**
     * Parses the apk file at path without installing it; getPackageArchiveInfo returns null for a
     * missing or unparsable file, which counts as a mismatch. The same name and version rules
     * apply as for a loaded package.
     */
    private boolean checkBundlesVersion(String path, final BullBundleEntity bullBundleEntity) {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        boolean b = packageInfo != null
                && TextUtils.equals(packageInfo.versionCode + "", bullBundleEntity.getVersion())
                && TextUtils.equals(bullBundleEntity.getPName(), packageInfo.packageName);

        if (!b) {
            if(packageInfo != null){
                BullUtils.notifyProcessObservers(TAG, "checkBundlesVersion", "version dont match("+packageInfo.versionCode + " "+packageInfo.packageName+")");
            }else{
                BullUtils.notifyProcessObservers(TAG, "checkBundlesVersion", "packageInfo == null");
            }
        }

        return b;
    }

    /**
     * Installs the bundle from assets if its file is not in the files dir yet, then loads it.
     * Returns true only when loadApk succeeds and DLPluginManager then holds a package under the
     * entity's name, so an apk whose package name differs from getPName still gives false.
     */
    public boolean initBundlesByConfig(final BullBundleEntity bullBundleEntity) {
        boolean result = false;
        if (bullBundleEntity != null) {
            DLPluginPackage dlPluginPackage = null;

            String bundlePath = bullBundleEntity.getBundlePath();
            if (bundlePath != null) {
                // This copy is skipped when the file already exists, so a previously downloaded
                // apk takes precedence over the one shipped in assets.
                copyBundleATI(bundlePath);
                dlPluginPackage = DLPluginManager.getInstance(mContext).loadApk(
                        bullBundleEntity.getBundleRealPath(mContext));
            }

            result = (dlPluginPackage != null) && (DLPluginManager.getInstance(mContext)
                    .getPackage(bullBundleEntity.getPName()) != null);
        }

        return result;
    }

    /**
     * Copies a file in 1 KB chunks, deleting any existing target first. It returns true only when
     * the source exists and the whole copy finishes without an IOException. When the source is
     * missing, it returns false, and the target has already been deleted.
     */
    private boolean copyBundleITI(String path, String newPath) {

        boolean a = false;

        //初始化

        File file = new File(path);
        File newFile = new File(newPath);

        BullUtils.ensureParentPathExist(path);
        BullUtils.ensureParentPathExist(newPath);

        if (newFile.exists()) {
            newFile.delete();
        }

        // do/while(false) runs the body exactly once.
        do {

            if (file.exists()) {
                FileInputStream iStream = null;
                FileOutputStream oStream = null;
                try {
                    iStream = new FileInputStream(file);
                    oStream = new FileOutputStream(newFile);

                    int length = -1;
                    byte[] bytes = new byte[1024];
                    while ((length = iStream.read(bytes)) != -1) {
                        oStream.write(bytes, 0, length);
                    }
                    BullUtils.notifyProcessObservers(TAG, "copyBundleITI", "copy " + path + " to "+ newPath + "success");
                    a = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    BullUtils.notifyProcessObservers(TAG, "copyBundleITI", "copy " + path + " to "+ newPath + "failed");
                    a = false;
                } finally {
                    if (iStream != null) {
                        try {
                            iStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (oStream != null) {
                        try {
                            oStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } while (false);

        return a;

    }

    /**
     * path is relative: it is the asset name and also the target under the files dir. An existing
     * target is never overwritten. A missing asset makes open throw an IOException, which is only
     * printed, and nothing is reported to the caller.
     */
    private void copyBundleATI(final String path) {

        String targetPath = mContext.getFilesDir() + File.separator + path;
        File pFile = new File(targetPath);

        BullUtils.ensureParentPathExist(targetPath);

        if (!pFile.exists()) {
            BullUtils.notifyProcessObservers(TAG, "copyBundleATI",  pFile.getAbsolutePath() + " not exists");

            //初始化
            InputStream ins = null;
            FileOutputStream oStream = null;
            try {

                ins = mContext.getAssets().open(path);
                if (ins == null) {
                    return;
                }
                oStream = new FileOutputStream(targetPath);
                int length = -1;
                byte[] bytes = new byte[1024];
                while ((length = ins.read(bytes)) != -1) {
                    oStream.write(bytes, 0, length);
                }

                BullUtils.notifyProcessObservers(TAG, "copyBundleATI", "copy " + path + " from assets");

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (oStream != null) {
                    try {
                        oStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            BullUtils.notifyProcessObservers(TAG, "copyBundleATI", pFile.getAbsolutePath() + " exists");
        }
    }

    //加载插件中把类加载到host app的方法

    public boolean loadPluginClassToHost(Context pluginContext, String launcherClass, String apkPath) {

        try {
            // Tries to resolve launcherClass through the class loader of the given context's
            // class. If that succeeds, the class is already visible and nothing is injected.
            pluginContext.getClass().getClassLoader().loadClass(launcherClass);
        } catch (ClassNotFoundException e) {
            if (!TextUtils.isEmpty(apkPath)) {
                // When the class is not found and an apk path is given, the result of injecting
                // the apk's dex into the "sdkdex" and "sdklib" private directories is returned;
                // with an empty path, it falls through and returns true.
                return BullDexLoaderUtil.injectAboveEqualApiLevel14(apkPath,
                        pluginContext.getDir("sdkdex", Context.MODE_PRIVATE).getAbsolutePath(),
                        pluginContext.getDir("sdklib", Context.MODE_PRIVATE).getAbsolutePath(), launcherClass);
            }
        }

        return true;
    }
    /**
     * Description 保存插件加载的错误
     */
    public void saveBehaviorPluginLoadError(String pName, String scheme, String version, int type) {
        // Reporting is optional: when no object is registered under "action_userbehavior_save",
        // the error is dropped. type is 1 for a missing config entry and 0 when the entity is
        // known but loading failed.
        BullUserBehaviorSaveInterface userBehaviorSave = (BullUserBehaviorSaveInterface) ObjectBridge.getInstance()
                .getObject("action_userbehavior_save");
        if (userBehaviorSave != null) {
            userBehaviorSave.savePluginLoaderErrorToZZ(pName, scheme, version, "load_error", type+"");
        }
    }

    /**
     * Description 保存插件下载的错误
     */
    public void saveBehaviorPluginDownloadError(String pName, String scheme, String version, int type) {
        // Same lookup as for load errors, tagged "download_error". type is 1 when the download
        // itself failed and 0 when the downloaded file did not match the config.
        BullUserBehaviorSaveInterface userBehaviorSave = (BullUserBehaviorSaveInterface) ObjectBridge.getInstance()
                .getObject("action_userbehavior_save");
        if (userBehaviorSave != null) {
            userBehaviorSave.savePluginLoaderErrorToZZ(pName, scheme, version, "download_error", type+"");
        }
    }




}
