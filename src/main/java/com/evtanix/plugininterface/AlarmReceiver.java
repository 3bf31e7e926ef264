/*
 * Handles the account-opening reminder alarm. For the matching action it asks a class loaded from
 * the kaihu plugin bundle, by reflection, whether an account opening is unfinished, and only then
 * reminds the user. When this app's task is in the foreground the reminder is a confirm dialog on
 * the current activity; otherwise it is a system notification. The dialog's confirm button sends
 * ActionRequest(1, 2623) through MiddlewareProxy, and the notification opens the page-id 2623
 * intent from getThsIntent.
 */
package com.evtanix.plugininterface;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import androidx.core.app.NotificationCompat;

import com.evtanix.bull.BullBundleManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import unnamed.ActionRequest;
import unnamed.CommonDialog;
import unnamed.DialogFactory;
import unnamed.Logger2;
import unnamed.NotificationChannelUtil;

/**
 * 开户定时提醒功能接收广播类
 */
public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * The action the alarm intent must carry; broadcasts with any other action are ignored.
	 */
	public static final String INTENT_ACTION_20 = "com.evtanix.plat.kaihu.receiver.alarm_20";

	private static final String TAG = "AlarmReceiver";

	/**
	 * Upper bound on the task count requested from getRunningTasks in isRunning.
	 */
	private static final int MAX_TASK_SIZE = 30;

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean hasUnComplete = false;
		String action = intent.getAction();
		Logger2.d(TAG, "onReceiver action:" + action);
		if (INTENT_ACTION_20.equals(action)) {
			// If the plugin class cannot be found, hasUnComplete stays false and no reminder is
			// shown.
			Class pluginClass = BullBundleManager.getInstance(context).peekClassInstance(context, "com.evtanix.plat.kaihu","com.evtanix.plat.kaihu.alarm.AlarmReceiver");
			if(pluginClass!=null){
				try {
					// hasUnComplete is invoked as a static method, with a null receiver and the
					// Context as its one argument; the three caught reflection exceptions are
					// printed and leave the flag false.
					hasUnComplete = (Boolean) pluginClass.getMethod("hasUnComplete", Context.class).invoke(null, context);
					Logger2.d(TAG, "hasUnComplete:" + hasUnComplete);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}

			if(hasUnComplete){
				// Foreground apps get an in-app dialog; otherwise a notification is posted.
				if(isRunning(context)){
					showDialog();
				}
				else{
					showNotification(context);
				}

			}
		}
	}

	private void showDialog() {
		// Falls back from the current activity to the global one; if both are null, only a log
		// line is written and no dialog appears.
		Activity activity = MiddlewareProxy.getCurrentActivity();
		if (activity == null) {
			activity = MiddlewareProxy.getGlobalCurrentActivity();
		}
		if (activity == null) {
			Logger2.log("AM_FRAME", "AlarmReceiver_showDialog() : Failed show dialog cause by current activity is null.");
			return;
		}

		String title = activity.getString(R.string.undone_kaihu);
		String okStr = activity.getString(R.string.continue_kaihu);
		String cancelStr = activity.getString(R.string.button_cancel);
		final CommonDialog dialog = DialogFactory.createConfirmDialog(activity, title, cancelStr, okStr);
		// Touches outside do not dismiss it, so the user must press one of the two buttons.
		dialog.setCanceledOnTouchOutside(false);
		// The buttons are found by id inside the dialog built by DialogFactory.
		Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog!=null){
					dialog.dismiss();
				}
				MiddlewareProxy.executorAction(new ActionRequest(1, 2623));
			}
		});

		Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog!=null){
					dialog.dismiss();
				}
			}
		});

		dialog.show();
	}


	private void showNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(
				Context.NOTIFICATION_SERVICE
		);
		NotificationCompat.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android O a notification needs a channel id, so the builder gets one; older
			// releases use the channel-less constructor.
			builder = new NotificationCompat.Builder(context, NotificationChannelUtil.getChannelId());
		} else {
			builder = new NotificationCompat.Builder(context);
		}
		int icon = R.drawable.icon_push_notify;
		builder.setSmallIcon(icon);
		builder.setLargeIcon(
				BitmapFactory.decodeResource(context.getResources(), R.mipmap.launcher_icon)
		).setDefaults(
				Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
		).setWhen(
				System.currentTimeMillis()
		).setAutoCancel(
				true
		).setContentTitle(
				context.getString(
						R.string.remind
				)
		).setContentText(
				context.getString(
						R.string.undone_kaihu
				)
		);
		Intent intent = getThsIntent(context, 2623);
		// The current time cast to int is used both as the PendingIntent request code and as the
		// notification id, so separate alarms normally give separate notifications instead of
		// replacing one.
		int requestCode = (int) System.currentTimeMillis();
		// FLAG_IMMUTABLE is required for PendingIntents when an app targets Android 12 or later.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(pendingIntent);
		notificationManager.notify(requestCode, builder.build());
	}


	public static Intent getThsIntent(Context context, int pageid) {
		Intent intent = new Intent();
		Uri.Builder builder = new Uri.Builder();
		// Built from the custom scheme plus two encoded path segments; with pageid 2623 the last
		// segment ends in "=2623".
		builder.scheme("amihexinmoni").appendEncodedPath("/command//=gotopage")
				.appendEncodedPath("/&pageid//=" + pageid);

		Uri uri = builder.build();
		// Setting the package limits the intent to this app, and NEW_TASK allows it to start an
		// activity from a non-activity context.
		intent.setPackage(context.getPackageName());
		intent.setData(uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static boolean isRunning(Context context) {
		String packageName = context.getPackageName();
		Logger2.d(TAG, "context pkgName: " + packageName);
		boolean running = false;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
		// getMyMemoryState fills in this process's importance; any level other than foreground
		// returns false before the task list is read.
		ActivityManager.getMyMemoryState(processInfo);
		if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
			return running;
		}
		List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(MAX_TASK_SIZE);
		if (taskList == null  || taskList.size() == 0) {
			return running;
		}
		// Only the first task in the list is checked, using its base activity or, when that is
		// null, its top activity.
		ActivityManager.RunningTaskInfo info = taskList.get(0);
		ComponentName baseComponet = info.baseActivity;
		ComponentName topComponent = info.topActivity;
		ComponentName runningComponent = baseComponet == null ? topComponent
				: baseComponet;
		running = context.getPackageName().equals(
				runningComponent.getPackageName());
		return running;
	}
}
