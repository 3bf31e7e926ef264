/*
 * Starts the lock-screen activity when the screen turns off, but only while player 0 is in state 1
 * and a current track exists. putTrackExtras both fills the intent and decides whether to launch,
 * so no activity starts when it returns false.
 */
package com.evtanix.android.baidutts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.TtsData;
import unnamed.TtsPlayManager;

public class TtsLockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Intent lockIntent = new Intent(context, TtsLockScreenActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_FROM_BACKGROUND);
            if (putTrackExtras(lockIntent)){
                context.startActivity(lockIntent);
            }
        }
    }

    /**
     * Returns true only when the intent is non-null, state is 1 and a track is current. imgUrl and
     * pageTitle are always empty, so only the title and seq carry track data.
     */
    private boolean putTrackExtras(Intent intent){
        int state = TtsPlayManager.getInstance().getPlayState(0);
        if(intent != null && state == 1){
            TtsData track = TtsPlayManager.getInstance().getCurrentTrack();
            if(track != null){
                intent.putExtra("imgUrl", "");
                intent.putExtra("title", track.title);
                intent.putExtra("pageTitle","");
                intent.putExtra("seq",track.seq);
                return true;
            }
        }
        return false;
    }
}
