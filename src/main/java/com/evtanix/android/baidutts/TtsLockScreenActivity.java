/*
 * Full-screen activity shown over the lock screen, displaying the page title, item title and image
 * passed in the intent. On creation it records whether TTS was playing and which source was set,
 * then sets the source to the lock screen; onDestroy restores the saved source. Swiping left or
 * right, or leaving via home, finishes it, while back is ignored.
 */
package com.evtanix.android.baidutts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evtanix.android.radio.ui.SwipeDragLayout;
import com.evtanix.plat.monitrade.R;

import unnamed.BundleExtras;
import unnamed.TtsPlayManager;

public class TtsLockScreenActivity extends Activity {

  private TtsLockScreenLayout lockLayout;
  private String savedState;
  /**
   * Captured once in onCreate; onPause notifies the player only if playback was running then.
   */
  private boolean wasPlaying;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupWindowFlags();
    setContentView(R.layout.tts_lockscreen_layout);
    SwipeDragLayout dragLayout = (SwipeDragLayout) findViewById(R.id.tts_lock_screen);
    dragLayout.setSwipeListener(new SwipeDragLayout.SwipeEdgeListener() {
      @Override
      public void onDragToRight() {
        finish();
        // Passing 0, 0 removes the exit transition.
        overridePendingTransition(0, 0);
      }

      @Override
      public void onDragToLeft() {
        finish();
        overridePendingTransition(0, 0);
      }
    });

    Intent intent = getIntent();
    parseIntent(intent);
    wasPlaying = TtsPlayManager.getInstance().isPlaying();
    // The current source is read before it is overwritten so onDestroy can put it back.
    savedState = TtsPlayManager.getInstance().getSource();
    TtsPlayManager.getInstance().setSource("voice_screen");
  }

  @Override
  protected void onResume() {
    super.onResume();
    TtsPlayManager.getInstance().onLockScreenResume();
  }

  /**
   * Shows the window over the keyguard and applies immersive hide-navigation flags. On Lollipop
   * and later the second block sets the visibility again with layout-fullscreen added, swaps the
   * translucent status bar for a transparent one drawn by the app, and replaces the KitKat
   * listener. Both listeners call this method again whenever the reported visibility lacks the
   * fullscreen bit, and onWindowFocusChanged also reapplies it.
   */
  private void setupWindowFlags() {
    getWindow().addFlags(
        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    int flags = 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      Window window = getWindow();
      window.getDecorView().setSystemUiVisibility(flags);
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView().setOnSystemUiVisibilityChangeListener(
          new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
              if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                setupWindowFlags();
              }
            }
          });
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | flags;
      Window window = getWindow();
      window.getDecorView().setSystemUiVisibility(option);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
      window.getDecorView().setOnSystemUiVisibilityChangeListener(
          new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
              if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                setupWindowFlags();
              }
            }
          });
    }
  }

  @Override
  public void onBackPressed() {
    // 音乐锁屏，back键不退出
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    parseIntent(intent);
  }

  private void parseIntent(Intent intent) {
    // onNewIntent also comes here, so an already open screen rebinds to the new content; a null
    // intent leaves the current content in place.
    if (intent != null) {
      String imgUrl = BundleExtras.getString(intent.getExtras(), "imgUrl");
      String title = BundleExtras.getString(intent.getExtras(), "title");
      String pageTitle = BundleExtras.getString(intent.getExtras(), "pageTitle");
      String seq = BundleExtras.getString(intent.getExtras(), "seq");
      bindContent(pageTitle, title, imgUrl, seq);
    }
  }

  private void bindContent(String pageTitle, String title, String imgUrl, String seq) {
    // The layout is looked up on every bind and kept so onDestroy can release it.
    lockLayout = (TtsLockScreenLayout) findViewById(R.id.tts_lock_screen_layout);
    lockLayout.setContent(pageTitle, title, imgUrl);
    lockLayout.setSeq(seq);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    setupWindowFlags();
  }

  // 点击home键时，关闭
  @Override
  protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    finish();
  }

  @Override
  protected void onPause() {
    super.onPause();
    if(wasPlaying) TtsPlayManager.getInstance().onLockScreenPause(0);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Still null if no intent was ever bound.
    if (lockLayout != null) {
      lockLayout.recycler();
    }
    TtsPlayManager.getInstance().setSource(savedState);
  }
}
