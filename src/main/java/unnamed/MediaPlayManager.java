package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.evtanix.android.component.pllive.PLAudioService;
import com.evtanix.plat.android.HexinApplication;

/**
 * Plays a stream as audio only through PLAudioService, keeps the shared play state of the video
 * player, and passes the player's events on to the web page.
 */
public class MediaPlayManager {
    private static final MediaPlayManager INSTANCE = new MediaPlayManager();
    /** Set when the full-screen video page closed itself by stopping. */
    public static volatile boolean fullVideoClosed;
    private final MediaPlayState playState = new MediaPlayState();
    private JsInterfaceManager.PlaybackControl control;
    private String pendingUrl;
    private boolean bound;

    /**
     * Android calls these callbacks on the main thread.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            control = (JsInterfaceManager.PlaybackControl) service;
            // A url asked for before the bind completed plays now. Only the latest such url is
            // kept.
            if (pendingUrl != null) {
                control.startPlayback(pendingUrl);
                pendingUrl = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            control = null;
        }
    };

    public static MediaPlayManager getInstance() {
        return INSTANCE;
    }

    public MediaPlayState getPlayState() {
        return playState;
    }

    public void playAudio(String url) {
        if (control != null) {
            control.startPlayback(url);
            return;
        }
        // Binding is asynchronous, so the url waits here. Further calls before the connection only
        // replace it.
        pendingUrl = url;
        if (!bound) {
            Context context = HexinApplication.getInstance();
            // If bindService returns false, bound stays false and the next playAudio tries to bind
            // again.
            bound = context.bindService(new Intent(context, PLAudioService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void stopAudio() {
        // Cleared first so a connection that completes later does not start a url that was
        // stopped.
        pendingUrl = null;
        if (control != null) {
            control.stopPlayback();
        }
        if (bound) {
            HexinApplication.getInstance().unbindService(connection);
            bound = false;
            // Cleared here because onServiceDisconnected is not called when the app unbinds on its
            // own.
            control = null;
        }
    }

    /** Tells the web page an event of the player (its event code). */
    public void notifyAction(int msgId) {
        JsInterfaceManager.getInstance().sendEvent(msgId);
    }

    public void savePosition(long position) {
        playState.setPosition(position);
    }

    /**
     * The state and the position are always saved together.
     */
    public void notifyCurrentState(int state, long position) {
        playState.setPlayState(state);
        playState.setPosition(position);
    }
}
