/*
 * Static helpers that wipe app data folders while sparing whitelisted paths. Each clear method
 * resolves a folder and passes it to deleteFolderFiles. deleteFolderFiles deletes plain files as
 * it recurses but keeps every directory, and it stops at any path in mWhitePaths.
 * clearDataWithWhitePath adds to that shared list before clearing; this class only ever adds to
 * it, so the entries stay for later calls.
 */
package com.evtanix.performancemonitor.securitymode;

import android.content.Context;
import android.os.Environment;

import com.evtanix.performancemonitor.PMLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SecurityUtil {

    /**
     * Matched by exact File.getPath string, so an entry must equal the path as built from its
     * parent directory; a listed directory protects everything under it.
     */
    static List<String> mWhitePaths = new ArrayList<>();

    public static void clearCache(Context context) {
        // 清除cache
        // /data/data/包名/cache
        File dataDir = context.getCacheDir();
        deleteFolderFiles(dataDir);
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // /storage/emulated/[用户ID]/Android/data/包名/cache
            dataDir = context.getExternalCacheDir();
            // getExternalCacheDir may return null; deleteFolderFiles then does nothing, because
            // both of its checks reject null.
            deleteFolderFiles(dataDir);
        }
    }


    public static void clearFiles(Context context) {
        // /data/data/包名/files
        File dataDir = context.getFilesDir();
        deleteFolderFiles(dataDir);
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // /storage/emulated/[用户ID]/Android/data/包名/files
            // 使用参数null表示files根目录
            dataDir = context.getExternalFilesDir(null);
            deleteFolderFiles(dataDir);
        }
    }

    public static void clearSharedPrefs(Context context) {
        // /data/data/包名/shared_prefs
        String dataDirStr = "/data/data/" + context.getPackageName() + File.separator + "shared_prefs";
        File dataDir = new File(dataDirStr);
        deleteFolderFiles(dataDir);
    }

    public static void clearDataBase(Context context) {
        // /data/data/包名/databases
        String dataDirStr = "/data/data/" + context.getPackageName() + File.separator + "databases";
        File dataDir = new File(dataDirStr);
        deleteFolderFiles(dataDir);
    }

    /**
     * Runs in a fixed order: cache, shared prefs, files, databases; each flag skips its own step.
     */
    public static void clearData(Context context, boolean clearCache, boolean clearSharedPrefs, boolean clearFiles, boolean clearDataBase) {
        if (clearCache) {
            clearCache(context);
        }
        if (clearSharedPrefs) {
            clearSharedPrefs(context);
        }
        if (clearFiles) {
            clearFiles(context);
        }
        if (clearDataBase) {
            clearDataBase(context);
        }
    }

    public static void clearDataWithWhitePath(Context context, boolean clearCache, boolean clearSharedPrefs, boolean clearFiles, boolean clearDataBase, List<String> pathList) {
        // 白名单路径
        if (null != pathList) {
            // Added before clearing, so this call's paths are already skipped and stay protected
            // for any later deletion.
            mWhitePaths.addAll(pathList);
        }
        clearData(context, clearCache, clearSharedPrefs, clearFiles, clearDataBase);
    }

    public static void clearDataWithWhitePath(Context context, boolean clearCache, boolean clearFiles, List<String> pathList) {
        // Shorter form that never touches shared prefs or databases.
        clearDataWithWhitePath(context, clearCache, false, clearFiles, false, pathList);
    }

    /**
     * 删除文件夹所有文件，跳过白名单路径
     */
    public static void deleteFolderFiles(File dir) {
        // A file is deleted; a directory is only walked and is itself kept, so the folder
        // structure survives. A whitelisted entry ends the walk, and everything below it is
        // spared.
        if (isValidFile(dir) && !mWhitePaths.contains(dir.getPath())) {
            dir.delete();
        } else if(isValidDir(dir) && !mWhitePaths.contains(dir.getPath())) {
            File[] files = dir.listFiles();
            // listFiles returns null on an I/O error, in which case nothing below is touched.
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // 遍历，递归删除文件夹下所有文件
                    deleteFolderFiles(files[i]);
                }
            }
        }
    }

    /**
     * 判断是是否为有效文件夹
     */
    public static boolean isValidDir(File dir) {
        return null != dir && dir.exists() && dir.isDirectory();
    }

    /**
     * 判断文件夹里是否有文件
     */
    public static boolean isDirContainsFile(File dir) {
        // Any entry counts, including an empty subdirectory.
        boolean isDirContainsFile = false;
        if (isValidDir(dir)) {
            File[] files = dir.listFiles();
            if (null != files && files.length > 0) {
                isDirContainsFile = true;
            }
        }
        return isDirContainsFile;
    }

    /**
     * 判断是是否为有效文件
     */
    public static boolean isValidFile(File file) {
        return null != file && file.exists() && file.isFile();
    }

    public static String readFile(String path) {
        // Returns null for a missing file; otherwise the lines are joined with their separators
        // removed, so lines a and b give ab.
        String fileValue = null;

        File file = new File(path);
        if (file.exists()) {
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = null;
            try {
                // Always decoded as UTF-8, whatever the platform default charset.
                InputStreamReader streamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                reader = new BufferedReader(streamReader);
                String cursor;
                while ((cursor = reader.readLine()) != null) {
                    sb.append(cursor);
                }
            } catch (Throwable e) {
                PMLog.e("NETWORK", "Read Monito Info File Error: ", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        PMLog.e("NETWORK", "Close Reader IOException: ", e);
                    }
                }
            }
            // Also reached after a read error, so a failed read returns whatever was read before
            // it, possibly an empty string.
            fileValue = sb.toString();
        }

        return fileValue;
    }
}
