/*
 * Shows an ad page in a WebView and toggles its visibility with animations. Loading a URL through
 * showAd makes the page client call AdSetting when loading finishes, and an INIT_FINISH_WHAT
 * message later runs refreshAdShow. refreshAdShow either starts the show/hide cycle at once or
 * first starts a background thread that rechecks the allowed time slice every minute. The
 * background thread and refreshAdShow share currentTimeIntervalFlag under the view's monitor. All
 * visibility work is posted to the handler, so it runs on the thread that built the view even when
 * the detection thread asks for it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.util.HexinUtils;

import java.util.List;

import com.evtanix.plat.monitrade.R;
import unnamed.ExceptionLogger;
import unnamed.PageJumpManager;
import unnamed.UserManager;

public class AdView extends WebView implements PageJumpManager.PageJumpListener {
    public static final String TAG = AdView.class.getSimpleName();

    /**
     * Values for currentTimeIntervalFlag; only the unset value makes refreshAdShow compute the
     * flag itself before the detection thread first runs.
     */
    public static final int FLAG_AD_UNSET_SHOW_TIME_INTERVAL = -1;//广告显示或隐藏时间断未设置；
    public static final int FLAG_AD_ENABLE_SHOW_TIME_INTERVAL = 0;//广告现在已经在可显示时间段；
    public static final int FLAG_AD_DISABLE_SHOW_TIME_INTERVAL = 1;//广告现在已经在非可显示时间段；

    /**
     * 当前广告是否可以在显示时间段
     */
    public int currentTimeIntervalFlag;

    /**
     * 广告状态：
     * AD_NEW_STATE -- 新建立,处于此状态时，广告不显示，建立应不消耗过多资源；
     * AD_READY_STATE -- 广告数据已加载处于此状态，广告不显示，大部分资源可释放，等待显示时将重建一些资源；
     * AD_SHOW_STATE -- 正在显示状态；
     * AD_DESTROY_STATE -- 广告被销毁状态，退出页面时调用改方法；
     */
    public static final int AD_NEW_STATE = 0;
    public static final int AD_READY_STATE = 1;
    public static final int AD_SHOW_STATE = 2;
    public static final int AD_HIDDEN_STATE = 3;
    public static final int AD_DESTROY_STATE = 4;

    public static final int INIT_FINISH_WHAT = 0;
    public static final int BROWSE_URL_WHAT = 1;


    private AdSetting adSetting;
    private AdDetectionThread detectionThread;
    private AdCycleTask cycleTask;
    /**
     * Written by changeState and also set directly by showAd; AdCycleTask reads it to choose its
     * next step.
     */
    public int currentState;
    /**
     * Set by onReceivedError and read in onPageFinished, which runs after it for the same load;
     * showAd clears it before each new load.
     */
    private boolean pageError;
    private boolean touchPressed;
    private int backgroundColor;
    private Animation showAnimation;
    private Animation hiddenAnimation;

    /**
     * A Handler built with no Looper binds to the thread that constructs the view, so posted tasks
     * and messages run there. For BROWSE_URL_WHAT, msg.obj must be a String URL.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_FINISH_WHAT:
                    refreshAdShow();
                    break;
                case BROWSE_URL_WHAT:
                    String url = (String) msg.obj;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute index 0 is the background colour, 2 the show animation and 1 the hide
        // animation; a missing resource id reads as -1 and selects a 500 ms fade.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdView, defStyleAttr, 0);
        backgroundColor = typedArray.getColor(0, Color.TRANSPARENT);
        int resource = typedArray.getResourceId(2, -1);
        if (resource != -1) {
            showAnimation = AnimationUtils.loadAnimation(context, resource);
        } else {
            showAnimation = new AlphaAnimation(0.0f, 1.0f);
            showAnimation.setDuration(500);
        }
        resource = typedArray.getResourceId(1, -1);
        if (resource != -1) {
            hiddenAnimation = AnimationUtils.loadAnimation(context, resource);
        } else {
            hiddenAnimation = new AlphaAnimation(1.0f, 0.0f);
            hiddenAnimation.setDuration(500);
        }
        // The TypedArray is recycled only after all three values are read.
        typedArray.recycle();
        initialize();
    }

    private void initialize() {
        changeState(AD_NEW_STATE);
        currentTimeIntervalFlag = FLAG_AD_UNSET_SHOW_TIME_INTERVAL;
        pageError = false;
        // adSetting must exist before cycleTask, because AdCycleTask keeps the reference it reads
        // in its constructor.
        adSetting = new AdSetting(this);
        cycleTask = new AdCycleTask(this);
        setBackgroundColor(backgroundColor);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (adSetting != null) {
                    // A failed load still ends in onPageFinished. Here it drops to the ready
                    // state, which stops any detection thread, and clears the settings instead of
                    // initialising them.
                    if (!pageError) {
                        adSetting.initSettingOnLoad();
                    } else {
                        changeState(AD_READY_STATE);
                        adSetting.clear();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                pageError = true;
            }

        });
        WebSettings webSettings = getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            String orginUserAgent = webSettings.getUserAgentString();
            // Appends to the existing user agent rather than replacing it, so the WebView's
            // default string is kept.
            webSettings.setUserAgentString(orginUserAgent + " " + HexinUtils.getHexinUA(this.getContext()));
        }
        // The same AdSetting instance is exposed to page JavaScript under the name "adSettings".
        addJavascriptInterface(adSetting, "adSettings");
    }

    /**
     * 当adSetting初始化完毕后，刷新显示；
     */
    private void refreshAdShow() {
        if (adSetting != null) {
            int currentFlag;
            List<Integer> adTimeSlice = adSetting.getAdTimeSlice();
            // With no time slices configured, the ad is never gated by time, so the cycle starts
            // directly and no detection thread is created.
            if (adTimeSlice == null || adTimeSlice.size() <= 0) {
                postAdShow();
            } else {
                currentFlag = currentTimeIntervalFlag;
                if (detectionThread == null) {
                    // Computes the flag at once on the first call, so the ad can appear without
                    // waiting the detection thread's first 60 s sleep.
                    if (currentTimeIntervalFlag == FLAG_AD_UNSET_SHOW_TIME_INTERVAL) {
                        if (adSetting.isAdShowTimeSlice()) {
                            currentTimeIntervalFlag = FLAG_AD_ENABLE_SHOW_TIME_INTERVAL;
                        } else {
                            currentTimeIntervalFlag = FLAG_AD_DISABLE_SHOW_TIME_INTERVAL;
                        }
                        currentFlag = currentTimeIntervalFlag;
                    }
                    detectionThread = new AdDetectionThread(this, "detectionThread");
                    detectionThread.start();
                }
                // currentFlag is the value seen before the thread started. If the thread has since
                // changed the flag, it has already posted show or hide itself, so this block skips
                // posting again. Example: the flag was read as enabled, then the thread switched
                // it to disabled and posted a hide; the check fails and nothing is shown.
                synchronized (this) {
                    if (currentTimeIntervalFlag == FLAG_AD_ENABLE_SHOW_TIME_INTERVAL &&
                            currentFlag == currentTimeIntervalFlag) {
                        postAdShow();
                    }
                }
            }
        }
    }


    /**
     * 当广告开启“时间段显示”功能，提供广告当前是否可以显示的标志；
     */
    class AdDetectionThread extends Thread {
        AdView adView;
        AdSetting adSetting;
        int intervalMs = 60000;//1分钟检测一次
        public boolean running = false;

        public AdDetectionThread(AdView adView, String ThreadName) {
            super(ThreadName);
            this.adView = adView;
            this.adSetting = adView.getAdSetting();
            running = true;
        }

        public void run() {
            // Acts only when the computed flag differs from the stored one, so an unchanged slice
            // posts nothing. Interrupting the sleep ends the loop, which is how changeState stops
            // the thread.
            while (running) {
                try {
                    Thread.sleep(intervalMs);
                } catch (InterruptedException e) {
                    ExceptionLogger.log(e);
                    running = false;
                    return;
                }
                int tmp = adSetting.isAdShowTimeSlice() ? FLAG_AD_ENABLE_SHOW_TIME_INTERVAL : FLAG_AD_DISABLE_SHOW_TIME_INTERVAL;
                synchronized (adView) {
                    if (tmp != adView.currentTimeIntervalFlag) {
                        adView.currentTimeIntervalFlag = tmp;
                        if (tmp == FLAG_AD_ENABLE_SHOW_TIME_INTERVAL) {
                            adView.postAdShow();
                        } else {
                            adView.postAdHidden();
                        }
                    }
                }
            }
        }
    }

    /**
     * 广告显示与隐藏的周期循环
     */
    class AdCycleTask implements Runnable {
        AdView adView;
        AdSetting adSetting;

        public AdCycleTask(AdView adView) {
            this.adView = adView;
            this.adSetting = adView.getAdSetting();
        }

        /**
         * Alternates show and hide by re-posting itself. Example: with a show interval of 5000 and
         * a hide interval of 3000, the ad stays visible 5 s, hides for 3 s, and repeats. With a
         * hide interval of 0 it shows once and stays shown. With a show interval of 0 it never
         * shows. New and destroyed states do nothing.
         */
        public void run() {
            switch (adView.currentState) {
                case AD_READY_STATE:
                case AD_HIDDEN_STATE:
                    if (adSetting.getShowInterval() > 0) {
                        adView.changeState(AD_SHOW_STATE);
                        if (adSetting.getHideInterval() > 0) {
                            adView.handler.postDelayed(this, adSetting.getShowInterval());
                        }
                    }
                    break;
                case AD_SHOW_STATE:
                    adView.changeState(AD_HIDDEN_STATE);
                    adView.handler.postDelayed(this, adSetting.getHideInterval());
                    break;
            }
        }
    }

    /**
     * 显示指定广告
     */
    public void showAd(int adIndex, String ddcw) {
        // The view is hidden before any reload, so an ad never shows while its page changes.
        // currentState is set to hidden directly, so the next cycle run starts with a show.
        int pid = adSetting.getAdId(adIndex);
        postAdHidden();
        currentState = AD_HIDDEN_STATE;
        if (pid != -1) {
            // Example: a pid of 7 gives getUrl() + "?pid=7&s_id=" + ddcw. An identical URL reuses
            // the loaded page and only re-runs the display logic.
            String adUrl = adSetting.getUrl() + "?pid=" + pid + "&s_id=" + ddcw;
            if (adUrl.equals(adSetting.getCurrentAdUrl())) {
                refreshAdShow();
            } else {
                adSetting.clear();
                adSetting.setCurrentAdUrl(adUrl);
                pageError = false;
                loadUrl(adUrl);
            }
        } else {
            // A pid of -1 means no ad for this index; the view stays hidden and any detection
            // thread is stopped.
            changeState(AD_READY_STATE);
        }
    }

    /**
     * 切换成当前状态stateFlag
     */
    public void changeState(int stateFlag) {
        currentState = stateFlag;
        switch (stateFlag) {
            case AD_NEW_STATE:
                break;
            case AD_READY_STATE:
                if (detectionThread != null) {
                    detectionThread.running = false;
                    detectionThread.interrupt();
                    detectionThread = null;
                }
                break;
            case AD_SHOW_STATE:
                showWithAnimation();
                break;
            case AD_HIDDEN_STATE:
                hideWithAnimation();
                break;
            // Cancels the pending cycle, stops the thread, then releases adSetting. Later page
            // callbacks and refreshAdShow check for null and do nothing.
            case AD_DESTROY_STATE:
                handler.removeCallbacks(cycleTask);
                if (detectionThread != null) {
                    detectionThread.running = false;
                    detectionThread.interrupt();
                    detectionThread = null;
                }
                adSetting.clear();
                adSetting = null;
                break;
            default:
                break;
        }
    }

    /**
     * Safe to call from the detection thread because the task is only queued on the handler's
     * thread.
     */
    public void postAdShow() {
        handler.post(cycleTask);
    }

    public void postAdHidden() {
        // Removing the pending cycle run first stops a scheduled show from undoing this hide.
        handler.removeCallbacks(cycleTask);
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideWithAnimation();
            }
        });
    }

    /**
     * 销毁广告
     */
    public void destroyAd() {
        changeState(AD_DESTROY_STATE);
    }

    /**
     * Consumes every event and never calls the WebView's own handler, so the page itself gets no
     * touches. A release opens the current ad only if it lands inside the view.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchPressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Rect rect = new Rect();
                this.getDrawingRect(rect);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    adSetting.browseCurrentUrl();
                }
            // ACTION_UP falls through on purpose, so the press highlight is cleared on both
            // release and cancel.
            case MotionEvent.ACTION_CANCEL:
                touchPressed = false;
                invalidate();
                break;
        }
        return true;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchPressed) {
            // Draws a translucent white tint over the page while a finger is down.
            canvas.drawColor(0x22FFFFFF);
        }
    }

    void showWithAnimation() {
        // Each method acts only when a change of visibility is needed, so repeated calls do not
        // replay the animation; a view set to INVISIBLE is ignored by both.
        if (getVisibility() == View.GONE) {
            startAnimation(showAnimation);
            setVisibility(View.VISIBLE);
        }
    }

    void hideWithAnimation() {
        if (getVisibility() == View.VISIBLE) {
            startAnimation(hiddenAnimation);
            setVisibility(View.GONE);
        }
    }

    /**
     * 获取AdView的设置参数；
     */
    public AdSetting getAdSetting() {
        return adSetting;
    }

    @Override
    public void onPageJump(int pid) {
        String ddcw = UserManager.INSTANCE.getSessionId();
        // Falls back to a fixed string when no session id is available, so the URL always carries
        // an s_id value.
        if (ddcw == null) {
            ddcw = "0000000000000000";
        }
        showAd(pid, ddcw);
    }

    /**
     * The new animation is used from the next show or hide; one already running is not changed.
     */
    public void setShowAnimation(Animation animation) {
        this.showAnimation = animation;
    }

    public void setHiddenAnimation(Animation animation) {
        this.hiddenAnimation = animation;
    }
}
