/*
 * Abstract playback controller that either sits inline as a view inflated from XML (the
 * two-argument constructor) or shows its inflated controls in a PopupWindow placed over an anchor
 * view. show(int) makes the controls visible, starts the SHOW_PROGRESS loop on the internal
 * handler and schedules FADE_OUT after the timeout; hide() stops the loop and hides the view or
 * dismisses the popup. The showing and dragging flags are shared between these methods and the
 * handler. Subclasses supply the layout, wire up the widgets, report the player position and
 * redraw the pause button, while user actions go to a ControlAdapter as integer action codes. The
 * popup form needs setAnchorView(View, boolean) before show, because that call creates the
 * controller view and the popup content.
 */
package com.evtanix.android.component.pllive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.evtanix.plat.android.HexinApplication;
import com.pili.pldroid.player.IMediaController;

import unnamed.Logger2;
import unnamed.ScreenUtils;

public abstract class AbsMediaController extends FrameLayout implements IMediaController {

    /**
     * Callback that receives user actions as plain int codes and tells the controller whether an
     * error or buffering is showing; in this class double tap sends 1, a progress tick while an
     * error shows sends 1, and a single tap while an error shows sends 4.
     */
    static interface ControlAdapter {
        void onControlAction(int action);
        void onSeek(long time);
        boolean isErrorShowing();
        boolean isBuffering();
        void onControlsHidden();
        void onControlsShown();
    }

    /**
     * Handler message codes: FADE_OUT hides the controls and SHOW_PROGRESS drives the
     * once-per-second refresh loop.
     */
    public static final int FADE_OUT = 1;
    public static final int SHOW_PROGRESS = 2;

    private MediaPlayerControl player;
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Auto-hide delay in milliseconds passed by show(), key events and trackball events; 0 means
     * no FADE_OUT is scheduled, and setAnchorView(null, ...) forces it to 0.
     */
    private int timeout = 5000;

    private boolean showing;
    private boolean dragging;

    private View anchorView;

    private int animationStyle;
    private AudioManager audioManager;

    /**
     * True only for instances built from XML; show and hide then toggle this view's visibility
     * instead of using the popup.
     */
    private boolean embedded = false;
    private ControlAdapter controlAdapter = null;

    private View controllerView;

    private boolean fullScreen;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

		@Override public void handleMessage(Message msg) {
			switch(msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    if (controlAdapter != null && controlAdapter.isErrorShowing()) {
                        controlAdapter.onControlAction(1);
                    }
                    long pos = getPlayerPosition();
                    if (pos != -1L && !dragging && showing) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // Aligns the next tick to the next whole second: at position 2300 ms the
                        // delay is 1000 - 300 = 700 ms, so the tick lands at 3000 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        if (controlAdapter != null && !controlAdapter.isBuffering()) {
                            updatePauseButtonImage();
                        }
                    }
                    break;
			}
		}
    };

    private GestureDetector gestureDetector;

	/**
	 * embedded is still false here and initContext always returns true, so this constructor always
	 * creates the popup; controllerView stays null until setAnchorView inflates it.
	 */
	public AbsMediaController(Context context) {
        super(context);
		initGestureDetector();
		if (!embedded && initContext(context)) {
            initPopupWindow();
        }
	}

	/**
	 * The controller view is this layout itself, so the widgets are wired in onFinishInflate once
	 * the XML children exist.
	 */
	public AbsMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.controllerView = this;
        this.embedded = true;

		initGestureDetector();
        initContext(context);
	}

	private void initGestureDetector() {
		gestureDetector = new GestureDetector(getContext(), new GestureListener());
	}

    /**
     * A ControlAdapter must be set before touch input arrives, because both callbacks call it
     * without a null check.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onSingleTapConfirmed (MotionEvent e) {
            if (controlAdapter.isErrorShowing()) {
                controlAdapter.onControlAction(4);
            }
            hide();
            return true;
        }

        public boolean onDoubleTap (MotionEvent e) {
            getControlAdapter().onControlAction(1);
            return true;
        }
    }

	@Override
	public void setAnchorView(View view) {
        // NOTE: 默认是空操作，所以调用这个前都要调用setAnchorView(View view, boolean isFullscreen)
	}

    public void setDefaultTimeout (int deftimeout) {
        timeout = deftimeout;
    }

    public boolean isFullScreen () {
        return fullScreen;
    }

    /**
     * Keeps the application context rather than the given one and caches the AudioManager; the
     * result is always true.
     */
    private boolean initContext(Context ctx) {
    	this.context = ctx.getApplicationContext();
    	audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    	return true;
    }

    public AudioManager getAudioManager () {
        return audioManager;
    }

    /**
     * The popup takes no focus, has no background and dismisses on outside touches; the default
     * animation style set here is applied to the popup each time show() opens it.
     */
    private void initPopupWindow() {
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);

        animationStyle = android.R.style.Animation;
    }

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
        // Only embedded instances have controllerView set at inflate time; popup instances wire
        // their widgets in setAnchorView instead.
        if (controllerView != null) {
            initControllerView(controllerView, fullScreen);
        }
	}

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * Create the view that holds the widgets that control playback.
     *
     * @return The controller view.
     */
    protected View inflateControllerView() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        // With a non-null root, LayoutInflater attaches the layout to this FrameLayout and returns
        // the root, so the returned view is this controller itself.
        return inflate.inflate(getControllerViewId(fullScreen), this);
    }

    abstract public int getControllerViewId (boolean isFullScreen);

    abstract public void initControllerView(View controller, boolean isFullScreen);

    /**
     * Sets the view to which the media controller controls.
     *
     * @param view           The view to which we anchor the controller when it is visible.
     * @param isFullScreen   Is this view full screen?
     */
    public void setAnchorView(View view, boolean isFullScreen) {
        // Order matters: fullScreen must be set before inflateControllerView, since it selects the
        // layout through getControllerViewId.
        fullScreen = isFullScreen;
        anchorView = view;
        if (anchorView == null) timeout = 0;
        if (!embedded) {
            // Clears the children from an earlier call so repeated setAnchorView calls do not
            // stack layouts inside this view.
            removeAllViews();
            controllerView = inflateControllerView();
            popupWindow.setContentView(controllerView);
            popupWindow.setWidth(LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LayoutParams.MATCH_PARENT);
            int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
            if (!fullScreen) {
                // Windowed mode uses a 16:9 height from the screen width, for example 1080 * 9 /
                // 16 = 607.5, truncated to 607 pixels; full-screen height is set later in show
                // from the anchor's height.
                popupWindow.setHeight((int)(1.00f * screenWidth * 9 / 16));
            }
            // Keeps showing in sync when the popup is dismissed from outside, such as by an
            // outside touch, and cancels the pending auto-hide.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    handler.removeMessages(FADE_OUT);
                    showing = false;
                    if (controlAdapter != null) {
                        controlAdapter.onControlsHidden();
                    }
                }
            });
        }

        initControllerView(controllerView, isFullScreen);
    }

    public void setDragging (boolean inDragMode) {
        dragging = inDragMode;
    }

    public boolean isDragging () {
        return dragging;
    }

	@Override
	public Handler getHandler() {
		return handler;
	}
	
	public MediaPlayerControl getPlayer() {
		return player;
	}

    /**
     * Subclasses return -1 when no position is available, which stops the SHOW_PROGRESS loop.
     */
    protected abstract long getPlayerPosition ();

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(timeout);
        return false;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        
        // Only the first press of headset hook, play/pause or space toggles; repeats of those keys
        // fall through to the last branch.
        if (event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
        		keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
        		keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayPause();
            show(timeout);
            if (getPauseButton() != null) {
                getPauseButton().requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
        	// The stop key pauses only, and only when the player is playing; player must already
        	// be set through setMediaPlayer.
        	if (player.isPlaying()) {
        		player.pause();
                if (controlAdapter != null && !controlAdapter.isBuffering()) {
        		    updatePauseButtonImage();
                }
        	}
        	return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_MENU) {
        	hide();
            return true;
        } else {
            // Any other key restarts the auto-hide timer before normal dispatch.
            show(timeout);
            return super.dispatchKeyEvent(event);
        }
    }

    public boolean isPlaying () {
        return player.isPlaying();
    }

    private void togglePlayPause() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        // Throughout this class the pause image is redrawn only when an adapter is set and is not
        // reporting buffering.
        if (controlAdapter != null && !controlAdapter.isBuffering()) {
            updatePauseButtonImage();
        }
    }

    protected abstract void updatePauseButtonImage();
    protected abstract View getPauseButton ();

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        if (controlAdapter != null && !controlAdapter.isBuffering()) {
            updatePauseButtonImage();
        }
    }

    @Override
    public void show() {
        show(timeout);
    }

    private void updatePauseButtonState () {
        try {
            // Only ever disables the pause button; nothing here enables it again when the player
            // can pause.
            if (getPauseButton() != null && !player.canPause()) {
                getPauseButton().setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
            // 忽略该异常
        }
    }

    @Override
    public void show(int timeout) {
        // Setup runs only on the transition to showing; later calls still refresh the pause image,
        // post a progress tick and restart the auto-hide timer.
        if (!showing) {
            // The anchor is made to show the system UI only when it is attached to a window and
            // the API level is 14 or higher.
            if (anchorView != null && anchorView.getWindowToken() != null &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                anchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            if (getPauseButton() != null) {
                getPauseButton().requestFocus();
            }
            updatePauseButtonState();
            if (embedded) {
                setVisibility(View.VISIBLE);
            }
            else {
                int [] location = new int[2];
                if (anchorView != null) {
                    // The popup is placed at the anchor's on-screen position with no gravity, so
                    // its top-left corner matches the anchor's.
                    anchorView.getLocationOnScreen(location);
                    // 设置弹出时动画样式
                    popupWindow.setAnimationStyle(animationStyle);

                    if (fullScreen) {
                        popupWindow.setHeight(anchorView.getHeight());
                    }
                    // popupWindow只能在Activity中使用
                    if (getContext() instanceof Activity) {
                        // 在finish或者finishing中，重复弹出，最后finish后finishing结束了，仍然会弹出，
                        // 于是出现popupWindow泄漏。
                        // 上面一行if包含了这两种状况
                        Activity activity = (Activity)getContext();
                        if (!activity.isFinishing() && anchorView.getWindowToken() != null) {
                            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
                        }
                    }
                }
            }

            // showing becomes true even when the popup branch displayed nothing, so a later hide()
            // will still run its dismiss path.
            showing = true;
            if (controlAdapter != null) {
                controlAdapter.onControlsShown();
            }
        }
        if (controlAdapter != null && !controlAdapter.isBuffering()) {
            updatePauseButtonImage();
        }
        handler.sendEmptyMessage(SHOW_PROGRESS);
        // A zero timeout leaves any earlier FADE_OUT message in place; a nonzero one replaces it
        // with a fresh delay.
        if (timeout != 0) {
            handler.removeMessages(FADE_OUT);
            handler.sendMessageDelayed(handler.obtainMessage(FADE_OUT), timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * 触屏的时候显示
     */
    public void showonSingleTap() {
        show(timeout);
    }

    @Override
    public void hide() {
        if (showing) {
            try {
                // Stops the progress loop; an IllegalArgumentException from dismissing a popup
                // whose window is already gone is only logged.
                handler.removeMessages(SHOW_PROGRESS);
                if (embedded) setVisibility(View.GONE);
                else popupWindow.dismiss();
            } catch (IllegalArgumentException ex) {
                Logger2.logError("BaseMediaController", "MediaController already removed");
            }
            // Also in the popup form dismiss() fires the dismiss listener, so the adapter's
            // onControlsHidden is then called twice.
            showing = false;
            if (controlAdapter != null) {
                controlAdapter.onControlsHidden();
            }
        }
    }

    /**
     * 更新播放状态
     */
    protected abstract void setPlayButtonState (boolean playing);

    protected abstract void setControlEnabled(int id, boolean enabled);

    protected abstract void setControlVisible (int id, boolean enabled);

    public abstract void setTitleText (String titleText1);


    @Override
    public void setEnabled(boolean enabled) {
        // Also re-checks whether the pause button should be disabled, which reads
        // player.canPause(), so the player must be set first.
        updatePauseButtonState();
        super.setEnabled(enabled);
    }

    public void setControlAdapter(ControlAdapter controlAdapter) {
        this.controlAdapter = controlAdapter;
    }

    protected ControlAdapter getControlAdapter () {
        return controlAdapter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch is fed to the gesture detector and consumed, so touches never reach views
        // behind the controller.
        gestureDetector.onTouchEvent(ev);
        return true;
    }
}
