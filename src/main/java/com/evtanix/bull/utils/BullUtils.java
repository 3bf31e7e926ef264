/*
 * Builds the loader's relative paths for config files and bundle archives, and wraps file, asset,
 * preference and connectivity access so that failures come back as null or false instead of
 * exceptions. Writers create missing parent directories first, and readers and writers use UTF-8
 * text.
 */
package com.evtanix.bull.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files, preferences and network state of the plug-in (bundle) loader. Paths are relative to the
 * app's files directory: the config is "bundles.config", bundles live under bundles/,
 * bundles/current and bundles/backup as NAME_ID.apk.
 */
public final class BullUtils {
    private static final String TAG = "BullUtils";

    private BullUtils() {
    }

    public static String getBullConfigPath() {
        return BullConstants.BUNDLE_CONFIG_NAME;
    }

    public static String getBackupBullConfigPath() {
        return BullConstants.BUNDLE_BACKUP_PATH + File.separator + BullConstants.BUNDLE_CONFIG_NAME;
    }

    public static String getBullConfigStatusPath() {
        return BullConstants.BUNDLE_PATH + File.separator + BullConstants.BUNDLE_CONFIG_STATUS_NAME;
    }

    public static String getBullConfigTempPath() {
        return BullConstants.BUNDLE_PATH + File.separator + BullConstants.BUNDLE_CONFIG_TEMP_NAME;
    }

    public static String getCurrentBundlePath(String id, String pName) {
        return BullConstants.BUNDLE_CURRENT_PATH + File.separator + bundleName(id, pName);
    }

    public static String getDownloadBundlePath(String id, String pName) {
        return BullConstants.BUNDLE_PATH + File.separator + bundleName(id, pName);
    }

    public static String getBackupBundlePath(String id, String pName) {
        return BullConstants.BUNDLE_BACKUP_PATH + File.separator + bundleName(id, pName);
    }

    /**
     * For id "7" and pName "news", the name is "news_7" followed by BUNDLE_SUFFIX.
     */
    private static String bundleName(String id, String pName) {
        return pName + "_" + id + BullConstants.BUNDLE_SUFFIX;
    }

    /** Deletes a file or a whole directory; true when nothing is left. */
    public static boolean delFile(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // A path that does not exist counts as already deleted.
        if (!file.exists()) {
            return true;
        }
        // listFiles gives null for a plain file, so only directories recurse. Children are removed
        // first, because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Failures of a child are not checked here. A child left behind makes the parent's
                // delete, and so the result, false.
                delete(child);
            }
        }
        return file.delete();
    }

    public static void ensureParentPathExist(String path) {
        if (path == null) {
            return;
        }
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked. If it fails, opening the output stream throws,
            // and saveDataToInternal returns false.
            parent.mkdirs();
        }
    }

    public static String readStringFromAsset(Context context, String name) {
        // Returns null when the asset is missing or cannot be read.
        try (InputStream in = context.getAssets().open(name)) {
            return read(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readStringFromInternal(String path) {
        // Returns null for a missing path or a directory, before any stream is opened.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return read(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean saveDataToInternal(String content, String path) {
        if (content == null || path == null) {
            return false;
        }
        ensureParentPathExist(path);
        // FileOutputStream truncates the file, so the content replaces any earlier data.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Bytes are collected in 4096-byte chunks and decoded once at the end, so a multi-byte
        // UTF-8 character split across two chunks still decodes correctly.
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    public static String readSP(Context context, String name, String key, String def) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void writeSP(Context context, String name, String key, String value) {
        // apply changes the in-memory preferences at once and writes them to disk in the
        // background.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // A null context or no active network gives false.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkWIFI(Context context) {
        NetworkInfo info = activeInfo(context);
        // True only for a connected Wi-Fi network; mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Reports a step of the loading process (where, what, why) to the log. */
    public static void notifyProcessObservers(String tag, String where, String message) {
        Log.i(TAG, tag + "." + where + ": " + message);
    }
}
