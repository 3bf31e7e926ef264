/*
 * Shows a view as a popup inside the window. show() wraps the content in a fresh full-screen frame
 * on the activity's decor view, and dismiss() takes that frame away and tells the dismiss
 * listener. The back key, taps on the mask, a timer on the main looper and the public close
 * methods all end in dismiss(), which does nothing once the frame is off the decor view. The
 * builder writes straight into one popup instance, and build() hands back that same instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.evtanix.plat.monitrade.R;

/**
 * A popup laid over the activity's window (in a container with id dialogplus_outmost_container
 * added to the decor view): the content sits at the given gravity on a mask. Back and touches
 * outside cancel it when it is cancelable; a push popup closes itself after a while unless the
 * user holds it (setAutoDismiss(false)).
 */
public class KeyboardPopup {
    /** A tap on the popup's content. */
    public interface OnClickListener {
        void onClick(KeyboardPopup popup, View view);
    }

    /** A tap on an item of the popup's content. */
    public interface OnItemClickListener {
        void onPopupClick(KeyboardPopup popup, View view);
    }

    /**
     * showMask uses this colour in place of the mask colour chosen through the builder.
     */
    private static final int DIM_COLOR = 0x99000000;

    private final Context context;
    private View contentView;
    private int gravity = Gravity.BOTTOM;
    private boolean cancelable;
    private boolean cancelOnTouchOutside;
    /**
     * True by default, so the popup takes the back key unless the builder turns this off.
     */
    private boolean focusable = true;
    private int backgroundColor = Color.TRANSPARENT;
    private int maskColor = 0x66000000;
    private int marginBottom;
    private int contentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    /** Animations of the content and of the mask; the out-animations are kept, but a dismiss removes the popup at once. */
    private int inAnimation;
    private int outAnimation;
    private int backInAnimation;
    private int backOutAnimation;
    private PopupDismissListener dismissListener;
    private PopupCancelListener cancelListener;
    private PopupShareListener shareListener;
    private OnClickListener clickListener;
    private OnItemClickListener itemClickListener;
    /**
     * Zero or less means show() posts no timer.
     */
    private long autoDismissDelay;
    /**
     * The timer checks this flag when it fires, so clearing it after show() keeps the popup up.
     */
    private boolean autoDismiss = true;
    /**
     * Set by dismiss() and cleared by show(); callers can also set it directly.
     */
    private boolean finished;
    private FrameLayout root;
    /**
     * Bound to the main looper, so the timed close always runs on the UI thread, whichever thread
     * calls show().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoClose = new Runnable() {
        @Override
        public void run() {
            if (autoDismiss) dismiss();
        }
    };

    KeyboardPopup(Context context) {
        this.context = context;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public View getContentView() { return contentView; }

    public boolean isShowing() { return root != null && root.getParent() != null; }

    public void show() {
        Activity activity = activity(context);
        // Needs an activity that is not finishing, no frame already attached, and some content;
        // otherwise show() returns without doing anything.
        if (activity == null || activity.isFinishing() || isShowing() || contentView == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // A new frame is made on every show, so the mask colour and the click handling reflect the
        // settings at this moment.
        root = new FrameLayout(context);
        root.setId(R.id.dialogplus_outmost_container);
        root.setBackgroundColor(maskColor);
        if (cancelOnTouchOutside) {
            // A tap on the mask cancels, so the cancel listener hears a tap outside the content.
            root.setOnClickListener(v -> cancel());
        }
        // A view can have only one parent, so content still held by an earlier frame or layout is
        // taken out first.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(contentWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        lp.bottomMargin = marginBottom;
        if (backgroundColor != Color.TRANSPARENT) contentView.setBackgroundColor(backgroundColor);
        // Clickable content takes its own taps, so they do not fall through to the mask and cancel
        // the popup.
        contentView.setClickable(true);
        root.addView(contentView, lp);
        decor.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (focusable) {
            root.setFocusableInTouchMode(true);
            root.requestFocus();
            // Consumes both the key-down and the key-up of back so nothing below sees them. It
            // acts only on key-up, so one press runs onBackPressed once.
            root.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                if (event.getAction() == KeyEvent.ACTION_UP) onBackPressed();
                return true;
            });
        }
        if (inAnimation != 0) contentView.startAnimation(AnimationUtils.loadAnimation(context, inAnimation));
        if (backInAnimation != 0) root.startAnimation(AnimationUtils.loadAnimation(context, backInAnimation));
        finished = false;
        // The timer closes through autoClose, which re-checks autoDismiss at the moment it fires.
        if (autoDismissDelay > 0) handler.postDelayed(autoClose, autoDismissDelay);
    }

    private void onBackPressed() {
        // The share listener hears every back press, even when the popup is not cancelable and
        // stays open.
        if (shareListener != null) shareListener.onShare(this);
        if (cancelable) cancel();
    }

    /** Closed by the user: the cancel listener hears it, then the popup goes. */
    public void cancel() {
        // The cancel listener is told even when the popup is not showing, because dismiss() then
        // just returns.
        if (cancelListener != null) cancelListener.onCancel(this);
        dismiss();
    }

    public void dismiss() {
        if (!isShowing()) return;
        // Removing the pending timer first keeps a later autoClose from firing on a popup that is
        // already closed or has been shown again.
        handler.removeCallbacks(autoClose);
        ((ViewGroup) root.getParent()).removeView(root);
        // Emptying the frame frees the content view, so a later show() can add it to a new frame.
        root.removeAllViews();
        finished = true;
        if (dismissListener != null) dismissListener.onDismiss(this);
    }

    /** Closes without telling the dismiss listener. */
    public void close() {
        // The listener is put back afterwards, so only this one close goes unreported.
        PopupDismissListener l = dismissListener;
        dismissListener = null;
        dismiss();
        dismissListener = l;
    }

    /** Drops the listeners and closes. */
    public void release() {
        // The listeners are cleared before dismiss(), so none of them hears this close; the click
        // listeners are kept.
        dismissListener = null;
        cancelListener = null;
        shareListener = null;
        dismiss();
    }

    /**
     * The frame stays attached while hidden, so isShowing() still returns true.
     */
    public void hide() { setVisible(false); }

    public void setVisible(boolean visible) {
        if (root != null) root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Moves the content up by the given pixels. */
    public void update(int offset) {
        // The offset is negated, so a positive value lifts the content and 0 puts it back.
        if (contentView != null) contentView.setTranslationY(-offset);
    }

    /**
     * A popup that closes itself, or one not on screen, counts as replaceable.
     */
    public boolean canReplace() { return autoDismiss || !isShowing(); }

    public void setAutoDismiss(boolean auto) {
        autoDismiss = auto;
        if (!auto) handler.removeCallbacks(autoClose);
    }

    public boolean isFinished() { return finished; }

    public void setFinished(boolean finished) { this.finished = finished; }

    /** Dims the window behind the content, and a tap there cancels. */
    public void showMask() {
        // Turns off the timer and any later firing of it, so a dimmed popup stays until it is
        // cancelled or dismissed.
        setAutoDismiss(false);
        if (root != null) {
            // Applies only to the frame now shown. The next show() builds a new frame with the
            // builder's mask colour, and with tap-to-cancel only if the builder set it.
            root.setBackgroundColor(DIM_COLOR);
            root.setOnClickListener(v -> cancel());
        }
    }

    public void dimBackground() { showMask(); }

    /** A drag on the content: the popup stays while it is held. */
    public void setScrollEnabled(boolean enabled) {
        // This can only turn the timer off: when autoDismiss is already false, passing true leaves
        // it false.
        setAutoDismiss(enabled && autoDismiss);
    }

    /** Gives the content a height in pixels. */
    public void setHeight(int height) {
        // Does nothing while the content has no layout params, for example before it has ever been
        // added to a parent.
        if (contentView != null && contentView.getLayoutParams() != null) {
            contentView.getLayoutParams().height = height;
            contentView.requestLayout();
        }
    }

    /** Lets the content take the whole height. */
    public void expand() {
        if (contentView != null && contentView.getLayoutParams() != null) {
            contentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentView.requestLayout();
        }
    }

    public OnClickListener getOnClickListener() { return clickListener; }

    public OnItemClickListener getOnItemClickListener() { return itemClickListener; }

    public PopupCancelListener getOnCancelListener() { return cancelListener; }

    public PopupDismissListener getOnDismissListener() { return dismissListener; }

    void setOnClickListener(OnClickListener l) { clickListener = l; }

    void setOnItemClickListener(OnItemClickListener l) { itemClickListener = l; }

    void setAutoDismissDelay(long delayMs) { autoDismissDelay = delayMs; }

    void setMaskColor(int color) { maskColor = color; }

    private static Activity activity(Context c) {
        // Unwraps base contexts until an activity turns up; when the chain ends without one,
        // show() gets null and does nothing.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Builds a KeyboardPopup. */
    public static class Builder {
        private final KeyboardPopup popup;

        Builder(Context context) {
            popup = new KeyboardPopup(context);
        }

        public Builder setContent(DialogParams params) {
            // A null params object leaves the popup with no content, and show() then does nothing.
            popup.contentView = params == null ? null : params.getContentView();
            return this;
        }

        public Builder setParams(DialogParams params) { return setContent(params); }

        public Builder setContentView(View view) {
            popup.contentView = view;
            return this;
        }

        public Builder setGravity(int gravity) {
            popup.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            popup.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            popup.cancelOnTouchOutside = cancel;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) { return setCanceledOnTouchOutside(touchable); }

        public Builder setFocusable(boolean focusable) {
            popup.focusable = focusable;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            popup.backgroundColor = color;
            return this;
        }

        public Builder setBackgroundColorRes(int res) {
            // Resolves the colour resource immediately, using the popup's context.
            return setBackgroundColor(popup.context.getResources().getColor(res));
        }

        public Builder setDimColorRes(int res) {
            popup.maskColor = popup.context.getResources().getColor(res);
            return this;
        }

        public Builder setMaskColorRes(int res) { return setDimColorRes(res); }

        public Builder setMarginBottom(int margin) {
            popup.marginBottom = margin;
            return this;
        }

        /** Animations are not played; 0 is the only style the callers ask for. */
        public Builder setAnimStyle(int style) { return this; }

        public Builder setOnDismissListener(PopupDismissListener l) {
            popup.dismissListener = l;
            return this;
        }

        public Builder setDismissListener(PopupDismissListener l) { return setOnDismissListener(l); }

        public Builder setCancelListener(PopupCancelListener l) {
            popup.cancelListener = l;
            return this;
        }

        public Builder setShareListener(PopupShareListener l) {
            popup.shareListener = l;
            return this;
        }

        public Builder setOnCloseListener(PopupShareListener l) { return setShareListener(l); }

        public Builder setContentWidth(int width) {
            popup.contentWidth = width;
            return this;
        }

        public Builder setInAnimation(int res) {
            popup.inAnimation = res;
            return this;
        }

        public Builder setOutAnimation(int res) {
            popup.outAnimation = res;
            return this;
        }

        public Builder setBackInAnimation(int res) {
            popup.backInAnimation = res;
            return this;
        }

        public Builder setBackOutAnimation(int res) {
            popup.backOutAnimation = res;
            return this;
        }

        /**
         * Returns the same instance every time, so builder calls made after build() still change
         * that popup.
         */
        public KeyboardPopup build() { return popup; }
    }
}
