package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Base of the HK/US account-opening presenters. A page calls its presenter through this type: the one action
 * of the page (submit; upload, sendRequest, finishFlow, proceed, onNextClick and goNext are the same action
 * where a presenter has no other meaning for them), init with the broker, hideProgress and release.
 */
public class KaihuHelper {
    protected final Activity activity;
    private ProgressDialog progress;
    /**
     * Once set, answers to requests still in flight are dropped, though their progress dialog
     * still goes.
     */
    private boolean released;

    public KaihuHelper(Activity activity) {
        this.activity = activity;
    }

    public void init(String qsId) {
    }

    public void submit() {
    }

    /**
     * Each alias only runs submit. A presenter that gives one of them its own meaning overrides
     * that alias.
     */
    public void upload() {
        submit();
    }

    public void sendRequest() {
        submit();
    }

    public void finishFlow() {
        submit();
    }

    public void proceed() {
        submit();
    }

    public void onNextClick() {
        submit();
    }

    public void goNext() {
        submit();
    }

    /** Shows the message unless it is empty; true when there was one (the input is not valid). */
    protected boolean showError(String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        return true;
    }

    /** Posts the form with its progress text showing; the answer comes on the main thread unless released. */
    protected void send(HttpRequest3.RequestParams request, final HttpPoster.RequestCallback callback) {
        // No dialog without a message, or while the activity is finishing and its window is going.
        if (!TextUtils.isEmpty(request.message) && !activity.isFinishing()) {
            // Any dialog from an earlier request is dismissed first, so only one shows and no
            // shown dialog loses its reference.
            hideProgress();
            progress = ProgressDialog.show(activity, null, request.message, true, false);
        }
        HttpPoster.post(request.url, request.params, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                if (!released) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String error) {
                hideProgress();
                if (!released) {
                    // The toast comes before the callback, so the callback need not show the
                    // message again.
                    showError(error);
                    callback.onFailure(error);
                }
            }
        });
    }

    public void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        // Cleared even when it was not showing, so a second call does nothing.
        progress = null;
    }

    public void release() {
        // Set before the dialog goes, so any answer arriving later is dropped.
        released = true;
        hideProgress();
    }
}
