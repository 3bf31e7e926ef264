package unnamed;

import com.evtanix.android.component.webjs.PLVideoControlJSInterface;

/**
 * Links the live-video web page and the audio player service: it holds the page's video-control JS
 * interface, the player's state callback, and the bound audio service, and passes events between them.
 */
public class JsInterfaceManager {
    /** A stop asked for while the video page was in the background; the page applies it on return. */
    public static volatile boolean pendingStop;
    /**
     * Created eagerly; every caller shares this one instance.
     */
    private static final JsInterfaceManager INSTANCE = new JsInterfaceManager();

    /** The binder of the audio service (PLAudioService hands it out). */
    public interface AudioBinder {
        void startPlayback(String url);
        void stopPlayback();
    }

    /** The same binder as MediaPlayManager and PLAudioService name it. */
    public interface PlaybackControl extends AudioBinder {
    }

    /** The player's state, passed on to the web page. */
    public interface MediaStateCallback {
        void onMediaState(int state);
        void onProgress(long progress);
        void onStatus(int status, long progress);
    }

    private PLVideoControlJSInterface videoControlJs;
    private MediaStateCallback callback;
    private AudioBinder audioBinder;

    public static JsInterfaceManager getInstance() {
        return INSTANCE;
    }

    public PLVideoControlJSInterface getInterface() {
        return videoControlJs;
    }

    public void setInterface(PLVideoControlJSInterface js) {
        videoControlJs = js;
    }

    /**
     * Same field as getInterface.
     */
    public PLVideoControlJSInterface getVideoControlJs() {
        return videoControlJs;
    }

    public void registerCallback(MediaStateCallback cb) {
        callback = cb;
    }

    /**
     * Clears whatever callback is registered, not only the caller's own.
     */
    public void unregisterCallback() {
        callback = null;
    }

    /** Forgets the page's JS interface (the video page is gone). */
    public void clear() {
        // Only the JS interface is dropped; the state callback and the audio binder stay.
        videoControlJs = null;
    }

    /** Tells the page a player event (its media-state code). */
    public void sendEvent(int code) {
        // Read once, so the null check and the call see the same reference even if
        // unregisterCallback runs in between.
        MediaStateCallback cb = callback;
        if (cb != null) {
            cb.onMediaState(code);
        }
    }

    public void setAudioBinder(AudioBinder binder) {
        audioBinder = binder;
    }

    /** Plays the url through the bound audio service; nothing without one. */
    public void play(String url) {
        // A null url is ignored, as is play after release until setAudioBinder gives a new binder.
        if (audioBinder != null && url != null) {
            audioBinder.startPlayback(url);
        }
    }

    /** Stops the audio service's playback and drops the binder (the service is unbound). */
    public void release() {
        if (audioBinder != null) {
            audioBinder.stopPlayback();
            // Nulled, so a second release does nothing.
            audioBinder = null;
        }
    }
}
