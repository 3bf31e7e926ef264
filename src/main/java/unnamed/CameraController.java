package unnamed;

import android.hardware.Camera;
import android.view.SurfaceView;

import java.util.List;

/**
 * The one camera the face check and the ID card scan preview on (android.hardware.Camera): opened on
 * a surface (front camera unless the config says otherwise), each preview frame handed to the frame
 * listener, released when the page goes. Low light turns the torch on where the camera has one.
 */
public class CameraController {
    /**
     * The Companion mirrors Kotlin's static access; both getInstance methods return the one shared
     * controller.
     */
    public static final Companion Companion = new Companion();
    private static final CameraController INSTANCE = new CameraController();

    private Camera camera;
    /**
     * The front camera is used until configure gets a config.
     */
    private boolean front = true;
    private FrameListener frameListener;

    public static final class Companion {
        private Companion() {
        }

        public CameraController getInstance() {
            return INSTANCE;
        }
    }

    public static CameraController getInstance() {
        return INSTANCE;
    }

    /**
     * The setters chain on the shared instance, so a listener or side stays set across pages until
     * changed.
     */
    public CameraController setFrameListener(FrameListener listener) {
        frameListener = listener;
        return this;
    }

    /** Takes the camera side from the config; build() hands the controller back. */
    public CameraController configure(FaceConfig config) {
        if (config != null) front = config.isFrontCamera();
        return this;
    }

    public CameraController build() {
        return this;
    }

    /** Kotlin's default-argument form of open(surface, front): bit 2 set means "use the configured side". */
    public static void open$default(CameraController controller, SurfaceView surface, boolean front, int mask, Object unused) {
        // A mask of 2 opens the configured side; a mask of 0 takes the front argument.
        controller.open(surface, (mask & 2) != 0 ? controller.front : front);
    }

    public synchronized void open(SurfaceView surface, boolean useFront) {
        // An open camera is kept and only reattached, so a different side asked for now is
        // ignored.
        if (camera == null) {
            int facing = useFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            Camera.CameraInfo info = new Camera.CameraInfo();
            try {
                for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == facing) camera = Camera.open(i);
                }
                // With no camera on the wanted side, the first camera is used instead.
                if (camera == null && Camera.getNumberOfCameras() > 0) camera = Camera.open(0);
            } catch (RuntimeException e) {
                Logger2.logException(e);
                camera = null;
            }
        }
        attach(surface);
    }

    /** Shows the preview on the surface and sends its frames to the listener. */
    public synchronized void attach(SurfaceView surface) {
        // Before the surface exists, nothing happens; attach has to be called again once the
        // holder's surface is valid.
        if (camera == null || surface == null || surface.getHolder().getSurface() == null
                || !surface.getHolder().getSurface().isValid()) {
            return;
        }
        try {
            // The preview is stopped first so the display can be swapped while it runs.
            camera.stopPreview();
            camera.setPreviewDisplay(surface.getHolder());
            camera.setPreviewCallback((data, cam) -> {
                // The listener is read once, so one cleared meanwhile is not called.
                FrameListener listener = frameListener;
                if (listener != null && data != null) {
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    listener.onFrame(data, size.width, size.height);
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public synchronized void release() {
        if (camera != null) {
            // The callback is cleared before release so no frame reaches a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void onLowBrightness() {
        if (camera == null) return;
        try {
            Camera.Parameters params = camera.getParameters();
            List<String> modes = params.getSupportedFlashModes();
            // Without torch support nothing changes. Nothing here turns the torch off again.
            if (modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
            }
        } catch (RuntimeException e) {
            Logger2.logException(e);
        }
    }
}
