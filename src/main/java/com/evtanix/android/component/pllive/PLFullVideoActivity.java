/*
 * Full-screen activity with no title and the screen kept on, which reads a JSON "param" extra and
 * passes its url, title, videoType and error text to the PLFullVideoPlayer in its layout. Resume,
 * pause and destroy are forwarded to both the player and the browser layout. It also runs the DNS
 * cache service for the player's domains and registers a PhoneCallListener built on the player for
 * the call-state events. The back key is turned into action 6 on the player.
 */
package com.evtanix.android.component.pllive;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.evtanix.plat.monitrade.R;
import com.pili.pldroid.player.PLNetworkManager;

import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BundleExtras;
import unnamed.Logger2;
import unnamed.PhoneCallListener;

public class PLFullVideoActivity extends Activity {

    private PLFullVideoPlayer videoPlayer = null;
    private PLFullVideoBrowserLayout browserLayout;

    private TelephonyManager telephonyManager;
    private PhoneCallListener phoneListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_plfull_video);

        browserLayout = (PLFullVideoBrowserLayout) findViewById(R.id.pl_full_browser_layout);

        try {
            PLNetworkManager.getInstance().startDnsCacheService(this, PLVideoPlayer.DEFAULT_DOMAIN_ARRAY);
        } catch (UnknownHostException e) {
            Logger2.logException(e);
        }

        videoPlayer = (PLFullVideoPlayer) findViewById(R.id.video_view);
        JSONObject paramObj = parseParams(BundleExtras.getString(getIntent(), "param"));
        // A null, malformed or url-less param shows the no-url text and returns before the player
        // is set up or the phone listener is registered; the player stays non-null, so onResume
        // and onPause still call it.
        if (paramObj == null || paramObj.optString("url", null) == null) {
            showNoUrlError();
            return;
        }
        String videoURL = paramObj.optString("url");
        String videoTitle = paramObj.optString("title");
        // videoType defaults to 1 when the key is absent.
        int videoType =  paramObj.optInt("videoType", 1);
        videoPlayer.setVideoType(videoType);
        videoPlayer.init(videoURL, videoTitle);

        videoPlayer.setErrorMessage(paramObj.optString("error_text"));
        registerPhoneListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        browserLayout.onForeground();
        if (videoPlayer != null) videoPlayer.onForeground();
    }

    @Override
    protected void onPause() {
        super.onPause();
        browserLayout.onBackground();
        if (videoPlayer != null) videoPlayer.onBackground();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the player it wraps is released, then super.onDestroy
        // runs last.
        unregisterPhoneListener();
        if (null != videoPlayer) {
            videoPlayer.release();
            videoPlayer = null;
        }
        PLNetworkManager.getInstance().stopDnsCacheService(this);
        browserLayout.onRemove();
        super.onDestroy();
    }

    private void registerPhoneListener() {
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            phoneListener = new PhoneCallListener(videoPlayer);
            try {
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {

            }
        }
    }

    private void unregisterPhoneListener() {
        if (telephonyManager != null && phoneListener != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        // Fields are cleared even when nothing was registered, so repeated calls do nothing.
        telephonyManager = null;
        phoneListener = null;
    }

    private void showNoUrlError() {
        String errorText = getResources().getString(R.string.pl_video_nourl_text);
        if (videoPlayer != null) videoPlayer.showErrorText(errorText);
    }

    private JSONObject parseParams(String param) {
        JSONObject jsObj = null;
        try {
            // Returns null for a null param or for text that fails to parse as JSON.
            if (param != null) jsObj = new JSONObject(param);
        } catch (JSONException e) {
        }
        return jsObj;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After action 6 the key still goes to the default handling.
            videoPlayer.handleAction(6);
        }
        return super.onKeyDown(keyCode, event);
    }
}
