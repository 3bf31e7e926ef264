/*
 * One shared instance owns the single overlay TextView: show() builds it and attaches it through
 * the WindowManager the first time, and afterwards only refreshes it; refresh() rewrites its text
 * from StatisticsUtil's history.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

/**
 * The debug overlay of tracked events (埋点): a floating window over the app that lists the last recorded
 * statistics events; a tap refreshes it, a long press closes it. Needs the draw-over-apps permission.
 */
public final class TrackerFloatWindow {
    private static final TrackerFloatWindow INSTANCE = new TrackerFloatWindow();
    /**
     * Non-null exactly while the overlay is attached; refresh() depends on this.
     */
    private TextView view;

    public static TrackerFloatWindow getInstance() {
        return INSTANCE;
    }

    public void show(Context context) {
        // A second show() only refreshes, so at most one overlay exists.
        if (view != null) {
            refresh();
            return;
        }
        // The application context keeps the window from being tied to one activity.
        final WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        view = new TextView(context.getApplicationContext());
        view.setBackgroundColor(0xCC000000);
        view.setTextColor(Color.WHITE);
        view.setTextSize(10);
        view.setOnClickListener(v -> refresh());
        view.setOnLongClickListener(v -> {
            // Removing and clearing the view lets the next show() build a fresh overlay.
            wm.removeView(view);
            view = null;
            return true;
        });
        // Full width, as tall as its text, and not focusable, so key input stays with the app.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM;
        wm.addView(view, lp);
        refresh();
    }

    private void refresh() {
        List<String> history = StatisticsUtil.getHistory();
        StringBuilder sb = new StringBuilder();
        // Only the last 15 entries: with 40 entries i runs from 25 to 39; with fewer than 15 it
        // starts at 0.
        for (int i = Math.max(0, history.size() - 15); i < history.size(); i++) {
            sb.append(history.get(i)).append('\n');
        }
        // trim() drops the trailing newline; an empty history shows "no events".
        view.setText(sb.length() == 0 ? "no events" : sb.toString().trim());
    }
}
