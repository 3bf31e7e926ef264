/*
 * A bottom tab bar for a chart page lets the user pick a chart period. tabItems holds eight tab
 * views by index, and a "more" tab opens a popup of extra periods; the popup's choice is kept in
 * minuteSubIndex while selectedIndex stays on the more tab. Tab clicks pass through onClick and
 * doTabClicked, and popup picks through minuteItemClickListener; both report the old and new index
 * to ItemChangedListener before setSelectedIndex refreshes labels, highlight and the tool button.
 * Which periods appear as tabs and which move into the popup depends on curPattern (pattern 6 is
 * special) and on periodType (0 or 1, taken from the stock's market), and isTabAvailable applies
 * the same split when an index is selected in code. Call setPeriodType before showBtmBarByPattern,
 * because updatePeriodVisibility can re-show a 120 or 240 tab that the pattern has hidden.
 */
package com.galdabex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.view.LandCurvePageBottomBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.R;
import com.nineoldandroids.animation.AnimatorSet;

import java.util.ArrayList;

import unnamed.PageLifecycle;
import unnamed.ColorResources4;
import unnamed.SharedPrefsHelper;
import unnamed.MarketUtils;

public class PSCurveElementBottomBar extends RelativeLayout implements View.OnClickListener,
        PopupWindow.OnDismissListener, PageLifecycle {
    /**
     * Holds the same value (2) that onClick stores in shared preferences after a jeton click ends
     * a running animation.
     */
    public static final int ACCESS_BTN_CLICKED = 2;
    /**
     * Only ever holds a real tab index 0..7, or -1 when nothing is selected. When it equals
     * ITEM_INDEX_MINUTEK, the actual period is in minuteSubIndex.
     */
    public int selectedIndex = ITEM_INDEX_INVALID;
    public int preSelectedIndex = ITEM_INDEX_INVALID;
    public int minuteSubIndex = ITEM_INDEX_INVALID;
    /**
     * Stores the raw index last passed to setSelectedIndex or picked in the popup, which can be a
     * popup-only index 8..14. showBtmBarByPattern copies it back into selectedIndex to restore the
     * selection after a pattern switch.
     */
    public int lastSelectedIndex = ITEM_INDEX_INVALID;
    /**
     * initMinutePopup rebuilds this each time, so the popup's visible rows always match the
     * curPattern and periodType at the moment it opens.
     */
    public PopupWindow minutePopup;
    public static final int LAND_INVALID_ID = -1;
    /**
     * Position in this list equals the tab's ITEM_INDEX constant. Only indices 0..7 are present,
     * so calling get with 8..14 would throw.
     */
    public ArrayList<PSCurveBottomBarItemView> tabItems = new ArrayList<PSCurveBottomBarItemView>();
    public static final int ITEM_INDEX_INVALID = -1;
    /**
     * Indices 0..7 name the views in tabItems. Indices 8..14 exist only as popup choices and are
     * stored in minuteSubIndex, never as a highlighted tab.
     */
    public static final int ITEM_INDEX_FENSHI = 0;
    public static final int ITEM_INDEX_5FENSHI = 1;
    public static final int ITEM_INDEX_RIK = 2;
    public static final int ITEM_INDEX_ZHOUK = 3;
    public static final int ITEM_INDEX_YUEK = 4;
    public static final int ITEM_INDEX_240Mk = 5;
    public static final int ITEM_INDEX_120MK = 6;
    public static final int ITEM_INDEX_MINUTEK = 7;
    public static final int ITEM_INDEX_MINUTEK_1 = 8;
    public static final int ITEM_INDEX_MINUTEK_5 = 9;
    public static final int ITEM_INDEX_MINUTEK_15 = 10;
    public static final int ITEM_INDEX_MINUTEK_30 = 11;
    public static final int ITEM_INDEX_MINUTEK_60 = 12;
    public static final int ITEM_INDEX_SEASON = 13;
    public static final int ITEM_INDEX_YEAR = 14;

    /**
     * Maps a tab or popup index to a period value. FENSHI, 5FENSHI and MINUTEK have no entry, and
     * SparseIntArray.get(key) returns 0 for a missing key, which is the same value stored for
     * MINUTEK_1.
     */
    public static SparseIntArray sKlinePeriodTabIndex2Value = new SparseIntArray();
    static {
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_MINUTEK_1, 0);
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_MINUTEK_5, 1);
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_MINUTEK_15, 2);
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_MINUTEK_30, 3);
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_MINUTEK_60, 4);
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_120MK, 10);
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_240Mk, 11);
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_RIK, 5);
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_ZHOUK, 6);
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_YUEK, 7);
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_YEAR, 9);
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_SEASON, 8);
    }

    /**
     * 模式切换状态：在六日模式与其他模式之间切换时，恢复上次选中的index
     */
    public static final int SIX_TO_NORMAL = 0; // 从六日返回正常模式
    public static final int NORMAL_TO_SIX = 1;// 从正常模式到六日模式

    public ItemChangedListener onItemChangedListener = null;
    public TechButtonClickListener onTechButtonClickedListener = null;
    public LandCurvePageBottomBar.OnJetonButtonClickedListener onChipButtonClickedListener = null;

    /**
     * Toggled by the tool button in onClick. doTabClicked forces it back to false when the
     * intraday or 5-day tab is chosen, and does so without notifying the tech listener.
     */
    public boolean techListVisible = false;

    /**
     * While this is anything other than -1, updateToolContainerVisibility and the popup click
     * handler never re-show the tool container.
     */
    public int jetonHideState = -1; // 隐藏筹码和tech按钮时记下的状态，-1(未隐藏)

    /**
     * The value 6 is the only pattern that changes which periods appear as tabs and which appear
     * in the popup.
     */
    public int curPattern = 1; // 当前模式
    public int prePattern = 1; // 之前模式
    /**
     * Stays -1 until the first switch into or out of pattern 6. Nothing shown here resets it
     * afterwards, so from then on every showBtmBarByPattern call restores lastSelectedIndex.
     */
    public int patternSwitchState = -1;
    public int periodType; // 周期类型：0 A股，1 港股

    public RelativeLayout toolContainer;
    public RelativeLayout jetonContainer;
    public AnimatorSet animatorSet;

    /**
     * Only this constructor applies the ps_element_background color. The other two constructors
     * keep whatever background the view already has.
     */
    public PSCurveElementBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        initBackground();
    }

    public PSCurveElementBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PSCurveElementBottomBar(Context context) {
        super(context);
        initViews();
    }

    /**
     * Callers pass a tab index. Clicking "more" only opens the popup and leaves selectedIndex
     * unchanged. Any other new tab notifies the listener while the fields still hold the old
     * selection, and then applies the new one; fromUser is passed through to the listener
     * unchanged.
     */
    public void doTabClicked(int clickedIndex, boolean fromUser) {
        if (clickedIndex != selectedIndex) {
            // 点击更多选择子切换
            if (clickedIndex == ITEM_INDEX_MINUTEK) {
                showMinuteSubItems();
                tabItems.get(ITEM_INDEX_MINUTEK).setSubItemOpenStatus(true);
            } else {
                // Leaving the more tab resets its label to the plain caption before the listener
                // runs. setSelectedIndex then sets the label again for the final state.
                if ((selectedIndex == ITEM_INDEX_MINUTEK)) {
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("更多");
                }
                if (null != onItemChangedListener) {
                    onItemChangedListener.onItemChanged(selectedIndex, clickedIndex, fromUser);
                }
                setSelectedIndex(clickedIndex);
                // Switching to intraday or 5-day hides the tool button, so the tech list flag is
                // cleared along with it.
                if (selectedIndex == ITEM_INDEX_FENSHI || selectedIndex == ITEM_INDEX_5FENSHI) {
                    if (techListVisible) {
                        techListVisible = !techListVisible;
                    }
                }
            }
        } else {
            // Clicking "more" again while it is already selected reopens the popup so a different
            // sub-period can be chosen.
            if (clickedIndex == ITEM_INDEX_MINUTEK) {
                showMinuteSubItems();
                tabItems.get(ITEM_INDEX_MINUTEK).setSubItemOpenStatus(true);
            }
        }
        // Runs on every path, including a repeat click on the current tab, so the tool button
        // always matches selectedIndex afterwards.
        updateToolContainerVisibility();
    }

    /**
     * Returns the empty string while "more" is selected, because getCBASid(int) has no case for
     * index 7.
     */
    public String getCBASid() {
        return getCBASid(selectedIndex);
    }

    /**
     * 取得当前选中的index
     */
    public int getCurSelectTabIndexWithSub() {
        // Example: with selectedIndex 7 and minuteSubIndex 10, this returns 10. With selectedIndex
        // 2, it returns 2.
        int currentPos = selectedIndex;
        if (currentPos == ITEM_INDEX_MINUTEK && minuteSubIndex != ITEM_INDEX_INVALID) {
            currentPos = minuteSubIndex; // 如果是更多选中，拿到更多里面的参数对应的index
        }
        return currentPos;
    }

    public boolean getTechListVisiable() {
        return this.techListVisible;
    }

    public int getpreSelectedTabIndex() {
        return preSelectedIndex;
    }

    /**
     * Any state other than -1 keeps the tool container hidden through later tab changes until
     * showJetonAndTechButton runs. Passing -1 hides both containers now, but the next tab change
     * re-shows the tool container.
     */
    public void hideJetonAndTechButton(int jetonHideState) {
        jetonContainer.setVisibility(View.GONE);
        toolContainer.setVisibility(View.GONE);
        this.jetonHideState = jetonHideState;
    }

    /**
     * Which rows are shown depends on the pattern and period type. Pattern 6 adds week, month and
     * 120 rows, plus a 240 row for type 1. Other patterns show a 120 row only for type 1. The 1,
     * 5, 15, 30 and 60 minute, year and season rows are never changed here.
     */
    public final void initMinutePopup() {
        minutePopup = new PopupWindow(getContext());
        minutePopup.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        minutePopup.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With focusable, outside-touchable and a non-null background all set, a touch outside the
        // popup dismisses it, which in turn runs onDismiss.
        minutePopup.setFocusable(true);
        minutePopup.setOutsideTouchable(true);
        minutePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(getContext()).inflate(R.layout.ps_minutes_subitem, null);
        TextView tvMinute1 = (TextView) view.findViewById(R.id.tv_minutes1);
        TextView tvMinute5 = (TextView) view.findViewById(R.id.tv_minutes5);
        TextView tvMinute15 = (TextView) view.findViewById(R.id.tv_minutes15);
        TextView tvMinute30 = (TextView) view.findViewById(R.id.tv_minutes30);
        TextView tvMinute60 = (TextView) view.findViewById(R.id.tv_minutes60);
        TextView tvMinute120 = (TextView) view.findViewById(R.id.tv_minutes120);
        TextView tvMinute240 = (TextView) view.findViewById(R.id.tv_minutes240);
        TextView tvMinuteYuek = (TextView) view.findViewById(R.id.tv_yuek);
        TextView tvMinuteZhouk = (TextView) view.findViewById(R.id.tv_zhouk);
        TextView tvMinuteYear = (TextView) view.findViewById(R.id.tv_year);
        TextView tvMinuteSeason = (TextView) view.findViewById(R.id.tv_season);

        if (curPattern == 6) {
            tvMinuteZhouk.setVisibility(VISIBLE);
            tvMinuteYuek.setVisibility(VISIBLE);
            tvMinute120.setVisibility(VISIBLE);
            if (periodType == 0) {
                tvMinute240.setVisibility(GONE);
            } else if (periodType == 1) {
                tvMinute240.setVisibility(VISIBLE);
            }
        } else {
            tvMinuteYuek.setVisibility(View.GONE);
            tvMinuteZhouk.setVisibility(View.GONE);
            tvMinute240.setVisibility(View.GONE);
            if (periodType == 0) {
                tvMinute120.setVisibility(GONE);
            } else if (periodType == 1) {
                tvMinute120.setVisibility(VISIBLE);
            }
        }

        tvMinute1.setOnClickListener(minuteItemClickListener);
        tvMinute5.setOnClickListener(minuteItemClickListener);
        tvMinute15.setOnClickListener(minuteItemClickListener);
        tvMinute30.setOnClickListener(minuteItemClickListener);
        tvMinute60.setOnClickListener(minuteItemClickListener);
        tvMinute120.setOnClickListener(minuteItemClickListener);
        tvMinute240.setOnClickListener(minuteItemClickListener);
        tvMinuteYuek.setOnClickListener(minuteItemClickListener);
        tvMinuteZhouk.setOnClickListener(minuteItemClickListener);
        tvMinuteYear.setOnClickListener(minuteItemClickListener);
        tvMinuteSeason.setOnClickListener(minuteItemClickListener);

        tvMinute1.setTextColor(ColorResources4.COLOR_MENU_FONT);
        tvMinute5.setTextColor(ColorResources4.COLOR_MENU_FONT);
        tvMinute15.setTextColor(ColorResources4.COLOR_MENU_FONT);
        tvMinute30.setTextColor(ColorResources4.COLOR_MENU_FONT);
        tvMinute60.setTextColor(ColorResources4.COLOR_MENU_FONT);
        tvMinute120.setTextColor(ColorResources4.COLOR_MENU_FONT);
        tvMinute240.setTextColor(ColorResources4.COLOR_MENU_FONT);
        tvMinuteYuek.setTextColor(ColorResources4.COLOR_MENU_FONT);
        tvMinuteZhouk.setTextColor(ColorResources4.COLOR_MENU_FONT);
        tvMinuteYear.setTextColor(ColorResources4.COLOR_MENU_FONT);
        tvMinuteSeason.setTextColor(ColorResources4.COLOR_MENU_FONT);

        view.setBackgroundResource(R.drawable.ps_more_pop_background);
        minutePopup.setContentView(view);
        minutePopup.setOnDismissListener(this);

    }

    /**
     * Handles a pick in the popup. The handler relabels the more tab with the chosen period,
     * notifies the listener, selects the more tab if it was not already selected, and then closes
     * the popup.
     */
    public OnClickListener minuteItemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Starting from the current sub-index means an unrecognised view id counts as
            // re-picking the same period.
            int selected = minuteSubIndex;
            switch (v.getId()) {
                case R.id.tv_minutes1:
                    selected = ITEM_INDEX_MINUTEK_1;
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("1分");
                    break;
                case R.id.tv_minutes5:
                    selected = ITEM_INDEX_MINUTEK_5;
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("5分");
                    break;
                case R.id.tv_minutes15:
                    selected = ITEM_INDEX_MINUTEK_15;
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("15分");
                    break;
                case R.id.tv_minutes30:
                    selected = ITEM_INDEX_MINUTEK_30;
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("30分");
                    break;
                case R.id.tv_minutes60:
                    selected = ITEM_INDEX_MINUTEK_60;
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("60分");
                    break;
                case R.id.tv_minutes120:
                    selected = ITEM_INDEX_120MK;
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("120分");
                    break;
                case R.id.tv_minutes240:
                    selected = ITEM_INDEX_240Mk;
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("240分");
                    break;
                case R.id.tv_yuek:
                    selected = ITEM_INDEX_YUEK;
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("月K");
                    break;
                case R.id.tv_zhouk:
                    selected = ITEM_INDEX_ZHOUK;
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("周K");
                    break;
                case R.id.tv_year:
                    selected = ITEM_INDEX_YEAR;
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("年K");
                    break;
                case R.id.tv_season:
                    selected = ITEM_INDEX_SEASON;
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("季K");
                    break;
                default:
                    break;
            }
            // This is the first pick since another tab was selected. selectedIndex is moved to the
            // more tab, and setSelectedIndex(minuteSubIndex) then refreshes highlight, label and
            // lastSelectedIndex.
            if (selectedIndex != ITEM_INDEX_MINUTEK) {
                if (null != onItemChangedListener) {
                    onItemChangedListener.onItemChanged(selectedIndex, selected, true);
                }
                minuteSubIndex = selected;
                preSelectedIndex = selectedIndex;
                selectedIndex = ITEM_INDEX_MINUTEK;
                setSelectedIndex(minuteSubIndex);
            } else {
                // Re-picking the sub-period that is already active skips the listener.
                // setSelectedIndex is not called on this path, so lastSelectedIndex is updated
                // here directly.
                if (selected != minuteSubIndex) {
                    if (null != onItemChangedListener) {
                        onItemChangedListener.onItemChanged(selectedIndex, selected, true);
                    }
                    minuteSubIndex = selected;
                    lastSelectedIndex = selected;
                }
            }
            // Every popup period is a chart period other than intraday, so the tool button is
            // shown unless hideJetonAndTechButton is holding it hidden.
            if (toolContainer.getVisibility() != VISIBLE && jetonHideState == -1) {
                toolContainer.setVisibility(VISIBLE);
            }
            if (minutePopup != null) {

                minutePopup.dismiss();
            }
        }
    };

    /**
     * The adds must run in index order 0..7, so that each ArrayList.add(index, view) puts the view
     * at its constant's position. updatePeriodVisibility runs with periodType still at its default
     * of 0, which shows the 120 tab and hides the 240 tab.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ps_curve_tab_bar, this);
        tabItems.add(ITEM_INDEX_FENSHI, (PSCurveBottomBarItemView) findViewById(R.id.item_fenshi));
        tabItems.add(ITEM_INDEX_5FENSHI, (PSCurveBottomBarItemView) findViewById(R.id.item_5fenshi));
        tabItems.add(ITEM_INDEX_RIK, (PSCurveBottomBarItemView) findViewById(R.id.item_rik));
        tabItems.add(ITEM_INDEX_ZHOUK, (PSCurveBottomBarItemView) findViewById(R.id.item_zhouk));
        tabItems.add(ITEM_INDEX_YUEK, (PSCurveBottomBarItemView) findViewById(R.id.item_yuek));
        tabItems.add(ITEM_INDEX_240Mk, (PSCurveBottomBarItemView) findViewById(R.id.item_4hk));
        tabItems.add(ITEM_INDEX_120MK, (PSCurveBottomBarItemView) findViewById(R.id.item_120mk));
        tabItems.add(ITEM_INDEX_MINUTEK, (PSCurveBottomBarItemView) findViewById(R.id.item_minutes));
        tabItems.get(ITEM_INDEX_FENSHI).setItemName("分时");
        tabItems.get(ITEM_INDEX_5FENSHI).setItemName("5日");
        tabItems.get(ITEM_INDEX_RIK).setItemName("日K");
        tabItems.get(ITEM_INDEX_ZHOUK).setItemName("周K");
        tabItems.get(ITEM_INDEX_YUEK).setItemName("月K");
        tabItems.get(ITEM_INDEX_120MK).setItemName("120分");
        tabItems.get(ITEM_INDEX_MINUTEK).setItemName("更多");
        tabItems.get(ITEM_INDEX_240Mk).setItemName("240分");
        tabItems.get(ITEM_INDEX_MINUTEK).setIvLogoVisiable(View.VISIBLE);
        tabItems.get(ITEM_INDEX_FENSHI).setOnClickListener(this);
        tabItems.get(ITEM_INDEX_5FENSHI).setOnClickListener(this);
        tabItems.get(ITEM_INDEX_RIK).setOnClickListener(this);
        tabItems.get(ITEM_INDEX_ZHOUK).setOnClickListener(this);
        tabItems.get(ITEM_INDEX_YUEK).setOnClickListener(this);
        tabItems.get(ITEM_INDEX_120MK).setOnClickListener(this);
        tabItems.get(ITEM_INDEX_MINUTEK).setOnClickListener(this);
        tabItems.get(ITEM_INDEX_240Mk).setOnClickListener(this);

        toolContainer = (RelativeLayout) findViewById(R.id.rl_tool_container);
        toolContainer.setOnClickListener(this);

        jetonContainer = (RelativeLayout) findViewById(R.id.item_jeton_container);
        jetonContainer.setOnClickListener(this);

        updatePeriodVisibility(periodType);

    }

    /**
     * 更新K线类型切换状态
     */
    public final void updatePatternSwitchState() {
        // Only a change that involves pattern 6 sets a state. Moving between two other patterns,
        // or calling again with the same pattern, leaves the previous value in place.
        if (prePattern != curPattern) {
            if (prePattern == 6) {
                patternSwitchState = SIX_TO_NORMAL;
            }
            if (curPattern == 6) {

                patternSwitchState = NORMAL_TO_SIX;
            }
        }
    }

    /**
     * 判断该index在当前模式下是否属于更多里的子项
     */
    public final boolean isTabAvailable(int index) {
        // Returns true when an index belongs inside the popup. Example: in pattern 6, index 3
        // gives true and indices 2 and 7 give false. In other patterns, type 0 accepts only 8..14,
        // type 1 accepts 6 and 8..14, and any other periodType accepts nothing.
        boolean result = false;
        int minTabIndex = ITEM_INDEX_RIK;

        if (curPattern == 6) {

            result = index > 2 ? true && index != ITEM_INDEX_MINUTEK : false;
        } else {
            if (periodType == 0) {
                minTabIndex = ITEM_INDEX_MINUTEK;
                result = index > minTabIndex ? true && index != ITEM_INDEX_MINUTEK : false;
            } else if (periodType == 1) {

                minTabIndex = 5;
                result = index > minTabIndex ? true && index != ITEM_INDEX_MINUTEK : false;
            } else {
                result = false;
            }

        }
        return result;
    }

    public final void initBackground() {
        setBackgroundColor(getResources().getColor(R.color.ps_element_background));
    }

    /**
     * Only the tool container is touched here; the jeton container keeps its visibility.
     */
    public final void updateToolContainerVisibility() {
        // 分时和5日下隐藏工具按钮，其他tab下显示
        if (selectedIndex == ITEM_INDEX_FENSHI || selectedIndex == ITEM_INDEX_5FENSHI) {
            if (toolContainer.getVisibility() == VISIBLE) {
                toolContainer.setVisibility(GONE);
            }
        } else {
            if (toolContainer.getVisibility() != VISIBLE && jetonHideState == -1) {
                toolContainer.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tool button only toggles the tech list and tells its listener. It returns early so
        // the tab selection stays as it is.
        if (v.getId() == R.id.rl_tool_container) {
            techListVisible = !techListVisible;
            if (null != onTechButtonClickedListener) {
                onTechButtonClickedListener.onTechButtonClicked(techListVisible);
            }
            return;
        } else if (v.getId() == R.id.item_jeton_container) {
            if (null != onChipButtonClickedListener) {
                onChipButtonClickedListener.onJetonButtonClicked();
            }
            // The first jeton click while animatorSet is running ends the animation, drops the
            // reference, and writes 2 under key sp_key_jeton_btn_clicked in sp_land_jeton_params.
            if (null != animatorSet && animatorSet.isRunning()) {
                animatorSet.end();
                animatorSet = null;
                SharedPrefsHelper.saveInt("sp_land_jeton_params", "sp_key_jeton_btn_clicked", 2);
            }
            return;
        }
        // An unrecognised id leaves the value at -1. When a tab is currently selected,
        // doTabClicked treats that as a change to no selection and clears every highlight.
        int selected = ITEM_INDEX_INVALID;
        switch (v.getId()) {
            case R.id.item_fenshi:
                selected = ITEM_INDEX_FENSHI;
                break;
            case R.id.item_5fenshi:
                selected = ITEM_INDEX_5FENSHI;
                break;
            case R.id.item_rik:
                selected = ITEM_INDEX_RIK;
                break;
            case R.id.item_zhouk:
                selected = ITEM_INDEX_ZHOUK;
                break;
            case R.id.item_yuek:
                selected = ITEM_INDEX_YUEK;
                break;
            case R.id.item_120mk:
                selected = ITEM_INDEX_120MK;
                break;
            case R.id.item_minutes:
                // 点击更多选择子切换
                selected = ITEM_INDEX_MINUTEK;
                break;
            case R.id.item_4hk:
                selected = ITEM_INDEX_240Mk;
                break;
            default:
                break;
        }
        doTabClicked(selected, true);
    }

    @Override
    public void onDismiss() {
        // This runs on every dismissal, both an outside touch and a popup pick, and clears the
        // open indicator that doTabClicked set on the more tab.
        tabItems.get(ITEM_INDEX_MINUTEK).setSubItemOpenStatus(false);
    }

    public void setOnChipButtonClickedListener(LandCurvePageBottomBar.OnJetonButtonClickedListener onChipButtonClickedListener) {
        this.onChipButtonClickedListener = onChipButtonClickedListener;
    }

    /**
     * 通过市场设置周期类型
     */
    public void setPeriodType(EQBasicStockInfo stockInfo) {
        // Defaults to 0 for a null stock or an empty market. It becomes 1 only when
        // MarketUtils.isHkMarket accepts the market string.
        periodType = 0;
        if (stockInfo != null) {
            String market = stockInfo.mMarket;
            if (!TextUtils.isEmpty(market) && MarketUtils.isHkMarket(market)) {
                periodType = 1;
            }
        }
        updatePeriodVisibility(periodType);
    }

    /**
     * For an index that isTabAvailable accepts, the more tab is labelled with that period and
     * becomes the selected tab. Otherwise the index itself becomes selectedIndex, and -1 deselects
     * everything. Example: a normal pattern with type 0 and index 9 gives the label "5分",
     * minuteSubIndex 9, selectedIndex 7 and lastSelectedIndex 9.
     */
    public void setSelectedIndex(int index) {
        if (isTabAvailable(index)) {
            // 更多更新子Item
            switch (index) {
                case ITEM_INDEX_MINUTEK_1:
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("1分");
                    break;
                case ITEM_INDEX_MINUTEK_5:
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("5分");
                    break;
                case ITEM_INDEX_MINUTEK_15:
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("15分");
                    break;
                case ITEM_INDEX_MINUTEK_30:
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("30分");
                    break;
                case ITEM_INDEX_MINUTEK_60:
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("60分");
                    break;
                case ITEM_INDEX_120MK:
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("120分");
                    break;
                case ITEM_INDEX_240Mk:
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("240分");
                    break;
                case ITEM_INDEX_YUEK:
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("月K");
                    break;
                case ITEM_INDEX_ZHOUK:
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("周K");
                    break;
                case ITEM_INDEX_YEAR:
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("年K");
                    break;
                case ITEM_INDEX_SEASON:
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("季K");
                    break;

                default:
                    break;
            }
            minuteSubIndex = index;
            preSelectedIndex = selectedIndex;
            selectedIndex = ITEM_INDEX_MINUTEK;

        } else {
            preSelectedIndex = selectedIndex;
            selectedIndex = index;
            tabItems.get(ITEM_INDEX_MINUTEK).setItemName("更多");
        }

        // The raw index is kept, not the tab index, so that a later pattern switch can restore a
        // sub-period.
        lastSelectedIndex = index;

        // 更新界面处理
        for (int i = 0; i < tabItems.size(); i++) {
            // The highlight loop runs over tabItems, so only an index 0..7 can be highlighted.
            if (i == selectedIndex) {
                tabItems.get(i).setItemSelectStatus(true);
            } else {
                tabItems.get(i).setItemSelectStatus(false);
            }
        }

        updateToolContainerVisibility();
    }

    public void setTechListVisiable(boolean visiable) {
        techListVisible = visiable;
    }

    public void setmOnItemChangedListener(ItemChangedListener itemChangeListener) {
        this.onItemChangedListener = itemChangeListener;
    }

    public void setmOnTechButtonClickedListener(TechButtonClickListener techButton) {
        this.onTechButtonClickedListener = techButton;
    }

    /**
     * 根据K线类型切换tab显示状态
     */
    public void showBtmBarByPattern(int style) {
        // Example: the week tab (3) is chosen in a normal pattern and then style 6 arrives.
        // selectedIndex is restored to 3, the week tab is hidden, and setSelectedIndex(3) moves
        // week into the popup with the more tab selected.
        prePattern = curPattern;
        curPattern = style;
        updatePatternSwitchState();

        if (patternSwitchState == SIX_TO_NORMAL || patternSwitchState == NORMAL_TO_SIX) {
            selectedIndex = lastSelectedIndex;
        }

        // A periodType other than 0 falls into the branch that hides or shows the 240 tab. Only
        // the 120 or 240 tab that matches the period type is touched here.
        if (style == 6) {
            tabItems.get(ITEM_INDEX_YUEK).setVisibility(View.GONE);
            tabItems.get(ITEM_INDEX_ZHOUK).setVisibility(View.GONE);
            if (periodType == 0) {
                tabItems.get(ITEM_INDEX_120MK).setVisibility(View.GONE);
            } else {
                tabItems.get(ITEM_INDEX_240Mk).setVisibility(GONE);
            }
        } else {
            tabItems.get(ITEM_INDEX_YUEK).setVisibility(View.VISIBLE);
            tabItems.get(ITEM_INDEX_ZHOUK).setVisibility(View.VISIBLE);
            if (periodType == 0) {
                tabItems.get(ITEM_INDEX_120MK).setVisibility(VISIBLE);
            } else {
                tabItems.get(ITEM_INDEX_240Mk).setVisibility(VISIBLE);
            }
        }

        setSelectedIndex(selectedIndex);
    }

    public void showJetonAndTechButton() {
        jetonContainer.setVisibility(View.VISIBLE);
        toolContainer.setVisibility(View.VISIBLE);
        jetonHideState = -1;
    }

    /**
     * 显示分钟子选项
     */
    public void showMinuteSubItems() {
        // The popup is rebuilt whenever it is not showing, so a changed pattern or period type
        // always shows up in its rows.
        if (minutePopup == null || !minutePopup.isShowing()) {
            initMinutePopup();
        }

        int xOffset = 0;
        View anchorView = findViewById(R.id.item_minutes);

        int itemHeight = getResources().getDimensionPixelOffset(R.dimen.view_ps_element_more_height);
        int subCount = 7;
        int minorType = 0;

        int bottomHeight = getResources().getDimensionPixelOffset(R.dimen.view_ps_element_bottom_height);

        // The y offset is negative so the popup opens above the anchor tab. The base height counts
        // the seven rows that initMinutePopup never hides, plus the bar height and a fixed 10 px.
        minorType = subCount * itemHeight + bottomHeight + 10 ;

        // Extra rows match the rows initMinutePopup adds: four for pattern 6 with type 1, three
        // for pattern 6 otherwise, and one for other patterns with type 1. Example: with
        // itemHeight 40 and bottomHeight 50, the base is 340, and pattern 6 with type 1 gives 500,
        // so the offset is -500.
        if (curPattern == 6) {
            if (periodType == 1) {
                minorType += itemHeight * 4;
            } else {
                minorType += itemHeight * 3;
            }
        } else {
            if (periodType == 1) {
                minorType += itemHeight;
            }
        }
        minutePopup.showAsDropDown(anchorView, xOffset, -minorType);
    }

    /**
     * 更新周期显示
     */
    public final void updatePeriodVisibility(int type) {
        // findViewById returns null when the layout lacks a view, so the method returns without
        // changes if either period tab is missing. A type other than 0 or 1 changes nothing.
        if (null == tabItems.get(ITEM_INDEX_240Mk) || null == tabItems.get(ITEM_INDEX_120MK)) {
            return;
        }
        if (type == 0) {
            tabItems.get(ITEM_INDEX_120MK).setVisibility(View.VISIBLE);
            tabItems.get(ITEM_INDEX_240Mk).setVisibility(View.GONE);

        } else if (type == 1) {
            tabItems.get(ITEM_INDEX_120MK).setVisibility(View.GONE);
            tabItems.get(ITEM_INDEX_240Mk).setVisibility(View.VISIBLE);
        }
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * The PageLifecycle callbacks here do nothing. All state in this bar changes only through
     * clicks and the public setters.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    public interface ItemChangedListener {
        /**
         * selectedIndex is the old tab index, which is 7 when the more tab was active.
         * clickedIndex is the new tab index, or a popup index such as 8..14, or -1.
         */
        void onItemChanged(int selectedIndex, int clickedIndex, boolean fromUser);
    }

    public interface TechButtonClickListener {
        /**
         * Receives the tech list flag after it has been toggled.
         */
        void onTechButtonClicked(boolean visible);
    }

    /**
     * Indices 7, 13 and 14, and -1, have no case and return the empty string.
     */
    public String getCBASid(int type) {
        String str = "";
        switch (type) {
            case ITEM_INDEX_FENSHI:
                str = "fenshi";
                break;
            case ITEM_INDEX_5FENSHI:
                str = "fivefenshi";
                break;
            case ITEM_INDEX_RIK:
                str = "day";
                break;
            case ITEM_INDEX_ZHOUK:
                str = "week";
                break;
            case ITEM_INDEX_YUEK:
                str = "month";
                break;
            case ITEM_INDEX_120MK:
                str = "min120";
                break;
            case ITEM_INDEX_240Mk:
                str = "min240";
                break;
            case ITEM_INDEX_MINUTEK_1:
                str = "min1";
                break;
            case ITEM_INDEX_MINUTEK_5:
                str = "min5";
                break;
            case ITEM_INDEX_MINUTEK_15:
                str = "min15";
                break;
            case ITEM_INDEX_MINUTEK_30:
                str = "min30";
                break;
            case ITEM_INDEX_MINUTEK_60:
                str = "min60";
                break;
            default:
                break;
        }
        return str;
    }
}
