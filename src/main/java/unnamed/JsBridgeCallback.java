/*
 * Handles a JSON message from the UPPayWapActivity web page by passing each top-level key and its
 * string value, with the activity, to UPUtils.a, then reports a result through the optional
 * callback.
 */
package unnamed;

import com.unionpay.UPPayWapActivity;
import com.unionpay.utils.UPUtils;

import java.util.Iterator;

import org.json.JSONObject;

public final class JsBridgeCallback implements com.unionpay.ac {
    public final UPPayWapActivity activity;

    public JsBridgeCallback(UPPayWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(String json, com.unionpay.ad callback) {
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                // Any exception ends the loop early; entries already passed stay applied, and the
                // callback gets code "1" with the exception message.
                String key = keys.next();
                UPUtils.a(this.activity, object.getString(key), key);
            }
            if (callback != null) {
                // Code "0" with message "success" reports that every key was handled.
                callback.a(UPPayWapActivity.a("0", "success", null));
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.a(UPPayWapActivity.a("1", e.getMessage(), null));
            }
        }
    }
}
