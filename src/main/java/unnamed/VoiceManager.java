package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.facebook.react.ReactInstanceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the voice assistant (speech recognition, speech output and its React Native
 * screen, an outside service that is not rebuilt here). It keeps what the pages hand it for the
 * next question (source, query, stock, mode ...), the chosen voice and the shake switch, and
 * opens the assistant's frame 2719 with that question while it is enabled. Nothing is ever
 * recorded, recognised or played here. The host switches it off while it starts (initWindow) and
 * init, called once the start is done (initDeferred), switches it on.
 */
public class VoiceManager {
    /** The voice assistant frame. */
    public static final int FRAME_ASSISTANT = 2719;
    private static final String SP_NAME = "sp_voice_assistant";
    /**
     * The first voice is the default when none was chosen or no context is attached.
     */
    private static final String[] VOICES = {"girlVoice", "womanVoice", "boyVoice", "manVoice"};
    private static final VoiceManager INSTANCE = new VoiceManager();

    private Context context;
    private boolean enabled;
    // The question for the next opening of the assistant.
    private int source;
    private int sourceType;
    private int sceneType;
    private int mode;
    private int entryType;
    private int pageId;
    private int positionType;
    private int buttonState;
    private int voiceType;
    private int playMode;
    private boolean needSend;
    private String query;
    private String voiceId;
    private String content;
    private EQBasicStockInfo stockInfo;

    public static VoiceManager getInstance() { return INSTANCE; }

    /**
     * The context is attached before enabling, so preferences can be read once the assistant can
     * open.
     */
    public void init(Context c) {
        attach(c);
        enabled = true;
    }

    /**
     * Only the application context is kept, so this singleton holds no activity.
     */
    public void attach(Context c) { context = c.getApplicationContext(); }

    /**
     * The host turns this off while it starts. Until init or setEnabled(true) runs, open does
     * nothing.
     */
    public void setEnabled(boolean on) { enabled = on; }
    public boolean isEnabled() { return enabled; }
    public boolean isVoiceEnabled() { return enabled; }
    public boolean isAvailable() { return enabled; }
    public boolean isDebug() { return false; }
    public ReactInstanceManager getReactInstanceManager() { return null; }

    // The stand-in never records, recognises or plays.
    public boolean isRunning() { return false; }
    public boolean isRecording() { return false; }
    public boolean isRecognizing() { return false; }
    public boolean isPlaying() { return false; }
    public void startRecognition() { }
    public void startRecognize() { }
    public void stopRecording() { }
    public void stop() { }
    public void stopPlaying(boolean quiet, int reason) { }
    public void playTip(String text, int type) { }
    public void handleMessage() { }
    public void onLifecycleChanged(int state, Activity activity) { }

    public void setSource(int v) { source = v; }
    public void setSourceType(int v) { sourceType = v; }
    public void setSceneType(int v) { sceneType = v; }
    public void setMode(int v) { mode = v; }
    public void setEntryType(int v) { entryType = v; }
    public void setPageId(int v) { pageId = v; }
    public void setPositionType(int v) { positionType = v; }
    public void setButtonState(int v) { buttonState = v; }
    public void setVoiceType(int v) { voiceType = v; }
    public void setPlayMode(int v) { playMode = v; }
    public void setNeedSend(boolean v) { needSend = v; }
    public void setQuery(String v) { query = v; }
    /**
     * setQuery, setQueryText and setVoiceText all fill the same question text.
     */
    public void setQueryText(String v) { query = v; }
    public void setVoiceText(String v) { query = v; }
    public void setVoiceId(String v) { voiceId = v; }
    public void setContent(String v) { content = v; }
    public void setStockInfo(EQBasicStockInfo v) { stockInfo = v; }

    /** Clears the question before a page sets a new one. */
    public void resetQuery() {
        // Source, mode and the other numbers are not cleared and carry over to the next question.
        query = null;
        content = null;
        voiceId = null;
        stockInfo = null;
        needSend = false;
    }

    /** Opens the assistant with the question set so far. */
    public void open(boolean withQuestion, int from) {
        // While disabled, nothing opens, but the question stays set for a later opening.
        if (enabled) {
            MiddlewareProxy.executorAction(new ActionRequest(1, FRAME_ASSISTANT));
        }
    }

    public void openAssistant(boolean withQuestion, int from) { open(withQuestion, from); }
    public void startVoiceAssistant(boolean withQuestion, int from) { open(withQuestion, from); }
    public void execute(boolean withQuestion, int from) { open(withQuestion, from); }

    public void sendQuery(String text) {
        // Text and send flag are set before opening, so they are kept even when the assistant is
        // disabled.
        query = text;
        needSend = true;
        open(true, 0);
    }

    public void sendQuestion(String text) { sendQuery(text); }
    public void askQuestion(String text) { sendQuery(text); }
    public void startQuery(String text) { sendQuery(text); }
    public void startVoiceQuery(String text) { sendQuery(text); }

    public void openHotQuery(String text, EQBasicStockInfo stock) {
        // The stock is set before sendQuery, which does not clear it.
        stockInfo = stock;
        sendQuery(text);
    }

    /** The assistant's base data for its settings screen: switch, voice and shake. */
    public String getVoiceInfo() {
        JSONObject o = new JSONObject();
        try {
            // Before a context is attached, voice and shake read as the first voice and false.
            o.put("enabled", enabled).put("voice", getSelectedVoice()).put("shake", isShakeEnabled());
        } catch (JSONException ignored) {
            // Keys and values are plain.
        }
        return o.toString();
    }

    /** The voices that can be chosen, by name. */
    public JSONObject getVoiceOptions() {
        JSONObject o = new JSONObject();
        try {
            for (String v : VOICES) {
                o.put(v, v);
            }
        } catch (JSONException ignored) {
            // Keys and values are plain.
        }
        return o;
    }

    /**
     * Falls back to the first voice when no context is attached or none was saved.
     */
    public String getSelectedVoice() { return prefs() == null ? VOICES[0] : prefs().getString("voice", VOICES[0]); }

    public void saveVoice(String voice) {
        // Without a context the choice is dropped. With one, apply writes it in the background.
        if (prefs() != null) {
            prefs().edit().putString("voice", voice).apply();
        }
    }

    /** The chosen voice would be handed to the speech output, which the stand-in lacks. */
    public void applyVoice() { }

    public boolean isShakeEnabled() { return prefs() != null && prefs().getBoolean("shake", false); }

    public void setShakeEnabled(boolean on) {
        // Without a context the setting is dropped, so shake stays off.
        if (prefs() != null) {
            prefs().edit().putBoolean("shake", on).apply();
        }
    }

    /** Shake-to-talk needs the assistant; the stand-in does not listen to the sensor. */
    public void startShake(Context c) { }
    public void startShake(boolean withQuestion, int from) { }
    public void stopShake() { }

    private SharedPreferences prefs() {
        // Null until attach or init has run, and every preference read and write checks for it.
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
