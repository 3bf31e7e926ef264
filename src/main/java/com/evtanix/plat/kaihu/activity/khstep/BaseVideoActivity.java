/*
 * Gives video-step activities a shared Handler that rewrites the connecting prompt with a dots
 * suffix and reposts itself without end, and clears that Handler's queue when the activity is
 * destroyed.
 */
package com.evtanix.plat.kaihu.activity.khstep;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.evtanix.plat.kaihu.activity.BaseActivity;

import com.evtanix.plat.monitrade.R;

@SuppressLint("Registered")
public abstract class BaseVideoActivity extends BaseActivity {


    private StringBuilder dotsBuilder = new StringBuilder();
    private TextView connectTextView;
    // Cycles the trailing dots of the connecting prompt every 500 ms
    protected Handler dotsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The suffix grows by one dot per message and empties after three, so the prompt runs
            // '.', '..', '...', '' and repeats.
            if (dotsBuilder.length() == 3) {
                dotsBuilder.setLength(0);
            } else {
                dotsBuilder.append(".");
            }
            String format = getString(R.string.kaihu_video_connect, dotsBuilder.toString());
            if (connectTextView != null) {
                connectTextView.setText(format);
            }

            dotsHandler.sendEmptyMessageDelayed(0, 500);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages ends the self-reposting loop, which would otherwise
        // keep firing after destroy.
        dotsHandler.removeCallbacksAndMessages(null);
    }
}
