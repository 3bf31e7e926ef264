// Stand-in for the Pili (Qiniu) player SDK's media controller contract (not served by Maven
// Central): the members that this project's controllers implement and call.
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {
    interface MediaPlayerControl {
        void start();
        void pause();
        long getDuration();
        long getCurrentPosition();
        void seekTo(long pos);
        boolean isPlaying();
        int getBufferPercentage();
        boolean canPause();
    }

    void setMediaPlayer(MediaPlayerControl player);
    void show();
    void show(int timeout);
    void hide();
    boolean isShowing();
    void setEnabled(boolean enabled);
    void setAnchorView(View view);
}
