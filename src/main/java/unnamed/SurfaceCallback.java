/*
 * Runs a camera preview through the three SurfaceHolder callbacks. surfaceCreated attaches the
 * holder as the preview display. surfaceChanged stops the preview, picks the supported preview
 * size closest to the surface, turns on continuous-picture focus when offered, sets the rotation
 * and restarts. surfaceDestroyed stops and releases the camera, and no callback here opens it
 * again. Each step logs its runtime or IO failures instead of throwing them.
 */
package unnamed;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Runs the camera preview on a SurfaceView: shows it when the surface is there, with the preview size
 * nearest the view's and the given display rotation (90, portrait, when none is given), and releases the
 * camera when the surface goes.
 */
@SuppressWarnings("deprecation")
public class SurfaceCallback implements SurfaceHolder.Callback {
    private final Activity activity;
    private final SurfaceView view;
    private final Camera camera;
    private final int sensorType;
    private final int imageType;
    private final int displayOrientation;

    public SurfaceCallback(Activity activity, SurfaceView view, Camera camera, int sensorType, int imageType) {
        // Without a rotation argument, 90 is used.
        this(activity, view, camera, sensorType, imageType, 90);
    }

    public SurfaceCallback(Activity activity, SurfaceView view, Camera camera, int sensorType, int imageType, int displayOrientation) {
        this.activity = activity;
        this.view = view;
        this.camera = camera;
        this.sensorType = sensorType;
        this.imageType = imageType;
        this.displayOrientation = displayOrientation;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            AppLog.w("SurfaceCallback", "preview display: " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        try {
            // The preview is stopped first because the preview size is not changed while a preview
            // is running.
            camera.stopPreview();
            Camera.Parameters p = camera.getParameters();
            Camera.Size best = null;
            List<Camera.Size> sizes = p.getSupportedPreviewSizes();
            // A portrait 1080x1920 surface is compared as 1920x1080, since each size's width is
            // matched against the long side.
            int longSide = Math.max(width, height), shortSide = Math.min(width, height);
            for (Camera.Size s : sizes == null ? java.util.Collections.<Camera.Size>emptyList() : sizes) {
                // The distance is the sum of both side gaps. For a 1920x1080 surface, 1280x720
                // scores 1000 and 1920x1088 scores 8, so 1920x1088 wins. The strict < keeps the
                // earlier size on a tie.
                if (best == null || Math.abs(s.width - longSide) + Math.abs(s.height - shortSide)
                        < Math.abs(best.width - longSide) + Math.abs(best.height - shortSide)) {
                    best = s;
                }
            }
            // With no sizes listed, best stays null and the camera keeps its current size.
            if (best != null) {
                p.setPreviewSize(best.width, best.height);
            }
            List<String> modes = p.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(p);
            camera.setDisplayOrientation(displayOrientation);
            camera.startPreview();
        } catch (RuntimeException e) {
            // imageType and sensorType appear only in this message.
            AppLog.w("SurfaceCallback", "preview of image " + imageType + ", sensor " + sensorType + ": " + e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            try {
                // Each call runs inside the try, so a failed stopPreview also skips release.
                camera.stopPreview();
                camera.release();
            } catch (RuntimeException e) {
                AppLog.w("SurfaceCallback", "release: " + e);
            }
        }
    }
}
