/*
 * Control overlay for recorded video: it binds buttons, time labels and a seek bar from one of two
 * layouts picked by the full screen flag, and turns button clicks into numeric actions on the
 * control adapter. getPlayerPosition is polled to keep the seek bar and labels in step with the
 * player on a 0 to 1000 scale. A drag either seeks as the thumb moves, debounced by 200 ms with
 * music muted, or seeks once on release, depending on seekOnRelease.
 */
package com.evtanix.android.component.pllive;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.Locale;

/**
 * des:视频播放控件
 */

public class RecordMediaController extends AbsMediaController implements View.OnClickListener {

    private ImageButton fullButton;
    private ImageButton pauseButton;
    private TextView currentTimeText;
    private TextView endTimeText;
    private TextView titleText;
    private SeekBar progressBar;
    private ImageButton stopButton;
    private ImageButton backButton;

    private boolean progressLocked = false;

    /**
     * Player duration in ms cached by getPlayerPosition and used to turn bar progress back into a
     * position; it stays 0 until the first poll, so an earlier drag seeks to 0.
     */
    private long duration;

    /**
     * True: seek during the drag through pendingSeek with music muted; false: seek once in
     * onStopTrackingTouch.
     */
    private boolean seekOnRelease = true;
    /**
     * Holds the last scheduled debounced seek so the next progress change can cancel it.
     */
    private Runnable pendingSeek;

    public RecordMediaController(Context context) {
        super(context);
    }

    public RecordMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initControllerView(View view, boolean fullScreen) {
        fullButton = (ImageButton) view.findViewById(R.id.pl_full_button);
        pauseButton = (ImageButton) view.findViewById(R.id.pl_pause_button);
        currentTimeText = (TextView) view.findViewById(R.id.pl_currenttime_text);
        endTimeText = (TextView) view.findViewById(R.id.pl_endtime_text);
        progressBar = (SeekBar) view.findViewById(R.id.pl_progress_seekbar);
        titleText = (TextView) view.findViewById(R.id.pl_video_title_text);
        stopButton = (ImageButton) view.findViewById(R.id.pl_stop_button);
        backButton = (ImageButton) view.findViewById(R.id.pl_bk_button);

        progressBar.setOnSeekBarChangeListener(seekBarListener);
        progressBar.setThumbOffset(1);
        // Progress is in thousandths of the duration, so 30000 ms of a 120000 ms video shows as
        // 250.
        progressBar.setMax(1000);
        progressBar.setEnabled(!progressLocked);
        fullButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        view.setOnClickListener(this);

    }

    @Override
    public int getControllerViewId(boolean fullScreen) {
        return fullScreen ? R.layout.control_pl_video_record_player_full : R.layout.control_pl_video_record_player;
    }

    @Override
    protected void updatePauseButtonImage() {
        if (pauseButton != null) {
            if (!isPlaying()) {
                pauseButton.setImageResource(R.drawable.pl_video_resume_button);
            } else {
                pauseButton.setImageResource(R.drawable.pl_video_pause_button);

            }
        }
    }

    @Override
    protected long getPlayerPosition() {
        // Returns 0 with no player, and also while dragging, when the bar and labels are left
        // alone so the polling does not fight the user's thumb.
        long position = 0;
        if (getPlayer() != null) {
            if (!isDragging()) {
                position = getPlayer().getCurrentPosition();
                long duration = getPlayer().getDuration();
                if (progressBar != null) {
                    // A duration of 0 or less would divide by zero, so the thumb is then not
                    // moved, though the labels are still updated.
                    if (duration > 0) {
                        long pos = 1000L * position / duration;
                        progressBar.setProgress((int) pos);
                    }
                    int percent = getPlayer().getBufferPercentage();
                    // Buffer percentage 0 to 100 is scaled to the bar's 0 to 1000 range, so 45%
                    // becomes 450.
                    progressBar.setSecondaryProgress(percent * 10);
                }
                this.duration = duration;

                if (endTimeText != null) {
                    endTimeText.setText(formatTime(this.duration));
                }
                if (currentTimeText != null) {
                    currentTimeText.setText(formatTime(position));
                }
            }
        }
        return position;
    }

    private String formatTime(long timeMs) {
        // For 3725000 ms this gives 3725 s and "01:02:05"; for 125000 ms the hour part is zero and
        // it gives "02:05". Locale.US keeps ASCII digits.
        int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    @Override
    public View getPauseButton() {
        return pauseButton;
    }

    @Override
    protected void setControlEnabled(int what, boolean enabled) {
        // Codes 1, 3 and 4 map to pause, full screen and stop; other codes are ignored. The
        // buttons are not null-checked, so initControllerView must have run first.
        switch (what) {
            case 1:
                pauseButton.setEnabled(enabled);
                break;
            case 3:
                fullButton.setEnabled(enabled);
                break;
            case 4:
                stopButton.setEnabled(enabled);
                break;
        }
    }

    @Override
    protected void setControlVisible(int what, boolean visible) {
        // INVISIBLE rather than GONE keeps each button's space, so the layout does not shift.
        int visibility = visible ?  View.VISIBLE : View.INVISIBLE ;
        switch (what) {
            case 1:
                pauseButton.setVisibility(visibility);
                break;
            case 3:
                fullButton.setVisibility(visibility);
                break;
            case 4:
                stopButton.setVisibility(visibility);
                break;
        }
    }

    @Override
    protected void setPlayButtonState(boolean isPlaying) {
        if (pauseButton != null) {
            if (isPlaying) {
                pauseButton.setImageResource(R.drawable.pl_video_resume_button);
            } else {
                pauseButton.setImageResource(R.drawable.pl_video_pause_button);

            }
        }
    }

    @Override
    public void setTitleText(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * 进度条拖动：边拖边定位时拖动开始将播放器静音，拖动结束时取消静音
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Dragging is marked first so getPlayerPosition stops moving the thumb; message 2 is
            // removed here and posted again one second after release.
            setDragging(true);
            show(3600000);
            getHandler().removeMessages(2);
            if (seekOnRelease) {
                getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // For a 120000 ms duration and progress 250 this gives 30000 ms; long arithmetic keeps
            // duration times 1000 from overflowing.
            long newposition = (duration * progress) / 1000L;
            String time = formatTime(newposition);
            if (seekOnRelease) {
                // Each change cancels the previous runnable and posts a new one 200 ms later, so
                // only the position held for 200 ms, or the last one, is sought. The adapter's
                // onSeek is preferred over a direct player seek.
                getHandler().removeCallbacks(pendingSeek);
                pendingSeek = new Runnable() {
                    @Override
                    public void run() {
                        if (getControlAdapter() != null) {
                            // 拖动回调
                            getControlAdapter().onSeek(newposition);
                        } else {
                            getPlayer().seekTo(newposition);
                        }
                    }
                };
                getHandler().postDelayed(pendingSeek, 200);
            }
            if (currentTimeText != null) {
                currentTimeText.setText(time);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (!seekOnRelease) {
                // With seekOnRelease false this is the only seek, taken from the final bar
                // position.
                long newposition = (duration * bar.getProgress()) / 1000L;
                if (getControlAdapter() != null) {
                    // 拖动回调
                    getControlAdapter().onSeek(newposition);
                } else {
                    getPlayer().seekTo(newposition);
                }
            }
            show();
            getHandler().removeMessages(2);
            // Unmutes the music stream that onStartTrackingTouch muted, before dragging ends and
            // polling resumes.
            getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, false);
            setDragging(false);
            getHandler().sendEmptyMessageDelayed(2, 1000);
        }
    };

    @Override
    public void onClick(View v) {
        ControlAdapter controlAdapter = getControlAdapter();
        // Clicks do nothing without an adapter; the four button ids map to action codes 5, 1, 2
        // and 6.
        if (controlAdapter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.pl_full_button:
                controlAdapter.onControlAction(5);
                break;
            case R.id.pl_pause_button:
                controlAdapter.onControlAction(1);
                break;
            case R.id.pl_stop_button:
                controlAdapter.onControlAction(2);
                break;
            case R.id.pl_bk_button:
                controlAdapter.onControlAction(6);
                break;
        }
    }
}
