/*
 * Carries out system-UI requests arriving through a Flutter PlatformChannel against the currently
 * attached Activity. The anonymous callbackHandler forwards each one-letter callback to a named
 * method, which then works on the activity's window, decor view, clipboard or task description.
 * The constructor registers callbackHandler with the channel, but activity stays null until
 * attach, so forwarded calls that reach the activity need attach to have run first. systemUiFlags
 * and lastStyle are shared state: setOverlays rewrites the flags, applyStyle records the last
 * style, and applySystemUiFlags writes the flags and then re-runs that style.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Rect;
import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 窗口和内容处理类
 */
public class SystemChromeHandler {
    /**
     * Written only by attach and detach; the methods below read it without a null check.
     */
    public Activity activity;
    /**
     * Kept for the object's lifetime; detach clears activity but leaves callbackHandler registered
     * on this channel.
     */
    public PlatformChannel channel;
    /**
     * 将平台通道的消息分发到本类对应的方法
     */
    public PlatformChannel.d callbackHandler = new PlatformChannel.d() {
        // Each override only forwards its arguments (and, for b and j, the return value) to the
        // named method of the enclosing instance, so all behaviour lives in those methods.
        @Override
        public void d(@NonNull List<PlatformChannel.SystemUiOverlay> overlays) {
            SystemChromeHandler.this.setOverlays(overlays);
        }

        @Override
        public void k(int orientation) {
            SystemChromeHandler.this.setOrientation(orientation);
        }

        @Override
        public void a(@NonNull PlatformChannel.e style) {
            SystemChromeHandler.this.applyStyle(style);
        }

        @Override
        public void c() {
            SystemChromeHandler.this.reapplySystemUi();
        }

        @Override
        public void e(@NonNull ArrayList<Rect> rects) {
            SystemChromeHandler.this.setGestureExclusionRects(rects);
        }

        @Override
        public void f(@NonNull PlatformChannel.c description) {
            SystemChromeHandler.this.setTaskDescription(description);
        }

        @Override
        public void g() {
            SystemChromeHandler.this.finish();
        }

        @Override
        public void h(@NonNull String text) {
            SystemChromeHandler.this.writeClipboard(text);
        }

        @Override
        public CharSequence b(@Nullable PlatformChannel.ClipboardContentFormat format) {
            return SystemChromeHandler.this.readClipboard(format);
        }

        @Override
        public void i(@NonNull PlatformChannel.SoundType soundType) {
            SystemChromeHandler.this.playClickSound(soundType);
        }

        @Override
        public void l(@NonNull PlatformChannel.HapticFeedbackType hapticFeedbackType) {
            SystemChromeHandler.this.performHapticFeedback(hapticFeedbackType);
        }

        @Override
        public List<Rect> j() {
            return SystemChromeHandler.this.getGestureExclusionRects();
        }
    };

    /**
     * Starts at 1280 and is replaced as a whole by setOverlays; applySystemUiFlags writes it to
     * the decor view.
     */
    public int systemUiFlags = 1280;
    /**
     * Null until the first applyStyle call.
     */
    public PlatformChannel.e lastStyle;


    public SystemChromeHandler(PlatformChannel systemChannel) {
        this.channel = systemChannel;
        this.channel.n(this.callbackHandler);
    }

    /**
     * 获取系统手势排除区域，低于 Android 10 时返回 null
     */
    public final List<Rect> getGestureExclusionRects() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            View rootView = this.activity.getWindow().getDecorView();
            return rootView.getSystemGestureExclusionRects();
        } else {
            return null;
        }
    }

    /**
     * 播放系统音效
     */
    public final void playClickSound(PlatformChannel.SoundType soundType) {
        // Only CLICK plays a sound; any other SoundType is ignored without error.
        if (soundType == PlatformChannel.SoundType.CLICK) {
            View rootView = this.activity.getWindow().getDecorView();
            rootView.playSoundEffect(0);
        }
    }

    /**
     * 主要用于模拟系统震动
     */
    public final void performHapticFeedback(PlatformChannel.HapticFeedbackType feedbackType) {
        View rootView = this.activity.getWindow().getDecorView();
        // Each listed haptic type maps to one fixed HapticFeedbackConstants value. A type with no
        // case here falls through the switch and does nothing, and the boolean returned by
        // performHapticFeedback is dropped.
        switch (feedbackType) {
            case STANDARD:
                rootView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                break;
            case LIGHT_IMPACT:
                rootView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                break;
            case MEDIUM_IMPACT:
                rootView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case HEAVY_IMPACT:
                rootView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                break;
            case SELECTION_CLICK:
                rootView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        }
    }

    /**
     * 关闭窗口
     */
    public final void finish() {
        activity.finish();
    }

    /**
     * 重新应用系统UI标志
     */
    public final void reapplySystemUi() {
        applySystemUiFlags();
    }

    /**
     * 读取剪切板内容
     */
    public final CharSequence readClipboard(PlatformChannel.ClipboardContentFormat contentFormat) {
        ClipboardManager clipboardManager = (ClipboardManager)this.activity.getSystemService("clipboard");
        ClipData clip = PrivacyProxy.getPrimaryClip(clipboardManager);
        // No primary clip gives null.
        if (clip == null) {
            return null;
        } else {
            // A null format counts as plain text. Any other non-plain format returns null even
            // when a clip exists; otherwise only item 0 is used, coerced to text with the activity
            // as context.
            return contentFormat != null && contentFormat != PlatformChannel.ClipboardContentFormat.PLAIN_TEXT ? null : clip.getItemAt(0).coerceToText(this.activity);
        }
    }

    /**
     * 将字符串复制到剪切板
     */
    public final void writeClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager)this.activity.getSystemService("clipboard");
        // Every clip carries the same fixed label, and the new clip replaces whatever was on the
        // clipboard.
        ClipData clip = ClipData.newPlainText("text label?", text);
        clipboardManager.setPrimaryClip(clip);
    }

    /**
     * 设置在最近任务视图中的标题、颜色
     */
    public final void setTaskDescription(PlatformChannel.c taskDescription) {
        // Nothing happens below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Above Lollipop and below P, the constructor taking a Bitmap icon is used with null;
            // field b goes in the label slot and a in the colour slot.
            this.activity.setTaskDescription(new ActivityManager.TaskDescription(taskDescription.b, null, taskDescription.a));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From P on, the int-icon constructor receives 0 for the icon, with the same label and
            // colour arguments.
            ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(taskDescription.b, 0, taskDescription.a);
            activity.setTaskDescription(description);
        }
    }

    /**
     * 设置系统遮罩框
     */
    public final void setOverlays(List<PlatformChannel.SystemUiOverlay> overlays) {
        // An empty list starts from 5894 and a non-empty one from 1798. Each listed overlay then
        // clears only the hide flags named in its case. A repeated entry clears the same bits
        // again with no further effect, and a value without a case changes nothing.
        int systemUiChange = overlays.size() == 0 ? 5894 : 1798;
        for (int i = 0; i < overlays.size(); ++i) {
            PlatformChannel.SystemUiOverlay overlay = overlays.get(i);
            switch (overlay) {
                case BOTTOM_OVERLAYS:
                    systemUiChange &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    systemUiChange &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    break;
                case TOP_OVERLAYS:
                    systemUiChange &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                    break;
            }
        }
        // The result replaces the old flags entirely rather than merging with them, and is applied
        // to the window at once.
        this.systemUiFlags = systemUiChange;
        this.applySystemUiFlags();
    }

    /**
     * 设置屏幕方向
     */
    public final void setOrientation(int orientationMask) {
        this.activity.setRequestedOrientation(orientationMask);
    }

    /**
     * 应用样式
     */
    public final void applyStyle(PlatformChannel.e style) {
        Window window = this.activity.getWindow();
        View rootView = window.getDecorView();
        // Starts from the decor view's current visibility, so bits this method does not handle are
        // kept.
        int visibility = rootView.getSystemUiVisibility();
        // Navigation-bar handling needs Android O; on M through N only the status-bar part below
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PlatformChannel.Brightness systemNavigationBarIconBrightness = style.d;
            if (systemNavigationBarIconBrightness != null) {
                switch (systemNavigationBarIconBrightness) {
                case DARK:
                    visibility |= 16;
                    break;
                case LIGHT:
                    // -17 is ~16, so LIGHT clears exactly the bit DARK sets; a null brightness
                    // leaves that bit unchanged.
                    visibility &= -17;
                    break;
                }
            }
            // A null colour leaves the navigation bar colour as it was.
            if (style.c != null) {
                window.setNavigationBarColor(style.c);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlatformChannel.Brightness systemStatusBarBrightness = style.b;
            if (systemStatusBarBrightness != null) {
                switch (systemStatusBarBrightness) {
                case DARK:
                    visibility |= 8192;
                    break;
                case LIGHT:
                    // Same pattern for the status bar, with -8193 being ~8192. Example on O or
                    // later, starting from visibility 0 with both brightnesses DARK: 0 | 16 | 8192
                    // = 8208 is written back.
                    visibility &= -8193;
                    break;
                }
            }
            // A null colour leaves the status bar colour as it was.
            if (style.a != null) {
                window.setStatusBarColor(style.a);
            }
        }

        Integer statusBarDiv = style.e;
        rootView.setSystemUiVisibility(visibility);
        // Remembered so that applySystemUiFlags can re-run it after overwriting the whole
        // visibility with systemUiFlags.
        this.lastStyle = style;
    }


    /**
     * 更改系统手势排除区域
     */
    public final void setGestureExclusionRects(ArrayList<Rect> rects) {
        // Below Android 10 the rects are dropped without effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        } else {
            View rootView = this.activity.getWindow().getDecorView();
            rootView.setSystemGestureExclusionRects(rects);
        }
    }

    /**
     * 应用系统UI标志，并重新应用上次的样式
     */
    public void applySystemUiFlags() {
        View rootView = this.activity.getWindow().getDecorView();
        // This write replaces the whole visibility, wiping the light-bar bits applyStyle set.
        // Re-running the last style afterwards puts them back, so these two steps must stay in
        // this order.
        rootView.setSystemUiVisibility(this.systemUiFlags);
        PlatformChannel.e lastSavedStyle = this.lastStyle;
        if (lastSavedStyle != null) {
            this.applyStyle(lastSavedStyle);
        }

    }

    /**
     * A later attach simply replaces the previous activity.
     */
    public void attach(Activity activity) {
        this.activity = activity;
    }


    public void detach(Activity activity) {
        // Clears only when the same activity is passed, so a late detach from an older activity
        // does not drop a newer one that attach has already installed.
        if (activity == this.activity) {
            this.activity = null;
        }

    }
}
