/*
 * Runs a bound Android service that plays one audio source through a PLMediaPlayer and keeps the
 * play state in step with events outside the app. The inner PlayerBinder, returned from onBind, is
 * both the controller and the player's listener: play, resume and seekTo first pass
 * networkChecker, then need audio focus, then drive the player, whose prepared, completion, error
 * and seek callbacks update playState. Headphone unplug, loss of connectivity, phone calls and
 * audio focus loss all lead to playerBinder.pause(), which fades the volume out before pausing.
 * Changes are reported as integer codes with requestCode to the single stateListener, and as
 * (state, action) pairs to every registered ActionCallback.
 */
package com.evtanix.android.component.audio;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.evtanix.android.component.pllive.PLVideoPlayer;
import com.evtanix.android.radio.ScreenBroadcastReceiver;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLNetworkManager;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AudioPlayContract;
import unnamed.NetworkPlayChecker;
import unnamed.AudioPlayerManager;
import unnamed.NetworkCheck;
import unnamed.NetworkStatus;
import unnamed.UiThreadHelper;
import unnamed.ToastUtil2;
import unnamed.Logger2;

public class AudioPlayService extends Service {

    /**
     * fadeVolume calls this only when the fade animation ends normally; pause uses it so the
     * player stops only after the volume has reached zero.
     */
    public interface FadeEndCallback {
        void onFadeEnd();
    }

    /**
     * Created first in onCreate, because every receiver and listener below calls into it.
     */
    private PlayerBinder playerBinder;
    /**
     * Shared by the service and its binder: addCallback skips duplicates, and
     * notifyActionCallbacks and getLockScreenTime iterate it.
     */
    private List<AudioPlayContract.ActionCallback> actionCallbacks;
    /**
     * Created lazily by registerScreenReceiver and set back to null by unregisterScreenReceiver.
     */
    private BroadcastReceiver screenReceiver;

    /**
     * 播放状态：0 出错，1 播放中，2 未播放或已播完，3 已暂停，4 已停止
     */
    private int playState = 2;

    /**
     * 播放器
     */
    private PLMediaPlayer mediaPlayer;

    /**
     * Used only to cancel notification id 100, both when the task is removed and when the service
     * is restarted with a null intent.
     */
    private NotificationManager notificationManager;

    /**
     * True while a fade runs; pause and resume return early while it is set, and onError clears
     * it.
     */
    private boolean isFading = false;

    /**
     * One animator, from volume 1.0 down to 0, is reused for every fade; fadeVolume strips its old
     * listeners before each run.
     */
    private ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0f, 0);

    /**
     * Gate consulted before play, resume, seekTo and restorePlayback, and for mobile-data playback
     * in networkReceiver.
     */
    private NetworkPlayChecker networkChecker = new NetworkPlayChecker();

    /**
     * Set by seekTo and cleared by onSeekComplete or onError; pause and resume are ignored in
     * between.
     */
    private boolean isSeeking;

    /**
     * 监听耳机拔出
     */
    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sent when output is about to move from headphones to the speaker, so pausing keeps
            // the audio from playing aloud.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                if (playerBinder.isPlaying()) {
                    playerBinder.pause();
                }
            }
        }
    };

    /**
     * 来电前的播放状态
     */
    private int stateBeforeCall = TelephonyManager.CALL_STATE_IDLE;

    /**
     * 电话对播放状态的影响
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // stateBeforeCall equal to CALL_STATE_IDLE means no call is recorded, so only
                    // the first ringing or off-hook event captures playState; for example, playing
                    // (1), then ringing stores 1, then off-hook keeps that 1.
                    if (stateBeforeCall == TelephonyManager.CALL_STATE_IDLE) {
                        stateBeforeCall = playState;
                    }
                    if (playerBinder.isPlaying()) {
                        playerBinder.pause();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // 来电前处于播放中（状态 1）则恢复播放
                    if (stateBeforeCall == 1 && !playerBinder.isPlaying()) {
                        // resume goes through the network check and audio focus again, so playback
                        // may still stay paused.
                        playerBinder.resume();
                    }
                    // Reset so that the next call captures a fresh pre-call state.
                    stateBeforeCall = TelephonyManager.CALL_STATE_IDLE;
                    break;
                default:
                    break;
            }
        }
    };


    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(final int focusChange) {
            // The work is posted to the main thread because pause starts a ValueAnimator, which
            // needs a Looper thread.
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    switch (focusChange) {
                        // Transient loss falls through to permanent loss, so both pause; regaining
                        // focus does not restart playback.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            // 暂时失去焦点
                        case AudioManager.AUDIOFOCUS_LOSS:
                            if (playerBinder.isPlaying()) {
                                playerBinder.pause();
                            }
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    };
    //网络变化时，若当前网络不允许播放且正在播放，则暂停播放

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean flagNet = NetworkStatus.isConnected();
                boolean flag = NetworkStatus.isWifi();
                // Playback is allowed only when connected and either on Wi-Fi or with mobile
                // playback allowed; for example, connected on mobile data with mobile playback not
                // allowed gives false, and a playing stream is paused.
                boolean isWifiTip = flagNet && (flag || networkChecker.isMobilePlayAllowed());
                if (!isWifiTip) {
                    if (playerBinder.isPlaying()) {
                        playerBinder.pause();
                    }
                }
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        // The binder's constructor creates the player, since mediaPlayer is still null here.
        playerBinder = new PlayerBinder();
        actionCallbacks = new ArrayList<>();
        registerNoisyReceiver();
        registerScreenReceiver();
        registerNetworkReceiver();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        listenCallState(PhoneStateListener.LISTEN_CALL_STATE);
        try {
            // Failing to start the DNS cache for the player's domains is logged and does not stop
            // the service from starting.
            PLNetworkManager.getInstance().startDnsCacheService(this, PLVideoPlayer.DEFAULT_DOMAIN_ARRAY);
        } catch (UnknownHostException e) {
            Logger2.logException(e);
        }
    }


    @Override
    public void onDestroy() {
        // Listeners and receivers are removed before the player is released, so no late broadcast
        // reaches a released player.
        unregisterReceiver(noisyReceiver);
        unregisterReceiver(networkReceiver);
        unregisterScreenReceiver();
        PLNetworkManager.getInstance().stopDnsCacheService(this);
        listenCallState(PhoneStateListener.LISTEN_NONE);
        playerBinder.release();
        abandonAudioFocus();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Id 100 is the same notification cancelled in onStartCommand.
        notificationManager.cancel(100);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what the system delivers when it restarts a sticky service; the
        // notification is dropped and the service stays sticky.
        if (intent == null) {
            notificationManager.cancel(100);
            return START_STICKY;
        }
        // Codes read from "action_extra": 1 toggles play, 2 goes to previous, 3 to next, 4 stops;
        // any other value dispatches nothing.
        int flag = intent.getIntExtra("action_extra", -1);
        AudioPlayerManager.getInstance().setActionType(2);

        if (flag == 1) {
            // Error (0) or finished (2) replays the last source, playing (1) pauses, paused (3)
            // resumes, and stopped (4) does nothing.
            switch (playState) {
                case 0:
                case 2:
                    playerBinder.resumeLast();
                    break;
                case 1:
                    playerBinder.pause();
                    break;
                case 3:
                    playerBinder.resume();
                    break;
                default:
                    break;
            }
        } else if (flag == 4) {
            playerBinder.stop();
        } else if (flag == 2) {
            playerBinder.playPrevious();
        } else if (flag == 3) {
            playerBinder.playNext();
        }
        // The return value follows the default behaviour of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients cast this to PlayerBinder to control playback.
        return playerBinder;
    }

    private void registerNoisyReceiver() {
        IntentFilter b2 = new IntentFilter();
        b2.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(noisyReceiver, b2);
    }

    /**
     * 弹出短时提示
     */
    private void showToast(String msg) {
        ToastUtil2.makeText(HexinApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only screen-off broadcasts are delivered; the receiver instance is kept across calls.
     */
    public void registerScreenReceiver() {
        if (screenReceiver == null) {
            screenReceiver = createScreenReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    /**
     * Protected so that a subclass can supply a different lock-screen receiver.
     */
    protected BroadcastReceiver createScreenReceiver() {
        return new ScreenBroadcastReceiver(1, R.layout.singleaudio_lockscreen_layout
                , AudioPlayerManager.getInstance());
    }

    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        // Cleared so the next registration creates a new receiver.
        screenReceiver = null;
    }

    /**
     * Called with LISTEN_CALL_STATE from onCreate and with LISTEN_NONE from onDestroy; the call is
     * skipped when the telephony service is missing.
     */
    private void listenCallState(int events) {
        TelephonyManager manager = (TelephonyManager) getSystemService(
                TELEPHONY_SERVICE);
        if (manager != null) {
            manager.listen(phoneStateListener, events);
        }
    }

    /**
     * 获取音频焦点
     *
     * @return true获取焦点成功，false获取焦点失败
     */
    private boolean requestAudioFocus() {
        boolean result = false;
        AudioManager audioManager = (AudioManager) getApplicationContext()
                .getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            //请求得到焦点
            int status = audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                result = true;
            }
        }
        return result;
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) getApplicationContext()
                .getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    private void registerNetworkReceiver() {
        //监听网络变化
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);

    }


    /**
     * Each callback gets its own newly built info object, in list order.
     */
    private void notifyActionCallbacks(final int state, final int playAction) {
        for (AudioPlayContract.ActionCallback callback : actionCallbacks) {
            callback.onActionCallBack(AudioPlayContract.createActionInfo(state, playAction));
        }
    }

    private AVOptions createAVOptions() {
        AVOptions options = new AVOptions();
        // 连接超时时间，单位 ms
        options.setInteger("timeout", 10 * 1000);
        // These options are handed to the player unchanged; the buffer durations are passed as
        // given.
        options.setInteger("live-streaming", 1);
        // 1 -> hw codec enable, 0 -> disable [recommended]
        options.setInteger("mediacodec", 0);
        options.setInteger("cache-buffer-duration", 1000);
        options.setInteger("max-cache-buffer-duration", 2000);
        return options;
    }

    /**
     * 按当前音色取播放地址，取不到时依次回退到其他音色
     */
    private String getVoiceUrl(JSONObject json) {
        // The expected voice type is recorded even when it has no URL, and it is overwritten only
        // if a fallback key succeeds.
        String expectKey = AudioPlayerManager.getInstance().getVoiceType();//当前默认使用哪个
        String acceptKey = "";//能播放的key
        String url = json.optString(expectKey);
        AudioPlayerManager.getInstance().setVoiceType(expectKey);
        // On a miss the fallback order keeps the same voice family first; for example, a missing
        // "womanVoice" tries girlVoice, womanVoice, boyVoice, manVoice, and the first non-empty
        // URL wins. If every key is empty, the empty URL from optString is returned.
        if (TextUtils.isEmpty(url)) {
            showToast(getResources().getString(R.string.audio_play_error_toast));
            String[] keyArray = new String[]{"boyVoice", "manVoice", "girlVoice", "womanVoice"};
            if ("girlVoice".equals(expectKey) || "womanVoice".equals(expectKey)) {
                keyArray = new String[]{"girlVoice", "womanVoice", "boyVoice", "manVoice"};
            }
            for (String resKey : keyArray) {
                String resUrl = json.optString(resKey);
                if (!TextUtils.isEmpty(resUrl)) {
                    url = json.optString(resKey);
                    acceptKey = resKey;
                    AudioPlayerManager.getInstance().setVoiceType(acceptKey);
                    break;
                }
            }
        }
        return url;
    }

    /**
     * Holds the per-session state (duration, requestCode, startTime, stateListener, last source)
     * and listens to every player event through the callbacks below.
     */
    public class PlayerBinder extends Binder implements AudioPlayContract.PlayController,
            PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnSeekCompleteListener, PLMediaPlayer.OnPreparedListener {
        /**
         * Cached in onPrepared and used by seekTo; until then it is 0, so every seek targets
         * position 0.
         */
        private long duration;
        public int requestCode; // 状态回调和网络检查时携带
        public String startTime;
        public AudioPlayContract.StateListener stateListener;
        /**
         * The last source passed to play; resumeLast replays it.
         */
        private AudioPlayContract.AudioSource pendingSource;

        /**
         * Reuses the outer player by resetting it if one exists; otherwise initPlayer creates one.
         */
        PlayerBinder() {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                return;
            }
            initPlayer();
        }

        @Override
        public void attachCallback(AudioPlayContract.ActionCallback callback) {
        }

        /**
         * Registering the same callback twice has no effect.
         */
        public void addCallback(AudioPlayContract.ActionCallback callback) {
            if (!actionCallbacks.contains(callback)) {
                actionCallbacks.add(callback);
            }
        }

        /**
         * Only release calls this, at service teardown, and the list field is null afterwards.
         */
        public void clearCallbacks() {
            actionCallbacks.clear();
            actionCallbacks = null;
        }

        public void removeCallback(AudioPlayContract.ActionCallback callback) {
            actionCallbacks.remove(callback);
        }

        @Override
        public void release() {
            mediaPlayer.release();
            clearCallbacks();
        }

        /**
         * Next and previous only forward codes 3 and 4 to stateListener; the binder itself does
         * not change source.
         */
        public void playNext() {
            notifyState(3);
        }

        public void playPrevious() {
            notifyState(4);
        }

        @Override
        public boolean isPlaying() {
            // True only while the player exists and playState is 1. During a fade it is still
            // true, because pause changes the state only when the fade ends.
            return mediaPlayer != null && playState == 1;
        }

        public int getPlayState() {
            return playState;
        }

        public float getProgress() {
            // Gives the position as a fraction of total length; for example, 30000 of 120000 gives
            // 0.25.
            return (float) mediaPlayer.getCurrentPosition() / (float) mediaPlayer.getDuration();
        }

        public long getDuration() {
            return mediaPlayer.getDuration();
        }

        @Override
        public void play(AudioPlayContract.AudioSource source) {
            // Stored before the network check, so resumeLast can retry this source even if the
            // check denies it.
            pendingSource = source;
            networkChecker.checkBeforePlay(requestCode, new NetworkCheck.Callback() {
                @Override
                public void onAllowed() {
                    // Without focus nothing is started and playState is left unchanged.
                    boolean focusGet = requestAudioFocus();
                    try {
                        if (focusGet) {
                            // The player is reused across sources, so it is reset before a new
                            // data source is set.
                            mediaPlayer.reset();
                            String sourceStr;
                            boolean isPlayNetUrl = AudioPlayerManager.getInstance().isPlayNetUrl();
                            if (isPlayNetUrl) {
                                sourceStr = getVoiceUrl(source.voiceUrls);
                            } else {
                                String localPlayUrl = source.getLocalUrl();
                                //没有资源直接返回，不更新状态，不走回调
                                if (TextUtils.isEmpty(localPlayUrl)) return;
                                sourceStr = source.getLocalUrl();
                            }
                            // Preparation is asynchronous; onPrepared starts playback and sets
                            // playState to 1.
                            mediaPlayer.setDataSource(sourceStr);
                            mediaPlayer.setVolume(1, 1);
                            mediaPlayer.prepareAsync();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        showToast("播放异常");
                        playState = 0;
                        notifyActionCallbacks(0, 0);
                    }
                }

                @Override
                public void onDenied() {

                }
            });
        }

        /**
         * 淡出音量后暂停播放
         */
        public void pause() {
            //以下两种状态不允许暂停
            if (isFading || isSeeking) return;
            // The player pauses only after a 500 ms fade; while it runs, isFading makes a second
            // pause or a resume a no-op.
            fadeVolume(500, new FadeEndCallback() {
                @Override
                public void onFadeEnd() {
                    // The callback order is pause, then state 3, then code 1 to stateListener,
                    // then (3, 1) to action callbacks.
                    mediaPlayer.pause();
                    playState = 3;
                    notifyState(1);
                    notifyActionCallbacks(3, 1);
                }
            });
        }

        public void resume() {
            networkChecker.checkBeforePlay(requestCode, new NetworkCheck.Callback() {
                @Override
                public void onAllowed() {
                    // The fade and seek flags are checked inside onAllowed because the network
                    // check may finish later than this call.
                    if (isFading || isSeeking) return;
                    if (requestAudioFocus()) {
                        mediaPlayer.start();
                        // The volume is restored to full, since a previous fade left it at 0.
                        mediaPlayer.setVolume(1, 1);
                        playState = 1;
                        notifyState(2);
                        notifyActionCallbacks(1, 1);
                    }
                }

                @Override
                public void onDenied() {

                }
            });
        }

        /**
         * @param pos 目标位置占总时长的比例，0 到 1
         */
        public void seekTo(final double pos) {
            networkChecker.checkBeforePlay(requestCode, new NetworkCheck.Callback() {
                @Override
                public void onAllowed() {
                    // pos is a fraction of the cached duration; for example, duration 200000 and
                    // pos 0.25 seek to 50000, and values outside 0 to 1 are ignored.
                    if (pos >= 0 && pos <= 1) {
                        isSeeking = true;
                        mediaPlayer.seekTo((int) (duration * pos));
                    }
                }

                @Override
                public void onDenied() {
                    // When denied, the current state is reported again so listeners can redraw
                    // their progress.
                    notifyActionCallbacks(playState, 1);
                }
            });
        }

        @Override
        public void stop() {
            // The state is set before stopping, so callbacks see the stopped state 4.
            playState = 4;
            mediaPlayer.stop();
            notifyState(5);
            notifyActionCallbacks(4, 1);
        }

        public void resumeLast() {
            // Without an earlier play call, pendingSource is null and nothing happens.
            if (pendingSource != null) play(pendingSource);
        }

        private void notifyState(int state) {
            if (stateListener != null) {
                stateListener.onStateChanged(requestCode, state);
            }
        }

        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // Finished (2) makes the next toggle replay the source from the start through
            // resumeLast.
            playState = 2;
            notifyActionCallbacks(2, 1);
        }

        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
            // Both flags are cleared so pause and resume are not blocked after a failed fade or
            // seek; returning true tells the player that the error was handled.
            isFading = false;
            isSeeking = false;
            showToast("播放异常");
            playState = 0;
            notifyActionCallbacks(0, 0);
            return true;
        }

        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
            duration = plMediaPlayer.getDuration();
            // startTime is the current epoch time in whole seconds, as a string.
            startTime = String.valueOf(System.currentTimeMillis() / 1000);
            plMediaPlayer.start();
            notifyActionCallbacks(1, 1);
            playState = 1;
        }

        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
            isSeeking = false;
            notifyActionCallbacks(playState, 1);
        }

        private void initPlayer() {
            mediaPlayer = new PLMediaPlayer(HexinApplication.getInstance(), createAVOptions());
            // Audio only, so no display surface is attached.
            mediaPlayer.setDisplay(null);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setVolume(1, 1);
            //播放时保持 CPU 唤醒
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        }

        private void fadeVolume(long runTime, final FadeEndCallback callback) {
            isFading = true;
            // Old listeners are removed before cancel, so cancelling the previous fade does not
            // run its stale callback.
            fadeAnimator.removeAllListeners();
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.cancel();
            fadeAnimator.setDuration(runTime);
            fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (Float) valueAnimator.getAnimatedValue();
                    // The volume is lowered only while the player is actually playing.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.setVolume(value, value);
                    }
                }
            });
            fadeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    isFading = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    isFading = false;

                    // Listeners are cleared at the end so this fade's callback cannot run again.
                    fadeAnimator.removeAllListeners();
                    fadeAnimator.removeAllUpdateListeners();

                    if (callback != null) {
                        callback.onFadeEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // A cancelled fade clears the flag but skips the callback, so the player is
                    // not paused.
                    isFading = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            fadeAnimator.start();
        }

        public String getLockScreenTime() {
            // Returns the show time of the first registered lock-screen layout, or null when none
            // is registered.
            String time = null;
            for (AudioPlayContract.ActionCallback callback : actionCallbacks) {
                if (callback instanceof LockScreenLayout) {
                    time = ((LockScreenLayout) callback).getShowTime();
                    break;
                }
            }
            return time;
        }

        /**
         * 按当前状态恢复播放
         */
        public void restorePlayback() {
            // Uses checkBeforeRestore, which takes no requestCode; inside, resume runs its own
            // network check as well.
            networkChecker.checkBeforeRestore(new NetworkCheck.Callback() {
                @Override
                public void onAllowed() {
                    // Error or finished replays the last source, paused resumes, and playing or
                    // stopped is left as it is.
                    switch (playState) {
                        case 0:
                        case 2:
                            resumeLast();
                            break;
                        case 3:
                            resume();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onDenied() {

                }
            });
        }
    }
}
