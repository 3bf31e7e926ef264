package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Shows the capital page's snapshot to be shared: the snapshot, scaled to fit, over the page's blurred
 * copy, in a window over the whole page; a tap closes it. Where the snapshot is shared to is a share
 * service that is not part of this app, so the window only shows it.
 */
public class SnapshotShareHelper {
    private final Context context;
    private Bitmap blurBitmap;
    private Bitmap snapshot;
    private PopupWindow window;

    public SnapshotShareHelper(Context context) {
        this.context = context;
    }

    public void setBlurBitmap(Bitmap bitmap) { this.blurBitmap = bitmap; }

    public void setSnapshot(Bitmap bitmap) { this.snapshot = bitmap; }

    public void show(View anchor) {
        // Without a window token the anchor isn't attached and the popup can't be shown, so
        // nothing happens.
        if (anchor == null || anchor.getWindowToken() == null) return;
        // Only one window at a time: any earlier one is closed first.
        dismiss(false);
        FrameLayout root = new FrameLayout(context);
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            root.setBackground(new BitmapDrawable(context.getResources(), blurBitmap));
        }
        if (snapshot != null && !snapshot.isRecycled()) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The image shows an immutable copy, so it doesn't depend on the caller's bitmap
            // staying intact. A snapshot with no config is copied as ARGB_8888.
            image.setImageBitmap(snapshot.copy(snapshot.getConfig() != null ? snapshot.getConfig() : Bitmap.Config.ARGB_8888, false));
            // The margin is a tenth of the anchor's width on every side, e.g. 108 px on a 1080 px
            // page.
            int pad = anchor.getWidth() / 10;
            image.setPadding(pad, pad, pad, pad);
            root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        root.setOnClickListener(v -> dismiss(true));
        // Focusable, so the window takes the touches and Back closes it.
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setOutsideTouchable(true);
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /** Closes the window; animated tells whether it fades out (it closes at once either way). */
    public void dismiss(boolean animated) {
        // Does nothing when no window is showing. The reference is dropped either way.
        if (window != null && window.isShowing()) window.dismiss();
        window = null;
    }
}
