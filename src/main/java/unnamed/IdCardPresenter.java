package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import org.json.JSONObject;

import java.util.Map;

/**
 * The personal-info step: on "next" the page's input is checked, then each ID card side not yet sent is
 * uploaded (front, then back), then the basic info is saved and the page hears of it. An answer counts as
 * failed when it carries an "error_info" text (as the query page reads it); the text is shown. Pictures the
 * server kept can be fetched back for the page (loadImage).
 */
public class IdCardPresenter extends KaihuHelper {
    protected final KaihuStepCallback view;
    /**
     * The setters can preset these, so a side the server already holds is not sent again.
     */
    private boolean frontUploaded;
    private boolean backUploaded;
    private String accountNo;

    public IdCardPresenter(Activity activity, KaihuStepCallback view) {
        super(activity);
        this.view = view;
    }

    public void setFrontUploaded(boolean uploaded) {
        frontUploaded = uploaded;
    }

    public void setBackUploaded(boolean uploaded) {
        backUploaded = uploaded;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /** Shows the photo choice for a side not sent yet, with the ID card tip in view. */
    public void showDialog(Dialog dialog, View tip, View content) {
        if (tip != null) tip.setVisibility(View.VISIBLE);
        // Showing a dialog on a finishing activity can throw; a dialog already showing is left as
        // it is.
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) dialog.show();
    }

    @Override
    public void submit() {
        // Nothing is sent while the page's input has an error.
        if (showError(view.validateInput())) {
            return;
        }
        // One side per pass: front (1) first, then back (2). Each accepted upload calls submit
        // again, which checks the input again and moves on.
        if (!frontUploaded || !backUploaded) {
            final int side = frontUploaded ? 2 : 1;
            sendStep(view.buildUploadRequest(side), new Step() {
                @Override
                public void done(String result) {
                    // Marked only after the server accepted it, so a failed upload is sent again
                    // on the next submit.
                    if (side == 1) frontUploaded = true; else backUploaded = true;
                    submit();
                }
            });
            return;
        }
        // Reached only when both sides are marked sent.
        saveInfo();
    }

    /** The last stage: the page's info is saved, then the page hears of it. */
    protected void saveInfo() {
        sendStep(view.buildSaveBasicInfoRequest(), new Step() {
            @Override
            public void done(String result) {
                view.onSubmitSuccess(result);
            }
        });
    }

    /** What follows a request the server accepted. */
    protected interface Step {
        void done(String result);
    }

    /** Sends one request (none when it is null); an accepted answer goes on to next, a failure to the page. */
    protected void sendStep(HttpRequest3.RequestParams request, final Step next) {
        // A null request ends the chain without a word; next is not called.
        if (request == null) {
            return;
        }
        send(request, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // An "error_info" text fails the step even though the post went through; a reply
                // that is not JSON counts as accepted.
                if (!showError(errorOf(result))) {
                    next.done(result);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed post tells the page and stops the chain; the flags stay as they were,
                // so submit can try again.
                view.onRequestError();
            }
        });
    }

    /** Fetches a side's picture the server keeps (with the given headers) and hands it to the page, off the main thread. */
    public void loadImage(final String url, final Map<String, String> headers, final int side) {
        // A new thread for each call; onPhotoPicked is called on this worker thread, not the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequester.HttpResult r = HttpRequester.get(url, headers, true, activity);
                Bitmap bitmap = r == null || r.contentBytes == null ? null
                        : BitmapFactory.decodeByteArray(r.contentBytes, 0, r.contentBytes.length);
                // Nothing reaches the page when the fetch fails or the bytes are not a decodable
                // image.
                if (bitmap != null) {
                    view.onPhotoPicked(bitmap, side);
                }
            }
        }).start();
    }

    private static String errorOf(String result) {
        try {
            // optString gives "" when the key is absent.
            return new JSONObject(result).optString("error_info");
        } catch (Exception e) {
            return null;
        }
    }
}
