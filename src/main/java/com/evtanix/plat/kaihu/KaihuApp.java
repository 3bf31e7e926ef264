/*
 * Application class that keeps a static application Context and schedules a local notification
 * alarm for 20:00. onCreate stores the Context; init stores one from AppSetup.resolveContext only
 * while none is set, and it also requests the alarm. The alarm is scheduled at most once per
 * process, because the static mAlarmIntent acts as the guard.
 */
package com.evtanix.plat.kaihu;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import java.util.Calendar;

import unnamed.AlarmRequestCodes;
import unnamed.AppSetup;

public class KaihuApp extends Application {

    private static Context appContext;

    /**
     * Once assigned, this is never cleared here, so later calls to startNotificationAlarm do
     * nothing in this process.
     */
    private static PendingIntent mAlarmIntent;

    /**
     * 获取程序Context
     */
    public static Context getAppContext() {
        return appContext;
    }

    // 开户每天20点拉起本地通知
    public static void startNotificationAlarm(Context context) {
        if (mAlarmIntent == null) {
            Log.d("KaihuApp", "startNotificationALarm");
            AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            Intent intent = new Intent();

            // Explicit broadcast to a named receiver class. FLAG_UPDATE_CURRENT with the fixed
            // request code reuses any matching PendingIntent and updates its extras.
            intent.setClassName("com.evtanix.plat.android", "com.evtanix.plugininterface.AlarmReceiver");
            intent.setAction("com.evtanix.plat.kaihu.receiver.alarm_20");
            mAlarmIntent = PendingIntent.getBroadcast(context.getApplicationContext(), AlarmRequestCodes.DAILY_REMINDER, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar calendar = Calendar.getInstance();
            // At 21:30 the date moves to tomorrow and the time is then set to 20:00:00. At 19:00
            // it becomes today 20:00:00. Milliseconds keep their current value.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 20) {
                // 已过20点则定到次日
                calendar.add(Calendar.DATE, 1);
            }
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            try {
                // Cancelling first drops any earlier alarm that matches this PendingIntent before
                // the new one is set. The alarm fires once, since no repeating alarm is used.
                am.cancel(mAlarmIntent);
                // From API 19, set() may be deferred and batched, so setExact is used to fire at
                // the set time.
                if (Build.VERSION.SDK_INT >= 19) {
                    am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), mAlarmIntent);
                } else {
                    am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), mAlarmIntent);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here makes the secondary dex files loadable before onCreate or any other code
        // runs.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("KaihuApp", "Context=" + this);
        appContext = this;
    }

    public static void init(Context context) {
        startNotificationAlarm(context);
        // A Context already set by onCreate is kept.
        if (appContext == null) {
            appContext = AppSetup.resolveContext(context);
        }
    }

}
