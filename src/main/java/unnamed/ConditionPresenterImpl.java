package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Loads the "n people use it" texts of the condition kinds, once, from the web server that
 * FirstPageRefreshManager's property names: GET {@value #PATH}, a JSON object from condition code to
 * text. Not known: the real path and reply. The page gets them on the main thread; a failure leaves
 * its placeholders.
 */
public class ConditionPresenterImpl implements ConditionPresenter {
    public static final String PATH = "/condition/usenum";
    /**
     * Null once released. It is read again inside the posted task, so a release before that task
     * runs stops the update.
     */
    private volatile ThemeHandler view;

    public ConditionPresenterImpl(ThemeHandler view) {
        this.view = view;
        FirstPageRefreshManager.fetch(PATH, null, new KVPSDataListener() {
            @Override
            public void receiveKVPSData(String json) {
                final SparseArray<String> nums = new SparseArray<>();
                try {
                    JSONObject object = new JSONObject(json);
                    for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                        String key = it.next();
                        try {
                            // Keys that are not integers are skipped and the rest still load.
                            // Example: {"1":"20","x":"5"} yields only 1 -> "20".
                            nums.put(Integer.parseInt(key), object.optString(key));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply posts nothing, so the page keeps its placeholders.
                    return;
                }
                // setUseNum always runs on the main thread, whatever thread delivered the reply.
                new Handler(Looper.getMainLooper()).post(() -> {
                    ThemeHandler v = ConditionPresenterImpl.this.view;
                    if (v != null) v.setUseNum(nums);
                });
            }

            // Errors and failures are ignored and the fetch is not retried.
            @Override
            public void receiveKVPSDataError(int errorCode, String errorInfo) {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    @Override
    public void release() {
        view = null;
    }
}
