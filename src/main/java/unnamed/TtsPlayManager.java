/*
 * Drives one shared TextToSpeech engine through a list of TtsData texts, speaking each text's
 * contents one part at a time. Every public call takes the instance lock, and each change of play
 * state is announced to every listener from TtsListeners with the current text's seq and the
 * player type. play, playNext and playPrevious reach startTrack, which speaks part 0; the engine's
 * onDone callback calls onSegmentDone, which speaks the next part or moves to the next text. The
 * engine is created on the first part to speak, and a part asked for before the engine is ready
 * waits in pendingSpeak until the init callback speaks it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.blankj.utilcode.util.Utils;
import com.evtanix.android.baidutts.TtsLockScreenReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads news aloud with the system's speech engine (TextToSpeech). A text (TtsData) is read part by
 * part; after its last part the next text of the list follows while auto play is on. Play states:
 * 0 idle, 1 playing, 2 paused, 3 stopped. {@code type} names the player (0 the news list, 5 a web
 * page); the state of a type other than the current player is 0. While texts are read, the
 * screen going off opens the lock screen player (TtsLockScreenReceiver).
 */
public final class TtsPlayManager {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;
    /**
     * Built eagerly as the single instance; all state below is shared through it and guarded by
     * its monitor.
     */
    private static final TtsPlayManager INSTANCE = new TtsPlayManager();

    private final List<TtsData> tracks = new ArrayList<>();
    /**
     * Created on the first part to speak and kept across texts; release shuts it down and sets it
     * back to null.
     */
    private TextToSpeech engine;
    /**
     * True only after the init callback reported success; speak and stop go to the engine only
     * then.
     */
    private boolean engineReady;
    /**
     * Set when a part was asked for while the engine was still starting; the init callback speaks
     * it if playback is still on. stopEngine clears it, so a pause or stop during loading cancels
     * that speech.
     */
    private boolean pendingSpeak;
    /**
     * -1 before any text was started and after release, so playNext from that state starts text 0.
     */
    private int currentIndex = -1;
    /**
     * Index of the part being read in the current text's contents: startTrack resets it to 0,
     * onSegmentDone raises it, and pause leaves it alone so resume speaks the same part again.
     */
    private int segment;
    private int state = STATE_IDLE;
    private int playerType;
    private boolean autoPlay = true;
    /**
     * True from engine creation until its init callback runs; it keeps speakSegment from
     * discarding an engine that is still starting.
     */
    private boolean loading;
    private boolean exited;
    private boolean lockScreenShown;
    private String source = "";
    /**
     * Screen-off receiver: the first started text registers it, and only release unregisters it,
     * so it stays registered while texts change.
     */
    private TtsLockScreenReceiver screenReceiver;

    private TtsPlayManager() {
    }

    public static TtsPlayManager getInstance() {
        return INSTANCE;
    }

    /** Reads {@code data} as the only text of the list, for the player {@code type}. */
    public synchronized void play(TtsData data, int type) {
        tracks.clear();
        tracks.add(data);
        playerType = type;
        startTrack(0);
    }

    public synchronized int getPlayState(int type) {
        // Example: with a web page (type 5) playing, getPlayState(0) gives 0 and getPlayState(5)
        // gives 1.
        return type == playerType ? state : STATE_IDLE;
    }

    public synchronized boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public synchronized boolean isLoading() {
        return loading;
    }

    public synchronized int getCurrentPlayerType() {
        return playerType;
    }

    public synchronized int getCurrentIndex() {
        return currentIndex;
    }

    /** The text being read (or paused), or null. */
    public synchronized TtsData getCurrentTrack() {
        return currentIndex >= 0 && currentIndex < tracks.size() ? tracks.get(currentIndex) : null;
    }

    public synchronized TtsData getCurrentItem() {
        return getCurrentTrack();
    }

    public synchronized boolean hasNext() {
        return currentIndex + 1 < tracks.size();
    }

    public synchronized boolean hasPrevious() {
        return currentIndex > 0;
    }

    public synchronized void pause(int type) {
        if (type != playerType || state != STATE_PLAYING) {
            return;
        }
        // Stopping the engine drops the utterance in progress; segment is kept, so resume speaks
        // that part again from its start.
        stopEngine();
        state = STATE_PAUSED;
        dispatch(l -> l.onPlayPause(seq(), playerType));
    }

    /** Goes on from the start of the part that was paused. */
    public synchronized void resume(int type) {
        if (type != playerType || state != STATE_PAUSED) {
            return;
        }
        state = STATE_PLAYING;
        speakSegment();
        dispatch(l -> l.onPlayResume(seq(), playerType));
    }

    public synchronized void stop(int type) {
        // A request from another player type, or for a player already idle or stopped, changes
        // nothing and sends no event.
        if (type != playerType || state == STATE_IDLE || state == STATE_STOPPED) {
            return;
        }
        stopEngine();
        state = STATE_STOPPED;
        dispatch(l -> l.onPlayStop(seq(), playerType));
    }

    public synchronized void playNext(int type, TtsCommandCallback callback) {
        // The caller's type is taken over before the move, so the events of the move carry it; the
        // callback runs only when the target index exists.
        playerType = type;
        if (startTrack(currentIndex + 1) && callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized void playPrevious(int type, TtsCommandCallback callback) {
        playerType = type;
        if (startTrack(currentIndex - 1) && callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Not synchronized itself; playPrevious takes the lock.
     */
    public void playLast(int type, TtsCommandCallback callback) {
        playPrevious(type, callback);
    }

    public synchronized void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Set when the user closed the floating player; a new play clears it. */
    public synchronized void setExited(boolean exited) {
        this.exited = exited;
    }

    /** Where the reading is controlled from (statistics), e.g. "voice_screen" on the lock screen. */
    public synchronized String getSource() {
        return source;
    }

    public synchronized void setSource(String source) {
        this.source = source;
    }

    /** The lock screen player came to the front. */
    public synchronized void onLockScreenResume() {
        lockScreenShown = true;
    }

    /** The lock screen player left the front while {@code type} was playing; reading goes on. */
    public synchronized void onLockScreenPause(int type) {
        lockScreenShown = false;
    }

    public synchronized boolean isLockScreenShown() {
        return lockScreenShown;
    }

    /** Stops reading, forgets the list and shuts the speech engine down. */
    public synchronized void release() {
        stopEngine();
        tracks.clear();
        currentIndex = -1;
        state = STATE_IDLE;
        if (screenReceiver != null) {
            Utils.getApp().unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        if (engine != null) {
            // After shutdown the next started text builds a new engine through speakSegment.
            engine.shutdown();
            engine = null;
            engineReady = false;
        }
    }

    private boolean startTrack(int index) {
        // Out of range covers both running past the last text and going before the first. The list
        // is kept, a playing engine is stopped, and listeners get onPlayStopByNoOrUpdateData.
        if (index < 0 || index >= tracks.size()) {
            if (state == STATE_PLAYING) {
                stopEngine();
                state = STATE_STOPPED;
            }
            dispatch(l -> l.onPlayStopByNoOrUpdateData(true, seq(), playerType));
            return false;
        }
        // The part in progress is cut before the index changes; a later callback for it carries
        // the old utterance id and is ignored by onSegmentDone.
        stopEngine();
        if (screenReceiver == null) {
            screenReceiver = new TtsLockScreenReceiver();
            Utils.getApp().registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
        currentIndex = index;
        segment = 0;
        exited = false;
        state = STATE_PLAYING;
        // Listeners see onReadyToStart, then the events of speakSegment (onLoadStart, or
        // onPlayStart or onPlayError), then onFirstPlayStart.
        dispatch(l -> l.onReadyToStart(seq(), playerType));
        speakSegment();
        dispatch(l -> l.onFirstPlayStart(seq(), playerType));
        return true;
    }

    private void speakSegment() {
        TtsData track = getCurrentTrack();
        // Nothing is spoken for a missing text, a text without contents, or a part index past its
        // end.
        if (track == null || track.contents == null || segment >= track.contents.size()) {
            return;
        }
        // An engine that is neither ready nor loading failed to start, so it is shut down and a
        // fresh one is created.
        if (engine != null && !engineReady && !loading) {
            engine.shutdown();
            engine = null;
        }
        if (engine == null) {
            createEngine();
        }
        if (!engineReady) {
            pendingSpeak = true;
            return;
        }
        // QUEUE_FLUSH drops anything still queued. The utterance id ties the done callback to this
        // exact part: seq "n7", text 2 and part 0 give "n7#2#0".
        int result = engine.speak(track.contents.get(segment), TextToSpeech.QUEUE_FLUSH, null,
                track.seq + "#" + currentIndex + "#" + segment);
        if (result == TextToSpeech.ERROR) {
            state = STATE_STOPPED;
            dispatch(l -> l.onPlayError(seq(), playerType));
        } else {
            dispatch(l -> l.onPlayStart(seq(), playerType));
        }
    }

    private void createEngine() {
        Context context = Utils.getApp();
        loading = true;
        dispatch(l -> l.onLoadStart(seq(), playerType));
        // The init listener runs later, on the engine's callback, so it takes the manager's lock
        // before it touches state.
        engine = new TextToSpeech(context, status -> {
            synchronized (TtsPlayManager.this) {
                loading = false;
                // On failure engineReady stays false, so the next speakSegment finds an engine
                // that is neither ready nor loading and replaces it.
                if (status != TextToSpeech.SUCCESS) {
                    state = STATE_STOPPED;
                    pendingSpeak = false;
                    dispatch(l -> l.onLoadError(seq(), playerType));
                    dispatch(l -> l.onInitFail(seq(), playerType));
                    return;
                }
                engineReady = true;
                // The language is set before any pending part is spoken.
                engine.setLanguage(Locale.CHINESE);
                dispatch(l -> l.onLoadOver(seq(), playerType));
                // A pause or stop during loading cleared pendingSpeak or changed the state, so
                // only a request that is still playing is spoken here.
                if (pendingSpeak && state == STATE_PLAYING) {
                    pendingSpeak = false;
                    speakSegment();
                }
            }
        });
        engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // onSegmentDone is synchronized, so this engine callback waits for the manager's
                // lock.
                onSegmentDone(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                synchronized (TtsPlayManager.this) {
                    state = STATE_STOPPED;
                    dispatch(l -> l.onPlayError(seq(), playerType));
                }
            }
        });
    }

    /** A part was read: the next part follows, then the next text while auto play is on. */
    synchronized void onSegmentDone(String utteranceId) {
        TtsData track = getCurrentTrack();
        // Stale callbacks are dropped: after a pause, a skip or a new text, either the state is
        // not playing or the id differs. Example: with current id "n7#2#1", a done for "n7#2#0" is
        // ignored.
        if (state != STATE_PLAYING || track == null
                || !(track.seq + "#" + currentIndex + "#" + segment).equals(utteranceId)) {
            return;
        }
        segment++;
        if (track.contents != null && segment < track.contents.size()) {
            speakSegment();
            return;
        }
        // onPlayStop ends this text before either the next text starts or the list ends with
        // onLastPlayStop.
        dispatch(l -> l.onPlayStop(seq(), playerType));
        // play leaves a single text in the list, so a text started by play always ends here in the
        // stopped state.
        if (autoPlay && hasNext()) {
            startTrack(currentIndex + 1);
        } else {
            state = STATE_STOPPED;
            dispatch(l -> l.onLastPlayStop(seq(), playerType));
        }
    }

    private void stopEngine() {
        pendingSpeak = false;
        // stop is sent only to a ready engine; while one is loading, clearing pendingSpeak is what
        // keeps it silent.
        if (engine != null && engineReady) {
            engine.stop();
        }
    }

    private String seq() {
        TtsData track = getCurrentTrack();
        // Empty text when no text is current, for example after release.
        return track == null ? "" : track.seq;
    }

    private interface Event {
        void send(PlayerListener listener);
    }

    private static void dispatch(Event event) {
        // Listeners run on the calling thread with the manager's lock held.
        for (PlayerListener l : TtsListeners.listeners()) {
            event.send(l);
        }
    }
}
