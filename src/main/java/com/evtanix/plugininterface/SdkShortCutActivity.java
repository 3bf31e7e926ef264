/*
 * Acts as a shortcut trampoline that reads a plugin package and class from its launching intent,
 * starts that plugin, and then finishes itself in onCreate. With no current activity, it restarts
 * the app through AndroidLogoActivity in a cleared task and passes the original extras along.
 * Otherwise it launches the plugin through PluginLauncher, unless checkIsSdkRunning reports that
 * this plugin is already on top. Back presses are ignored.
 */
package com.evtanix.plugininterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.AndroidLogoActivity;
import com.evtanix.plat.android.HexinApplication;
import com.ryg.dynamicload.internal.DLIntent;

import unnamed.PluginLauncher;

public class SdkShortCutActivity extends Activity {
    private static final String TAG = SdkShortCutActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // Get pluginPkgName & pluginClassName.
        Intent intent = getIntent();
        // Both extras must be non-empty for anything to launch; otherwise the activity simply
        // finishes.
        String pluginPkgName = intent.getStringExtra("PluginPkgName");
        String pluginClassName = intent.getStringExtra("PluginClassName");

        AppCompatActivity ac = MiddlewareProxy.getCurrentActivity();

        int taskId = getTaskId();
        Log.d(TAG, "taskId " + taskId);

        if (!TextUtils.isEmpty(pluginPkgName) && !TextUtils.isEmpty(pluginClassName)) {
            // No current activity: start from the logo activity.
            if (ac == null) {

                Intent intentTmp = new Intent(SdkShortCutActivity.this, AndroidLogoActivity.class);
                // All launch extras, including both plugin names, are copied so they reach the
                // logo activity.
                intentTmp.putExtras(intent.getExtras());
                // NEW_TASK together with CLEAR_TASK discards the existing task, so the app starts
                // fresh from the logo activity.
                intentTmp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentTmp);
            } else {
                // If current SDK is not in foreground.
                if (!checkIsSdkRunning(this, pluginPkgName)) {
                    startPlugin(ac, pluginPkgName, pluginClassName);
                }
            }
        }

        // The activity finishes on every path, so it never stays in the back stack.
        SdkShortCutActivity.this.finish();
    }

    /**
     * Empty on purpose: back presses do nothing during the brief time the activity exists.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    /**
     * Dynamic load SDK plug-in.
     */
    private void startPlugin(Activity activity, String pkgName, String className) {
        if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(className)) {
            // The DLIntent names the plugin package and class and carries the current user id as
            // the "userid" extra.
            DLIntent intent = new DLIntent();
            intent.setPluginPackage(pkgName);
            intent.setPluginClass(className);
            // NO_USER_ACTION suppresses the onUserLeaveHint callback for the activity being left.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("userid", MiddlewareProxy.getUserId());
            try {
                // Any launch failure is printed and swallowed, so the shortcut then does nothing
                // visible.
                PluginLauncher.startPluginActivity(activity, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Check whether current sdk is running.
     *
     * @return True is running, false isn't running.
     */
         private boolean checkIsSdkRunning(Context context, String pkgName) {
           // Reads the "extra.package" extra from the intent of the application's current
           // activity; only a non-empty value equal to pkgName counts as running, and a null
           // context or activity, or any exception, gives false.
           boolean isRunning = false;
           if (context != null) {
               HexinApplication hexinApplication = HexinApplication.getInstance();
               Activity currentActivity = hexinApplication.getCurrentActivity();
               if (currentActivity != null) {
                   try {
                       // Get top package name.
                       Intent iii = currentActivity.getIntent();

                       String topPkgName = iii.getStringExtra("extra.package");
                       Log.d(TAG, "topPkgName " + topPkgName + " iconPkgName " + pkgName);
                       if (!TextUtils.isEmpty(topPkgName)) {
                           isRunning = topPkgName.equals(pkgName);
                       }
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
           }
           return isRunning;
       }
}
