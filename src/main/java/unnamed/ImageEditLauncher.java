package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.PhotoEditActivity;

/** Opens a saved screenshot in the photo editor ({@link PhotoEditActivity}, which reads "image_path" and "theme"). */
public final class ImageEditLauncher {
    private ImageEditLauncher() {
    }

    public static void launch(String imagePath, Activity activity) {
        // Nothing opens from a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, PhotoEditActivity.class);
        // These keys must match what PhotoEditActivity reads; a null path is passed through as it
        // is.
        intent.putExtra("image_path", imagePath);
        intent.putExtra("theme", ThemeManager.getCurrentTheme());
        activity.startActivity(intent);
    }
}
