/*
 * Reminds the user about an unfinished kaihu flow and handles the daily reminder alarm. onReceive
 * reacts only to the alarm_20 broadcast and calls remindUnfinishedKaihu, which, once shouldRemind
 * allows it, chooses between an in-app confirm dialog and a system notification using
 * isAppInForeground. Tapping the notification broadcasts a separate notification action. Every
 * member except onReceive is static, so other components such as NotificationAlarmReceiver call
 * showContinueDialog and isAppInForeground directly.
 */
package com.evtanix.plat.kaihu.alarm;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.evtanix.plat.kaihu.activity.BaseActivity;
import com.evtanix.plat.kaihu.activity.HistoryRecordActi;
import com.evtanix.plat.kaihu.activity.MainActi;
import com.evtanix.plat.kaihu.base.BasePluginActivity;

import java.util.Calendar;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.AppHelper;
import unnamed.Analytics;
import unnamed.ConfirmDialog;
import unnamed.FileUtils2;
import unnamed.AlarmRequestCodes;
import unnamed.Logger;
import unnamed.ActivityLauncher;
import unnamed.R;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmReceiver";

    public static void showContinueDialog() {
        Logger.d(TAG, "showDialog");
        // The dialog needs a live activity window, so it is anchored to the MainActi instance
        // tracked by ActivityStack. A missing entry, or one that is not a BaseActivity, ends the
        // call silently.
        final BasePluginActivity activity = ActivityStack.getInstance().findActivity(MainActi.class.getName());
        if (!(activity instanceof BaseActivity)) {
            return;
        }

        BaseActivity act = (BaseActivity) activity;
        // A finishing or destroyed activity can no longer host a window, so showing the dialog
        // then would fail.
        if (act.isFinishing() || act.isDestroyed()) {
            return;
        }

        final Context ctx = act;
        final ConfirmDialog dialog = new ConfirmDialog(act, false);
        // An outside touch does not close the dialog, so the user answers with one of its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setType(8);
        dialog.setMessage(act.getString(R.string.kaihu_undone_kaihu));
        dialog.setPositiveButton(R.string.kaihu_continue_kaihu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the history screen with the "jxkh" argument and records the click. This
                // handler does not dismiss the dialog itself.
                ActivityLauncher.start(ctx, HistoryRecordActi.createIntent(ctx, "jxkh"));
                Analytics.onEvent(ctx, "g_bdpush_btn_jxkh");
            }
        });
        dialog.setNegativeButton(R.string.kaihu_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Analytics.onEvent(ctx, "g_bdpush_btn_qx");
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    public static void remindUnfinishedKaihu(Context context) {
        if (!shouldRemind(context)) {
            return;
        }

        final BasePluginActivity activity = ActivityStack.getInstance().findActivity(MainActi.class.getName());
        // The dialog is used only when this package owns the front task and a MainActi instance
        // exists. Otherwise the reminder falls back to a notification, for example when the app is
        // in the background or its main screen was closed.
        if (isAppInForeground(context) && activity != null) {
            showContinueDialog();
        } else {
            showNotification(context);
        }
    }

    public static void showNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final String CHANNEL_ID = "10JQKA_KH";

        NotificationCompat.Builder builder;
        // From Android O a notification needs a channel, so the builder gets CHANNEL_ID there.
        // Older versions use the constructor without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        // The small icon differs between standalone and plugin builds, as reported by
        // AppHelper.isPlugin.
        if (!AppHelper.isPlugin()) {
            builder.setSmallIcon(R.mipmap.kaihu_launcher_icon);
        } else {
            builder.setSmallIcon(R.drawable.kaihu_logo_small);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.kaihu_logo))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.kaihu_remind))
                .setContentText(context.getString(R.string.kaihu_undone_kaihu));

        Logger.d(TAG, "context=" + context);

        Intent intent = new Intent("com.evtanix.plat.kaihu.receiver.alarm.notification");
        // One code serves as both the PendingIntent request code and the notification id. A new
        // code posts a notification next to earlier ones, while a repeated code updates the
        // existing intent and notification because of FLAG_UPDATE_CURRENT.
        int requestCode = AlarmRequestCodes.nextRequestCode();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        notificationManager.notify(requestCode, notification);
    }

    public static boolean isAppInForeground(Context context) {
        // Checks whether the first running task belongs to this package
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(10);
        boolean isForeground = false;
        if (taskInfo != null && taskInfo.size() != 0) {
            ActivityManager.RunningTaskInfo runningTaskInfo = taskInfo.get(0);
            // Uses the task's root activity when it is known and its top activity otherwise, then
            // compares that package with ours. A null or empty task list counts as background.
            ComponentName taskComponentName = runningTaskInfo.baseActivity != null ? runningTaskInfo.baseActivity : runningTaskInfo.topActivity;
            isForeground = context.getPackageName().equals(taskComponentName.getPackageName());
        }
        return isForeground;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = FileUtils2.getIntentAction(intent);
        Logger.d(TAG, "onReceiver action:" + action);
        // Any other action is only logged and ignored.
        if ("com.evtanix.plat.kaihu.receiver.alarm_20".equals(action)) {
            remindUnfinishedKaihu(context);
        }
    }

    public static void cancelAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.evtanix.plat.kaihu.receiver.alarm_20");
        // AlarmManager.cancel matches the PendingIntent: the same receiver, action and request code
        // as KaihuApp.startNotificationAlarm schedules with.
        intent.setClassName("com.evtanix.plat.android", "com.evtanix.plugininterface.AlarmReceiver");
        // With FLAG_UPDATE_CURRENT an existing matching PendingIntent is returned, which is the
        // one cancel has to find.
        PendingIntent pi = PendingIntent.getBroadcast(context, AlarmRequestCodes.DAILY_REMINDER, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        am.cancel(pi);
    }

    private static boolean shouldRemind(Context context) {
        return false;
    }
}
