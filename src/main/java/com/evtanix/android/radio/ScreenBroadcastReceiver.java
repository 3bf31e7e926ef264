/*
 * Launches LockScreenActivity when the screen turns off and passes the lock type, layout id and
 * the player's image, titles and page URL as extras. fillLockExtras decides whether to launch: for
 * lock type 1, only while the PlayerManager given at construction is playing.
 */
package com.evtanix.android.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PlayerManager;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private int lockType;
    private int layoutId;
    private PlayerManager playerManager;

    public ScreenBroadcastReceiver(int lockType, int layoutId, PlayerManager playerManager) {
        this.lockType = lockType;
        this.layoutId = layoutId;
        this.playerManager = playerManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Intent lockIntent= new Intent(context, LockScreenActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's Context may not be an
            // Activity.
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_FROM_BACKGROUND);
            if (fillLockExtras(lockIntent)) {
                context.startActivity(lockIntent);
            }


        }
    }

    private boolean fillLockExtras(Intent intent) {
        boolean isValid = false;
        if (intent == null) {
            return isValid;
        }
        switch (lockType) {
            case 1:
                if (playerManager == null || !playerManager.isPlaying()) {
                    break;
                }
                // These keys must match the ones read in LockScreenActivity.handleIntent.
                intent.putExtra("lock_type", lockType);
                intent.putExtra("img_url", playerManager.getImageUrl());
                intent.putExtra("title", playerManager.getTitle());
                intent.putExtra("pageTitle", playerManager.getPageTitle());
                intent.putExtra("pageUrl", playerManager.getPageUrl());
                intent.putExtra("layoutId", layoutId);
                isValid = true;
                break;
            default:
                // Any other lock type starts the activity with no extras at all.
                isValid = true;
                break;
        }
        return isValid;
    }
}
