package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sign step of the US account opening: submit checks the page, uploads a signature drawn since the last
 * upload (saveSigned), sends the apply, then asks for the user's status and hands it to the page. Requests
 * run one after another; a failed one is shown and ends the chain. loadSignature fetches the kept picture.
 */
public class SignPresenter extends KaihuHelper {
    protected final SignView view;
    private boolean signed;
    private HttpRequest3.RequestParams picParams;

    public SignPresenter(Activity activity, SignView view) {
        super(activity);
        this.view = view;
    }

    /** True when a new local signature waits to be uploaded. */
    public void saveSigned(boolean signed) {
        this.signed = signed;
    }

    @Override
    public void submit() {
        if (showError(view.getErrorMessage())) {
            return;
        }
        List<HttpRequest3.RequestParams> steps = new ArrayList<>();
        addFirstSteps(steps);
        picParams = null;
        if (signed) {
            picParams = view.createSendPicParams();
            if (picParams == null) {
                return;
            }
            steps.add(picParams);
        }
        addSteps(steps);
        run(steps, 0);
    }

    /** The requests before the signature upload. */
    protected void addFirstSteps(List<HttpRequest3.RequestParams> steps) {
    }

    /** The requests after the signature upload, before the status query. */
    protected void addSteps(List<HttpRequest3.RequestParams> steps) {
        steps.add(view.createApplyParams());
    }

    private void run(final List<HttpRequest3.RequestParams> steps, final int index) {
        final boolean last = index == steps.size();
        HttpRequest3.RequestParams params = last ? view.createUserStatusParams() : steps.get(index);
        if (params == null) {
            if (!last) run(steps, index + 1);
            return;
        }
        send(params, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (last) {
                    view.onSignResult(result);
                    return;
                }
                if (steps.get(index) == picParams) {
                    signed = false;
                }
                run(steps, index + 1);
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /** Fetches the picture at url with the given headers off the main thread; the page gets it on success. */
    public void loadSignature(final String url, final Map<String, String> headers) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        if (e.getValue() != null) conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                    try (InputStream in = conn.getInputStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) view.onSignatureBitmap(bitmap);
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    Logger2.printStackTrace(e);
                }
            }
        }).start();
    }

    public void loadSignImage(String url, Map<String, String> headers) {
        loadSignature(url, headers);
    }
}
