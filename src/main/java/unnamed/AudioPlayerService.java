/*
 * A single shared player wraps one media handler and forwards play, pause, seek, stop and exit to
 * it. It registers itself as the handler's callback, so each result the handler reports first
 * updates the cached state and then goes out to the pages. Pages add themselves with addCallback
 * and leave with removeCallback. One page can also be set as the primary callback, which is told
 * before the registered list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide audio player that pages share ("servicePlayer"): it keeps playing across pages,
 * can pause, resume and seek, and tells every registered page how it goes.
 */
public class AudioPlayerService implements AudioPlayerProtocol.PlayerCallback {
    /**
     * Created eagerly when the class loads, so the handler's callback is already wired before any
     * caller can reach the instance.
     */
    private static final AudioPlayerService INSTANCE = new AudioPlayerService();
    private final AudioPlayerHandlerFactory.MediaPlayerHandler handler = new AudioPlayerHandlerFactory.MediaPlayerHandler();
    private final List<AudioPlayerProtocol.PlayerCallback> callbacks = new ArrayList<>();
    /**
     * Kept apart from the list: if it is also in the list it is told once, at its list position;
     * otherwise it is put first.
     */
    private AudioPlayerProtocol.PlayerCallback callback;
    private int playerType;
    /**
     * Starts as STATE_STOPPED and then holds whatever state the handler last reported.
     */
    private int state = AudioPlayerProtocol.STATE_STOPPED;

    private AudioPlayerService() {
        // Routes every handler result through onActionCallBack, which is the only place state
        // changes.
        handler.setCallback(this);
    }

    public static AudioPlayerService getInstance() {
        return INSTANCE;
    }

    /** The page that gets this player's answers first. */
    public void setCallback(AudioPlayerProtocol.PlayerCallback callback) {
        this.callback = callback;
    }

    public synchronized void addCallback(AudioPlayerProtocol.PlayerCallback callback) {
        // Uses an equals check, so a page registered twice is still told only once per result.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeCallback(AudioPlayerProtocol.PlayerCallback callback) {
        callbacks.remove(callback);
        // Also clears the primary slot when it holds the same object, so a removed page gets no
        // further results through it.
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public boolean isPrepared() {
        return handler.player != null && handler.prepared;
    }

    public void prepareAndPlay(AudioPlayerProtocol.PlayerCommand command) {
        // Always starts afresh through the handler, whereas play can resume a paused track
        // instead.
        handler.play(command);
    }

    /** Resumes a paused track, or starts another one. */
    public void play(AudioPlayerProtocol.PlayerCommand command) {
        // An empty or null url falls back to content; for example, url "" and content "a.mp3" give
        // "a.mp3".
        String url = command.url == null || command.url.isEmpty() ? command.content : command.url;
        // Resumes only when the handler is paused on the same url; a different or null url starts
        // a new track.
        if (handler.paused && url != null && url.equals(handler.url)) {
            handler.resume();
        } else {
            handler.play(command);
        }
    }

    public void pause() {
        handler.pause();
    }

    public void seekTo(float progress) {
        handler.seekTo(progress);
    }

    public void stop() {
        handler.stop();
    }

    /** Stops and lets go of the player. */
    public void exit() {
        handler.stop();
        // Stops before releasing, so the player is no longer running when it is let go.
        handler.release();
    }

    public float getProgress() {
        return handler.getProgress();
    }

    public String getUrl() {
        return handler.url;
    }

    public int getState() {
        return state;
    }

    @Override
    public void onActionCallBack(AudioPlayerProtocol.PlayerResult result) {
        // The state is set before any callback runs, so a callback that calls getState sees the
        // new value.
        state = result.state;
        List<AudioPlayerProtocol.PlayerCallback> copy;
        // Copies the list under the lock, so callbacks can add or remove themselves while being
        // notified without disturbing the loop.
        synchronized (this) {
            copy = new ArrayList<>(callbacks);
        }
        if (callback != null && !copy.contains(callback)) {
            // Index 0 makes the primary callback hear each result before the registered pages.
            copy.add(0, callback);
        }
        for (AudioPlayerProtocol.PlayerCallback c : copy) {
            c.onActionCallBack(result);
        }
    }
}
