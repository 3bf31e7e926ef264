package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class AlbumPicker {
    private static final AlbumPicker sInstance = new AlbumPicker();
    private Object mListener;
    public static AlbumPicker getInstance() { return sInstance; }
    public static String getPathFromIntent(Intent p0, Object p1) { return null; }
    public static String getPhotoPath(Intent p0, Object p1) { return null; }
    public static String getPath(Intent p0, Object p1) { return null; }
    public Object onResult(Intent p0, Object p1) { return null; }
    public Object onCancel() { return null; }
    public Object onImagePicked(Intent p0, Object p1) { return null; }
    public Object onPickCanceled() { return null; }
    public Object open(Activity p0) { return null; }
    public Object pickImage(Activity p0) { return null; }
    public void setListener(Object p0) { mListener = p0; }
    public interface AlbumPickerListener {
    
    }
}
