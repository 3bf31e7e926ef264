/*
 * Handles a tap on the unfinished-kaihu reminder. In a standalone build it opens MainActi with the
 * continue_kaihu flag. As a plugin it reuses AlarmReceiver's foreground check to show the continue
 * dialog in place, or else starts the kaihu package's launch intent with the same flag. Only the
 * plugin path records the click event.
 */
package com.evtanix.plat.kaihu.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evtanix.plat.kaihu.activity.MainActi;

import unnamed.Analytics;
import unnamed.AppHelper;
import unnamed.ActivityLauncher;

public class NotificationAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NotificationAlarm", "onReceive");

        if (!AppHelper.isPlugin()) {
            Intent i = new Intent(context, MainActi.class);
            // A receiver context is not an activity, so starting an activity from it needs a new
            // task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("continue_kaihu", true);
            context.startActivity(i);
        } else {
            if (AlarmReceiver.isAppInForeground(context)) {
                Log.d("NotificationAlarm", "kaihu is running");
                AlarmReceiver.showContinueDialog();
            } else {
                Log.e("NotificationAlarm", "kaihu is not running");

                Intent i = context.getPackageManager().getLaunchIntentForPackage("com.evtanix.plat.kaihu");
                // If the package has no launch intent nothing is started, but the click is still
                // recorded.
                if (i != null) {
                    Bundle data = new Bundle();
                    data.putBoolean("continue_kaihu", true);
                    i.putExtras(data);
                    ActivityLauncher.start(context, i);
                }
            }

            Analytics.onEvent(context, "g_click_bdpush");
        }
    }
}
