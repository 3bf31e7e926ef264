/*
 * Drives a two-field condition-order panel, one field fed by the FUNC_STOP_PROFIT data (yingLi)
 * and one by the FUNC_STOP_LOSS data (kuiSun), which the user edits either as a ratio or as a
 * price through a custom HexinKeyboard. Each mode keeps its own cached pair of strings: the text
 * watchers write the visible text into the current mode's cache, and switching tabs refills both
 * inputs from the other mode's cache. The tips under each input and getData convert between ratio
 * and price using the number shown in cccbNum. getData always reports ratios. onFinishInflate must
 * find the views before attaching listeners and applying the theme, because both later steps
 * dereference them.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.data.ZhiYingZhiSunData;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConditionInputUtils;
import unnamed.ConditionView;
import unnamed.ConditionViewEventListener;
import unnamed.HexinKeyboard;
import unnamed.KeyboardHandler;
import unnamed.ListUtils;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;

public class ZhiYingZhiSunView extends LinearLayout implements View.OnClickListener, ConditionView {
    private TextView yingLiLabel;
    private NullMenuEditText yingLiEdit;
    private TextView zhiYingLabel;
    private TextView kuiSunLabel;
    private NullMenuEditText kuiSunEdit;
    private TextView zhiSunLabel;
    private TextView ccykLabel;
    private DigitalTextView ccykNum;
    private TextView cccbLabel;
    private DigitalTextView cccbNum;
    private TextView explanationLabel;
    private TextView ratioTab;
    private TextView priceTab;
    private TextView yingLiTip;
    private TextView kuiSunTip;

    /**
     * Starts in ratio mode. It selects which cache the text watchers write to, the input length
     * limit, the allowed decimals, the text colours and the path getData takes.
     */
    private boolean ratioMode = true;
    // 自定义键盘
    protected HexinKeyboard keyboard;
    /**
     * Defaults to yingLiEdit in findViews. The keyboard listeners overwrite it, and
     * requestEditFocus focuses whichever edit it holds when the delayed runnable runs.
     */
    private EditText currentInput;
    private ConditionViewEventListener conditionViewEventListener;

    /**
     * Per-mode caches of the two inputs. They persist across tab switches so each mode restores
     * its own last entry, and only clearInputData resets all four.
     */
    private String ratioYingLi;
    private String ratioKuiSun;
    private String priceYingLi;
    private String priceKuiSun;

    public ZhiYingZhiSunView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZhiYingZhiSunView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 查找控件
        findViews();
        // 设置点击事件监听
        setListeners();
        // 应用皮肤
        applyTheme();

    }

    @Override
    public void setConditionViewEventListener(ConditionViewEventListener conditionViewEventListener) {
        this.conditionViewEventListener = conditionViewEventListener;
    }

    /**
     * The SIGNAL_LOGIC value decides how STRATEGY_FUNCS is read. The combined value reads index 0
     * for the stop-profit ratio and index 1 for the stop-loss ratio, while a single logic reads
     * only index 0. Any other SIGNAL_LOGIC leaves type at -1, so both inputs are set to empty.
     */
    @Override
    public void setDataFormMyOrder(String data) {
        String yingLi = "";
        String kuiSun = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            // 0：止盈或止损，1：止盈，2：止损
            String siginal_logic = jsonObject.optString("SIGNAL_LOGIC");
            // getJSONArray throws when the array is missing, and getJSONObject throws on a short
            // array. Both land in the catch, so the inputs still receive whatever was read before
            // the failure.
            JSONArray strategy_funcs = jsonObject.getJSONArray("STRATEGY_FUNCS");
            int type = -1;
            switch (siginal_logic) {
                case "FUNC_STOP_PROFIT or FUNC_STOP_LOSS":
                    type = 0;
                    break;
                case "FUNC_STOP_PROFIT":
                    type = 1;
                    break;
                case "FUNC_STOP_LOSS":
                    type = 2;
                    break;
            }
            switch (type) {
                case 0:
                    JSONObject jsonObject0 = strategy_funcs.getJSONObject(0);
                    if (jsonObject0.has("FUNC_STOP_PROFIT")) {
                        JSONObject jsonObject1 = jsonObject0.optJSONObject("FUNC_STOP_PROFIT");
                        yingLi = jsonObject1.optString("FID_COND_TP_RATIO");
                    }
                    JSONObject jsonObject2 = strategy_funcs.getJSONObject(1);
                    if (jsonObject2.has("FUNC_STOP_LOSS")) {
                        JSONObject jsonObject3 = jsonObject2.optJSONObject("FUNC_STOP_LOSS");
                        kuiSun = jsonObject3.optString("FID_COND_SL_RATIO");
                    }
                    break;
                case 1:
                    JSONObject jsonObject4 = strategy_funcs.getJSONObject(0);
                    if (jsonObject4.has("FUNC_STOP_PROFIT")) {
                        JSONObject jsonObject5 = jsonObject4.optJSONObject("FUNC_STOP_PROFIT");
                        yingLi = jsonObject5.optString("FID_COND_TP_RATIO");
                    }
                    break;
                case 2:
                    JSONObject jsonObject6 = strategy_funcs.getJSONObject(0);
                    if (jsonObject6.has("FUNC_STOP_LOSS")) {
                        JSONObject jsonObject7 = jsonObject6.optJSONObject("FUNC_STOP_LOSS");
                        kuiSun = jsonObject7.optString("FID_COND_SL_RATIO");
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setText fires the afterTextChanged watchers, which reformat the text, copy it into the
        // cache of whichever mode is active and refresh that field's tip.
        yingLiEdit.setText(yingLi);
        kuiSunEdit.setText(kuiSun);
    }

    @Override
    public void showView() {
        // 初始化键盘
        ensureKeyboard();
    }

    @Override
    public void hideView() {
        // 隐藏键盘
        if (keyboard != null) {
            keyboard.hide();
            keyboard.release();
        }

    }

    @Override
    public void hideSoftKeyboard() {
        // 隐藏键盘
        if (keyboard != null) {
            keyboard.hide();
        }
    }

    @Override
    public void remove() {
        // 隐藏键盘
        if (keyboard != null) {
            keyboard.hide();
            keyboard.release();
            keyboard = null;
        }
        // 去掉键盘事件
        yingLiEdit.setOnKeyListener(null);
        kuiSunEdit.setOnKeyListener(null);
    }

    @Override
    public Object getData() {
        ZhiYingZhiSunData zhiYingZhiSunData = new ZhiYingZhiSunData();
        String yingLiStr;
        String kuiSunStr;
        if (ratioMode) {
            yingLiStr = ratioYingLi;
            kuiSunStr = ratioKuiSun;
        } else {
            yingLiStr = getYLRatioStr();
            kuiSunStr = getKSRatioStr();
        }

        // Both values are copied as displayed text, so they can be "--" after notifyChiCangView
        // received null.
        String cccbStr = cccbNum.getText().toString();
        String ccykStr = ccykNum.getText().toString();
        if (TextUtils.isEmpty(yingLiStr) && TextUtils.isEmpty(kuiSunStr)) {
            return null;
        }
        zhiYingZhiSunData.setYingLi(yingLiStr);
        zhiYingZhiSunData.setKuiSun(kuiSunStr);
        zhiYingZhiSunData.setCCCB(cccbStr);
        zhiYingZhiSunData.setCCYK(ccykStr);
        return zhiYingZhiSunData;
    }

    @Override
    public void setData(Object obj) {
        if (obj instanceof ZhiYingZhiSunData) {
            yingLiEdit.setText(((ZhiYingZhiSunData) obj).getYingLi());
            kuiSunEdit.setText(((ZhiYingZhiSunData) obj).getmKuiSun());
            cccbNum.setText(((ZhiYingZhiSunData) obj).getCCCB());
            ccykNum.setText(((ZhiYingZhiSunData) obj).getCCYK());
        }
    }

    @Override
    public void setChildTheme() {
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_price:
                if (ratioMode) {
                    StatisticsUtil.setStatisticsPage("tj_" + getResources().getString(R.string.new_order_zyzs));
                    StatisticsUtil.sendClickEvent(5700, "price",
                            conditionViewEventListener != null ? conditionViewEventListener.getStockInfo() : null, true);
                }
                ratioMode = false;
                showPriceMode();
                break;
            case R.id.tv_ratio:
                if (!ratioMode) {
                    StatisticsUtil.setStatisticsPage("tj_" + getResources().getString(R.string.new_order_zyzs));
                    StatisticsUtil.sendClickEvent(5700, "ratio",
                            conditionViewEventListener != null ? conditionViewEventListener.getStockInfo() : null, true);
                }
                ratioMode = true;
                showRatioMode();
                break;
        }
    }

    /**
     * Unlike showRatioMode this does not call refreshTips. The tips are still refreshed because
     * the setText calls inside fillInputs trigger the text watchers.
     */
    private void showPriceMode() {
        priceTab.setSelected(true);
        priceTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        priceTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ratioTab.setSelected(false);
        ratioTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        ratioTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        yingLiLabel.setText(getResources().getString(R.string.new_order_stockprice_arrive));
        zhiYingLabel.setText(getResources().getString(R.string.new_order_yingli_zhiying_price));
        kuiSunLabel.setText(getResources().getString(R.string.new_order_stockprice_arrive));
        zhiSunLabel.setText(getResources().getString(R.string.new_order_kuisun_zhisun_price));
        fillInputs(priceYingLi, priceKuiSun);
    }

    private void showRatioMode() {
        ratioTab.setSelected(true);
        ratioTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        ratioTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        priceTab.setSelected(false);
        priceTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        priceTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        yingLiLabel.setText(getResources().getString(R.string.new_order_yingli));
        zhiYingLabel.setText(getResources().getString(R.string.new_order_yingli_zhiying));
        kuiSunLabel.setText(getResources().getString(R.string.new_order_kuisun));
        zhiSunLabel.setText(getResources().getString(R.string.new_order_kuisun_zhisun));
        fillInputs(ratioYingLi, ratioKuiSun);
        refreshTips();
    }

    /**
     * ratioMode must already hold the new mode, since colours and filters depend on it. Filters
     * are set before setText so the restored text is limited by the new mode's length. The caret
     * is moved to the end of restored text, and a null or empty cache clears the input.
     */
    private void fillInputs(String yingliValue, String kuisunValue) {
        updateInputColor();
        updateStockPriceFilter();
        if(!TextUtils.isEmpty(yingliValue)){
            yingLiEdit.setText(yingliValue);
            yingLiEdit.setSelection(yingliValue.length());
        }else{
            yingLiEdit.setText("");
        }

        if(!TextUtils.isEmpty(kuisunValue)){
            kuiSunEdit.setText(kuisunValue);
            kuiSunEdit.setSelection(kuisunValue.length());
        }else{
            kuiSunEdit.setText("");
        }
    }

    private void updateInputColor() {
        if (ratioMode) {
            yingLiEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
            kuiSunEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.green_009900));
        } else {
            yingLiEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            kuiSunEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        }
    }

    private void updateStockPriceFilter() {
        // Ratio mode allows getPointNumber()+5 characters, which is 7: four integer digits, a
        // point and two decimals, as in "1234.56". Price mode allows 5 + decimals + 1, so a price
        // with three decimals allows 9, as in "12345.678".
        if (ratioMode) {
            InputFilter[] inputFilters = {new InputFilter.LengthFilter(getPointNumber() + 5)};
            yingLiEdit.setFilters(inputFilters);
            kuiSunEdit.setFilters(inputFilters);
        } else {
            InputFilter[] inputFilters = {new InputFilter.LengthFilter(getInputMaxLength() + getPointNumber() + 1)};
            yingLiEdit.setFilters(inputFilters);
            kuiSunEdit.setFilters(inputFilters);
        }
    }

    private void refreshTips() {
        refreshYingLiTip();
        refreshKuiSunTip();
    }

    /**
     * 刷新盈利提示语
     */
    private void refreshYingLiTip() {
        // A non-numerical cccbNum, such as "--", hides the tip. INVISIBLE keeps the tip's layout
        // space, so the inputs do not shift.
        String cccBStr = cccbNum.getText().toString();
        if (!StringUtils2.isNumerical(cccBStr)) {
            yingLiTip.setVisibility(View.INVISIBLE);
        } else {
            double cccB = Double.parseDouble(cccBStr);
            if (ratioMode) {
                if (StringUtils2.isNumerical(ratioYingLi)) {
                    double ratio = Double.parseDouble(ratioYingLi);
                    // Ratio to price, for example cccB 10 and ratio 20 give 10*(100+20)/100 = 12.
                    double targetPrice = cccB * (100.00 + ratio) / 100.00;
                    StringBuilder sb = new StringBuilder();
                    sb.append(getResources().getString(R.string.new_order_stock_price));
                    sb.append(ListUtils.formatDouble(targetPrice));
                    yingLiTip.setText(sb.toString());
                    yingLiTip.setVisibility(View.VISIBLE);
                } else {
                    yingLiTip.setVisibility(View.INVISIBLE);
                }
            } else {
                // The cccB != 0 check prevents dividing by zero. For example, a price of 12
                // against cccB 10 gives (12-10)*100/10 = 20%, and a price below cccB gives a
                // negative ratio.
                if (StringUtils2.isNumerical(priceYingLi) && cccB != 0.0) {
                    double price = Double.parseDouble(priceYingLi);
                    double yingLiRatio = (price - cccB) * 100.00 / cccB;
                    StringBuilder sb = new StringBuilder();
                    sb.append(getResources().getString(R.string.new_order_yingli_ratio));
                    sb.append(ListUtils.formatDouble(yingLiRatio));
                    sb.append("%");
                    yingLiTip.setText(sb.toString());
                    yingLiTip.setVisibility(View.VISIBLE);
                } else {
                    yingLiTip.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 刷新亏损提示语
     */
    private void refreshKuiSunTip() {
        String cccBStr = cccbNum.getText().toString();
        if (!StringUtils2.isNumerical(cccBStr)) {
            kuiSunTip.setVisibility(View.INVISIBLE);
        } else {
            double cccB = Double.parseDouble(cccBStr);
            if (ratioMode) {
                if (StringUtils2.isNumerical(ratioKuiSun)) {
                    double ratio = Double.parseDouble(ratioKuiSun);

                    // The ratio is subtracted here, so cccB 10 and ratio 5 give 10*(100-5)/100 =
                    // 9.5.
                    double targetPrice = cccB * (100.00 - ratio) / 100.00;
                    StringBuilder sb = new StringBuilder();
                    sb.append(getResources().getString(R.string.new_order_stock_price));
                    sb.append(ListUtils.formatDouble(targetPrice));
                    kuiSunTip.setText(sb.toString());
                    kuiSunTip.setVisibility(View.VISIBLE);
                } else {
                    kuiSunTip.setVisibility(View.INVISIBLE);
                }
            } else {
                if (StringUtils2.isNumerical(priceKuiSun) && cccB != 0.0) {
                    double price = Double.parseDouble(priceKuiSun);
                    // The sign is reversed compared with the yingLi tip, so a price of 9 against
                    // cccB 10 gives (10-9)*100/10 = 10%.
                    double kuisunRatio = (cccB - price) * 100.00 / cccB;
                    StringBuilder sb = new StringBuilder();
                    sb.append(getResources().getString(R.string.new_order_kuisun_ratio));
                    sb.append(ListUtils.formatDouble(kuisunRatio));
                    sb.append("%");
                    kuiSunTip.setText(sb.toString());
                    kuiSunTip.setVisibility(View.VISIBLE);
                } else {
                    kuiSunTip.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Returns null when cccbNum is not numerical, even in ratio mode, and also when the active
     * value is not numerical. In price mode, a price of 12 against 10 yields the formatted value
     * of 20.
     */
    private String getYLRatioStr() {
        String kuiSunRatio = null;
        String cccBStr = cccbNum.getText().toString();
        if (StringUtils2.isNumerical(cccBStr)) {
            double cccB = Double.parseDouble(cccBStr);
            if (ratioMode) {
                if (StringUtils2.isNumerical(ratioYingLi)) {
                    kuiSunRatio = ratioYingLi;
                }
            } else {
                if (StringUtils2.isNumerical(priceYingLi) && cccB != 0.0) {
                    double price = Double.parseDouble(priceYingLi);
                    double kuisun = (price - cccB) * 100.00 / cccB;
                    kuiSunRatio = ListUtils.formatDouble(kuisun);
                }
            }
        }
        return kuiSunRatio;
    }

    /**
     * Mirrors getYLRatioStr with the difference reversed: a price of 9 against 10 gives 10, and a
     * price above cccbNum gives a negative ratio.
     */
    private String getKSRatioStr() {
        String kuiSunRatio = null;
        String cccBStr = cccbNum.getText().toString();
        if (StringUtils2.isNumerical(cccBStr)) {
            double cccB = Double.parseDouble(cccBStr);
            if (ratioMode) {
                if (StringUtils2.isNumerical(ratioKuiSun)) {
                    kuiSunRatio = ratioKuiSun;
                }
            } else {
                if (StringUtils2.isNumerical(priceKuiSun) && cccB != 0.0) {
                    double price = Double.parseDouble(priceKuiSun);
                    double kuisun = (cccB - price) * 100.00 / cccB;
                    kuiSunRatio = ListUtils.formatDouble(kuisun);
                }
            }
        }
        return kuiSunRatio;
    }

    private void findViews() {
        yingLiLabel = (TextView) findViewById(R.id.tv_yingli);
        yingLiEdit = (NullMenuEditText) findViewById(R.id.et_yingli);
        zhiYingLabel = (TextView) findViewById(R.id.tv_zhiying);

        kuiSunLabel = (TextView) findViewById(R.id.tv_kuisun);
        kuiSunEdit = (NullMenuEditText) findViewById(R.id.et_kuisun);
        zhiSunLabel = (TextView) findViewById(R.id.tv_zhisun);

        ccykLabel = (TextView) findViewById(R.id.tv_ccyk);
        ccykNum = (DigitalTextView) findViewById(R.id.tv_ccyk_num);
        cccbLabel = (TextView) findViewById(R.id.tv_cccb);
        cccbNum = (DigitalTextView) findViewById(R.id.tv_cccb_num);

        explanationLabel = (TextView) findViewById(R.id.tv_zyzs_explanation);

        ratioTab = (TextView) findViewById(R.id.tv_ratio);
        priceTab = (TextView) findViewById(R.id.tv_price);

        yingLiTip = (TextView) findViewById(R.id.tv_yl_tip);
        kuiSunTip = (TextView) findViewById(R.id.tv_ks_tip);

        // Gives requestEditFocus a valid target before any keyboard event has chosen an input.
        currentInput = yingLiEdit;
        yingLiEdit.setImeActionLabel(getResources().getString(R.string.confirm_button), 6);
        kuiSunEdit.setImeActionLabel(getResources().getString(R.string.confirm_button), 6);
    }

    /**
     * 应用皮肤
     */
    private void applyTheme() {
        // 输入框背景
        if (Build.VERSION.SDK_INT > 15) {
            yingLiEdit.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_setting_edittext_bg));
            kuiSunEdit.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_setting_edittext_bg));
        } else {
            yingLiEdit.setBackgroundDrawable(getContext().getResources().getDrawable(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_setting_edittext_bg)));
            kuiSunEdit.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_setting_edittext_bg));
        }
        // 文字颜色
        yingLiLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        zhiYingLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        kuiSunLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        zhiSunLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        ccykLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        String ccyk = ccykNum.getText().toString();
        // Text "--" stays neutral gray. Any other text containing a minus sign is green, and
        // everything else is red.
        if (ccyk.equals("--")) {
            ccykNum.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        } else {
            if (ccyk.contains("-")) {
                ccykNum.setTextColor(ThemeManager.getColor(getContext(), R.color.green_009900));
            } else {
                ccykNum.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
            }
        }
        cccbLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        cccbNum.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));

        explanationLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        yingLiTip.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        kuiSunTip.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));

        ratioTab.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_tab_left_bg));
        priceTab.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_tab_right_bg));

        // Re-showing the current mode at the end refills the inputs and reapplies the filters and
        // colours. On first inflate this shows ratio mode, and the setText calls reach the
        // watchers that setListeners attached earlier.
        if (ratioMode) {
            showRatioMode();
        } else {
            showPriceMode();
        }
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // 初始化交易板块键盘
        ensureKeyboard();

        // On back key down, the key first closes the keyboard if it is showing, and only otherwise
        // is passed to the listener. Both cases consume the event, so the default back handling
        // never runs for these inputs.
        yingLiEdit.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyboard != null && keyboard.isShowing()) {
                        keyboard.hide();
                    } else {
                        conditionViewEventListener.notifyBackKey(true);
                    }
                    return true;
                }
                return false;
            }
        });
        kuiSunEdit.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyboard != null && keyboard.isShowing()) {
                        keyboard.hide();
                    } else {
                        conditionViewEventListener.notifyBackKey(true);
                    }
                    return true;
                }
                return false;
            }
        });

        yingLiEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // formatInput may rewrite the edit's text, so the value is read back from the edit
            // instead of from inputString before it is cached. The tip is then refreshed from the
            // cache.
            @Override
            public void afterTextChanged(Editable s) {
                String inputString = s.toString();
                ConditionInputUtils.formatInput(yingLiEdit, inputString, getInputMaxLength(), getPointNumber());

                if (ratioMode) {
                    ratioYingLi = yingLiEdit.getText().toString();
                } else {
                    priceYingLi = yingLiEdit.getText().toString();
                }

                refreshYingLiTip();
            }
        });

        kuiSunEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same flow as the yingLi watcher, but it caches into the kuiSun slots and
                // refreshes the kuiSun tip.
                String inputString = s.toString();
                ConditionInputUtils.formatInput(kuiSunEdit, inputString, getInputMaxLength(),
                        getPointNumber());

                if (ratioMode) {
                    ratioKuiSun = kuiSunEdit.getText().toString();
                } else {
                    priceKuiSun = kuiSunEdit.getText().toString();
                }
                refreshKuiSunTip();

            }
        });

        ratioTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);
    }

    /**
     * 返回输入允许的小数位数：比例模式为2位，价格模式取当前股价的小数位数
     */
    private int getPointNumber() {
        int pointNum;
        if (ratioMode) {
            pointNum = 2;
        } else {
            String cb = "";
            if (conditionViewEventListener != null) {
                cb = conditionViewEventListener.getStockPrice();
            }
            if (!TextUtils.isEmpty(cb) && cb.contains(".")) {
                pointNum = cb.substring(cb.indexOf(".")).length() - 1;
            } else {
                pointNum = 2;
            }
        }
        return pointNum;
    }

    /**
     * 输入的最大长度：比例模式为4，价格模式为5
     */
    private int getInputMaxLength() {
        if (ratioMode) {
            return 4;
        } else {
            return 5;
        }
    }

    /**
     * 这里注册键盘
     */
    private void ensureKeyboard() {
        if (keyboard == null || !keyboard.isAvailable()) {
            keyboard = new HexinKeyboard(getContext());
            HexinKeyboard.KeyboardConfig config = new HexinKeyboard.KeyboardConfig(yingLiEdit, 17);
            keyboard.addInputConfig(config);
            config = new HexinKeyboard.KeyboardConfig(kuiSunEdit, 17);
            keyboard.addInputConfig(config);
            keyboard.setKeyboardEventListener(keyboardEventListener);
            keyboard.setKeyboardActionListener(keyboardActionListener);
            keyboard.setKeyboardColorProvider(keyboardColorProvider);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }
    }

    HexinKeyboard.KeyboardEventListener keyboardEventListener = new HexinKeyboard.KeyboardEventListener() {

        @Override
        public void onKeyEvent(int primaryCode, View view) {
            // Only primary code -101 is handled. It rebinds the keyboard to the edit that raised
            // it, using the current mode and decimal count, and then notifies the listener.
            if (primaryCode == -101) {
                if (view == yingLiEdit) {
                    currentInput = yingLiEdit;
                    ConditionInputUtils.bindKeyboard(currentInput, keyboard, ratioMode, getPointNumber());
                } else if (view == kuiSunEdit) {
                    currentInput = kuiSunEdit;
                    ConditionInputUtils.bindKeyboard(currentInput, keyboard, ratioMode, getPointNumber());
                }
                conditionViewEventListener.onKeyboardChanged();
            }
        }
    };

    /**
     * 提供键盘按键的颜色和背景
     */
    HexinKeyboard.KeyboardColorProvider keyboardColorProvider = new HexinKeyboard.KeyboardColorProvider() {

        @Override
        public int getColor(int primaryCode) {
            // Codes other than 100001 get -1 for both colour and drawable.
            int color = -1;
            switch (primaryCode) {
                case 100001:
                    color = ThemeManager.getColor(getContext(), R.color.switch_circle);
                    break;
            }
            return color;
        }

        @Override
        public int getDrawableRes(int primaryCode) {
            int res = -1;
            switch (primaryCode) {
                case 100001:
                    res = ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg);
                    break;
            }
            return res;
        }
    };

    private KeyboardHandler.KeyboardActionListener keyboardActionListener = new KeyboardHandler.KeyboardActionListener() {
        @Override
        public void onKeyClick(int primaryCode, View view) {
            if (view == yingLiEdit) {
                currentInput = yingLiEdit;
                requestEditFocus();
                String effective = ratioMode ? "ratio.typeprofit" : "price.typeprofit";
                StatisticsUtil.setStatisticsPage("tj_" + getResources().getString(R.string.new_order_zyzs));
                StatisticsUtil.sendClickEvent(5700, effective, conditionViewEventListener.getStockInfo(), true);
            } else if (view == kuiSunEdit) {
                currentInput = kuiSunEdit;
                requestEditFocus();
                String effective = ratioMode ? "ratio.typeloss" : "price.typeloss";
                StatisticsUtil.setStatisticsPage("tj_" + getResources().getString(R.string.new_order_zyzs));
                StatisticsUtil.sendClickEvent(5700, effective, conditionViewEventListener.getStockInfo(), true);
            }
        }

        @Override
        public void onKeyLongClick(int primaryCode, View view) {
            // A long click binds with the three-argument bindKeyboard overload and a true flag,
            // without the decimal count. It then sends notifyBackKey(false) and onKeyboardChanged
            // even when the view is neither edit.
            if (view == yingLiEdit) {
                currentInput = yingLiEdit;
                ConditionInputUtils.bindKeyboard(currentInput, keyboard, true);
            } else if (view == kuiSunEdit) {
                currentInput = kuiSunEdit;
                ConditionInputUtils.bindKeyboard(currentInput, keyboard, true);
            }
            conditionViewEventListener.notifyBackKey(false);
            conditionViewEventListener.onKeyboardChanged();
        }

    };

    private void requestEditFocus() {
        // The 50 ms delay defers focus to a later message-loop pass. currentInput is read when the
        // runnable runs, so a later keyboard event in that window changes which edit gets focus.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentInput.requestFocus();
            }
        }, 50);
    }

    /**
     * Clearing the edits also runs the watchers, which store "" into the current mode's cache
     * again. The filter is then recomputed from the current mode and stock price.
     */
    public void clearInputData() {
        ratioYingLi = "";
        ratioKuiSun = "";
        priceYingLi = "";
        priceKuiSun = "";
        yingLiEdit.setText("");
        kuiSunEdit.setText("");
        requestEditFocus();
        updateStockPriceFilter();
    }

    /**
     * The price-mode decimal count comes from the stock price, so the length limit must be
     * recomputed. Text already entered is not reformatted.
     */
    public void notifyStockPriceChanged() {
        updateStockPriceFilter();
    }

    public void notifyChiCangView(SparseArray<String> fielddata) {
        // Null data shows "--" in both fields. That makes cccbNum non-numerical, so later tip
        // refreshes hide the tips and price-mode getData yields null ratios.
        if (fielddata == null) {
            ccykNum.setText("--");
            cccbNum.setText("--");
            ccykNum.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        } else {
            ccykNum.setText(fielddata.get(0xe30));
            String ccykStr = ccykNum.getText().toString();
            // An empty value leaves the previous text colour in place. Otherwise a minus sign
            // gives green and anything else red. The tips are not refreshed here.
            if (!TextUtils.isEmpty(ccykStr)) {
                if (ccykStr.contains("-")) {
                    ccykNum.setTextColor(ThemeManager.getColor(getContext(), R.color.green_009900));
                } else {
                    ccykNum.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
                }
            }
            cccbNum.setText(fielddata.get(0x84a));
        }
    }

}
