/*
 * Shows a full-screen player over the keyguard while audio plays, and closes itself when playback
 * has stopped or the user swipes it away or leaves. Extras written by ScreenBroadcastReceiver flow
 * through handleIntent into showLockScreen. That method inflates the requested layout, passes
 * title, image and page data to an AbsLockScreenLayout found in it, and takes that layout's
 * PlayerManager. onStart then uses that PlayerManager to decide whether to stay, and onDestroy
 * releases the layout.
 */
package com.evtanix.android.radio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evtanix.android.component.audio.AbsLockScreenLayout;
import com.evtanix.android.component.audio.LockScreenLayout;
import com.evtanix.android.radio.ui.SwipeDragLayout;
import com.evtanix.plat.monitrade.R;

import unnamed.BundleExtras;
import unnamed.PlayerManager;
import unnamed.StatisticsReporter;

public class LockScreenActivity extends Activity {
    private View contentView;
    private AbsLockScreenLayout layout;
    private PlayerManager playerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUi();
        setContentView(R.layout.lockscreen_layout);
        // handleIntent runs before onStart, so playerManager is already set when onStart checks
        // whether playback is active.
        handleIntent(getIntent());
    }

    private void hideSystemUi() {
        Window window = getWindow();
        // FLAG_SHOW_WHEN_LOCKED lets this window appear above the keyguard, and
        // FLAG_DISMISS_KEYGUARD asks to dismiss a non-secure keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(flags);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Calls hideSystemUi again whenever the reported visibility lacks the fullscreen bit.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        hideSystemUi();
                    }
                }
            });
        }

        // On Lollipop and later, the translucent status flag from the KitKat branch is swapped for
        // a transparent status bar that the window draws itself, with content laid out behind it.
        // This also replaces the listener set above, because a view holds only one visibility
        // listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(flags
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                hideSystemUi();
                            }
                        }
                    });
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Only lock_type 1 shows anything. On a first launch any other value leaves the layout set
        // in onCreate, and onStart then finishes the activity because playerManager is still null.
        int lockType = BundleExtras.getInt(intent.getExtras(), "lock_type");
        switch (lockType) {
            case 1:
                showLockScreen(
                        BundleExtras.getString(intent.getExtras(), "img_url"),
                        BundleExtras.getString(intent.getExtras(), "title"),
                        BundleExtras.getString(intent.getExtras(), "pageTitle"),
                        BundleExtras.getString(intent.getExtras(), "pageUrl"),
                         BundleExtras.getInt(intent.getExtras(), "layoutId")
                );
                break;
            default:
                break;
        }
    }

    private void showLockScreen(String imgUrl, String title, String pageTitle, String pageUrl, int layoutId) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflates only once. A later intent through onNewIntent keeps the first layoutId and only
        // refreshes title, icon and page data on the existing views.
        if (contentView == null) {
            contentView = layoutInflater.inflate(layoutId, null);
            hideSystemUi();
            setContentView(contentView);
        }
        final View lockLayoutView = findViewById(R.id.lock_screen_layout);
        View swipeDragView = findViewById(R.id.lock_screen);
        // If either view is missing, nothing is bound, playerManager keeps its previous value and
        // swipes have no effect.
        if (lockLayoutView != null && swipeDragView != null) {
            if (lockLayoutView instanceof AbsLockScreenLayout) {
                layout = (AbsLockScreenLayout) lockLayoutView;
                layout.setTitle(title);
                layout.setIconUrl(imgUrl, pageUrl);
                layout.setPageTitle(pageTitle);
                playerManager = layout.getPlayerManager();
            }

            if (swipeDragView instanceof SwipeDragLayout) {
                ((SwipeDragLayout) swipeDragView).setSwipeListener(new SwipeDragLayout.SwipeEdgeListener() {
                    @Override
                    public void onDragToRight() {
                        reportExit(lockLayoutView);
                        LockScreenActivity.this.finish();
                        LockScreenActivity.this.overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onDragToLeft() {
                        reportExit(lockLayoutView);
                        LockScreenActivity.this.finish();
                        LockScreenActivity.this.overridePendingTransition(0, 0);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this activity after playback stopped also closes
        // it.
        if (playerManager == null || !playerManager.isPlaying()) {
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemUi();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (layout != null) {
            layout.recycler();
        }
    }

    private void reportExit(View lockLayoutView) {
        // Only the LockScreenLayout subtype reports an exit; other AbsLockScreenLayout types close
        // without a report.
        if (lockLayoutView instanceof LockScreenLayout) {
            StatisticsReporter.report("exit");
        }
    }
}
