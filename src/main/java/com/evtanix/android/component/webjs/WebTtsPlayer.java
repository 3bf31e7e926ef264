/*
 * Connects a web page to native text-to-speech playback. Each page message is parsed into a fresh
 * TtsData whose seq tags the request. Its state field then selects play, pause, resume or an
 * availability check, each carried out through ComponentContainer. The object registers itself as
 * a PlayerListener, so player events come back through the on... methods. Most of these act only
 * when the event's seq equals the one in mData, and they report to the page through callBack or a
 * zx_tts_stop client event. The listener is removed again in onInterfaceRemoved.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ComponentContainer;
import unnamed.Logger2;
import unnamed.TtsConfig;
import unnamed.TtsData;
import unnamed.PlayerListener;
import unnamed.TtsListeners;
import unnamed.TtsStatistics;

public class WebTtsPlayer extends PrinterJavaScriptInterface implements PlayerListener {
    private static final String TAG = "WebTtsPlayer";
    /**
     * Replaced at the start of every parse, so listener events are matched against the seq of the
     * latest message, whatever its state.
     */
    private TtsData mData = new TtsData();
    /**
     * The last state sent by the page, or -1 when it is absent. It is echoed back in the
     * play-start and resume replies.
     */
    private int mState;

    @Override
    public void onEventAction(WebView webView, String command, String message) {
        super.onEventAction(webView, command, message);
        parseMsg(message);
        TtsListeners.registerListener((PlayerListener) this);
    }

    @Override
    public void onEventAction(WebView webView, String command, String callback, String message) {
        super.onEventAction(webView, command, callback, message);
        // Delegates to the three-argument form, so this class uses the callback argument only in
        // the super call.
        onEventAction(webView, command, message);
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        TtsListeners.unregisterListener((PlayerListener) this);
    }

    private void parseMsg(String message) {
        try {
            this.mData = new TtsData();
            JSONObject json = new JSONObject(message);
            this.mState = json.optInt("state", -1);
            String seq = json.optString("seq", "");
            this.mData.seq = seq;
            // State 1 plays, 2 pauses and 3 resumes. State 100 asks whether TTS is available,
            // answered with 100 for yes and 101 for no. Any other value is echoed back unchanged.
            switch (this.mState) {
                case 1:
                    this.mData.title = json.optString("title", "");
                    this.mData.extra = "";
                    JSONArray array = json.optJSONArray("content");
                    if (array == null || array.length() < 1) {
                        // A reply of -2 tells the page there was nothing to read.
                        callBack(-2, seq);
                        return;
                    }
                    int len = array.length();
                    List<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(this.mData.title)) {
                        // A non-empty title becomes the first spoken segment with a full stop
                        // added. For example, title "News" with content ["a","","b"] gives
                        // segments ["News。","a","b"] and segmentCount 3.
                        list.add(this.mData.title + "。");
                    }
                    for (int i = 0; i < len; i++) {
                        if (!TextUtils.isEmpty(array.optString(i))) {
                            list.add(array.optString(i));
                        }
                    }
                    // The list can only be empty here when there is no title and every content
                    // item is empty. With a title present, the title alone is played.
                    if (list.size() < 1) {
                        callBack(-2, seq);
                        return;
                    }
                    this.mData.contents = list;
                    this.mData.segmentCount = list.size();
                    ComponentContainer.getInstance().setPlayType("voice_seq");
                    // No reply is sent here; the page learns that playback started from
                    // onPlayStart.
                    ComponentContainer.getInstance().play(this.mData);
                    return;
                case 2:
                    ComponentContainer.getInstance().pause(5);
                    TtsStatistics.record("voice_seq", "pause", false, 0);
                    callBack(this.mState, seq);
                    return;
                case 3:
                    // Unlike pause, no reply is sent here; onPlayResume reports the state once the
                    // player resumes.
                    ComponentContainer.getInstance().resume(5);
                    TtsStatistics.record("voice_seq", "continue", false, 0);
                    return;
                case 100:
                    if (TtsConfig.isAvailable) {
                        TtsStatistics.recordExposure("voice_seq", "show", false, false, 5);
                        callBack(100, seq);
                        return;
                    }
                    callBack(101, seq);
                    return;
                default:
                    callBack(this.mState, seq);
                    return;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "Tts call parse json exception");
        }
    }

    /**
     * Sends {state, seq} to the page. Despite its name, the second argument is the request seq.
     */
    private void callBack(int state, String callBack) {
        JSONObject result = new JSONObject();
        try {
            result.put("state", state);
            result.put("seq", callBack);
            onActionCallBack(result);
        } catch (Exception e) {
            Logger2.error(TAG, "Tts call json exception");
        }
    }

    private void callBackInit() {
        // Tells the page that playback stopped, tagged with the seq of the current request.
        NotifyNativeEventToWeb.sendClientEventToWeb("zx_tts_stop", 0, new String[]{this.mData.seq});
    }

    @Override
    public void onInitFail(String seq, int type) {
        if (seq != null && seq.equals(this.mData.seq)) {
            // The failure reply carries -1 and an empty seq rather than the request's seq.
            callBack(-1, "");
            Logger2.info(TAG, "Tts--web initFail: type=" + type);
        }
    }

    @Override
    public void onReadyToStart(String seq, int type) {
    }

    @Override
    public void onPlayStart(String seq, int type) {
        if (seq != null && seq.equals(this.mData.seq)) {
            TtsStatistics.record("voice_seq", "start", false, 0);
            callBack(this.mState, this.mData.seq);
            Logger2.info(TAG, "Tts--web playStart: type=" + type);
        }
    }

    @Override
    public void onFirstPlayStart(String seq, int type) {
    }

    @Override
    public void onPlayPause(String seq, int type) {
        if (seq != null && seq.equals(this.mData.seq)) {
            Logger2.info(TAG, "Tts--web playPause: type=" + type);
        }
    }

    @Override
    public void onPlayResume(String seq, int type) {
        if (seq != null && seq.equals(this.mData.seq)) {
            callBack(this.mState, seq);
            Logger2.info(TAG, "Tts--web playResume: type=" + type);
        }
    }

    @Override
    public void onPlayStop(String seq, int type) {
        // Not filtered by seq: any stop event from the player sends zx_tts_stop with this object's
        // current seq.
        callBackInit();
        Logger2.info(TAG, "Tts--web playStop: type=" + type);
    }

    @Override
    public void onLastPlayStop(String seq, int type) {
    }

    @Override
    public void onPlayStopByNoOrUpdateData(boolean isNoUpdate, String seq, int type) {
    }

    @Override
    public void onPlayError(String seq, int type) {
        // An error for the current request reaches the page as a stop, the same event that
        // onPlayStop sends.
        if (seq != null && seq.equals(this.mData.seq)) {
            TtsStatistics.record("voice_seq", "error", false, 0);
            callBackInit();
            Logger2.info(TAG, "Tts--web playError: type=" + type);
        }
    }
}
