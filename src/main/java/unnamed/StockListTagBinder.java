package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.component.yidong.view.yidongrecord.YdStockListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

/**
 * The shared state of a yidong (market movement) page: the picked day and record tag, the days of
 * the calendar, and the listeners of the page's views (title bar, record list, curve, calendar).
 * A day picked in the calendar or a tag picked in the list goes to the StateChangeListeners; a tag
 * picked on the curve to the RecordDataListeners; the records of a day (deliverRecords) to the
 * StockDataListeners, today's as real-time data and a past day's as history, after which the
 * records' stocks get their current move (YidongDataLoader) for the ViewLifecycleListeners.
 * The calendar days are computed like TradeDayService's (Monday to Friday, up to today).
 */
public class StockListTagBinder implements StateChangeListener, TabViewScrollChangeListener {
    /** Hears the days of a year that have records, as "MMdd". */
    public interface DataCallback {
        void onDaysLoaded(List<String> days);
    }

    /**
     * Copy-on-write lists let a listener add or remove listeners during a notification, because
     * the loop runs over a snapshot.
     */
    private final List<StateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<StockDataListener> dataListeners = new CopyOnWriteArrayList<>();
    private final List<RecordDataListener> recordListeners = new CopyOnWriteArrayList<>();
    private final List<ViewLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, List<String>> daysByYear = new HashMap<>();
    /**
     * Days and moves are posted here, so they reach listeners on the main thread. release drops
     * posts still queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The frame is used only for the move loader.
     */
    private int frameId = 2201;
    private boolean stopped;
    private TradeDate defaultDate;
    private TradeDate currentDate;
    private YidongDataLoader moveLoader;
    private Disposable moveLoad;
    private TradeDate lastDate;
    private List<RecordData> lastRecords;
    private int timeStatus;
    private int displayMode;
    private boolean showHeader = true;

    public StockListTagBinder() {}

    /** A binder for the page of frameId (the feed card's yidong node). */
    public StockListTagBinder(int frameId) { this.frameId = frameId; }

    public void setFrameId(int frameId) { this.frameId = frameId; }

    /**
     * A stopped binder hands on no records (the page is in the background). The first start opens
     * the page on the latest trading day, which the views hear as a date change.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
        // The null check makes the opening date change happen once per binder. Later starts do not
        // repeat it.
        if (!stopped && defaultDate == null) {
            // Must run before onDateChange, which would otherwise pass a null date.
            loadDefaultDate();
            onDateChange(defaultDate);
        }
    }

    /**
     * Null and duplicate listeners are ignored, so registering through several alias names still
     * gives one call.
     */
    public void addStateChangeListener(StateChangeListener l) { if (l != null && !stateListeners.contains(l)) stateListeners.add(l); }
    public void removeStateChangeListener(StateChangeListener l) { stateListeners.remove(l); }
    public void addStockDataListener(StockDataListener l) { if (l != null && !dataListeners.contains(l)) dataListeners.add(l); }
    public void removeStockDataListener(StockDataListener l) { dataListeners.remove(l); }
    public void addRecordDataListener(RecordDataListener l) { if (l != null && !recordListeners.contains(l)) recordListeners.add(l); }
    public void addViewLifecycleListener(ViewLifecycleListener l) { if (l != null && !lifecycleListeners.contains(l)) lifecycleListeners.add(l); }

    /** The quotes tab's curve card (DpBidItem) hears tags picked on the curve. */
    public void setDataListener(RecordDataListener l) { addRecordDataListener(l); }

    public void registerStateChangeListener(StateChangeListener l) { addStateChangeListener(l); }
    public void registerStockDataListener(StockDataListener l) { addStockDataListener(l); }
    public void registerRecordDataListener(RecordDataListener l) { addRecordDataListener(l); }
    public void registerViewLifecycleListener(ViewLifecycleListener l) { addViewLifecycleListener(l); }

    /** DpBidYDContainer's form: it hears the calendar's day changes. */
    public void addListener(StateChangeListener l) { addStateChangeListener(l); }
    public void removeListener(StateChangeListener l) { removeStateChangeListener(l); }

    /** A disabled binder hands on no records (setStopped); the calendar's days still go to the listeners. */
    public void setEnabled(boolean enabled) { setStopped(!enabled); }

    /** The display mode and header flag DpBidYDContainer sets; no view in the code reads them. */
    public void setDisplayMode(int mode) { displayMode = mode; }
    public void setShowHeader(boolean show) { showHeader = show; }

    /** A record's stock list hears the current moves of its stocks. */
    public void bindStockListView(YdStockListView view) { addViewLifecycleListener(view); }

    /** The day the page opens on (null until loadDefaultDate). */
    public TradeDate getDefaultDate() { return defaultDate; }

    /** The latest trading day up to today. */
    public void loadDefaultDate() {
        // Only Saturday and Sunday are stepped over, e.g. a Sunday gives the Friday before it.
        // Holidays are not skipped.
        Calendar c = DateFormatUtils.getToday().toCalendar();
        while (isWeekend(c)) c.add(Calendar.DAY_OF_MONTH, -1);
        // Passes Calendar's zero-based month, as requestDays does too.
        defaultDate = new TradeDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // currentDate is set only if no day has been picked yet.
        if (currentDate == null) currentDate = defaultDate;
    }

    public List<String> getCachedDays(int year) { return daysByYear.get(year); }
    /**
     * Stores the list as given. requestDays does not fill this cache.
     */
    public void setDays(int year, List<String> days) { daysByYear.put(year, days); }

    /** The trading days of the year up to today, told on the main thread after this call returns. */
    public void requestDays(final int year, final DataCallback callback) {
        final List<String> days = new ArrayList<>();
        TradeDate today = DateFormatUtils.getToday();
        Calendar c = Calendar.getInstance();
        // clear drops the current time fields, so only the date set below counts.
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        while (c.get(Calendar.YEAR) == year) {
            TradeDate d = new TradeDate(year, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            // Stops at the first day after today. A future year gives an empty list, and a past
            // year gives all its weekdays.
            if (today.isBefore(d)) break;
            // "MMdd", e.g. March 5 becomes "0305".
            if (!isWeekend(c)) days.add(d.format("MMdd"));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Posted even though the days are ready now, so the callback never runs inside
        // requestDays. A null callback hears nothing.
        handler.post(() -> { if (callback != null) callback.onDaysLoaded(days); });
    }

    private static boolean isWeekend(Calendar c) {
        int d = c.get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SATURDAY || d == Calendar.SUNDAY;
    }

    /** A day picked in the calendar: the views hear it, and its records are what comes next. */
    @Override
    public void onDateChange(TradeDate date) {
        currentDate = date;
        // Skips the binder itself if it was registered, which would otherwise recurse without end.
        for (StateChangeListener l : stateListeners) if (l != this) l.onDateChange(date);
    }

    /** A record's time tag picked in the list. */
    @Override
    public void onTagChange(String tagId) {
        for (StateChangeListener l : stateListeners) if (l != this) l.onTagChange(tagId);
    }

    /** A record tag picked on the curve. */
    public void onCurveTagChange(String tagId, boolean selected) {
        for (RecordDataListener l : recordListeners) l.onCurveTagChange(tagId, selected);
    }

    /**
     * Hands on the records of a day (the picked one, or today before any pick): today's as
     * real-time data, a past day's as history. Then loads the current move of their stocks.
     */
    public void deliverRecords(TradeDate date, List<RecordData> records) {
        // While stopped, records are dropped and not kept for refreshData.
        if (stopped) return;
        lastDate = date;
        lastRecords = records;
        // With no date and no current day, the records go out as real-time data.
        TradeDate day = date != null ? date : currentDate;
        boolean history = day != null && DateFormatUtils.isHistory(day);
        for (StockDataListener l : dataListeners) {
            if (history) l.onHistoryDataReceive(records); else l.onRealDataReceive(records);
        }
        loadMoves(records);
    }

    private void loadMoves(List<RecordData> records) {
        List<YidongStockInfo> stocks = new ArrayList<>();
        if (records != null) {
            for (RecordData r : records) {
                // Records with null items are skipped.
                if (r.getItems() == null) continue;
                for (RecordData.RecordItem item : r.getItems()) stocks.addAll(item.getStockInfos());
            }
        }
        // With no stocks or no one to tell, nothing loads, and an earlier load keeps running.
        if (stocks.isEmpty() || lifecycleListeners.isEmpty()) return;
        // The earlier load is stopped first, so only the latest records' moves are told.
        stopRequest();
        moveLoader = new YidongDataLoader(frameId);
        // The map's values are copied off the main thread and told on it. Errors are swallowed, so
        // no moves are told.
        moveLoad = moveLoader.load(stocks).subscribe(map -> {
            final List<YidongStockInfo> moves = new ArrayList<>(map.values());
            handler.post(() -> { for (ViewLifecycleListener l : lifecycleListeners) l.onZDFDataRecived(moves); });
        }, e -> { });
    }

    /** Stops the pending move load. */
    public void stopRequest() {
        if (moveLoad != null) moveLoad.dispose();
        moveLoad = null;
        if (moveLoader != null) moveLoader.stop(false);
        moveLoader = null;
    }

    /**
     * Only blocks records. A running move load goes on unless stopRequest is also called.
     */
    public void onBackground() { stopped = true; }

    /** Hands the last records on again (none before any came). */
    public void refreshData() {
        // Does nothing while stopped, because deliverRecords returns early.
        if (lastRecords != null) deliverRecords(lastDate, lastRecords);
    }

    /** The quotes tab card's names: updateState(false) starts as setStopped(false); pause and unsubscribe stop as the page does. */
    public void updateState(boolean stopped) { setStopped(stopped); }
    public void pause() { stopRequest(); }
    public void unsubscribe() { onBackground(); }

    /** The market's time status as the card last told it (0 after a reset). */
    public void setTimeStatus(int timeStatus) { this.timeStatus = timeStatus; }

    /** The feed card's names for the page's steps: background is stopRequest then onBackground. */
    public void pauseTracking() { stopRequest(); }
    public void stopTracking() { onBackground(); }
    /** Called with false when the card comes back to the foreground: as setStopped. */
    public void setTrackingActive(boolean stopped) { setStopped(stopped); }
    public void dispose() { release(); }

    /** Page scrolls change nothing here. */
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {}

    /** The page is gone: the views are let go. */
    public void onRemove() { release(); }

    /**
     * Does not reset stopped or the default date, so a later start does not reopen on the default
     * day.
     */
    public void release() {
        stopRequest();
        // Queued day and move posts are dropped, so no listener hears anything after release.
        handler.removeCallbacksAndMessages(null);
        stateListeners.clear();
        dataListeners.clear();
        recordListeners.clear();
        lifecycleListeners.clear();
    }
}
