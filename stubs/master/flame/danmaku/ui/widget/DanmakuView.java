/*
 * Stand-in for DanmakuFlameMaster's DanmakuView (the library is not served): a view that flies its
 * items from right to left over their lines, from each item's time on, and reports taps on them.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import unnamed.CacheStuffer;
import unnamed.DanmakuClock;
import unnamed.DanmakuCollection;
import unnamed.DanmakuCollectionImpl;
import unnamed.DanmakuDisplayItem;
import unnamed.DanmakuDisplayer;
import unnamed.DanmakuDrawHandler;
import unnamed.DanmakuParser;
import unnamed.DanmakuViewApi;

/**
 * Plays items on the UI thread, unlike the library, which draws on its own handler thread with
 * cached bitmaps. Each onDraw turns the start and pause stamps into play time. It slides every
 * item whose time has come leftward and stacks the visible ones top to bottom, with the context
 * margin between them. It drops items that have left the view, then reposts itself until the list
 * empties or play pauses.
 */
public class DanmakuView extends View implements DanmakuViewApi {
    /** Time an item takes to cross the view at speed factor 1. */
    public static final long BASE_DURATION_MS = 8000;
    private final List<DanmakuDisplayItem> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuDisplayer.Config displayerConfig = new DanmakuDisplayer.Config();
    private final DanmakuClock clock = new DanmakuClock();
    private DanmakuContext context = DanmakuContext.a();
    private DanmakuDrawHandler.DrawCallback callback;
    private DanmakuViewApi.ClickListener clickListener;
    private long startedAt = -1;
    private long pausedAt = -1;
    private boolean prepared;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DanmakuDrawHandler.DrawCallback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(DanmakuViewApi.ClickListener listener) {
        clickListener = listener;
    }

    /** Drawing is direct here, so there is no cache to switch. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void prepare(DanmakuParser parser, DanmakuContext danmakuContext) {
        if (danmakuContext != null) {
            context = danmakuContext;
        }
        if (parser != null) {
            DanmakuCollection parsed = parser.parse();
            if (parsed != null) {
                items.addAll(parsed.items());
            }
        }
        prepared = true;
        if (callback != null) {
            post(callback::prepared);
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        startedAt = SystemClock.uptimeMillis();
        pausedAt = -1;
        invalidate();
    }

    public void pause() {
        if (pausedAt < 0 && startedAt >= 0) {
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (pausedAt >= 0) {
            startedAt += SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1;
            invalidate();
        }
    }

    public boolean isPaused() {
        return pausedAt >= 0;
    }

    /** Play time in ms (0 before start; frozen while paused). */
    public long getCurrentTime() {
        if (startedAt < 0) {
            return 0;
        }
        return (pausedAt >= 0 ? pausedAt : SystemClock.uptimeMillis()) - startedAt;
    }

    public void addDanmaku(DanmakuDisplayItem item) {
        if (item != null) {
            items.add(item);
            invalidate();
        }
    }

    /**
     * The flag is ignored in this stub, which keeps no drawing cache.
     */
    public void removeAllDanmakus(boolean isClearDrawingCache) {
        items.clear();
        invalidate();
    }

    public List<DanmakuDisplayItem> getDanmakus() {
        return items;
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    private long duration() {
        return (long) (BASE_DURATION_MS * Math.max(context.scrollSpeedFactor, 0.1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared || startedAt < 0) {
            return;
        }
        long now = getCurrentTime();
        clock.currMillisecond = now;
        if (callback != null) {
            callback.updateTimer(clock);
        }
        int width = getViewWidth();
        Integer lines = context.maximumLines.get(1);
        int maxLines = lines == null || lines <= 0 ? Integer.MAX_VALUE : lines;
        float lineTop = 0;
        int line = 0;
        int visible = 0;
        CacheStuffer stuffer = context.cacheStuffer;
        for (Iterator<DanmakuDisplayItem> it = items.iterator(); it.hasNext(); ) {
            DanmakuDisplayItem item = it.next();
            long elapsed = now - item.getTime();
            if (elapsed < 0) {
                continue;
            }
            item.textSize = item.textSize <= 0 ? 14 * getResources().getDisplayMetrics().scaledDensity : item.textSize;
            textPaint.setTextSize(item.textSize * context.scaleTextSize);
            item.measure(textPaint);
            float x = width - elapsed * (width + item.paintWidth) / duration();
            if (x + item.paintWidth < 0) {
                if (stuffer != null && stuffer.getProxy() != null) {
                    stuffer.getProxy().releaseResource(item);
                }
                it.remove();
                continue;
            }
            if (line >= maxLines || (context.maximumVisibleSize > 0 && visible >= context.maximumVisibleSize)) {
                continue;
            }
            item.left = x;
            item.top = lineTop;
            lineTop += item.paintHeight + context.margin;
            line++;
            visible++;
            if (stuffer != null) {
                if (stuffer.getProxy() != null) {
                    stuffer.getProxy().prepareDrawing(item, false);
                }
                stuffer.drawBackground(item, canvas, x, item.top, displayerConfig);
            }
            textPaint.setColor(item.textColor);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(item.text == null ? "" : item.text.toString(), x + item.leftPadding,
                    item.top + item.topPadding - fm.ascent, textPaint);
            if (stuffer != null) {
                stuffer.drawDecoration(x, item.top, item, canvas, displayerConfig);
                stuffer.drawLike(x, item.top, item, canvas, displayerConfig);
            }
            if (callback != null && !isShown(item)) {
                callback.danmakuShown(item);
            }
        }
        if (items.isEmpty()) {
            if (callback != null) {
                callback.drawingFinished();
            }
        } else if (!isPaused()) {
            postInvalidateOnAnimation();
        }
    }

    private final List<DanmakuDisplayItem> shown = new ArrayList<>();

    private boolean isShown(DanmakuDisplayItem item) {
        if (shown.contains(item)) {
            return true;
        }
        shown.add(item);
        if (shown.size() > 200) {
            shown.remove(0);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            DanmakuCollectionImpl hit = new DanmakuCollectionImpl();
            for (DanmakuDisplayItem item : items) {
                if (item.contains(event.getX(), event.getY())) {
                    hit.items().add(item);
                }
            }
            return hit.items().isEmpty() ? clickListener.onViewClick(this) : clickListener.onDanmakuClick(hit);
        }
        return true;
    }

    /** Whether a touch falls on a shown item, so the view (not its parent) should take it. */
    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        for (DanmakuDisplayItem item : items) {
            if (item.contains(event.getX(), event.getY())) {
                return true;
            }
        }
        return false;
    }
}
