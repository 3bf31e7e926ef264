/*
 * Drives the toolbar under a K-line chart: fixed day, week and month buttons, a minute-period
 * dropdown, a tech-indicator dropdown and a settings entry that opens a bottom action popup.
 * Period and indicator choices go to periodTechListener as a (PEROID or TECHLIST, id) pair, and
 * the buttons' text and selected state are redrawn from the chosen id. Three GuideManager
 * listeners show one-time guide popups; each needs attached true and inBackground false, and each
 * must answer the shared guideController with onGuideEnd or onGuideDismiss. initViews runs from
 * inflation and must come before setValue, and initPeriod should choose the period arrays before
 * any period is shown.
 */
package com.evtanix.android.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.GGButton;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountTypeUtil;
import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.BsPointGuidePopup;
import unnamed.BsPointHelper;
import unnamed.ColorTable;
import unnamed.ColorUtil;
import unnamed.CurveDataBlock;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.CurveStatusListener;
import unnamed.CurveSubChart;
import unnamed.DimenUtil;
import unnamed.FunctionJumper;
import unnamed.GuideManager;
import unnamed.GuideTradeHelper;
import unnamed.KlineUnit;
import unnamed.LocalModeChecker;
import unnamed.LoginInfo;
import unnamed.TechNameUtil;
import unnamed.LoginManager;
import unnamed.LoginRequest;
import unnamed.MarketUtils;
import unnamed.ModuleInfo;
import unnamed.NetworkUtil;
import unnamed.PageComponent;
import unnamed.RuntimeDataManager;
import unnamed.ScreenUtils;
import unnamed.SharedPrefsUtil;
import unnamed.StatParam;
import unnamed.StatisticsLogger;
import unnamed.StockUpdateCallbacks;
import unnamed.TechMenuItem;
import unnamed.ClockManager;
import unnamed.ToastHelper;

/**
 * Acts as the click handler for its own buttons, the dropdown's selection listener, a page
 * component that follows foreground and background changes, and the login listener for the
 * buy/sell point guide popup.
 */
public class KlineVerticalToolBar extends LinearLayout
        implements View.OnClickListener,
        KlineToolBarPopView.OnSelectedIndexChangeListener,
        PageComponent, LoginManager.LoginListener {
    /**
     * Type codes shared with KlineToolBarPopView and passed to onPeroidOrTechChanage to say
     * whether the id that follows is a period or an indicator.
     */
    public static final int PEROID = 1;
    public static final int TECHLIST = 2;
    /**
     * Group keys, not period ids: mapPeriodToDataId folds any period shown in the minute dropdown
     * into one of these so the shared minute layout can be marked selected.
     */
    public static final int DEFAULTDATA = 12;
    /**
     * Index-aligned with PERIOD_NAMES_DEFAULT: id 10 goes with index 0, id 4 with index 1, and so
     * on; the two arrays must keep the same length and order.
     */
    public static final int[] PERIOD_NAME_DEFAULT_DATAID = {10, 4, 3, 2, 1, 0,
            9, 8};
    public static final int EXPANDDATA = 13;
    /**
     * Same ids as the default list with 11 put in front, index-aligned with PERIOD_NAMES_EXPAND;
     * it is checked first in mapPeriodToDataId, so every default id also maps to EXPANDDATA.
     */
    public static final int[] PERIOD_NAME_EXPAND_DATAID = {11, 10, 4, 3, 2, 1,
            0, 9, 8};
    public static final int OTHERDATA = 14;
    /**
     * The ids that onClick sends for the day, week and month buttons.
     */
    public static final int[] PERIOD_NAME_OTHER_DATAID = {5, 6, 7};

    protected static final String[] PERIOD_NAMES_DEFAULT = {"120分", " 60分",
            "30分", "15分", "5分", "1分", "年", " 季"};


    protected static final String[] PERIOD_NAMES_EXPAND = {"240分", " 120分",
            "6 0分", "30分", "15分", "5分", "1分", "年", "季 "};

    public static final int FEEDBACK_TIMES = 3;
    /**
     * Start on the default arrays; initPeriod swaps both together so lookups by index stay paired.
     */
    protected int[] periodDataIds = PERIOD_NAME_DEFAULT_DATAID;
    protected String[] periodNames = PERIOD_NAMES_DEFAULT;
    /**
     * Stay null until setValue gets a non-empty list; techIds[i] pairs with techNamesFull[i], and
     * techNames holds the short form used by the dropdown.
     */
    protected String[] techNames = null;
    protected String[] techNamesFull = null;
    protected int[] techIds = null;
    private TextView dayPeriodText;
    private TextView weekPeriodText;
    private TextView minutePeriodText;
    private TextView monthPeriodText;
    private TextView techText;
    private RelativeLayout techLayout;
    private LinearLayout minutePeriodLayout;
    private RelativeLayout settingLayout;
    private ImageView techArrow;
    private ImageView periodArrow;
    /**
     * Maps indicator id to its full name; built in initViews and only added to, never cleared, by
     * setValue.
     */
    private Map<Integer, String> idToText = null;
    private PopupWindow detailPopup;
    private Dialog tipDialog;
    private ImageView redSpotView;
    private CurveStatusListener periodTechListener;
    private BsPointGuidePopup bsGuidePopup;
    private PopupWindow cjeGuidePopup;
    private PopupWindow eneGuidePopup;
    private PopupWindow extraPopup;
    private EQBasicStockInfo stockInfo = null;
    /**
     * Set by the attach and detach callbacks; every guide refuses to show while the toolbar is
     * off-window.
     */
    private boolean attached = false;
    /**
     * Starts true, so no guide can show until onForeground has run at least once.
     */
    private boolean inBackground = true;
    /**
     * True while the minute layout shows a concrete period name; onPeriodSelected reports nothing
     * while it is true, which is why the day, week and month clicks clear it first.
     */
    private boolean minuteShowing = false;
    /**
     * Whichever guide listener ran last stores its handler here, so all three guides share one
     * callback slot.
     */
    private GuideManager.GuideCallback guideController; //执行引导的对象
    private GuideManager.GuideListener bsGuideListener; //买卖点气泡的监听
    private GuideManager.GuideListener eneGuideListener;  //ene引导的监听
    private GuideManager.GuideListener cjeGuideListener;  //成交额占比引导的监听
    private DismissRunnable dismissRunnable;
    private RelativeLayout eneCloseLayout;  //ene引导的关闭布局
    //只显示一次引导气泡标志位
    private static boolean eneGuideShown = false;
    private static boolean cjeGuideShown = false;
    /**
     * The ene listener shows its guide only while this is true and otherwise ends the guide
     * straight away.
     */
    private boolean eneGuideEnabled = false;

    /**
     * Kept so onBackground can close the bottom popup that the settings button opens.
     */
    private GuideTradeHelper bottomPopup;

    public KlineVerticalToolBar(Context context) {
        super(context);
    }

    public KlineVerticalToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public KlineVerticalToolBar(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child views exist only after inflation, so initViews runs here and not in the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Called again after each setStockInfo because the rule depends on stockInfo.
     */
    private void updateRedSpotVisibility() {
        if (shouldShowRedSpot()) {
            redSpotView.setVisibility(VISIBLE);
        } else {
            redSpotView.setVisibility(GONE);
        }
    }

    private boolean shouldShowRedSpot() {
        // Shows the spot only while the stored counter is zero or below and a stock has been set;
        // a missing key reads as 0.
        return SharedPrefsUtil.getInt("_sp_addtechguid_tip",
                "kline_prediction_yindao_tip_new", 0) <= 0
                && stockInfo != null;
    }

    /**
     * Looks up each child by id and casts it, so the inflated layout must hold all of these ids
     * with matching types. Sizes come from DimenUtil in pixels, and text sizes are set with
     * COMPLEX_UNIT_PX so they are not scaled a second time.
     */
    private void initViews() {
        View periodlayout = findViewById(R.id.periodlayout);
        if (periodlayout != null) {
            ViewGroup.LayoutParams params = periodlayout.getLayoutParams();
            params.width = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.kline_toolbar_item_width);
            params.height = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_24);
            // Margins can only be set when the parent gives MarginLayoutParams; with other parent
            // types the margin is left alone.
            if (params instanceof MarginLayoutParams) {
                ((MarginLayoutParams) params).leftMargin = DimenUtil.INSTANCE
                        .getDimensionPixelOffset(R.dimen.kline_toolbar_item_period_left);
            }
        }
        int width = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.kline_toolbar_period_item_width);
        int textSize = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.font_24);
        dayPeriodText = (TextView) findViewById(R.id.dayperiodtv);
        dayPeriodText.setOnClickListener(this);
        dayPeriodText.getLayoutParams().width = width;
        dayPeriodText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        weekPeriodText = (TextView) findViewById(R.id.weekperiodtv);
        weekPeriodText.setOnClickListener(this);
        weekPeriodText.getLayoutParams().width = width;
        weekPeriodText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        monthPeriodText = (TextView) findViewById(R.id.monthperiodtv);
        monthPeriodText.setOnClickListener(this);
        monthPeriodText.getLayoutParams().width = width;
        monthPeriodText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The minute text gets no click listener; taps reach minuteperiodlayout, which opens the
        // dropdown.
        minutePeriodText = (TextView) findViewById(R.id.minuteperiodtv);
        minutePeriodText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ViewGroup.LayoutParams params = minutePeriodText.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).rightMargin = DimenUtil.INSTANCE
                    .getDimensionPixelOffset(R.dimen.kline_toolbar_padding);
        }

        techText = (TextView) findViewById(R.id.techtv);
        techText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.kline_toolbar_fontsize));
        minutePeriodLayout = (LinearLayout) findViewById(R.id.minuteperiodlayout);
        minutePeriodLayout.setOnClickListener(this);
        minutePeriodLayout.setContentDescription(getContext().getString(
                R.string.minute_list));
        techLayout = ((RelativeLayout) findViewById(R.id.techlayout));
        techLayout.setOnClickListener(this);
        techLayout.setContentDescription(getContext().getString(
                R.string.tech_list));
        ViewGroup.LayoutParams layoutParams = techLayout.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) layoutParams).leftMargin = DimenUtil.INSTANCE
                    .getDimensionPixelOffset(R.dimen.kline_toolbar_item_left);
        }
        settingLayout = (RelativeLayout) findViewById(R.id.setlayout);
        settingLayout.getLayoutParams().width = DimenUtil.INSTANCE
                .getDimensionPixelSize(R.dimen.dp_59);
        redSpotView = (ImageView) findViewById(R.id.iv_red_spot);
        int spotres = ThemeManager.getDrawableRes(getContext(),
                R.drawable.red_spot);
        redSpotView.setImageResource(spotres);
        settingLayout.setOnClickListener(this);

        // Must exist before setValue or setShowText, which both use this map.
        idToText = new HashMap<Integer, String>();
        periodArrow = (ImageView) findViewById(R.id.periodimg);
        periodArrow.getLayoutParams().width = DimenUtil.INSTANCE
                .getDimensionPixelSize(R.dimen.kline_toolbar_arrow_width);
        periodArrow.getLayoutParams().height = DimenUtil.INSTANCE
                .getDimensionPixelSize(R.dimen.kline_toolbar_arrow_height);
        techArrow = (ImageView) findViewById(R.id.techimg);
        techArrow.getLayoutParams().width = DimenUtil.INSTANCE
                .getDimensionPixelSize(R.dimen.kline_toolbar_arrow_width);
        techArrow.getLayoutParams().height = DimenUtil.INSTANCE
                .getDimensionPixelSize(R.dimen.kline_toolbar_arrow_height);

        // Arrows start in the up state; onClick switches one to down and the dropdown's dismiss
        // listener puts both back up.
        setBackgroundColor(getResources().getColor(R.color.gray_252525));
        periodArrow.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.kline_toolbar_set_arrow));
        techArrow.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.kline_toolbar_set_arrow));
    }

    @Override
    public void onClick(View v) {
        // Day, week and month send ids 5, 6 and 7. minuteShowing is cleared first so
        // onPeriodSelected does not skip the listener, then refreshPeriodDisplay moves the
        // selection and resets the minute text.
        if (v == dayPeriodText) {
            minuteShowing = false;
            onPeriodSelected(5);
            refreshPeriodDisplay(5);
        } else if (v == weekPeriodText) {
            minuteShowing = false;
            onPeriodSelected(6);
            refreshPeriodDisplay(6);
        } else if (v == monthPeriodText) {
            minuteShowing = false;
            onPeriodSelected(7);
            refreshPeriodDisplay(7);
        } else if (v == minutePeriodLayout) {
            // Any open dropdown is closed first, because detailPopup holds only the newest one and
            // an older one could not be dismissed later.
            dismissPopUpWindow(detailPopup);
            showToolBarDetail(PEROID, periodNames);
            periodArrow.setBackgroundResource(R.drawable.kline_toolbar_down);
        } else if (v == techLayout) {
            dismissPopUpWindow(detailPopup);
            showToolBarDetail(TECHLIST, techNames);
            techArrow.setBackgroundResource(R.drawable.kline_toolbar_down);
        } else if (v == settingLayout) {
            // The ene guide points at the settings button, so opening settings closes it.
            if (eneGuidePopup != null && eneGuidePopup.isShowing()) {
                dismissPopUpWindow(eneGuidePopup);
            }
            StatisticsLogger.sendClickEvent("kxian.more", false);
            showBottomPopup();
        } else if (v == eneCloseLayout) {//点击回调
            dismissPopUpWindow(eneGuidePopup);
            SharedPrefsUtil
                    .putInt("_sp_addtechguid_tip",
                            "kline_ene_setting_yindao_tip",
                            SharedPrefsUtil.getInt
                                    ("_sp_addtechguid_tip",
                                            "kline_ene_setting_yindao_tip", 0) + 1);
        }
    }

    /**
     * Searches the root content view for three ids in turn and uses the first match that is a
     * GGButton; with no match or no stockInfo nothing is shown. A new helper is built on every
     * call and kept in bottomPopup.
     */
    private void showBottomPopup() {
        Hexin hexin = MiddlewareProxy.getHexin();
        GGButton button = null;
        if (hexin != null) {
            View root = hexin.getRootContentView();
            View candidate = root.findViewById(com.horcrux.svg.R.id.bottom);
            if (candidate instanceof GGButton) {
                button = (GGButton) candidate;
            }

            if (button == null) {
                candidate = root.findViewById(R.id.bottom_bar);
                if (candidate instanceof GGButton) {
                    button = (GGButton) candidate;
                }
            }

            if (button == null) {
                candidate = root.findViewById(R.id.bottom1);
                if (candidate instanceof GGButton) {
                    button = (GGButton) candidate;
                }
            }
        }

        if (button != null && stockInfo != null) {
            bottomPopup = new GuideTradeHelper(getContext());
            KlineVerticalToolBar.StockActionCallback klineActionCallback = new KlineVerticalToolBar.StockActionCallback(
                    bottomPopup, stockInfo, button);
            klineActionCallback.setupButtons();
            bottomPopup.setCallback(klineActionCallback);
            bottomPopup.show();
        }
    }

    /**
     * Forwards a day, week or month choice and logs the switch; it does nothing without a listener
     * or while minuteShowing is true.
     */
    private void onPeriodSelected(int period) {
        if (periodTechListener != null && !minuteShowing) {
            periodTechListener.onPeroidOrTechChanage(PEROID, period);
            StatisticsLogger.sendSwitchEvent(1,
                    StatisticsLogger.getPeriodCbasName(period),
                    getStockInfo());
        }
    }

    /**
     * periodIdList holds indicator ids despite its name: it fills techNames, techNamesFull and
     * techIds by index and adds each id and full name to idToText. peroidId then drives the period
     * display, and techId picks the indicator text.
     */
    public void setValue(int techId, int peroidId, List<Integer> periodIdList,
                         List<TechMenuItem> techMenuList) {
        if (periodIdList != null && !periodIdList.isEmpty()) {
            int size = periodIdList.size();
            // These arrays are sized here, but techNames is then replaced by the array
            // TechNameUtil returns; techIds keeps this size, so the name arrays are expected to
            // match the list size.
            techNames = new String[size];
            techIds = new int[size];
            techNames = TechNameUtil.getTechNames(periodIdList, false);
            techNamesFull = TechNameUtil.getTechNames(periodIdList, true);
            for (int i = 0; i < size; i++) {
                techIds[i] = periodIdList.get(i).intValue();
                idToText.put(techIds[i], techNamesFull[i]);
            }
        }
        // Ids 5 to 9 clear the minute flag before refreshing, so for example id 5 (day) is
        // reported as a plain button and not as a minute period.
        if (peroidId > 4 && peroidId < 10) {
            minuteShowing = false;
        }
        refreshPeriodDisplay(peroidId);
        String str = idToText.get(techId);
        // An unknown or empty name falls back to index 0: the call passes orgIndex -1, which
        // differs from 0, so the listener is told about techIds[0] and the text is updated.
        if (!"".equals(str) && str != null) {
            techText.setText(str);
        } else {
            onSelectedIndexChange(TECHLIST, 0, -1);
        }
    }

    /**
     * Example with default arrays: id 2 maps to group 13, the minute text becomes periodNames[3]
     * and the minute layout is selected; id 6 keeps 6, the text becomes the fixed label and the
     * week button is selected.
     */
    private void refreshPeriodDisplay(int peroidId) {
        Map<Integer, View> mDformArr = createPeriodViewMap();
        int peroildata = mapPeriodToDataId(peroidId);
        updatePeriodText(peroildata, peroidId);
        updateSelectedState(peroildata, mDformArr);
        mDformArr.clear();
    }

    /**
     * Example: 11 or any default minute id such as 4 gives EXPANDDATA (13); 5, 6 or 7 stay as they
     * are; an id in neither list, such as 20, gives DEFAULTDATA (12).
     */
    private int mapPeriodToDataId(int peroidId) {
        // 日、周、月周期直接使用自身的id
        int peroildata = peroidId;
        if (containsValue(PERIOD_NAME_EXPAND_DATAID, peroidId)) {
            peroildata = KlineVerticalToolBar.EXPANDDATA;
        } else if (!containsValue(PERIOD_NAME_OTHER_DATAID, peroidId)) {
            peroildata = KlineVerticalToolBar.DEFAULTDATA;
        }
        return peroildata;
    }

    private boolean isOtherPeriod(int peroidId) {
        return containsValue(PERIOD_NAME_OTHER_DATAID, peroidId);
    }

    private void updatePeriodText(int peroildata, int peroidId) {
        // Three cases: a minute group while no minute is showing sets the name and the flag; day,
        // week or month resets the text to the fixed label and clears the flag; any other id in
        // the current list sets the name again. Ids not in the current list leave the text as it
        // was.
        if (peroildata == KlineVerticalToolBar.EXPANDDATA && !minuteShowing) {
            minutePeriodText
                    .setText(periodNames[indexOfPeriod(peroidId)]);
            minuteShowing = true;
        } else if (isOtherPeriod(peroidId)) {
            minutePeriodText.setText("更多");
            minuteShowing = false;
        } else if (containsValue(periodDataIds, peroidId)) {
            minutePeriodText
                    .setText(periodNames[indexOfPeriod(peroidId)]);
            minuteShowing = true;
        }
    }

    /**
     * Sets each view's selected state by comparing its key with the group key; the minute layout
     * is stored under both group keys, so it gets two calls in one pass.
     */
    private void updateSelectedState(int peroildata, Map<Integer, View> mDformArr) {
        for (Map.Entry<Integer, View> mform : mDformArr.entrySet()) {
            if (mform.getKey() == peroildata) {
                mform.getValue().setSelected(true);
            } else {
                mform.getValue().setSelected(false);
            }
        }
    }

    /**
     * Rebuilt for each refresh and cleared by the caller afterwards; keys 5, 6 and 7 are the
     * period ids themselves, while 12 and 13 are the group keys.
     */
    private Map<Integer, View> createPeriodViewMap() {
        Map<Integer, View> mDform = new HashMap<Integer, View>();
        mDform.put(5, dayPeriodText);
        mDform.put(6, weekPeriodText);
        mDform.put(7, monthPeriodText);
        mDform.put(KlineVerticalToolBar.EXPANDDATA, minutePeriodLayout);
        mDform.put(KlineVerticalToolBar.DEFAULTDATA, minutePeriodLayout);
        return mDform;
    }

    private boolean containsValue(int[] values, int periodId) {
        boolean isArrContaints = false;
        for (int value : values) {
            if (value == periodId) {
                isArrContaints = true;
                break;
            }
        }
        return isArrContaints;
    }

    /**
     * Returns 0, the first name, for a negative id or one not in periodDataIds, so an unknown id
     * shows the first period name and not an error.
     */
    private int indexOfPeriod(int periodId) {
        if (periodId >= 0) {
            final int dataIdsCount = periodDataIds.length;
            for (int i = 0; i < dataIdsCount; i++) {
                int periodDataId = periodDataIds[i];
                if (periodDataId == periodId) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * The static flag is set before the counter check, so a guide stopped by the counter is not
     * tried again in this process. Every early return calls onGuideEnd(false) so GuideManager can
     * move on, except the first check, which returns before the flag is set.
     */
    public void handleEneGuidePopupwindow() {
        if (eneGuideShown || !attached || inBackground) {
            return;
        }
        eneGuideShown = true;
        int count = SharedPrefsUtil.getInt("_sp_addtechguid_tip", "kline_ene_setting_yindao_tip", 0);

        if (count >= 2) {
            if (guideController != null) {
                guideController.onGuideEnd(false);
            }
            return;
        }

        if (eneGuidePopup != null && eneGuidePopup.isShowing()) {
            if (guideController != null) {
                guideController.onGuideEnd(false);
            }
            return;
        }

        View view = createEneGuideView();
        eneCloseLayout = (RelativeLayout) view.findViewById(R.id.ene_close);
        eneCloseLayout.setOnClickListener(this);
        // Built focusable and then made non-focusable, so touches outside pass through to the
        // chart while the guide is shown.
        eneGuidePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        eneGuidePopup.setAnimationStyle(R.style.guideAnim);
        eneGuidePopup.setFocusable(false);
        eneGuidePopup.setOutsideTouchable(false);
        eneGuidePopup.setBackgroundDrawable(new BitmapDrawable());
        // A dismiss from any cause, including the close area and onBackground, reports back to
        // GuideManager as the ene guide being done.
        eneGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (guideController != null) {
                    guideController.onGuideDismiss(eneGuideListener);
                }
            }
        });
        int kline_ene_guide_width = getResources().getDimensionPixelSize(R.dimen.kline_ene_guide_width);
        int kline_toolbar_item_right = getResources().getDimensionPixelSize(R.dimen.kline_toolbar_item_right);
        int yellow_zone = getResources().getDimensionPixelSize(R.dimen.more_yellow_zone);
        int rightCircleDiameter = getResources().getDimensionPixelOffset(R.dimen.dp_14);
        // Offsets count from the bottom-right corner because of the gravity. The tip sits at
        // 36/380 of the guide width; for example yellow zone 40, circle 14, item right 10 and
        // width 380 give 27 + 10 - 36 = 1 px.
        int xoff = (yellow_zone + rightCircleDiameter) / 2 + kline_toolbar_item_right - kline_ene_guide_width * 36 / 380;
        // Lifting by the toolbar height plus the navigation bar places the bubble just above the
        // toolbar.
        int yoff = getHeight() + ScreenUtils.getNavigationBarHeight(MiddlewareProxy.getCurrentActivity(), HexinUtils.isLandscape());
        eneGuidePopup.showAtLocation(this, Gravity.BOTTOM | Gravity.RIGHT, xoff, yoff);
    }

    /**
     * Measures the inflated view first so the arrow can be scaled from a 380 by 74 design: width
     * 380 gives arrow position 332 and width 25, height 74 gives arrow height 12, using integer
     * division.
     */
    private View createEneGuideView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ene_guide_popview, null);
        int[] areas = NetworkUtil.measureView(view);
        int width = areas[0];
        BubbleLayout bubbleLayout = view.findViewById(R.id.bubble_layout);
        bubbleLayout.setArrowPosition(width - width * 48 / 380);
        bubbleLayout.setArrowWidth(width * 25 / 380);
        bubbleLayout.setArrowHeight(areas[1] * 12 / 74);
        bubbleLayout.requestLayout();
        return view;
    }

    /**
     * A null stock or a market outside the expand set falls back to the default arrays; both
     * arrays change together so index lookups stay paired.
     */
    public void initPeriod(EQBasicStockInfo mStockInfo) {
        if (mStockInfo != null && MarketUtils.isExpandPeriodMarket(mStockInfo.mMarket)) {
            periodDataIds = KlineVerticalToolBar.PERIOD_NAME_EXPAND_DATAID;
            periodNames = KlineVerticalToolBar.PERIOD_NAMES_EXPAND;
        } else {
            periodDataIds = KlineVerticalToolBar.PERIOD_NAME_DEFAULT_DATAID;
            periodNames = KlineVerticalToolBar.PERIOD_NAMES_DEFAULT;
        }
    }

    /**
     * Each listener is created once and reused, then handed to GuideManager. Every listener stores
     * the handler it gets in guideController before acting, so a later dismiss or end reaches that
     * same handler.
     */
    public void registerPopGuide() {
        if (cjeGuideListener == null) {
            cjeGuideListener = new GuideManager.GuideListener() {
                @Override
                public void showGuide(GuideManager.GuideCallback guideHandler) {
                    guideController = guideHandler;
                    initAndShowGuidePopWindow();
                }
            };
        }
        GuideManager.getInstance().addGuideListener(cjeGuideListener);

        if (eneGuideListener == null) {
            eneGuideListener = new GuideManager.GuideListener() {
                @Override
                public void showGuide(GuideManager.GuideCallback guideHandler) {
                    if (eneGuideEnabled) {
                        guideController = guideHandler;
                        tryShowEneGuide();
                    } else if (guideHandler != null) {
                        guideHandler.onGuideEnd(false);
                    }
                }
            };
        }
        GuideManager.getInstance().addGuideListener(eneGuideListener);

        if (bsGuideListener == null) {
            bsGuideListener = new GuideManager.GuideListener() {
                @Override
                public void showGuide(GuideManager.GuideCallback guideHandler) {
                    // The handler is stored before shouldShowBsGuide so that method's onGuideEnd
                    // call reaches it.
                    guideController = guideHandler;
                    if (shouldShowBsGuide()) {
                        showBsPointGuide();
                    }
                }
            };
        }
        GuideManager.getInstance().addGuideListener(bsGuideListener);
    }

    /**
     * Each guide type has its own rule for showing: type 3 shows twice, tracked by a counter (for
     * example times 1 shows and stores 2, which then blocks it), type 2 always shows, and other
     * types show once, tracked by a boolean.
     */
    private void showBsPointGuide() {
        //设置买卖点的引导
        int guideType; // 引导类型。
        guideType = BsPointHelper.getGuideType();

        boolean hasShow;
        int showTimes = 0;
        String sharePrefsKey = BsPointHelper.getGuideSpKey(guideType);
        if (guideType == 3) {
            int times = SharedPrefsUtil.getInt("sp_tech_bspoint", sharePrefsKey, 0);
            hasShow = times >= 2;
            showTimes = times;
        } else if (guideType == 2) {
            hasShow = false;
        } else {
            hasShow = SharedPrefsUtil.getBoolean("sp_tech_bspoint", sharePrefsKey, false);
        }

        // 绘制买卖点温馨提示。
        if (hasShow) {
            if (guideController != null) {
                guideController.onGuideEnd(false);
                // Cleared after ending so a later dismiss listener does not report to a handler
                // that is already finished.
                guideController = null;
            }
            return;
        }

        // The shown state is saved before the popup appears, so it counts even if the popup is
        // closed at once.
        saveBsGuideState(guideType, sharePrefsKey, showTimes);

        bsGuidePopup = new BsPointGuidePopup(this.getContext(), guideType);
        // Logging in from this popup calls onLoginSuccess, which opens the stock detail page.
        bsGuidePopup.setLoginListener(this);

        bsGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (guideController != null) {
                    guideController.onGuideDismiss(bsGuideListener);
                }
            }
        });
        bsGuidePopup.showAtLocation(this, Gravity.BOTTOM | Gravity.RIGHT, 0, getHeight());
    }

    /**
     * Type 2 saves today's date under a fixed key rather than sharePrefsKey; the date is read by
     * code outside this class.
     */
    private void saveBsGuideState(int guideType, String sharePrefsKey, int showTimes) {
        if (guideType == 3) {
            SharedPrefsUtil.putInt("sp_tech_bspoint", sharePrefsKey, showTimes + 1);
        } else if (guideType == 2) {
            SharedPrefsUtil.putString("sp_tech_bspoint", "sp_key_kbspoint_account_login_float_date", ClockManager.getInstance().getCurrentDate(true, true));
        } else {
            SharedPrefsUtil.putBoolean("sp_tech_bspoint", sharePrefsKey, true);
        }
    }

    /**
     * Any failed condition ends the guide with onGuideEnd(false) before returning false, so the
     * caller need not do it. The runtime forbid flag is checked only when a runtime manager
     * exists.
     */
    private boolean shouldShowBsGuide() {
        int guideType; // 引导类型。
        guideType = BsPointHelper.getGuideType();

        boolean canShow = BsPointHelper.isBsPointOpen() && !LocalModeChecker.isLocalMode() && !BsPointHelper.isGuideDisabled()
                && guideType != -1;
        final RuntimeDataManager runtimeDataManager = MiddlewareProxy
                .getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            canShow = canShow && !runtimeDataManager.isGuideForbidden();
        }
        if (!canShow || !attached || inBackground ||
                (bsGuidePopup != null && bsGuidePopup.isShowing())) {
            if (guideController != null) {
                guideController.onGuideEnd(false);
            }
            return false;
        }
        return true;
    }

    //初始化成交额占比引导
    @SuppressLint("NewApi")
    public void initAndShowGuidePopWindow() {
        CurveSurfaceView content = null;
        if (periodTechListener != null && periodTechListener instanceof CurveSurfaceView) {
            // 判断是否是支持成交额占比引导的市场
            content = (CurveSurfaceView) periodTechListener;
            if (!isSupportedMarket(content.getStockInfo())) {
                if (guideController != null) {
                    guideController.onGuideEnd(false);
                }
                return;
            }
        }
        if (cjeGuideShown || !attached || inBackground) {
            if (guideController != null) {
                guideController.onGuideEnd(false);
            }
            return;
        }
        // Set before the counter and orientation checks, so one attempt per process is all this
        // guide gets.
        cjeGuideShown = true;
        int maxShowTimes = 2;
        int count = SharedPrefsUtil.getInt("_sp_addtechguid_tip", "kline_cje_setting_yindao_tip", 0);
        boolean noData = MiddlewareProxy.getmRuntimeDataManager() != null ? MiddlewareProxy.getmRuntimeDataManager().isGuideForbidden() : false;
        if (count >= maxShowTimes || !ScreenUtils.isPortrait(HexinApplication.getInstance()) || noData) {
            if (guideController != null) {
                guideController.onGuideEnd(false);
            }
            return;
        }

        if (cjeGuidePopup == null || !cjeGuidePopup.isShowing()) {
            // The counter is not advanced when the guide shows; copyCount is written only when the
            // user taps the guide in createCjeGuideView.
            int copyCount = count + 1;
            final int[] bounds = computeGuideBounds(content);
            int guidHeight = bounds[0];
            final int topMargin = bounds[1];
            int guidWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
            cjeGuidePopup = new PopupWindow(getContext());
            cjeGuidePopup.setHeight(guidHeight);
            cjeGuidePopup.setWidth(guidWidth);
            cjeGuidePopup.setFocusable(false);
            cjeGuidePopup.setOutsideTouchable(false);
            cjeGuidePopup.setBackgroundDrawable(new BitmapDrawable());
            cjeGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Removing the pending dismiss task stops a late run from acting on a popup
                    // that is already closed.
                    removeCallbacks(dismissRunnable);
                    if (guideController != null) {
                        guideController.onGuideDismiss(cjeGuideListener);
                    }
                }
            });

            View view = createCjeGuideView(guidWidth, guidHeight, topMargin, copyCount);
            // center圆圈
            RoundGuideView roundView = (RoundGuideView) view.findViewById(R.id.guide_center_round);
            cjeGuidePopup.setContentView(view);
            // The popup is placed topMargin below the top edge, which clickCurveAt later reverses
            // to find chart coordinates.
            cjeGuidePopup.showAtLocation(this, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, topMargin);
            roundView.start(); //启动动画
            dismissRunnable = new DismissRunnable();
        }
    }



    /**
     * Lays out a full-width overlay: a pulsing circle centred horizontally at guideHeight/2.6 from
     * the top, with a bubble centred under it. Example: 1080 by 260 gives centre (540, 100); a 230
     * px bubble gets a 25 px arrow placed at 115 - 12 = 103 so it lines up with the circle.
     */
    private View createCjeGuideView(final int guideWidth, final int guideHeight, final int topMargin, final int copyCount) {
        View guideView = LayoutInflater.from(getContext()).inflate(R.layout.new_guide_layout, null);
        BubbleLayout bubbleLayout = guideView.findViewById(R.id.guide_bottom);
        bubbleLayout.setVisibility(VISIBLE);
        TextView textView = guideView.findViewById(R.id.bottom_tv);
        RoundGuideView roundView = guideView.findViewById(R.id.guide_center_round);
        // 确定引导的大小
        guideView.setLayoutParams(new ViewGroup.LayoutParams(guideWidth, guideHeight));
        // 气泡的大小位置确定
        int newGuideWidth = getResources().getDimensionPixelOffset(R.dimen.firstpage_node_entrylist_item_out_margin_bottom)
                + getResources().getDimensionPixelOffset(R.dimen.firstpage_node_ads_add_height);
        int newGuideHeight = getResources().getDimensionPixelOffset(R.dimen.firstpage_node_survey_margin_top);
        final int centerY = (int) (guideHeight / 2.6f);        //圆心距离顶部的距离
        final int centerX = guideWidth / 2;
        roundView.setCenter(new Point(centerX, centerY));  // 设置圆心的位置
        ((LinearLayout.LayoutParams) roundView.getLayoutParams()).height = (int) roundView.getOuterMaxRadius2() + centerY;  //确定圆的高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bubbleLayout.getLayoutParams();
        layoutParams.leftMargin = centerX - newGuideWidth / 2;    //气泡的中点和圆心对齐
        layoutParams.width = newGuideWidth;
        layoutParams.height = newGuideHeight;
        bubbleLayout.setArrowPosition(newGuideWidth / 2 - newGuideWidth * 25 / 230 / 2);  //框框的中点和气泡的中点对齐
        bubbleLayout.setArrowWidth(newGuideWidth * 25 / 230);
        bubbleLayout.setArrowHeight(newGuideHeight * 12 / 70);
        bubbleLayout.requestLayout();

        // 底部字体
        textView.setText(R.string.pop_guide_cje_change);
        // A tap anywhere closes the guide, passes the same tap on to the chart under the circle
        // and records one more view.
        guideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopUpWindow(cjeGuidePopup);
                clickCurveAt(centerX, centerY + topMargin);
                SharedPrefsUtil.putInt("_sp_addtechguid_tip", "kline_cje_setting_yindao_tip", copyCount);
            }
        });
        return guideView;
    }


    /**
     * Converts the screen y (guide y plus topMargin) into chart coordinates by taking off the
     * title bar and status bar heights, then clicks the sub-chart found there with action code 4.
     */
    private void clickCurveAt(float x, float y) {
        // 在对某位置上的部分图层执行onClick操作。
        CurveSubChart curveSubChart = findCurveElementAt(x, y - ScreenUtils.getTitleBarHeight(getContext()) - ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity()));
        if (curveSubChart != null) {
            curveSubChart.onCurveViewClicked(curveSubChart, 4, null);
        }
    }


    private CurveSubChart findCurveElementAt(float x, float y) {
        // 查找曲线上坐标所在的图层。
        if (periodTechListener != null) {
            if (periodTechListener instanceof CurveSurfaceView) {
                CurveSurfaceView currentView = (CurveSurfaceView) periodTechListener;
                return findElementInView(currentView, x, y);
            }
        }

        return null;
    }

    /**
     * Returns the first CurveSubChart, in child order, that contains the point; null when there is
     * no root layout or no match.
     */
    private CurveSubChart findElementInView(CurveSurfaceView curveView, float x, float y) {

        CurveLayout rootView = curveView.getCurveRootView();
        if (rootView != null) {
            List<CurveElement> allElements = rootView.getChildElements();
            for (CurveElement element : allElements) {
                if (element instanceof CurveSubChart && element.isPointInside(x, y)) {
                    return (CurveSubChart) element;
                }
            }
        }

        return null;
    }



    /**
     * Returns {guide height, guide top}. With a chart, its measured height gives 18% for the
     * height and status bar plus title bar plus 64% for the top; for example 1000, 60 and 120 give
     * {180, 820}.
     */
    private int[] computeGuideBounds(CurveSurfaceView curveView) {
        int[] guidSize = new int[2];
        guidSize[0] = 0;
        guidSize[1] = 0;
        int statusBarHeight = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
        int  EntranceHeight= DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.titlebar_height);

        if (curveView == null) {
            // The cast applies to density alone before multiplying, so a density of 2.75 gives 2 *
            // 55 = 110 px.
            int bottomBarHeight = (int) ScreenUtils.getDensity(MiddlewareProxy.getCurrentActivity()) * 55;  //底栏高度
            int screenMaxWidth = ScreenUtils.getScreenHeight(HexinApplication.getInstance()) > ScreenUtils.getScreenWidth(HexinApplication.getInstance())
                    ? ScreenUtils.getScreenHeight(HexinApplication.getInstance()) : ScreenUtils.getScreenWidth(HexinApplication.getInstance());
            // Without a chart the usable height is the longer screen side minus the status bar,
            // title bar, bottom bar and computeBottomOffset; for example 2000 - 60 - 120 - 165 =
            // 1655 gives height 297 and top 180 + 1059 = 1239.
            int heightLeft = screenMaxWidth - statusBarHeight - EntranceHeight - bottomBarHeight;
            View rootView = getRootView();
            if (rootView != null) {
                int bottomHeight = computeBottomOffset(rootView);
                heightLeft -= bottomHeight;
            }
            int screenMaxWidth8 = (int) (heightLeft * 0.64);
            guidSize[0] = (int) (heightLeft * 0.18);
            guidSize[1] = statusBarHeight + EntranceHeight + screenMaxWidth8;
        } else {
            int curveHeight = curveView.getMeasuredHeight();
            guidSize[0] = (int) (curveHeight * 0.18);
            guidSize[1] = (int) (statusBarHeight + EntranceHeight + curveHeight * 0.64);
        }
        return guidSize;
    }


    /**
     * The gap between the screen height and the root view's longer side, which is the part of the
     * screen the root view does not cover.
     */
    private int computeBottomOffset(View rootView) {
        int screenMaxWidth = ScreenUtils.getScreenHeight(HexinApplication.getInstance());
        int mHeight = rootView.getHeight() > rootView.getWidth() ? rootView.getHeight() : rootView.getWidth();
        return screenMaxWidth - mHeight;
    }




    /**
     * Only login started from the buy/sell point guide popup reaches here; the other two login
     * callbacks do nothing.
     */
    @Override
    public void onLoginSuccess(LoginRequest request, boolean keepUiStack, LoginInfo info) {
        openStockDetail(stockInfo);
    }

    @Override
    public void onAddAccount(boolean keepUiStack) {
    }

    @Override
    public void onSelectedLoginedAccount() {
    }

    /**
     * Builds a new stock info from the name and the formatted code only, so the market field is
     * not carried over; stocks with no code are ignored.
     */
    private void openStockDetail(EQBasicStockInfo stockInfo) {
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return;
        }
        String mStockCode = AccountTypeUtil.formatStockCode(stockInfo.mStockCode);
        EQBasicStockInfo mStockInfo = new EQBasicStockInfo(stockInfo.mStockName, mStockCode);
        ActionRequest request = new ActionFactory(1, 2216, (byte) 1, null);
        EQGotoParam eqParam = new EQGotoParam(1, mStockInfo);
        eqParam.setUsedForAll();
        request.setParam(eqParam);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * The dropdown is as wide as the screen and of fixed height. The negative y offset puts it
     * above the toolbar: toolbar 100 and popup 80 give -179, so its bottom edge overlaps the
     * toolbar top by 1 px.
     */
    private void showToolBarDetail(int type, String[] source) {
        final View toolbarView = LayoutInflater.from(getContext()).inflate(R.layout.view_kline_v_toolbar_detail, null);
        toolbarView.setBackgroundColor(getResources().getColor(R.color.kline_toolbar_item_backgroud));
        final KlineToolBarPopView toolBarIndexView = (KlineToolBarPopView) toolbarView.findViewById(R.id.toolbar_index);
        final HorizontalScrollView scrollView = toolbarView.findViewById(R.id.hscroll_period);
        toolBarIndexView.initToolBarModel(type, source);
        // 监听底部item点击
        toolBarIndexView.addStateChangeListener(this);
        // 设置弹框宽度高度
        int popHeight = getResources().getDimensionPixelOffset(R.dimen.kline_toolbar_detail_item_height);
        detailPopup = new PopupWindow(toolbarView, ViewGroup.LayoutParams.MATCH_PARENT, popHeight, true);
        detailPopup.setFocusable(true);
        // Runs before showing so the scroll and the highlighted item are ready when the popup
        // first draws.
        initItemStartPosition(type, toolBarIndexView, scrollView);
        detailPopup.setOutsideTouchable(true);
        detailPopup.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        // 设置弹框show的位置
        detailPopup.showAsDropDown(this, 0, -(this.getHeight() + popHeight - 1));
        // Puts both arrows back however the dropdown closes, whether by selection, an outside tap
        // or onBackground.
        detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                periodArrow.setBackgroundResource(R.drawable.kline_toolbar_up);
                techArrow.setBackgroundResource(R.drawable.kline_toolbar_up);
            }
        });
    }

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Refreshes the red spot because its visibility depends on whether a stock is set.
     */
    public void setStockInfo(EQBasicStockInfo mStockInfo) {
        this.stockInfo = mStockInfo;
        updateRedSpotVisibility();
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /**
     * An id missing from idToText sets the text to null.
     */
    public void setShowText(int id) {
        if (techText != null && idToText != null) {
            techText.setText(idToText.get(id));
        }
    }

    /**
     * Fires the listener only when the index really changed. A period choice leaves the dropdown
     * open and sets the text before refreshPeriodDisplay, which may set it again; an indicator
     * choice closes the dropdown first. The TECHLIST path reads techIds, so setValue must have
     * filled it.
     */
    @Override
    public void onSelectedIndexChange(int type, int selectedIndex, int orgIndex) {
        if (periodTechListener != null) {
            switch (type) {
                case PEROID:
                    if (orgIndex != selectedIndex) {
                        periodTechListener.onPeroidOrTechChanage(PEROID, periodDataIds[selectedIndex]);
                        minutePeriodText.setText(periodNames[selectedIndex]);
                        refreshPeriodDisplay(periodDataIds[selectedIndex]);
                        StatisticsLogger.sendSwitchEvent(1, StatisticsLogger.getPeriodCbasName(periodDataIds[selectedIndex]), getStockInfo());
                    }
                    break;
                case TECHLIST:
                    dismissPopUpWindow(detailPopup);
                    if (orgIndex != selectedIndex) {
                        int techId = techIds[selectedIndex];
                        periodTechListener.onPeroidOrTechChanage(TECHLIST, techId);
                        if (idToText != null) {
                            techText.setText(idToText.get(techId));
                            StatisticsLogger.sendSwitchEvent(1, StatisticsLogger.getTechCbasName(techId), getStockInfo());
                        }
                    }
                    break;
            }
        }
    }

    private void tryShowEneGuide() {
        if (ScreenUtils.isPortrait(HexinApplication.getInstance())) {
            handleEneGuidePopupwindow();
        }
    }

    /**
     * findSelectedIndex gives the position among text items; the scroll is posted so it runs after
     * layout, when scroll sizes are known. Children alternate with non-text views, which is why
     * text item i is at child 2i for periods and 2i+1 for indicators.
     */
    public void initItemStartPosition(int type, final KlineToolBarPopView toolbar, final HorizontalScrollView scrollView) {
        //默认选择位置position从零开始
        int entryIndex = findSelectedIndex(type);
        final int scrollX = computeItemOffset(toolbar, toolbar.getChildCount(), entryIndex);
        if (entryIndex > 0) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(scrollView.getScrollX() + scrollX, scrollView.getScrollY());
                }
            });
        }
        View entryView;
        if (type == TECHLIST) {
            entryView = toolbar.getChildAt(entryIndex * 2 + 1);
        } else {
            entryView = toolbar.getChildAt(entryIndex * 2);
        }
        if (entryView instanceof TextView) {
            toolbar.setShowClick(entryView);
        }
    }

    /**
     * Adds up the widths of the text items before index: text width, twice the item side padding
     * and 1 px. Example: 60 px text and 20 px padding give 101 per item, so index 2 gives 202.
     * Each sum is cut to int, and an index that is never reached sums all items.
     */
    private int computeItemOffset(KlineToolBarPopView toolbar, int children, int index) {

        int scrollX = 0;
        int curIndex = 0;
        for (int i = 0; i < children; i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView popItem = (TextView) child;
                if (curIndex == index) {
                    break;
                }
                Paint paint = new Paint();
                paint.setTextSize(popItem.getTextSize());
                scrollX += paint.measureText((String) popItem.getText()) + 2.0f * getResources().getDimension(R.dimen.kline_toolbar_detail_item_left) + 1.0f;
                ++curIndex;
            }
        }
        return scrollX;
    }

    /**
     * Periods match the minute text exactly against periodNames and give -1 when it shows the
     * fixed label or anything else; indicators default to 0 and match against techNamesFull.
     */
    private int findSelectedIndex(int type) {
        int entryIndex = -1;

        switch (type) {
            case PEROID:
                String currentPeriodText = minutePeriodText.getText().toString();
                for (int i = 0; i < periodNames.length; i++) {
                    if (periodNames[i].equals(currentPeriodText)) {
                        entryIndex = i;
                        break;
                    }
                }
                break;
            case TECHLIST:
                // 未找到时默认选中第一个指标
                entryIndex = 0;
                String currentTechText = this.techText.getText().toString();
                if (techNames != null) {
                    for (int i = 0; i < techNamesFull.length; i++) {
                        if (techNamesFull[i].equals(currentTechText)) {
                            entryIndex = i;
                            break;
                        }
                    }
                }
                break;
        }
        return entryIndex;
    }

    /**
     * Does nothing for a null popup or one that is not showing, so callers can pass any of the
     * popup fields.
     */
    public void dismissPopUpWindow(PopupWindow popUpWindow) {
        if (popUpWindow != null && popUpWindow.isShowing()) {
            popUpWindow.dismiss();
        }
    }

    /**
     * Several paths also cast this listener to CurveSurfaceView for chart data and touch lookup,
     * and skip those steps when it is another type.
     */
    public void setOnPeroidTechL2ButtonListListener(
            CurveStatusListener listener) {
        periodTechListener = listener;
    }

    @Override
    public void onPageFinishInflate() {
        if (this.getLayoutParams() != null) {
            getLayoutParams().height = DimenUtil.INSTANCE
                    .getDimensionPixelSize(R.dimen.stock_bottom_height);
        }
    }

    public int OnNotifyProcess(String text) {
        return 0;
    }

    /**
     * Popups are dismissed before guideController is cleared, so their dismiss listeners can still
     * report to the current handler; after that, guide callbacks go nowhere until a new guide
     * runs.
     */
    @Override
    public void onBackground() {
        inBackground = true;
        dismissPopUpWindow(detailPopup);
        dismissPopUpWindow(bsGuidePopup);
        dismissPopUpWindow(cjeGuidePopup);
        dismissPopUpWindow(eneGuidePopup);
        dismissPopUpWindow(extraPopup);
        dismissTipDialog();
        if (guideController != null) {
            guideController = null;
        }

        if (null != bottomPopup && bottomPopup.isShowing()) {
            bottomPopup.dismiss();
        }
    }

    /**
     * Theme colours and backgrounds are applied again on every foreground so a theme change made
     * meanwhile shows up.
     */
    @Override
    public void onForeground() {
        inBackground = false;
        ColorStateList colorStateList = ColorUtil.getThemeColorStateList(
                getContext(), R.color.kline_toolbar_period_text_selector);
        int backgroundRes = ColorUtil.getThemeDrawableRes(getContext(),
                R.drawable.kline_toolbar_period_item_selector);
        dayPeriodText.setTextColor(colorStateList);
        dayPeriodText.setBackgroundResource(backgroundRes);
        weekPeriodText.setTextColor(colorStateList);
        weekPeriodText.setBackgroundResource(backgroundRes);
        monthPeriodText.setTextColor(colorStateList);
        monthPeriodText.setBackgroundResource(backgroundRes);
        minutePeriodText.setTextColor(colorStateList);
        minutePeriodText.setBackgroundResource(backgroundRes);
        minutePeriodLayout.setBackgroundResource(backgroundRes);
        techText.setTextColor(colorStateList);

    }

    @Override
    public void onRemove() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    @Override
    public void onActivity() {
        // do nothing
    }

    @Override
    public void lock() {// 锁定
        // do nothing
    }

    @Override
    public void unlock() {// 解锁
        // do nothing
    }

    @Override
    public void parseRuntimeParam(EQParam data) {
        // do nothing
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }


    /**
     * 判断当前市场是否显示成交额占比引导
     */
    private boolean isSupportedMarket(EQBasicStockInfo info) {
        // A null stock counts as unsupported, as do option, bond, fund, forex and spot markets.
        return info != null && !MarketUtils.isOptionMarket(info.mMarket) && !MarketUtils.isBondMarket(info.mMarket)
                && !MarketUtils.isFundMarket(info.mMarket) && !MarketUtils.isForexMarket(info.mMarket)
                && !MarketUtils.isSpotMarket(info.mMarket);
    }

    /**
     * Links the buttons of the settings bottom popup to chart and stock actions; it reads the
     * outer toolbar's listener, stock and day button state.
     */
    public class StockActionCallback extends GuideTradeHelper.TradeActionCallback {
        StockActionCallback(GuideTradeHelper helper, EQBasicStockInfo info, GGButton uiButton) {
            // TradeActionCallback is an inner class of GuideTradeHelper, so its constructor needs
            // the helper instance as its enclosing object.
            helper.super(info, uiButton);
        }

        void setupButtons() {
            setTradeButtonType(1);
            setShareButtonType(1);
        }

        /**
         * Opens the trade function with type 1, but only when the chart is a CurveSurfaceView on a
         * page that isn't the optional page.
         */
        @Override
        public void onTradeClick() {
            if (periodTechListener instanceof CurveSurfaceView) {
                CurveSurfaceView curveSurfaceView = (CurveSurfaceView) periodTechListener;
                boolean isOptional = ColorTable.isOptionalPage(curveSurfaceView.getmRid());
                if (!isOptional) {
                    MiddlewareProxy.handleIsClickToChanged(true);
                    final Bundle bundle = new Bundle();
                    bundle.putBoolean("showFunctionNow", true);
                    bundle.putInt("landFunctionType", 1);
                    FunctionJumper.jump(stockInfo, bundle);
                }
            }
        }

        @Override
        public void onLoginFunctionClick() {
            // A temporary user is sent to log in first; otherwise it follows the same path as
            // trading but with function type 4.
            if (MiddlewareProxy.isUserInfoTemp()) {
                MiddlewareProxy.gotoLoginActivity();
            } else {
                if (periodTechListener instanceof CurveSurfaceView) {
                    CurveSurfaceView curveSurfaceView = (CurveSurfaceView) periodTechListener;
                    boolean isOptional = ColorTable.isOptionalPage(curveSurfaceView.getmRid());
                    if (!isOptional) {
                        MiddlewareProxy.handleIsClickToChanged(true);
                        final Bundle bundle = new Bundle();
                        bundle.putBoolean("showFunctionNow", true);
                        bundle.putInt("landFunctionType", 4);
                        FunctionJumper.jump(stockInfo, bundle);
                    }
                }
            }
        }

        @Override
        public void onShareClick() {
            new StockUpdateCallbacks(getContext(), "kxian", stockInfo, null, null).show();
        }

        @Override
        public String getCbasPrefix() {
            return "kxian_more.";
        }

        @Override
        public String getShareCbasId() {
            return "kxian_more_share";
        }

        /**
         * Logs the click before anything else, then needs a network, a chart whose loaded data has
         * the same code as the current stock, and the day period selected; each failed check shows
         * its own toast and stops.
         */
        @Override
        public void onForecastClick() {
            StatisticsLogger.sendJumpEvent(1, getCbasPrefix() + "forcast", false, null, getCbasStockInfo(), new StatParam(String.valueOf(2216)));


            if (!NetworkUtil.isNetworkAvailable(HexinApplication.getInstance())) {
                ToastHelper.show(getContext(), R.string.forecast_no_network);
                return;
            }
            if (periodTechListener instanceof CurveSurfaceView) {
                KlineUnit klineUnit = ((CurveSurfaceView) periodTechListener).getKlineUnit();
                if (klineUnit != null) {
                    CurveDataBlock dataBlock = klineUnit.getDataBlock();
                    if (dataBlock == null || stockInfo == null || !TextUtils.equals(dataBlock.getStockCode(), stockInfo.mStockCode)) {
                        ToastHelper.show(getContext(), R.string.prediction_select_no_data);
                        return;
                    }

                    if (!dayPeriodText.isSelected()) {
                        ToastHelper.show(getContext(), R.string.prediction_select_only_day);
                    } else {
                        ActionRequest request = ActionFactory.createAction(2744, stockInfo.mMarket);
                        EQGotoParam param = new EQGotoParam(1, stockInfo);
                        request.setParam(param);
                        MiddlewareProxy.executorAction(request);
                    }
                } else {
                    ToastHelper.show(getContext(), R.string.prediction_select_unknown);
                }
            } else {
                ToastHelper.show(getContext(), R.string.prediction_select_unknown);
            }
        }

        /**
         * Runs the parent handling first, then jumps with force set for the current stock.
         */
        @Override
        public void onExtraClick() {
            super.onExtraClick();
            ActionRequest2 request = new ActionRequest2(1, 2746, 2796);
            request.setForceJump(true);
            request.setParam(new EQGotoParam(1, stockInfo));
            MiddlewareProxy.executorAction(request);
        }
    }


    // 关闭成交额占比引导
    class DismissRunnable implements Runnable {
        private DismissRunnable() {
        }

        @Override
        public void run() {
            dismissPopUpWindow(cjeGuidePopup);
        }
    }

}
