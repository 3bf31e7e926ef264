package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evtanix.android.radio.AudioEntity;
import com.evtanix.android.radio.player.AudioPlayService;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;

/** Plays an audio programme's clips through AudioPlayService and remembers which clip is current. */
public final class AudioController {
    private static final AudioController INSTANCE = new AudioController();
    private AudioEntity audioEntity;
    private int currentIndex = -1;

    private AudioController() {
    }

    public static AudioController getInstance() {
        return INSTANCE;
    }

    public void setAudioEntity(AudioEntity entity) {
        this.audioEntity = entity;
        this.currentIndex = -1;
    }

    /** Nothing has been played yet, or the play service is gone. */
    public boolean isStopped() {
        return currentIndex < 0 || AudioPlayService.getInstance() == null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public AudioEntity.AudioItem getCurrentItem() {
        if (audioEntity == null || audioEntity.audioItems == null || currentIndex < 0
                || currentIndex >= audioEntity.audioItems.size()) {
            return null;
        }
        return audioEntity.audioItems.get(currentIndex);
    }

    /** Plays clip index (its address is url) of the set programme; fromWhere is the play source. */
    public void play(int index, String url, int fromWhere) {
        currentIndex = index;
        AudioPlayService service = AudioPlayService.getInstance();
        if (service != null) {
            List<String> urls = new ArrayList<>();
            if (audioEntity != null && audioEntity.audioItems != null) {
                for (AudioEntity.AudioItem item : audioEntity.audioItems) {
                    urls.add(item.getAudioUrl());
                }
            } else {
                urls.add(url);
            }
            service.setPlaylist(urls);
            service.setFromWhere(fromWhere);
            service.playIndex(index);
        } else {
            Context context = HexinApplication.getInstance();
            Intent intent = new Intent(context, AudioPlayService.class);
            intent.putExtra("action_extra", 1);
            intent.putExtra("audio_index", index);
            intent.putExtra("from_where", fromWhere);
            context.startService(intent);
        }
    }

    public void pause() {
        AudioPlayService service = AudioPlayService.getInstance();
        if (service != null) {
            service.pause();
        }
    }
}
