/*
 * Hosts a screen of curve cells whose behaviour is driven by a ProjectionPresenter, which this
 * activity creates, feeds key events to and steps through its lifecycle. The page layout and
 * presenter are built 150 ms after onCreate, so every presenter use first checks for null. A
 * change in smallest screen width (for example entering or leaving split screen) tears the
 * presenter and content down and rebuilds both after another 150 ms. A close-able hint popup is
 * shown over the content at most three times in total, counted in shared preferences.
 */
package com.galdabex;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.hxpatch.R;

import unnamed.Logger;
import unnamed.MainThreadHandler;
import unnamed.ProjectionPresenter;
import unnamed.ProjectionView;
import unnamed.ProjectionPresenterImpl;
import unnamed.SharedPrefsHelper;

public class GaldaBexActivity extends Activity implements ProjectionView {
    // 保存上一次的回调的getinfo的SmallestScreenWidthDp
    public int lastScreenWidthDp = 0;

    /**
     * Null until the delayed init or rebuild task runs, and again after onDestroy.
     */
    public ProjectionPresenter presenter;

    /**
     * Created once by showHintPopup and then kept; the close button only dismisses it, so later
     * calls reuse the same window.
     */
    public PopupWindow hintPopup = null;

    /**
     * Kept so onDestroy can cancel a pending rebuild posted by onConfigurationChanged.
     */
    private Runnable rebuildTask;

    /**
     * Looked up on each call because setContentView in the delayed tasks replaces the view
     * hierarchy.
     */
    @Override
    public ViewGroup getContentContainer() {
        return (ViewGroup) findViewById(R.id.page_ps_content);
    }

    /**
     * Once the presenter exists, every key event goes to it and is reported as consumed, so normal
     * dispatch (including back) never runs; before that, the framework handles keys.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (presenter == null) return super.dispatchKeyEvent(event);

        Logger.debug("AM_PS", "GaldaBexActivity onKeyDown() called with: keyCode = [" + event.getKeyCode() + "], event = [" + event + "]");
        presenter.handleKeyEvent(event.getKeyCode(), event);
        return true;
    }

    public final void showHintPopup() {
        // Returns early if the popup already exists, so the close listener and window settings are
        // applied only once.
        if (hintPopup != null) return;

        View contentView = LayoutInflater.from(this).inflate(R.layout.ps_hint_pop_view, null);

        ((Button) contentView.findViewById(R.id.close_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintPopup.dismiss();
            }
        });

        hintPopup = new PopupWindow(contentView);
        hintPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        hintPopup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        hintPopup.setFocusable(true);
        hintPopup.setOutsideTouchable(true);
        // A transparent background drawable, together with outside-touchable, lets a tap outside
        // the popup dismiss it.
        hintPopup.setBackgroundDrawable(new ColorDrawable(0));
        hintPopup.setAnimationStyle(R.style.popwin_anim_fade);
    }

    /**
     * Shows the hint only while the stored counter is below 3; for example, a stored 2 shows it
     * and writes 3, and every later call returns at once.
     */
    public final void showHintIfNeeded() {
        int num = SharedPrefsHelper.getInt("sp_project", "sp_key_ps_hint", 0);
        if (num >= 3) return;

        showHintPopup();
        // The counter grows only when the popup is actually shown, so a skipped attempt (no
        // container or finishing activity) does not use up one of the three showings.
        if (getContentContainer() != null && !isFinishing()) {
            hintPopup.showAtLocation(getContentContainer(), Gravity.CENTER, 0, 0);

            num = num + 1;
            SharedPrefsHelper.putInt("sp_project", "sp_key_ps_hint", num);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 分屏状态改变后收起弹窗
        if (null != presenter) presenter.dismissPop();
        // Only a real change in smallest screen width rebuilds the page; the first change always
        // differs from the initial 0 unless the width is 0.
        if (newConfig.smallestScreenWidthDp == lastScreenWidthDp) {
            lastScreenWidthDp = newConfig.smallestScreenWidthDp;
            return;
        }
        lastScreenWidthDp = newConfig.smallestScreenWidthDp;
        Logger.info("AM_PS", "onConfigurationChanged == " + newConfig + "Resources == " + getResources().getDisplayMetrics().toString());

        // The old presenter is sent to the background and removed before the content goes, so it
        // stops working on views that are about to be discarded.
        if (null != presenter) {
            presenter.background();
            presenter.remove();
        }

        View oldContent = findViewById(R.id.page_ps_content);
        ViewGroup container = getContentContainer();
        if (container != null && oldContent != null) {
            container.removeView(oldContent);
        }

        // Inflates a fresh page and creates a new presenter after a short delay; unlike initPage,
        // this path does not try to show the hint.
        MainThreadHandler.postDelayed(rebuildTask = new Runnable() {
            @Override
            public void run() {
                View contentView = LayoutInflater.from(GaldaBexActivity.this).inflate(R.layout.page_ps_self_stocks, getContentContainer(), false);
                GaldaBexActivity.this.setContentView(contentView);

                //初始化presenter
                presenter = new ProjectionPresenterImpl(GaldaBexActivity.this);
                presenter.init();
                presenter.start();
            }
        }, 150);
    }

    /**
     * Posted from onCreate and removed in onDestroy, so initPage cannot run for an activity that
     * is already destroyed.
     */
    @NonNull
    public Runnable delayedInitTask = () -> initPage();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainThreadHandler.postDelayed(delayedInitTask, 150);
    }

    /**
     * Order matters: the layout must be set before the presenter is created, because init and
     * start work on the inflated views, and the hint needs the content container.
     */
    private void initPage() {
        setContentView(R.layout.page_ps_self_stocks);

        //初始化presenter
        presenter = new ProjectionPresenterImpl(this);
        presenter.init();
        presenter.start();

        showHintIfNeeded();
    }

    @Override
    public void onDestroy() {
        // Both delayed tasks are cancelled first, so neither can create a new presenter after the
        // current one has been removed and cleared.
        MainThreadHandler.removeCallbacks(delayedInitTask);
        if (rebuildTask != null) MainThreadHandler.removeCallbacks(rebuildTask);
        if (presenter != null) {
            presenter.remove();
            presenter = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) presenter.background();
    }

    // Activity interfaces
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Always consumes key-down events; keys are handled through dispatchKeyEvent and the
        // presenter instead.
        return true;
    }
}
