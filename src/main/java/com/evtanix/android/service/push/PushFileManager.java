/*
 * Keeps small push-related strings in text files under the app cache directory's "push" folder,
 * some of them also mirrored to a "hexin/push" folder on the SD directory. The write methods hand
 * their work to BackgroundExecutor and return at once. The read methods run on the caller's thread
 * and try the cache copy first, falling back to the SD copy only when the cache copy yields null.
 * The typed cache methods map an int cache type to a file name and keep per-type content there.
 * For savePushToCache that content is JSON grouping push entries by day. All file access goes
 * through readStringFromFile, writeFile and the two directory checks at the bottom.
 */
package com.evtanix.android.service.push;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.BackgroundExecutor;
import unnamed.DateUtils;
import unnamed.FileUtils;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.StringUtils2;

/**
 * Manages cache files related to push.
 */
public class PushFileManager {

    /**
     * Same folder name as PUSHIDS_CACHE_PATH, so server info, tokens, push ids and the typed cache
     * files all live together in cacheDir/push.
     */
    private static final String PUSH_SERVER_CACHE_PATH = "push";

    private static final String PUSHIDS_CACHE_PATH = "push";

    private static final String FILE_NAME = "pushServerinfo.txt";

    private static final String PUSHIDS_FILE_NAME = "pushids.txt";

    private static final String CHECKED_PUSHIDS_FILE_NAME = "checkedpushids.txt";

    private static final String FILE_REGID_NAME = "xiaomiregid.txt";

    private static final String FILE_PUSHID_NAME = "meizupushid.txt";

    private static final String FILE_TOKEN_NAME = "huaweitoken.txt";

    private static final String FILE_USERID_NAME = "userid.txt";

    /**
     * Shared by every instance; stays null until the SD directory is known, set either by the
     * static block or lazily by getPushSdPath.
     */
    private static String PUSH_SERVER_SD_PATH = null;

    /**
     * Cache type codes 0 to 5 are selectors for getCacheFileName; any other value maps to no file
     * and makes the typed cache methods return early or empty.
     */
    public static final int CACHE_TYPE_ERROR = 2;

    public static final int CACHE_TYPE_LABEL = 4;

    public static final int CACHE_TYPE_READ = 0;

    public static final int CACHE_TYPE_RECOMMEND = 3;

    public static final int CACHE_TYPE_UNLIKE = 1;

    private static final String CACHE_ERROR_PUSH_IDS = "push_error_ids.txt";

    private static final String CACHE_READ_PUSH_IDS = "push_read_ids.txt";

    private static final String CACHE_UNLIKE_PUSH_IDS = "push_unlike_ids.txt";

    private static final String CACHE_RECOMMEND_DATA = "push_recommend_data.txt";

    private static final String CACHE_PUSH_LABEL = "push_label_cache.txt";

    private static final String CACHE_PUSH_COME_FROM = "push_come_from_cache.txt";

    public static final int CACHE_TYPE_COME_FROM = 5;

    static {
        // getSdDir is called once to test and again to build the path. Catching
        // NullPointerException keeps a failure here from breaking class initialization and leaves
        // the path unset for getPushSdPath to retry.
        try {
            if (FileUtils.getSdDir(HexinApplication.getInstance()) != null) {
                PUSH_SERVER_SD_PATH = FileUtils.getSdDir(HexinApplication.getInstance()).getAbsolutePath() + File.separator + "hexin/push";
            }
        } catch (NullPointerException e) {
            PUSH_SERVER_SD_PATH = null;
        }
    }

    /**
     * Retries the path lookup on each call while it is still null, so an SD directory that appears
     * after class load is picked up. Once set, the path is never recomputed.
     */
    private String getPushSdPath() {
        if (PUSH_SERVER_SD_PATH == null && FileUtils.getSdDir(HexinApplication.getInstance()) != null) {
            PUSH_SERVER_SD_PATH = FileUtils.getSdDir(HexinApplication.getInstance()).getAbsolutePath() + File.separator + "hexin/push";
        }
        return PUSH_SERVER_SD_PATH;
    }

    public void writePushIdsToCache(final String pushids) {
        // The cache directory is resolved on the caller's thread, and only the file write runs
        // later in the background.
        final File cacheDir = HexinApplication.getInstance().getCacheDir();
        // Asynchronous: a readPushIdsFromCache call made right after this may still see the
        // previous content.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Creates cacheDir/push if needed; if that fails the write is skipped silently.
                if (checkCacheFileAvailable(new File(cacheDir + File.separator
                        + PUSHIDS_CACHE_PATH))) {
                    writeFile(cacheDir + File.separator + PUSHIDS_CACHE_PATH, PUSHIDS_FILE_NAME, pushids);
                }

            }
        });
    }

    public void writeCheckedPushIdsToCache(final String checkedPushid) {
        final File cacheDir = HexinApplication.getInstance().getCacheDir();
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (checkCacheFileAvailable(new File(cacheDir + File.separator
                        + PUSHIDS_CACHE_PATH))) {
                    writeFile(cacheDir + File.separator + PUSHIDS_CACHE_PATH, CHECKED_PUSHIDS_FILE_NAME, checkedPushid);
                }
            }
        });
    }

    /**
     * Synchronous read of the cache copy only; returns null if the folder can't be created, the
     * file is absent or reading fails.
     */
    public String readPushIdsFromCache(Context context) {
        String dir = context.getCacheDir() + File.separator
                + PUSHIDS_CACHE_PATH;
        if (checkCacheFileAvailable(new File(dir))) {
            return readStringFromFile(dir, PUSHIDS_FILE_NAME);
        }
        return null;
    }

    public String readCheckedPushIdsFromCache(Context context) {
        String dir = context.getCacheDir() + File.separator
                + PUSHIDS_CACHE_PATH;
        if (checkCacheFileAvailable(new File(dir))) {
            return readStringFromFile(dir, CHECKED_PUSHIDS_FILE_NAME);
        }
        return null;
    }


    /**
     * Writes the same content to the cache folder and, when possible, to the SD folder. The two
     * writes are independent, so one can succeed while the other fails.
     */
    public void writeServerInfoToFile(final Context context, final String ip, final int port, final String sessionId) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String content = "SessId=" + sessionId + ";Addr="
                        + ip + ";Port=" + port + ";";
                if (checkCacheFileAvailable(new File(context.getCacheDir() + File.separator
                        + PUSH_SERVER_CACHE_PATH))) {
                    writeFile(context.getCacheDir() + File.separator
                            + PUSH_SERVER_CACHE_PATH, FILE_NAME, content);
                }
                // Checking getSdDir first means getPushSdPath is non-null by the time it is
                // wrapped in a File. The mirror also needs external storage to be mounted.
                if (FileUtils.getSdDir(HexinApplication.getInstance()) != null
                        && checkSDFileAvailable(new File(getPushSdPath()))) {
                    writeFile(getPushSdPath(), FILE_NAME, content);
                }
            }
        });
    }

    /**
     * Same two-copy pattern as writeServerInfoToFile, storing the regid string as the whole file
     * content.
     */
    public void writeXiaomiRegidToFile(final Context context, final String regid) {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (checkCacheFileAvailable(new File(context.getCacheDir() + File.separator
                        + PUSH_SERVER_CACHE_PATH))) {
                    writeFile(context.getCacheDir() + File.separator
                            + PUSH_SERVER_CACHE_PATH, FILE_REGID_NAME, regid);
                }
                if (FileUtils.getSdDir(HexinApplication.getInstance()) != null
                        && checkSDFileAvailable(new File(getPushSdPath()))) {
                    writeFile(getPushSdPath(), FILE_REGID_NAME, regid);
                }
            }
        });
    }

    public void writeMeizuPushIdToFile(final Context context, final String pushID) {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (checkCacheFileAvailable(new File(context.getCacheDir() + File.separator
                        + PUSH_SERVER_CACHE_PATH))) {
                    writeFile(context.getCacheDir() + File.separator
                            + PUSH_SERVER_CACHE_PATH, FILE_PUSHID_NAME, pushID);
                }
                if (FileUtils.getSdDir(HexinApplication.getInstance()) != null
                        && checkSDFileAvailable(new File(getPushSdPath()))) {
                    writeFile(getPushSdPath(), FILE_PUSHID_NAME, pushID);
                }
            }
        });
    }

    /**
     * Same two-copy pattern, storing the token string as the whole file content.
     */
    public void writeHuaweiTokenToFile(final Context context, final String token) {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (checkCacheFileAvailable(new File(context.getCacheDir() + File.separator
                        + PUSH_SERVER_CACHE_PATH))) {
                    writeFile(context.getCacheDir() + File.separator
                            + PUSH_SERVER_CACHE_PATH, FILE_TOKEN_NAME, token);
                }
                if (FileUtils.getSdDir(HexinApplication.getInstance()) != null
                        && checkSDFileAvailable(new File(getPushSdPath()))) {
                    writeFile(getPushSdPath(), FILE_TOKEN_NAME, token);
                }
            }
        });
    }

    public void writeUseridToFile(final Context context, final String userid) {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (checkCacheFileAvailable(new File(context.getCacheDir() + File.separator
                        + PUSH_SERVER_CACHE_PATH))) {
                    writeFile(context.getCacheDir() + File.separator
                            + PUSH_SERVER_CACHE_PATH, FILE_USERID_NAME, userid);
                }
                if (FileUtils.getSdDir(HexinApplication.getInstance()) != null
                        && checkSDFileAvailable(new File(getPushSdPath()))) {
                    writeFile(getPushSdPath(), FILE_USERID_NAME, userid);
                }
            }
        });
    }

    /**
     * The SD copy is only consulted when the cache copy gave null. A non-null empty string from
     * the cache is returned as is, without falling back.
     */
    public String readServerInfoFromFile(Context context) {
        String dir = context.getCacheDir() + File.separator
                + PUSH_SERVER_CACHE_PATH;
        String content = null;
        if (checkCacheFileAvailable(new File(dir))) {
            content = readStringFromFile(dir, FILE_NAME);
        }
        // Null reaches here when the cache folder is unavailable, the file is missing or the read
        // threw.
        if (content == null && FileUtils.getSdDir(HexinApplication.getInstance()) != null
                && checkSDFileAvailable(new File(getPushSdPath()))) {
            content = readStringFromFile(getPushSdPath(), FILE_NAME);
        }
        return content;
    }

    public String readXiaomiRegidFromFile(Context context) {
        String dir = context.getCacheDir() + File.separator
                + PUSH_SERVER_CACHE_PATH;
        String content = null;
        if (checkCacheFileAvailable(new File(dir))) {
            content = readStringFromFile(dir, FILE_REGID_NAME);
        }
        if (content == null && FileUtils.getSdDir(HexinApplication.getInstance()) != null
                && checkSDFileAvailable(new File(getPushSdPath()))) {
            content = readStringFromFile(getPushSdPath(), FILE_REGID_NAME);
        }
        return content;
    }

    public String readMeizuPushIdFromFile(Context context) {
        String dir = context.getCacheDir() + File.separator
                + PUSH_SERVER_CACHE_PATH;
        String content = null;
        if (checkCacheFileAvailable(new File(dir))) {
            content = readStringFromFile(dir, FILE_PUSHID_NAME);
        }
        if (content == null && FileUtils.getSdDir(HexinApplication.getInstance()) != null
                && checkSDFileAvailable(new File(getPushSdPath()))) {
            content = readStringFromFile(getPushSdPath(), FILE_PUSHID_NAME);
        }
        return content;
    }

    public String readHuaweiTokenFromFile(Context context) {
        String dir = context.getCacheDir() + File.separator
                + PUSH_SERVER_CACHE_PATH;
        String content = null;
        if (checkCacheFileAvailable(new File(dir))) {
            content = readStringFromFile(dir, FILE_TOKEN_NAME);
        }
        if (content == null && FileUtils.getSdDir(HexinApplication.getInstance()) != null
                && checkSDFileAvailable(new File(getPushSdPath()))) {
            content = readStringFromFile(getPushSdPath(), FILE_TOKEN_NAME);
        }
        return content;
    }

    public String readUseridFromFile(Context context) {
        String dir = context.getCacheDir() + File.separator
                + PUSH_SERVER_CACHE_PATH;
        String content = null;
        if (checkCacheFileAvailable(new File(dir))) {
            content = readStringFromFile(dir, FILE_USERID_NAME);
        }
        if (content == null && FileUtils.getSdDir(HexinApplication.getInstance()) != null
                && checkSDFileAvailable(new File(getPushSdPath()))) {
            content = readStringFromFile(getPushSdPath(), FILE_USERID_NAME);
        }
        return content;
    }

    /**
     * Returns the whole file decoded as UTF-8, or null when the file doesn't exist or an
     * IOException occurs. Callers treat null as "no value".
     */
    private String readStringFromFile(String dir, String fileName) {
        InputStream inputStream = null;
        try {
            File file = new File(dir + File.separator + fileName);
            if (!file.exists()) {
                Logger2.log("PushFileManager"
                        , "readStringFromFile(...) FileNotFoundException:" + file.getAbsolutePath());
                return null;
            }
            inputStream = new FileInputStream(file);
            // available() is taken as the file size, and the buffer is filled with a single read
            // call.
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            Logger2.logError(e);
        } finally {
            // The stream is closed on every path, including the early return for a missing file,
            // where it is still null.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Logger2.logError(e);
            }
        }
        return null;
    }

    /**
     * Replaces the file's content with content and logs rather than throws on any failure, so
     * callers get no success signal.
     */
    private void writeFile(String dir, String file, String content) {
        try {
            String filePath = dir + File.separator + file;
            File targetFile = new File(filePath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            // Append mode follows a delete of the old file, so the result normally holds only the
            // new bytes.
            OutputStream os = new FileOutputStream(filePath, true);
            // A null content produces an empty file rather than an exception.
            byte[] bytes = (content == null ? "" : content).getBytes();
            os.write(bytes);
            os.close();
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /**
     * True when the directory already exists or mkdirs creates it. False for a null argument or on
     * any exception, which is logged.
     */
    private boolean checkCacheFileAvailable(File file) {
        boolean isAvailable = false;
        if (file != null) {
            try {
                isAvailable = file.exists() ? true : file.mkdirs();
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
        return isAvailable;
    }

    /**
     * Same as checkCacheFileAvailable but also returns false when external storage is not in the
     * MEDIA_MOUNTED state.
     */
    private boolean checkSDFileAvailable(File file) {
        boolean isAvailable = false;
        if (file != null) {
            try {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    isAvailable = file.exists() ? true : file.mkdirs();
                }
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
        return isAvailable;
    }

    /**
     * Non-static inner class, so each instance also holds a reference to the enclosing
     * PushFileManager. It carries the id and time pair that savePushToCache serializes.
     */
    public class PushCacheModel {
        private String id;
        private String time;

        PushCacheModel(String id, String time) {
            this.id = id;
            this.time = time;
        }

        public String getId() {
            return this.id;
        }

        public String getTime() {
            return this.time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Never returns null: an unknown cache type or an unreadable or missing file both give "".
     */
    public String getPushCache(int cacheType) {
        String fileName = getCacheFileName(cacheType);
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        String cache = readStringFromFile(getPushCacheDir().getPath(), fileName);
        return cache == null ? "" : cache;
    }

    /**
     * An unknown type does nothing. The delete result is ignored, so a missing file is not an
     * error.
     */
    public void deletePushCache(int cacheType) {
        String cacheFileName = getCacheFileName(cacheType);
        if (TextUtils.isEmpty(cacheFileName)) {
            return;
        }
        File dir = getPushCacheDir();
        new File(dir.getAbsolutePath() + File.separator + cacheFileName).delete();
    }

    /**
     * Returns null for any cacheType outside 0 to 5.
     */
    @Nullable
    public String getCacheFileName(int cacheType) {
        String fileName = null;
        switch (cacheType) {
            case CACHE_TYPE_READ:
                fileName = CACHE_READ_PUSH_IDS;
                break;
            case CACHE_TYPE_UNLIKE:
                fileName = CACHE_UNLIKE_PUSH_IDS;
                break;
            case CACHE_TYPE_ERROR:
                fileName = CACHE_ERROR_PUSH_IDS;
                break;
            case CACHE_TYPE_RECOMMEND:
                fileName = CACHE_RECOMMEND_DATA;
                break;
            case CACHE_TYPE_LABEL:
                fileName = CACHE_PUSH_LABEL;
                break;
            case CACHE_TYPE_COME_FROM:
                fileName = CACHE_PUSH_COME_FROM;
                break;
            default:
                break;
        }
        return fileName;
    }

    /**
     * Null or empty cacheInfo is skipped, so this never clears a file; deletePushCache is the way
     * to remove content.
     */
    public void saveToCache(int cacheType, String cacheInfo) {
        String fileName = getCacheFileName(cacheType);
        if (!TextUtils.isEmpty(cacheInfo)) {
            writeFile(getPushCacheDir().getPath(), fileName, cacheInfo);
        }
    }

    /**
     * Only builds the path and does not create the folder; the same folder is created by the other
     * write paths.
     */
    public File getPushCacheDir() {
        return new File(HexinApplication.getInstance().getCacheDir() + File.separator + PUSHIDS_CACHE_PATH);
    }

    /**
     * Appends one entry to the JSON kept for cacheType and rewrites the whole file. The stored
     * root object maps a "yyyy-MM-dd" day key to an array of serialized PushCacheModel objects.
     */
    public void savePushToCache(int cacheType, String pushId, String future) {
        // future must be numeric because it is later parsed with Long.valueOf; non-numeric input
        // is dropped without logging.
        if (!StringUtils2.isNumeric(future)) {
            return;
        }
        String fileName = getCacheFileName(cacheType);
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        File dir = getPushCacheDir();
        File file = new File(dir + File.separator + fileName);
        // An absent file is created empty, so the read below returns "" instead of null and the
        // root starts as a new object.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger2.logError(e);
            }
        }
        String cache = readStringFromFile(dir.getPath(), fileName);
        try {
            JsonParser parser = new JsonParser();
            JsonObject root;
            // Both null and empty text start a fresh root. Text that is not a JSON object throws
            // and lands in the catch.
            if (TextUtils.isEmpty(cache)) {
                root = new JsonObject();
            } else {
                root = parser.parse(cache).getAsJsonObject();
            }
            // Example: future "1700000000000" is parsed to a long and formatted into a day key.
            // Entries whose future values fall on the same day share one array under that key.
            long longDate = Long.valueOf(future);
            String dateString = DateUtils.formatDate(longDate, "yyyy-MM-dd");
            // getAsJsonArray returns null when the day key is absent, so the first entry of a day
            // creates a new array.
            JsonArray array = root.getAsJsonArray(dateString);
            if (array == null) {
                array = new JsonArray();
            }
            PushCacheModel pushCacheModel = new PushCacheModel(pushId, future);
            JsonObject pushObj = JsonUtils.toJsonObject(pushCacheModel);
            if (pushObj != null) {
                // If serialization gives null, the day key is still written back, possibly with an
                // empty array.
                array.add(pushObj);
            }
            // Re-adding under the same key replaces the old array with the extended one; other day
            // keys are kept unchanged.
            root.add(dateString, array);
            // saveToCache goes through writeFile, so the file is deleted and rewritten with the
            // full updated JSON.
            saveToCache(cacheType, JsonUtils.toJson(root));
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

}
