package unnamed;

import org.json.JSONObject;

/**
 * The types shared by the single-audio player (component.audio.AudioPlayService) and its users.
 * State codes follow the service: 0 error, 1 playing, 2 finished, 3 paused, 4 stopped.
 */
public final class AudioPlayContract {
    private AudioPlayContract() {
    }

    public static PlayActionInfo createActionInfo(int state, int action) {
        return new PlayActionInfo(state, action);
    }

    /** A state change with its action code (0 error, 1 normal action). */
    public static class PlayActionInfo {
        public final int state;
        public final int action;

        public PlayActionInfo(int state, int action) {
            this.state = state;
            this.action = action;
        }
    }

    /** Hears each state change of the player. */
    public interface ActionCallback {
        void onActionCallBack(PlayActionInfo playActionInfo);
    }

    /** Hears the control codes (1 paused, 2 resumed, 3 next, 4 previous, 5 stopped) with the request code. */
    public interface StateListener {
        void onStateChanged(int requestCode, int state);
    }

    /** The controls a player offers. */
    public interface PlayController {
        void attachCallback(ActionCallback callback);

        void release();

        boolean isPlaying();

        void play(AudioSource source);

        void stop();
    }

    /** An audio to play: its urls per voice type (e.g. "boyVoice"), an optional local file, and what the lock screen shows. */
    public static class AudioSource {
        public JSONObject voiceUrls;
        public String localUrl;
        public String title;
        public String imageUrl;
        public String pageTitle;
        public String pageUrl;

        public String getLocalUrl() {
            return localUrl;
        }
    }
}
