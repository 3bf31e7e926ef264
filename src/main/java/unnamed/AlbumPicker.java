package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks one image from the album: open/pickImage start the system picker with request code 3; the
 * activity's onActivityResult hands the result back (onResult/onImagePicked, or onCancel/onPickCanceled),
 * and the listener hears the picked file's path.
 */
public class AlbumPicker {
    /**
     * Must match the code the activity's onActivityResult checks before handing the result here.
     */
    public static final int REQUEST_CODE = 3;
    private static final AlbumPicker sInstance = new AlbumPicker();
    private AlbumPickerListener mListener;
    public static AlbumPicker getInstance() { return sInstance; }

    /** The file path of the image an album result points at, or null. */
    public static String getPath(Intent data, Object context) {
        // A file uri gives its path directly. Any other uri needs a real Context to query the
        // media DATA column.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if (context instanceof Context) {
            String[] col = {MediaStore.Images.Media.DATA};
            try (Cursor c = ((Context) context).getContentResolver().query(uri, col, null, null, null)) {
                if (c != null && c.moveToFirst()) return c.getString(0);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
    public static String getPathFromIntent(Intent p0, Object p1) { return getPath(p0, p1); }
    public static String getPhotoPath(Intent p0, Object p1) { return getPath(p0, p1); }

    public void onResult(Intent data, Object context) {
        AlbumPickerListener l = mListener;
        // With no listener the result is dropped.
        if (l == null) return;
        String path = getPath(data, context);
        if (path != null) l.onNotifyImageReceivedSuccess(path, data);
        else l.onNotifyImageReceivedFail();
    }
    public void onImagePicked(Intent p0, Object p1) { onResult(p0, p1); }
    /**
     * A cancel is reported as a failed pick; listeners cannot tell the two apart.
     */
    public void onCancel() { if (mListener != null) mListener.onNotifyImageReceivedFail(); }
    public void onPickCanceled() { onCancel(); }
    public void open(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
    public void pickImage(Activity p0) { open(p0); }
    /**
     * One listener only; a new one replaces the old.
     */
    public void setListener(AlbumPickerListener p0) { mListener = p0; }

    /** Hears the picked image: its path and the result intent, or that none came back. */
    public interface AlbumPickerListener {
        void onNotifyImageReceivedSuccess(String path, Intent data);

        void onNotifyImageReceivedFail();
    }
}
