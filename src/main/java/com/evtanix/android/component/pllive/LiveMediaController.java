/*
 * Concrete controller for live streams that inflates a windowed or full-screen layout, finds the
 * back, full-screen, pause, stop, audio and refresh buttons, and forwards their clicks to the
 * ControlAdapter as action codes. getPlayerPosition always returns -1, so the base class's
 * progress loop stops after one tick. The ids taken by setControlEnabled and setControlVisible
 * follow their own numbering, separate from the click action codes.
 */
package com.evtanix.android.component.pllive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

public class LiveMediaController extends AbsMediaController implements View.OnClickListener{

    private ImageButton backButton;
    private ImageButton fullButton;
    private ImageButton pauseButton;
    private TextView titleText;
    private ImageButton stopButton;
    private ImageButton audioButton;
    private ImageButton refreshButton;

    public LiveMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMediaController(Context context) {
        super(context);
    }

    /**
     * Click mapping: pause 1, stop 2, audio 3, refresh 4, full screen 5, back 6; clicks are
     * dropped when no adapter is set or when the view's id matches none of these.
     */
    @Override
    public void onClick(View v) {
        ControlAdapter controlAdapter = getControlAdapter();
        if (controlAdapter == null) return;
        switch (v.getId()) {
            case R.id.pl_pause_button:
                // 暂停按钮点击事件
                controlAdapter.onControlAction(1);
                break;
            case R.id.pl_audio_button:
                // 音频按钮点击事件
                controlAdapter.onControlAction(3);
                break;
            case R.id.pl_stop_button:
                // 停止按钮点击事件
                controlAdapter.onControlAction(2);
                break;
            case R.id.pl_full_button:
                // 全屏按钮点击事件
                controlAdapter.onControlAction(5);
                break;
            case R.id.pl_refresh_button:
                // 刷新按钮点击事件
                controlAdapter.onControlAction(4);
                break;
            case R.id.pl_bk_button:
                // 返回按钮点击事件
                controlAdapter.onControlAction(6);
                break;
        }
    }

    @Override
    public void initControllerView(View controller, boolean isFullScreen) {
        // Every button id must exist in the inflated layout, because each lookup gets a click
        // listener set without a null check.
        fullButton = (ImageButton) controller.findViewById(R.id.pl_full_button);
        pauseButton = (ImageButton) controller.findViewById(R.id.pl_pause_button);;
        titleText = (TextView) controller.findViewById(R.id.pl_video_title_text);
        stopButton = (ImageButton) controller.findViewById(R.id.pl_stop_button);
        audioButton = (ImageButton) controller.findViewById(R.id.pl_audio_button);
        refreshButton = (ImageButton)controller.findViewById(R.id.pl_refresh_button);
        backButton = (ImageButton)controller.findViewById(R.id.pl_bk_button);
        backButton.setOnClickListener(this);
        fullButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        // The root view is registered as well, and its clicks go through the same switch in
        // onClick.
        controller.setOnClickListener(this);
    }
    @Override
    public int getControllerViewId(boolean isFullScreen) {
        // Picks the full-screen layout when isFullScreen is true and the windowed one otherwise.
        return isFullScreen?R.layout.control_pl_video_live_player_full:R.layout.control_pl_video_live_player;
    }

    @Override
    protected void updatePauseButtonImage() {
        // A null pauseButton means initControllerView has not run yet; while playing the pause
        // drawable is shown, otherwise the resume drawable.
        if (pauseButton != null) {
            if (isPlaying()) {
                pauseButton.setImageResource(R.drawable.pl_video_pause_button);
            }
            else {
                pauseButton.setImageResource(R.drawable.pl_video_resume_button);
            }
        }
    }

    @Override
    protected long getPlayerPosition() {
        // Live streams expose no position, so -1 ends the base class's SHOW_PROGRESS loop after
        // one tick.
        return -1L;
    }

    @Override
    public View getPauseButton() {
        return pauseButton;
    }

    @Override
    protected void setControlEnabled(int id, boolean enabled) {
        // Ids: 1 pause, 2 audio, 3 full screen, 4 stop, 5 refresh; other ids are ignored. The
        // buttons must already be found by initControllerView.
        switch (id) {
            case 1:
                pauseButton.setEnabled(enabled);
                break;
            case 2:
                audioButton.setEnabled(enabled);
                break;
            case 3:
                fullButton.setEnabled(enabled);
                break;
            case 4:
                stopButton.setEnabled(enabled);
                break;
            case 5:
                refreshButton.setEnabled(enabled);
                break;
        }
    }

    @Override
    protected void setControlVisible(int id, boolean enabled) {
        // Hidden controls use INVISIBLE rather than GONE, so they keep their space in the layout.
        int state = enabled ? View.VISIBLE : View.INVISIBLE;
        switch (id) {
            case 1:
                pauseButton.setVisibility(state);
                break;
            case 2:
                audioButton.setVisibility(state);
                break;
            case 3:
                fullButton.setVisibility(state);
                break;
            case 4:
                stopButton.setVisibility(state);
                break;
            case 5:
                refreshButton.setVisibility(state);
                break;
        }
    }

    @Override
    protected void setPlayButtonState(boolean playing) {
        if (pauseButton != null) {
            // This maps playing = true to the resume drawable, the opposite of the drawable choice
            // in updatePauseButtonImage.
            if (playing) {
                pauseButton.setImageResource(R.drawable.pl_video_resume_button);
            }
            else {
                pauseButton.setImageResource(R.drawable.pl_video_pause_button);
            }
        }
    }

    @Override
    public void setTitleText(String titleText1) {
        // titleText is only found in initControllerView, so this must be called after it.
        titleText.setText(titleText1);
    }
}
