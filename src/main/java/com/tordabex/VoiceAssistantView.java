/*
 * Hosts a voice assistant page on top of VASdkView and ties it to the app's page and container
 * lifecycles. Page foreground and background calls start and stop the voice engine, session and
 * recording, and tell the web view about the change through postViewState. Container events, and
 * the half-screen switch, toggle the status bar, the fitsSystemWindows setting and the window's
 * soft input mode. setKeyBoard saves and later restores that mode, so it must see isForeground
 * already updated. The view registers itself with SessionManager on attach and unregisters on
 * detach. slideInState and jumpFrom, taken from runtime or layout parameters, decide the slide-in
 * animation and the rounded background.
 */
package com.tordabex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.component.hangqing.HangQingSelfCodeTableContainer;
import com.evtanix.android.voiceassistant.ui.VASdkView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.landevex.base.TranStatusActivity;
import com.zenvivo.recognize.library.SpeechRecognizer;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AssistantController;
import unnamed.AssistantSession;
import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.JsCallbackType;
import unnamed.Logger;
import unnamed.Page;
import unnamed.SessionManager;
import unnamed.SharedPrefsHelper;
import unnamed.ScreenUtils;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.VoiceEngine;
import unnamed.VoiceModule;
import unnamed.VoiceRecordStarter;
import unnamed.WindowInputHelper;
import unnamed.VoiceAssistantManager;

public class VoiceAssistantView extends VASdkView implements PageLifecycle, ComponentContainerListener {
    public static final int JUMP_FROM_NORMAL = 0;
    /**
     * applyBackground rounds the top corners only for this value.
     */
    public static final int JUMP_FROM_XIAOCAISHEN = 2;
    public static final int JUMP_FROM_ZHENGU = 1;
    public static final String TAG = "VOICE_ASSISTANT_VIEW";
    /**
     * When true, onAttachedToWindow skips the superclass attach; onDetachedFromWindow sets it back
     * to false.
     */
    public boolean detached = false;
    public boolean isForeground = false;
    public int jumpFrom;
    /**
     * Soft input mode captured by setKeyBoard when the view comes to the front, and restored when
     * it leaves; it is 0 if nothing was saved yet.
     */
    public int savedSoftInputMode;
    /**
     * 1 means a slide-in animation is pending for the next foreground; any other value means none.
     */
    public int slideInState = 0;

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public TitleStruct getTitleStruct() {
        // The page asks for no visible title bar.
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setVisible(false);
        return titleStruct;
    }

    @Override
    public void onActivity() {
    }

    public VoiceAssistantView(Context context, int from) {
        super(context, from);
        this.jumpFrom = from;
    }

    public VoiceAssistantView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceAssistantView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceAssistantView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceAssistantView);
        try {
            // Reads attribute index 0 of the VoiceAssistantView styleable, falling back to 1
            // (JUMP_FROM_ZHENGU). The TypedArray is recycled in finally, even if the read throws.
            this.jumpFrom = ta.getInt(0, 1);
        } finally {
            ta.recycle();
        }
    }

    @RequiresApi(api = 21)
    public VoiceAssistantView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int from) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.jumpFrom = from;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Reset on every call, so a slide-in only happens when this parameter asks for it. Type 81
        // with value 1 queues the animation, value 2 activates the session at once, and other
        // values do nothing.
        this.slideInState = 0;
        if (param.getValueType() == 81) {
            if (((Integer) param.getValue()).intValue() == 1) {
                this.slideInState = 1;
            } else if (((Integer) param.getValue()).intValue() == 2) {
                AssistantController.getSession().activate();
            }
        }
    }

    public boolean getBottomVisiable() {
        return false;
    }

    public boolean isOnForeground() {
        return this.isForeground;
    }

    @Override
    public void onForeground() {
        // The engine is told about the foreground and prepared before the animation and the web
        // view notice. The session is activated before it is resumed.
        VoiceEngine.getInstance().onPageForeground(0);
        VoiceEngine.getInstance().prepare();
        Logger.info(TAG, "on foreground");
        playSlideInAnimation();
        postViewState("onForeground");
        // Records in shared preferences that the assistant page has been opened.
        SharedPrefsHelper.saveBoolean("sp_voice_assistant", "sp_key_has_goto_voice_assistant", true);
        AssistantController.getSession().activate();
        AssistantController.getSession().resume();
        VoiceModule.VoiceModuleCallback callback = VoiceModule.VoiceModuleHolder.getCallback();
        if (callback != null) {
            callback.onBackgroundChanged(false);
        }
    }

    public final void playSlideInAnimation() {
        if (this.slideInState == 1) {
            Animation animationMove = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
            animationMove.setFillAfter(true);
            startAnimation(animationMove);
            // One-shot: clearing the flag stops the next foreground from replaying the animation,
            // and setFillAfter keeps the final frame.
            this.slideInState = 0;
        }
    }

    @Override
    public void onBackground() {
        Logger.info(TAG, "on background");
        AssistantSession session = AssistantController.getSession();
        // The session's listeners are dropped before the engine, recorder and recognizer are
        // stopped.
        session.setListener(null);
        session.setStateListener(null);
        VoiceEngine.getInstance().onPageBackground(0);
        postViewState("onBackground");
        VoiceRecordStarter.stop();
        SpeechRecognizer.createSpeechRecognizer(HexinApplication.getHxApplication()).stopRecord();
        VoiceModule.VoiceModuleCallback callback = VoiceModule.VoiceModuleHolder.getCallback();
        if (callback != null) {
            callback.onBackgroundChanged(true);
        }
    }

    @Override
    public void onComponentContainerForeground() {
        Logger.info(TAG, "onComponentContainerForeground");
        // isForeground is set first because setKeyBoard chooses its branch from it. Here that
        // means saving the soft input mode and switching to adjustResize.
        this.isForeground = true;
        setNeedStatusBar(false);
        setStatusBar(true);
        setKeyBoard(false);
    }

    @Override
    public void onComponentContainerBackground() {
        Logger.info(TAG, "onComponentContainerBackground");
        // With isForeground false, setKeyBoard restores the saved soft input mode.
        this.isForeground = false;
        setNeedStatusBar(true);
        setStatusBar(false);
        setKeyBoard(false);
    }

    @Override
    public void onComponentContainerRemove() {
        Logger.info(TAG, "onComponentContainerRemove");
        // The undo runs only if the view is still in front. Removing it after a background call
        // therefore does not restore the input mode a second time.
        if (this.isForeground) {
            this.isForeground = false;
            setStatusBar(false);
            setNeedStatusBar(true);
            setKeyBoard(false);
        }
    }

    /**
     * halfScreen true also flips fitsSystemWindows on the view registered in SessionManager, but
     * only if that view is in front: off when this view comes forward, on when it leaves.
     */
    private void setKeyBoard(boolean halfScreen) {
        VoiceAssistantView voiceAssistantView = SessionManager.getInstance().getVoiceAssistantView();
        if (this.isForeground) {
            if (halfScreen && voiceAssistantView != null && voiceAssistantView.isOnForeground()) {
                voiceAssistantView.setFitsSystemWindows(false);
            }
            setFitsSystemWindows(true);
            // Remember the current soft input mode and switch to adjustResize (16) while in front
            this.savedSoftInputMode = WindowInputHelper.getSoftInputMode();
            WindowInputHelper.setSoftInputMode(16);
            return;
        }
        if (halfScreen && voiceAssistantView != null && voiceAssistantView.isOnForeground()) {
            voiceAssistantView.setFitsSystemWindows(true);
        }
        // Restores whatever mode was last saved, so a background call with no earlier foreground
        // sets 0.
        WindowInputHelper.setSoftInputMode(this.savedSoftInputMode);
    }

    private void setNeedStatusBar(boolean need) {
        // Has no effect unless the current activity is Hexin.
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        if (activity instanceof Hexin) {
            ((Hexin) activity).setNeedStatusBar(need);
        }
    }

    public void setStatusBar(boolean isHideStatusBar) {
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        if (activity instanceof Hexin) {
            TranStatusActivity hActivity = (Hexin) activity;
            // Hiding clears the grandparent's padding and sets status_background to GONE (8).
            // Showing restores the activity's status padding and translucent color and makes
            // status_background VISIBLE (0). The parent checks avoid a null dereference while the
            // view is not in a hierarchy.
            ScreenUtils.setStatusBarHidden(activity, isHideStatusBar);
            if (isHideStatusBar) {
                if (!(getParent() == null || getParent().getParent() == null)) {
                    ((View) getParent().getParent()).setPadding(0, 0, 0, 0);
                }
                View statusBar = getRootView().findViewById(R.id.status_background);
                if (statusBar != null) {
                    statusBar.setVisibility(8);
                    return;
                }
                return;
            }
            if (!(getParent() == null || getParent().getParent() == null)) {
                hActivity.setStatusPadding((View) getParent().getParent());
            }
            MiddlewareProxy.statusTranslucentAndSetColor(hActivity);
            View statusBar2 = getRootView().findViewById(R.id.status_background);
            if (statusBar2 != null && statusBar2.getVisibility() != 0) {
                statusBar2.setVisibility(0);
            }
        }
    }

    public void setHalfScreenOnForeground(boolean halfScreen) {
        // isForeground follows halfScreen before setKeyBoard runs, so showing the half screen
        // saves the input mode and hiding it restores the mode.
        this.isForeground = halfScreen;
        applyBackground();
        setKeyBoard(true);
        Page page = MiddlewareProxy.getCurrentPage();
        // The quote table page underneath is sent to the background while the half screen covers
        // it and back to the foreground when it closes; its status background dims to 0.3 alpha,
        // then returns to 1.0.
        if (page != null && (page.getComponent() instanceof HangQingSelfCodeTableContainer)) {
            HangQingSelfCodeTableContainer container = (HangQingSelfCodeTableContainer) page.getComponent();
            if (halfScreen) {
                container.onComponentContainerBackground();
            } else {
                container.onComponentContainerForeground();
            }
        }
        if (halfScreen) {
            setStatusBackgroundAlpha(0.3f);
        } else {
            setStatusBackgroundAlpha(1.0f);
        }
    }

    public final void setStatusBackgroundAlpha(float alpha) {
        ViewGroup parentView = MiddlewareProxy.getCurrentDecorView(MiddlewareProxy.getCurrentActivity());
        if (parentView != null) {
            // status_background is looked up in the current decor view and cast to LinearLayout.
            LinearLayout statusBackground = (LinearLayout) parentView.findViewById(R.id.status_background);
            if (statusBackground != null) {
                statusBackground.setAlpha(alpha);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the registration only if it still points at this view, so a newer registered view
        // is left alone.
        if (SessionManager.getInstance().getVoiceAssistantView() == this) {
            SessionManager.getInstance().setVoiceAssistantView(null);
        }
        this.detached = false;
    }

    public final void postViewState(String viewState) {
        // Builds {"type":"viewStateChange","data":{"viewState":viewState}} and sends it as a
        // "nativePostFlag" event. A JSON error is logged, and the partly built object is still
        // sent.
        JSONObject content = new JSONObject();
        try {
            content.put("type", "viewStateChange");
            JSONObject data = new JSONObject();
            data.put("viewState", viewState);
            content.put("data", data);
        } catch (JSONException e) {
            Logger.error(TAG, "VAView", e);
        }
        VoiceAssistantManager.getInstance().sendEventToWebView(VoiceAssistantManager.buildMessage("nativePostFlag", content), JsCallbackType.EVENT);
    }

    @Override
    public void onAttachedToWindow() {
        if (!this.detached) {
            super.onAttachedToWindow();
        }
        // Registration happens on every attach, whether or not the superclass attach ran. The view
        // then takes input focus.
        SessionManager.getInstance().setVoiceAssistantView(this);
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
    }

    public final void applyBackground() {
        GradientDrawable drawable = new GradientDrawable();
        // Shape 0 is a rectangle. The radii come in pairs for the top-left, top-right,
        // bottom-right and bottom-left corners, so jumpFrom 2 gives 20-pixel top corners and
        // square bottom corners.
        drawable.setShape(0);
        drawable.setColor(getResources().getColor(R.color.gray_F5F5F5));
        if (this.jumpFrom == 2) {
            drawable.setCornerRadii(new float[]{20.0f, 20.0f, 20.0f, 20.0f, 0.0f, 0.0f, 0.0f, 0.0f});
        }
        setBackground(drawable);
    }

    @Override
    public void onPageFinishInflate() {
        // The page starts white at 0.8 alpha and fades to full opacity over 100 ms. If the
        // UiManager is of the expected type, it is disabled first.
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        setAlpha(0.8f);
        if ((Object) MiddlewareProxy.getUiManager() instanceof UiManager) {
            ((UiManager) (Object) MiddlewareProxy.getUiManager()).setEnabled(false);
        }
        animate().alpha(1.0f).setDuration(100).setListener(null);
    }

    public int OnNotifyProcess(String jsonStringData) {
        return 0;
    }
}
