package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Lets a radio action through only when it can be served: tracks stream, so play, seek and a
 * track request need the network, and on a mobile network the user's consent, asked once per run
 * of the player. Without network, or when the user declines, the action is rejected.
 */
public class PlayActionChecker {
    /** Told whether the action may go on. */
    public interface Callback {
        void onAllowed();

        void onRejected();
    }

    /**
     * Set once the user agrees and never reset here, so the dialog is asked at most once per
     * instance.
     */
    private boolean mobileNetworkAllowed;

    /** The user agreed to play over the mobile network. */
    public boolean isMobileNetworkAllowed() {
        return mobileNetworkAllowed;
    }

    public void checkPlay(int index, int fromWhere, Callback callback) {
        check(callback);
    }

    public void checkSeek(Callback callback) {
        check(callback);
    }

    public void checkRequest(Callback callback) {
        check(callback);
    }

    private void check(final Callback callback) {
        // With no callback there is no one to answer, so nothing is checked.
        if (callback == null) {
            return;
        }
        // No network rejects the action even after consent was given.
        if (!NetworkUtil.isNetworkAvailable()) {
            callback.onRejected();
        } else if (NetworkUtil.isWifi() || mobileNetworkAllowed) {
            callback.onAllowed();
        } else {
            Activity activity = MiddlewareProxy.getCurrentActivity();
            // With no live page to host the dialog, the action is rejected instead of asked.
            if (activity == null || activity.isFinishing()) {
                callback.onRejected();
                return;
            }
            // Back or an outside touch cancels the dialog, and cancelling counts as declining.
            new AlertDialog.Builder(activity)
                    .setMessage("当前为移动网络，继续播放将消耗流量")
                    .setPositiveButton("继续播放", (d, w) -> {
                        mobileNetworkAllowed = true;
                        callback.onAllowed();
                    })
                    .setNegativeButton("取消", (d, w) -> callback.onRejected())
                    .setOnCancelListener(d -> callback.onRejected())
                    .show();
        }
    }
}
