package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evtanix.android.buffett.MimeType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Lets the user pick photos with the system's document picker: a request is set up step by step
 * (media types, how many, ...) and {@link #forResult} starts it; the activity's result intent
 * gives the chosen images. Grid and camera settings are kept for pickers that show them.
 */
public final class PhotoPicker {
    private final Activity activity;
    private Set<MimeType> mimeTypes = MimeType.ofImage();
    private int maxCount = 1;
    /**
     * camera, crop, columns, imageSize and selected are only stored; forResult puts none of them
     * on the intent.
     */
    private boolean camera;
    private boolean crop;
    private int columns = 4;
    private int imageSize;
    private Bundle extras;
    private final List<String> selected = new ArrayList<>();

    private PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Both names give a new picker on every call; settings are never shared between requests.
     */
    public static PhotoPicker with(Activity activity) { return new PhotoPicker(activity); }
    public static PhotoPicker from(Activity activity) { return new PhotoPicker(activity); }

    public PhotoPicker mimeTypes(Set<MimeType> types) { mimeTypes = types; return this; }
    public PhotoPicker mimeType(Set<MimeType> types) { return mimeTypes(types); }
    public PhotoPicker choose(Set<MimeType> types) { return mimeTypes(types); }
    /**
     * Negative counts become 0; 0 and 1 both make a single-choice request, since several are asked
     * for only above 1.
     */
    public PhotoPicker maxCount(int count) { maxCount = Math.max(count, 0); return this; }
    public PhotoPicker setMaxCount(int count) { return maxCount(count); }
    public PhotoPicker maxSelectable(int count) { return maxCount(count); }
    /**
     * single(false) leaves the count as it was; an earlier value is not restored.
     */
    public PhotoPicker single(boolean single) { if (single) { maxCount = 1; } return this; }
    /**
     * Accepted so chains keep compiling; it changes nothing.
     */
    public PhotoPicker countable(boolean countable) { return this; }
    public PhotoPicker showCamera(boolean show) { camera = show; return this; }
    public PhotoPicker setCameraEnabled(boolean enabled) { return showCamera(enabled); }
    public PhotoPicker capture(boolean enabled) { return showCamera(enabled); }
    /** The camera options: a photo may be taken when they allow it. */
    public PhotoPicker options(PickerOptions options) { return options == null ? this : showCamera(options.capture); }
    public PhotoPicker captureStrategy(PickerOptions options) { return options(options); }
    /** Where a photo taken is kept (PickerOptions under another name): a photo may be taken once it is given. */
    public PhotoPicker fileProvider(PickerFileProvider provider) { return provider == null ? this : showCamera(true); }
    public PhotoPicker setCropEnabled(boolean enabled) { crop = enabled; return this; }
    public PhotoPicker columns(int count) { columns = count; return this; }
    public PhotoPicker setColumns(int count) { return columns(count); }
    public PhotoPicker thumbnailSize(int size) { imageSize = size; return this; }
    public PhotoPicker imageSize(int size) { return thumbnailSize(size); }
    public PhotoPicker gridExpectedSize(int size) { return thumbnailSize(size); }
    public PhotoPicker setCropSize(int size) { return thumbnailSize(size); }
    public PhotoPicker extras(Bundle bundle) { extras = bundle; return this; }
    public PhotoPicker setExtras(Bundle bundle) { return extras(bundle); }

    /**
     * Replaces the list rather than adding to it; null just clears it. The elements are copied, so
     * later changes to paths do not reach the picker.
     */
    public PhotoPicker selected(Collection<String> paths) {
        selected.clear();
        if (paths != null) {
            selected.addAll(paths);
        }
        return this;
    }

    /** Starts the picker; the activity gets the result under requestCode. */
    public void forResult(int requestCode) {
        // With no activity nothing starts and no result ever comes.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE asks only for content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        List<String> types = new ArrayList<>();
        for (MimeType t : mimeTypes) {
            types.add(t.getMimeType());
        }
        intent.setType(types.size() == 1 ? types.get(0) : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        // The system picker gets no count, only whether more than one may be chosen, so a result
        // can exceed maxCount.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        // Added last, so keys in extras override the type list and the multiple flag set above.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public void startForResult(int requestCode) { forResult(requestCode); }

    /** The chosen images of a result intent. */
    public static List<Uri> getSelectedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        // Several picks arrive in ClipData, while a single pick may come only through getData, so
        // both are read.
        ClipData clip = data.getClipData();
        if (clip != null) {
            // When ClipData is present, getData is not read.
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** The chosen images as text: a file's path, else the content address. */
    public static List<String> getSelectedPaths(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : getSelectedUris(data)) {
            paths.add("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        }
        return paths;
    }

    public static List<String> getPathsFromIntent(Intent data) { return getSelectedPaths(data); }
    public static List<String> obtainPaths(Intent data) { return getSelectedPaths(data); }
}
