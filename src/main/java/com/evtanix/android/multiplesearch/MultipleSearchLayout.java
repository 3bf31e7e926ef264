/*
 * Hosts a five-page search screen: a top search box, a tab strip and a ViewPager whose pages
 * receive lifecycle, theme, visibility, typed-text, IME-action and reconnect events. Broadcast
 * events (foreground, background, remove, theme) reach every page implementing
 * LayoutStateListener, while visibility, text, IME and reconnect events go only to the page at
 * currentPage. onFinishInflate must run first, because it fills pages and finds the tab layout
 * that the later methods rely on. Container foreground builds or reuses the app keyboard, its
 * monitor and its popup handling. Container background detaches them and persists the keyboard
 * choice to shared preferences.
 */
package com.evtanix.android.multiplesearch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.firstpage.feedflow.views.tablayout.ExpandedTabLayout;
import com.evtanix.android.multiplesearch.contest.ContestSearchPage;
import com.evtanix.android.multiplesearch.stockselect.MultiSearchStockSelectView;
import com.evtanix.android.multiplesearch.zixun.view.MultiSearchZiXunView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentContainer;
import unnamed.LayoutStateListener;
import unnamed.SearchConfig;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ConfigManager;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.ComponentRegistry;
import unnamed.NetworkStateListener;
import unnamed.KeyboardPopupFactory;
import unnamed.KeyboardPopup;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.HexinKeyboard;
import unnamed.InputMethodHelper;
import unnamed.KeyboardMonitor;
import unnamed.NetworkUtils2;

public class MultipleSearchLayout extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener, ComponentContainerListener, NetworkStateListener, ThemeChangeListener {
    /**
     * Tab labels in page order; getPageTitle indexes this array by pager position, so it must stay
     * the same length and order as pages.
     */
    private static final String[] tabTitles = {"股票", "资讯", "大赛", "用户", "选股"};
    private TitleStruct titleStruct;
    private LinearLayout inputContainer;
    private ImageView titleBarImgContent;
    private LinearLayout titleBarImg;
    private EditText searchInput;
    private ExpandedTabLayout tabLayout;
    /**
     * Filled once in setupPager and never rebuilt, so the adapter re-adds the same view objects
     * and each page keeps its state across swipes.
     */
    private List<View> pages = new ArrayList();
    private int currentPage = 0;
    /**
     * Created at most once per layout instance and reused, so a keyboard type stored later only
     * changes it through the setType call in the system-keyboard branch.
     */
    private HexinKeyboard.KeyboardConfig keyboardParam = null;
    private HexinKeyboard keyboard;
    private KeyboardPopup popup;
    private KeyboardMonitor keyboardHelper;
    private KeyboardMonitor.KeyboardMonitorListener keyboardListener;
    private ImageView loadingView;
    private ObjectAnimator loadingAnimator;
    /**
     * Set when the right icon opens the import page, so a focus request still pending from
     * foreground does not pull focus back.
     */
    private boolean skipFocus;
    /**
     * Posted 300 ms after foreground to focus the box; it checks skipFocus at run time, so a
     * cancel that happens during the delay still wins.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            if (!MultipleSearchLayout.this.skipFocus && MultipleSearchLayout.this.searchInput != null) {
                MultipleSearchLayout.this.searchInput.requestFocus();
            }
        }
    };

    public MultipleSearchLayout(Context context) {
        super(context);
    }

    public MultipleSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts only when idle, so repeated calls do not restart the spin; the animator listener
     * makes the spinner visible on start.
     */
    public void showLoadingView() {
        ObjectAnimator objectAnimator = this.loadingAnimator;
        if (objectAnimator != null && !objectAnimator.isRunning()) {
            this.loadingAnimator.start();
        }
    }

    /**
     * Cancelling fires onAnimationCancel, which sets the spinner to gone; an idle animator is left
     * alone.
     */
    public void hideLoadingView() {
        ObjectAnimator objectAnimator = this.loadingAnimator;
        if (objectAnimator != null && objectAnimator.isRunning()) {
            this.loadingAnimator.cancel();
        }
    }

    /**
     * Clears the app keyboard popup before hiding the keyboards, so no popup stays anchored to an
     * input that has lost focus.
     */
    public void onChildPagerJumpPage() {
        dismissPopup();
        hideSoftKeyboard();
    }

    /**
     * Setting text fires the TextWatcher, so the current page gets the before and after text
     * events and the right icon switches between OCR and clear.
     */
    public void setInputEditText(String text) {
        EditText editText = this.searchInput;
        if (editText != null) {
            editText.setText(text);
        }
    }

    /**
     * EditText.setSelection throws if index is past the current text length, so callers must set
     * the text first.
     */
    public void setEditTextSelectionIndex(int index) {
        EditText editText = this.searchInput;
        if (editText != null) {
            editText.setSelection(index);
        }
    }

    /**
     * Unlike its neighbours this has no null check, so it is only called after setupInput has
     * found the EditText.
     */
    public void setInputEditTextHint(int textRes) {
        this.searchInput.setHint(getResources().getText(textRes));
    }

    /**
     * Returns false when no app keyboard exists; otherwise it also asks the platform to hide soft
     * input and returns the app keyboard's own hide result. Focus is cleared in both cases.
     */
    public boolean hideSoftKeyboard() {
        boolean isHide = false;
        HexinKeyboard hexinKeyboard = this.keyboard;
        if (hexinKeyboard != null) {
            NetworkUtils2.hideSoftInput(MiddlewareProxy.getCurrentActivity());
            isHide = hexinKeyboard.hide();
        }
        EditText editText = this.searchInput;
        if (editText != null) {
            editText.clearFocus();
        }
        return isHide;
    }

    /**
     * notifyThemeChanged must follow setupPager, because applyThemeColors uses tabLayout, which is
     * only assigned there, and the theme event needs pages to be filled.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ThemeUtils.addThemeChangeListener(this);
        bindViews();
        setupPager();
        notifyThemeChanged();
    }

    /**
     * Order matters: setupKeyboard creates the keyboard and setupKeyboardListener creates the
     * listener, and attachKeyboardHelper needs both. Focus is cleared and skipFocus reset before
     * the delayed focus request, and the current text is pushed so the visible page matches the
     * box.
     */
    @Override
    public void onComponentContainerForeground() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        ComponentRegistry.register(this);
        ComponentContainer.getInstance().onForeground();
        setupKeyboard();
        setupKeyboardListener();
        attachKeyboardHelper();
        EditText editText = this.searchInput;
        if (editText != null) {
            editText.clearFocus();
            this.skipFocus = false;
        }
        postDelayed(this.focusRunnable, 300L);
        ensureEventSource();
        dispatchLayoutEvent(0);
        dispatchPagerVisibility(16, false);
        dispatchInputText(32, this.searchInput.getText().toString());
    }

    @Override
    public void notifyThemeChanged() {
        applyThemeColors();
        dispatchLayoutEvent(3);
    }

    /**
     * Saves the active keyboard type before detaching the monitor. The editor listener is cleared
     * here and set again by setupKeyboard on the next foreground.
     */
    @Override
    public void onComponentContainerBackground() {
        ComponentRegistry.unregister(this);
        dispatchPagerVisibility(17, false);
        dispatchLayoutEvent(1);
        ComponentContainer.getInstance().onBackground(0);
        clearFocus();
        if (this.searchInput != null) {
            this.searchInput.setOnEditorActionListener(null);
        }
        if (this.keyboard != null) {
            saveKeyboardPreference(this.keyboard.getCurrentType());
        }
        if (this.keyboard != null && this.keyboardHelper != null) {
            this.keyboardHelper.detach(this.keyboard);
        }
    }

    /**
     * Dropping the keyboard reference forces setupKeyboard to build a new one if this layout is
     * brought to the foreground again.
     */
    @Override
    public void onComponentContainerRemove() {
        dispatchLayoutEvent(2);
        ThemeUtils.removeThemeChangeListener(this);
        resetKeyboard();
        this.keyboard = null;
    }

    /**
     * Back tile handling: with no app keyboard, or with the system keyboard (type 16) active, the
     * popup and platform input are closed first and the back action is posted 100 ms later;
     * otherwise it runs at once.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_img) {
            final BackAction action = new BackAction(1);
            if (this.keyboard == null || this.keyboard.getCurrentType() == 16) {
                dismissPopup();
                NetworkUtils2.hideSoftInput(MiddlewareProxy.getCurrentActivity());
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MiddlewareProxy.executorAction(action);
                    }
                }, 100L);
                return;
            }
            MiddlewareProxy.executorAction(action);
        }
    }

    /**
     * Sends one event to every page that implements LayoutStateListener: 0 is foreground, 1
     * background, 2 remove and 3 theme change. Any other code does nothing, and continue only
     * moves on to the next page.
     */
    private void dispatchLayoutEvent(int type) {
        for (View child : this.pages) {
            if (child instanceof LayoutStateListener) {
                switch (type) {
                    case 0:
                        ((LayoutStateListener) child).onLayoutForeground();
                        continue;
                    case 1:
                        ((LayoutStateListener) child).onLayoutBackground();
                        continue;
                    case 2:
                        ((LayoutStateListener) child).onLayoutRemove();
                        continue;
                    case 3:
                        ((LayoutStateListener) child).onThemeChanged();
                        continue;
                }
            }
        }
    }

    /**
     * Targets only the visible page: 16 means shown and 17 means hidden, and the flag is passed
     * through unchanged. Because it reads pages at currentPage, pages must be filled first.
     */
    private void dispatchPagerVisibility(int key, boolean bundle) {
        View child = this.pages.get(this.currentPage);
        if (child instanceof LayoutStateListener) {
            LayoutStateListener state = (LayoutStateListener) child;
            switch (key) {
                case 16:
                    state.onPagerShow(bundle);
                    return;
                case 17:
                    state.onPagerHide(bundle);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The page is looked up when the runnable runs on the UI thread, so it reaches whichever page
     * is current at that moment, not at the time of the network event.
     */
    private void dispatchNetReconnected() {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View child = MultipleSearchLayout.this.pages.get(MultipleSearchLayout.this.currentPage);
                if (child instanceof LayoutStateListener) {
                    ((LayoutStateListener) child).onNetReconnected();
                }
            }
        });
    }

    /**
     * 32 pushes the whole text when a page becomes visible, 33 carries the text before an edit and
     * 34 the text after it, all to the current page only.
     */
    private void dispatchInputText(int type, String text) {
        View child = this.pages.get(this.currentPage);
        if (child instanceof LayoutStateListener) {
            LayoutStateListener state = (LayoutStateListener) child;
            switch (type) {
                case 32:
                    state.onPagerShowInputText(text);
                    return;
                case 33:
                    state.beforeInputChange(text);
                    return;
                case 34:
                    state.afterInputChange(text);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The page only learns whether the action counts as a submit; for example, actionId 6 gives
     * true and 5 gives false.
     */
    private void dispatchImeAction(int actionId) {
        View child = this.pages.get(this.currentPage);
        if (child instanceof LayoutStateListener) {
            LayoutStateListener state = (LayoutStateListener) child;
            // -101 comes from the app keyboard, the others are done/go/search IME actions
            if (-101 == actionId || 6 == actionId || 2 == actionId || 3 == actionId) {
                state.handleImeAction(true);
            } else {
                state.handleImeAction(false);
            }
        }
    }

    /**
     * setupInput is called here, so the search box exists before anything else reads searchInput.
     */
    private void bindViews() {
        this.inputContainer = (LinearLayout) findViewById(R.id.search_input_container);
        this.titleBarImgContent = (ImageView) findViewById(R.id.title_bar_img_content);
        this.titleBarImg = (LinearLayout) findViewById(R.id.title_bar_img);
        this.titleBarImg.setOnClickListener(this);
        setupInput();
        this.loadingView = (ImageView) findViewById(R.id.search_loading);
        // Rotates from 0 to -360 degrees over 1440 ms, repeating without end at a linear rate,
        // which gives one counterclockwise turn every 1.44 s.
        this.loadingAnimator = ObjectAnimator.ofFloat(this.loadingView, "rotation", 0.0f, -360.0f);
        this.loadingAnimator.setDuration(1440L);
        this.loadingAnimator.setRepeatCount(-1);
        this.loadingAnimator.setInterpolator(new LinearInterpolator());
        this.loadingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // 0 and 8 are View.VISIBLE and View.GONE, so the spinner is visible only while the
                // animation runs.
                MultipleSearchLayout.this.loadingView.setVisibility(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                MultipleSearchLayout.this.loadingView.setVisibility(8);
            }
        });
    }

    /**
     * Page order in pages must match tabTitles, since the adapter takes titles by position. Tabs
     * are added by hand and then linked to the pager.
     */
    private void setupPager() {
        ViewPager pager = (ViewPager) findViewById(R.id.search_pagers);
        TabPagerAdapter adapter = new TabPagerAdapter();
        StockSearchPagerView stockPage = (StockSearchPagerView) inflatePage(R.layout.multiple_search_stock_pager);
        stockPage.bindLayoutView(this);
        MultiSearchZiXunView miniPage = (MultiSearchZiXunView) inflatePage(R.layout.multi_search_zixun);
        miniPage.bindLayoutView(this);
        // Built in code rather than inflated, so it is given match-parent layout params
        // explicitly.
        ContestSearchPage contestSearchPage = new ContestSearchPage(getContext());
        contestSearchPage.bindLayoutView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        contestSearchPage.setLayoutParams(layoutParams);
        UserSearchPagerView userPage = (UserSearchPagerView) inflatePage(R.layout.multiple_search_user_pager);
        userPage.bindLayoutView(this);
        MultiSearchStockSelectView stockSelectPage = (MultiSearchStockSelectView) inflatePage(R.layout.multi_search_stock_select);
        stockSelectPage.bindLayoutView(this);
        this.pages.add(stockPage);
        this.pages.add(miniPage);
        this.pages.add(contestSearchPage);
        this.pages.add(userPage);
        this.pages.add(stockSelectPage);
        pager.addOnPageChangeListener(this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(this.currentPage);
        this.tabLayout = (ExpandedTabLayout) findViewById(R.id.search_tab);
        this.tabLayout.removeAllTabs();
        for (String tabTitle : tabTitles) {
            ExpandedTabLayout expandedTabLayout = this.tabLayout;
            expandedTabLayout.addTab(expandedTabLayout.newTab().setText(tabTitle));
        }
        this.tabLayout.setupWithViewPager(pager);
    }

    /**
     * Inflates with no parent, so the root view's layout_ attributes from the XML get no parent
     * LayoutParams to apply to.
     */
    private View inflatePage(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    private void setupInput() {
        this.searchInput = (EditText) findViewById(R.id.search_input);
        this.searchInput.setFocusable(true);
        this.searchInput.setFocusableInTouchMode(true);
        this.searchInput.setCursorVisible(true);
        setInputEditTextHint(R.string.multiple_search_stock_hint);
        // setCompoundDrawables needs explicit bounds, so each icon gets its intrinsic size before
        // use.
        final Drawable searchIconDrawable = getResources().getDrawable(R.drawable.search);
        searchIconDrawable.setBounds(0, 0, searchIconDrawable.getIntrinsicWidth(), searchIconDrawable.getIntrinsicHeight());
        final Drawable ocrIconDrawable = getResources().getDrawable(R.drawable.enter_ocr);
        ocrIconDrawable.setBounds(0, 0, ocrIconDrawable.getIntrinsicWidth(), ocrIconDrawable.getIntrinsicHeight());
        final Drawable clearIconDrawable = getResources().getDrawable(R.drawable.icon_list_close_2);
        clearIconDrawable.setBounds(0, 0, clearIconDrawable.getIntrinsicWidth(), clearIconDrawable.getIntrinsicHeight());
        // The right slot starts with the OCR icon; afterTextChanged swaps it to the clear icon
        // once text exists, and the touch handler reads that slot.
        this.searchInput.setCompoundDrawables(searchIconDrawable, null, ocrIconDrawable, null);
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger2.d("MPSL", "onTextChanged start= " + start + "  before=" + before + " count= " + count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Sends the text as it was before the edit; afterTextChanged then sends the
                // result, so a page sees both sides of each change.
                MultipleSearchLayout.this.dispatchInputText(33, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String action = s.toString();
                MultipleSearchLayout.this.dispatchInputText(34, s.toString());
                // Empty text brings back the OCR icon and any text shows the clear icon; onTouch
                // decides between import and clear from the same emptiness check.
                if (TextUtils.isEmpty(action)) {
                    MultipleSearchLayout.this.searchInput.setCompoundDrawables(searchIconDrawable, null, ocrIconDrawable, null);
                } else {
                    MultipleSearchLayout.this.searchInput.setCompoundDrawables(searchIconDrawable, null, clearIconDrawable, null);
                }
            }
        });
    }

    /**
     * Run on every theme change; the input container background depends on the user's VIP status,
     * and the tab indicator and selected text use the same red.
     */
    private void applyThemeColors() {
        this.inputContainer.setBackgroundResource(MiddlewareProxy.getTitleBgDrawableRes(HexinUtils.isUserVIP()));
        LinearLayout linearLayout = this.titleBarImg;
        linearLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.titlebar_item_bg));
        this.titleBarImgContent.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.multiple_search_back));
        this.searchInput.setBackgroundResource(R.drawable.search_edittext_shape_new);
        this.searchInput.setTextColor(getResources().getColor(R.color.gray_323232));
        this.tabLayout.setSelectedTabIndicatorColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        this.tabLayout.setTabTextColors(ThemeUtils.getColor(getContext(), R.color.gray_323232), ThemeUtils.getColor(getContext(), R.color.red_E93030));
    }

    @Override
    public TitleStruct getTitleStruct() {
        if (this.titleStruct == null) {
            this.titleStruct = new TitleStruct();
            this.titleStruct.setTitleVisible(false);
        }
        return this.titleStruct;
    }

    private void dismissPopup() {
        KeyboardPopup keyboardPopup = this.popup;
        if (keyboardPopup != null && keyboardPopup.isShowing()) {
            this.popup.dismiss();
        }
    }

    /**
     * Runs on every foreground. The editor listener is always set again, but a new keyboard is
     * only built when there is none or the current one is no longer registered.
     */
    private void setupKeyboard() {
        if (this.searchInput != null) {
            this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    MultipleSearchLayout.this.dispatchImeAction(actionId);
                    return true;
                }
            });
        }
        if (this.keyboard == null || !this.keyboard.isRegistered()) {
            StringBuilder key = new StringBuilder("chushi");
            this.keyboard = new HexinKeyboard(getContext());
            // Reads the saved keyboard type (14 when unset) and whether the system keyboard was
            // last used (false when unset); saveKeyboardPreference writes the same keys.
            int keyBoardType = SharedPrefsHelper.getInt("_sp_selfcode_tip", "sp_key_search_soft__key_board_type", 14);
            boolean isSysIm = SharedPrefsHelper.getBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", false);
            if (this.keyboardParam == null) {
                this.keyboardParam = new HexinKeyboard.KeyboardConfig(keyBoardType, false, this.searchInput);
            }
            // In the system-keyboard branch, platform soft input is shown after 300 ms, the app
            // keyboard remembers the saved app type and the field is registered as type 16. The
            // other branch registers the field with its own saved type.
            if (isSysIm) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodHelper.setSoftInputVisible(MultipleSearchLayout.this.searchInput, true);
                    }
                }, 300L);
                this.keyboard.setInputView((View) this.keyboardParam.getInputView());
                this.keyboard.setCurrentType(keyBoardType);
                this.keyboardParam.setType(16);
                this.keyboard.addSystemEditText(this.keyboardParam);
                // The behaviour key starts as "chushi" and gets one suffix for the chosen
                // keyboard; type 14 and 15 each add their own suffix and other app types add none.
                key.append(".").append("jianpan.chinese");
            } else {
                this.keyboard.addEditText(this.keyboardParam);
                if (this.keyboardParam.getType() == 14) {
                    key.append(".").append("jianpan.123");
                } else if (this.keyboardParam.getType() == 15) {
                    key.append(".").append("jianpan.abc");
                }
            }
            HexinKeyboard.KeyboardEventListener listener = new HexinKeyboard.KeyboardEventListener() {
                @Override
                public void onImeAction(int actionId, View param) {
                    MultipleSearchLayout.this.dispatchImeAction(actionId);
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // a tap on the right drawable opens the import page when empty, otherwise clears the text
                    if (event.getAction() == 1 && MultipleSearchLayout.this.searchInput.getCompoundDrawables()[2] != null && event.getX() >= MultipleSearchLayout.this.searchInput.getWidth() - MultipleSearchLayout.this.searchInput.getTotalPaddingRight()) {
                        if (TextUtils.isEmpty(MultipleSearchLayout.this.searchInput.getText().toString())) {
                            openStockSearch();
                            return true;
                        }
                        // After clearing, the event still falls through to the default handler, so
                        // the keyboard keeps its normal touch handling.
                        MultipleSearchLayout.this.searchInput.setText("");
                    }
                    return super.onTouch(v, event);
                }

                // Sets skipFocus and removes the pending focus runnable so leaving for the import
                // page does not refocus the box. When the selected tab index is not 3, the action
                // also switches tab and clears the stack, and the same flag goes into its
                // parameter.
                private void openStockSearch() {
                    MultipleSearchLayout.this.skipFocus = true;
                    MultipleSearchLayout.this.removeCallbacks(MultipleSearchLayout.this.focusRunnable);
                    StatisticsUtil.sendClick("daoru", new StatParam(String.valueOf(3303)));
                    ActionRequest goBindPhoneAction = new ActionRequest(1, 3303);
                    boolean isStockSelect = MiddlewareProxy.getSelectTabIndex() != 3;
                    if (isStockSelect) {
                        goBindPhoneAction.isSwitchTab = true;
                        goBindPhoneAction.isClearStack = true;
                    }
                    goBindPhoneAction.setParam(new EQGotoParam(7505, Boolean.valueOf(isStockSelect)));
                    MiddlewareProxy.executorAction(goBindPhoneAction);
                }
            };
            // Registered with the current page through MiddlewareProxy, and the behaviour key is
            // recorded once per keyboard built.
            this.keyboard.setKeyboardEventListener(listener);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(this.keyboard);
            MiddlewareProxy.saveBehaviorStr(key.toString());
        }
    }

    /**
     * Created once and kept, so attach receives the same listener on each foreground.
     */
    private void setupKeyboardListener() {
        if (this.keyboardListener == null) {
            this.keyboardListener = new KeyboardMonitor.KeyboardMonitorListener() {
                @Override
                public void onKeyboardSwitch(int fromType, int toType) {
                    // Reacts only when switching away from the system keyboard (16), replacing any
                    // popup with one for the target type. popup is only updated when the new popup
                    // was not already showing.
                    if (fromType == 16) {
                        MultipleSearchLayout.this.dismissPopup();
                        KeyboardPopup keyboardPopup = KeyboardPopupFactory.getInstance().createPopup(MultipleSearchLayout.this.getContext(), MultipleSearchLayout.this.keyboard, MultipleSearchLayout.this.searchInput, toType);
                        if (!keyboardPopup.isShowing()) {
                            keyboardPopup.show();
                            MultipleSearchLayout.this.popup = keyboardPopup;
                        }
                    }
                }

                @Override
                public void onKeyboardHide(int fromType, int toType) {
                    if (MultipleSearchLayout.this.searchInput != null) {
                        MultipleSearchLayout.this.searchInput.clearFocus();
                    }
                    MultipleSearchLayout.this.saveKeyboardPreference(fromType);
                }

                // Any earlier popup is dismissed before one for the shown type is created, so at
                // most one popup is tracked in popup.
                @Override
                public void onKeyboardShow(int fromType) {
                    MultipleSearchLayout.this.dismissPopup();
                    KeyboardPopup keyboardPopup = KeyboardPopupFactory.getInstance().createPopup(MultipleSearchLayout.this.getContext(), MultipleSearchLayout.this.keyboard, MultipleSearchLayout.this.searchInput, fromType);
                    if (!keyboardPopup.isShowing()) {
                        keyboardPopup.show();
                        MultipleSearchLayout.this.popup = keyboardPopup;
                    }
                }
            };
        }
    }

    /**
     * The monitor needs a current activity; if there is none, this step is skipped and tried again
     * on the next foreground. It is attached on each foreground and detached on background.
     */
    private void attachKeyboardHelper() {
        if (this.keyboard != null) {
            if (this.keyboardHelper == null && MiddlewareProxy.getCurrentActivity() != null) {
                this.keyboardHelper = new KeyboardMonitor(MiddlewareProxy.getCurrentActivity(), this.keyboard);
            }
            if (this.keyboardHelper != null) {
                this.keyboardHelper.attach(this.keyboardListener, this.keyboard);
            }
        }
    }

    /**
     * Type 16 sets only the system flag and leaves the last stored app type untouched. Any other
     * type clears the flag and stores that type, e.g. 15 stores false and 15.
     */
    private void saveKeyboardPreference(int keyBoardType) {
        dismissPopup();
        if (keyBoardType == 16) {
            SharedPrefsHelper.putBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", true);
        } else {
            SharedPrefsHelper.putBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", false);
            SharedPrefsHelper.putInt("_sp_selfcode_tip", "sp_key_search_soft__key_board_type", keyBoardType);
        }
    }

    private void resetKeyboard() {
        InputMethodHelper.setKeyboardState(0);
    }

    /**
     * Reuses the views in pages instead of building new ones: instantiateItem adds the stored view
     * and returns it as the key, and destroyItem only removes it from the pager.
     */
    class TabPagerAdapter extends PagerAdapter {
        private TabPagerAdapter() {
        }

        @Override
        public int getCount() {
            return MultipleSearchLayout.this.pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the view itself, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(MultipleSearchLayout.this.pages.get(position));
            return MultipleSearchLayout.this.pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(MultipleSearchLayout.this.pages.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return MultipleSearchLayout.tabTitles[position];
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Reselecting the current page does nothing. Otherwise the old page is told it is hidden, the
     * index moves and the new page is told it is shown and gets the current text. Moving from 0 to
     * 1 with "abc" typed sets remark "remark_abc" and sends a switch labelled PAGE_NAMES[0] + "."
     * + PAGE_NAMES[1].
     */
    @Override
    public void onPageSelected(int position) {
        if (this.currentPage != position) {
            int before = this.currentPage;
            dispatchPagerVisibility(17, true);
            this.currentPage = position;
            dispatchPagerVisibility(16, true);
            String trim = this.searchInput.getText().toString();
            dispatchInputText(32, trim);
            String sub = SearchConfig.PAGE_NAMES[before] + "." + SearchConfig.PAGE_NAMES[this.currentPage];
            if (TextUtils.isEmpty(trim)) {
                StatisticsUtil.setRemark("");
            } else {
                StatisticsUtil.setRemark(String.format("remark_%s", trim));
            }
            StatisticsUtil.sendPageSwitch(0, sub, null, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is idle, so dragging or settling hides the keyboard, but only when the box holds
        // text.
        if (state != 0 && !TextUtils.isEmpty(this.searchInput.getText().toString())) {
            hideSoftKeyboard();
        }
    }

    /**
     * Initialises ConfigManager on first foreground only; later calls find it already initialised.
     */
    private void ensureEventSource() {
        ConfigManager manager = ConfigManager.getInstance();
        if (!manager.isInitialized()) {
            manager.init();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * Reconnects go to the visible page alone, through the UI-thread dispatch.
     */
    @Override
    public void onNetworkConnected(NetworkInfo networkInfo) {
        dispatchNetReconnected();
    }

    @Override
    public void onNetWorkDisConnedted(String errorMsg) {
    }

    /**
     * Returns a constant false.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
