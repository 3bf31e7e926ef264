/*
 * Builds the account-opening folder tree under the app's external files dir, or under the internal
 * files dir when external storage is unavailable, and names files inside it. Each folder getter
 * goes through dir, which creates the folder on every call, so callers get a usable path without
 * setting anything up first. getVideoPath turns a uri into a readable file path, falling back to a
 * temp copy made with writeToFile. getThumbnailPath builds on it to save a first-frame jpg in the
 * image folder.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Where account opening keeps its photos, videos, audio, logs and temporary files (under the app's files dir). */
public final class VideoFileUtil {
    private VideoFileUtil() {
    }

    /**
     * Makes <base>/kaihu/<name>, so "image" gives <base>/kaihu/image. The result of mkdirs is not
     * checked, so the returned folder may not exist if it could not be created.
     */
    private static File dir(Context c, String name) {
        // getExternalFilesDir returns null when shared storage is not mounted, which is why the
        // internal files dir is the fallback.
        File base = c.getExternalFilesDir(null);
        if (base == null) {
            base = c.getFilesDir();
        }
        File d = new File(base, "kaihu/" + name);
        d.mkdirs();
        return d;
    }

    public static File getTempDir(Context c) {
        return dir(c, "temp");
    }

    public static File getImageDir(Context c) {
        return dir(c, "image");
    }

    public static File getAudioDir(Context c) {
        return dir(c, "audio");
    }

    public static File getLogDir(Context c) {
        return dir(c, "log");
    }

    /**
     * Returns the "cache" folder itself, not a file inside it.
     */
    public static File getCacheFile(Context c) {
        return dir(c, "cache");
    }

    public static File getFile(Context c, String name) {
        return new File(getImageDir(c), name);
    }

    public static File createTempFile(Context c, String name) {
        return new File(getTempDir(c), name);
    }

    /** A new jpg for a photo of the given type (ID front, back, bank card ...). */
    public static File createImageFile(Context c, int imageType) {
        // The millisecond timestamp keeps names from different calls apart; for example, type 2 at
        // 1000 gives photo_2_1000.jpg.
        return new File(getImageDir(c), "photo_" + imageType + "_" + System.currentTimeMillis() + ".jpg");
    }

    /** The file the witness video is recorded to. */
    public static File getVideoFile(Context c) {
        // Every call gives the same name, so a new recording replaces the last one, while
        // getVideoOutputFile gives a fresh name per call.
        return new File(dir(c, "video"), "kaihu_video.mp4");
    }

    public static File getVideoOutputFile(Context c) {
        return new File(dir(c, "video"), "record_" + System.currentTimeMillis() + ".mp4");
    }

    /** The file path behind a recorded video's uri (a content uri is copied to a temporary file). */
    public static String getVideoPath(Context c, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme is treated as a plain file path.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // Asks MediaStore for the DATA column. Any runtime error from the query, or a null or
        // missing row, falls through to copying the stream.
        try (Cursor cursor = c.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // fall back to a copy
        }
        File copy = createTempFile(c, "video_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = c.getContentResolver().openInputStream(uri)) {
            // A null stream or a failed write gives null; a partly written copy can stay in the
            // temp folder.
            return in != null && writeToFile(copy, in) ? copy.getPath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A jpg of the video's first frame, or null when none can be made. */
    public static String getThumbnailPath(Context c, Uri uri) {
        String path = getVideoPath(c, uri);
        if (path == null) {
            return null;
        }
        // Returns null when no frame can be decoded from the path.
        Bitmap bmp = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bmp == null) {
            return null;
        }
        File out = new File(getImageDir(c), "thumb_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            // Saves at JPEG quality 80 under a timestamped name in the image folder.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Creates missing parent folders, then copies until read returns 0 or -1. Returns false on any
     * IOException. The input stream is not closed here, so the caller still owns it.
     */
    public static boolean writeToFile(File file, InputStream in) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                os.write(b, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns "" on any IOException, including a missing asset, so callers cannot tell a missing
     * asset from an empty one.
     */
    public static String readAssetText(Context c, String path) {
        try (InputStream in = c.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
