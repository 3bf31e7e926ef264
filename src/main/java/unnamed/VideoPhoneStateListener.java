/*
 * Pauses the video feed's current row when the phone rings or a call is taken, by asking the
 * shared VideoPlayerManager for that row's player. An idle state changes nothing, and playback is
 * not resumed here.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.evtanix.android.component.firstpage.feed.video.player.FeedVideoPlayer;
import com.evtanix.android.component.firstpage.feed.video.view.VideoItem;

/** The video feed's call watcher: a ringing or taken call pauses the playing video. */
public class VideoPhoneStateListener extends PhoneStateListener {
    private final VideoPlayerManager playerManager;

    public VideoPhoneStateListener(VideoPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // Ringing and off-hook both pass this check and reach the pause.
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            return;
        }
        VideoItem item = playerManager.getCurrentItem();
        FeedVideoPlayer player = item != null ? item.getPlayer() : null;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }
}
