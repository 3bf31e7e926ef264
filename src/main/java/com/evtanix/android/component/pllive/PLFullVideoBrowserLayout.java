/*
 * Browser layout for the full-screen video page that, after inflation, finds the player with id
 * video_view among its children and registers it as the browser's video web control listener.
 * restoreStatusBar has an empty body, so nothing here changes the status bar.
 */
package com.evtanix.android.component.pllive;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.plat.monitrade.R;

public class PLFullVideoBrowserLayout extends CommonBrowserLayout {

    PLVideoPlayer videoPlayer;

    public PLFullVideoBrowserLayout(Context context) {
        this(context, null);
    }

    public PLFullVideoBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        videoPlayer = (PLVideoPlayer) findViewById(R.id.video_view);
        // browser is a superclass field and may be null, in which case the player is not
        // registered.
        if (browser != null) {
            browser.setVideoWebControlListener(videoPlayer);
        }
    }

    @Override
    public void restoreStatusBar () {

    }
}
