/*
 * Hosts a HistoryFenshiPage with a title bar and before/after controls, and moves the cursor of an
 * attached ChartNode's K-line one bar at a time while showing the page for the chosen bar. Touches
 * on the controls post codes to CursorHandler, which moves the cursor, keeps the page's data
 * position in step with it, and schedules historyRequest to bring the page to the foreground and
 * recolour the controls. setKlineGraph must be called before any control is pressed, because the
 * move methods dereference klineGraph without a check. closeHistory undoes everything: it unlocks
 * the outer scroller, hides the K-line history line, clears every pending message, and removes
 * this view and its HistoryFenshiRoot parent from klineRootView.
 */
package com.evtanix.android.component.curve.view.historycurve;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.HistoryFenshiPage;
import com.evtanix.android.component.curve.view.HistoryFenshiTop;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.monitrade.R;

import unnamed.ChartNode;
import unnamed.CurveCursorData;
import unnamed.CurveCursorListener;
import unnamed.CurveDataBlock;
import unnamed.CurveGraphModel;
import unnamed.KlineUnit.DataModel;
import unnamed.KlineUnit;
import unnamed.BasePage;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.StatisticsUtil;
import unnamed.Logger2;

public class HistoryFenshiContainer extends LinearLayout implements CurveCursorListener, PageLifecycle {
    /**
     * Set through setKlineGraph and set to null by closeHistory; moveKlineCursorLeft and
     * moveKlineCursorRight use it without a null check.
     */
    protected ChartNode klineGraph;
    private TextView beforeText;
    private TextView afterText;
    private ImageView afterImage;
    private ImageView beforeImage;
    private View beforeGroup;
    private View afterGroup;
    private ViewGroup klineRootView;
    private TextView dateText;
    private HistoryFenshiPage fenshiPage;
    /**
     * Comes from the activity's view tree rather than this layout, and stays null if that view is
     * not a ViewScroller, which turns setScrollLocked and showScrollIndex into no-ops.
     */
    private ViewScroller scroller;
    /**
     * Runs historyRequest and the statistics runnables; closeHistory clears everything queued on
     * it.
     */
    private Handler handler = new Handler();
    /**
     * Receives the codes from the touch listeners: 1 and 2 repeat a step while a control is held,
     * and 3 and 4 make a single step on release.
     */
    private CursorHandler cursorHandler = new CursorHandler();
    private ImageView closeImage;
    private HistoryFenshiTop titleBar;
    /**
     * Always removed before it is posted, so at most one run is pending at a time.
     */
    private Runnable historyRequest = new Runnable() {
        @Override
        public void run() {
            Logger2.d("HistoryFenshi", " HistoryFenshiContainer  historyReqeust run  ");
            request();
        }
    };

    public HistoryFenshiContainer(Context context) {
        super(context);
    }

    public HistoryFenshiContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryFenshiContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must run first because the next two calls use its fields, and applyThemeColors
        // must run before bindListeners because it is the one that finds beforeImage and
        // afterImage.
        bindViews();
        applyThemeColors();
        bindListeners();
        // The outer scroller stays locked while this view is shown; closeHistory and
        // onDetachedFromWindow unlock it.
        setScrollLocked(true);
        showScrollIndex(false);
    }

    public void setKlineRootView(ViewGroup klineRootView) {
        this.klineRootView = klineRootView;
    }

    public void showScrollIndex(boolean show) {
        if (scroller != null) {
            scroller.setDrawPageIndex(show);
        }
    }

    private void applyThemeColors() {
        afterText.setTextColor(ThemeManager.getColor(getContext(),
                R.color.zx_command_textcolor));
        beforeText.setTextColor(ThemeManager.getColor(getContext(),
                R.color.zx_command_textcolor));
        dateText.setTextColor(ThemeManager.getColor(getContext(),
                R.color.zx_command_textcolor));
        closeImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.history_fenshi_close));
        // The arrow images are bound here, not in bindViews, and bindListeners needs them to be
        // non-null.
        beforeImage = (ImageView) findViewById(R.id.before_imageview);
        afterImage = (ImageView) findViewById(R.id.after_imageview);
        beforeImage.setImageResource(ThemeManager
                .getDrawableRes(getContext(), R.drawable.forward_left));
        afterImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.forward_right));
        titleBar.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.history_fenshi_bg));
        fenshiPage.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.history_fenshi_bg));
        findViewById(R.id.history_bottom).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.history_fenshi_bg));
    }

    private void bindViews() {
        beforeText = (TextView) findViewById(R.id.before);
        afterText = (TextView) findViewById(R.id.after);
        afterGroup = findViewById(R.id.after_group);
        beforeGroup = findViewById(R.id.before_group);
        dateText = (TextView) findViewById(R.id.date);
        fenshiPage = (HistoryFenshiPage) findViewById(R.id.curveview);
        closeImage = (ImageView) findViewById(R.id.close);
        titleBar = (HistoryFenshiTop) findViewById(R.id.history_titlebar);
        // Looked up on the activity from MiddlewareProxy rather than inside this container.
        View queueScroll = MiddlewareProxy.getHexin().findViewById(R.id.queue_scroller);
        if (queueScroll instanceof ViewScroller) {
            scroller = (ViewScroller) queueScroll;
        }
    }

    private void bindListeners() {
        // On DOWN, clears pending steps and any pending historyRequest, then starts repeating
        // after 250 ms. On UP, sends a single step (4). A press held for 600 ms gives repeats at
        // 250, 350, 450 and 550 ms, then one more step on release. Returning true keeps the rest
        // of the gesture coming to this listener.
        OnTouchListener afterTouchListener = new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cursorHandler.removeCallbacksAndMessages(null);
                        handler.removeCallbacks(historyRequest);
                        cursorHandler.sendEmptyMessageDelayed(2, 250);
                        break;
                    case MotionEvent.ACTION_UP:
                        cursorHandler.removeCallbacksAndMessages(null);
                        cursorHandler.sendEmptyMessage(4);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        cursorHandler.removeCallbacksAndMessages(null);
                        break;
                }
                return true;
            }
        };
        afterText.setOnTouchListener(afterTouchListener);
        afterImage.setOnTouchListener(afterTouchListener);
        // Same as the after listener, but with codes 1 and 3, which move the cursor left.
        OnTouchListener beforeTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cursorHandler.removeCallbacksAndMessages(null);
                        handler.removeCallbacks(historyRequest);
                        cursorHandler.sendEmptyMessageDelayed(1, 250);
                        break;
                    case MotionEvent.ACTION_UP:
                        cursorHandler.removeCallbacksAndMessages(null);
                        cursorHandler.sendEmptyMessage(3);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        cursorHandler.removeCallbacksAndMessages(null);
                        break;
                }
                return true;
            }

        };
        beforeText.setOnTouchListener(beforeTouchListener);
        beforeImage.setOnTouchListener(beforeTouchListener);
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags the click statistic with the page's history time before it is recorded.
                StatisticsUtil.setRemark("remark_" + fenshiPage.getHistoryTime());
                StatisticsUtil.recordClick(1, "kline_oldfenshi.close", null, false);
                closeHistory();
            }
        });
        // Consumes every touch on both groups so those touches are not handed on to the parent
        // views.
        afterGroup.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        beforeGroup.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The page reports cursor changes back through cursorChange.
        fenshiPage.setCursorListener(this);
    }

    public void initComponents() {
        BasePage currentPage = MiddlewareProxy.getCurrentPage();
        if (currentPage != null) {
            currentPage.refreshComponents();
        }
    }

    /**
     * Clears pending messages only after klineGraph is nulled; a move message that ran later would
     * dereference a null klineGraph, so nothing may be queued once this returns. klineGraph and
     * klineRootView are set to null here, so a second call skips the graph and hierarchy steps.
     */
    public void closeHistory() {
        setScrollLocked(false);
        showScrollIndex(true);
        if (fenshiPage != null) {
            fenshiPage.onBackground();
        }
        if (klineGraph != null) {
            if (klineGraph.historyLine != null) {
                klineGraph.historyLine.setVisible(false);
                if (klineGraph.klineCursor != null) {
                    klineGraph.klineCursor.setHistoryMode(false);
                }
                // Redraws the K-line without the history line and with the cursor out of history
                // mode.
                klineGraph.getKlineUnit().refresh();
                klineGraph.historyLine = null;
            }
            klineGraph.historyListener = null;
            klineGraph = null;
        }
        cursorHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        // Expects the parent to be a HistoryFenshiRoot. The hierarchy is torn down only when
        // setKlineRootView supplied the outer group.
        HistoryFenshiRoot root = (HistoryFenshiRoot) getParent();
        if (root != null && klineRootView != null) {
            root.removeView(this);
            klineRootView.removeView(root);
            klineRootView = null;
        }
        scroller = null;
    }

    /**
     * pos is an absolute data index, and start and end bound the visible K-line window, so the
     * cursor index is pos - start. For example, with start=100 and pos=105, pos becomes 104 and
     * the cursor index 4. When pos equals start, or pos is 0 with start above 0, the K-line
     * scrolls back one bar and the page takes the unit's new cursor position.
     */
    public void moveKlineCursorLeft() {
        CurveGraphModel graphModel = klineGraph.getGraphModel();
        fenshiPage.setKlineCurveObj(klineGraph.getKlineCurveObj());
        if (graphModel != null) {
            int end = graphModel.getEnd();
            KlineUnit fenshi = (KlineUnit) klineGraph.getKlineUnit();
            if (fenshi != null) {
                // If the window end runs past the data count, the cursor index is reset to 0
                // before stepping.
                if (end > fenshi.getCurveData().getCount()) {
                    fenshi.setCursorIndex(0);
                }
                int start = graphModel.getStart();
                int pos = fenshiPage.getDataPos();
                // A nonzero position left of the window snaps to the first visible bar instead of
                // stepping.
                if (pos < start && pos != 0) {
                    fenshiPage.setDataPos(start);
                    fenshi.setCursorIndex(0);
                    fenshi.refresh();
                } else if (klineGraph != null && klineGraph.getKlineUnit() instanceof KlineUnit) {
                    if (pos > start) {
                        pos--;
                        fenshi.setCursorIndex(pos - start);
                        fenshiPage.setDataPos(pos);
                        fenshi.refresh();
                    } else {
                        // cursor at the first visible bar: scroll the kline one step back
                        fenshi.scrollBackward(1, 0, true);
                        int curkpos = fenshi.getCursorPos();
                        fenshiPage.setDataPos(curkpos);
                        fenshi.refresh();
                    }
                }
                // Runs on every branch that has a non-null unit, so the cursor is shown after any
                // step.
                fenshi.setCursorActive(true);
            }
        }
    }

    /**
     * With start=100, end=160 and pos=120, pos becomes 121 and the cursor index 21. When pos is
     * end-1 the K-line scrolls forward one bar instead. If the next index reaches the data count,
     * the method returns early and skips setCursorActive.
     */
    public void moveKlineCursorRight() {
        CurveGraphModel graphModel = klineGraph.getGraphModel();
        if (graphModel != null) {
            fenshiPage.setKlineCurveObj(klineGraph.getKlineCurveObj());
            int pos = fenshiPage.getDataPos();
            int start = graphModel.getStart();
            int end = graphModel.getEnd();
            KlineUnit fenshi = (KlineUnit) klineGraph.getKlineUnit();
            Logger2.d("HistoryFenshi_Container", "  moveKlineCursorRight historyPos " + pos + "  start: " + start + "  end: " + end);
            if (pos < start && pos != 0) {
                fenshiPage.setDataPos(start);
                fenshi.setCursorIndex(0);
                fenshi.refresh();
            } else {
                // Re-read from the page, but holds the same value as pos.
                int curKPos = fenshiPage.getDataPos();
                if (klineGraph != null && klineGraph.getKlineUnit() instanceof KlineUnit) {
                    if (curKPos < end - 1) {
                        curKPos++;
                        int noff = curKPos - start;
                        int tempEnd = fenshi.getCurveData().getCount();
                        if (curKPos < tempEnd) {
                            fenshi.setCursorIndex(noff);
                        }
                        // There is no bar at or past the data count, so the method stops here
                        // without changing the page position.
                        if (curKPos >= tempEnd) {
                            return;
                        }
                        fenshiPage.setDataPos(curKPos);
                        fenshi.refresh();
                    } else {
                        // cursor at the last visible bar: scroll the kline one step forward
                        fenshi.scrollForward(1, 0);
                        int curkpos = fenshi.getCursorPos();
                        fenshiPage.setDataPos(curkpos);
                        fenshi.refresh();
                    }
                }
            }
            fenshi.setCursorActive(true);
        }
    }

    public void handleBottomTextColor() {
        handleAfterTextColor();
        handleBeforeTextColor();
    }

    /**
     * Greys the before text only when the data model is at its start, the window starts at or
     * before 0, and the position is 0, meaning no earlier bar exists.
     */
    public void handleBeforeTextColor() {
        if (klineGraph != null) {
            CurveGraphModel graphModel = klineGraph.getGraphModel();
            // Read before the graphModel null check, so getKlineUnit must not return null here.
            DataModel model = klineGraph.getKlineUnit().getDataModel();
            if (graphModel != null) {
                int start = graphModel.getStart();
                int pos = fenshiPage.getDataPos();
                if ((model.isAtStart()) && (start <= 0) && (pos == 0)) {
                    setBeforeLast(true);
                } else {
                    setBeforeLast(false);
                }
            }
        }
    }

    /**
     * Greys the after text when the position is the last bar, at count - 1.
     */
    public void handleAfterTextColor() {
        if (klineGraph != null && klineGraph.getGraphModel() != null) {
            int totalLen = klineGraph.getKlineUnit().getCurveData().getCount();
            int pos = fenshiPage.getDataPos();
            if (pos == totalLen - 1) {
                setAfterLast(true);
            } else {
                setAfterLast(false);
            }
        }
    }


    /**
     * Runs only from historyRequest: it foregrounds the page, then recolours the controls for the
     * current position.
     */
    public void request() {
        Logger2.d("HistoryFenshi", " HistoryFenshiContainer  request  ");
        fenshiPage.onForeground();
        handleBottomTextColor();
    }

    /**
     * Each call restarts the 500 ms wait. While a control is held, steps come every 100 ms, so the
     * request runs once, 500 ms after the last step.
     */
    public void requestDedaly() {
        handler.removeCallbacks(historyRequest);
        handler.postDelayed(historyRequest, 500);
    }

    /**
     * Replaces any delayed request with one that runs on the next loop, so a release triggers the
     * request at once.
     */
    public void requestUp() {
        handler.removeCallbacks(historyRequest);
        handler.post(historyRequest);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Marks the view as showing for the runtime data manager; onDetachedFromWindow clears the
        // mark.
        RuntimeDataManager rtdata = MiddlewareProxy.getmRuntimeDataManager();
        if (rtdata != null) {
            rtdata.setHistoryFenshiShowing(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (klineGraph != null) {
            // Stops the graph calling back into a detached view; klineGraph itself is kept.
            klineGraph.historyListener = null;
        }
        setScrollLocked(false);
        RuntimeDataManager rtdata = MiddlewareProxy.getmRuntimeDataManager();
        if (rtdata != null) {
            rtdata.setHistoryFenshiShowing(false);
        }
    }

    private void setScrollLocked(boolean lock) {
        if (scroller != null) {
            if (lock) {
                scroller.lockScroll();
            } else {
                scroller.unLockScroll();
            }
        }
    }

    public HistoryFenshiPage getFenShiUnit() {
        return fenshiPage;
    }

    public void setKlineGraph(ChartNode klineGraph) {
        this.klineGraph = klineGraph;
    }


    public void setDataPos(int pos) {
        fenshiPage.setDataPos(pos);
    }

    public int getDataPos() {
        // Returns 0 when the page was not inflated.
        return fenshiPage == null ? 0 : fenshiPage.getDataPos();
    }

    public void setAfterLast(boolean afterLast) {
        // true selects the history_fenshi_text colour, marking the end of the data; false restores
        // the normal command colour.
        if (afterLast) {
            afterText.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.history_fenshi_text));
        } else {
            afterText.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.zx_command_textcolor));
        }

    }

    public void setBeforeLast(boolean beforeLast) {
        if (beforeLast) {
            beforeText.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.history_fenshi_text));
        } else {
            beforeText.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.zx_command_textcolor));
        }

    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void onBackground() {
        closeIfIdle();
    }

    /**
     * Closes only when the activity is resumed and not paused, this container has children, and
     * the runtime data manager does not report isChangeIssueData. That flag counts as false when
     * the manager is null. A background event caused by the activity pausing therefore leaves the
     * view open.
     */
    private void closeIfIdle() {
        Hexin hexin = MiddlewareProxy.getHexin();
        int childViewCount = getChildCount();
        if (hexin != null) {
            Logger2.d("HistoryFenshi_Container", " closeHistoryView  childCount: "
                    + childViewCount + "  isHexinPause: " + hexin.isPaused());
        }
        boolean changeIssueData = false;
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            changeIssueData = MiddlewareProxy.getmRuntimeDataManager().isChangeIssueData();
        }
        if (hexin != null && !hexin.isPaused() && hexin.isResumed() && childViewCount > 0 && !changeIssueData) {
            closeHistory();
        }
    }

    @Override
    public void onForeground() {
        requestDedaly();
    }

    @Override
    public void onRemove() {
        closeIfIdle();
    }

    @Override
    public void onActivity() {
        closeIfIdle();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void cursorChange(CurveCursorData data, String key, int style, CurveDataBlock dataBlock) {
        handleBottomTextColor();
        titleBar.cursorChange(data, key, style, dataBlock);
    }

    /**
     * Records the forward statistic. The before-side codes 1 and 3 trigger it, and
     * backwardRunnable is triggered by 2 and 4.
     */
    private Runnable forwardRunnable = new Runnable() {
        @Override
        public void run() {
            StatisticsUtil.setRemark("remark_" + fenshiPage.getHistoryTime());
            StatisticsUtil.recordEvent("kxian_oldfenshi.forward", 1, null, false, true);
        }
    };
    private Runnable backwardRunnable = new Runnable() {
        @Override
        public void run() {
            StatisticsUtil.setRemark("remark_" + fenshiPage.getHistoryTime());
            StatisticsUtil.recordEvent("kxian_oldfenshi.backward", 1, null, false, true);
        }
    };

    private void postForwardRunnable() {
        handler.post(forwardRunnable);
    }

    private void postBackwardRunnable() {
        handler.post(backwardRunnable);
    }

    /**
     * Debounced like requestDedaly, so a held control records one event, 500 ms after its last
     * step.
     */
    private void scheduleForwardRunnable() {
        handler.removeCallbacks(forwardRunnable);
        handler.postDelayed(forwardRunnable, 500);
    }

    private void scheduleBackwardRunnable() {
        handler.removeCallbacks(backwardRunnable);
        handler.postDelayed(backwardRunnable, 500);
    }

    /**
     * Messages 1 and 2 repeat the cursor move while a button is held,
     * 3 and 4 move it one step when the button is released.
     */
    public class CursorHandler extends Handler {

        /**
         * Codes 1 and 2 queue themselves again every 100 ms until a touch listener clears the
         * queue, and they defer the request. Codes 3 and 4 run once and request immediately.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                moveKlineCursorLeft();
                requestDedaly();
                scheduleForwardRunnable();
                cursorHandler.sendEmptyMessageDelayed(1, 100);
            } else if (msg.what == 2) {
                moveKlineCursorRight();
                requestDedaly();
                scheduleBackwardRunnable();
                cursorHandler.sendEmptyMessageDelayed(2, 100);
            } else if (msg.what == 3) {
                moveKlineCursorLeft();
                requestUp();
                postForwardRunnable();
            } else if (msg.what == 4) {
                moveKlineCursorRight();
                requestUp();
                postBackwardRunnable();
            }

        }
    }
}
