package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/** What the photo editor's parts share while a photo is edited: the photo and the edit view. */
public final class PhotoEditCache {
    private static final PhotoEditCache INSTANCE = new PhotoEditCache();
    private Bitmap bitmap;
    private LayerEditor editView;

    private PhotoEditCache() {
    }

    /**
     * The context is ignored: every caller gets the same object, so one edit session at a time.
     */
    public static PhotoEditCache getInstance(Context context) { return INSTANCE; }

    public Bitmap getBitmap() { return bitmap; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public LayerEditor getEditView() { return editView; }

    public void setEditView(LayerEditor editView) { this.editView = editView; }

    /** Forgets the photo and the view (the page recycles the photo itself). */
    public void release() {
        // Call when the editor closes: the singleton outlives the page and would otherwise keep
        // the photo and the view, with its context, in memory.
        bitmap = null;
        editView = null;
    }
}
