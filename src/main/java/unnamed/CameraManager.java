package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The account-opening photo camera: opens the front or back camera, picks preview and picture sizes for a
 * view, runs the preview (turned for portrait) and takes a picture cut to the mask's rectangle on screen,
 * saved as JPEG. The QR and card scanners share one (get): the back camera on a surface, preview frames and
 * focus requests answered as handler messages, a centred framing square, the torch.
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    public interface PhotoCallback {
        void onPictureTaken(String path);
    }

    /** The size of the view that shows the preview. */
    public static class ScreenSize {
        public final int width;
        public final int height;

        public ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * This is shared by the scanners. get(context) ignores the context.
     */
    private static CameraManager shared;
    private Camera camera;
    private boolean front;
    /**
     * Picture results are posted here so PhotoCallback always runs on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized CameraManager get(Context context) {
        if (shared == null) {
            shared = new CameraManager();
        }
        return shared;
    }

    public static synchronized CameraManager get() {
        return get(null);
    }

    /** Opens the back camera (if not open) onto this surface, turned for portrait. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // On failure this throws before the camera is touched; after it the camera is non-null.
        if (camera == null && open(false) == null) {
            throw new IOException("camera open failed");
        }
        camera.setPreviewDisplay(holder);
        // The display is turned for portrait only; preview frame data stays in the sensor's
        // landscape layout.
        camera.setDisplayOrientation(90);
    }

    public void closeDriver() {
        release();
    }

    /** The next preview frame goes to the handler as message what (obj = data, arg1 × arg2 = size). */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && handler != null) {
            // This is one-shot: it fires for one frame, and the handler must ask again for the
            // next.
            camera.setOneShotPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            });
        }
    }

    /** Focuses, and 1.5 s later sends message what to the handler (which asks again while it scans). */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && handler != null) {
            try {
                // Whether focus succeeds or fails, the next request message comes 1.5 s later.
                camera.autoFocus((ok, cam) -> handler.sendEmptyMessageDelayed(what, 1500));
            } catch (RuntimeException e) {
                handler.sendEmptyMessageDelayed(what, 1500);
            }
        }
    }

    /** The part of a preview frame (landscape, width × height) that is decoded: a centred square, 3/5 of the short side. */
    public Rect getFramingRectInPreview(int width, int height) {
        // A 1280×720 frame gives side 432, left 424, top 144.
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2, top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public void openLight() {
        setFlash(true);
    }

    public void closeLight() {
        setFlash(false);
    }

    /** The camera, or null when it can't be opened. */
    public Camera open(boolean frontCamera) {
        // The side is remembered even when opening fails; takePicture uses it to pick the
        // rotation.
        front = frontCamera;
        int facing = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            // A camera already open is kept and returned whatever side is asked. There is no
            // other-side fallback, so this is null when no camera faces that way.
            for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    camera = Camera.open(i);
                }
            }
        } catch (RuntimeException e) {
            camera = null;
        }
        return camera;
    }

    public Camera getCamera() {
        return camera;
    }

    public Camera.Size getOptimalPreviewSize(int width, int height, boolean portrait) {
        return camera == null ? null : closest(camera.getParameters().getSupportedPreviewSizes(), width, height, portrait);
    }

    public Camera.Size getOptimalPictureSize(int width, int height, boolean portrait) {
        return camera == null ? null : closest(camera.getParameters().getSupportedPictureSizes(), width, height, portrait);
    }

    /** The size whose aspect is nearest the view's (sizes are landscape), the larger one on a tie. */
    private static Camera.Size closest(List<Camera.Size> sizes, int width, int height, boolean portrait) {
        if (sizes == null || width <= 0 || height <= 0) {
            return null;
        }
        // Sizes are landscape, so a portrait view flips the ratio: 720×1280 portrait gives a
        // target of 1280 / 720 ≈ 1.78.
        double target = portrait ? (double) height / width : (double) width / height;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size s : sizes) {
            double diff = Math.abs((double) s.width / s.height - target);
            // A size wins when it is more than 0.01 nearer, or within 0.01 and larger in area. The
            // first size always wins.
            if (diff < bestDiff - 0.01 || (Math.abs(diff - bestDiff) <= 0.01 && best != null && s.width * s.height > best.width * best.height)) {
                best = s;
                // Keeping the smallest difference stops a chain of near-ties from drifting away
                // from the target.
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            Logger.debug("CameraManager", "setPreviewDisplay " + e);
        }
    }

    /** Sets the sizes, turns the preview for portrait, focuses continuously where it can, and starts the preview. */
    public void configure(Context context, Camera.Size previewSize, Camera.Size picSize) {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        if (previewSize != null) {
            p.setPreviewSize(previewSize.width, previewSize.height);
        }
        if (picSize != null) {
            p.setPictureSize(picSize.width, picSize.height);
        }
        List<String> modes = p.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // setParameters throws a RuntimeException for a size the camera does not list, so pass
        // sizes from getOptimal…Size.
        camera.setParameters(p);
        // The context must not be null here.
        camera.setDisplayOrientation(isPortrait(context) ? 90 : 0);
        camera.startPreview();
    }

    private static boolean isPortrait(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels > context.getResources().getDisplayMetrics().widthPixels;
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void setFlash(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        List<String> modes = p.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            p.setFlashMode(mode);
            camera.setParameters(p);
        }
    }

    public void autoFocus() {
        try {
            if (camera != null) {
                camera.autoFocus(null);
            }
        } catch (RuntimeException e) {
            Logger.debug("CameraManager", "autoFocus " + e);
        }
    }

    public void cancelAutoFocus() {
        try {
            if (camera != null) {
                camera.cancelAutoFocus();
            }
        } catch (RuntimeException e) {
            Logger.debug("CameraManager", "cancelAutoFocus " + e);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            // The callback is cleared before stopping so no frame reaches a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Takes a picture, turns it upright, cuts the part under cropRect (screen coordinates of a view of
     * screenSize), saves it to savePath and tells the callback on the main thread.
     */
    public void takePicture(final Context context, final String savePath, final PhotoCallback callback,
                            final ScreenSize screenSize, final Rect cropRect) {
        // Orientation is read when the picture is asked for, not when it arrives.
        final boolean portrait = isPortrait(context);
        // The camera must be open with its preview running. Camera.takePicture needs a started
        // preview.
        camera.takePicture(null, null, (data, cam) -> {
            Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (portrait) {
                Matrix m = new Matrix();
                // In portrait the front sensor's picture is turned 270 degrees to stand upright,
                // and the back sensor's 90.
                m.postRotate(front ? 270 : 90);
                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
            }
            if (cropRect != null && screenSize.width > 0 && screenSize.height > 0) {
                // Screen coordinates map to the picture by separate x and y scales. A 1080×1920
                // picture on a 540×960 view gives 2 and 2, so a crop left of 45 becomes 90.
                float sx = (float) b.getWidth() / screenSize.width, sy = (float) b.getHeight() / screenSize.height;
                int left = Math.max(0, (int) (cropRect.left * sx)), top = Math.max(0, (int) (cropRect.top * sy));
                // The cut is clamped to the picture; an empty cut leaves the whole picture.
                int w = Math.min(b.getWidth() - left, (int) (cropRect.width() * sx));
                int h = Math.min(b.getHeight() - top, (int) (cropRect.height() * sy));
                if (w > 0 && h > 0) {
                    b = Bitmap.createBitmap(b, left, top, w, h);
                }
            }
            try (FileOutputStream out = new FileOutputStream(savePath)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Logger.debug("CameraManager", "save " + e);
            }
            // The path is posted even when saving failed.
            main.post(() -> callback.onPictureTaken(savePath));
        });
    }
}
