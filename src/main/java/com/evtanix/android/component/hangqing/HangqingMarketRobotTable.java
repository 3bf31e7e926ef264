/*
 * Extends the market table with a title-bar "robot" that drops question-and-answer bubbles under
 * the voice button. Answers are fetched per ranking type (typeKey, derived from the runtime sort
 * id), or read from a cache file when the last fetch for that type was under an hour ago. Freshly
 * fetched answers play automatically, one bubble every 6 seconds, and a guide tip follows once the
 * round ends; cached answers are only shown when the user pulls down on a transparent overlay
 * placed over the title bar. Every timer runs on uiHandler2. Touches on the table pause and resume
 * playback, while scrolling, going to the background or removal dismiss bubbles and clear pending
 * timers.
 */
package com.evtanix.android.component.hangqing;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.view.TitleBar;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.ArrowDirection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AsyncExecutor;
import unnamed.ColorUtil;
import unnamed.ExtraData;
import unnamed.FileUtils;
import unnamed.GuideDescriptor;
import unnamed.GuideFlagManager;
import unnamed.RuntimeDataManager;
import unnamed.SharedPrefsUtil;
import unnamed.StatisticsLogger;
import unnamed.TimeUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.VoiceManager;

/**
 * 行情表，标题栏下拉可弹出问答气泡
 *
 */
public class HangqingMarketRobotTable extends HangQingMarketTable {
    /** 保存touch时 downY，用于判断是否下拉*/
    private int touchDownY = 0;
    /**
     * Replaced on the UI thread by showAnswers; currentIndex counts how many bubbles of this list
     * have been shown in the current round.
     */
    private List<RobotAnswer> answers = new ArrayList<>();
    /**当前显示的气泡下标*/
    private int currentIndex = 0;
    /**服务器端 type值*/
    private String typeKey = "zhangfubang";
    /** 用来保存气泡弹出的时间*/
    private long lastShownTime = 0;
    /** 界面是否已进入后台*/
    private boolean paused = false;
    /**
     * Carries every bubble timer: auto-advance, delayed dismiss, tip display.
     * removeCallbacksAndMessages(null) clears them all at once.
     */
    private Handler uiHandler2 = new Handler();
    private ViewSearch searchView;
    /** 气泡弹出时第一个可见条目的位置，滚动后用来隐藏气泡*/
    private int savedFirstPos;
    /**引导提示框*/
    private PopupWindow tipPopup;
    /** 关于语音的View*/
    private View voiceView, searchInputView;
    /** 气泡View*/
    private PopupWindow bubblePopup;
    /**数据是否来自缓存，缓存数据不自动轮播*/
    private boolean fromCache;
    /**
     * Created only if the title bar exists at inflate time, and tagged "transpant_view" so
     * addTranspantView adds it at most once.
     */
    private View transparentView;
    /**在气泡上按下时的y坐标*/
    private float touchStartY = 0;
    /**正在处理下拉展开气泡*/
    private boolean transitioning;
    /**服务器需要的列表值*/
    private static final String[] typeNames = {
            "",
            "zhangfubang",
            "diefubang",
            "kuaisuzhangfu",
            "huanshoulv",
            "liangbibang",
            "chengjiaoe"
    };

    public HangqingMarketRobotTable(Context context) {
        super(context);
    }

    public HangqingMarketRobotTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        createTransparentView();//创建透明蒙版
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null) {//根据排序id设置服务器端type
            // typeKey must be set before isBubbleExpired, because the stored timestamp and the
            // cache file are both keyed by typeKey. For example, sort id 2 gives "diefubang".
            getMappedSortId(manager.getSortId());
        }
        //如果过期，重新请求最新的气泡数据
        if (isBubbleExpired()) {
            // fromCache is set before any loading, because parseAnswers and showAnswers read it to
            // decide caching, timestamping and auto-play.
            fromCache = false;
            requestAnswers();
        } else {//如果没过期，读取缓存
            fromCache = true;
            applyDefaultSort();
        }
    }

    /**
     * 读取缓存的气泡，没有缓存就请求
     */
    private void applyDefaultSort() {
        // The cache file is read on the AsyncExecutor. Results reach the UI only through
        // showAnswers, which posts to uiHandler2.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String json = FileUtils.readCache("hangqingrobotmarrket_robotanswer_" + typeKey,
                        HexinApplication.getInstance());
                if (TextUtils.isEmpty(json)) {
                    requestAnswers();//没有缓存就请求
                } else {
                    // fromCache is true on this path, so the cached JSON is not rewritten, the
                    // timestamp is not reset, and no bubble is shown automatically.
                    parseAnswers(json);//显示缓存
                }
            }
        });
    }

    /**
     * 重置时间为当前时间
     */
    private void resetColumnOrder() {
        // Stored as milliseconds from TimeUtil; isBubbleExpired compares this value against the
        // one-hour window.
        long current = TimeUtil.getCurrentTime();
        // Stored per `typeKey` as the expiry base. `showAnswers` calls this only for data that
        // was not read from the cache.
        SharedPrefsUtil.putLong("hangqingrobot", typeKey, current);
    }

    /**
     * 判断缓存是否过期-保存的时间是上一次获取数据的时间
     *
     * @return
     */
    private boolean isBubbleExpired() {
        long lastTime = SharedPrefsUtil.getLong("hangqingrobot", typeKey);
        // 0 means no fetch has been recorded for this typeKey, so the cache is treated as expired.
        if (lastTime == 0) {
            return true;
        }
        long current = TimeUtil.getCurrentTime();
        // Expires after one hour (3600000 ms). Stored at T, the cache is still used at T+59 min
        // and refetched from T+60 min.
        return current - lastTime >= 3600000L;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Clears the flag that showAnswer and getNameByCtrlId check, so bubbles may appear again.
        paused = false;
        // onBackground removes the overlay from the title bar, so it is re-added here; the tag
        // check in addTranspantView prevents a duplicate.
        addTranspantView();//每次OnForeground的时候都需要加入到TitleBar中
    }

    /**
     * 轮播结束后显示一次引导提示
     */
    private void showTipPopup() {
        if (!GuideFlagManager.getFlag("hq_robot_tip", false)) {
            GuideDescriptor guideDescriptor = GuideDescriptor.create(getContext(), "hq_robot_tip", "");
            tipPopup = GuideFlagManager.createGuidePopup(getContext(), guideDescriptor, 4000L, R.dimen.dp_220);
            if (transparentView != null) {
                // Anchored to the overlay with the arrow pointing up. The x offset is two-thirds
                // of the overlay width, divided first: a 600 px overlay gives 600/3*2 = 400.
                GuideFlagManager.showGuidePopup(tipPopup, transparentView, null, null, getResources().getDimensionPixelOffset(R.dimen.dp_110),
                        ArrowDirection.TOP, transparentView.getMeasuredWidth() / 3 * 2, 0);
            }
        }
    }

    /**
     * 请求数据,获取服务器端排好序的数据开始播放
     */
    private void requestAnswers() {
        if (TextUtils.isEmpty(typeKey)) {
            return;
        }
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Request URL is the hq_robot_answer resource plus "&type=" and typeKey. It runs
                // on the executor thread, and parseAnswers continues on that same thread.
                String json = HexinUtils.requestJsonString(getResources().getString(R.string.hq_robot_answer)
                        + "&type=" + typeKey);//全局地址+排序type
                parseAnswers(json);
            }
        });
    }

    /**
     * 解析json并回调显示气泡
     *
     * @param json
     */
    private void parseAnswers(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                // Expects a "data" object and reads the array under its first key, whatever that
                // key is called. Any other keys are ignored.
                JSONObject dataObj = jsonObj.optJSONObject("data");
                if (dataObj == null || dataObj.keys() == null || !dataObj.keys().hasNext()
                        || dataObj.keys().next() == null) {
                    return;
                }
                JSONArray typeList = dataObj.optJSONArray(dataObj.keys().next());
                if (typeList != null) {
                    List<RobotAnswer> answerList = new ArrayList<>();
                    for (int i = 0; i < typeList.length(); i++) {
                        JSONObject answerJson = typeList.optJSONObject(i);
                        if (answerJson != null) {
                            String answerStr = answerJson.optString("answer");
                            String questionStr = answerJson.optString("question");
                            // Entries without answer text are skipped; the question may be empty
                            // and is kept as is.
                            if (!TextUtils.isEmpty(answerStr)) {
                                RobotAnswer answer = new RobotAnswer();
                                answer.answer = answerStr;
                                answer.question = questionStr;
                                answerList.add(answer);
                            }
                        }
                    }
                    showAnswers(answerList);
                    if (!fromCache) {
                        // Only fetched JSON is written, and the raw text is stored even when no
                        // entry had answer text.
                        FileUtils.writeCache(HexinApplication.getInstance(), "hangqingrobotmarrket_robotanswer_" + typeKey, json);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 显示气泡
     *
     * @param items
     */
    private void showAnswers(final List<RobotAnswer> items) {
        if (items != null && items.size() > 0) {
            // Posted because parseAnswers runs on a background thread, while answers and the
            // popups are touched only on the UI thread.
            uiHandler2.post(new Runnable() {
                @Override
                public void run() {
                    answers.clear();
                    answers.addAll(items);
                    if (!fromCache) {
                        // Only fresh data restarts the one-hour window, so reading from the cache
                        // never extends it.
                        resetColumnOrder();
                    }
                    // Starting at -1 means the first getNameByCtrlId increment makes it 0, the
                    // index of the first bubble shown.
                    currentIndex = -1;//每次showAnswers到这里都是一次新的轮播，也需要初始化index
                    if (!fromCache) {
                        // First bubble appears after 300 ms with autoAdvance on, which starts the
                        // 6-second chain.
                        uiHandler2.postDelayed(new Runnable() {//缓存的数据不自动显示
                            @Override
                            public void run() {
                                showAnswer(0, true);
                            }
                        }, 300);
                    }
                }
            });
        }
    }

    /**
     * 根据排序id设置服务器端type
     *
     * @param id 排序id
     */
    private void getMappedSortId(int id) {
        // Only ids 1 to 6 map to a type; 0, negatives and larger ids keep the current typeKey,
        // initially "zhangfubang".
        if (id > 0 && id < typeNames.length) {
            typeKey = typeNames[id];
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        dismissPopups();
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.removeView(transparentView);
        }
        uiHandler2.removeCallbacksAndMessages(autoAdvanceTask);
        // Clearing every pending callback keeps any queued bubble, dismiss or tip from firing
        // after removal.
        uiHandler2.removeCallbacksAndMessages(null);
    }

    /**
     * 隐藏气泡和提示框，并重置气泡弹出时间
     */
    private void dismissPopups() {
        // Resetting to 0 lets dismissExpiredBubble allow the next bubble immediately.
        lastShownTime = 0;
        if (bubblePopup != null) {
            bubblePopup.dismiss();
        }
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Set before clearing timers; showAnswer and getNameByCtrlId also check it, so a callback
        // that still runs shows nothing.
        paused = true;
        uiHandler2.removeCallbacksAndMessages(autoAdvanceTask);
        uiHandler2.removeCallbacksAndMessages(null);
        dismissPopups();
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.removeView(transparentView);
        }
    }

    /**
     * 获取自动跳下一条的任务
     */
    private Runnable autoAdvanceTask = new Runnable() {
        @Override
        public void run() {
            // Each run shows the next bubble, and showAnswer reposts this task 6 s later, which
            // forms a chain. With 3 answers, runs show indices 1 and 2. The next run has nextIndex
            // 3, so showAnswer shows nothing and the tip follows 300 ms later.
            int nextIndex = currentIndex + 1;
            showAnswer(nextIndex, true);//播放下一条，并且一直进行下一轮
            if (nextIndex >= answers.size()) {
                uiHandler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTipPopup();
                    }
                }, 300);
            }
        }
    };

    /**
     * 创建气泡
     *
     * @return
     */
    private View createBubbleView() {
        // Inflated without a parent; the text colours and background come from ColorUtil at
        // creation time.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_hangqing_robot_bubble, null, false);
        ((TextView) view.findViewById(R.id.textview))
                .setTextColor(ColorUtil.getColor(getContext(), R.color.gray_323232));
        ((TextView) view.findViewById(R.id.textview1))
                .setTextColor(ColorUtil.getColor(getContext(), R.color.lgt_open_or_close_text_color));
        view.setBackgroundResource(ColorUtil.getDrawableRes(getContext(), R.drawable.hq_robot_bg));
        return view;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指抬起或取消时延迟继续轮播，按下时暂停轮播
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Releasing the finger restarts the 6-second countdown, but only while answers remain
            // and the data was not cached.
            if (hasNextAnswer() && !fromCache) {
                uiHandler2.removeCallbacks(autoAdvanceTask);
                uiHandler2.postDelayed(autoAdvanceTask, 6000L);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (hasNextAnswer() && !fromCache) {
                uiHandler2.removeCallbacks(autoAdvanceTask);
                // Pressing also clears all other pending callbacks, including a scheduled dismiss,
                // so a touched bubble stays until the next timer or gesture.
                uiHandler2.removeCallbacksAndMessages(null);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean hasNextAnswer() {
        // With 3 answers, currentIndex 1 gives true and currentIndex 2 gives false.
        return (currentIndex + 1) < answers.size();
    }

    /**
     * 获取titleStruct
     *
     * @return
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        searchView = (ViewSearch) TitleBarViewFactory.createSearchTitleView(getContext());
        // voiceView anchors the bubble and, together with searchInputView, receives the taps the
        // overlay forwards. showAnswer does nothing until these are set here.
        voiceView = searchView.findViewById(R.id.voice_assistant);
        searchInputView = searchView.findViewById(R.id.new_title_search);
        searchView.setHideVoiceAssistant(View.VISIBLE);
        titleStruct.setMiddleView(searchView);
        addTranspantView();
        return titleStruct;
    }

    /**
     * 获取当前activity中的titlebar
     *
     * @return
     */
    public TitleBar getTitleBar() {
        TitleBar titleBar = null;
        Activity currentActivity = MiddlewareProxy.getCurrentActivity();
        if (currentActivity != null) {
            // Null when there is no current activity or it has no page_title_bar view.
            titleBar = (TitleBar) currentActivity.findViewById(R.id.page_title_bar);
        }
        return titleBar;
    }

    /**
     * 加入transparentView
     */
    public void addTranspantView() {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null && titleBar.findViewWithTag("transpant_view") == null) {
            if (transparentView != null) {//保证transparentView不为空
                // The overlay covers the right part of the title bar at full height. For example,
                // a 1080 px bar with dp_50 = 150 px gives 540 + 150 = 690 px.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(titleBar.getMeasuredWidth() / 2 +
                        getResources().getDimensionPixelSize(R.dimen.dp_50), RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                titleBar.addView(transparentView, params);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int fPstion, int vItemCount, int tItemCount) {
        super.onScroll(view, fPstion, vItemCount, tItemCount);
        //mLastPos代表最后露出的条目，mFirstPos代表露出的最上面的条目；滚动超过可见条目的1/3时弹出的气泡消失
        if (Math.abs(savedFirstPos - mFirstPos) >= (mLastPos - mFirstPos) / 3) {
            // Dismisses once the first visible row moves by a third of the visible span. Saved 10,
            // now first 14 and last 26: |10-14| = 4 >= (26-14)/3 = 4. With fewer than three rows
            // in the span, the threshold is 0.
            if (bubblePopup != null && bubblePopup.isShowing()) {
                dismissPopups();
                // Also drops the pending auto-advance, so scrolling ends automatic playback.
                uiHandler2.removeCallbacksAndMessages(null); // 移除当前的气泡，移除自动轮播
            }
        }
    }

    /**
     * 判断是否可以显示新气泡，已显示足够久的气泡会被关闭
     *
     * @return
     */
    private boolean dismissExpiredBubble() {
        boolean canShow = true;
        // Returns true when there is no bubble or lastShownTime is 0. A bubble older than 2 s is
        // closed and also gives true; a younger one gives false.
        if (bubblePopup != null && lastShownTime != 0) {
            if (isShowTimeExceeded()) {
                bubblePopup.dismiss();
                bubblePopup = null;
            } else {
                canShow = false; // 正在显示的气泡还未过期，仍然显示，不弹出
            }
        }
        return canShow;
    }

    /**
     * 根据时间判断气泡是否已显示足够久
     *
     * @return
     */
    private boolean isShowTimeExceeded() {
        // Minimum display time is 2000 ms. Shown at T, a new bubble is refused at T+1500 and
        // allowed at T+2001.
        return TimeUtil.getCurrentTime() - lastShownTime > 2000L;
    }

    /**
     * 创建标题栏上的透明蒙版，用来处理下拉手势
     */
    private void createTransparentView() {
        final TitleBar titleBar = getTitleBar();
        // If the title bar is not found at inflate time, transparentView stays null and
        // addTranspantView never adds it.
        if (titleBar != null) {
            transparentView = new View(getContext());
            transparentView.setTag("transpant_view");
            transparentView.setBackgroundColor(0);
            transparentView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return handleTitleTouch(event, titleBar);
                }
            });
        }
    }

    /**
     * 处理标题栏上的下拉展开和点击
     *
     * @param event
     * @param titleBar
     * @return
     */
    private boolean handleTitleTouch(MotionEvent event, TitleBar titleBar) {
        // A start point is recorded only right of half the bar width minus dp_50, roughly the
        // overlay's left edge. Returning true on down is what lets the overlay receive the
        // matching up.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getRawX() > titleBar.getMeasuredWidth() / 2 -
                    getResources().getDimensionPixelSize(R.dimen.dp_50)) {
                touchDownY = (int) event.getRawY();
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int[] leftLocation = new int[2];
            voiceView.getLocationInWindow(leftLocation);
            int[] centerLocation = new int[2];
            searchInputView.getLocationInWindow(centerLocation);
            // deltaX holds the vertical travel since the down event; more than 10 px downward
            // counts as a pull.
            float deltaX = event.getRawY() - touchDownY;
            if (deltaX > 10) {
                // 下拉展开下一条气泡
                int nextIndex = currentIndex + 1;
                if (answers.size() == 0) {
                    return true; // 空数据时不响应
                } else if (!transitioning) {//正在处理上一次下拉时不响应
                    // Playback continues only if the next index exists and the data is fresh.
                    // Otherwise the index wraps: with 3 answers and currentIndex 2, next is 3 % 3
                    // = 0, shown without auto-advance.
                    boolean shouldExpand = nextIndex < answers.size();
                    if (fromCache) {
                        shouldExpand = false; // 缓存数据不继续轮播
                    }
                    nextIndex %= answers.size();
                    // Blocks further pulls until showAnswer resets the flag.
                    transitioning = true;
                    StatisticsLogger.log("floattext.expand", true);
                    showAnswer(nextIndex, shouldExpand);
                }
                return true;
            } else if (event.getRawX() > leftLocation[0] && event.getRawX() < leftLocation[0] + voiceView.getWidth()) {
                searchView.onClick(voiceView);
                return false;
            } else if (event.getRawX() > centerLocation[0] &&
                    event.getRawX() < centerLocation[0] + searchInputView.getWidth()) {
                searchView.onClick(searchInputView);
                return false;
            }
        }
        return false;
    }

    /**
     * 显示第index条气泡
     *
     * @param index
     * @param autoAdvance 是否继续自动轮播
     */
    private void showAnswer(int index, final boolean autoAdvance) {
        // Called before the paused check, so an old bubble is closed even when no new one will be
        // shown.
        boolean canShow = dismissExpiredBubble(); // 关闭已显示足够久的气泡，判断是否可以显示
        // voiceView is null until getTitleStruct runs, and the popup needs it as its anchor.
        if (paused || voiceView == null) {
            return; // 当页面消失时不要显示气泡，避免自动轮播在后台继续
        }
        if (!canShow || index >= answers.size()) {
            // 正在显示的气泡未过期，或下一个气泡为空
            transitioning = false;
            return;
        }
        getNameByCtrlId(index);
        transitioning = false;
        // Auto mode schedules the next bubble in 6 s. Manual mode clears every pending callback
        // and closes the bubble 6 s later without advancing.
        if (autoAdvance) {
            uiHandler2.removeCallbacks(autoAdvanceTask);
            uiHandler2.postDelayed(autoAdvanceTask, 6000L);
        } else {
            uiHandler2.removeCallbacksAndMessages(null);
            uiHandler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissPopups();
                }
            }, 6000L);
        }
    }

    private void getNameByCtrlId(final int index) {
        if (paused) {
            return;
        }
        // Increments instead of copying index, so after a wrap it keeps counting. With 3 answers,
        // showing wrapped index 0 from currentIndex 2 makes it 3, and hasNextAnswer then returns
        // false.
        currentIndex++;// currentIndex代表当前显示的是第几条
        lastShownTime = TimeUtil.getCurrentTime();
        final RobotAnswer answer = answers.get(index);
        View bubbleView = createBubbleView();
        bubbleView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Remembers where the finger went down; a move more than 10 px above that
                    // point closes the bubble and stops playback.
                    touchStartY = event.getY();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float deltaX = event.getY();
                    if (deltaX < touchStartY && Math.abs(deltaX - touchStartY) > 10) {
                        dismissPopups();// 上滑关闭气泡并停止轮播
                        uiHandler2.removeCallbacks(autoAdvanceTask);
                        uiHandler2.removeCallbacksAndMessages(null);
                    }
                }
                return false;
            }
        });
        TextView descNum = (TextView) bubbleView.findViewById(R.id.textview);
        TextView text = (TextView) bubbleView.findViewById(R.id.textview1);
        bubbleView.setTag(answer);
        if (!TextUtils.isEmpty(answer.answer)) {
            descNum.setText(answer.answer);
        }
        // Fixed at dp_240 wide, not focusable and not outside-touchable, so touches outside the
        // bubble still reach the page. The empty ColorDrawable is set as the background.
        bubblePopup = new PopupWindow(bubbleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bubblePopup.setWidth(getResources().getDimensionPixelOffset(R.dimen.dp_240));
        bubblePopup.setBackgroundDrawable(new ColorDrawable());
        bubblePopup.setFocusable(false);
        bubblePopup.setOutsideTouchable(false);
        bubblePopup.setAnimationStyle(R.style.VertacalPopupWindowAnimation);
        int toRight = getResources().getDimensionPixelOffset(R.dimen.dp_240);
        savedFirstPos = mFirstPos; // 记录屏幕原来开始的条目，根据条目移动情况判断是否取消
        // Horizontal offset from voiceView: twice its width minus dp_240 minus dp_28. For example,
        // 120 px, 720 px and 84 px give 240 - 720 - 84 = -564, placing the bubble to the left.
        int xposition = voiceView.getMeasuredWidth() * 2 - toRight
                - getResources().getDimensionPixelOffset(R.dimen.dp_28);
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogger.log(1, "textdetails.yuyinzhushou",
                        new ExtraData(String.valueOf(2719), null, null));
                // Tapping the detail text logs the event and sends this answer's question to the
                // voice assistant.
                openAnswerDetail(answer.question);
            }
        });
        bubblePopup.showAsDropDown(voiceView, xposition, 0);
    }


    /**
     * 点击气泡中的文字时，用语音助手打开对应问题
     */
    private void openAnswerDetail(String item) {
        // Timers are cleared and popups closed before handing the question to VoiceManager, so no
        // bubble appears over the assistant.
        uiHandler2.removeCallbacksAndMessages(autoAdvanceTask);
        uiHandler2.removeCallbacksAndMessages(null);
        dismissPopups();
        VoiceManager.getInstance().askQuestion(item);
    }

    /**自定义气泡类*/
    class RobotAnswer {
        /**
         * answer is the bubble text; question is what a tap on the detail text sends to
         * VoiceManager.
         */
        public String answer;
        public String question;
    }

}
