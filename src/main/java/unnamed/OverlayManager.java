/*
 * Shows recorded statistics events in a text overlay window. show adds a TextView to the window
 * manager and starts the refresh runnable. Each run reads StatisticsUtil.getHistory, writes its
 * last LINES entries under a header, and reposts itself on the main-thread handler after 1000 ms.
 * hide cancels that repost and removes the window. A tap on the view also calls hide. A null view
 * marks the window as not shown; show, hide and refresh all check it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

/**
 * The tracking-point ("maidian") test window of the config page: a floating window over other apps that shows the
 * latest recorded statistics events (StatisticsUtil's history), refreshed every second; a tap closes it. Needs the
 * overlay permission, which the config page asks for first. Not shown by the code: the original window's look.
 */
public final class OverlayManager {
    private static final OverlayManager INSTANCE = new OverlayManager();
    private static final int LINES = 8;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WindowManager windowManager;
    private TextView view;

    private OverlayManager() {
    }

    public static OverlayManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context) {
        // A second show while the window is up returns here, so only one window and one refresh
        // loop exist.
        if (view != null) {
            return;
        }
        // The application context is used when there is one, so the window does not keep the
        // caller's context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        view = new TextView(app);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xB0000000);
        view.setTextSize(10);
        view.setOnClickListener(v -> hide());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP;
        try {
            windowManager.addView(view, lp);
        } catch (RuntimeException e) {
            // If addView throws, view goes back to null, so refresh never starts and a later show
            // can try again.
            view = null;
            return;
        }
        // The first run fills the text at once and schedules the next one.
        refresh.run();
    }

    public void hide() {
        // Pending refreshes are removed before view is cleared, which stops the loop.
        main.removeCallbacks(refresh);
        if (view != null) {
            try {
                windowManager.removeView(view);
            } catch (RuntimeException ignored) {
            }
            view = null;
        }
    }

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // Once hide has cleared view, a run that still fires stops here without reposting.
            if (view == null) {
                return;
            }
            List<String> history = StatisticsUtil.getHistory();
            StringBuilder sb = new StringBuilder("埋点 (点击关闭)");
            // With 12 entries, i runs from 4 to 11, the last eight; with 3 entries it starts at 0.
            for (int i = Math.max(0, history.size() - LINES); i < history.size(); i++) {
                sb.append('\n').append(history.get(i));
            }
            view.setText(sb);
            main.postDelayed(this, 1000);
        }
    };
}
