// Stand-in for the bank card OCR SDK's manager (not served by any registry; its methods keep the
// one-letter names the callers use). Camera scanning and recognition are a device and an engine
// that are not rebuilt: a scan can be set up and started, but no card is ever detected here.
package dalravex.bankcard;

import android.app.Activity;
import android.view.View;

public class BankManager {
    public enum supportOrientations { allSupport, onlyLandscapeLeft }

    private static final BankManager INSTANCE = new BankManager();
    private View scanView;
    private String packageName;
    private supportOrientations orientations = supportOrientations.allSupport;
    private boolean showPhoto;
    private boolean showLogo;
    private boolean scanning;

    public static BankManager p() { return INSTANCE; }

    /** The overlay shown over the camera preview. */
    public void a(View view) { scanView = view; }

    /** The package that licenses the engine. */
    public void a(String packageName) { this.packageName = packageName; }

    public void a(supportOrientations orientations) { this.orientations = orientations; }

    /** Whether the photo of the card is kept with the result. */
    public void c(boolean show) { showPhoto = show; }

    /** Whether the vendor logo is shown. */
    public void d(boolean show) { showLogo = show; }

    /** Pauses or resumes recognition. */
    public void b(boolean recognize) { scanning = recognize && scanning; }

    /** Starts a scan for the listener (the host's bank card listener) from the activity. */
    public void a(Object listener, Activity activity) { scanning = true; }

    /** Ends the scan and releases the overlay. */
    public void F() {
        scanning = false;
        scanView = null;
    }
}
