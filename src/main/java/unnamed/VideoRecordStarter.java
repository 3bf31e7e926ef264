package unnamed;

import android.app.Activity;

import com.evtanix.plat.kaihu.activity.khstep.video.TextVideoRecordActi;
import com.evtanix.plat.kaihu.model.SingleVideoParams;

/** Opens the single video recording for these params; its result comes back under the params' video type. */
public final class VideoRecordStarter {
    private final SingleVideoParams params;
    private final Activity activity;

    public VideoRecordStarter(SingleVideoParams params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    public void start() {
        // params.videoType is the request code, so the result is matched by video type.
        ActivityLauncher.startForResult(activity, TextVideoRecordActi.createIntent(activity, params), params.videoType);
    }
}
