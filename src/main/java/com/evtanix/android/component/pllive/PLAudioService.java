/*
 * Bound service that plays only the audio of a stream through a single PLMediaPlayer, driven
 * through PlayerBinder. startPlayback releases any earlier player, builds a new one with
 * live-stream options, requests audio focus and prepares it asynchronously; the prepared listener
 * then starts playback. Call-state and audio-focus changes pause and resume that same player.
 * Progress goes out through JsInterfaceManager.sendEvent: 1001 after prepareAsync, 1002 on start,
 * 1005 on error and 1006 on release. onDestroy gives up focus, releases the player, stops call
 * listening and stops the DNS cache.
 */
package com.evtanix.android.component.pllive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLNetworkManager;

import java.io.IOException;
import java.net.UnknownHostException;

import unnamed.JsInterfaceManager;
import unnamed.Logger2;
import unnamed.UiThreadHelper;

public class PLAudioService extends Service {

    /**
     * Each binder only forwards to the enclosing service; stopPlayback releases the player instead
     * of pausing it, so playing again needs a new startPlayback call with a URL.
     */
    class PlayerBinder extends Binder implements JsInterfaceManager.PlaybackControl {
        @Override
        public void startPlayback(String videoURL) {
            PLAudioService.this.startPlayback(videoURL);
        }

        @Override
        public void stopPlayback() {
            PLAudioService.this.releasePlayer();
        }
    }

    private TelephonyManager telephonyManager;
    private PLMediaPlayer mediaPlayer = null;

    @Override
    public void onCreate() {
        super.onCreate();

        registerPhoneListener();

        try {
            // Pre-resolves the player's known domains; an UnknownHostException is logged and the
            // service keeps running.
            PLNetworkManager.getInstance().startDnsCacheService(this, PLVideoPlayer.DEFAULT_DOMAIN_ARRAY);
        } catch (UnknownHostException ex) {
            Logger2.logException(ex);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new binder, but all of them drive the same mediaPlayer field.
        return new PlayerBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        abandonAudioFocus3();
        releasePlayer();
        unregisterPhoneListener();

        PLNetworkManager.getInstance().stopDnsCacheService(this);
    }

    private void createPlayer () {
        mediaPlayer = new PLMediaPlayer(HexinApplication.getInstance(), buildOptions());
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnErrorListener(errorListener);
        // The partial wake lock keeps the CPU running while audio plays with the screen off.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
    }

    private AVOptions buildOptions() {
        // 设置播放选项
        AVOptions options = new AVOptions();

        // prepare 的超时时间，单位为 ms
        options.setInteger("timeout", 10000);

        // 读取 frame 的超时时间，单位为 ms
        options.setInteger("get-av-frame-timeout", 10000);

        // 是否开启直播优化，1 为开启，0 为关闭
        options.setInteger("live-streaming", 1);

        // 是否开启延时优化，1 为开启
        options.setInteger("delay-optimization", 1);

        // 1 -> hw codec enable, 0 -> disable
        options.setInteger("mediacodec", 0);

        // 开启预准备
        options.setInteger("start-on-prepared", 1);

        // 开启毫秒缓存时间
        options.setInteger("cache-buffer-duration", 1000);
        // Caps buffering at 2000 ms, above the 1000 ms cache set on the line before.
        options.setInteger("max-cache-buffer-duration", 2000);

        return options;
    }

    private void releasePlayer () {
        // Without a player this does nothing and sends no event; because startPlayback calls it
        // first, restarting a stream sends 1006 before 1001.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            JsInterfaceManager.getInstance().sendEvent(1006);
        }
    }

    private void startPlayback(String videoURL) {
        // A null or empty URL is ignored and any current playback continues.
        if (TextUtils.isEmpty(videoURL)) return;
        try {
            releasePlayer();
            createPlayer();

            // Focus is requested before preparing, and the granted or denied result is not
            // checked.
            requestAudioFocus3();

            // Appends the flag with "&" when the URL already has a query string, otherwise with
            // "?".
            videoURL += (videoURL.indexOf('?') >= 0 ? "&" : "?") + "only-audio=1";
            mediaPlayer.setDataSource(videoURL);
            // No surface is attached, since only audio is requested.
            mediaPlayer.setDisplay(null);
            mediaPlayer.prepareAsync();
            JsInterfaceManager.getInstance().sendEvent(1001);
        } catch (IOException e) {
            // If setDataSource throws, the new player stays created but unprepared and audio focus
            // stays held.
            Logger2.logException(e);
        }
    }

    private void pausePlayback() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    private void resumePlayback() {
        if (mediaPlayer != null) {
            requestAudioFocus3();
            mediaPlayer.start();
        }
    }

    private boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Any exception from listen is swallowed, so the service then runs without call handling.
     */
    private void registerPhoneListener() {
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
            }
        }
    }

    private void unregisterPhoneListener() {
        if (telephonyManager != null && phoneStateListener != null) {
            // Both fields are cleared, so a second call does nothing.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
            phoneStateListener = null;
        }
    }

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged (int state, String incomingNumber) {
            // Idle resumes whenever a player exists and is not playing; ringing or an active call
            // pauses it. With no player both actions do nothing.
            switch (state) {
                // Phone idle
                case TelephonyManager.CALL_STATE_IDLE:
                    if (!isPlaying()) {
                        resumePlayback();
                    }
                    break;
                // Incoming call
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (isPlaying()) {
                        pausePlayback();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds whether audio was playing just before the most recent focus change.
     */
    private boolean wasPlayingBeforeFocusLoss = false;

	private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(final int focusChange) {
            // The work is posted to the UI thread, and the flag is recorded before any action.
            // Example: while playing, a transient loss records true and pauses; the next gain
            // finds it not playing with the flag true, resumes, and stores false.
            UiThreadHelper.post(new Runnable() {

                @Override
                public void run() {
                    boolean wasPlaying = isPlaying();
                    // Any change other than a full gain, including transient and ducking losses,
                    // pauses playback.
                    if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        if (!isPlaying() && wasPlayingBeforeFocusLoss) {
                            resumePlayback();
                        }
                    } else if (isPlaying()) {
                        pausePlayback();
                    }
                    wasPlayingBeforeFocusLoss = wasPlaying;
                }
            });
        }
    };


    private PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer, int status) {
            // Starts the player stored in the field rather than the one passed in, then sends
            // 1002.
            mediaPlayer.start();
            JsInterfaceManager.getInstance().sendEvent(1002);
        }
    };

    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            Logger2.logError(PLVideoPlayer.TAG, "PLAudioService errorCode = " + errorCode);
            JsInterfaceManager.getInstance().sendEvent(1005);
            // Returning true marks the error as handled; the player is only logged and reported
            // here, not released.
            return true;
        }
    };

    private void abandonAudioFocus3 () {
        AudioManager am = (AudioManager) HexinApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(audioFocusListener);
    }

    private boolean requestAudioFocus3 () {
        AudioManager am = (AudioManager) HexinApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Requests long-term focus for the music stream and returns whether it was granted.
        int result = am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
