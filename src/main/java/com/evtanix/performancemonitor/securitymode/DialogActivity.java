package com.evtanix.performancemonitor.securitymode;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;

/**
 * Shown by the level-two repair after repeated crashes: asks the user to clear the app's data
 * (the paths in the "white_path" extra stay) and then restarts clean.
 */
public class DialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra, an empty list is passed, so nothing is kept from the clearing.
        final ArrayList<String> whitePaths = getIntent().getStringArrayListExtra("white_path");
        new AlertDialog.Builder(this)
                .setTitle("程序多次异常退出")
                .setMessage("清除缓存数据后可恢复正常使用，是否清除？")
                .setCancelable(false)
                .setPositiveButton("清除", (dialog, which) -> {
                    SecurityUtil.clearDataWithWhitePath(getApplicationContext(), true, true, true, true,
                            whitePaths == null ? new ArrayList<String>() : whitePaths);
                    finish();
                    // Killing the process after finish makes the next launch start clean;
                    // cancelling clears nothing and keeps the process running.
                    Process.killProcess(Process.myPid());
                })
                .setNegativeButton("取消", (dialog, which) -> finish())
                .show();
    }
}
