/*
 * Keeps one MediaPlayer at a time in a shared singleton. play checks that the url matches the list
 * item at the index, releases the old player, builds a new one and prepares it asynchronously. The
 * player's prepared, completion and error callbacks then update the playing flag and the history.
 * Every outcome, a rejected call included, ends in notifyState, which sends the current list,
 * playing flag, progress and index to a snapshot of the listeners. Completion reports action 0,
 * since no page started it.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.evtanix.android.radio.AudioEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the audio list (an {@link AudioEntity}) that a page hands over, one track at a time, with
 * the platform MediaPlayer. Listeners hear each change: range state 0 ok, -2 the track asked for
 * is not the one in the list or playing, -1 a player error; action 1 marks calls from a page.
 */
public class RadioPlayerManager {
    private static final RadioPlayerManager INSTANCE = new RadioPlayerManager();
    /**
     * Guarded by this; notifyState works on a copy, so a listener may add or remove itself from
     * inside its callback.
     */
    private final List<StateListener<AudioEntity>> listeners = new ArrayList<>();
    /**
     * Urls in first-start order, each once; getHistory hands out a copy.
     */
    private final List<String> history = new ArrayList<>();
    private AudioEntity entity;
    private MediaPlayer player;
    /**
     * -1 until the first accepted play; it keeps the last track after stop, so later notices still
     * carry it.
     */
    private int index = -1;
    private String url;
    /**
     * True only between the prepared callback and completion, error or release.
     */
    private boolean playing;
    private boolean notifyEnabled = true;
    private boolean playerShown;

    public interface StateListener<T> {
        void onStateCallBack(int rangeState, T entity, boolean playState, float progress, int index, int action);
    }

    public static RadioPlayerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(StateListener<AudioEntity> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized boolean containsListener(StateListener<AudioEntity> listener) {
        return listeners.contains(listener);
    }

    public synchronized void removeListener(StateListener<AudioEntity> listener) {
        listeners.remove(listener);
    }

    public void setAudioData(AudioEntity entity) {
        this.entity = entity;
    }

    public AudioEntity getAudioData() {
        return entity;
    }

    public void setNotifyEnabled(boolean enabled) {
        notifyEnabled = enabled;
    }

    /** Brings the player into view (it shows while something plays). */
    public void showPlayer() {
        playerShown = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getHistory() {
        return new ArrayList<>(history);
    }

    /** Played share of the current track, 0..1. */
    public float getProgress() {
        // Example: position 45000 ms of a 180000 ms track gives 0.25. While preparing, after
        // completion, or when the duration is 0 or less, it is 0.
        if (player == null || !playing) {
            return 0f;
        }
        int duration = player.getDuration();
        return duration > 0 ? (float) player.getCurrentPosition() / duration : 0f;
    }

    /** Plays track index of the list again. */
    public void play(int index) {
        // An index outside the list gives a null url, which play turns into a -2 notice with
        // action 0.
        String itemUrl = itemUrl(index);
        play(index, itemUrl, 0);
    }

    public void play(final int index, final String audioUrl, final int action) {
        // The url must still be the one at the index, so a list replaced since the page read it is
        // refused, and the current track plays on untouched.
        if (audioUrl == null || !audioUrl.equals(itemUrl(index))) {
            notifyState(-2, action);
            return;
        }
        release();
        this.index = index;
        this.url = audioUrl;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            mp.setDataSource(audioUrl);
            mp.setOnPreparedListener(p -> {
                p.start();
                playing = true;
                if (!history.contains(audioUrl)) {
                    history.add(audioUrl);
                }
                notifyState(0, action);
            });
            mp.setOnCompletionListener(p -> {
                playing = false;
                notifyState(0, 0);
            });
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mp.setOnErrorListener((p, what, extra) -> {
                playing = false;
                notifyState(-1, action);
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            // A failing setup call lands here; the half-built player is released so player is null
            // again.
            Logger2.printStackTrace(e);
            release();
            notifyState(-1, action);
        }
    }

    public void seekTo(String audioUrl, float progress, int action) {
        if (player == null || audioUrl == null || !audioUrl.equals(url)) {
            notifyState(-2, action);
            return;
        }
        // Example: progress 0.5 of a 180000 ms track seeks to 90000 ms.
        player.seekTo((int) (player.getDuration() * progress));
        notifyState(0, action);
    }

    public void stop(String audioUrl, int action) {
        // url survives release, so repeating the stop with the same url notifies 0 again.
        if (audioUrl == null || !audioUrl.equals(url)) {
            notifyState(-2, action);
            return;
        }
        release();
        notifyState(0, action);
    }

    public void stop() {
        if (player != null) {
            release();
            notifyState(0, 0);
        }
    }

    private void release() {
        playing = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private String itemUrl(int index) {
        if (entity == null || entity.audioItems == null || index < 0 || index >= entity.audioItems.size()) {
            return null;
        }
        return entity.audioItems.get(index).getAudioUrl();
    }

    private void notifyState(int rangeState, int action) {
        List<StateListener<AudioEntity>> copy;
        // Snapshot under the lock; listeners run outside it, and progress is read once for all of
        // them.
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        float progress = getProgress();
        for (StateListener<AudioEntity> l : copy) {
            l.onStateCallBack(rangeState, entity, playing, progress, index, action);
        }
    }
}
