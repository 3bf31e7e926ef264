/*
 * Defines the messages between a page and its audio player: commands parsed from JSON, results
 * turned back into JSON, and the callback and handler interfaces that carry them. Actions and
 * states are plain int codes whose range is not checked here.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's audio-player messages. A command is {"action", "url", "playerType", "progress",
 * "content"}: action 1 play, 2 stop, 3 pause, 4 seek to progress (0..1), 5 exit, 6 ask for the
 * progress. An answer is {"state", "errorCode", "url", "progress"}: state 0 error, 1 playing,
 * 2 stopped, 3 paused, 4 played to the end.
 */
public class AudioPlayerProtocol {
    public static final int STATE_ERROR = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_STOPPED = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    public static class PlayerCommand {
        public int action;
        public String url;
        public String playerType;
        public float progress;
        public String content;
    }

    public static class PlayerResult {
        public int state;
        public int errorCode;
        public String url;
        public float progress;

        public PlayerResult(int state, int errorCode, String url, float progress) {
            this.state = state;
            this.errorCode = errorCode;
            this.url = url;
            this.progress = progress;
        }
    }

    public interface PlayerCallback {
        void onActionCallBack(PlayerResult result);
    }

    public interface PlayerHandler {
        void setCallback(PlayerCallback callback);

        void play(PlayerCommand command);

        void stop();

        boolean isPlaying();

        void release();
    }

    /** The command, or null when the message is not a JSON object. */
    public static PlayerCommand parseCommand(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            PlayerCommand command = new PlayerCommand();
            // A missing action reads as -1, which matches none of the listed actions.
            command.action = obj.optInt("action", -1);
            // Missing text fields read as empty strings, not null, as org.json's optString
            // returns.
            command.url = obj.optString("url");
            command.playerType = obj.optString("playerType");
            // Missing or non-numeric progress reads as 0. A progress outside 0..1 passes through
            // unchanged.
            command.progress = (float) obj.optDouble("progress", 0);
            command.content = obj.optString("content");
            return command;
        } catch (JSONException e) {
            // Also covers a JSON array or malformed text; a null input has already returned null
            // before parsing.
            return null;
        }
    }

    public static JSONObject buildResult(int state, int errorCode) {
        // The url is null, so this answer has no "url" key at all.
        return toJson(new PlayerResult(state, errorCode, null, 0f));
    }

    public static JSONObject toJson(PlayerResult result) {
        JSONObject json = new JSONObject();
        try {
            json.put("state", result.state);
            json.put("errorCode", result.errorCode);
            // Putting null removes the mapping, so a null url is left out of the object rather
            // than written as JSON null.
            json.put("url", result.url);
            // A NaN or infinite progress throws JSONException. The exception is logged and the
            // object is returned with the fields put so far.
            json.put("progress", result.progress);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return json;
    }
}
