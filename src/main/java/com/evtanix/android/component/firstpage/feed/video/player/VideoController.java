/*
 * Playback control overlay for a feed video player: it binds play, full-screen, back and seek-bar
 * views from one of two layouts and forwards user actions to FeedVideoPlayer. It also keeps the
 * time labels and seek bar in step with playback. Showing and hiding go through show(int) and
 * hide(), which flip the shared showing flag, notify the status listener, and arm or cancel
 * hideRunnable and progressRunnable. The seek-bar listener suspends refresh and auto-hide during a
 * drag and debounces seeks through one reused SeekTask. Views are bound only by the (Context,
 * boolean) constructor or by onFinishInflate after the attribute constructor, and videoPlayer must
 * be set before controls are used.
 */
package com.evtanix.android.component.firstpage.feed.video.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.pili.pldroid.player.IMediaController;

import java.util.Formatter;
import java.util.Locale;

import unnamed.DisplayFormatter;
import unnamed.ExecutorAction;
import unnamed.UiThreadHelper;
import unnamed.Logger2;

/**
 * 视频播放控制器
 * 支持小窗口的标题、全屏/非全屏、CBAS统计、拖拽进度条
 * 关于touch事件的处理：按下点落在进度条上时，禁止父布局拦截touch事件，方便拖拽进度条
 * {@link #dispatchTouchEvent(MotionEvent)}
 * 关于状态栏：
 * 1、显示：{@link #show(int)}
 * 2、什么时候隐藏：
 *      【1】默认 按下控制器进度条上方区域时隐藏
 *      【2】自动 显示3s后自动隐藏，{@link #hideRunnable}
 */
public class VideoController extends FrameLayout implements View.OnClickListener, IMediaController {

    /**
     * A down event within 10 px of the seek bar stops a scrolling parent from stealing the drag;
     * up or cancel gives interception back. Move events leave the setting as it is.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean inProgressBar = isTouchInProgressBar(ev.getY());
        if (ev.getAction() == MotionEvent.ACTION_DOWN && inProgressBar) {
            requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (contentView != null) {
            bindViews(contentView);
        }
    }

    public static interface OnBackListener {
        public void onBack();
    }

    public static interface OnStatusChangeListener {
        public void onShow();

        public void onHide();
    }

    ImageButton playButton, fullScreenButton;
    private TextView durationTime, durationTotal;
    TextView videoName;
    private SeekBar seekBar;
    LinearLayout fullScreenBackLayout, fullScreenLayout;
    ImageView backIcon;
    /**
     * True from the start to the end of a seek-bar drag; while set, refreshProgress leaves the bar
     * and labels alone and progressRunnable stops rescheduling. hide also clears it.
     */
    private boolean userSeeking;
    FeedVideoPlayer videoPlayer;
    StringBuilder formatBuilder;
    /**
     * The formatter writes into formatBuilder, which formatTime empties before each use, so each
     * returned String must be taken before the next call.
     */
    Formatter formatter;
    private String title;
    /**
     * Tracks the overlay's logical state apart from getVisibility, so onShow and onHide fire once
     * per transition.
     */
    private boolean showing;
    /**
     * Chooses the layout and drawables, and makes the full-screen and back buttons finish the
     * hosting Activity.
     */
    private boolean fullScreen;
    private View contentView;

    /**
     * A single instance is reused: each progress change overwrites its fields before reposting, so
     * only the latest target is seeked.
     */
    class SeekTask implements Runnable {
        long seekPosition;
        FeedVideoPlayer.SeekType seekDirection = FeedVideoPlayer.SeekType.Normal;

        private SeekTask() {
        }

        @Override
        public void run() {
            videoPlayer.setSeekDirection(seekDirection);
            videoPlayer.seekTo((int) seekPosition);
            if (durationTime != null) {
                // The label shows the target at once, because refreshProgress skips label updates
                // while userSeeking is set.
                durationTime.setText(formatTime((int) seekPosition));
            }
        }
    }

    SeekTask seekTask = new SeekTask();
    /**
     * Returns false in every case, so the view's own touch handling and click still run after a
     * hide.
     */
    private final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Example: with the seek bar top at 400, a down at y 390 or above hides a shown
                // overlay, and a down at 391 to 399 does not.
                if (event.getY() <= seekBar.getTop() - 10 && showing) {
                    hide();
                    return false;
                }
            }
            return false;
        }
    };
    OnBackListener onBackListener;
    OnStatusChangeListener statusChangeListener;

    public VideoController(@NonNull Context context) {
        super(context);
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Binding waits for onFinishInflate, when the XML children exist.
        contentView = this;
        contentView.setOnTouchListener(touchListener);
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoController(Context context, boolean fullScreen) {
        this(context);
        this.fullScreen = fullScreen;
        // inflate with this as the root attaches the layout and returns the root, so contentView
        // is the controller itself.
        contentView = inflateControls(fullScreen);
        bindViews(contentView);
        contentView.setOnTouchListener(touchListener);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // Swaps only the back layout and full-screen icon; the play icon changes on the next
        // updatePlayButton call.
        updateFullScreenUi();
    }

    public OnBackListener getOnBack() {
        return onBackListener;
    }

    public void setOnBack(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
    }

    public void setVideoPlayer(FeedVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
        // Most handlers dereference videoPlayer without a check, so it must be set before user
        // interaction.
        updatePlayButton();
    }

    @Override
    public void show() {
        show(3000);
    }

    protected View inflateControls(boolean fullScreen) {
        return LayoutInflater.from(getContext()).inflate(fullScreen ? R.layout.feed_video_player_control_full : R.layout.feed_video_player_control, this);
    }

    private void updateFullScreenUi() {
        if (fullScreen) {
            fullScreenBackLayout.setVisibility(VISIBLE);
            fullScreenButton.setBackgroundResource(R.drawable.video_shrink);
        } else {
            fullScreenBackLayout.setVisibility(GONE);
            fullScreenButton.setBackgroundResource(R.drawable.video_fullscreen);
        }
    }

    /**
     * Creates the formatter first so later formatTime calls have a buffer, then looks up views.
     * updateFullScreenUi runs only after the views it touches are found.
     */
    private void bindViews(View contentView) {
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        fullScreenButton = (ImageButton) contentView.findViewById(R.id.full_screen);
        playButton = (ImageButton) contentView.findViewById(R.id.play_button_img);
        durationTime = (TextView) contentView.findViewById(R.id.duration_time);
        durationTotal = (TextView) contentView.findViewById(R.id.duration_total);
        seekBar = (SeekBar) contentView.findViewById(R.id.seek_bar);
        videoName = (TextView) contentView.findViewById(R.id.video_name);
        backIcon = (ImageView) contentView.findViewById(R.id.back_icon);
        fullScreenBackLayout = (LinearLayout) contentView.findViewById(R.id.full_screen_back_layout);
        fullScreenLayout = (LinearLayout) contentView.findViewById(R.id.full_screen_layout);
        updateFullScreenUi();

        seekBar.setOnSeekBarChangeListener(seekListener);
        seekBar.setThumbOffset(1);
        // Progress is in thousandths of the duration, the scale refreshProgress and
        // onProgressChanged both use.
        seekBar.setMax(1000);
        seekBar.setEnabled(true);
        fullScreenButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        fullScreenLayout.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        videoName.setText(this.title);
    }

    @Override
    public void onClick(View v) {
        // The full-screen button and its layout share one branch: in full screen they close the
        // hosting Activity; otherwise they ask the player to go full screen and record statistics.
        switch (v.getId()) {
            case R.id.full_screen:
            case R.id.full_screen_layout:
                if (fullScreen) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                } else {
                    videoPlayer.fullScreen();
                    DisplayFormatter.recordFullScreen(videoPlayer.getArticleWrapBean());
                    // The statistics key is the player's CBAS prefix joined by '@' to its
                    // position.
                    MiddlewareProxy.executorAction(new ExecutorAction(1, 6, false, videoPlayer.getCbasPrefix() + "@" + videoPlayer.getPosition()));
                }
                break;
            case R.id.play_button_img:
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                } else {
                    // The restart statistic is sent before either resume path.
                    videoPlayer.sendRestartCbas();
                    //如果使用的是不同的播放器，就要重新设置资源；否则相当于直接拉起播放器
                    if (videoPlayer.samePlayer()) {
                        videoPlayer.resume();
                    } else {
                        videoPlayer.actionControllResume();
                    }
                }
                // Runs after both branches so the icon reflects the new isPlaying value.
                updatePlayButton();
                break;
            case R.id.back_icon:
                if (onBackListener != null) {
                    onBackListener.onBack();
                }
                // The listener is told first; in full screen the Activity is then finished as
                // well.
                if (fullScreen && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setAnchorView(View view) {
    }

    /**
     * 坐标y是否落在了seekBar上，方便拖拽seekBar
     *
     * @param y 控制器自身坐标系
     * @return 是否落在seekBar上下10像素的范围内
     */
    public boolean isTouchInProgressBar(float y) {
        // Example: with top 400 and bottom 440, y from 390 to 450 counts as on the bar.
        if (y >= seekBar.getTop() - 10 && y <= seekBar.getBottom() + 10) {
            return true;
        }
        return false;
    }

    @Override
    public void show(int timeout) {
        // Focus, enabled state, fade-in, the flag and onShow run only on the hidden-to-shown
        // change. Later steps run on every call, so a repeated call re-arms the hide timer and
        // extends the time on screen.
        if (!showing) {
            playButton.requestFocus();
            updateEnabledState();
            setVisibility(VISIBLE);
            startAnimation(getShowAnim());
            setVisibility(VISIBLE);
            showing = true;
            if (statusChangeListener != null) {
                statusChangeListener.onShow();
            }
        }
        updatePlayButton();
        // The seek listener clears progressUpdateEnabled to skip this one immediate post; it is
        // set back to true at the end, so the next show posts again.
        if (progressUpdateEnabled)
            post(progressRunnable);
        removeCallbacks(hideRunnable);
        // A timeout of 0 keeps the overlay up until hide is called.
        if (timeout != 0) {
            postDelayed(hideRunnable, timeout);
        }
        progressUpdateEnabled = true;
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        // Delayed work goes through UiThreadHelper instead of the view's own queue; both overrides
        // report true whatever the outcome.
        UiThreadHelper.postDelayed(action, delayMillis);
        return true;
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        UiThreadHelper.removeCallbacks(action);
        return true;
    }

    private Animation getShowAnim() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        // Both fades last 300 ms.
        animation.setDuration(300);
        return animation;
    }

    private Animation getHideAnim() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        return animation;
    }


    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void hide() {
        // The drag flag, fade-out and GONE run on every call; progress cancelling and onHide only
        // when the overlay was showing.
        userSeeking = false;
        startAnimation(getHideAnim());
        setVisibility(GONE);
        removeCallbacks(hideRunnable);
        if (showing) {
            try {
                removeCallbacks(progressRunnable);
            } catch (IllegalArgumentException ex) {
                Logger2.log("MediaController", "already removed");
            }
            showing = false;
            if (statusChangeListener != null) {
                statusChangeListener.onHide();
            }
        }
    }

    private boolean progressUpdateEnabled = true;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: at position 1234 ms the next run is posted after 500 - 234 = 266 ms,
            // landing on the 1500 ms mark. Rescheduling stops while seeking, hidden or paused;
            // show or updateProgress start it again.
            int pos = refreshProgress();
            if (!userSeeking && showing && videoPlayer.isPlaying()) {

                postDelayed(progressRunnable, 500 - (pos % 500));
            }
        }
    };

    public OnStatusChangeListener getOnStatusChange() {
        return statusChangeListener;
    }

    public void setOnStatusChange(OnStatusChangeListener statusListener) {
        this.statusChangeListener = statusListener;
    }

    /**
     * Example: 3725000 ms is 3725 s, giving 1:02:05; 65000 ms gives 01:05 with no hours field.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 60 / 60;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Returns 0 and changes nothing when there is no player or a drag is active.
     */
    private int refreshProgress() {
        int position = 0;
        if (videoPlayer != null && !userSeeking) {
            position = (int) videoPlayer.getCurrentPosition();
            final int duration = (int) videoPlayer.getDuration();
            if (seekBar != null) {
                if (duration > 0) {
                    // Example: position 30000 of duration 120000 gives 250. The 1000L keeps the
                    // product in long, since a position of a few million ms times 1000 exceeds
                    // int.
                    long pos = 1000L * position / duration;
                    seekBar.setProgress((int) pos);
                }
                // Buffer percentage 0 to 100 is scaled by 10 to match the 0 to 1000 bar. When
                // duration is 0, only the main progress update is skipped.
                int percent = videoPlayer.getBufferPercentage();
                seekBar.setSecondaryProgress(percent * 10);
            }

            if (durationTotal != null)
                durationTotal.setText(formatTime(duration));
            if (durationTime != null)
                durationTime.setText(formatTime(position));

        }
        return position;
    }


    @Override
    public boolean performClick() {
        // Hides only when no click listener handled the click.
        boolean handled = super.performClick();
        if (!handled && showing) {
            hide();
        }
        return handled;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Shows the overlay but returns false, so the trackball event is not consumed.
        show(3000);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Media keys are consumed on every action but acted on only for the first down. Volume and
        // camera keys pass through without showing the overlay. Back and menu are always consumed
        // and hide only on the first down. Other keys show the overlay.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (handleMediaKey(keyCode, uniqueDown)) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
            case KeyEvent.KEYCODE_CAMERA:
                return super.dispatchKeyEvent(event);
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                if (uniqueDown) {
                    hide();
                }
                return true;
            default:
                break;
        }
        show(3000);
        return super.dispatchKeyEvent(event);
    }

    /** 媒体按键的事件处理 */
    private boolean handleMediaKey(int keyCode, boolean doit) {
        // Play acts only when not playing, and stop or pause only when playing; each of these keys
        // returns true even when nothing is done.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_SPACE:
                onCenterKey(doit);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                playFromKey(doit && !videoPlayer.isPlaying());
                return true;
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                pauseFromKey(doit && videoPlayer.isPlaying());
                return true;
            default:
                break;
        }
        return false;
    }

    private void onCenterKey(boolean doit) {
        // Toggles, re-arms the 3 s hide, and returns focus to the play button.
        if (doit) {
            togglePlayPause();
            show(3000);
            playButton.requestFocus();
        }
    }

    private void playFromKey(boolean doit) {
        if (doit) {
            videoPlayer.startPlay(true);
            updatePlayButton();
            show(3000);
        }
    }

    private void pauseFromKey(boolean doit) {
        if (doit) {
            videoPlayer.pause();
            updatePlayButton();
            show(3000);
        }
    }

    private void updatePlayButton() {
        // Returns early until views are bound; after that, videoPlayer must be non-null.
        if (contentView == null || playButton == null) {
            return;
        }
        if (videoPlayer.isPlaying()) {
            playButton.setBackgroundResource(fullScreen ? R.drawable.video_stop_full : R.drawable.video_stop);
        } else {
            playButton.setBackgroundResource(fullScreen ? R.drawable.video_start_full : R.drawable.video_start);
        }
    }

    private void togglePlayPause() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        } else {
            videoPlayer.startPlay(true);
        }
        updatePlayButton();
    }

    public void updateProgress() {
        // Restarts the refresh chain at once whatever the showing state; progressRunnable only
        // continues it while shown and playing.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        updatePlayButton();
    }

    // 用户拖动进度条时：暂停自动隐藏和进度刷新，拖动中的进度变化延迟200ms后再执行seek，
    // 松手后恢复默认的seek方向并重新开始3s自动隐藏
    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // The pressed thumb is shown, auto-hide is cancelled and progress refresh is kept off
            // for the drag. The 3000000 ms timeout (50 minutes) keeps the overlay up. userSeeking
            // is set after show so show itself runs normally.
            seekBar.setThumb(getResources().getDrawable(fullScreen ? R.drawable.feed_video_player_thumb_clicked_full : R.drawable.feed_video_player_thumb_clicked));
            removeCallbacks(hideRunnable);
            progressUpdateEnabled = false;
            show(3000000);
            userSeeking = true;
            removeCallbacks(progressRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            long duration = videoPlayer.getDuration();
            // Example: duration 200000 ms and progress 250 give 50000 ms. A target equal to the
            // current position counts as Reverse.
            seekTask.seekPosition = (duration * progress) / 1000L;
            boolean isForward = videoPlayer.getCurrentPosition() < seekTask.seekPosition;
            seekTask.seekDirection = isForward ? FeedVideoPlayer.SeekType.Forward : FeedVideoPlayer.SeekType.Reverse;
            //不要在拖拽的时候就回调，此时可能没有调整到想要的位置
            removeCallbacks(seekTask);
            // Each change cancels the pending seek and reposts it, so a seek runs only after 200
            // ms with no further change, including after the finger lifts.
            postDelayed(seekTask, 200);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // A seek still pending from the drag sets its own Forward or Reverse direction again
            // when it runs.
            videoPlayer.setSeekDirection(FeedVideoPlayer.SeekType.Normal);
            seekBar.setThumb(getResources().getDrawable(fullScreen ? R.drawable.feed_video_player_thumb_full : R.drawable.feed_video_player_thumb));
            userSeeking = false;
            updatePlayButton();
            // Clearing the flag lets show re-arm the 3 s hide without an immediate refresh post;
            // show then sets the flag back to true.
            progressUpdateEnabled = false;
            show(3000);
        }
    };

    @Override
    public void setEnabled(boolean enabled) {
        // playButton may be null before binding, so it is checked first.
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }
        updateEnabledState();
        super.setEnabled(enabled);
    }

    /**
     * Only ever disables: the play button when pausing is impossible, and the seek bar only when
     * neither seek direction is allowed.
     */
    private void updateEnabledState() {
        try {
            if (playButton != null && !videoPlayer.canPause()) {
                playButton.setEnabled(false);
            }
            if (seekBar != null && !videoPlayer.canSeekBackward() && !videoPlayer.canSeekForward()) {
                seekBar.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
            // We were given an old version of the interface, that doesn't have
            // the canPause/canSeekXYZ methods. This is OK, it just means we
            // assume the media can be paused and seeked, and so we don't disable
            // the buttons.
        }
    }
}
