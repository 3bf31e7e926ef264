package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * Stand-in for the device's fingerprint sensor (like FingerprintResult): this host has no sensor,
 * so fingerprint login is never supported, enrolled or enabled, a fingerprint request fails, and
 * the tip dialogs only show their message and report the user's answer.
 */
public final class FingerprintManager2 {
    /**
     * This is a single instance, so the dialog field holds at most one dialog, and its Context,
     * until dismiss or release.
     */
    private static final FingerprintManager2 INSTANCE = new FingerprintManager2();
    private AlertDialog dialog;

    private FingerprintManager2() {
    }

    public static FingerprintManager2 getInstance() { return INSTANCE; }

    public boolean isSupported() { return false; }
    public boolean isFingerprintSupported() { return isSupported(); }
    public boolean isHardwareDetected() { return false; }
    public boolean isHardwareAvailable() { return isHardwareDetected(); }
    public boolean hasEnrolledFingerprints() { return false; }
    public boolean isFingerprintEnrolled() { return hasEnrolledFingerprints(); }
    /**
     * Both checks are false, so this is always false.
     */
    public boolean isFingerprintAvailable() { return isSupported() && hasEnrolledFingerprints(); }
    /** Whether fingerprint login is turned on; never, without a sensor. */
    public boolean isFingerprintEnabled() { return false; }
    public boolean isRegistered() { return false; }

    /** Asks for a fingerprint; with no sensor the request fails at once. */
    public void requestFingerprint(int requestId, Context context, int tipRes, boolean cancelable, FingerprintCallback callback) {
        // The callback runs on the caller's thread before this method returns. No dialog is shown.
        if (callback != null) callback.onResult(requestId, false, false);
    }

    public void showTipDialog(int deviceState, Context context, int messageRes, boolean cancelable, FingerprintCallback callback) {
        // With no context, nothing is shown and the callback is never called.
        if (context == null) return;
        // Any dialog still open closes first, so only one tip dialog is kept at a time.
        dismiss();
        dialog = new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (callback != null) callback.onDialogClick(deviceState, true, false);
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (callback != null) callback.onDialogClick(deviceState, false, false);
                })
                .create();
        dialog.show();
    }

    public void showBindTips(int deviceState, Context context, int messageRes, boolean cancelable, FingerprintCallback callback) {
        showTipDialog(deviceState, context, messageRes, cancelable, callback);
    }

    public void showFingerprintTip(int deviceState, Context context, int messageRes, boolean cancelable, FingerprintCallback callback) {
        showTipDialog(deviceState, context, messageRes, cancelable, callback);
    }

    /** The reset dialog asks to bind the fingerprint again; nothing is bound here. */
    public void showResetDialog() {
    }

    /** The guide to turning fingerprint login on; nothing to guide without a sensor. */
    public void showGuide(View anchor, Object page, boolean isDigitalKey) {
    }

    /** A page's scroll view that the guide follows; unused without a sensor. */
    public void registerScrollView(Object owner, ScrollView scrollView, boolean register) {
    }

    /**
     * There is no stored fingerprint data, so a reset only clears.
     */
    public void resetFingerprint() {
        clearFingerprintData();
    }

    public void clearFingerprintData() {
    }

    /**
     * Call this when the page goes, so the singleton stops holding a dialog and its Context.
     */
    public void release() {
        dismiss();
    }

    private void dismiss() {
        // The field is cleared even when the dialog was already closed.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
