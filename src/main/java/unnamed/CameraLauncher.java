package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/** Opens the system camera to take a photo into the given uri (asking for the front camera when wanted). */
public final class CameraLauncher {
    private CameraLauncher() {
    }

    public static void launch(Activity activity, Uri output, boolean front, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        if (front) {
            // Only some camera apps read this extra; others use their default camera.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            Logger.log("CameraLauncher", "no system camera: " + e);
        }
    }
}
