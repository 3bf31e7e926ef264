package unnamed;

import com.tordabex.voicecustomized.voicerecord.model.RecordBean;

/** The voice customisation task in progress: the last naming answer and its task id, kept for the next page. */
public final class VoiceCache {
    private static final VoiceCache INSTANCE = new VoiceCache();
    private RecordBean.TransmitResultBean record;
    private String taskId;

    private VoiceCache() {
    }

    public static VoiceCache getInstance() {
        return INSTANCE;
    }

    /**
     * Each save replaces the previous answer, and the lock makes the write seen across threads.
     */
    public synchronized void saveRecord(RecordBean.TransmitResultBean record) {
        this.record = record;
    }

    public synchronized void saveTaskId(String taskId) {
        this.taskId = taskId;
    }
}
