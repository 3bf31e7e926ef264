/*
 * Stores per-key "shown" flags in a private preferences file and builds and shows the bubble
 * popups of guide tips. createGuidePopup inflates the bubble, fills in the descriptor's text and
 * records the descriptor and auto-close time per popup; showGuidePopup later reads those records,
 * shows the popup, marks the key shown and tells GuideManager which key is on screen. Only the
 * last popup shown is tracked, and closing a popup ends its guide through the GuideCallback so the
 * queue moves on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.bubblelayout.ArrowDirection;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The guide tips: "shown once" flags by key (kept in preferences), and the bubble popup of a
 * {@link GuideDescriptor} (its text, an arrow at a side, auto-dismiss after its time). Showing a tip marks its
 * key shown; closing it ends its guide in GuideManager's queue.
 */
public final class GuideFlagManager {
    /**
     * Name of the preferences file; the flags are stored under the descriptor keys themselves.
     */
    private static final String PREFS = "guide_flags";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let a popup's entries go once nothing else holds the popup; createGuidePopup fills
     * both maps and showGuidePopup reads them.
     */
    private static final Map<PopupWindow, GuideDescriptor> DESCRIPTORS = new WeakHashMap<>();
    private static final Map<PopupWindow, Long> DURATIONS = new WeakHashMap<>();
    /**
     * The last popup shown by showGuidePopup; cleared by its own dismiss listener, read by
     * isGuideShowing and dismissShowing.
     */
    private static PopupWindow showing;

    private GuideFlagManager() {
    }

    private static SharedPreferences prefs() {
        return HexinApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- flags ----

    public static boolean getFlag(String key, boolean defaultValue) {
        // A null key never reaches preferences and yields the default.
        return key == null ? defaultValue : prefs().getBoolean(key, defaultValue);
    }

    public static boolean isFlagSet(String key, boolean defaultValue) { return getFlag(key, defaultValue); }

    public static boolean isShown(String key, boolean defaultValue) { return getFlag(key, defaultValue); }

    public static boolean getBoolean(String key, boolean defaultValue) { return getFlag(key, defaultValue); }

    public static void setFlag(String key, boolean value) {
        if (key != null) {
            // apply writes to disk asynchronously, but getFlag sees the new value at once.
            prefs().edit().putBoolean(key, value).apply();
        }
    }

    public static void putBoolean(String key, boolean value) { setFlag(key, value); }

    /** A tip or the app's first-use guide is on screen. */
    public static boolean isGuideShowing() {
        return (showing != null && showing.isShowing()) || GuideUtils.isGuideShowing();
    }

    /** Tips show only for views below this line: the top of the current window's content. */
    public static int getGuideStartY() {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        View content = activity == null ? null : activity.findViewById(android.R.id.content);
        // With no current activity or no content view the line is 0, the top of the screen.
        if (content == null) {
            return 0;
        }
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        return location[1];
    }

    // ---- popups ----

    /** The tip's bubble, widthRes wide; duration > 0 closes it that many ms after it shows. */
    public static PopupWindow createGuidePopup(Context context, GuideDescriptor descriptor, long duration, int widthRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.bubble_guide_pop, null);
        TextView text = view.findViewById(R.id.bubble_guide_content);
        if (text != null && descriptor != null) {
            text.setText(descriptor.getText());
        }
        // widthRes 0 means wrap the text; otherwise the dimension resource gives the pixel width.
        int width = widthRes != 0 ? context.getResources().getDimensionPixelSize(widthRes)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        PopupWindow popup = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        // A transparent background goes with outside-touchable so that touches outside the bubble
        // close it.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        view.setOnClickListener(v -> popup.dismiss());
        if (descriptor != null) {
            // Records the pairing both ways: showGuidePopup finds the descriptor from the popup,
            // and the descriptor keeps its popup.
            DESCRIPTORS.put(popup, descriptor);
            descriptor.setPopupWindow(popup);
        }
        // Stored even when 0 or negative; showGuidePopup then posts no timer.
        DURATIONS.put(popup, duration);
        return popup;
    }

    public static PopupWindow createPopup(Context context, GuideDescriptor descriptor, long duration, int widthRes) {
        return createGuidePopup(context, descriptor, duration, widthRes);
    }

    public static PopupWindow createPopupWindow(Context context, GuideDescriptor descriptor, long duration, int widthRes) {
        return createGuidePopup(context, descriptor, duration, widthRes);
    }

    /**
     * Shows the tip at (x, y) in the anchor's window (extra: gravity, default top-left), the arrow on the
     * given side at arrowPosition. When it closes, the guide ends through the callback.
     */
    public static void showGuidePopup(PopupWindow popup, View anchor, GuideManager.GuideCallback callback,
                                      GuideManager.GuideListener guide, int arrowPosition, ArrowDirection direction,
                                      int x, int y, Object... extra) {
        // Without a window token the anchor is not attached and the popup cannot show; finishing
        // with false still lets the queue go on to the next guide.
        if (popup == null || anchor == null || anchor.getWindowToken() == null) {
            if (callback != null) {
                callback.finish(false);
            }
            return;
        }
        View content = popup.getContentView();
        if (content instanceof BubbleLayout) {
            ((BubbleLayout) content).setArrowDirection(direction);
            ((BubbleLayout) content).setArrowPosition(arrowPosition);
        }
        // Only a non-zero Integer as the first extra counts; showGuide's gravity 0, a missing
        // extra or another type gives top-left.
        int gravity = extra.length > 0 && extra[0] instanceof Integer && (Integer) extra[0] != 0
                ? (Integer) extra[0] : Gravity.TOP | Gravity.START;
        GuideDescriptor descriptor = DESCRIPTORS.get(popup);
        // Set before showing so that any close, by tap, outside touch, timer or dismissShowing,
        // ends the guide; GuideCallback ignores repeat calls.
        popup.setOnDismissListener(() -> {
            // Another popup may have been shown since; the field is cleared only while it still
            // points at this one.
            if (showing == popup) {
                showing = null;
            }
            if (callback != null) {
                callback.onGuideDismiss(guide);
            }
        });
        popup.showAtLocation(anchor, gravity, x, y);
        showing = popup;
        if (descriptor != null) {
            // Marking the flag at show time means the tip counts as shown even if it is closed at
            // once.
            setFlag(descriptor.getKey(), true);
            GuideManager.getInstance().setShowingKey(descriptor.getKey());
        }
        Long duration = DURATIONS.get(popup);
        // A duration of 2000 closes the popup 2 s after it shows; dismissPopup skips it if it was
        // already closed.
        if (duration != null && duration > 0) {
            HANDLER.postDelayed(() -> dismissPopup(popup), duration);
        }
    }

    public static void showPopup(PopupWindow popup, View anchor, GuideManager.GuideCallback callback,
                                 GuideManager.GuideListener guide, int arrowPosition, ArrowDirection direction,
                                 int x, int y, Object... extra) {
        showGuidePopup(popup, anchor, callback, guide, arrowPosition, direction, x, y, extra);
    }

    /** A tip without an arrow, at (x, y) with the gravity. */
    public static void showGuide(PopupWindow popup, View anchor, GuideManager.GuideCallback callback,
                                 GuideManager.GuideListener guide, int x, int y, int gravity) {
        showGuidePopup(popup, anchor, callback, guide, 0, ArrowDirection.TOP, x, y, gravity);
        // showGuidePopup set arrow direction TOP at position 0; zeroing the height afterwards
        // leaves the bubble without an arrow.
        View content = popup == null ? null : popup.getContentView();
        if (content instanceof BubbleLayout) {
            ((BubbleLayout) content).setArrowHeight(0);
        }
    }

    public static void dismissPopup(PopupWindow popup) {
        // Null and already-closed popups are ignored, so timers and repeated calls do nothing.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public static void dismiss(PopupWindow popup) { dismissPopup(popup); }

    /** Closes the tip on screen, if any. */
    static void dismissShowing() {
        // With no tip on screen showing is null and this does nothing.
        dismissPopup(showing);
    }
}
