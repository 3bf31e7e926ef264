package unnamed;

import android.content.Context;
import android.widget.TextView;

/** Loads the agreement texts the HK/US account opening shows from the app's assets. */
public final class AgreementLoader {
    private AgreementLoader() {
    }

    /** The asset's text, or "" when it cannot be read. */
    public static String readFile(Context c, String assetPath) {
        return VideoFileUtil.readAssetText(c, assetPath);
    }

    /**
     * An unreadable asset leaves the view showing "".
     */
    public static void load(Context c, TextView view, String assetPath) {
        view.setText(readFile(c, assetPath));
    }

    /**
     * This and loadAssetText are other names for load.
     */
    public static void loadText(Context c, TextView view, String assetPath) {
        load(c, view, assetPath);
    }

    public static void loadAssetText(Context c, TextView view, String assetPath) {
        load(c, view, assetPath);
    }
}
