/*
 * Runs a topic search page: text typed into the input is trimmed and debounced through a
 * main-thread Handler, and each query cancels any running request and loads a first page of topics
 * from TopicSearchRepository on an IO thread into a RecyclerView. Scrolling to the last fully
 * visible row appends further pages until the reported total is reached. onFinishInflate must run
 * first, because it creates the handler, views, animator and tips view that the other methods use.
 * onForeground then builds the custom keyboard and its popup monitor, and onBackground saves the
 * keyboard type, unregisters the monitor and cancels requests. Statistics events share the stored
 * qid and get an "mt" or "at" prefix, depending on whether the text change that started the search
 * was the first one.
 */
package com.evtanix.android.multiplesearch.zixun.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.multiplesearch.MultipleSearchCommonTips;
import com.evtanix.android.multiplesearch.zixun.adapter.TopicResultAdapter;
import com.evtanix.android.multiplesearch.zixun.data.model.ZiXunModel;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.ComponentContainer;
import unnamed.TopicSearchRepository;
import unnamed.PageComponent;
import unnamed.PageTitleProvider;
import unnamed.TitleStruct;
import unnamed.ConfigManager;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.ExtraData;
import unnamed.SharedPrefsUtil;
import unnamed.NetworkStateListener;
import unnamed.KeyboardPopupFactory;
import unnamed.KeyboardPopup;
import unnamed.ColorUtil;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsLogger;
import unnamed.UrlUtils;
import unnamed.HexinKeyboard;
import unnamed.InputMethodHelper;
import unnamed.KeyboardMonitor;
import unnamed.NetworkUtil;

/**
 * Holds the views, the debounce handler, the paging counters, the keyboard objects and the request
 * subscriptions for one search page, and answers the page, title, network and theme callbacks.
 */
public class MoreTopicSearchLayout extends LinearLayout implements View.OnClickListener, PageComponent, PageTitleProvider, NetworkStateListener,
        ThemeChangeListener {

    public static final int INIT_LOAD = 1;
    /**
     * Message code for the delayed search; scheduleSearch removes pending messages with this code
     * before posting, so only the last query within the delay runs.
     */
    public static final int ACTION_SEARCH = 200;

    /**
     * View states kept in searchState: default hides the list, while result shows it; responses
     * that arrive while in default are dropped by showTopics and refreshTopicData.
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_RESULT = 1;

    private TitleStruct titleStruct;
    private LinearLayout inputContainer;
    private LinearLayout titleBarImgLayout;

    private ImageView backButton;

    private EditText inputEditText;
    private RecyclerView resultList;

    private MultipleSearchCommonTips tipsView;
    private ImageView loadingIcon;

    /**
     * Starts at 0, which equals STATUS_DEFAULT.
     */
    private int searchState;

    private TopicResultAdapter topicAdapter;
    private LinearLayoutManager layoutManager;

    private Handler handler;

    /**
     * Taken from the header of each successful first-page response and used to tag statistics
     * events; it stays null until that first response.
     */
    private String qid;
    /**
     * Holds the trimmed query from scheduleSearch; parseRuntimeParam stores the raw value first,
     * but setting the text fires the watcher, which replaces it with the trimmed form.
     */
    private String keyword;
    /**
     * Caps appended loading; each non-empty first page replaces it with the server total, so 100
     * only applies before that.
     */
    private int totalCount = 100;
    /**
     * Item count of the last non-empty first page; the scroll listener keeps appending only while
     * it is at least 10.
     */
    private int pageSize = 10;
    /**
     * Set while a request is in flight; loadTopic ignores calls while it is true, and it is
     * cleared by the success and error callbacks and by unSubscribe.
     */
    private boolean loading = false;
    /**
     * Makes the bottom-reached event log once per first-page load; initLoadTopic resets it.
     */
    private boolean bottomReported = false;
    /**
     * Only the first text change after inflation counts as automatic; every later change sets
     * manualTrigger, which picks the "mt" rather than "at" prefix for statistics ids.
     */
    private boolean firstInput = true;
    /**
     * Counts appended pages since the last first-page load and is used only in the load-page
     * statistics id.
     */
    private int currentPage = 0;
    private boolean manualTrigger = false;

    private ObjectAnimator loadingAnimator;

    private HexinKeyboard keyboard;
    private HexinKeyboard.KeyboardConfig keyboardConfig = null;
    private KeyboardPopup keyboardPopup;
    private KeyboardMonitor keyboardMonitor;
    private KeyboardMonitor.KeyboardMonitorListener keyboardMonitorListener;
    /**
     * Set when a touch on the right-hand drawable leads away from the page, so focusRunnable does
     * not refocus the input; onForeground clears it.
     */
    private boolean skipFocus;
    /**
     * Holds the request subscriptions; unSubscribe uses clear, which disposes them but leaves the
     * container usable for later adds.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public MoreTopicSearchLayout(Context context) {
        super(context);
    }

    public MoreTopicSearchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreTopicSearchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Focuses the input unless skipFocus is set; the keyboard touch handler removes pending posts
     * of it before navigating away.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            if (!skipFocus && inputEditText != null) {
                inputEditText.requestFocus();
            }
        }
    };

    /**
     * Starts only when not already running, so repeated calls don't restart the spin; the
     * animator's start listener makes the icon visible.
     */
    public void showLoadingView() {
        if (!loadingAnimator.isRunning()) {
            loadingAnimator.start();
        }
    }

    /**
     * Cancelling fires the animator's cancel listener, which hides the icon.
     */
    public void hideLoadingView() {
        if (loadingAnimator.isRunning()) {
            loadingAnimator.cancel();
        }
    }

    /**
     * Setting the text fires the TextWatcher in initViews, which schedules a search for it.
     */
    public void setInputEditText(String text) {
        if (inputEditText != null) {
            inputEditText.setText(text);
        }

    }

    public void setInputEditTextHint(int resId) {
        inputEditText.setHint(getResources().getText(resId));
    }

    /**
     * Clears focus, then hides both the system input and the custom keyboard; it returns what
     * keyboard.hide() reports, or false when no keyboard has been built.
     */
    public boolean hideSoftKeyboard() {
        if (inputEditText != null) {
            inputEditText.clearFocus();
        }

        boolean visible = false;
        if (keyboard != null) {
            NetworkUtil.hideSoftInput(MiddlewareProxy.getCurrentActivity());
            visible = keyboard.hide();
        }
        return visible;
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String text) {
        return 0;
    }

    /**
     * Saves the current keyboard type before unregistering the monitor, so the next initKeyboard
     * can restore it; then cancels any running request. The editor action listener is removed here
     * and set again by initKeyboard on the next foreground.
     */
    @Override
    public void onBackground() {
        ComponentContainer.getInstance().onPageBackground(0);
        clearFocus();
        if (inputEditText != null) {
            inputEditText.setOnEditorActionListener(null);
        }

        if (keyboard != null) {
            saveKeyboardType(keyboard.getKeyboardType());
        }

        if (keyboard != null && keyboardMonitor != null) {
            keyboardMonitor.unregister(keyboard);
        }
        unSubscribe();
    }

    /**
     * initPopupListener must run before attachKeyboard, because attachKeyboard registers
     * keyboardMonitorListener with the monitor. The final adapter refresh rebinds rows, and
     * bindItem reads the theme colours again on each bind.
     */
    @Override
    public void onForeground() {
        ComponentContainer.getInstance().onPageForeground();
        applyTheme();
        initKeyboard();
        initPopupListener();
        attachKeyboard();
        if (inputEditText != null) {
            inputEditText.clearFocus();
            skipFocus = false;
        }

        refreshSearchConfig();

        if (topicAdapter != null) {
            topicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Setting keyboard to null makes the next initKeyboard build a new one.
     */
    @Override
    public void onRemove() {
        ColorUtil.removeThemeListener(this);
        releaseKeyboard();
        handler.removeCallbacks(null);
        unSubscribe();
        keyboard = null;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Only value type 110 is used; if this is the first text change, firstInput makes the
     * resulting search count as automatic.
     */
    @Override
    public void parseRuntimeParam(EQParam data) {
        if (data != null && 110 == data.getValueType()) {
            keyword = data.getValue().toString();
            setInputEditText(keyword);
        }
    }

    /**
     * Also called from onFinishInflate, which needs tipsView to be found first.
     */
    @Override
    public void notifyThemeChanged() {
        applyTheme();
        tipsView.setViewTheme();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ColorUtil.addThemeListener(this);
        // The handler runs on the main looper, so the delayed search can touch the views directly.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == ACTION_SEARCH) {
                    // Leaving the default state hides the empty tips and clears topics left from
                    // an earlier search.
                    if (searchState == STATUS_DEFAULT) {
                        hideCommonTips();
                        topicAdapter.clearTopic();
                    }
                    setCurViewStatus(STATUS_RESULT);
                    // unSubscribe must come before initLoadTopic: it clears loading, which
                    // loadTopic checks, and disposes the previous request so its response can't
                    // overwrite the new one.
                    unSubscribe();
                    initLoadTopic();
                }
            }
        };

        initViews();
        initLoadingAnimator();
        // Must precede notifyThemeChanged, which calls tipsView.setViewTheme.
        initTipsView();
        notifyThemeChanged();
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onClick(View v) {
        // When the keyboard type is not 16, back runs at once; otherwise the popup and system
        // input are closed first and back is delayed by 100 ms.
        if (v == backButton) {
            final BackAction backActtion = new BackAction(1);
            if (keyboard != null && keyboard.getKeyboardType() != 16) {
                MiddlewareProxy.executorAction(backActtion);
            } else {
                dismissPopup();
                NetworkUtil.hideSoftInput(MiddlewareProxy.getCurrentActivity());
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MiddlewareProxy.executorAction(backActtion);
                    }

                }, 100);
            }
        }
    }

    /**
     * Action -101 and the done, go and search actions only hide the keyboards; the search itself
     * is already scheduled by text changes.
     */
    private void onImeAction(int actionId) {
        if (-101 == actionId || EditorInfo.IME_ACTION_DONE == actionId
                || EditorInfo.IME_ACTION_GO == actionId || EditorInfo.IME_ACTION_SEARCH == actionId) {
            hideSoftKeyboard();
        }
    }

    private void initViews() {

        inputContainer = (LinearLayout) findViewById(R.id.search_input_container);
        backButton = (ImageView) findViewById(R.id.title_bar_img_content);
        titleBarImgLayout = (LinearLayout) findViewById(R.id.title_bar_img);
        // Always closes the popup and system input, then runs the back action 100 ms later.
        titleBarImgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final BackAction backAction = new BackAction(1);
                dismissPopup();
                NetworkUtil.hideSoftInput(MiddlewareProxy.getCurrentActivity());

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MiddlewareProxy.executorAction(backAction);
                    }
                }, 100);

            }
        });
        inputEditText = findViewById(R.id.search_input);
        // Enabling touch-mode focus on the next line also makes the view focusable, so the input
        // ends up focusable in touch mode.
        inputEditText.setFocusable(false);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.setCursorVisible(true);
        setInputEditTextHint(R.string.multi_search_topic_search);
        // Logs an input event each time the field gains focus.
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    reportInputFocus();
                }

            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (firstInput) {
                    manualTrigger = false;
                    firstInput = false;
                } else {
                    manualTrigger = true;
                }
                String query = s.toString();
                // Debounces by 500 ms: typing "a" then "b" within that time removes the first
                // message, so only "ab" is searched.
                scheduleSearch(query, 500);
            }
        });

        resultList = findViewById(R.id.rv_more_topic_result);
        layoutManager = new LinearLayoutManager(getContext());
        resultList.setLayoutManager(layoutManager);
        // Starts with no data; setTopic and appendItems fill it later.
        topicAdapter = new TopicResultAdapter(getContext(), null, R.layout.multi_search_zixun_topic_item) {
            @Override
            public void bindItem(CommonViewHolder holder, final ZiXunModel.TopicBean bean, final int position) {
                List<ZiXunModel.TopicBean.ItemsBean> items = bean.getItems();
                // The adapter position indexes the bean's item list, so rows line up with
                // bean.getItems().
                final ZiXunModel.TopicBean.ItemsBean itemsBean = items.get(position);
                final ZiXunModel.TopicBean.ItemsBean.TopicDocBean doc = itemsBean.getDoc();

                if (doc != null) {
                    TextView topicTitle = (TextView) holder.findView(R.id.tv_topic_content);
                    topicTitle.setText(doc.getTopicNameHighlight());
                    topicTitle.setTextColor(ColorUtil.getColor(HexinApplication.getInstance(), R.color.gray_323232));
                    holder.setTextWithColor(R.id.tv_topic_subscribe_count, doc.getFollower(), R.color.gray_999999);
                    View divider = holder.findView(R.id.item_divider);
                    // The last row gets a white divider, and every other row a gray one.
                    if (topicAdapter.getItemCount() - 1 == position) {
                        divider.setBackgroundColor(ColorUtil.getColor(MoreTopicSearchLayout.this.getContext(), R.color.white_FFFFFF));
                    } else {
                        divider.setBackgroundColor(ColorUtil.getColor(MoreTopicSearchLayout.this.getContext(), R.color.gray_EEEEEE));
                    }
                    // On click it logs the click, opens the topic URL with structure id 2804, and
                    // saves the keyword as it stands at click time to search history.
                    holder.bindClick(R.id.multi_search_zixun_topic_item, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportTopicClick(doc, bean, position);
                            UrlUtils.openUrl(doc.getUrl(), "", 2804);
                            TopicSearchRepository.getInstance().saveSearchHistory(keyword);
                        }
                    });
                }
            }
        };
        resultList.setAdapter(topicAdapter);

        // Runs on scroll state changes, not on every scrolled pixel.
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (null != layoutManager) {
                    // 当滑动开始后隐藏键盘
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        hideSoftKeyboard();
                    }

                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // Acts only when the last row is fully visible.
                    if (lastVisibleItem + 1 == totalItemCount) {
                        if (totalItemCount < totalCount && pageSize >= 10) {
                            // Next page = item count / 10 + 1: after the 20-item first page this
                            // is 20 / 10 + 1 = 3, and after one 10-item append it is 30 / 10 + 1 =
                            // 4.
                            int page = totalItemCount / 10;
                            int newPage = 1 + page;
                            LoadAppendTopic(newPage);
                        } else {
                            // Reached when all totalCount items are loaded or the first page had
                            // fewer than 10; the event is logged once.
                            reportBottomReached();
                        }
                    }
                }
            }
        });
    }

    private void initLoadingAnimator() {
        loadingIcon = findViewById(R.id.search_loading);
        // Turns counter-clockwise once every 1440 ms at constant speed, repeating until cancelled.
        loadingAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, -360f);
        loadingAnimator.setDuration(1440);
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                loadingIcon.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                loadingIcon.setVisibility(GONE);
            }
        });
    }

    private void initTipsView() {
        tipsView = findViewById(R.id.search_tips_view);
    }

    /**
     * Used for an empty or failed first page: outside the default state it empties the list, keeps
     * the result state and shows the tips.
     */
    public void showCommonTips() {
        if (searchState != STATUS_DEFAULT) {
            topicAdapter.clearTopic();
            setCurViewStatus(STATUS_RESULT);
            if (tipsView != null) {
                tipsView.show();
            }
        }
    }

    public void hideCommonTips() {
        if (tipsView != null) {
            tipsView.hide();
        }
    }

    private void setSearchIcon() {
        Drawable searchIcon = getResources().getDrawable(R.drawable.search);
        // setCompoundDrawables needs bounds already set, so they are taken from the drawable's
        // intrinsic size; the icon goes in the left slot.
        searchIcon.setBounds(0, 0, searchIcon.getIntrinsicWidth(), searchIcon.getIntrinsicHeight());
        inputEditText.setCompoundDrawables(searchIcon, null, null, null);
    }

    private void applyTheme() {
        setBackgroundColor(ColorUtil.getColor(getContext(), R.color.search_global_bg));
        boolean isVIP = HexinUtils.isUserVIP();
        // The title background resource depends on whether the user is a VIP.
        inputContainer.setBackgroundResource(MiddlewareProxy.getTitleBgDrawableRes(isVIP));
        titleBarImgLayout.setBackgroundResource(ColorUtil.getDrawableRes(getContext(), R.drawable.titlebar_item_bg));
        backButton.setImageResource(ColorUtil.getDrawableRes(getContext(), R.drawable.multiple_search_back));
        inputEditText.setBackgroundResource(R.drawable.search_edittext_shape_new);
        setSearchIcon();
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Created once on first request, with the title hidden.
        if (titleStruct == null) {
            titleStruct = new TitleStruct();
            titleStruct.setTitleVisible(false);
        }
        return titleStruct;
    }

    private void dismissPopup() {
        if (keyboardPopup != null && keyboardPopup.isShowing()) {
            keyboardPopup.dismiss();
        }
    }

    private void initKeyboard() {
        if (inputEditText != null) {
            // Set again on each foreground, because onBackground removes it.
            inputEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    onImeAction(actionId);
                    return true;
                }
            });
        }

        // A keyboard is built only when none exists or the current one reports invalid; otherwise
        // the existing one is reused.
        if (keyboard == null || !keyboard.isValid()) {

            StringBuilder behaviorBuilder = new StringBuilder("chushi");
            keyboard = new HexinKeyboard(getContext());

            // Both values come from the same preferences file that saveKeyboardType writes; type
            // defaults to 14 and system mode to false.
            int keyboardType = SharedPrefsUtil.getInt("_sp_selfcode_tip", "sp_key_search_soft__key_board_type", 14);
            boolean isSystemKeyBoard = SharedPrefsUtil.getBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", false);
            // keyboardConfig is created once, so on later rebuilds the stored type reaches only
            // the system branch, through setDefaultKeyboardType.
            if (keyboardConfig == null) {
                keyboardConfig = new HexinKeyboard.KeyboardConfig(keyboardType, false, inputEditText);
            }

            // In system mode the config type is set to 16 and stays 16 on later rebuilds, because
            // the config is reused.
            if (isSystemKeyBoard) {
                keyboard.setInputView((View) keyboardConfig.getInputView());
                keyboard.setDefaultKeyboardType(keyboardType);
                keyboardConfig.setKeyboardType(16);
                keyboard.addSystemConfig(keyboardConfig);
                behaviorBuilder.append(".").append("jianpan.chinese");
            } else {
                keyboard.addConfig(keyboardConfig);

                // In custom mode only types 14 and 15 add a suffix to the behaviour string.
                if (keyboardConfig.getKeyboardType() == 14) {
                    behaviorBuilder.append(".").append("jianpan.123");
                } else if (keyboardConfig.getKeyboardType() == 15) {
                    behaviorBuilder.append(".").append("jianpan.abc");
                }
            }

            HexinKeyboard.KeyboardEventListener keyboardListener = new HexinKeyboard.KeyboardEventListener() {
                @Override
                public void onEditorAction(int actionId, View focusedView) {
                    MoreTopicSearchLayout.this.onImeAction(actionId);
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only a finger lift is checked, and only when the input has a right-hand
                    // drawable.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Drawable drawable = inputEditText.getCompoundDrawables()[2];
                        //如果右边没有图片，不再处理
                        if (drawable != null) {
                            float x = event.getRawX();
                            //判断触摸点是否在水平范围内
                            boolean isInnerWidth = (x >= inputEditText.getRight() - inputEditText.getTotalPaddingRight() - drawable.getBounds().width());
                            if (isInnerWidth) {
                                skipFocus = true;
                                removeCallbacks(focusRunnable);
                                StatisticsLogger.logJump("daoru", new ExtraData(String.valueOf(3303)));
                                ActionRequest actionRequest = new ActionRequest(1, 3303);

                                // When the selected tab index is not 3, the request sets both
                                // flags and passes true to the goto parameter.
                                boolean needSwitch = MiddlewareProxy.getSelectTabIndex() != 3;
                                if (needSwitch) {
                                    actionRequest.hkLevel2 = true;
                                    actionRequest.columnTableInfo = true;
                                }
                                actionRequest.setParam(new EQGotoParam(7505, needSwitch));
                                MiddlewareProxy.executorAction(actionRequest);
                                // Consuming the event stops the keyboard's default touch handling;
                                // other touches fall back to it.
                                return true;
                            }
                        }
                    }
                    return super.onTouch(v, event);
                }
            };
            keyboard.setKeyboardEventListener(keyboardListener);
            // The keyboard is registered with the current page, then the built behaviour string is
            // saved.
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);

            MiddlewareProxy.saveBehaviorStr(behaviorBuilder.toString());
        }
    }

    private void initPopupListener() {
        // Created once and reused across foregrounds.
        if (keyboardMonitorListener == null) {
            keyboardMonitorListener = new KeyboardMonitor.KeyboardMonitorListener() {
                @Override
                public void onKeyboardShow(int visibility, int type) {
                    // Only visibility 16 opens a popup; the old popup is dismissed first, and the
                    // new one is stored only if it was not already showing.
                    if (visibility == 16) {
                        dismissPopup();
                        KeyboardPopup popup = KeyboardPopupFactory.getInstance().createPopup(getContext(), keyboard, inputEditText, type);
                        if (!popup.isShowing()) {
                            popup.show();
                            keyboardPopup = popup;
                        }
                    }
                }

                @Override
                public void onKeyboardHide(int visibility, int type) {
                    if (inputEditText != null) {
                        inputEditText.clearFocus();
                    }
                    // saveKeyboardType also dismisses any popup.
                    saveKeyboardType(visibility);
                }

                @Override
                public void onKeyboardSwitch(int type) {
                    dismissPopup();
                    KeyboardPopup popup = KeyboardPopupFactory.getInstance().createPopup(getContext(), keyboard, inputEditText, type);
                    if (!popup.isShowing()) {
                        popup.show();
                        keyboardPopup = popup;
                    }
                }
            };
        }
    }

    private void attachKeyboard() {
        if (keyboard != null) {
            // The monitor is created once, for the keyboard present at that time; each foreground
            // registers the current listener and keyboard with it.
            if (keyboardMonitor == null && MiddlewareProxy.getCurrentActivity() != null) {
                keyboardMonitor = new KeyboardMonitor(MiddlewareProxy.getCurrentActivity(), keyboard);
            }
            keyboardMonitor.register(keyboardMonitorListener, keyboard);
        }

    }

    private void saveKeyboardType(int type) {
        dismissPopup();
        // Type 16 only marks system mode and keeps the stored soft type; any other type clears
        // that mark and is stored for initKeyboard to read.
        if (type == 16) {
            SharedPrefsUtil.putBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", true);
        } else {
            SharedPrefsUtil.putBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", false);
            SharedPrefsUtil.putInt("_sp_selfcode_tip", "sp_key_search_soft__key_board_type", type);
        }
    }

    private void releaseKeyboard() {
        InputMethodHelper.setInputMode(0);
    }

    private void refreshSearchConfig() {
        ConfigManager cfgManager = ConfigManager.getInstance();
        // Loads the config only if it has not been loaded yet.
        if (!cfgManager.isLoaded()) {
            cfgManager.load();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    @Override
    public void onNetworkConnected(NetworkInfo networkInfo) {
        // Searches the current keyword again at once; a null keyword is ignored and an empty one
        // returns to the default state.
        scheduleSearch(keyword, 0);
    }

    @Override
    public void onNetWorkDisConnedted(String i) {

    }

    /**
     * Resets the paging counter and the bottom flag, then asks for 20 items starting at index 1
     * with type 1, which replaces the list.
     */
    public void initLoadTopic() {
        currentPage = 0;
        bottomReported = false;
        int startIndex = 1;
        int size = 20;
        int type = 1;
        loadTopic(startIndex, type, size);
    }

    /**
     * Type 2 appends 10 items for the page number worked out by the scroll listener.
     */
    public void LoadAppendTopic(int page) {
        int type = 2;
        int size = 10;
        loadTopic(page, type, size);
    }

    public void loadTopic(int page, final int type, int size) {
        // Calls while a request runs are dropped, whether first-page or append.
        if (!loading) {
            showLoadingView();
            loading = true;
            // unSubscribe leaves the repository cancel flag set, so it is cleared before each new
            // request.
            TopicSearchRepository.getInstance().setCanceled(false);
            if (type == 2) {
                // Incremented before the request, so the first append logs page 1 even if it later
                // fails.
                currentPage++;
                reportLoadPage(currentPage);
            }
            Disposable disposable = TopicSearchRepository.getInstance().searchTopic(keyword, page, size, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ZiXunModel.TopicBean>() {
                        @Override
                        public void accept(ZiXunModel.TopicBean bean) throws Exception {
                            loading = false;
                            hideLoadingView();
                            if (type == 1) {
                                qid = bean.getHeader().getQid();
                                hideCommonTips();
                                int total = bean.getTotal();
                                int itemCount = bean.getItemCount();
                                // A zero total or zero item count counts as no results and shows
                                // the tips.
                                if (total == 0 || itemCount == 0) {
                                    showCommonTips();
                                } else {
                                    // Updates the paging limits, replaces the list and scrolls to
                                    // the top.
                                    pageSize = bean.getItems().size();
                                    totalCount = total;
                                    showTopics(bean);
                                    resultList.smoothScrollToPosition(0);
                                }
                            } else {
                                refreshTopicData(bean);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            loading = false;
                            hideLoadingView();
                            // Only a failed first page shows the tips; a failed append leaves the
                            // list unchanged.
                            if (type == 1) {
                                showCommonTips();
                            }
                            Log.i("MTS_MoreTopicSearch", "onError: loadTopic" + e.toString());
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion only stops the spinner; loading was already cleared by
                            // the success callback.
                            hideLoadingView();
                            Log.i("MTS_MoreTopicSearch", "onError: loadTopic onCompleted");
                        }
                    });
            // Kept so unSubscribe can cancel it.
            disposables.add(disposable);
        }
    }

    private void showTopics(ZiXunModel.TopicBean bean) {
        // Drops responses that arrive after the page returned to default, for example when the
        // text was cleared while the request was running.
        if (searchState != STATUS_DEFAULT) {
            topicAdapter.setTopic(bean);
        }
    }

    public void refreshTopicData(ZiXunModel.TopicBean bean) {
        if (searchState != STATUS_DEFAULT) {
            topicAdapter.appendItems(bean);
        }
    }

    /**
     * A null query is ignored, keeping both the keyword and any pending search. Otherwise "  ab "
     * becomes "ab" and replaces any pending search, while whitespace-only text only returns to the
     * default state.
     */
    private void scheduleSearch(String query, int delay) {
        if (query != null) {
            keyword = query.trim();
            handler.removeMessages(ACTION_SEARCH);
            if (TextUtils.isEmpty(keyword)) {
                setCurViewStatus(STATUS_DEFAULT);
            } else {
                Message msg = handler.obtainMessage();
                msg.what = ACTION_SEARCH;
                msg.obj = keyword;
                handler.sendMessageDelayed(msg, delay);
            }
        }
    }

    private void setCurViewStatus(int state) {

        // Other values are ignored, and nothing changes while resultList is null.
        if (state == STATUS_DEFAULT && resultList != null) {
            searchState = STATUS_DEFAULT;
            resultList.setVisibility(GONE);
            hideCommonTips();
        }

        if (state == STATUS_RESULT && resultList != null) {
            searchState = STATUS_RESULT;
            resultList.setVisibility(VISIBLE);
        }
    }

    /**
     * 主动取消
     */
    public void unSubscribe() {
        loading = false;
        hideLoadingView();
        if (disposables != null) {
            disposables.clear();
        }
        // Stays set until the next loadTopic clears it.
        TopicSearchRepository.getInstance().setCanceled(true);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    private void reportTopicClick(ZiXunModel.TopicBean.ItemsBean.TopicDocBean doc, ZiXunModel.TopicBean bean, int index) {
        // A manual search clicking the third row (index 2) gives "mt.3"; an automatic one gives
        // "at.3".
        String id = manualTrigger ? "mt." + String.valueOf(index + 1) : "at." + String.valueOf(index + 1);
        String structId = String.valueOf(2804);
        // Uses the same structure id 2804 as the URL opened on click.
        String url = UrlUtils.buildJumpUrl(structId, doc.getUrl());
        String webRsid = doc.getWebrsid();
        ExtraData data = new ExtraData(url, null, webRsid);
        StatisticsLogger.setQidTag("qid_".concat(bean.getHeader().getQid()));
        StatisticsLogger.logClick(id, data, true);
    }

    private void reportBottomReached() {
        if (!bottomReported) {
            // Logs once per first-page load because bottomReported is reset only in initLoadTopic.
            String id = manualTrigger ? "mt.bottom" : "at.bottom";
            reportQid();
            StatisticsLogger.logEvent(0, id, null, true);
            bottomReported = true;
        }
    }

    private void reportLoadPage(int page) {
        // A second append after manual typing gives "mt.load.2".
        String id = manualTrigger ? "mt.load." + String.valueOf(page) : "at.load." + String.valueOf(page);
        reportQid();
        StatisticsLogger.logEvent(0, id, null, true);
    }

    private void reportQid() {
        // An empty qid clears the tag; otherwise the tag is "qid_" followed by the qid.
        if (TextUtils.isEmpty(qid)) {
            StatisticsLogger.setQidTag("");
        } else {
            StatisticsLogger.setQidTag("qid_" + qid);
        }
    }


    private void reportInputFocus() {

        // The prefix reflects the search mode at the time the input gains focus.
        String id = manualTrigger ? "mt.input" : "at.input";
        StatisticsLogger.logEvent(5700, id, null, true);
    }
}
