package cn.com.chinatelecom.account.api.d;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One sign-in session's report record of the telecom auth SDK (kept and uploaded by {@link f}):
 * session id, start and end time, result code, message, the failed request's params and the data
 * appended along the way. The SDK's own report field names are not shown; these are plain ones.
 */
public class e {
    /**
     * Given by the caller; it is the only value that cannot be changed after construction.
     */
    private final String sessionId;
    /**
     * Taken when the record is created, so the time counts from construction and not from the
     * first setter call.
     */
    private final long startTime = System.currentTimeMillis();
    private long endTime;
    /**
     * Stays -1 until a(int) sets a code, so a record that is never given a result reports -1.
     */
    private int result = -1;
    private String msg = "";
    private String params = "";
    private final JSONArray data = new JSONArray();

    public e(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The session id. */
    public String a() {
        return sessionId;
    }

    /** Sets the result code (0 is success). */
    public e a(int result) {
        this.result = result;
        return this;
    }

    /** Closes the record: sets its end time. */
    public e b() {
        // Until this runs, endTime stays 0 and toString reports 0 for it.
        endTime = System.currentTimeMillis();
        return this;
    }

    /** Sets the request params of a failed call. */
    public e d(String params) {
        this.params = params;
        return this;
    }

    /** Sets the result message. */
    public e e(String msg) {
        this.msg = msg;
        return this;
    }

    /** Appends one data entry. */
    public e g(String entry) {
        data.put(entry);
        return this;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // org.json leaves out a key whose value is null, so a null msg or params drops that
            // key from the output.
            json.put("sessionId", sessionId).put("startTime", startTime).put("endTime", endTime)
                    .put("result", result).put("msg", msg).put("params", params).put("data", data);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
