/*
 * Plays a list of audio URLs in a started (not bound) Android service, using a PLMediaPlayer set
 * up for live streaming. Commands come in through intents in onStartCommand or through public
 * methods called on the static instance. Both paths end in play(), which creates the player
 * lazily, requests audio focus, and then either opens a new URL asynchronously (onPrepared later
 * calls play() again) or resumes the current one. Phone calls, focus loss, network changes and
 * headphone unplugging pause or resume playback and set the source code to 2. Optional flags route
 * pauses and track changes through a 500 ms volume fade and keep per-URL progress fractions, and
 * every state change is pushed to one listener as an integer code.
 */
package com.evtanix.android.radio.player;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.android.component.pllive.PLVideoPlayer;
import com.evtanix.android.radio.ScreenBroadcastReceiver;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLNetworkManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PlayActionChecker;
import unnamed.NetworkUtil;
import unnamed.RadioNotificationManager;
import unnamed.UiThreadHelper;
import unnamed.StatisticsUtil;
import unnamed.Logger2;

public class AudioPlayService extends Service
        implements PLMediaPlayer.OnCompletionListener,
        PLMediaPlayer.OnErrorListener,
        PLMediaPlayer.OnPreparedListener,
        PLMediaPlayer.OnSeekCompleteListener {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while the service is
     * not running.
     */
    private static AudioPlayService instance = null;
    private PLMediaPlayer player = null;
    /**
     * Replaced by setPlaylist and set to null by releasePlayer; playback reads the URL at
     * currentIndex from it.
     */
    private volatile List<String> playlist;
    /**
     * releasePlayer resets this to 0; getCurrentUrl treats any value outside the list bounds as
     * "no URL".
     */
    private volatile int currentIndex; //当前播放的索引
    // url:进度
    private Map<String, Float> progressMap = new HashMap<>();
    /**
     * The single receiver of notifyState; a later setStateListener call replaces the earlier one.
     */
    private PlaybackStateListener stateListener; //播放状态变化监听器
    private BroadcastReceiver screenReceiver; //屏幕灭掉的广播接受者

    /**
     * When true, saveProgress records fractions and onPrepared seeks to the stored fraction for
     * the new URL.
     */
    private boolean resumeSeek = false; //已经播放的url需要记录进度，暂停的时候需要
    private boolean fadeOnChange = false; //需要平滑切换的时候需要
    /**
     * Reused for every fade. fadeThen strips its listeners before each run, so only the most
     * recent callback can fire.
     */
    private ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f); // 用于控制切换时的音量平滑过渡
    /**
     * Passed to the listener with every state and to reportEvent. The call, focus, network and
     * noisy handlers set it to 2 before acting.
     */
    private int fromWhere = 0; //操作来源
    private boolean fading = false; //正在执行音量切换
    /**
     * Set by openUrl and cleared by onPrepared, onError or a failed setDataSource; while it is
     * true, canChangeTrack blocks next, previous and playIndex.
     */
    private boolean preparing = false; //调用play后可能会进入prepared后播放，需要标识准备过程

    /**
     * Starts at -1 and then holds the last value given to notifyState; getState and getPlayState
     * both return it.
     */
    private int state = -1;
    private int callState = -1; //-1=无来电 1=来电时正在播放或切换中 2=来电时未播放

    //电话监听
    private PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // This parameter shadows the state field, so the switch reads the telephony state.
            switch (state) {
                //无任何状态时
                case TelephonyManager.CALL_STATE_IDLE:
                    //挂断时恢复播放
                    if (callState == 1 && !isPlaying()) {
                        // Only a call that began while playback was running or switching
                        // (callState 1) resumes playback when the call ends.
                        fromWhere = 2;
                        play();
                    }
                    // Reset on every idle, so the next call records its own starting condition.
                    callState = -1;
                    break;
                //来电时或者通话时
                case TelephonyManager.CALL_STATE_OFFHOOK:
                // Example: ringing while playing sets callState to 1 and pauses. A later off-hook
                // event finds callState is 1 and nothing fading or preparing, so it keeps the
                // value and, with playback already paused, does nothing.
                case TelephonyManager.CALL_STATE_RINGING:
                    // 当前正在播放或者按键暂停和下一个过程中来电需要在切换完成后暂停
                    if (callState == -1 || fading || preparing) {
                        // 正在播放或切换中记为1，否则记为2
                        callState = (!isPlaying() && !fading && !preparing) ? 2 : 1;
                    }
                    if (isPlaying()) {
                        fromWhere = 2;
                        pause();
                    }
                    break;
            }
        }
    };

    //焦点管理
    private boolean resumeAfterFocus = false;
    /**
     * The work runs on the UI thread through UiThreadHelper, so it is ordered with the other
     * UI-thread calls into this service.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener =
            new AudioManager.OnAudioFocusChangeListener() {

                @Override
                public void onAudioFocusChange(final int focusChange) {
                    UiThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Captured before acting. Example: losing focus while playing pauses
                            // and stores true, so the next gain calls play(); losing focus while
                            // paused stores false, so a gain leaves playback stopped.
                            boolean playingBefore = isPlaying();
                            fromWhere = 2;
                            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                                // 播放
                                if (!isPlaying() && resumeAfterFocus) {
                                    play();
                                }
                            } else {
                                // 失去音频焦点
                                if (isPlaying()) {
                                    pause();
                                }
                            }
                            resumeAfterFocus = playingBefore;
                        }
                    });
                }
            };

    /**
     * Its callbacks decide whether playIndex, seekTo and requestPlayIndex go ahead; the
     * connectivity receiver also asks it whether mobile data is allowed.
     */
    private PlayActionChecker actionQueue = new PlayActionChecker();

    //网络变化广播
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean networkAvailable = NetworkUtil.isNetworkAvailable();
                boolean isWiFi = NetworkUtil.isWifi();
                // Pause when there is no network, or when on mobile data that the checker does not
                // allow; Wi-Fi never triggers a pause here.
                boolean needPause = !networkAvailable || !(isWiFi || actionQueue.isMobileNetworkAllowed());
                if (needPause && isPlaying()) {
                    fromWhere = 2;
                    pause();
                }
            }
        }
    };

    //耳机拔出的广播 android.media.AUDIO_BECOMING_NOISY
    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())
                    && isPlaying()) {
                fromWhere = 2;
                pause();
            }
        }
    };

    /**
     * onCompletion sets this to the finished index and play() clears it to -1. While it equals
     * currentIndex, playIndex skips saveProgress, so the finished track's removed progress is not
     * written back.
     */
    private int lastIndex = -1; //stop的时候候调整到下一首需要记录并在播放的时候忽略 lastIndex == currentIndex时不触发

    /**
     * Announces creation, registers the connectivity, phone and noisy listeners, and then
     * publishes the instance. A DNS cache failure is only logged and does not stop creation.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        sendCreateBroadcast();
        registerConnectivityReceiver();
        //启动后监听电话状态
        listenPhoneState(PhoneStateListener.LISTEN_CALL_STATE);
        //注册耳机监听
        registerNoisyReceiver();
        instance = this;

        try {
            PLNetworkManager.getInstance().startDnsCacheService(this, PLVideoPlayer.DEFAULT_DOMAIN_ARRAY);
        } catch (UnknownHostException e) {
            Logger2.logException(e);
        }
    }

    /**
     * Called from both stop paths and from onDestroy; it releases focus held for focusListener.
     */
    private void abandonAudioFocus4() {
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService
                (Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(focusListener);
    }

    /**
     * Requests lasting focus on the music stream. play() goes on only when this is granted;
     * otherwise it sends no state at all.
     */
    private boolean requestAudioFocus4() {
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService
                (Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(focusListener, AudioManager
                        .STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    /**
     * Sends an implicit broadcast with action "create" each time the service is created.
     */
    private void sendCreateBroadcast() {
        Intent intent = new Intent();
        intent.setAction("create");
        sendBroadcast(intent);
    }

    private void registerConnectivityReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, mFilter);
    }

    private void registerNoisyReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(noisyReceiver, mFilter);
    }

    public static AudioPlayService getInstance() {
        return instance;
    }

    //播放状态变化监听器
    public void setStateListener(PlaybackStateListener stateListener) {
        this.stateListener = stateListener;
    }


    /**
     * 注册屏幕灭掉的广播
     */
    public void registerScreenReceiver() {
        if (screenReceiver == null) {
            screenReceiver = createScreenReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    //创建锁屏的接收者
    protected BroadcastReceiver createScreenReceiver() {
        // Protected so a subclass can supply a different screen-off receiver.
        return new ScreenBroadcastReceiver(1, R.layout.audio_lockscreen_layout, RadioNotificationManager.getInstance());
    }

    /**
     * 解除Screen的接受者
     */
    private void unregisterScreenReceiver() {
        // Nulls the field after unregistering, so a later registerScreenReceiver builds a new
        // receiver.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        screenReceiver = null;
    }

    /**
     * LISTEN_CALL_STATE starts call callbacks and LISTEN_NONE, used in onDestroy, stops them.
     */
    private void listenPhoneState(int flag) {
        TelephonyManager manager = (TelephonyManager) getSystemService
                (Context.TELEPHONY_SERVICE);
        manager.listen(phoneListener, flag);
    }

    // 保存播放进度
    private synchronized void saveProgress() {
        // Example: 30000 ms played of 120000 ms gives 0.25, which is stored under the current URL;
        // 0 or 1 is not stored.
        if (resumeSeek && playlist != null && currentIndex < playlist.size() && currentIndex >= 0) {
            float current = getCurrentProgress();
            if (current > 0 && current < 1f) {
                progressMap.put(playlist.get(currentIndex), getCurrentProgress());
            }
        }
    }

    /**
     * Drops the saved fraction of a finished track, so replaying that track starts from the
     * beginning.
     */
    private synchronized void removeProgress(int index) {
        if (playlist != null && currentIndex < playlist.size()) {
            progressMap.remove(playlist.get(index));
        }
    }

    //获取url的进度，如果不存在或者为0或者1则为0
    private float getProgress(String url) {
        // A removed entry makes later lookups of the same URL skip straight to returning 0.
        float progress = 0;
        if (progressMap.containsKey(url)) {
            if (progressMap.get(url) >= 1) {
                progressMap.remove(url);
            } else if (progressMap.get(url) <= 0) {
                //0表示刚播放，移除
                progressMap.remove(url);
            } else {
                progress = progressMap.get(url);
            }
        }
        return progress;
    }

    /**
     * 按钮上报事件
     *
     * @param action  操作类型
     * @param fromWhere 来着哪里
     */
    private void reportEvent(int action, int fromWhere) {
        // Only sources 2 and 3 are reported; any other source returns at once. onStartCommand
        // calls this before the toggle runs, so action 1 reports the opposite of the current
        // state. Example: source 3 while playing reports "radio_lock.pause".
        String from = "";
        if (fromWhere == 2) {
            from = "radio_tongzhi.";
        } else if (fromWhere == 3) {
            from = "radio_lock.";
        } else {
            return;
        }
        switch (action) {
            case 1:
                String play = isPlaying() ? from + "pause" : from + "play";
                StatisticsUtil.report(play, 5700);
                break;
            case 3:
                String next = from + "next";
                StatisticsUtil.report(next, 5700);
                break;
            case 2:
                String pre = from + "last";
                StatisticsUtil.report(pre, 5700);
                break;
            case 5:
                String page = from + "click";
                StatisticsUtil.report(page, 5700);
                break;
            case 4:
                String close = from + "del";
                StatisticsUtil.report(close, 5700);
                break;
            default:
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent means the system restarted the service; START_STICKY asks for that again
        // after a later kill.
        if (intent == null) {
            //在系统杀死该服务后重启该服务，需要重启通知栏
            handleRestart();
            return START_STICKY;
        }
        //拿到操作类型和来源
        int action = intent.getIntExtra("action_extra", -1);
        fromWhere = intent.getIntExtra("from_where", 0);

        if (fromWhere == 2) {
            RadioNotificationManager.getInstance().onNotificationAction();
        }
        reportEvent(action, fromWhere);
        switch (action) {
            case 1:
                RadioNotificationManager.getInstance().onPlayControl();
                if (isPlaying()) {
                    pause();
                } else {
                    // Defaults to the current index; a negative index leaves playback unchanged.
                    int index = intent.getIntExtra("audio_index",
                            currentIndex);
                    if (index >= 0) {
                        playIndex(index);
                    }
                }
                break;

            case 2:
                RadioNotificationManager.getInstance().onPlayControl();
                previous();
                break;

            case 3:
                RadioNotificationManager.getInstance().onPlayControl();
                next();
                break;

            case 4:
                stopPlayback();
                break;

            default:
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    //停止播放
    private void stopPlayback() {
        //停止播放器
        fadeAnimator.removeAllUpdateListeners();
        fadeAnimator.removeAllListeners();
        fadeAnimator.end();
        fading = false;
        preparing = false;
        abandonAudioFocus4();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        //关闭通知
        RadioNotificationManager.getInstance().cancelNotification();
        notifyState(2);
    }

    /**
     * Runs when the service restarts without an intent and rebuilds the notification.
     */
    private void handleRestart() {
        RadioNotificationManager.getInstance().restoreNotification();
    }

    //初始化播放器
    private void createPlayer() {
        try {
            player = new PLMediaPlayer(HexinApplication.getInstance(), buildOptions());
            player.setOnPreparedListener(this);
            player.setOnErrorListener(this);
            player.setOnCompletionListener(this);
            player.setOnSeekCompleteListener(this);
            // A partial wake lock keeps the CPU running during playback with the screen off.
            player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            player.setVolume(1, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Option keys and values are passed as given to AVOptions; live-streaming is 1 and hardware
     * decoding (mediacodec) is off.
     */
    private AVOptions buildOptions() {
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10000);
        options.setInteger("live-streaming", 1);   //直播设置为1，点播设置为0
        // 1 -> hw codec enable, 0 -> disable [recommended]
        options.setInteger("mediacodec", 0);
        options.setInteger("cache-buffer-duration", 1000);
        options.setInteger("max-cache-buffer-duration", 2000);
        return options;
    }

    //释放播放器
    private void releasePlayer() {
        abandonAudioFocus4();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        playlist = null;
        currentIndex = 0;
    }


    @Override
    public void onPrepared(PLMediaPlayer player, int status) {
        preparing = false;
        // With resume-seek on and a saved fraction, the player seeks first. For example, 0.25 of
        // 200000 ms seeks to 50000 ms. This path calls play() right after the seek;
        // onSeekComplete reports the state again.
        if (resumeSeek) {
            float seekTo = getProgress(getCurrentUrl());

            if (seekTo > 0 && seekTo < 1f && this.player != null) {
                this.player.seekTo((long) (this.player.getDuration() * seekTo));
                play();
                return;
            }
        }
        // currentUrl now matches and the player exists, so play() takes its start branch and
        // starts the prepared source instead of reopening it.
        play();
    }

    @Override
    public void onCompletion(PLMediaPlayer player) {
        // Record the finished index before removing its progress, so the next playIndex does not
        // save it again.
        lastIndex = currentIndex;
        removeProgress(currentIndex);
        notifyState(3);
        //网络可用时才会自动播放下一首
        boolean networkAvailable = NetworkUtil.isNetworkAvailable();
        if (!networkAvailable) {
            return;
        }

        // Auto-advance goes straight to play() without the action checker. Example: with 3 items,
        // finishing index 2 gives 3, which is not below 3, so playback stops at the end of the
        // list.
        final int nextIndex = currentIndex + 1;
        if (nextIndex < playlist.size() && nextIndex >= 0 && canChangeTrack()) {
            if (fadeOnChange) {
                fadeThen(500, new FadeCallback() {
                    @Override
                    public void onFadeEnd() {
                        currentIndex = nextIndex;
                        reportAutoNext();
                        play();
                    }
                });
            } else {
                reportAutoNext();
                currentIndex = nextIndex;
                play();
            }
        }
    }

    private void reportAutoNext() {
        StatisticsUtil.report("radio_auto.next", 0);
    }


    @Override
    public void onSeekComplete(PLMediaPlayer player) {
        // Reports 1 or 2, depending on whether the player is running once the seek is done.
        notifyState(isPlaying() ? 1 : 2);
    }

    @Override
    public boolean onError(PLMediaPlayer player, int errorCode) {
        notifyState(-1);
        preparing = false;
        fading = false;
        return false;
    }

    /**
     * The URL last given to the player. play() compares it with the playlist entry to choose
     * between reopening and resuming.
     */
    private volatile String currentUrl;

    /**
     * reset() comes before the new data source. prepareAsync returns at once, and preparing stays
     * true until onPrepared or onError; an IOException clears it and reports -1.
     */
    private synchronized void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (player != null) {
            try {
                preparing = true;
                player.reset();
                currentUrl = url;
                player.setDataSource(currentUrl + "?only-audio=1");
                player.setDisplay(null);
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                preparing = false;
                notifyState(-1);
            }
        }
    }

    /**
     * Only the list and the saved progress change; currentIndex and the open player stay as they
     * are.
     */
    public void setPlaylist(List<String> playlist) {
        this.playlist = playlist;
        if (progressMap != null) {
            progressMap.clear();
        }
    }

    /**
     * Returns null when there is no list or the index is out of range, which play() reports as
     * state -2.
     */
    private String getCurrentUrl() {
        return playlist != null && currentIndex >= 0 && currentIndex < playlist.size() ? playlist
                .get(currentIndex) : null;
    }


    /**
     * Sends -3 before the player is released; the connectivity and noisy receivers are
     * unregistered last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        unregisterScreenReceiver();
        PLNetworkManager.getInstance().stopDnsCacheService(this);
        notifyState(-3);
        listenPhoneState(PhoneStateListener.LISTEN_NONE);
        abandonAudioFocus4();
        releasePlayer();

        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(noisyReceiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Removing listeners before end() means the ended fade does not run its callback.
     */
    private void cancelFade() {
        if (fadeAnimator != null) {
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.removeAllListeners();
            fadeAnimator.end();
        }
        fading = false;
    }

    /**
     * The stored state changes even when no listener is set.
     */
    private void notifyState(int state) {
        this.state = state;
        if (stateListener != null) {
            stateListener.onStateChanged(state, fromWhere);
        }
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public int getPlayState() {
        return state;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    //获取当前进度
    public float getCurrentProgress() {
        return player != null ? (float) player.getCurrentPosition() / (float) player.getDuration()
                : 0;
    }

    /**
     * False during a volume fade or while a source is being prepared.
     */
    private boolean canChangeTrack() {
        return !fading && !preparing;
    }

    //播放指定索引的音频
    public void playIndex(final int index) {
        // Saves the position of the outgoing track before switching, except right after it
        // completed.
        if (lastIndex != currentIndex) { //stop的时候候调整到下一首lastIndex记录
            saveProgress();
        }
        // An out-of-range index, a missing list or a change already in progress is ignored without
        // any state report.
        if (playlist != null && index >= 0 && playlist.size() > index && canChangeTrack()) {
            actionQueue.checkPlay(index, fromWhere, new PlayActionChecker.Callback() {
                @Override
                public void onAllowed() {
                    currentIndex = index;
                    play();
                }

                @Override
                public void onRejected() {
                    // Resets the volume, which a fade may have lowered, and reports -1 only when a
                    // player exists.
                    if (player != null) {
                        player.setVolume(1, 1);
                        notifyState(-1);
                    }
                }
            });
        }
    }

    //播放当前音频
    private void play() {
        // Clearing lastIndex lets the next playIndex save progress again, and cancelFade stops any
        // running fade without its callback.
        lastIndex = -1;
        cancelFade();
        boolean hasPlayer = true;
        if (player == null) {
            createPlayer();
            hasPlayer = false;
        }
        String url = getCurrentUrl();
        if (TextUtils.isEmpty(url)) {
            notifyState(-2);
        } else {
            if (requestAudioFocus4()) {
                // A new URL, or a newly created player, is opened and reported as 4. Otherwise the
                // same source is started if needed, set to full volume and reported as 1.
                if (!TextUtils.equals(url, currentUrl) || !hasPlayer) {
                    //播放当前的其他url
                    notifyState(4);
                    openUrl(url);
                } else {
                    if (!isPlaying()) {
                        player.start();
                    }
                    player.setVolume(1, 1);
                    notifyState(1);
                }
            }
        }
    }

    /**
     * With fading on, progress is saved only after the fade, and the player pauses at the reduced
     * volume.
     */
    public void pause() {
        if (isPlaying()) {
            if (fadeOnChange) {
                fadeThen(500, new FadeCallback() {
                    @Override
                    public void onFadeEnd() {
                        saveProgress();
                        if (player != null) {
                            player.pause();
                        }
                        notifyState(2);
                    }
                });
            } else {
                saveProgress();
                if (player != null) {
                    player.pause();
                }
                notifyState(2);
            }
        }
    }


    /**
     * Does not wrap at the end of the list. The fade path checks the bounds again in playNext,
     * because the list can change during the fade.
     */
    public void next() {
        if (!canChangeTrack()) { //已经在prepare或者切换中
            return;
        }
        if (playlist != null && currentIndex + 1 < playlist.size()) {
            if (fadeOnChange) {
                fadeThen(500, new FadeCallback() {
                    @Override
                    public void onFadeEnd() {
                        playNext();
                    }
                });
            } else {
                playNext();
            }
        }
    }

    /**
     * Reports -1 instead of moving when there is no next item.
     */
    private void playNext() {
        int next = currentIndex + 1;
        if (playlist != null && next < playlist.size()) {
            playIndex(next);
        } else {
            notifyState(-1);
        }
    }

    /**
     * Stops at index 0 and does not wrap; the fade path works the same way as next().
     */
    public void previous() {
        if (!canChangeTrack()) {
            return;
        }
        if (playlist != null && currentIndex - 1 >= 0) {
            if (fadeOnChange) {
                fadeThen(500, new FadeCallback() {
                    @Override
                    public void onFadeEnd() {
                        playPrevious();
                    }
                });
            } else {
                playPrevious();
            }
        }
    }

    /**
     * Checks both bounds again, since the playlist may have been replaced or shortened during a
     * fade.
     */
    private void playPrevious() {
        int pre = currentIndex - 1;
        if (pre >= 0 && playlist != null && pre < playlist.size()) {
            playIndex(pre);
        } else {
            notifyState(-1);
        }
    }

    /**
     * Example: 0.5 of a 240000 ms duration seeks to 120000 ms, and onSeekComplete then reports the
     * state; a value outside 0 to 1 or a missing player reports -1.
     */
    public void seekTo(final float progress) {
        actionQueue.checkSeek(new PlayActionChecker.Callback() {
            @Override
            public void onAllowed() {
                if (progress >= 0 && progress <= 1 && player != null) {
                    long duration = player.getDuration();
                    player.seekTo((long) (duration * progress));
                } else {
                    notifyState(-1);
                }
            }

            @Override
            public void onRejected() {
                notifyState(-1);
            }
        });
    }

    /**
     * Releases the player and ends the service; onDestroy then runs releasePlayer again with
     * player already null.
     */
    public void stop() {
        fading = false;
        preparing = false;
        releasePlayer();
        stopSelf();
    }

    /**
     * False whenever no player has been created or it has been released.
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Fade flags set here apply to later pauses and track changes; a fade already running is not
     * affected.
     */
    public void setFadeFlags(boolean resumeSeek, boolean fade) {
        this.resumeSeek = resumeSeek;
        this.fadeOnChange = fade;
    }

    /**
     * fading is set before the animation starts, so canChangeTrack is false at once. Old listeners
     * are removed before cancel(), so a replaced fade never runs its callback. Volume falls from 1
     * to 0 over the given time, but only while the player is running.
     */
    private void fadeThen(long duration, final FadeCallback callback) {
        fading = true;
        fadeAnimator.removeAllListeners();
        fadeAnimator.removeAllUpdateListeners();
        fadeAnimator.cancel();
        fadeAnimator.setDuration(duration);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (float) animation.getAnimatedValue();
                if (player != null && player.isPlaying()) {
                    player.setVolume(factor, factor);
                }
            }
        });
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                fading = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fading = false;
                // Listeners are removed before the callback, so the callback can start a new
                // fadeThen with its own listeners.
                fadeAnimator.removeAllListeners();
                fadeAnimator.removeAllUpdateListeners();
                if (callback != null) {
                    callback.onFadeEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                fading = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeAnimator.start();
    }

    /**
     * Adds a check by the action checker before playIndex; rejection reports -1.
     */
    public void requestPlayIndex(final int index) {
        actionQueue.checkRequest(new PlayActionChecker.Callback() {
            @Override
            public void onAllowed() {
                playIndex(index);
            }

            @Override
            public void onRejected() {
                notifyState(-1);
            }
        });
    }

    // 获取当前状态
    public int getState() {
        return state;
    }

    /**
     * Receives each state code together with the source that caused it.
     */
    public interface PlaybackStateListener {

        void onStateChanged(int state, int fromWhere);
    }

    /**
     * Runs after the volume fade ends, unless the fade was replaced or cancelled first.
     */
    public interface FadeCallback {

        void onFadeEnd();
    }
}
