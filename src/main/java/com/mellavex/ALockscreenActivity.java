/*
 * Shows a lock-screen layout that stays up until a "com.example.lockscreen" broadcast arrives with
 * its LOCK extra false, and answers the Back key with a toast rather than closing.
 */
package com.mellavex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.evtanix.plat.android.R;

import unnamed.IntentUtil;
import unnamed.ToastUtil;

public class ALockscreenActivity extends Activity {

	public BroadcastReceiver lockscreenReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast lacking the LOCK extra reads as false, so it too finishes the activity.
			boolean IsLock = IntentUtil.getBooleanExtra(intent, "LOCK", false);
			if(!IsLock){
				finish();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alockscreen);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.lockscreen");
		registerReceiver(lockscreenReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(lockscreenReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			ToastUtil.makeText(this, getResources().getString(R.string.lockscreen_car), 2000, 3).show();
			// Returning true consumes Back, so the default handling does not finish the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
