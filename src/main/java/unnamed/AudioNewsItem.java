package unnamed;

import com.evtanix.android.radio.AudioEntity;

import java.util.Collections;
import java.util.List;

/** A headline row that plays an audio programme. */
public class AudioNewsItem extends NewsItem {
    public AudioEntity audioEntity;

    public AudioEntity getAudioEntity() {
        return audioEntity;
    }

    public List<AudioEntity.AudioItem> getAudioItems() {
        return audioEntity != null && audioEntity.audioItems != null ? audioEntity.audioItems
                : Collections.<AudioEntity.AudioItem>emptyList();
    }
}
