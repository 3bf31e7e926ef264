/*
 * Shows the edited photo's share panel in a bottom sheet dialog and passes save results to a
 * listener. The caller sets the bitmap and the listener, then calls show(). The inflated
 * PhotoEditShare calls back into this object: first to close the dialog before it shares or saves,
 * and afterwards with the save result.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evtanix.android.photoedit.PhotoEditShare;
import com.evtanix.plat.monitrade.R;

/** The edited photo's share sheet: a bottom dialog holding PhotoEditShare, which shares or saves it. */
public class PhotoEditShareDialog implements PhotoEditShare.ShareCallback {
    /** Told when the photo was saved (and where). */
    public interface ResultListener {
        void resultSave(boolean isOk, String path);
    }

    private final Context context;
    private Bitmap bitmap;
    private ResultListener listener;
    private Dialog dialog;

    public PhotoEditShareDialog(Context context) {
        this.context = context;
    }

    public void setResultListener(ResultListener listener) { this.listener = listener; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public void show(View anchor) {
        // A new panel is inflated on each show, and it gets the bitmap set at that moment, so
        // setBitmap must come before show.
        PhotoEditShare share = (PhotoEditShare) LayoutInflater.from(context).inflate(R.layout.photo_edit_share_panel, null);
        share.setShareBitmap(bitmap);
        share.setCallback(this);
        // The field is replaced on each show, so beforeShareAndSave only dismisses the latest
        // dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(share);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is pinned to the bottom and spans the full width, with a height that
            // wraps the panel.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    @Override
    public void beforeShareAndSave() {
        // The dialog is closed only while it is showing, so a repeated callback is harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void afterSave(boolean success, String path) {
        // The save result is dropped when no listener is set.
        if (listener != null) {
            listener.resultSave(success, path);
        }
    }
}
