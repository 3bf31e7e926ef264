package com.evtanix.plat.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The logo (splash) screen that restarts the app: it hands the intent it got (its data, and the
 * scheme and push extras) on to the main activity Hexin and closes.
 */
public class AndroidLogoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent source = getIntent();
        Intent target = new Intent(this, Hexin.class);
        if (source != null) {
            // Only data and extras are handed on; the incoming intent's action and flags are not.
            target.setData(source.getData());
            if (source.getExtras() != null) {
                target.putExtras(source.getExtras());
            }
        }
        handleLaunchIntent(target);
    }

    /** Starts the given intent and closes the logo screen. */
    public void handleLaunchIntent(Intent intent) {
        if (intent != null) {
            startActivity(intent);
        }
        // Always finishes, even with a null intent, so the logo screen never stays on the stack.
        finish();
    }
}
