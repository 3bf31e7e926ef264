package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/** The guide to the keep-login (fingerprint or gesture) binding, and the device checks it rests on. */
public final class BindingGuideManager {
    private static final BindingGuideManager INSTANCE = new BindingGuideManager();

    public static BindingGuideManager getInstance() {
        return INSTANCE;
    }

    private static FingerprintManagerCompat fingerprint() {
        Context c = AppContextHolder.getContext();
        // Without an app context this gives null, and both checks below then answer false.
        return c == null ? null : FingerprintManagerCompat.from(c);
    }

    public boolean isHardwareDetected() {
        FingerprintManagerCompat f = fingerprint();
        return f != null && f.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        FingerprintManagerCompat f = fingerprint();
        return f != null && f.hasEnrolledFingerprints();
    }

    /** Binding works with a fingerprint, or with the gesture password that every device has. */
    public boolean isBindSupported() {
        // Always true, since the gesture password needs no hardware.
        return true;
    }

    /** Scrolls the page to the binding item and shows it. */
    public void showGuide(final View bindItem, final ScrollView page, boolean isFinger) {
        if (bindItem == null || page == null) {
            return;
        }
        bindItem.setVisibility(View.VISIBLE);
        // Posted so the scroll runs after layout, when getTop reflects the item just made visible.
        page.post(new Runnable() {
            @Override
            public void run() {
                page.smoothScrollTo(0, bindItem.getTop());
            }
        });
    }

    /** A short tip about fingerprint binding (type 1: no fingerprint enrolled). */
    public void showFingerprintTip(int type, Context context, int messageId, boolean longTime, Object listener) {
        // Only the message id and length decide the toast; nothing shows without a context.
        if (context != null) {
            Toast.makeText(context, messageId, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
