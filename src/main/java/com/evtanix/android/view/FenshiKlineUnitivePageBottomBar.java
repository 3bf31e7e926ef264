/*
 * A chart-page tab bar that tracks which period is selected. It shows five direct tabs (intraday,
 * five-day, day, week, month) and a sixth "More" tab whose popup offers minute, season and year
 * periods. Direct tab clicks go from onClick through doTabClicked into setSelectedIndex, which
 * updates currentTabIndex, preSelectedIndex and the highlight, and then notify the
 * ItemChangedListener. Clicking "More" only opens the popup; the selection changes when
 * minuteSubItemClickListener handles a popup row, records selectedSubIndex, renames the "More" tab
 * and notifies the listener. setPeriodType should run before initMinutePopup, because the popup
 * reads periodType to decide whether the 240-minute row is shown.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.FenshiKlineUnitiveContainer;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import unnamed.MarketUtils;
import unnamed.PageLifecycle;
import unnamed.ThemeUtils;

public class FenshiKlineUnitivePageBottomBar extends RelativeLayout implements View.OnClickListener, PopupWindow.OnDismissListener, PageLifecycle {

    /**
     * Maps each popup period index and the day, week and month indexes to an int value. The
     * intraday, five-day and "More" indexes have no entry, so SparseIntArray.get returns 0 for
     * them unless a default is passed. Being static, it is shared by every instance.
     */
    public static SparseIntArray sKlinePeriodTabIndex2Value = new SparseIntArray();

    /**
     * Indexes 0 to 5 are positions in tabItems, one per visible tab; ITEM_INDEX_INVALID means
     * nothing is selected yet.
     */
    public static final int ITEM_INDEX_INVALID = -1;
    public static final int ITEM_INDEX_FENSHI = 0;
    public static final int ITEM_INDEX_5FENSHI = 1;
    public static final int ITEM_INDEX_RIK = 2;
    public static final int ITEM_INDEX_ZHOUK = 3;
    public static final int ITEM_INDEX_YUEK = 4;
    public static final int ITEM_INDEX_MINUTEK = 5;

    /**
     * Indexes 6 to 14 never index tabItems. They name popup entries and are reported through
     * selectedSubIndex and the listener while the "More" tab (index 5) is the highlighted one.
     */
    public static final int ITEM_INDEX_240Mk = 6;
    public static final int ITEM_INDEX_120MK = 7;
    public static final int ITEM_INDEX_MINUTEK_1 = 8;
    public static final int ITEM_INDEX_MINUTEK_5 = 9;
    public static final int ITEM_INDEX_MINUTEK_15 = 10;
    public static final int ITEM_INDEX_MINUTEK_30 = 11;
    public static final int ITEM_INDEX_MINUTEK_60 = 12;

    public static final int ITEM_INDEX_SEASON = 13;
    public static final int ITEM_INDEX_YEAR = 14;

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
     * Layout resource inflated by initTabViews. Subclasses can replace it by overriding
     * initLayoutId, which every constructor calls first.
     */
    protected int layoutId;
    // 记录当前选中的是那个item
    private int currentTabIndex = ITEM_INDEX_INVALID;
    /**
     * Tab that was current before the latest change; it is passed as preItem when a direct tab
     * click notifies the listener.
     */
    private int preSelectedIndex = ITEM_INDEX_INVALID;
    // 当选中的item为“更多”时，在这里面记录它的subitem
    private int selectedSubIndex = ITEM_INDEX_INVALID;
    /**
     * Holds the six tab views in index order 0 to 5, so the ITEM_INDEX_* constants double as list
     * positions.
     */
    protected ArrayList<UnitiveCurveBottomBarItemView> tabItems = new ArrayList<UnitiveCurveBottomBarItemView>();
    ItemChangedListener itemChangedListener = null;
    protected EQBasicStockInfo stockInfo;
    protected FenshiKlineUnitiveContainer curvePageContainer;

    /**
     * Set only by setPeriodType: 0 by default, and 1 when MarketUtils.isHk accepts the stock's
     * market.
     */
    protected int periodType = 0; // 为1时，分钟子项中显示240分

    /**
     * Each constructor runs initLayoutId, initTabViews and initExtra in that order. Subclass
     * overrides of these therefore run before the subclass's own field initializers.
     */
    public FenshiKlineUnitivePageBottomBar(Context context) {
        super(context);
        initLayoutId();
        initTabViews();
        initExtra();
    }

    public FenshiKlineUnitivePageBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutId();
        initTabViews();
        initExtra();
    }

    public FenshiKlineUnitivePageBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutId();
        initTabViews();
        initExtra();
    }

    protected void initLayoutId() {
        layoutId = R.layout.view_land_curve_tab_bar;
    }

    protected void initTabViews() {
        // Inflating with this as root attaches the tab views directly to the bar, so the
        // findViewById calls below search the inflated layout.
        LayoutInflater.from(getContext()).inflate(layoutId, this);

        // add(index, view) must go in ascending order; inserting at position 3 into a list of size
        // 2 would throw IndexOutOfBoundsException.
        tabItems.add(ITEM_INDEX_FENSHI, (UnitiveCurveBottomBarItemView) findViewById(R.id.item_fenshi));
        tabItems.add(ITEM_INDEX_5FENSHI, (UnitiveCurveBottomBarItemView) findViewById(R.id.item_5fenshi));
        tabItems.add(ITEM_INDEX_RIK, (UnitiveCurveBottomBarItemView) findViewById(R.id.item_rik));
        tabItems.add(ITEM_INDEX_ZHOUK, (UnitiveCurveBottomBarItemView) findViewById(R.id.item_zhouk));
        tabItems.add(ITEM_INDEX_YUEK, (UnitiveCurveBottomBarItemView) findViewById(R.id.item_yuek));
        tabItems.add(ITEM_INDEX_MINUTEK, (UnitiveCurveBottomBarItemView) findViewById(R.id.item_minutes));

        tabItems.get(ITEM_INDEX_FENSHI).setItemName("分时");
        tabItems.get(ITEM_INDEX_5FENSHI).setItemName("5日");
        tabItems.get(ITEM_INDEX_RIK).setItemName("日K");
        tabItems.get(ITEM_INDEX_ZHOUK).setItemName("周K");
        tabItems.get(ITEM_INDEX_YUEK).setItemName("月K");
        // The sixth tab starts with the "More" label and its indicator icon visible; the label is
        // later replaced by the chosen popup period.
        tabItems.get(ITEM_INDEX_MINUTEK).setItemName("更多");
        tabItems.get(ITEM_INDEX_MINUTEK).setIvLogoVisiable(View.VISIBLE);

        // All six tabs share this bar's onClick, which tells them apart by view id.
        tabItems.get(ITEM_INDEX_FENSHI).setOnClickListener(this);
        tabItems.get(ITEM_INDEX_5FENSHI).setOnClickListener(this);
        tabItems.get(ITEM_INDEX_RIK).setOnClickListener(this);
        tabItems.get(ITEM_INDEX_ZHOUK).setOnClickListener(this);
        tabItems.get(ITEM_INDEX_YUEK).setOnClickListener(this);
        tabItems.get(ITEM_INDEX_MINUTEK).setOnClickListener(this);
    }

    /**
     * Empty hook, run last in every constructor after the tabs exist.
     */
    protected void initExtra() {

    }

    /**
     * periodType is reset to 0 first, so a null stock or an empty market string turns the
     * 240-minute row off again. For example, a stock whose market MarketUtils.isHk accepts gives
     * 1, and a later call with null gives 0.
     */
    public void setPeriodType(EQBasicStockInfo stockInfo) {
        periodType = 0;

        if (stockInfo != null) {
            String market = stockInfo.mMarket;
            if (!TextUtils.isEmpty(market) && MarketUtils.isHk(market)) {
                periodType = 1;
            }
        }
    }

    /**
     * Decides whether an index belongs to the popup rather than to a tab. With periodType 0, any
     * index above 5 counts; with 1, indexes 0 to 4 and 5 are excluded, which is the same set. For
     * example, 10 (15-minute) returns true, while 5 and -1 return false; any other periodType
     * returns false for all indexes.
     */
    private boolean isMinuteSubIndex(int index) {
        boolean isMinute = true;
        switch (periodType) {
        case 0: {
            if (index <= ITEM_INDEX_MINUTEK) {
                isMinute = false;
            }
            break;
        }

        case 1: {
            if (index <= ITEM_INDEX_YUEK || index == ITEM_INDEX_MINUTEK) {
                isMinute = false;
            }
            break;
        }

        default:
            isMinute = false;
            break;
        }

        return isMinute;
    }

    /**
     * True only for the intraday and five-day tabs. A period chosen in the popup leaves
     * currentTabIndex at 5, so this returns false.
     */
    public boolean isFenshiPage() {
        return currentTabIndex == ITEM_INDEX_5FENSHI || currentTabIndex == ITEM_INDEX_FENSHI;
    }

    /**
     * Selects without notifying the listener. A popup index renames the "More" tab and makes it
     * current while keeping the index in selectedSubIndex. Any other index becomes currentTabIndex
     * directly and restores the "More" label.
     */
    public void setSelectedIndex(int index) {
        if (isMinuteSubIndex(index)) {
            switch (index) {
            case ITEM_INDEX_120MK:
                tabItems.get(ITEM_INDEX_MINUTEK).setItemName("120分");
                break;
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
            case ITEM_INDEX_SEASON:
                tabItems.get(ITEM_INDEX_MINUTEK).setItemName("季K");
                break;
            case ITEM_INDEX_YEAR:
                tabItems.get(ITEM_INDEX_MINUTEK).setItemName("年K");
                break;

            default:
                break;
            }

            // selectedSubIndex keeps the last popup choice even after a direct tab is chosen;
            // getCurSelectTabIndexWithSub returns it only while "More" is current.
            selectedSubIndex = index;
            preSelectedIndex = currentTabIndex;
            currentTabIndex = ITEM_INDEX_MINUTEK;
        } else {
            preSelectedIndex = currentTabIndex;
            // Here the index is at most 5, since larger values took the branch above. A value of
            // -1 leaves no tab highlighted by the loop below.
            currentTabIndex = index;
            tabItems.get(ITEM_INDEX_MINUTEK).setItemName("更多");
        }

        // Highlights exactly the tab at currentTabIndex and clears the others, which removes any
        // highlight left from earlier selections.
        for (int i = 0; i < tabItems.size(); ++i) {
            if (i == currentTabIndex) {
                tabItems.get(i).setItemSelectStatus(true);
            } else {
                tabItems.get(i).setItemSelectStatus(false);
            }
        }
    }

    public void setCurvePageContainer(FenshiKlineUnitiveContainer curvePageContainer) {
        this.curvePageContainer = curvePageContainer;
    }

    @Override
    public void onClick(View v) {
        // An id outside the six tabs leaves the index at ITEM_INDEX_INVALID. doTabClicked treats
        // that like a direct tab, so it clears every highlight if something was selected.
        int index = ITEM_INDEX_INVALID;
        switch (v.getId()) {
        case R.id.item_fenshi:
            index = ITEM_INDEX_FENSHI;
            break;
        case R.id.item_5fenshi:
            index = ITEM_INDEX_5FENSHI;
            break;
        case R.id.item_rik:
            index = ITEM_INDEX_RIK;
            break;
        case R.id.item_zhouk:
            index = ITEM_INDEX_ZHOUK;
            break;
        case R.id.item_yuek:
            index = ITEM_INDEX_YUEK;
            break;
        case R.id.item_minutes:
            index = ITEM_INDEX_MINUTEK;
            break;
        default:
            break;
        }

        doTabClicked(index, true);
    }

    /**
     * isUserClicked is only forwarded to the listener; onClick always passes true.
     */
    public void doTabClicked(int index, boolean isUserClicked) {
        if (index != currentTabIndex) {
            // Choosing "More" does not change the selection here. It opens the popup and marks the
            // tab open, and the choice is applied later by minuteSubItemClickListener.
            if (index == ITEM_INDEX_MINUTEK) {
                showMinuteSubItems();
                tabItems.get(ITEM_INDEX_MINUTEK).setSubItemOpenStatus(true);
            } else {
                if (currentTabIndex == ITEM_INDEX_MINUTEK) {
                    tabItems.get(ITEM_INDEX_MINUTEK).setItemName("更多");
                }

                // setSelectedIndex must run before the listener call, because it copies the old
                // currentTabIndex into preSelectedIndex, which becomes preItem. For example, going
                // from day (2) to week (3) sends (2, 3, isUserClicked).
                setSelectedIndex(index);

                if (itemChangedListener != null) {
                    itemChangedListener.onItemChanged(preSelectedIndex, index, isUserClicked);
                }
            }
        } else {
            // Tapping "More" while it is already current reopens the popup so another period can
            // be picked. Tapping any other current tab does nothing and sends no event.
            if (index == ITEM_INDEX_MINUTEK) {
                showMinuteSubItems();
                tabItems.get(ITEM_INDEX_MINUTEK).setSubItemOpenStatus(true);
            }
        }
    }

    @Override
    public void onDismiss() {
        // Runs when minutePopup closes, whether from a row click or a tap outside, and turns off
        // the open indicator that doTabClicked set.
        tabItems.get(ITEM_INDEX_MINUTEK).setSubItemOpenStatus(false);
    }

    /**
     * Ignores the message and always returns 0.
     */
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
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

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Keeps a clone rather than the object held by param. Values of other types leave
        // stockInfo as it was, and periodType is not updated here.
        Object obj = param.getValue();
        if (obj != null && obj instanceof EQBasicStockInfo) {
            EQBasicStockInfo basicStockInfo = (EQBasicStockInfo) ((EQBasicStockInfo) obj).clone();
            this.stockInfo = basicStockInfo;
        }
    }

    public interface ItemChangedListener {
        public void onItemChanged(int preItem, int newItem, boolean isUserClick);
    }

    public void setmOnItemChangedListener(ItemChangedListener listener) {
        this.itemChangedListener = listener;
    }

    /**
     * Does nothing here; doTabClicked calls it each time "More" is tapped, just before marking the
     * tab open.
     */
    public void showMinuteSubItems() {
    }

    /**
     * Null until initMinutePopup runs; the row click listener checks for null before dismissing.
     */
    PopupWindow minutePopup;

    /**
     * The popup is built from periodType as it is at call time. A later setPeriodType does not
     * change the 240-minute row unless this method runs again.
     */
    protected void initMinutePopup() {
        minutePopup = new PopupWindow(getContext());
        minutePopup.setHeight(LayoutParams.WRAP_CONTENT);
        minutePopup.setWidth(LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable lets a tap outside the popup close it, which then calls
        // onDismiss.
        minutePopup.setFocusable(true);
        minutePopup.setOutsideTouchable(true);
        minutePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // this is passed only to supply layout params. attachToRoot is false, so the rows belong
        // to the popup content, not to the bar.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.land_minutes_subitem, this, false);
        TextView minutes1 = (TextView) popupView.findViewById(R.id.tv_minutes1);
        TextView minutes5 = (TextView) popupView.findViewById(R.id.tv_minutes5);
        TextView minutes15 = (TextView) popupView.findViewById(R.id.tv_minutes15);
        TextView minutes30 = (TextView) popupView.findViewById(R.id.tv_minutes30);
        TextView minutes60 = (TextView) popupView.findViewById(R.id.tv_minutes60);
        TextView minutes120 = (TextView) popupView.findViewById(R.id.tv_minutes120);
        TextView minutes240 = (TextView) popupView.findViewById(R.id.tv_minutes240);
        TextView year = (TextView) popupView.findViewById(R.id.tv_year);
        TextView season = (TextView) popupView.findViewById(R.id.tv_season);

        TextView divider5_minutes1 = (TextView) popupView.findViewById(R.id.tv_divider_5_1);
        TextView divider15_minutes5 = (TextView) popupView.findViewById(R.id.tv_divider_15_5);
        TextView divider30_minutes15 = (TextView) popupView.findViewById(R.id.tv_divider_30_15);
        TextView divider60_minutes30 = (TextView) popupView.findViewById(R.id.tv_divider_60_30);
        TextView divider120_minutes60 = (TextView) popupView.findViewById(R.id.tv_divider_2_60);
        TextView divider240_minutes120 = (TextView) popupView.findViewById(R.id.tv_divider_240_120);
        TextView dividerYearSeason = (TextView) popupView.findViewById(R.id.tv_divider_year_season);
        TextView dividerSeason60 = (TextView) popupView.findViewById(R.id.tv_divider_season_60);

        // Only the 240-minute row and its divider depend on periodType; the other rows keep their
        // layout visibility.
        switch (periodType) {
        case 0: { // 不显示240分
            minutes240.setVisibility(View.GONE);
            divider240_minutes120.setVisibility(View.GONE);
            break;
        }

        case 1: { // 显示240分
            minutes240.setVisibility(View.VISIBLE);
            divider240_minutes120.setVisibility(View.VISIBLE);
            break;
        }
        default:
            break;
        }

        // All nine rows share one listener, which maps the clicked id to a period index.
        minutes1.setOnClickListener(minuteSubItemClickListener);
        minutes5.setOnClickListener(minuteSubItemClickListener);
        minutes15.setOnClickListener(minuteSubItemClickListener);
        minutes30.setOnClickListener(minuteSubItemClickListener);
        minutes60.setOnClickListener(minuteSubItemClickListener);
        minutes120.setOnClickListener(minuteSubItemClickListener);
        minutes240.setOnClickListener(minuteSubItemClickListener);
        year.setOnClickListener(minuteSubItemClickListener);
        season.setOnClickListener(minuteSubItemClickListener);

        // Colors and background are read from ThemeUtils when the popup is built, so later theme
        // changes do not reach it unless this method runs again.
        int textColor = ThemeUtils.getColor(getContext(), R.color.land_curve_minutesk_item_text_color);
        minutes1.setTextColor(textColor);
        minutes5.setTextColor(textColor);
        minutes15.setTextColor(textColor);
        minutes30.setTextColor(textColor);
        minutes60.setTextColor(textColor);
        minutes120.setTextColor(textColor);
        minutes240.setTextColor(textColor);

        year.setTextColor(textColor);
        season.setTextColor(textColor);

        int dividerColor = ThemeUtils.getColor(getContext(), R.color.land_curve_item_divider_color);
        divider240_minutes120.setBackgroundColor(dividerColor);
        divider120_minutes60.setBackgroundColor(dividerColor);
        divider60_minutes30.setBackgroundColor(dividerColor);
        divider30_minutes15.setBackgroundColor(dividerColor);
        divider15_minutes5.setBackgroundColor(dividerColor);
        divider5_minutes1.setBackgroundColor(dividerColor);

        dividerYearSeason.setBackgroundColor(dividerColor);
        dividerSeason60.setBackgroundColor(dividerColor);

        int bgDrawable = HexinUtils.isLandscape() ? R.drawable.land_curve_page_popup_bg : R.drawable.curve_page_popup_bg;
        popupView.setBackgroundResource(ThemeUtils.getDrawableResId(getContext(), bgDrawable));

        minutePopup.setContentView(popupView);
        // Registering this bar makes onDismiss clear the "More" tab's open state whenever the
        // popup closes.
        minutePopup.setOnDismissListener(this);
    }

    View.OnClickListener minuteSubItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts from the current sub-choice, so an unknown id acts like picking the same
            // period again.
            int curSubIndex = selectedSubIndex;

            switch (v.getId()) {
            // Each case renames the "More" tab to the picked period before any listener call.
            case R.id.tv_minutes240: {
                tabItems.get(ITEM_INDEX_MINUTEK).setItemName("240分");
                curSubIndex = ITEM_INDEX_240Mk;
                break;
            }
            case R.id.tv_minutes120:
                tabItems.get(ITEM_INDEX_MINUTEK).setItemName("120分");
                curSubIndex = ITEM_INDEX_120MK;
                break;
            case R.id.tv_minutes1:
                tabItems.get(ITEM_INDEX_MINUTEK).setItemName("1分");
                curSubIndex = ITEM_INDEX_MINUTEK_1;
                break;
            case R.id.tv_minutes5:
                tabItems.get(ITEM_INDEX_MINUTEK).setItemName("5分");
                curSubIndex = ITEM_INDEX_MINUTEK_5;
                break;
            case R.id.tv_minutes15:
                tabItems.get(ITEM_INDEX_MINUTEK).setItemName("15分");
                curSubIndex = ITEM_INDEX_MINUTEK_15;
                break;
            case R.id.tv_minutes30:
                tabItems.get(ITEM_INDEX_MINUTEK).setItemName("30分");
                curSubIndex = ITEM_INDEX_MINUTEK_30;
                break;
            case R.id.tv_minutes60:
                tabItems.get(ITEM_INDEX_MINUTEK).setItemName("60分");
                curSubIndex = ITEM_INDEX_MINUTEK_60;
                break;
            case R.id.tv_season:
                tabItems.get(ITEM_INDEX_MINUTEK).setItemName("季K");
                curSubIndex = ITEM_INDEX_SEASON;
                break;
            case R.id.tv_year:
                tabItems.get(ITEM_INDEX_MINUTEK).setItemName("年K");
                curSubIndex = ITEM_INDEX_YEAR;
                break;

            default:
                break;
            }

            // When "More" is already current, the listener fires only for a different period, with
            // preItem equal to 5 rather than the previous period. For example, going from 5-minute
            // to 30-minute sends (5, 11, true); picking the same period again sends nothing.
            if (currentTabIndex == ITEM_INDEX_MINUTEK) { // 已经选中了“更多”
                if (curSubIndex != selectedSubIndex) { // 选择了不同的subitem
                    if (itemChangedListener != null) {
                        itemChangedListener.onItemChanged(currentTabIndex, curSubIndex, true);
                    }
                    selectedSubIndex = curSubIndex;
                }
            } else {
                // Coming from a direct tab, the listener is called before the fields change and
                // gets that tab as preItem. For example, going from day to 60-minute sends (2, 12,
                // true).
                if (itemChangedListener != null) {
                    itemChangedListener.onItemChanged(currentTabIndex, curSubIndex, true);
                }
                selectedSubIndex = curSubIndex;
                preSelectedIndex = currentTabIndex;
                currentTabIndex = ITEM_INDEX_MINUTEK;

                // Called again to refresh the label and move the highlight to the "More" tab.
                setSelectedIndex(selectedSubIndex);
            }

            // Dismissing triggers onDismiss, which clears the open indicator.
            if (minutePopup != null) {
                minutePopup.dismiss();
            }
        }
    };

    /**
     * 获取bottombar上当前选中的tab的index
     * 选中“更多”且已选择subitem时返回subitem的index，否则返回当前选中tab的index
     */
    public int getCurSelectTabIndexWithSub() {
        // For example, after picking 30-minute in the popup this returns 11; after then choosing
        // week it returns 3. Before any selection it returns -1.
        if (currentTabIndex == ITEM_INDEX_MINUTEK && selectedSubIndex != ITEM_INDEX_INVALID) {
            return selectedSubIndex;
        }
        return currentTabIndex;
    }

    /**
     * 获取选择前一个tab页面
     */
    public int getpreSelectedTabIndex() {
        // Stays -1 until at least the second selection, since the first one copies the initial -1
        // into it.
        return preSelectedIndex;
    }

    /**
     * 根据bottombar上tabindex获取对应的cbas字符串
     * 
     * @param tabClickIndex
     */
    public String getCBASid(int tabClickIndex) {
        // Returns "" for 5, -1 and any index without a case, so callers get an empty id when no
        // period applies.
        String cbasId = "";
        switch (tabClickIndex) {
        case FenshiKlineUnitivePageBottomBar.ITEM_INDEX_FENSHI:
            cbasId = "fenshi";
            break;
        case FenshiKlineUnitivePageBottomBar.ITEM_INDEX_5FENSHI:
            cbasId = "fivefenshi";
            break;
        case FenshiKlineUnitivePageBottomBar.ITEM_INDEX_RIK:
            cbasId = "day";
            break;
        case FenshiKlineUnitivePageBottomBar.ITEM_INDEX_ZHOUK:
            cbasId = "week";
            break;
        case FenshiKlineUnitivePageBottomBar.ITEM_INDEX_YUEK:
            cbasId = "month";
            break;
        case FenshiKlineUnitivePageBottomBar.ITEM_INDEX_240Mk:
            cbasId = "min240";
            break;
        case FenshiKlineUnitivePageBottomBar.ITEM_INDEX_120MK:
            cbasId = "min120";
            break;
        case FenshiKlineUnitivePageBottomBar.ITEM_INDEX_MINUTEK_1:
            cbasId = "min1";
            break;
        case FenshiKlineUnitivePageBottomBar.ITEM_INDEX_MINUTEK_5:
            cbasId = "min5";
            break;
        case FenshiKlineUnitivePageBottomBar.ITEM_INDEX_MINUTEK_15:
            cbasId = "min15";
            break;
        case FenshiKlineUnitivePageBottomBar.ITEM_INDEX_MINUTEK_30:
            cbasId = "min30";
            break;
        case FenshiKlineUnitivePageBottomBar.ITEM_INDEX_MINUTEK_60:
            cbasId = "min60";
            break;
        case FenshiKlineUnitivePageBottomBar.ITEM_INDEX_SEASON:
            cbasId = "quarter";
            break;
        case FenshiKlineUnitivePageBottomBar.ITEM_INDEX_YEAR:
            cbasId = "year";
            break;
        default:
            break;
        }

        return cbasId;
    }
}
