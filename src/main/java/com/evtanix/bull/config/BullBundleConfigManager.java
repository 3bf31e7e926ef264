/*
 * Manages the plugin bundle configuration. On init it takes the cached config from internal
 * storage if the status file allows it, otherwise a backup copy, otherwise the config packaged in
 * assets, and filters each against the installed version code. It then compares the cache with the
 * packaged config and drops stale downloaded bundles. A later download is parsed from a temp file
 * and accepted only if no plugin version drops and the config version does not fall. It is written
 * to internal storage, keeping the previous file as backup. mBundleConfig is the shared state the
 * lookups read; init sets the baseline downloads compare against.
 */
package com.evtanix.bull.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.bull.module.FileDownloadManager;
import com.evtanix.bull.utils.BullUtils;
import com.ryg.dynamicload.internal.DLPluginManager;

import java.io.File;
import java.util.ArrayList;

/*
 * @类名称：BullBundleConfigManager.java
 * @类描述：插件包配置信息管理类
 */
public class BullBundleConfigManager {

    private static final String TAG = "BullBundleConfigManager";

    /**
     * Reports the outcome of a remote config download. onUpdateSuccess fires only after the new
     * text was saved; onUpdateFailed fires on a download error or an exception while processing. A
     * config rejected by validation triggers neither.
     */
    public interface PluginConfigUpdateListener {
        void onUpdateSuccess();
        void onUpdateFailed(String message);
    }

    // 缓存配置信息
    private BullBundleConfig mBundleConfig = null;
    // 内置的新版本配置信息
    private BullBundleConfig mDefaultBundleConfig = null;
    /**
     * Used for package info, the files directory, asset reads and the plugin manager, so every
     * path builder here depends on it.
     */
    private Context mContext = null;
    /**
     * Starts true and is cleared by init only when the local cache was usable; the public download
     * passes it on as the forceUpdate argument.
     */
    private boolean isForceRequest = true;

    public BullBundleConfigManager(Context context) {
        mContext = context;
    }

    public void init() {
        // Falls back to 0 when the package lookup throws, and that value is then used for every
        // version filter below.
        int packageVersion = 0;
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            packageVersion = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            packageVersion = 0;
        }

        // 从本地文件加载配置，并过滤掉大于当前安装版本的插件配置
        BullBundleConfig loadedConfig = loadEntitiesFromLocal();
        // Stays false when no local file parsed, which sends init on to the backup file.
        boolean currentCacheCanUse = false;
        if (loadedConfig != null) {
            currentCacheCanUse = isCurrentCacheCanUse(loadedConfig.mVersion);
            if (loadedConfig != null && currentCacheCanUse) {
                mBundleConfig = loadedConfig;
                // The cached config is filtered in place before becoming current, and only this
                // path clears the force flag.
                mBundleConfig.filterBundleByVersion(packageVersion);
                isForceRequest = false;
            }
        }

        // Here loadedConfig is replaced with the backup, which may itself be null.
        if (!currentCacheCanUse) {
            // 如果不能使用本地配置，就加载备份配置信息
            loadedConfig = loadEntitiesFromBackup();
        }

        // The asset config is the last fallback and its text is written to internal storage. If
        // mBundleConfig is still null the save goes straight to the main path with no backup
        // rotation.
        if (loadedConfig == null
                || loadedConfig.mCurrentBundleList == null) {
            // 从asset获取安装包内置的配置信息
            loadedConfig = loadEntitiesFromAsset();
            // 并覆盖本地配置
            saveConfigStringToFile(BullUtils.
                    readStringFromAsset(mContext,
                            BullUtils.getBullConfigPath()));
        }

        // The backup or asset config is adopted only when the local cache was not already taken at
        // the step above.
        if (mBundleConfig == null
                && loadedConfig != null) {
            // 过滤掉大于当前安装版本的插件配置
            loadedConfig.filterBundleByVersion(packageVersion);
            mBundleConfig = loadedConfig;
        }

        // 加载默认内置的配置信息，并过滤掉大于当前安装版本的插件配置
        mDefaultBundleConfig = loadEntitiesFromAsset();
        if (mDefaultBundleConfig != null) {
            mDefaultBundleConfig.filterBundleByVersion(packageVersion);
        }

        checkAndHandleDefaultBundleVersion(mBundleConfig, mDefaultBundleConfig);
    }

    public void downloadConfigFromWeb(String url, int packageVersion,
            PluginConfigUpdateListener updateListener) {
        downloadConfigFromWeb(url, isForceRequest, packageVersion, updateListener);
    }

    /**
     * 检查内置包的版本号是否比缓存的包版本号大，
     * 如果大了，就将下载的老的bundle、备份删除
     *
     * @param cacheConfig 缓存配置
     * @param assertConfig 安装包内置配置
     */
    private void checkAndHandleDefaultBundleVersion(final BullBundleConfig cacheConfig,
            final BullBundleConfig assertConfig) {
        // Any missing config or list skips the whole check, leaving the cache as it is.
        if (cacheConfig == null || assertConfig == null
                || cacheConfig.mCurrentBundleList == null
                || assertConfig.mCurrentBundleList == null) {
            return;
        }
        boolean needForward = false;
        // For each cached plugin only the first asset entry with the same name is examined,
        // because the break below runs after any name match whatever the version result. Versions
        // must parse as integers; a NumberFormatException here is not caught and leaves init.
        // Example: cached "a" at "3", packaged "a" at "5", so both the bundle file and its backup
        // are deleted.
        for (BullBundleEntity netEntity : cacheConfig.mCurrentBundleList) {
            for (BullBundleEntity assertEntity : assertConfig.mCurrentBundleList) {
                if (!TextUtils.equals(netEntity.getPName(), assertEntity.getPName())) {
                    continue;
                }

                if (Integer.parseInt(assertEntity.getVersion()) > Integer.parseInt(netEntity
                        .getVersion())) {
                    String filePath = netEntity.getBundleRealPath(mContext);
                    // 删除老版本bundle
                    boolean success = BullUtils.delFile(filePath);
                    BullUtils.
                            notifyProcessObservers("BullBundleConfigManager",
                                    "checkAndHandleDefaultBundleVersion", "delete " + filePath
                                            + (success ? "success" : "failed"));

                    // 删除备份
                    filePath = netEntity.getBackupBundleRealPath(mContext);
                    success = BullUtils.delFile(filePath);
                    BullUtils.
                            notifyProcessObservers("BullBundleConfigManager",
                                    "checkAndHandleDefaultBundleVersion", "delete " + filePath
                                            + (success ? "success" : "failed"));

                    // One newer packaged plugin is enough to force the whole cache back to the
                    // packaged config below.
                    needForward = true;
                }
                break;
            }
        }

        // 检查配置本身的版本
        if (needForward || Integer.parseInt(cacheConfig.mVersion)
                < Integer.parseInt(assertConfig.mVersion)) {
            String backupBundlePath = mContext.getFilesDir() + File.separator
                    + BullUtils.getBullConfigPath();
            String backupBundleConfigPath = mContext.getFilesDir() + File.separator
                    + BullUtils.getBackupBullConfigPath();
            BullUtils.delFile(backupBundlePath);
            BullUtils.delFile(backupBundleConfigPath);
            mBundleConfig = mDefaultBundleConfig;
            String assertConfigString = BullUtils.
                    readStringFromAsset(mContext, BullUtils.getBullConfigPath());
            saveConfigStringToFile(assertConfigString);
        }
    }

    /**
     * 检查下载的配置是否满足条件
     *
     * @param newDownloadConfig 下载的新配置
     * @param oldCacheConfig 原有的缓存配置
     * @return true：可用，false：不可用
     */
    private boolean checkBundleVersion(final BullBundleConfig newDownloadConfig,
            final BullBundleConfig oldCacheConfig) {
        // A missing side counts as acceptable, so the first download with no cached config passes
        // this check.
        if (newDownloadConfig == null || oldCacheConfig == null) {
            return true;
        }
        try {
            if (newDownloadConfig.mCurrentBundleList == null
                    || oldCacheConfig.mCurrentBundleList == null) {
                return true;
            }
            boolean notUsable = false;
            // Every old plugin must appear in the new list at an equal or higher version. Example:
            // old a=3, b=1, new a=4 only; b is not found, so the download is rejected. The inner
            // loop does not stop at a match, so any duplicate entry with a lower version also
            // rejects it.
            for (BullBundleEntity oldEntity : oldCacheConfig.mCurrentBundleList) {
                boolean found = false;
                for (BullBundleEntity newEntity : newDownloadConfig.mCurrentBundleList) {
                    if (TextUtils.equals(newEntity.getPName(), oldEntity.getPName())) {
                        // 如果新配置中该插件的版本号低于原有配置则认为不可用
                        if (Integer.parseInt(oldEntity.getVersion()) > Integer.parseInt(newEntity
                                .getVersion())) {
                            found = true;
                            notUsable = true;
                        } else {
                            found = true;
                        }
                    }
                }
                // 插件列表不能兼容原有插件列表则不可用
                if (!found) {
                    notUsable = true;
                }
            }

            // 插件版本没有降低并且配置本身不低于原有配置版本，则可用
            return !notUsable && Integer.parseInt(newDownloadConfig.mVersion) >= Integer
                    .parseInt(oldCacheConfig.mVersion);
        } catch (Exception e) {
            // Any unparseable version rejects the download.
            return false;
        }
    }

    /**
     * 检查下载的配置是否可以替换
     *
     * @param newDownloadConfig 下载的新配置
     * @param oldCacheConfig 原有的缓存配置
     * @return true：可以替换，false：不可替换
     */
    private boolean isBundleConfigCanReplace(final BullBundleConfig newDownloadConfig,
            final BullBundleConfig oldCacheConfig) {
        // Without a context the plugin manager cannot be asked, so replacement is refused.
        if (mContext == null) {
            return false;
        }
        try {
            if (newDownloadConfig != null
                    && oldCacheConfig != null
                    && newDownloadConfig.mCurrentBundleList != null
                    && oldCacheConfig.mCurrentBundleList != null) {
                // Refuses only when a plugin is in both lists with a different version and the
                // plugin manager already holds a package for that name. Example: old a=3, new a=4
                // and "a" loaded gives false; if "a" is not loaded it gives true. Missing lists
                // also give true.
                for (BullBundleEntity newEntity : newDownloadConfig.mCurrentBundleList) {
                    for (BullBundleEntity oldEntity : oldCacheConfig.mCurrentBundleList) {
                        if (TextUtils.equals(newEntity.getPName(), oldEntity.getPName())) {
                            // 如果新插件配置中的插件和已经加载的插件一致并且版本号和原配置不一致说明不可以替换
                            if (Integer.parseInt(oldEntity.getVersion()) != Integer
                                    .parseInt(newEntity.getVersion())) {
                                if (DLPluginManager.getInstance(mContext)
                                        .getPackage(oldEntity.getPName()) != null) {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure refuses replacement, while the caller has already saved the file.
            return false;
        }
        return true;
    }

    /**
     * Returns the list held by the current config itself, or null before any config is set.
     */
    public ArrayList<BullBundleEntity> getBundleEntities() {
        if(mBundleConfig != null) {
            return mBundleConfig.mCurrentBundleList;
        }
        return null;
    }

    /**
     * Linear search by plugin name returning the first match; an empty name or no current list
     * yields null.
     */
    public BullBundleEntity getBundleEntity(String pName) {
        if (TextUtils.isEmpty(pName)) {
            return null;
        }
        if (mBundleConfig != null && mBundleConfig.mCurrentBundleList != null) {
            for (BullBundleEntity entity : mBundleConfig.mCurrentBundleList) {
                if (TextUtils.equals(entity.getPName(), pName)) {
                    return entity;
                }
            }
        }
        return null;
    }
    
    /**
     * Same first-match search as by name, keyed on the scheme field instead.
     */
    public BullBundleEntity getBundleEntityByScheme(String scheme) {
        if(TextUtils.isEmpty(scheme)){
            return null;
        }
        if (mBundleConfig != null && mBundleConfig.mCurrentBundleList != null) {
            for (BullBundleEntity entity : mBundleConfig.mCurrentBundleList) {
                if(TextUtils.equals(entity.getScheme(), scheme)){
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * 判断当前缓存数据是否可用
     *
     * @param version 配置的版本字符串，目前没有使用
     * @return true：可用，false：不可用
     */
    private boolean isCurrentCacheCanUse(String version) {
        // Usable when the status file reads back null or holds exactly "true"; any other content
        // marks the cache unusable.
        String content = BullUtils.
                readStringFromInternal(mContext.getFilesDir() + File.separator
                        + BullUtils.getBullConfigStatusPath());
        return content == null || "true".equals(content);
    }

    /**
     * Reads the backup path; null when the file read or the parse gives nothing.
     */
    private BullBundleConfig loadEntitiesFromBackup() {
        String configString = BullUtils.
                readStringFromInternal(mContext.getFilesDir() + File.separator
                        + BullUtils.getBackupBullConfigPath());
        BullBundleConfig config = null;
        if (configString != null) {
            config = BullBundleConfig.
                    createBundleConfigFromConfigString(configString);
        }
        return config;
    }

    /**
     * Parses the packaged asset config; init calls this twice to get two separate results.
     */
    private BullBundleConfig loadEntitiesFromAsset() {
        String configString = BullUtils.
                readStringFromAsset(mContext, BullUtils.getBullConfigPath());
        BullBundleConfig config = null;
        if (configString != null) {
            config = BullBundleConfig.
                    createBundleConfigFromConfigString(configString);
        }
        return config;
    }

    /**
     * Reads the main internal config path that saveConfigStringToFile writes.
     */
    private BullBundleConfig loadEntitiesFromLocal() {
        String configString = BullUtils.
                readStringFromInternal(mContext.getFilesDir() + File.separator
                        + BullUtils.getBullConfigPath());
        BullBundleConfig config = null;
        if (configString != null) {
            config = BullBundleConfig.
                    createBundleConfigFromConfigString(configString);
        }
        return config;
    }

    /**
     * 将配置字符串保存到本地
     * 
     * @param content 配置文本字符串
     * @return 存储结果
     */
    private boolean saveConfigStringToFile(String content) {
        // Null content writes nothing and reports false, so callers skip the success path.
        if(content == null) {
            return false;
        }

        // 本地有效缓存时，先将原有的配置备份，然后将新的配置更新到内部存储缓存
        if(mBundleConfig != null && isCurrentCacheCanUse(mBundleConfig.mVersion)) {
            String backupBundlePath = mContext.getFilesDir() + File.separator
                    + BullUtils.getBullConfigPath();
            String backupBundleConfigPath = mContext.getFilesDir() + File.separator
                    + BullUtils.getBackupBullConfigPath();
            String backupBundleString = BullUtils.readStringFromInternal(backupBundlePath);
            BullUtils.saveDataToInternal(backupBundleString, backupBundleConfigPath);
            BullUtils.saveDataToInternal(content, backupBundlePath);
        } else {
            String backupBundlePath = mContext.getFilesDir() + File.separator
                    + BullUtils.getBullConfigPath();
            BullUtils.saveDataToInternal(content, backupBundlePath);
        }

        // Returns true whatever the write calls did; only null input gives false.
        return true;
    }

    /**
     * 下载最新插件定义文件
     * 
     * @param configURL 更新的配置地址
     * @param forceUpdate 是否强制更新
     * @param listener 监听更新的结果
     */
    private void downloadConfigFromWeb(String configURL, boolean forceUpdate,
            final int packageVersion, final PluginConfigUpdateListener listener) {

        // Without a context it returns with no listener callback.
        if(mContext == null) {
            return;
        }
        // The download goes to a temp path inside the files directory and is deleted after
        // processing.
        String temPath = mContext.getFilesDir() + File.separator
                + BullUtils.getBullConfigTempPath();
        FileDownloadManager.getInstance().downloadFile(mContext,
                new FileDownloadManager.FileDownloadListener() {

                    @Override
                    public void onFinish(String path) {
                        try {
                            String content = BullUtils.readStringFromInternal(path);
                            if(content != null) {
                                // The text is turned to bytes and decoded again as UTF-8 before
                                // parsing.
                                byte[] bytes = content.getBytes();
                                final BullBundleConfig config = BullBundleConfig
                                        .createBundleConfigFromConfigString(new String(bytes, "UTF-8"));
                                if (config != null) {
                                    // 过滤掉大于当前安装版本的插件配置
                                    config.filterBundleByVersion(packageVersion);
                                }
                                // A config that is null, has no list or an empty one after
                                // filtering, or fails the version check is dropped silently with
                                // no callback, and the temp file is still removed.
                                if (config == null
                                        || config.mCurrentBundleList == null
                                        || config.mCurrentBundleList.size() <= 0) {
                                } else if (checkBundleVersion(config,
                                        mBundleConfig)) {
                                    // 将下载的配置内容更新到本地配置缓存
                                    if (saveConfigStringToFile(content)) {
                                        // The raw, unfiltered text is saved, while memory holds
                                        // the filtered config; a refused replacement leaves the
                                        // new config on disk only, for a later init to read.
                                        if (isBundleConfigCanReplace(config, mBundleConfig)) {
                                            synchronized (mBundleConfig) {
                                                // Filtering again returns the config object, which
                                                // then becomes current.
                                                mBundleConfig = config.filterBundleByVersion(packageVersion);
                                            }
                                        }
                                        // Success is reported after the save even when the
                                        // in-memory swap was refused.
                                        notifyDownLoadSuccess(listener);
                                    }
                                }
                            }
                            // Reached on every path that does not throw, so the temp file does not
                            // pile up after rejected downloads.
                            File file = new File(path);
                            if(file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            // Exceptions from reading, parsing or validation go to onUpdateFailed
                            // with the exception message.
                            notifyDownLoadError(listener, e.getMessage());
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String error) {
                        // Concatenating with an empty string lets a null error still be logged.
                        Log.i(TAG, "" + error);
                        notifyDownLoadError(listener, error);
                    }

                    @Override
                    public String getShowMessage() {
                        // Returns null, so no message is supplied to the download manager.
                        return null;
                    }
                }, configURL, temPath, true);
    }

    /**
     * A null listener is allowed; the result is then simply not reported.
     */
    private void notifyDownLoadSuccess(PluginConfigUpdateListener listener) {
        if (listener != null) {
            listener.onUpdateSuccess();
        }
    }

    /**
     * Same null guard as for success; the message may be null.
     */
    private void notifyDownLoadError(PluginConfigUpdateListener listener,
            String message) {
        if (listener != null) {
            listener.onUpdateFailed(message);
        }
    }

}
