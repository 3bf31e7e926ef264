/*
 * Bridges a web page to the shared RadioPlayerManager singleton. onEventAction parses a JSON
 * message whose "action" selects one of five operations: load a playlist, play, seek, stop or
 * switch notifications. It posts the matching player call to the WebView's thread. The first
 * non-empty message registers this object as a player state listener, so later player events
 * arrive in onStateCallBack and are reported back as JSON. Every reply, whether a parameter error,
 * an immediate success or a state change, goes through onActionCallBack. That method re-posts it
 * to a handler before the superclass delivers it, and onInterfaceRemoved unregisters the listener.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.evtanix.android.radio.AudioEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;
import unnamed.RadioPlayerManager;

/**
 * Implements the player's state listener, so playback results reach the page later and separately
 * from the immediate replies sent while a request is parsed.
 */
public class RadioControlInterface extends PrinterJavaScriptInterface implements
        RadioPlayerManager.StateListener<AudioEntity> {

    private static final String KEY_ACTION = "action";
    private static final String KEY_DATA = "data";
    private static final String KEY_COLUMNICONURL = "columnIconUrl";
    private static final String KEY_PAGETITLE = "pageTitle";
    private static final String KEY_INDEX = "index";
    /**
     * Values of the "action" field; onEventAction maps each to an internal type from 0 to 4 and
     * gives no reply to any other value.
     */
    public static final String ACTION_STOP = "stop";
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_SEEKTO = "seekTo";
    public static final String ACTION_NOTIFY = "notify";
    public static final String ACTION_DATA = "audioData";

    /**
     * Bound to the looper of the thread that constructs this object; onActionCallBack posts every
     * reply through it.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    @Override
    public void onStateCallBack(int rangeState, AudioEntity entity, boolean playState, float progress, int index, int action) {
        // Only callbacks whose action is 1 become a reply; onEventAction invokes play, seekTo and
        // stop with 1 as their last argument.
        if (action == 1) {
            String audioUrl = null;
            // audioUrl stays null unless index lies inside the item list, e.g. with three items
            // index 2 yields the third item's URL, while index 3 or -1 leaves it null.
            if (entity != null && entity.audioItems != null && entity.audioItems.size() > index
                    && index >= 0) {
                audioUrl = entity.audioItems.get(index).getAudioUrl();
            }

            int errorCode;
            String msg = "success";
            // rangeState -2 maps to code -1, both -1 and -3 map to code -3, and any other value is
            // treated as success with code 1.
            switch (rangeState) {
                case -2:
                    errorCode = -1;
                    msg = "audio not match";
                    break;
                case -3:
                case -1:
                    errorCode = -3;
                    msg = "unknown error";
                    break;
                default:
                    errorCode = 1;
                    break;
            }

            JSONObject data = new JSONObject();
            try {
                data.put("code", errorCode);
                data.put("msg", msg);
                data.put("audioUrl", audioUrl);
                // status is 1 while playing and 2 otherwise; progress is passed through unchanged
                // from the player.
                data.put("status", playState ? 1 : 2);
                data.put("progress", progress);

            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
            // Sent even when a put failed, so the page may receive an object that lacks the later
            // fields.
            onActionCallBack(data);
        }
    }

    /**
     * Builds a reply holding only code and msg; the codes used are 1 for success, -2 for invalid
     * parameters and -3 for an unexpected exception.
     */
    private void returnMsg(int code, String msg) {
        JSONObject data = new JSONObject();
        try {
            data.put("code", code);
            data.put("msg", msg);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        onActionCallBack(data);
    }

    @Override
    public void onEventAction(WebView webView, String functionName, final String message) {
        super.onEventAction(webView, functionName, message);
        // A null WebView or an empty message is ignored and gets no reply.
        if (!TextUtils.isEmpty(message) && webView != null) {
            // Checked first so that repeated messages do not add this listener twice.
            if (!RadioPlayerManager.getInstance().containsListener(this)) {
                RadioPlayerManager.getInstance().addListener(this);
            }
            try {
                JSONObject jsonObject = new JSONObject(message);
                String actionTag = jsonObject.optString(KEY_ACTION);
                // Unknown actions keep -1, match no case of the second switch and so get no reply.
                int actionType = -1;
                switch (actionTag) {
                    case ACTION_DATA:
                        actionType = 0;
                        break;
                    case ACTION_PLAY:
                        actionType = 1;
                        break;
                    case ACTION_SEEKTO:
                        actionType = 2;
                        break;
                    case ACTION_STOP:
                        actionType = 3;
                        break;
                    case ACTION_NOTIFY:
                        actionType = 4;
                        break;
                    default:
                        break;
                }
                switch (actionType) {
                    case 0:
                        // audioData needs a non-empty "audios" array; Gson maps each element onto
                        // AudioItem, and its "class" field is then set separately through
                        // setclass.
                        JSONArray array = jsonObject.optJSONArray("audios");
                        if (array != null && array.length() > 0) {
                            AudioEntity audioEntity = new AudioEntity();
                            audioEntity.name = jsonObject.optString("pageUrl");
                            audioEntity.icon = jsonObject.optString(KEY_PAGETITLE);
                            audioEntity.id = jsonObject.optString(KEY_COLUMNICONURL);
                            audioEntity.audioItems = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // An element that is not a JSON object makes optJSONObject return
                                // null; the resulting NullPointerException is caught below and
                                // reported as code -3.
                                AudioEntity.AudioItem audioItem = new Gson().fromJson(array.optJSONObject(i).toString(), AudioEntity.AudioItem.class);
                                audioItem.setclass(array.optJSONObject(i).optString("class"));
                                audioEntity.audioItems.add(audioItem);
                            }
                            final AudioEntity finalAudioEntity = audioEntity;
                            // The player is updated and success is reported on the WebView's
                            // thread, after this method has returned.
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    RadioPlayerManager.getInstance().setAudioData(finalAudioEntity);
                                    returnMsg(1, "success");
                                }
                            });

                        } else {
                            returnMsg(-2, "params error");
                        }
                        break;
                    case 1:
                        // play needs a non-negative index and a non-empty audioUrl; a missing
                        // index defaults to -1 and is rejected.
                        final int index = jsonObject.optInt(KEY_INDEX, -1);
                        final String audioUrl = jsonObject.optString("audioUrl");
                        if (index >= 0 && !TextUtils.isEmpty(audioUrl)) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    RadioPlayerManager.getInstance().play(index, audioUrl, 1);
                                }
                            });
                        } else {
                            returnMsg(-2, "params error");
                        }
                        break;
                    case 2:
                        // "data" must be a fraction from 0 to 1 inclusive; a missing value reads
                        // as NaN, which fails both comparisons and is rejected.
                        final float progress = (float) jsonObject.optDouble(KEY_DATA);
                        final String playAudioUrl = jsonObject.optString("audioUrl");
                        if (progress >= 0 && progress <= 1 && !TextUtils.isEmpty(playAudioUrl)) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    RadioPlayerManager.getInstance().seekTo(playAudioUrl, progress, 1);
                                }
                            });
                        } else {
                            returnMsg(-2, "params error");
                        }
                        break;
                    case 3:
                        final String stopAudioUrl = jsonObject.optString("audioUrl");
                        if (!TextUtils.isEmpty(stopAudioUrl)) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    RadioPlayerManager.getInstance().stop(stopAudioUrl, 1);
                                }
                            });
                        } else {
                            returnMsg(-2, "params error");
                        }
                        break;
                    case 4:
                        // A missing "data" reads as 0, which enables notifications; any other
                        // value disables them.
                        final int notifyState = jsonObject.optInt(KEY_DATA);
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                RadioPlayerManager.getInstance().setNotifyEnabled(notifyState == 0 ? true : false);
                            }
                        });
                        // Unlike the other actions, success is reported at once rather than from
                        // the posted runnable.
                        returnMsg(1, "success");
                        break;

                }
            } catch (Exception e) {
                // Malformed JSON or any runtime failure while handling the request is reported as
                // code -3.
                returnMsg(-3, "unknown error");
                Logger2.printStackTrace(e);
            }
        }
    }


    /**
     * Replies come from onEventAction, from runnables posted to the WebView and from player state
     * callbacks. Posting each one to mHandler hands it to the superclass on that handler's thread,
     * after the current call returns.
     */
    @Override
    public void onActionCallBack(final Object result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                RadioControlInterface.super.onActionCallBack(result);
            }
        });

    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        // Stops state callbacks from reaching a removed interface; the next message to
        // onEventAction registers the listener again.
        RadioPlayerManager.getInstance().removeListener(this);
    }
}
