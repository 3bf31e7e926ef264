package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import dalravex.exocrengine.DALRAVEXEngine;
import dalravex.exocrengine.EXIDCardResult;

/**
 * Stand-in for the ID card recogniser of the OCR SDK (not served by any registry): the still-image
 * path runs the engine stand-in (DALRAVEXEngine), which reads no text, so every picture ends in the
 * failure callback; the live camera scan has no engine to read frames and fails at once. A callback
 * that also implements PhotoCallback hears the still-image results through it.
 */
public final class OcrRecognizer {
    public interface PhotoCallback {
        void onPhotoRecSuccess(EXIDCardResult result);

        void onPhotoRecFailed(Bitmap bitmap);
    }

    public interface RecCallback {
        void onCameraDenied();

        void onRecCanceled(int type);

        void onRecFailed(int type, Bitmap bitmap);

        void onRecSuccess(int type, EXIDCardResult result);
    }

    private static final OcrRecognizer INSTANCE = new OcrRecognizer();
    private static final int RESULT_SIZE = 4096;
    private View previewView;
    private boolean previewEnabled = true;
    private int mode;
    private int cutDistance;

    public static OcrRecognizer getInstance() {
        return INSTANCE;
    }

    public void setPreviewView(View view) {
        previewView = view;
    }

    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
    }

    public void setConfig(int mode, int cutDistance) {
        this.mode = mode;
        this.cutDistance = cutDistance;
    }

    /** Scans the front (or back) side with the camera; without the engine the scan fails. */
    public void start(RecCallback callback, Activity activity, boolean front) {
        // 1 = front, 2 = back; the callbacks report the same codes.
        int type = front ? 1 : 2;
        if (callback != null) {
            // Fails at once and passes no bitmap. onCameraDenied and onRecCanceled are not called
            // here.
            callback.onRecFailed(type, null);
        }
    }

    /** Reads the card on the picture. */
    public void recognize(Bitmap bitmap, RecCallback callback) {
        // The engine writes NUL-terminated text into this buffer; RESULT_SIZE is passed as its
        // limit.
        byte[] result = new byte[RESULT_SIZE];
        int[] info = new int[16];
        Bitmap card = bitmap == null ? null
                : DALRAVEXEngine.nativeRecoIDCardV3StillImage(bitmap, 0, mode, result, RESULT_SIZE, info);
        EXIDCardResult read = null;
        if (card != null) {
            int n = 0;
            // Reads up to the first zero byte, or to the whole buffer when there is none.
            while (n < result.length && result[n] != 0) {
                n++;
            }
            read = EXIDCardResult.decode(new String(result, 0, n, java.nio.charset.StandardCharsets.UTF_8));
            read.setFullImage(bitmap);
            read.setCardImage(card, null);
        }
        // PhotoCallback takes precedence: such a callback never hears onRecSuccess or onRecFailed
        // from here.
        if (callback instanceof PhotoCallback) {
            if (read != null) {
                ((PhotoCallback) callback).onPhotoRecSuccess(read);
            } else {
                ((PhotoCallback) callback).onPhotoRecFailed(bitmap);
            }
        } else if (callback != null) {
            if (read != null) {
                // Type 0 marks the still-image path, unlike the 1 or 2 used by start.
                callback.onRecSuccess(0, read);
            } else {
                callback.onRecFailed(0, bitmap);
            }
        }
    }

    /** Ends a scan; the stand-in's scans end at once. */
    public void stop() {
    }
}
