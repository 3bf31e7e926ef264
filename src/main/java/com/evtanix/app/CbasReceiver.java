/*
 * Turns each matching broadcast into one click record; broadcasts with another action, no extras
 * or no event are ignored.
 */
package com.evtanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.StatisticsUtil;

/**
 * Records the statistics events (CBAS) that the account-opening pages broadcast: the action ACTION with the event
 * name (or page number) in the extra EXTRA_KEY. The other constant names are the same action and extra.
 */
public class CbasReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.evtanix.app.action.CBAS";
    public static final String ACTION_CBAS = ACTION;
    public static final String EXTRA_KEY = "cbas_event";
    public static final String EXTRA_CBAS_ID = EXTRA_KEY;
    public static final String EXTRA_ACTION_URL = EXTRA_KEY;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or extras bundle stops here before any lookup.
        if (intent != null && ACTION.equals(intent.getAction()) && intent.getExtras() != null) {
            Object event = intent.getExtras().get(EXTRA_KEY);
            if (event != null) {
                // The extra may be of any type; a page number 3 is recorded as the text "3".
                StatisticsUtil.recordClick(String.valueOf(event));
            }
        }
    }
}
