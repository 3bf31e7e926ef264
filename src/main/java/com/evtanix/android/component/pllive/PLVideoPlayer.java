/*
 * A FrameLayout that hosts a PLVideoView for live or recorded streams and drives it from on-screen
 * controls (through the controller's adapter), touch gestures, and JSON commands from a web page
 * that a main-looper Handler delivers. init must run first: it sizes the layout, finds the child
 * views, builds the player and controller, and starts playback. After that, the flags initialized,
 * released, paused and inError gate most other calls. Player callbacks update the same flags.
 * MediaPlayManager's shared MediaPlayState carries the playing state and position across
 * background and foreground switches and into the full-screen page. For recordings, a playback
 * error remembers the position so a later reload can seek back to it.
 */
package com.evtanix.android.component.pllive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONObject;

import unnamed.VideoWebControlListener;
import unnamed.MediaPlayManager;
import unnamed.MediaPlayState;
import unnamed.FrameAction;
import unnamed.UiThreadHelper;
import unnamed.Logger2;
import unnamed.ScreenUtils;

public class PLVideoPlayer extends FrameLayout implements View.OnClickListener, VideoWebControlListener {
	
	/**
	 * Stores the context and builds the gesture detector and buffering listener straight away, so
	 * onTouchEvent and the buffering callbacks have their objects even before init creates a
	 * player.
	 */
	public PLVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initListeners();
	}
	
	public PLVideoPlayer(Context context) {
		this(context, null);
	}

    public PLVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private void initListeners() {
    	gestureDetector = new GestureDetector(getContext(), new GestureListener());
    	bufferingInfoListener = new BufferingInfoListener();
    }

	public static final String TAG = PLVideoPlayer.class.getSimpleName();
    public static final String[] DEFAULT_DOMAIN_ARRAY = {"pili-live-hdl.example"};
    /**
     * STATE_VIDEO is set by init and resetVideoPlayer, and STATE_AUDIO by startAudio. The value is
     * reported back through ACTION_CURRENT_STATE.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_VIDEO = 1;
    public static final int STATE_AUDIO = 2;

    private int playState = STATE_NONE;
	protected PLVideoView videoView = null;
	private View loadingView = null;
	private View errorView = null;
	private TextView tipsText = null;
	private AbsMediaController mediaController = null;
	
	protected Context context = null;
	protected String url = null;
	protected String title = null;
	
	/**
	 * paused and released both start true. released turns false only when setupPlayer attaches a
	 * path to a fresh video view, and turns true again in releaseVideoView. onForeground and
	 * onBackground do nothing while it is true.
	 */
	protected boolean paused = true;
	protected boolean initialized = false;
	private boolean inError = false;
	protected boolean released = true;
	private boolean inBackground = false;
	/**
	 * Holds the last seek target, or a recording's position saved for a restore or for the
	 * full-screen page. onForeground compares against it so it does not seek twice to the same
	 * saved position.
	 */
	private long lastPosition = 0;
    private GestureDetector gestureDetector;
    private int videoType = VIDEO_TYPE_LIVE; // 1：直播，2：录播
    private boolean buffering = false;
    private BufferingInfoListener bufferingInfoListener;
    /**
     * Set by onForeground when the saved state was not playing, so the next seek completion pauses
     * instead of resuming. onSeekComplete clears it.
     */
    private boolean pendingPause = false;
    /**
     * Set by handlePlaybackError for recordings. It is consumed at the next rendering start to
     * seek back to lastPosition.
     */
    private boolean restorePosition = false;
    private RelativeLayout backContainer;
    private PlayVideoFrameLayout playVideoFrameLayout;
    private VideoStateListener videoStateListener;
    /**
     * Static, so every instance shares it. It keeps the per-button visibility set by web commands,
     * which syncButtonStateJsControlled reapplies to each new controller. release clears it for
     * all instances.
     */
    protected static Map<Integer, Boolean> controlVisibility = new HashMap<Integer, Boolean>();
    
  	private String errorText = "";
  	
    /**
     * Bound to the main looper, so web commands that arrive on any thread are handled on the UI
     * thread. Only JSONObject payloads are acted on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj != null && msg.obj instanceof JSONObject) {
				handleWebAction((JSONObject) msg.obj);
			}
		}
    };

    private boolean focusWasPlaying = false;
    /**
     * Any change other than AUDIOFOCUS_GAIN, transient losses included, pauses playback. A gain
     * resumes only if playback was running when the previous change arrived. Example: while
     * playing, a loss pauses and stores focusWasPlaying = true; the next gain finds playback
     * stopped with the flag set, so it resumes.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
		/**loss:-1  gain:1 */
		@Override
		public void onAudioFocusChange(final int focusChange) {
			// The focus callback is posted to the UI thread because it touches the video view and
			// the controller.
			UiThreadHelper.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Captured before acting, so focusWasPlaying records the state at this change
					// rather than the state after the pause or resume below.
					boolean nowPlaying = isPlaying();
					if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
						if (!isPlaying() && focusWasPlaying) {
							resumePlayback();
						}
					} else {
						if (isPlaying()) {
							pausePlayback();
						}
					}
					focusWasPlaying = nowPlaying;
				}
			});
		}
	};
    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(PLMediaPlayer player, int errorCode) {
			boolean hasPlaybackError = false;
			Logger2.e(TAG, "Error happened, errorCode = " + errorCode);
			// Only the codes listed here count as playback errors that a live stream recovers from
			// by refreshing. Any other code, and any error in a recording, goes to
			// handlePlaybackError.
			switch (errorCode) {
			case -2003:
			case -2002:
			case -2001:
			case -110:
			case -11:
			case -5:
				hasPlaybackError = true;
				break;
			default:
				break;
			}
			// live streams are reloaded on these errors; everything else shows the error view
			if (hasPlaybackError && videoType == VIDEO_TYPE_LIVE) {
				handleAction(CTRL_REFRESH);
			} else {
				handlePlaybackError();
			}
			return true;
		}
	};
	
    /**
     * Button ids passed to the controller's setControlEnabled and setControlVisible, and used as
     * keys in controlVisibility.
     */
    public final static int BUTTON_PAUSE = 1; 
    public final static int BUTTON_AUDIO = 2; 
    public final static int BUTTON_FULL = 3;
	public final static int BUTTON_STOP = 4;
    public final static int BUTTON_REFRESH = 5;
	/**
	 * Callbacks the controller uses to drive this player. onControlAction passes its type straight
	 * to handleAction, so the controller's values are read as CTRL_* codes.
	 */
	private AbsMediaController.ControlAdapter controlAdapter = new AbsMediaController.ControlAdapter() {
		@Override
		public void onControlAction(int type) {	
			handleAction(type);
		}
	
		@Override
		public void onSeek(long pos) {
			seekTo(pos);
		}
	
		@Override
		public boolean isErrorShowing() {
			errorView.getVisibility();
			// This reads errorView, so findViews must have run, which init ensures before the
			// controller exists.
			return errorView.getVisibility() == VISIBLE;
		}
	
		@Override
		public boolean isBuffering() {
			return buffering;
		}
	
		@Override
		public void onControlsShown() {
		}
		
		@Override
		public void onControlsHidden() {
		}
		
	};
    
  
	private PLMediaPlayer.OnSeekCompleteListener seekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(PLMediaPlayer mp) {
			// Live streams ignore seek completion. For a recording, playback pauses if a pause is
			// pending or the app is in the background, and resumes otherwise.
			if (videoType != VIDEO_TYPE_LIVE) {
				if (pendingPause || inBackground) {
					pendingPause = false;
					pausePlayback();
				} else {
					resumePlayback();
				}
			}
		}
	};

	private PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(PLMediaPlayer mp, int extra) {
			// Removes the black cover set by resetVideoPlayer, re-enables the pause button that an
			// error may have disabled, takes audio focus and starts. The back container is shown
			// only after the first frame is prepared.
			setVideoBlackForegroundVisible(false);
			if (mediaController != null) {
  				mediaController.setControlEnabled(BUTTON_PAUSE, true);
			}
  			requestAudioFocus();
  			videoView.start();
  			if (videoView != null) {
  				showBackContainer();
  			}
		}
	};

	private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {	
		@Override
		public void onCompletion(PLMediaPlayer mp) {
			// Only marks the player paused, so a later CTRL_PAUSE toggle takes the resume branch.
			paused = true;
		}
	};
    
	/**
	 * Does nothing for an empty url or once initialized; later source changes go through
	 * resetVideoPlayer. The order matters. findViews must come before setupPlayer, which hands
	 * loadingView to the video view as its buffering indicator. startPlayback needs the video view
	 * that setupPlayer creates.
	 */
	public void init(String url, String title) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		if (!initialized) {
			this.url = url;
			this.title = title;
			initLayout();
			findViews();
			setupPlayer(url, title);
			startPlayback();
			
			playState = STATE_VIDEO;
			initialized = true;
			setLoadingVisible(true);
			errorText = this.getContext().getString(R.string.pl_video_error_text);
		}
	}
	
	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}
	
    /**
     * releaseVideoView always clears videoView, so the block below runs on every call and rebinds
     * the layout's PLVideoView. The controller class and the AV options both depend on videoType,
     * so setVideoType must be called before init or resetVideoPlayer for it to take effect.
     */
    private void setupPlayer(String url, String title) {
		releaseVideoView();
		if (videoType == VIDEO_TYPE_LIVE) {
			mediaController = new LiveMediaController(getContext());
		} else {
			mediaController = new RecordMediaController(getContext());
		}
		
		if (videoView == null) {
			videoView = (PLVideoView) findViewById(R.id.pl_video_view);
			LayoutParams videoParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			videoParam.gravity = Gravity.CENTER;
			videoView.setLayoutParams(videoParam);
			videoView.setBufferingIndicator(loadingView);
			videoView.setAVOptions(getDefaultAVOptions());
			videoView.setOnErrorListener(errorListener);
			videoView.setOnPreparedListener(preparedListener);
			// Mode 3 is also the fallback that setAspectRatio uses. A ratio set by a web command
			// is not stored, so each rebuilt view returns to 3.
			videoView.setDisplayAspectRatio(3);
			videoView.setOnInfoListener(bufferingInfoListener);
			videoView.setOnSeekCompleteListener(seekCompleteListener);
			videoView.setOnCompletionListener(completionListener);
			videoView.setMediaController(mediaController);
			mediaController.setMediaPlayer(videoView);
			mediaController.setAnchorView(videoView.getSurfaceView(), isFullScreen());
			// The path is set after all listeners are attached, so every callback from this source
			// reaches them.
			videoView.setVideoPath(url);
			released = false;
			mediaController.setTitleText(title);
			mediaController.setControlAdapter(controlAdapter);
		}
     
		// Reapplies the button visibility set by web commands to the controller just built.
		syncButtonStateJsControlled();
	}
	
	/**
	 * Returns false here, so the anchor view, the audio-button sync and showBackContainer take
	 * their windowed branch unless a subclass overrides this.
	 */
	public boolean isFullScreen() {
		return false;
	}

	protected AbsMediaController getMediaController() {
		return mediaController;
	}
  
	private void findViews() {
    	loadingView = findViewById(R.id.pl_loading_view);
    	errorView = findViewById(R.id.pl_error_view);
    	tipsText = (TextView) findViewById(R.id.pl_video_tips_text);
		ImageButton refreshBtn = (ImageButton) findViewById(R.id.pl_refresh_center_button);	
		ImageButton backBtn = (ImageButton) findViewById(R.id.pl_back_button);
		backContainer = (RelativeLayout) findViewById(R.id.pl_back_container);
        // The back container stays hidden until onPrepared calls showBackContainer.
        backContainer.setVisibility(View.GONE);
		refreshBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		
    	setVisibility(View.VISIBLE);

		if (videoStateListener != null) {
			videoStateListener.onVideoShown();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pl_refresh_center_button:
				handleAction(CTRL_REFRESH);
				break;
	
			case R.id.pl_back_button:
				handleAction(CTRL_BACK);
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Each stored key overrides the controller's default for that button, and missing keys leave
	 * the default. The audio button is synced only when not full screen, and BUTTON_FULL is never
	 * synced.
	 */
	public void syncButtonStateJsControlled() {
		if (controlVisibility == null || mediaController == null) {
			return;
		}
		if (controlVisibility.containsKey(BUTTON_PAUSE)) {
			boolean state = controlVisibility.get(BUTTON_PAUSE);
			mediaController.setControlVisible(BUTTON_PAUSE, state);
		}
		
		if (controlVisibility.containsKey(BUTTON_AUDIO) && !isFullScreen()) {
			boolean state = controlVisibility.get(BUTTON_AUDIO);
			mediaController.setControlVisible(BUTTON_AUDIO, state);
		}
		
		if (controlVisibility.containsKey(BUTTON_STOP)) {
			boolean state = controlVisibility.get(BUTTON_STOP);
			mediaController.setControlVisible(BUTTON_STOP, state);
		}
		
		if (controlVisibility.containsKey(BUTTON_REFRESH)) {
			boolean state = controlVisibility.get(BUTTON_REFRESH);
			mediaController.setControlVisible(BUTTON_REFRESH, state);
		}
	}
    
	protected void initLayout() {
		// Inside PLFullVideoActivity the layout keeps its own height. Elsewhere it is forced to
		// 16:9 of the screen width.
		if (!(context instanceof PLFullVideoActivity)) {
			setVideoLayoutHeight();
		}
	}
	
	private void setVideoLayoutHeight() {
		int playerWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
		// Example: a screen width of 1080 gives 1080 * 9 / 16 = 607.5, which truncates to 607.
		int videoHeight = (int) (1f * playerWidth * 9 / 16);

		FrameLayout layout = (FrameLayout) findViewById(R.id.pl_video_layout);
		LayoutParams layoutParam = (LayoutParams) layout.getLayoutParams();
		layoutParam.gravity = Gravity.CENTER;
		layoutParam.height = videoHeight;
		layout.setLayoutParams(layoutParam);
	}

    public static final String ASPECT = "aspect";
    
    /**
     * Values 0 to 4 pass through unchanged, and anything else becomes 3. For example, 7 becomes 3.
     * The call has no effect when there is no video view.
     */
    private void setAspectRatio(int aspect) {
		int videoAspect = 0;
		switch (aspect) {
			case 0:
				videoAspect = 0;
				break;
	
			case 1:
				videoAspect = 1;
				break;
	
			case 2:
				videoAspect = 2;
				break;
	
			case 3:
				videoAspect = 3;
				break;
	
			case 4:
				videoAspect = 4;
				break;
	
			default:
				videoAspect = 3;
				break;
		}
	
		if (videoView != null) {
			videoView.setDisplayAspectRatio(videoAspect);
		}
	}
	
    /**
     * saveCurrentPosition must run before releaseVideoView, because it reads the position from the
     * view that releaseVideoView discards.
     */
    public void release() {
        releaseAudioFocus();
        saveCurrentPosition();
		releaseVideoView();
		
		if (mediaController != null) {
			mediaController = null;
		}

		if (controlVisibility != null) {
			controlVisibility.clear();
		}

		MediaPlayManager.getInstance().stopAudio();
    }
	
    /**
     * After this, isPlaying is false and seekTo, pause and resume do nothing until setupPlayer
     * builds the view again.
     */
    public void releaseVideoView() {
		if (mediaController != null) {
			mediaController.hide();
		}
		
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}

		released = true;
		paused = true;
	}
	
	/**
	 * Clears inError so resumePlayback works again, then rebuilds the player for the new source.
	 * The black foreground stays until onPrepared removes it.
	 */
	public void resetVideoPlayer(String url, String title) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		inError = false;
		releaseVideoView();
		MediaPlayManager.getInstance().stopAudio();
		setupPlayer(url, title);
		setVideoVisible(true);
		if (mediaController != null) {
			mediaController.setTitleText(title);
		}
		
		playState = STATE_VIDEO;
		if (videoStateListener != null) {
			videoStateListener.onVideoShown();
		}
		setVideoBlackForegroundVisible(true);
		setLoadingVisible(true);
	}

	/**
	 * A seek is applied only in the video state; in the audio state the video view has already
	 * been released.
	 */
	public void resetVideoProgress(long progress) {
		if (playState == STATE_VIDEO) {
			seekTo(progress);
		}
	}

	private void releaseAudioFocus() {
		AudioManager am = (AudioManager) HexinApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
		am.abandonAudioFocus(audioFocusListener);
	}

	private boolean requestAudioFocus() {
		AudioManager am = (AudioManager) HexinApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
		// Requests full, non-transient focus on the music stream. The same listener then receives
		// later focus changes and is what releaseAudioFocus abandons.
		return (am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
	}

	/**
	 * Called only from init, right after setupPlayer, so videoView is non-null here.
	 */
	private void startPlayback() {
		if (videoStateListener != null) {
			videoStateListener.onVideoShown();
		}
		paused = false;
		setVideoBlackForegroundVisible(false);
		sendAction(1003);	
		videoView.start();
		hideErrorText();
	}
	
	private void showBackContainer() {
		if (!isFullScreen()) {
        	backContainer.setVisibility(View.VISIBLE);
		} else {
			// Full screen: the container is placed at the surface's on-screen top once layout has
			// run. The layout listener is not removed, so it repositions the container on every
			// later layout pass.
			final View surfaceView = videoView.getSurfaceView();
			surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							int[] location = new int[2];
							surfaceView.getLocationOnScreen(location);
							LayoutParams params = (LayoutParams) backContainer.getLayoutParams();
							params.topMargin = location[1];
					        backContainer.setLayoutParams(params);
							backContainer.requestLayout();
					        backContainer.setVisibility(View.VISIBLE);
						}
					});
		}
	}
	
    /**
     * Tears down the video view, drops audio focus and hides this view before MediaPlayManager
     * plays the url as audio.
     */
    public void startAudio(String url) {
    	if (TextUtils.isEmpty(url)) {
    		return;
    	}
    	transformsToAudioState();
    	MediaPlayManager.getInstance().playAudio(url);
    	playState = STATE_AUDIO;
    }
	
    public long getLastPosition() {
    	// Returns 0 when there is no view, whereas getCurrentPosition returns -1.
    	return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    public void transformsToAudioState() {
    	releaseVideoView();
    	releaseAudioFocus();
    	if (videoStateListener != null) {
			videoStateListener.onVideoHidden();
		}
    	setVideoVisible(false);
    }

	/**
	 * Needs findViews to have run, because loadingView is dereferenced without a check.
	 * hideErrorText also re-attaches the loading indicator to any current video view.
	 */
	private void setVideoVisible(boolean isVisible) {
		FrameLayout videoLayout = (FrameLayout) findViewById(R.id.pl_video_layout);
		videoLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		
		loadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		
		setVisibility(isVisible ? View.VISIBLE : View.GONE);
		hideErrorText();
	}
	
	public void setLoadingVisible(boolean isVisible) {
		if (loadingView != null) {
			loadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
	}
    
    public void stopMediaPlay() {
		releaseVideoView();
		setVideoVisible(false);
		MediaPlayManager.getInstance().stopAudio();
		sendAction(1004);
		if (videoStateListener != null) {
			videoStateListener.onVideoHidden();
		}
		// When hosted in the full-screen activity, stopping also closes that activity and records
		// the closure in MediaPlayManager.fullVideoClosed.
		if (context instanceof PLFullVideoActivity) {
			((Activity)context).finish();
			MediaPlayManager.fullVideoClosed = true;
		}
	}	

	protected void sendAction(int msgId) {
    	MediaPlayManager.getInstance().notifyAction(msgId);
    }

    protected void saveCurrentPosition() {
		// Only recordings save a position, and only after init while a view exists.
		if (initialized && videoType == VIDEO_TYPE_RECORD && videoView != null) {
			long progress = videoView.getCurrentPosition();
			MediaPlayManager.getInstance().savePosition(progress);
		}
	}

	/**
	 * Applies the state that onBackground or launchFullVideo stored in MediaPlayState, then resets
	 * it so it is not applied twice. Example: a recording left paused at 30000 with lastPosition 0
	 * seeks to 30000 with pendingPause true, and onSeekComplete then pauses it. A video play state
	 * then resumes playback, and an audio play state pauses it. A stop request instead stops
	 * everything.
	 */
	public void onForeground() {
		inBackground = false;
		if (!initialized || released) {
			return;
		}
		
		if (videoStateListener != null) {
			videoStateListener.onVideoShown();
		}
		MediaPlayState data = MediaPlayManager.getInstance().getPlayState();
		// Holds whether playback was running when the state was saved. It decides whether the seek
		// below ends paused or playing.
		boolean needFullScreen = data.isPlaying();
		long lastPosition = data.getPosition();
		if (lastPosition > 0 && this.lastPosition != lastPosition 
				&& videoType != VIDEO_TYPE_LIVE) {
			this.lastPosition = lastPosition;
	        seekTo(lastPosition);
			if (needFullScreen) {
				pendingPause = false;
        	} else {
        		pendingPause = true;
        	}
		}
		
		boolean isPlayAction = data.isPlayAction();
		int playingState = data.getPlayState();
		if (isPlayAction) {
			if (data.isStopRequested()) {
				data.reset();
				stopMediaPlay();
				return;
			}
			if (playingState == STATE_VIDEO) {
				resumePlayback();
			} else if (playingState == STATE_AUDIO) {
				pausePlayback();
			}
		} else {
			if (playingState == STATE_VIDEO) {
				resumePlayback();
			} else if (playingState == STATE_AUDIO) {
				pausePlayback();
			}
		}
		data.reset();
        return;
	}

	public void onBackground() {
		inBackground = true;
		if (!initialized || released) {
			return;
		}

    	if (mediaController != null) {
    		mediaController.hide();
    	}
    	MediaPlayState data = MediaPlayManager.getInstance().getPlayState();
		// Saves whether playback was running and whether the view was full screen, so onForeground
		// can restore it.
		data.setPlaying(isPlaying());
		if (isFullScreen()) {
			data.markFullScreen();
		} else {
			data.markWindowed();
		}
		pausePlayback();
	}

	/**
	 * Does nothing while inError. It always returns false and pausePlayback always returns true,
	 * so handleAction's toggle stores the new paused value: from paused, resume returns false;
	 * from playing, pause returns true.
	 */
	public boolean resumePlayback() {
		if (!inError) {
			if (videoView != null) {
				paused = false;
				requestAudioFocus();
				videoView.start();
				if (mediaController != null) {
					mediaController.setPlayButtonState(paused);
				}
			}
		}
		return false;
	}

	public boolean pausePlayback() {
		if (videoView != null) {
			paused = true;
			sendAction(1009);
			videoView.pause();
			if (mediaController != null) {
				mediaController.setPlayButtonState(paused);
			}
		}
		return true;
	}

	public boolean isPlaying() {
		return initialized && videoView != null && videoView.isPlaying();
	}

	public boolean isPlayerBackground() {
		return inBackground;
	}

	public void seekTo(long progress) {
		if (videoView != null) {
			lastPosition = progress;
			videoView.seekTo(progress);
		}
	}

	public long getCurrentPosition() {
		return videoView != null ? videoView.getCurrentPosition() : -1;
	}
	
	public boolean isBuffering() {
		return buffering;
	}

    /**
     * Tracks the buffering flag that the controller queries through its adapter. The TimerTask is
     * only used as a Runnable posted to this handler, and it clears timeoutPending 10000 ms after
     * buffering starts unless buffering ends first.
     */
    public class BufferingInfoListener implements PLMediaPlayer.OnInfoListener {
    	
    	public boolean timeoutPending = false;
    	
    	private TimerTask timeoutTask = new TimerTask() {
			@Override
			public void run() {
				timeoutPending = false;
			}
		};
		
		/**
		 * The no-argument Handler binds to the looper of the thread that creates this listener.
		 */
		private Handler handler = new Handler();
    	
    	@Override
		public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
			switch (what) {
			case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:  
				// A repeated buffering start while already buffering does not post a second
				// timeout.
				if (!buffering) {
					buffering = true;
					if (!timeoutPending) {
						timeoutPending = true;
						handler.postDelayed(timeoutTask, 10000);
					}
				}
				break;

			case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
				buffering = false;
				if (timeoutPending) {
					timeoutPending = false;
					handler.removeCallbacks(timeoutTask);
				}
				break;
			// At the first rendered frame the controller is hidden and shown again. A recording
			// reloaded after an error seeks back to the position saved by handlePlaybackError.
			case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
				if (mediaController != null) {
					if (mediaController.isShowing()) {
						mediaController.hide();
					}
					mediaController.showonSingleTap();
				}
				
				if (videoType == VIDEO_TYPE_RECORD && lastPosition > 0 && restorePosition) {
                	restorePosition = false;
                    seekTo(lastPosition);
				}
				
				break;
			default:
				break;
			}
			return true;
		}
    	
    	/**
    	 * Called before a refresh so that a stale buffering flag or pending timeout does not carry
    	 * over to the new player.
    	 */
    	public void reset() {
    		buffering = false;
            timeoutPending = false;
            handler.removeCallbacks(timeoutTask);
    	}
    }
	
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// A double tap toggles play and pause, and a confirmed single tap shows the controls.
			handleAction(CTRL_PAUSE);
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (mediaController != null) {
				mediaController.showonSingleTap();
			}
			return true;
		}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed so the detector sees whole gesture sequences.
        gestureDetector.onTouchEvent(event);
        return true;
    }
    
	public void showDefaultErrorText() {
		if (errorView == null || tipsText == null) {
			return;
		}
		// Shows whatever text tipsText currently holds; hideErrorText resets it to errorText.
		errorView.setVisibility(VISIBLE);
	}
	
	public void hideErrorText() {
		// Re-attaches the loading view as the buffering indicator, undoing the removal done by
		// handlePlaybackError.
		loadingView = findViewById(R.id.pl_loading_view);
		if (loadingView != null && videoView != null) {
			videoView.setBufferingIndicator(loadingView);
		}
		if (errorView == null || tipsText == null) {
			return;
		}
		errorView.setVisibility(GONE);
		tipsText.setText(errorText);
	}
	
	public void showErrorText(String text) {
		if (errorView == null || tipsText == null) {
			return;
		}
		errorView.setVisibility(VISIBLE);
		tipsText.setText(text);
	}

	public void setLastPosition(long lastPositon) {
		this.lastPosition = lastPositon;
	}
	
	private void setVideoBlackForegroundVisible(boolean isBlack) {
		if (videoView != null) {
			videoView.setForeground(isBlack ? new ColorDrawable(Color.BLACK) : null);
		}
	}
	private void launchFullVideo() {
		// A recording's position is captured only when it is past 5; otherwise the earlier
		// lastPosition is passed on.
		if (videoView != null && videoType == VIDEO_TYPE_RECORD && videoView.getCurrentPosition() > 5) {
			lastPosition = videoView.getCurrentPosition();
		}
		
		try {
		    // Nothing is launched without a controller. Otherwise the source details go into the
		    // action's JSON, and the shared MediaPlayState is reset to windowed with the current
		    // playing flag and position, which onForeground reads on return.
		    if (mediaController != null) {
		        JSONObject data = new JSONObject();
		        data.put(LIVE_URL, url);
		        data.put(TITLE, title);
		        data.put(VIDEO_TYPE, videoType);
		        data.put(ERROR_TEXT, errorText);
		        MediaPlayState dataCenter = MediaPlayManager.getInstance().getPlayState();
		        dataCenter.reset();
		        dataCenter.markWindowed();
		        dataCenter.setPlaying(videoView.isPlaying());
		        dataCenter.setPosition(lastPosition);
                MiddlewareProxy.executorAction(new FrameAction(1, 5, false, data.toString()));
		    }
		} catch (Exception e) {
		}
	}
	
	@Override
    public void onWebControlListener(JSONObject jsonObject) {
		// May be called from any thread; the JSON is forwarded to the main-looper handler.
		Message msg = handler.obtainMessage();
		msg.obj = jsonObject;
		msg.sendToTarget();
	}
	
	/**
	 * Values of the "action" field in web commands.
	 */
	public final static int ACTION_FULL_VIDEO = 1;
	public final static int ACTION_STOP_MEDIA = 2;
	public final static int ACTION_START_AUDIO = 3;
	public final static int ACTION_START_VIDEO = 4;
	public final static int ACTION_RESUME_VIDEO = 5;
	public final static int ACTION_PAUSE_VIDEO = 6;
	public final static int ACTION_ASPECT_RATIO = 7;
	public final static int ACTION_BUTTON_VISIBLE_CONTROL = 8;
	public final static int ACTION_CURRENT_STATE = 9;
	public final static int ACTION_VIDEO_INFO_TEXT = 10;
	public final static int ACTION_RECORD_VIDEO_SEEK_PROGRESS = 11;
	public final static int ACTION_CONTROL_UI_TEXT = 12;
	
	public static final String ACTION = "action";
	public static final String TYPE = "type";
	public static final String LIVE_URL = "url";
	public static final String TITLE = "title";
	public static final String BOTTOM_INFO = "bottom_info";
	public static final String BUTTON_ID = "button";
	public static final String BUTTON_VISIBILITY = "visible";
	public static final String PROGRESS = "progress";
	public static final String ERROR_TEXT = "error_text";
	public static final String VIDEO_TYPE = "videoType";

	public static final int VIDEO_TYPE_LIVE = 1;
	public static final int VIDEO_TYPE_RECORD = 2;

	public static final int BUTTON_VISIBLE = 1;
	
	/**
	 * Codes handled by handleAction. They come from the controller, the gesture listener, button
	 * clicks and the error listener.
	 */
	public static final int CTRL_PAUSE = 1;
	public static final int CTRL_STOP = 2;
	public static final int CTRL_AUDIO = 3;
	public static final int CTRL_REFRESH = 4;
	public static final int CTRL_FULL = 5;
	public static final int CTRL_BACK = 6;
	
	private void handleWebAction(JSONObject jsonObject) {
		Logger2.d(TAG, jsonObject.toString());
		// A missing action reads as 0 and falls to the default branch, so it is ignored. Only the
		// first six actions check initialized.
		int action = jsonObject.optInt(ACTION);
		switch (action) {
			case ACTION_FULL_VIDEO:
		   		if (initialized) {
	   				launchFullVideo();	
		   		}
		   		break;
			case ACTION_STOP_MEDIA:
		    	if (initialized) {
                    stopMediaPlay();
		    	}
		    	break;
			case ACTION_START_AUDIO:
		    	if (initialized) {
                	startAudio(url);
		    	}
		    	break;
			case ACTION_START_VIDEO:
		   		handleOpenVideo(jsonObject);
		   		break;
			case ACTION_RESUME_VIDEO:
		    	if (initialized) {
                    resumePlayback();
		    	}
		    	break;
			case ACTION_PAUSE_VIDEO:
		    	if (initialized) {
                    pausePlayback();
		    	}
				break;
			case ACTION_ASPECT_RATIO:
		    	setAspectRatio(jsonObject.optInt(ASPECT, 3));
		    	break;
			case ACTION_BUTTON_VISIBLE_CONTROL:
		   		setControlVisibility(jsonObject);
		    	break;
			case ACTION_CURRENT_STATE:
		    	long curPosition = getCurrentPosition();
		    	// Reports playState together with the position, which is -1 when no view exists.
		    	MediaPlayManager.getInstance().notifyCurrentState(playState, curPosition);
		    	break;
			case ACTION_VIDEO_INFO_TEXT:
		    	title = jsonObject.optString(BOTTOM_INFO);
		    	if (mediaController != null) {
					mediaController.setTitleText(title);
		    	}
		    	break;
			case ACTION_RECORD_VIDEO_SEEK_PROGRESS:
		    	resetVideoProgress(jsonObject.optLong(PROGRESS, 0));
		    	break;
			case ACTION_CONTROL_UI_TEXT:
				// Reads the key "error_txt", which differs from the ERROR_TEXT key "error_text"
				// used by launchFullVideo.
				setErrorMessage(jsonObject.optString("error_txt", ""));
				break;
			default:
		    	break;
		}
	}

	private void setControlVisibility(JSONObject jsonObject) {
		// A missing button id (-1) is ignored. A button is made visible only when "visible" is
		// exactly 1, and nothing is stored when there is no controller.
		int button = jsonObject.optInt(BUTTON_ID, -1);
		if (button != -1) {
			if (mediaController != null) {
		    	boolean visible = jsonObject.optInt(BUTTON_VISIBILITY, -1) == 1;
				mediaController.setControlVisible(button, visible);
				if (controlVisibility != null) {
					controlVisibility.put(button, visible);
				}
		    }
		}
	}

	private void handleOpenVideo(JSONObject jsonObject) {
		String url = jsonObject.optString(LIVE_URL);
		if (!TextUtils.isEmpty(url)) {
		    String title = jsonObject.optString(TITLE);
		    // The type and position are set before init or resetVideoPlayer, so the controller,
		    // options and any restore match this source. setPlayVideoFrameLayout must have been
		    // called first, because playVideoFrameLayout is dereferenced here.
		    videoType = jsonObject.optInt(TYPE, VIDEO_TYPE_LIVE);
		    lastPosition = jsonObject.optInt(PROGRESS, 0);
		    this.title = title;
		    this.url = url;
		    playVideoFrameLayout.setBrowserFullScreen(jsonObject.optBoolean("isFullScreen"));
		    if (initialized) {
		    	resetVideoPlayer(url, title);
		    } else {
		    	init(url, title);	
		    }
		    // Applied after the player is set up. An empty value keeps the current errorText.
		    setErrorMessage(jsonObject.optString("default_error_txt", ""));
		}
	}

	void setErrorMessage(String error) {
		if(!TextUtils .isEmpty(error)){
			errorText = error ;
		}
		// An empty message keeps the previous text but still applies it once tipsText has been
		// looked up.
		if (tipsText != null) {
			tipsText.setText(errorText);
		}
	}

	protected void handleAction(int buttonType) {
        // Every action is ignored while videoView is null, for example after stopMediaPlay or a
        // switch to audio.
        if (videoView != null) {
			switch (buttonType) {
			case CTRL_PAUSE:
				paused = paused ? resumePlayback() : pausePlayback();
				break;
			case CTRL_STOP:
				stopMediaPlay();
				break;
			case CTRL_AUDIO:
				startAudio(url);
				break;
			// A refresh clears the error view, re-enables pause and resets the buffering state
			// before rebuilding the player with the current url and title.
			case CTRL_REFRESH:
	            hideErrorText();
	            if (mediaController != null) {
	            	mediaController.setControlEnabled(BUTTON_PAUSE, true);
	            }
	            if (bufferingInfoListener != null) {
	            	bufferingInfoListener.reset();
	            }
	     		this.resetVideoPlayer(url, title);
				break;
			case CTRL_FULL:
	            launchFullVideo();
				break;
			case CTRL_BACK:
				if (videoStateListener != null) {
					videoStateListener.onBackClicked();
				}
				break;
			default:
				break;
			}
        }
	}

	public void setPlayVideoFrameLayout(PlayVideoFrameLayout playVideoFrameLayout) {
		this.playVideoFrameLayout = playVideoFrameLayout;
	}

	private AVOptions getDefaultAVOptions() {
		AVOptions options = new AVOptions();

		// the unit of timeout is ms
		options.setInteger("timeout", 10 * 1000);
		options.setInteger("get-av-frame-timeout", 10 * 1000);
		options.setInteger("mediacodec", 0);
		// The options are rebuilt on each setupPlayer call, so the live-streaming flag follows the
		// current videoType.
		options.setInteger("live-streaming", videoType == VIDEO_TYPE_LIVE ? 1 : 0);
		options.setInteger("delay-optimization", 1);
		options.setInteger("start-on-prepared",1);

		return options;
	}
	
	
	public void setOnVideoStateListener(VideoStateListener videoStateListener) {
		this.videoStateListener = videoStateListener;
	}

	public boolean isInError() {
		return inError;
	}
	
	/**
	 * Callbacks fired when the video view is shown or hidden and when the back button is clicked.
	 */
	public static interface VideoStateListener {
		void onVideoHidden();
		void onVideoShown();
		void onBackClicked();
	}
  
	/**
	 * Sets inError, which blocks resumePlayback until resetVideoPlayer clears it. It disables the
	 * pause button and removes the buffering indicator so the loading view does not cover the
	 * error view. Example: a recording that fails at 42000 stores lastPosition = 42000 and
	 * restorePosition = true. A later CTRL_REFRESH rebuilds the player, and its first rendered
	 * frame seeks back to 42000.
	 */
	private void handlePlaybackError() {
		inError = true;
		sendAction(1008);
		if (mediaController != null) {
			mediaController.setControlEnabled(BUTTON_PAUSE, false);
			mediaController.setClickable(false);
		}
		pausePlayback();
		if (videoView != null) {
			videoView.setBufferingIndicator(null);
		}
		setVideoBlackForegroundVisible(true);
		if (videoView != null && videoType == VIDEO_TYPE_RECORD
				&& videoView.getCurrentPosition() > 5) {
			lastPosition = videoView.getCurrentPosition();
			restorePosition = true;
		}
		showDefaultErrorText();
	}

}
