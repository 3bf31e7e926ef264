package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import com.evtanix.android.component.pllive.PLVideoPlayer;

/** Pauses the video while a call rings or is on, and resumes it after the call if the call paused it. */
public class PhoneCallListener extends PhoneStateListener {
    private final PLVideoPlayer player;
    private boolean pausedByCall;

    public PhoneCallListener(PLVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // With no player, every call state is ignored.
        if (player == null) {
            return;
        }
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (player.isPlaying()) {
                player.pausePlayback();
                // Only pauses made here are marked, so a video the user paused before the call
                // stays paused after it.
                pausedByCall = true;
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE && pausedByCall) {
            pausedByCall = false;
            player.resumePlayback();
        }
    }
}
