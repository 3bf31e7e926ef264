package unnamed;

import android.hardware.Camera;
import android.os.Environment;

/** Opens the account-opening SDK's camera (sensor type 2 = front, else back), and names where photos go. */
@SuppressWarnings("deprecation")
public final class CameraFactory {
    /** Where the photo to upload is written. */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hfdatabase/image";
    /** Where a captured frame is kept until it is uploaded. */
    public static final String TEMP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hfdatabase/video/temp";

    private CameraFactory() {
    }

    /** The camera, or null when it can't be opened. */
    public static Camera open(int sensorType) {
        // Any sensor type other than 2 gives the back camera.
        int facing = sensorType == 2 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    return Camera.open(i);
                }
            }
            // With no camera on that side, the first camera is opened, or null is returned when
            // there is none.
            return Camera.getNumberOfCameras() > 0 ? Camera.open(0) : null;
        } catch (RuntimeException e) {
            // An open that fails, for example on a camera in use, returns null instead of
            // throwing.
            return null;
        }
    }
}
