/*
 * Defines the JSON messages between a page and a voice recorder. Page text becomes a
 * RecorderCommand through parseCommand. A RecorderHandler carries the command out and hands each
 * state change to the RecorderCallback given to setCallback, as a RecorderResult. toJson or
 * buildResult then turns that result back into a JSON object for the page.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's voice-recording messages. A command is {"action", "maxDuration"}: action 1 start,
 * 2 stop (keep the file), 3 cancel. An answer is {"state", "errorCode", "filePath", "duration"}:
 * state 0 error, 1 recording, 2 recorded (file under the app's cache/record/), 3 cancelled.
 */
public class AudioRecorderProtocol {
    public static final int STATE_ERROR = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_CANCELLED = 3;

    /**
     * One parsed page command; action stays -1 when the message has no "action" key, a value that
     * matches none of the three actions.
     */
    public static class RecorderCommand {
        public int action;
        /** Longest recording in seconds (0: no limit). */
        public int maxDuration;
    }

    /**
     * One answer for the page; answers that carry no recording have a null filePath and a duration
     * of 0, as buildResult makes them.
     */
    public static class RecorderResult {
        public int state;
        public int errorCode;
        public String filePath;
        public long duration;

        public RecorderResult(int state, int errorCode, String filePath, long duration) {
            this.state = state;
            this.errorCode = errorCode;
            this.filePath = filePath;
            this.duration = duration;
        }
    }

    public interface RecorderCallback {
        void onActionCallBack(RecorderResult result);
    }

    /**
     * What a recorder implementation offers; its results reach the page only through the callback
     * passed to setCallback.
     */
    public interface RecorderHandler {
        void setCallback(RecorderCallback callback);

        void start(RecorderCommand command);

        void stop();

        /** byLifecycle: the page went to the background (true) or asked for it (false). */
        void cancelRecord(boolean byLifecycle);

        boolean isRecording();

        void release();
    }

    /** The command, or null when the message is not a JSON object. */
    public static RecorderCommand parseCommand(String json) {
        // A null message gives null without parsing, the same answer as text that is not a JSON
        // object.
        if (json == null) {
            return null;
        }
        try {
            // Missing keys fall back to action -1 and maxDuration 0 (no limit); e.g. {"action":1}
            // gives action 1 and maxDuration 0, and optInt also reads a numeric string such as "2"
            // as 2.
            JSONObject obj = new JSONObject(json);
            RecorderCommand command = new RecorderCommand();
            command.action = obj.optInt("action", -1);
            command.maxDuration = obj.optInt("maxDuration", 0);
            return command;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject buildResult(int state, int errorCode) {
        // An answer with only state and error code; e.g. buildResult(STATE_ERROR, 5) gives state
        // 0, errorCode 5, duration 0 and no filePath.
        return toJson(new RecorderResult(state, errorCode, null, 0));
    }

    public static JSONObject toJson(RecorderResult result) {
        JSONObject json = new JSONObject();
        try {
            json.put("state", result.state);
            json.put("errorCode", result.errorCode);
            // JSONObject.put with a null value removes the mapping, so an answer without a file
            // has no "filePath" key rather than a null one.
            json.put("filePath", result.filePath);
            json.put("duration", result.duration);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return json;
    }
}
