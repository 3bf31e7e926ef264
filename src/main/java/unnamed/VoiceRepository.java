package unnamed;

import com.tordabex.voicecustomized.voicerecord.model.QueueBean;
import com.tordabex.voicecustomized.voicerecord.model.RecordBean;

import java.io.IOException;

import io.reactivex.Observable;

/**
 * The voice customisation server's calls (VoiceResultPresenter): naming a recorded voice and the
 * training queue of a task. The server's address and protocol are not in the tree, so each call
 * fails with an IOException and the presenter shows its error state; no answer is made up.
 */
public class VoiceRepository {
    public Observable<RecordBean.TransmitResultBean> transmitName(String name) {
        // Always an error Observable: subscribers get onError with an IOException and never
        // onNext.
        return Observable.error(new IOException("voice customisation server is not known"));
    }

    public Observable<QueueBean> getQueue(String taskId) {
        // The same error for any taskId, null included.
        return Observable.error(new IOException("voice customisation server is not known"));
    }
}
