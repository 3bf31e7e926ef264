/*
 * Lets the user set an MACD condition on a buy tab and a sell tab that share one period selector
 * and one state selector. buyMode picks the side, and each side keeps its own period and state
 * strings. showBuyTab or showSellTab copies that side's pair into the shared texts, picking
 * defaults from resource arrays when a string is empty. Taps on the selectors go to the
 * ConditionViewEventListener with a side-specific type. setDataFormMyOrder restores a saved order
 * by switching tabs and filling the texts, and getData packs the side and both texts into
 * MACDData. The listener must be set before any tap, because sendStat and onClick use it without a
 * null check.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.data.MACDData;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConditionView;
import unnamed.ConditionViewEventListener;
import unnamed.DateFormatter;
import unnamed.StatisticsLogger;
import unnamed.DimenUtil;

public class MACDView extends RelativeLayout implements View.OnClickListener, ConditionView {

    private TextView mairuText;
    private TextView maichuText;
    private RelativeLayout cycleLayout;
    private TextView cycleText;
    private ImageView cycleArrow;
    private TextView macdText;
    private RelativeLayout stateLayout;
    private TextView stateText;
    private ImageView stateArrow;

    private ConditionViewEventListener conditionListener;
    /**
     * True for the buy tab. It is set in initViews and changed only by tab taps in onClick,
     * including the performClick calls in setDataFormMyOrder.
     */
    private boolean buyMode;
    /**
     * The four per-side strings. An empty one is replaced with a default the next time its tab is
     * shown. The setters and setDataFormMyOrder overwrite them.
     */
    private String mairuCycle;
    private String maichuCycle;
    private String mairuState;
    private String maichuState;

    public MACDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MACDView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        applyTheme();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Set before applyTheme runs, so the first theme pass shows the buy tab.
        buyMode = true;

        mairuText = (TextView) findViewById(R.id.tv_macd_mairu);
        maichuText = (TextView) findViewById(R.id.tv_macd_maichu);
        cycleLayout = (RelativeLayout) findViewById(R.id.rl_macd_cycle);
        cycleText = (TextView) findViewById(R.id.tv_macd_cycle_select);
        cycleArrow = (ImageView) findViewById(R.id.iv_macd_cycle_select);
        macdText = (TextView) findViewById(R.id.tv_macd);
        stateLayout = (RelativeLayout) findViewById(R.id.rl_macd_state);
        stateText = (TextView) findViewById(R.id.tv_macd_state_select);
        stateArrow = (ImageView) findViewById(R.id.iv_macd_state_select);

        mairuText.setOnClickListener(this);
        maichuText.setOnClickListener(this);
        cycleLayout.setOnClickListener(this);
        stateLayout.setOnClickListener(this);
    }

    /**
     * 套用主题
     */
    private void applyTheme() {
        // 局部主题控制
        cycleLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_setting_edittext_bg));
        // Margins and text sizes come from DimenUtil pixel sizes in code, so every call to
        // applyTheme or setChildTheme rewrites them on the existing layout params.
        LayoutParams cycleLayoutLp = (LayoutParams) cycleLayout.getLayoutParams();
        cycleLayoutLp.rightMargin = DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_12);
        cycleLayout.setLayoutParams(cycleLayoutLp);

        cycleText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        cycleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getPixelSize(R.dimen.font_32));
        LayoutParams cycleTextLp = (LayoutParams) cycleText.getLayoutParams();
        cycleTextLp.leftMargin = DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_12);
        cycleText.setLayoutParams(cycleTextLp);

        LayoutParams cycleArrowLp = (LayoutParams) cycleArrow.getLayoutParams();
        cycleArrowLp.rightMargin = DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_12);
        cycleArrow.setLayoutParams(cycleArrowLp);
        changeArrowStatus(3, false);

        macdText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        macdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getPixelSize(R.dimen.font_32));

        stateLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_setting_edittext_bg));
        LayoutParams stateLayoutLp = (LayoutParams) stateLayout.getLayoutParams();
        stateLayoutLp.leftMargin = DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_12);
        stateLayout.setLayoutParams(stateLayoutLp);

        stateText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getPixelSize(R.dimen.font_32));
        LayoutParams stateTextLp = (LayoutParams) stateText.getLayoutParams();
        stateTextLp.leftMargin = DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_12);
        stateText.setLayoutParams(stateTextLp);

        LayoutParams stateArrowLp = (LayoutParams) stateArrow.getLayoutParams();
        stateArrowLp.rightMargin = DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_12);
        stateArrow.setLayoutParams(stateArrowLp);
        changeArrowStatus(3, false);

        mairuText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_tab_left_bg));
        maichuText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_tab_right_bg));

        // Reapplying the theme redraws the current tab. Because that side's strings are already
        // filled by then, no new default is picked.
        if (buyMode) {
            showBuyTab();
        } else {
            showSellTab();
        }
    }

    @Override
    public void hideSoftKeyboard() {

    }

    private void showBuyTab() {
        mairuText.setSelected(true);
        mairuText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        mairuText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        maichuText.setSelected(false);
        maichuText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        maichuText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // Only an empty buy period is replaced with a default from condition_macd_time, so a
        // restored or chosen value survives tab switches.
        if (TextUtils.isEmpty(mairuCycle)) {
            String[] mairuArray = getResources().getStringArray(R.array.condition_macd_time);
            int cycleRandomIndex = DateFormatter.randomIndex(1, mairuArray.length);

            mairuCycle = mairuArray[cycleRandomIndex];
        }
        cycleText.setText(mairuCycle);

        // The buy state default comes from condition_macd_mairu and the sell one from
        // condition_macd_maichu, while both sides draw periods from condition_macd_time.
        if (TextUtils.isEmpty(mairuState)) {
            String[] mairuArray = getResources().getStringArray(R.array.condition_macd_mairu);
            int stateRandomIndex = DateFormatter.randomIndex(3, mairuArray.length);

            mairuState = mairuArray[stateRandomIndex];
        }
        stateText.setText(mairuState);
    }

    private void showSellTab() {
        mairuText.setSelected(false);
        mairuText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        mairuText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        maichuText.setSelected(true);
        maichuText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        maichuText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The sell side keeps its own period, so switching tabs shows the last sell value rather
        // than the buy one.
        if (TextUtils.isEmpty(maichuCycle)) {
            String[] maichuArray = getResources().getStringArray(R.array.condition_macd_time);
            int cycleRandomIndex = DateFormatter.randomIndex(2, maichuArray.length);

            maichuCycle = maichuArray[cycleRandomIndex];
        }
        cycleText.setText(maichuCycle);

        if (TextUtils.isEmpty(maichuState)) {
            String[] maichuArray = getResources().getStringArray(R.array.condition_macd_maichu);
            int stateRandomIndex = DateFormatter.randomIndex(4, maichuArray.length);

            maichuState = maichuArray[stateRandomIndex];
        }
        stateText.setText(maichuState);
    }

    /**
     * 改变箭头方向（向上或者向下）
     *
     * @param type 1、2：周期箭头；3：状态箭头
     */
    public void changeArrowStatus(int type, boolean isArrowUp) {
        // Types 1 and 2 both drive the period arrow; these are the same numbers onClick sends to
        // the listener for the buy and sell periods. Type 3 drives the state arrow, and 4 or any
        // other value changes nothing.
        switch (type) {
            case 1:
            case 2: {
                if (isArrowUp) {
                    cycleArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_up_condition));
                } else {
                    cycleArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_down_condition));
                }
            }
            break;
            case 3: {
                if (isArrowUp) {
                    stateArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_up_condition));
                } else {
                    stateArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_down_condition));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 设置买入均线Text
     */
    public void setMaiRuCycleTVData(String junxianData) {
        // This setter, like the three below it, writes the shared text whatever tab is shown.
        // Calling it on the sell tab puts a buy value on screen until the next tab switch.
        mairuCycle = junxianData;
        cycleText.setText(mairuCycle);
    }

    /**
     * 设置买出时间周期Text
     */
    public void setMaiChuCycleTVData(String strategyTimeData) {
        maichuCycle = strategyTimeData;
        cycleText.setText(maichuCycle);
    }

    /**
     * 买入金叉条件Text
     */
    public void setStateMaiRuData(String goldenCorssdata) {
        mairuState = goldenCorssdata;
        stateText.setText(mairuState);
    }

    /**
     * 买出死叉条件Text
     */
    public void setStateMaiChuData(String deadCorssData) {
        maichuState = deadCorssData;
        stateText.setText(maichuState);
    }

    /**
     * 发送统计事件
     */
    private void sendStat(int eventId) {
        String prefix = StatisticsLogger.getStatPrefix();

        // Reads the listener without a null check, so every tap that logs a stat needs the
        // listener set.
        EQBasicStockInfo stockInfo = conditionListener.getStockInfo();
        // Event 0 is a tab switch, 1 a period tap and 2 a state tap. Any other id logs nothing.
        switch (eventId) {
            case 0: {
                // Runs before onClick flips buyMode, so the suffix names the target: leaving the
                // buy tab logs .shpsell, and leaving the sell tab logs .shpbuy.
                if (buyMode) {
                    prefix += ".shpsell";
                } else {
                    prefix += ".shpbuy";
                }
                StatisticsLogger.logEvent(5700, prefix, stockInfo, false);
            }
            break;
            case 1: {
                prefix += ".chagperiod";
                StatisticsLogger.logEvent(5700, prefix, stockInfo, false);
            }
            break;
            case 2: {
                prefix += ".chagshape";
                StatisticsLogger.logEvent(5700, prefix, stockInfo, false);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void setConditionViewEventListener(ConditionViewEventListener conditionViewEventListener) {
        this.conditionListener = conditionViewEventListener;
    }

    @Override
    public void setDataFormMyOrder(String data) {
        String cycle = "";
        String state = "";
        try {
            // getJSONArray and getJSONObject throw when the key is absent or the array is empty.
            // That jumps to the catch with both strings still empty.
            JSONArray array = new JSONObject(data).getJSONArray("STRATEGY_FUNCS");
            JSONObject object = array.getJSONObject(0);

            // Buy-side keys select the buy tab and sell-side keys the sell tab through
            // performClick. That goes through onClick, so it logs a tab stat and shows the tab
            // only when the side actually changes.
            if (object.has("FUNC_GOLDEN_CORSS")) {
                object = object.optJSONObject("FUNC_GOLDEN_CORSS");
                state = "金叉";
                mairuText.performClick();
            } else if (object.has("FUNC_GOLDEN_CROSS_TWICE")) {
                object = object.optJSONObject("FUNC_GOLDEN_CROSS_TWICE");
                state = "二次金叉";
                mairuText.performClick();

            } else if (object.has("FUNC_BOTTOM_DIVERGENCE")) {
                object = object.optJSONObject("FUNC_BOTTOM_DIVERGENCE");
                state = "底背离";
                mairuText.performClick();

            } else if (object.has("FUNC_DEAD_CROSS")) {
                object = object.optJSONObject("FUNC_DEAD_CROSS");
                state = "死叉";
                maichuText.performClick();

            } else if (object.has("FUNC_DEAD_CROSS_TWICE")) {
                object = object.optJSONObject("FUNC_DEAD_CROSS_TWICE");
                state = "二次死叉";
                maichuText.performClick();

            } else if (object.has("FUNC_TOP_DIVERGENCE")) {
                object = object.optJSONObject("FUNC_TOP_DIVERGENCE");
                state = "顶背离";
                maichuText.performClick();
            }
            // If no key matched, object is still the first entry and state stays empty. The period
            // is then read from that entry, and the tab is unchanged.
            String cycleKey = object.optString("FID_COND_MACD_CYCLE");

            // Codes 15, 30 and 60 map to the matching "分钟线" labels and 1440 maps to "日线". Any
            // other code, including a missing one, leaves the period empty.
            switch (cycleKey) {
                case "15":
                    cycle = "15分钟线";
                    break;
                case "30":
                    cycle = "30分钟线";
                    break;
                case "60":
                    cycle = "60分钟线";
                    break;
                case "1440":
                    cycle = "日线";
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Written to the per-side fields of the current side, so a later tab switch shows these
        // values again.
        if (buyMode) {
            setMaiRuCycleTVData(cycle);
            setStateMaiRuData(state);
        } else {
            // Example: a first entry {"FUNC_DEAD_CROSS":{"FID_COND_MACD_CYCLE":"60"}} reaches this
            // branch because performClick set buyMode to false, and it stores "60分钟线" and "死叉" in
            // the sell fields. After a parse error, both empty strings are stored on the current
            // side, which blanks both texts.
            setMaiChuCycleTVData(cycle);
            setStateMaiChuData(state);
        }

    }

    @Override
    public void showView() {

    }

    @Override
    public void hideView() {

    }

    @Override
    public void remove() {

    }

    @Override
    public Object getData() {
        MACDData data = new MACDData();

        String cycle = cycleText.getText().toString();
        String state = stateText.getText().toString();
        // Returns null only when both texts are empty, as after a failed setDataFormMyOrder. If
        // just one text is empty, the data is still built with that field empty.
        if (TextUtils.isEmpty(cycle) && TextUtils.isEmpty(state)) {
            data = null;
        } else {
            // The side goes in as buyMode, the period text through setJunXian and the state text
            // through setMacd.
            data.setBuyOrSell(buyMode);
            data.setJunXian(cycle);
            data.setMacd(state);
        }

        return data;
    }

    @Override
    public void setData(Object obj) {

    }

    @Override
    public void setChildTheme() {
        applyTheme();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_macd_mairu:
                // Tapping the tab already shown does nothing, so no stat is logged and the texts
                // are left as they are.
                if (!buyMode) {
                    sendStat(0);
                    buyMode = true;
                    showBuyTab();
                }
                break;
            case R.id.tv_macd_maichu:
                if (buyMode) {
                    sendStat(0);
                    buyMode = false;
                    showSellTab();
                }
                break;
            case R.id.rl_macd_cycle:
                sendStat(1);
                // The listener gets type 1 or 2 for the buy or sell period, and 3 or 4 below for
                // the buy or sell state, each with the text now shown. The period arrow is then
                // turned up via type 1.
                if (buyMode) {
                    conditionListener.onConditionSelected(1, cycleText.getText().toString());
                } else {
                    conditionListener.onConditionSelected(2, cycleText.getText().toString());
                }
                changeArrowStatus(1, true);
                break;
            case R.id.rl_macd_state:
                sendStat(2);
                if (buyMode) {
                    conditionListener.onConditionSelected(3, stateText.getText().toString());
                } else {
                    conditionListener.onConditionSelected(4, stateText.getText().toString());
                }
                changeArrowStatus(3, true);
                break;
            default:
                break;
        }
    }

}
