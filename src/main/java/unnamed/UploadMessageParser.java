/*
 * Turns a web page's upload request JSON into an UploadRequest, and builds the JSON reply for its
 * callbackId. Missing fields read as empty text, and text that is not a JSON object yields null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads a page's upload request {"callbackId","uploadUrl","filePath","fieldName","extraParams":{..}}
 * and builds the answer {"callbackId","code","result"}.
 */
public class UploadMessageParser {
    public static class UploadRequest {
        public String callbackId;
        public String uploadUrl;
        public String filePath;
        public String fieldName;
        public Map<String, String> extraParams = new HashMap<>();
    }

    /** The request, or null when the message is not a JSON object. */
    public static UploadRequest parse(String message) {
        if (message == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(message);
            UploadRequest request = new UploadRequest();
            // optString gives empty text for a missing key, so these fields are never null;
            // fieldName defaults to "file".
            request.callbackId = json.optString("callbackId");
            request.uploadUrl = json.optString("uploadUrl");
            request.filePath = json.optString("filePath");
            request.fieldName = json.optString("fieldName", "file");
            JSONObject extra = json.optJSONObject("extraParams");
            if (extra != null) {
                for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Values are turned into text, so {"n":3} stores "n" with "3".
                    request.extraParams.put(key, extra.optString(key));
                }
            }
            return request;
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
            return null;
        }
    }

    public static JSONObject buildResult(String callbackId, int code, String result) {
        JSONObject json = new JSONObject();
        try {
            // A null callbackId or result leaves that key out, since JSONObject.put with a null
            // value removes the mapping.
            json.put("callbackId", callbackId);
            json.put("code", code);
            json.put("result", result);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return json;
    }
}
