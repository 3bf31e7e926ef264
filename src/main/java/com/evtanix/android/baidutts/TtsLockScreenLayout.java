/*
 * A lock-screen view for text-to-speech playback. It shows the current track title, a cover icon
 * over a blurred background, a clock, and previous, play and next buttons. All of it is driven by
 * the TtsPlayManager singleton, always with player type 0. After inflation it binds its child
 * views and paints the buttons. While attached it is registered as a player and foreground
 * listener, and each callback posts a button refresh or title change to the UI thread. Button
 * presses call the manager, and most statistics are reported only once the manager signals
 * success. captureView reports whether a touch falls on one of the three buttons, for the
 * SwipeDragLayout filter.
 */
package com.evtanix.android.baidutts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtanix.android.radio.ui.DigitalClockView;
import com.evtanix.android.radio.ui.SwipeDragLayout;
import com.evtanix.android.radio.ui.TranslucenceBlurDrawable;
import com.evtanix.plat.monitrade.R;

import unnamed.BitmapLoader;
import unnamed.ForegroundAware;
import unnamed.Logger2;
import unnamed.PlayerListener;
import unnamed.TtsCommandCallback;
import unnamed.TtsData;
import unnamed.TtsListeners;
import unnamed.TtsPlayManager;
import unnamed.TtsStatistics;
import unnamed.UiThreadHelper;

public class TtsLockScreenLayout extends RelativeLayout implements View.OnClickListener, ForegroundAware, PlayerListener, SwipeDragLayout.TouchCaptureFilter {

    private TextView pageTitle;
    private TextView audioTitle;
    private ImageView audioIcon;
    private ImageView preButton;
    private ImageView playButton;
    private ImageView nextButton;
    private DigitalClockView clockView;
    private RelativeLayout controlLayout;
    private TranslucenceBlurDrawable screenBgLayout;
    /**
     * Reused by every onLayout pass for getLocationOnScreen results, so layout does not allocate
     * new arrays.
     */
    private int[] pageTitleLocation = new int[2];
    private int[] controlLayoutLocation = new int[2];
    /**
     * Bound to the main looper so icon bitmaps delivered by the loader callback are applied on the
     * UI thread.
     */
    private Handler handler;

    //统计参数
    private String seq;

    /**限制按钮频繁点击*/
    private boolean clickEnabled = true;
    /**
     * Posted 300 ms after a previous or next press to lift the click throttle.
     */
    private Runnable enableClickRunnable = new Runnable() {
        @Override
        public void run() {
            clickEnabled = true;
        }
    };

    public TtsLockScreenLayout(Context context) {
        super(context);
        this.handler = new Handler(Looper.getMainLooper());
    }

    public TtsLockScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler(Looper.getMainLooper());
    }

    public TtsLockScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only valid after onFinishInflate, because pageTitle, audioTitle and audioIcon stay null
     * until bindViews runs.
     */
    public void setContent(String pageTitleText, String audioTitleText, String imgUrl){
        this.pageTitle.setText(pageTitleText);
        this.audioTitle.setText(audioTitleText);
        loadIcon(imgUrl);
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    /**
     * Null-checked because it can be called before inflation has bound screenBgLayout.
     */
    public void recycler(){
        if(screenBgLayout != null){
            screenBgLayout.recycler();
        }
    }

    private void loadIcon(String imgUrl) {
        // A usable bitmap returned directly is shown at once on the calling thread. Bitmaps handed
        // to the callback go through showIconBitmap, and on failure the bundled large icon is
        // decoded and used instead.
        Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(getContext(), imgUrl, null, new BitmapLoader.LoadCallback() {
            @Override
            public void onLoaded(Bitmap bmp) {
                showIconBitmap(bmp);
            }

            @Override
            public void onFailed() {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ths_icon_large);
                showIconBitmap(bitmap);
            }
        });
        if (bitmap != null && !bitmap.isRecycled()) {
            audioIcon.setImageBitmap(bitmap);
            setBlurBitmap(bitmap);
        }
    }

    /**
     * Null or recycled bitmaps are dropped. Others are posted to the main-looper handler, because
     * the thread that runs the loader callback is not fixed here.
     */
    private void showIconBitmap(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    audioIcon.setImageBitmap(bitmap);
                    setBlurBitmap(bitmap);
                }
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        // Paints the buttons from the manager's current state before any listener event arrives.
        refreshControls();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshed again on attach because listeners are unregistered while detached, so state
        // changes during that time were never delivered.
        refreshControls();
        // The casts select the overload for each interface. onDetachedFromWindow unregisters with
        // the same two casts.
        TtsListeners.registerListener((PlayerListener) this);
        TtsListeners.registerListener((ForegroundAware) this);
        // While a track is loading the title shows the loading text. Otherwise it shows the
        // current track's title, or an empty string when there is no track.
        if (TtsPlayManager.getInstance().isLoading()) {
            setTitle("加载中...");
        } else {
            TtsData track = TtsPlayManager.getInstance().getCurrentTrack();
            setTitle(track != null ? track.title : "");
        }
        TtsStatistics.report("voice_screen", "show", true, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TtsListeners.unregisterListener((PlayerListener) this);
        TtsListeners.unregisterListener((ForegroundAware) this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //标题与控制区重叠时上移时钟和图标。
        pageTitle.getLocationOnScreen(pageTitleLocation);
        controlLayout.getLocationOnScreen(controlLayoutLocation);
        // When the title's bottom edge reaches the control area, clock and icon each move up by
        // half the overlap plus dp_16. Example: title bottom 900 px, control top 860 px, dp_16 =
        // 48 px gives (900 - 860 + 48) / 2 = 44 px. Equal edges still shift each view by 24 px.
        // Each setLayoutParams requests another layout pass, and this check runs again on that
        // pass.
        if(pageTitleLocation[1] + pageTitle.getHeight() >= controlLayoutLocation[1]){
            int halfReduce = (pageTitleLocation[1] + pageTitle.getHeight() - controlLayoutLocation[1]
                    + getResources().getDimensionPixelOffset(R.dimen.dp_16))/2;
            LayoutParams lp = (LayoutParams) clockView.getLayoutParams();
            lp.topMargin -= halfReduce;
            clockView.setLayoutParams(lp);
            LayoutParams clp = (LayoutParams) audioIcon.getLayoutParams();
            clp.topMargin -= halfReduce;
            audioIcon.setLayoutParams(clp);
        }
    }

    @Override
    public boolean captureView(float x, float y) {
        return isPointInView(preButton,x,y) || isPointInView(playButton, x, y)
                || isPointInView(nextButton, x, y);
    }

    private boolean isPointInView(View view, float x, float y){
        boolean captured = false;
        if(view != null){
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Both edges are inclusive, so a point exactly at left + width still counts as inside.
            if(x >= location[0] && x <= location[0] + view.getWidth()
                    && y >= location[1] && y <= location[1] + view.getHeight()){
                captured = true;
            }
        }
        return captured;
    }

    private void setBlurBitmap(Bitmap bitmap){
        if(bitmap != null && !bitmap.isRecycled()){
            screenBgLayout.setBitmap(bitmap);
        }
    }
    /**
     * 获取视图
     */
    private void bindViews() {
        clockView = (DigitalClockView) findViewById(R.id.audio_clock);
        // Forces the clock to the 24-hour format constant, whatever the view's own default is.
        clockView.setFormat24Hour(DigitalClockView.DEFAULT_FORMAT_24_HOUR);
        audioIcon = (ImageView) findViewById(R.id.audio_icon);
        audioTitle = (TextView) findViewById(R.id.audio_title);
        pageTitle = (TextView) findViewById(R.id.page_title);
        screenBgLayout = (TranslucenceBlurDrawable) findViewById(R.id.screen_bg_layout);
        int color = ContextCompat.getColor(getContext(), R.color.tts_lock_screen_fore);
        // Lays a tint colour from resources over the blurred background.
        screenBgLayout.setForeground(new ColorDrawable(color));
        preButton = (ImageView)findViewById(R.id.audio_pre);
        playButton = (ImageView)findViewById(R.id.audio_play);
        nextButton = (ImageView)findViewById(R.id.audio_next);
        controlLayout = (RelativeLayout)findViewById(R.id.control_layout);

        preButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Previous and next share one throttle flag, so a press on either blocks both for 300 ms.
        // The play button is not throttled.
        switch (view.getId()) {
            case R.id.audio_pre:
                if(clickEnabled){
                    // The "last" statistic is sent only if the manager calls onSuccess on the
                    // returned callback.
                    TtsPlayManager.getInstance().playPrevious(0, statisticalAction("last"));
                    clickEnabled = false;
                    UiThreadHelper.postDelayed(enableClickRunnable,300);
                }
                break;
            case R.id.audio_next:
                if(clickEnabled){
                    TtsPlayManager.getInstance().playNext(0, statisticalAction("next"));
                    clickEnabled = false;
                    UiThreadHelper.postDelayed(enableClickRunnable, 300);
                }
                break;
            case R.id.audio_play:
                // Play acts by state: 1 pauses, 2 resumes, and 0 or 3 start with playNext. Any
                // other value does nothing. Pause and resume report at once, while "start" is
                // reported only on the manager's success callback.
                int state = TtsPlayManager.getInstance().getPlayState(0);
                if (state == 1) {
                    TtsPlayManager.getInstance().pause(0);
                    TtsStatistics.report("voice_screen", "pause"
                            , true, 0);
                }
                if (state == 2) {
                    TtsPlayManager.getInstance().resume(0);
                    TtsStatistics.report("voice_screen", "continue"
                            , true, 0);
                }
                if (state == 0 || state == 3) {
                    TtsPlayManager.getInstance()
                            .playNext(0, statisticalAction("start"));
                }
                break;
        }
    }

    private void refreshControls(){
        // A button with no previous or next track is made unclickable and given disabled artwork.
        // Play shows the stop icon only in state 1.
        boolean hasTrackEnabled = TtsPlayManager.getInstance().hasPrevious();
        boolean hasNextEnabled = TtsPlayManager.getInstance().hasNext();
        int state = TtsPlayManager.getInstance().getPlayState(0);
        /**
         * 1代表播放中， 2代表暂停中
         */
        boolean isPlaying = state == 1;
        preButton.setClickable(hasTrackEnabled);
        nextButton.setClickable(hasNextEnabled);
        preButton.setImageResource(hasTrackEnabled ? R.drawable.audio_lock_pre : R.drawable.audio_lock_pre_disable);
        nextButton.setImageResource(hasNextEnabled ? R.drawable.audio_lock_next : R.drawable.audio_lock_next_disable);
        playButton.setImageResource(isPlaying ? R.drawable.tts_lock_stop : R.drawable.tts_lock_start);
    }

    private void setTitle(String title){
        audioTitle.setText(title);
    }

    /**
     * Hands the refresh to the UI thread so listener callbacks never touch views on their own
     * thread.
     */
    private void postRefresh(){
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                refreshControls();
            }
        });
    }

    @Override
    public void onInitFail(String ttsId, int type) {
        postRefresh();
    }

    @Override
    public void onReadyToStart(String ttsId, int type) {
        postRefresh();
    }

    @Override
    public void onPlayStart(String ttsId, int type) {
        postRefresh();
    }

    /**
     * No refresh here. onPlayStart already covers the button state.
     */
    @Override
    public void onFirstPlayStart(String ttsId, int type) {

    }

    @Override
    public void onPlayPause(String ttsId, int type) {
        postRefresh();
    }

    @Override
    public void onPlayResume(String ttsId, int type) {
        postRefresh();
    }

    @Override
    public void onPlayStop(String ttsId, int type) {
        // Reports "over" under voice_list using the manager's current player type, and logs the
        // seq passed in by setSeq. The buttons are not refreshed here.
        TtsStatistics.report("voice_list", "over",
                false, TtsPlayManager.getInstance().getCurrentPlayerType());
        Logger2.log("TtsLockScreenLayout", "onPlayStop--" + seq);
    }

    @Override
    public void onLastPlayStop(String ttsId, int type) {
        postRefresh();
    }

    @Override
    public void onPlayStopByNoOrUpdateData(boolean isFinish, String ttsId, int type) {
        postRefresh();
    }

    @Override
    public void onPlayError(String ttsId, int type) {
        postRefresh();
    }

    @Override
    public void onLoadStart(String ttsId, int type) {
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                setTitle("加载中...");
            }
        });
    }

    @Override
    public void onLoadOver(String ttsId, int type) {
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                // Restores the current track's title after loading, or an empty string if no track
                // is current.
                TtsData track = TtsPlayManager.getInstance().getCurrentTrack();
                String title = track != null ? track.title : "";
                setTitle(title);
            }
        });
    }

    @Override
    public void onLoadError(String ttsId, int type) {
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                // Handled the same way as onLoadOver, so the loading text never stays after a
                // failure.
                TtsData track = TtsPlayManager.getInstance().getCurrentTrack();
                String title = track != null ? track.title : "";
                setTitle(title);
            }
        });
    }

    /**
     * Builds a callback that reports actionType under voice_screen with player type 0, only when
     * the command succeeds.
     */
    private TtsCommandCallback statisticalAction(final String actionType){
        return new TtsCommandCallback() {
            @Override
            public void onSuccess() {
                TtsStatistics.report("voice_screen", actionType, true
                        , 0);
            }
        };
    }
}
