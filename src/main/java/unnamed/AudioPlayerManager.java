package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.evtanix.android.component.audio.AudioPlayService;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Front of the single-audio player: binds component.audio.AudioPlayService, hands it the source
 * and the controls of the lock screen, notification and pop bubble, and keeps the settings the
 * service reads (voice type, action origin). Also keeps the radio state callbacks.
 * Not known from the callers: the default voice type (here "boyVoice", first of the service's
 * fallback order) and what a click on the pop bubble does (here it toggles play and pause).
 */
public class AudioPlayerManager implements PlayerManager {
    private static final AudioPlayerManager sInstance = new AudioPlayerManager();

    private final List<AudioPlayContract.ActionCallback> callbacks = new ArrayList<>();
    private final List<StateCallback<?>> stateCallbacks = new ArrayList<>();
    private AudioPlayService.PlayerBinder binder;
    private AudioPlayContract.AudioSource source;
    private boolean bound;
    private boolean popDismissed;
    private int actionType;
    private String voiceType = "boyVoice";

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (AudioPlayService.PlayerBinder) service;
            for (AudioPlayContract.ActionCallback callback : callbacks) {
                binder.addCallback(callback);
            }
            if (source != null) {
                binder.play(source);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
            bound = false;
        }
    };

    public static AudioPlayerManager getInstance() {
        return sInstance;
    }

    /** Plays the source, binding the service first when needed. */
    public void play(AudioPlayContract.AudioSource audioSource) {
        source = audioSource;
        if (binder != null) {
            binder.play(audioSource);
        } else if (!bound) {
            Context context = HexinApplication.getInstance();
            bound = context.bindService(new Intent(context, AudioPlayService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    /** Plays the last source again from the start. */
    public void startPlay() {
        if (binder != null) binder.resumeLast();
        else if (source != null) play(source);
    }

    public void pause() {
        if (binder != null) binder.pause();
    }

    public void resume() {
        if (binder != null) binder.resume();
    }

    public void playNext() {
        if (binder != null) binder.playNext();
    }

    public void playPrevious() {
        if (binder != null) binder.playPrevious();
    }

    @Override
    public boolean isPlaying() {
        return binder != null && binder.isPlaying();
    }

    public void addCallback(AudioPlayContract.ActionCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
        if (binder != null) binder.addCallback(callback);
    }

    public void removeCallback(AudioPlayContract.ActionCallback callback) {
        callbacks.remove(callback);
        if (binder != null) binder.removeCallback(callback);
    }

    /** Where the next action comes from: 2 the notification, 3 the lock screen. */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    public String getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    /** The net urls play unless the source has a local file. */
    public boolean isPlayNetUrl() {
        return source == null || TextUtils.isEmpty(source.getLocalUrl());
    }

    public void setPopDismissed(boolean popDismissed) {
        this.popDismissed = popDismissed;
    }

    /** The bubble shows while a source is loaded and it was not dismissed. */
    public boolean shouldShowPop(boolean isPlaying) {
        return !popDismissed && (isPlaying || source != null);
    }

    public void onPopClick() {
        if (isPlaying()) pause();
        else resume();
    }

    public void addStateCallback(StateCallback<?> callback) {
        if (!stateCallbacks.contains(callback)) stateCallbacks.add(callback);
    }

    public void removeStateCallback(StateCallback<?> callback) {
        stateCallbacks.remove(callback);
    }

    /** Tells the state callbacks the player's state, entity, position and progress. */
    @SuppressWarnings("unchecked")
    public <T> void notifyState(int state, T entity, boolean isVip, float percent, int index, int duration) {
        for (StateCallback<?> callback : new ArrayList<>(stateCallbacks)) {
            ((StateCallback<T>) callback).onStateCallBack(state, entity, isVip, percent, index, duration);
        }
    }

    @Override
    public String getImageUrl() {
        return source == null ? null : source.imageUrl;
    }

    @Override
    public String getTitle() {
        return source == null ? null : source.title;
    }

    @Override
    public String getPageTitle() {
        return source == null ? null : source.pageTitle;
    }

    @Override
    public String getPageUrl() {
        return source == null ? null : source.pageUrl;
    }

    /** Hears the player's state with the playing entity. */
    public interface StateCallback<T> {
        void onStateCallBack(int state, T entity, boolean isVip, float percent, int index, int duration);
    }
}
