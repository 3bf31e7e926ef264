/*
 * Static helpers that handle their own failures. Readers return null, writers and deleters return
 * false, and I/O errors are printed through Logger2 rather than thrown. Many methods are aliases
 * forwarding to one implementation, so changing readText, writeFile, delete, makeDirs or
 * getStorageDir reaches every alias. Bare names resolve against the app's files or cache folder,
 * while getStorageDir prefers the external files folder.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Files: read and write text and bytes, the app's private files and caches, assets and the
 * storage folders; also the phone, clipboard and network facts that the account-opening pages ask.
 */
public final class FileUtils {
    /**
     * Subfolder of the cache folder shared by writeCache and readCache, so cached texts stay apart
     * from other cache files.
     */
    private static final String CACHE_DIR = "cache_files";

    private FileUtils() {
    }

    // ---- reading ----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Reads until the stream ends. read returns -1 at the end and 0 only for an empty buffer,
        // so "> 0" ends the loop either way.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readText(File file, String charset) {
        // A null path or a folder returns null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // A null charset means UTF-8. A named charset goes through Charset.forName, whose
            // unchecked exception for an unknown name is not caught here.
            return new String(readAll(in), charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset));
        } catch (IOException e) {
            Logger2.printStackTrace(e);
            return null;
        }
    }

    /**
     * Four aliases of readText using the default UTF-8.
     */
    public static String readFile(File file) { return readText(file, null); }
    public static String readFileContent(File file) { return readText(file, null); }
    public static String readFileToString(File file) { return readText(file, null); }
    public static String readFromFile(File file) { return readText(file, null); }

    /** A file of the app's private files folder. */
    public static String readFile(String name, Context context) {
        // The name is taken relative to getFilesDir, the same folder that openFileInput and
        // openFileOutput use.
        return readText(new File(context.getFilesDir(), name), null);
    }

    public static String readString(String name, Context context) {
        return readFile(name, context);
    }

    /**
     * A missing file gives null, and the caller owns and must close a returned stream.
     */
    public static InputStream openFile(Context context, String name) {
        try {
            return context.openFileInput(name);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Assets are always decoded as UTF-8, and a missing asset logs and returns null.
     */
    public static String readAsset(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger2.printStackTrace(e);
            return null;
        }
    }

    public static String readAssetFile(AssetManager assets, String path) {
        return readAsset(assets, path);
    }

    // ---- writing ----

    /** Writes the text (UTF-8) over the file, making its folder; true when it was written. */
    public static boolean writeFile(File file, String content) {
        if (file == null || content == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            // The mkdirs result is not checked. If the folder cannot be made, opening the stream
            // throws and the method returns false.
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing file, so old content is replaced, not appended
        // to.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger2.printStackTrace(e);
            return false;
        }
    }

    public static boolean writeFileContent(File file, String content) { return writeFile(file, content); }
    public static boolean writeString(File file, String content) { return writeFile(file, content); }
    public static boolean writeToFile(File file, String content) { return writeFile(file, content); }

    /** Writes bytes to a file of the app's private files folder. */
    public static boolean writeFile(Context context, byte[] data, String name) {
        // MODE_PRIVATE replaces any existing file of that name. openFileOutput rejects names
        // containing a path separator with an unchecked exception.
        try (OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger2.printStackTrace(e);
            return false;
        }
    }

    public static boolean writeFile(Context context, String name, String content) {
        return content != null && writeFile(context, content.getBytes(StandardCharsets.UTF_8), name);
    }

    public static boolean saveFile(Context context, byte[] data, String name) {
        return writeFile(context, data, name);
    }

    public static boolean writeString(Context context, String name, String content) {
        return writeFile(context, name, content);
    }

    /**
     * The caller owns the returned stream and must close it; the result is null when it cannot be
     * opened.
     */
    public static OutputStream openOutputStream(Context context, String name) {
        try {
            return context.openFileOutput(name, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** A text kept in the app's cache folder under a key. */
    public static boolean writeCache(Context context, String key, String content) {
        // The key becomes the file name under cache_files in the cache folder, e.g. key "news"
        // gives cache_files/news. The system may clear that folder, so a later read can return
        // null.
        return writeFile(new File(new File(context.getCacheDir(), CACHE_DIR), key), content);
    }

    public static String readCache(String key, Context context) {
        return readText(new File(new File(context.getCacheDir(), CACHE_DIR), key), null);
    }

    // ---- files and folders ----

    public static boolean fileExists(Context context, String name) {
        return new File(context.getFilesDir(), name).exists();
    }

    public static boolean deleteFile(Context context, String name) {
        // Context.deleteFile takes a name in the files folder, matching fileExists and
        // writeFile(Context, ...).
        return context.deleteFile(name);
    }

    public static boolean deleteFile(String path) {
        // File.delete removes only a file or an empty folder; use delete(File) for a whole tree.
        return path != null && new File(path).delete();
    }

    public static boolean removeFile(String path) {
        return deleteFile(path);
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so only folders recurse. Children go first because a
        // folder must be empty to be removed.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Failures of child deletes are not reported. The result is only whether this top entry
        // went, so a folder left with an undeletable child returns false.
        return file.delete();
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean exists(String path) { return path != null && new File(path).exists(); }
    public static boolean isFileExist(String path) { return path != null && new File(path).isFile(); }
    public static File getFile(String path) { return path == null ? null : new File(path); }

    /** A file in the app's cache (or, with inFiles, files) folder. */
    public static File getFile(Context context, String name, boolean inFiles) {
        return new File(inFiles ? context.getFilesDir() : context.getCacheDir(), name);
    }

    /** Makes the file and its folder; null when it cannot. */
    public static File createFile(String path) {
        // A null path throws here, unlike most helpers in this class.
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            // createNewFile returns false for an existing file, which is ignored, so an existing
            // file is returned as well.
            file.createNewFile();
            return file;
        } catch (IOException e) {
            Logger2.printStackTrace(e);
            return null;
        }
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        // An existing folder counts as success, so repeated calls return true.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createDirectory(String path) { return makeDirs(path); }

    /** Makes a folder of that name in the storage folder. */
    public static File makeDir(String name) {
        // Uses the application object rather than a passed context, so the folder sits under
        // getStorageDir of the app.
        File root = getStorageDir(com.evtanix.plat.android.HexinApplication.getInstance());
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    public static File[] listFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        // Never null: a null dir, a missing path or a plain file gives an empty array, so callers
        // can loop without checking.
        return files == null ? new File[0] : files;
    }

    public static boolean copyFile(File src, File dst) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Both streams close when the block ends, even on failure. A failed copy may leave a
        // partial dst behind.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger2.printStackTrace(e);
            return false;
        }
    }

    /** Copies the files and folders into dir. */
    public static boolean copyFiles(File[] files, File dir) {
        boolean ok = true;
        // A null array copies nothing and returns true.
        for (File f : files == null ? new File[0] : files) {
            File target = new File(dir, f.getName());
            if (f.isDirectory()) {
                target.mkdirs();
                // Folders recurse into their own children. ok &= keeps going after a failure, so
                // everything copyable is copied, and the result is false if any single copy
                // failed.
                ok &= copyFiles(f.listFiles(), target);
            } else {
                ok &= copyFile(f, target);
            }
        }
        return ok;
    }

    // ---- folders ----

    public static File getCacheDir(Context context) { return context.getCacheDir(); }
    public static File getDataDir(Context context) { return context.getFilesDir(); }

    /** The app's external files folder, or its private one when there is no card. */
    public static File getStorageDir(Context context) {
        // External files are used only when storage is mounted and getExternalFilesDir returns a
        // folder. Otherwise the private files folder is used, so the result is never null.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir(null) : null;
        return dir != null ? dir : context.getFilesDir();
    }

    public static File getSdDir(Context context) { return getStorageDir(context); }
    public static File getSdcardDir(Context context) { return getStorageDir(context); }
    public static String getSdcardPath(Context context) { return getStorageDir(context).getAbsolutePath(); }

    public static File getDownloadDir(Context context) {
        File dir = new File(getStorageDir(context), Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir;
    }

    public static String getDownloadRoot(Context context) {
        return getDownloadDir(context).getAbsolutePath();
    }

    // ---- phone, clipboard and network ----

    public static void callTel(Activity activity, String tel) {
        // ACTION_DIAL only fills in the dialer; the user still places the call, so no call
        // permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    public static void copyToClipboard(Activity activity, String content) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", content));
        }
    }

    public static void showAppNotInstalled(Activity activity, String packageName) {
        Toast.makeText(activity, "请确认您的设备已安装该应用", Toast.LENGTH_SHORT).show();
    }

    /** The first IPv4 address of the device that is not a loopback one. */
    public static String getIpAddress(Activity activity) {
        try {
            // Interfaces and addresses are walked in the order the system lists them, and the
            // first non-loopback IPv4 address wins; IPv6 addresses are skipped. No match or an
            // error gives an empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
        return "";
    }

    /** The hardware address of the wlan interface, as the system gives it. */
    public static String getMacAddress(Activity activity) {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte prints as two upper-case hex digits joined by colons. %02X treats a
                // negative byte as unsigned, so {0x0A, -1} gives "0A:FF".
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // A socket or security exception also yields an empty string, the same as a missing
            // interface or address.
            return "";
        }
    }

    /** "WIFI", "MOBILE" or "NONE". */
    public static String getNetworkType(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, such as ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
