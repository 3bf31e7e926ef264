package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares a snapshot of a profit-analysis list (ykfx pages): the listener hears shareStart (the page
 * may hide amounts first), the list (or the empty layout when the list is hidden) is drawn into a
 * PNG in the cache, the system share sheet gets it through the app's file provider, and the
 * listener hears shareFinish.
 */
public class ShareController {
    public interface ShareListener {
        void shareStart(boolean hide);

        void shareFinish(boolean hide);
    }

    private ShareListener listener;

    public void setListener(ShareListener l) { listener = l; }

    public void setShareListener(ShareListener l) { listener = l; }

    public void share(final boolean hide, final Context context, int topHeight, final View list, final View empty) {
        // Told before the capture, so the page can hide amounts before the list is drawn.
        if (listener != null) listener.shareStart(hide);
        // The list is drawn only while visible; otherwise the empty layout, which may be null.
        final View target = list != null && list.getVisibility() == View.VISIBLE ? list : empty;
        Runnable capture = new Runnable() {
            @Override
            public void run() {
                send(context, target, "ykfx_share");
                // shareFinish comes even when nothing was sent, so the page can restore whatever
                // it hid.
                if (listener != null) listener.shareFinish(hide);
            }
        };
        // Posted so the capture runs after the view has redrawn with amounts hidden; with no view
        // it runs now and send returns at once.
        if (target != null) target.post(capture); else capture.run();
    }

    public void share(Context context, View list, String name, int headerHeight) {
        // This form tells no listener and ignores headerHeight; a null name falls back to
        // "ykfx_share".
        send(context, list, name == null ? "ykfx_share" : name);
    }

    private static void send(Context context, View view, String name) {
        // A view with zero width or height has nothing to draw, so nothing is shared.
        if (context == null || view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fill, because the new bitmap is transparent wherever the view draws no background.
        canvas.drawColor(0xFFFFFFFF);
        view.draw(canvas);
        // The file name is fixed per name, so each share overwrites the previous file in the
        // cache.
        File file = new File(context.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed write shares nothing; finally still recycles the bitmap.
            return;
        } finally {
            bitmap.recycle();
        }
        // The authority is the package name plus ".fileprovider"; getUriForFile throws when no
        // such provider covers the file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        // NEW_TASK lets a context that is not an activity start the sheet.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
