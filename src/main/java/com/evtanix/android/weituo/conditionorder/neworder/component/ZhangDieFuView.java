/*
 * Lets the user choose a rise or fall direction and type the percentage that triggers a
 * conditional order. Tab clicks flip isZhangFuMode and redraw the tabs, the hint and the field
 * from a saved string kept for each direction. The text watcher keeps that saved string in step
 * with every edit. Input goes through a HexinKeyboard built lazily by ensureKeyboard, whose
 * confirm and hide callbacks report back through the ConditionViewEventListener. getData turns the
 * direction and text into a ZhangDieFuData, setDataFormMyOrder fills the view from an order's
 * JSON, and the listener must be set before any key, tab or keyboard event arrives.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.data.ZhangDieFuData;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConditionInputUtil;
import unnamed.ConditionView;
import unnamed.ConditionViewEventListener;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.StatisticsUtil;

public class ZhangDieFuView extends RelativeLayout implements TextWatcher, View.OnClickListener, ConditionView {

    /**
     * Built by ensureKeyboard, released by hideView and remove, and set to null only by remove.
     */
    protected HexinKeyboard keyboard;

    /**
     * Must be set through setConditionViewEventListener before tab clicks, the back key or
     * keyboard callbacks, since all of them call it without a null check.
     */
    private ConditionViewEventListener conditionListener;
    /**
     * 涨幅Tab。
     */
    private TextView zhangFuTab;
    /**
     * 跌幅Tab。
     */
    private TextView dieFuTab;
    /**
     * 达到提示（xx跌/涨幅达到xxx%）
     */
    private TextView arriveHint;
    /**
     * 输入幅度。
     */
    private NullMenuEditText rangeEdit;
    /**
     * 百分比符号。
     */
    private TextView percentText;

    /**
     * 是否进行涨幅设置。
     */
    private boolean isZhangFuMode;

    /**
     * Only when both this and isKcbIpoFirstFiveDay are true does afterTextChanged allow four
     * decimal places instead of two.
     */
    private boolean isKcbStock = false;
    /**
     * 是否是科创板IPO上市5日内的条件单。
     */
    private boolean isKcbIpoFirstFiveDay = false;

    /**
     * 设置是科创板股票。
     *
     * @param kcbStock a boolean.
     */
    public void setKCBStock(boolean kcbStock) {
        isKcbStock = kcbStock;
    }

    /**
     * 设置是科创板IPO股票。
     *
     * @param kcbIpoFirstFiveDay a boolean.
     */
    public void setKCBIPOFirstFiveDay(boolean kcbIpoFirstFiveDay) {
        isKcbIpoFirstFiveDay = kcbIpoFirstFiveDay;
    }

    public ZhangDieFuView(Context context) {
        super(context);
    }

    public ZhangDieFuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before the other setup steps, since they all use the views looked up here.
     */
    private void initViews() {
        // 默认涨幅Tab。
        isZhangFuMode = true;
        zhangFuTab = (TextView) findViewById(R.id.tv_zhangfu);
        dieFuTab = (TextView) findViewById(R.id.tv_diefu);
        arriveHint = (TextView) findViewById(R.id.tv_zhangdiefu_arrive);
        rangeEdit = (NullMenuEditText) findViewById(R.id.et_zhangdiefu);
        percentText = (TextView) findViewById(R.id.tv_zhangdiefu_baifenhao);

        // Labels the IME action as the confirm button text, with the action set to DONE.
        rangeEdit.setImeActionLabel(getResources().getString(R.string.confirm_button), EditorInfo.IME_ACTION_DONE);
    }

    /**
     * 更换主题
     */
    private void applyTheme() {
        zhangFuTab.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_tab_left_bg));
        dieFuTab.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_tab_right_bg));
        arriveHint.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        // Above API 15 the resource is set directly; older versions resolve the drawable first and
        // use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 15) {
            rangeEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_setting_edittext_bg));
        } else {
            rangeEdit.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_setting_edittext_bg)));
        }
        percentText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));

        // Redraws the current tab, which also restores that direction's saved text and recolours
        // the field.
        if (isZhangFuMode) {
            showZhangFuMode();
        } else {
            showDieFuMode();
        }
    }

    /**
     * Builds the keyboard first so its config can bind to rangeEdit, which initViews has already
     * looked up.
     */
    private void bindListeners() {
        ensureKeyboard();
        rangeEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of the back key; action value 0 is
                // KeyEvent.ACTION_DOWN.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == 0) {
                    // The first back press closes the keyboard, and only a press with no keyboard
                    // showing ends input; either way the event is consumed.
                    if (null != keyboard && keyboard.isShowing()) {
                        keyboard.hide();
                    } else {
                        conditionListener.onInputFinished(true);
                    }
                    return true;
                }
                return false;
            }
        });
        rangeEdit.addTextChangedListener(this);
        zhangFuTab.setOnClickListener(this);
        dieFuTab.setOnClickListener(this);

        rangeEdit.addTextChangedListener(this);
    }

    /**
     * 记录输入的涨跌幅，用于切换时保存用户之前操作
     */
    private String savedZhangFuRange;
    private String savedDieFuRange;

    /**
     * Must run before applyTheme, because showZhangFuMode reads these strings to refill the field.
     */
    private void clearSavedRanges() {
        savedZhangFuRange = "";
        savedDieFuRange = "";
    }

    private void ensureKeyboard() {
        // Rebuilds the keyboard when none exists or it no longer reports valid, so showView can
        // restore one after hideView or remove.
        if (keyboard == null || !keyboard.isValid()) {
            // 涨跌幅键盘
            keyboard = new HexinKeyboard(getContext());
            HexinKeyboard.KeyboardConfig rangeConfig = new HexinKeyboard.KeyboardConfig(rangeEdit, 17);
            keyboard.addConfig(rangeConfig);
            keyboard.setImeActionListener(imeActionListener);
            keyboard.setKeyboardActionListener(keyboardListener);
            // 键盘颜色回调
            keyboard.setColorProvider(themeListener);
            // Registers the new keyboard with the current page each time one is built.
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }
    }

    @Override
    public void hideSoftKeyboard() {
        if (null != keyboard) {
            keyboard.hide();
        }
    }

    private void showZhangFuMode() {
        zhangFuTab.setSelected(true);
        zhangFuTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        zhangFuTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        dieFuTab.setSelected(false);
        dieFuTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        dieFuTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        arriveHint.setText(getResources().getString(R.string.new_order_zhangfu_arrive));

        // setText fires afterTextChanged, which writes the text back into the saved slot for
        // whichever mode is set, so isZhangFuMode must be set before this runs.
        if (!TextUtils.isEmpty(savedZhangFuRange)) {
            rangeEdit.setText(savedZhangFuRange);
            rangeEdit.setSelection(savedZhangFuRange.length());
        } else {
            rangeEdit.setText("");
        }

        // Rise mode shows the value in red; fall mode shows it in green.
        rangeEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
    }

    private void showDieFuMode() {

        zhangFuTab.setSelected(false);
        zhangFuTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        zhangFuTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        dieFuTab.setSelected(true);
        dieFuTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        dieFuTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        arriveHint.setText(getResources().getString(R.string.new_order_diefu_arrive));

        if (!TextUtils.isEmpty(savedDieFuRange)) {
            rangeEdit.setText(savedDieFuRange);
            rangeEdit.setSelection(savedDieFuRange.length());
        } else {
            rangeEdit.setText("");
        }

        // Green field text marks fall mode.
        rangeEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.green_009900));
    }

    /**
     * 清理内部缓存的数据。
     */
    public void clearInputData() {
        // The emptied field fires afterTextChanged, which clears the current direction's slot;
        // both slots are then cleared outright.
        rangeEdit.setText("");
        savedZhangFuRange = "";
        savedDieFuRange = "";
        // Focus is requested 50 ms later through postDelayed rather than straight away.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                rangeEdit.requestFocus();
            }
        }, 50);

    }

    /**
     * 上报涨跌幅方向切换统计点。
     */
    private void reportDirectionChange() {
        // Runs before the mode flips, so being in rise mode means the user is switching to fall
        // and ".decrease" is reported, and the reverse gives ".increase".
        final String prefix = StatisticsUtil.getPrefix();
        final EQBasicStockInfo info = conditionListener.getStockInfo();
        if (isZhangFuMode) {
            // 统计点
            StatisticsUtil.report(5700, prefix + ".decrease", info, false);
        } else {
            // 统计点
            StatisticsUtil.report(5700, prefix + ".increase", info, false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Order matters: views first, then empty saved ranges, then listeners, then theme;
        // applyTheme's setText already goes through the bound watcher.
        initViews();
        clearSavedRanges();
        bindListeners();
        applyTheme();

    }

    HexinKeyboard.KeyboardEventListener imeActionListener = new HexinKeyboard.KeyboardEventListener() {
        @Override
        public void onImeAction(int actionId, View v) {
            // Only action id -101 finishes input, then tells the listener the value is confirmed.
            if (actionId == -101) {
                ConditionInputUtil.finishInput(rangeEdit, keyboard, true);
                conditionListener.onInputConfirmed();
            }
        }
    };

    HexinKeyboard.KeyboardColorProvider themeListener = new HexinKeyboard.KeyboardColorProvider() {
        @Override
        public int getTextColor(int code) {
            // Key code 100001 gets a themed colour and background; every other key gets white text
            // and a background id of -1.
            switch (code) {
                case 100001: {
                    return ThemeManager.getColor(getContext(), R.color.switch_circle);
                }
                default:
                    return Color.WHITE;
            }
        }

        @Override
        public int getBackgroundRes(int code) {
            switch (code) {
                case 100001: {
                    return ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg);
                }
                default:
                    return -1;
            }
        }
    };

    private KeyboardEvents.KeyboardActionListener keyboardListener = new KeyboardEvents.KeyboardActionListener() {

        @Override
        public void onShow(int actionId, View v) {
            // 涨跌幅输入框的统计点
            if (ZhangDieFuView.this.rangeEdit == v) {
                final String action = StatisticsUtil.getPrefix() + ".type";
                StatisticsUtil.report(5700, action, conditionListener.getStockInfo(), false);
            }
        }

        @Override
        public void onHide(int actionId, View v) {
            // Hiding the keyboard by any route finishes input and reports both finished and
            // confirmed, in that order.
            ConditionInputUtil.finishInput(rangeEdit, keyboard, true);
            conditionListener.onInputFinished(false);
            conditionListener.onInputConfirmed();
        }
    };

    @Override
    public void setConditionViewEventListener(ConditionViewEventListener listener) {
        this.conditionListener = listener;
    }

    /**
     * Reads the first entry of STRATEGY_FUNCS; a rise key clicks the rise tab and a fall key the
     * fall tab, each switching mode only if it differs.
     */
    @Override
    public void setDataFormMyOrder(String json) {

        // "STRATEGY_FUNCS": [
        // {
        // "FUNC_DAILY_INCREASING_MORE": {
        // "FID_COND_TRIGGER_RATIO": "0.15"
        // }
        // }
        // ]

        String ratio = "";
        try {
            JSONObject array = new JSONObject(json);
            JSONObject object = array.getJSONArray("STRATEGY_FUNCS").getJSONObject(0);
            if (object.has("FUNC_DAILY_INCREASING_MORE")) {
                object = object.optJSONObject("FUNC_DAILY_INCREASING_MORE");
                zhangFuTab.performClick();
            } else if (object.has("FUNC_DAILY_FALLING_MORE")) {
                object = object.optJSONObject("FUNC_DAILY_FALLING_MORE");
                dieFuTab.performClick();
            }
            // With neither key present, the ratio is read from the array entry itself; for the
            // example above this yields "0.15".
            ratio = object.optString("FID_COND_TRIGGER_RATIO");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Runs after the tab click, so it overrides the restored saved text and is then saved into
        // the new mode's slot; on a parse failure ratio stays "" and the field is cleared.
        rangeEdit.setText(ratio);
    }

    @Override
    public void showView() {
        ensureKeyboard();
    }

    @Override
    public void hideView() {
        if (null != keyboard) {
            keyboard.hide();
            // Releases the keyboard but keeps the reference, leaving ensureKeyboard to decide on
            // rebuilding.
            keyboard.release();
        }
    }

    @Override
    public void remove() {
        if (null != keyboard) {
            keyboard.hide();
            keyboard.release();
            keyboard = null;
        }
        // Detaches both listeners so the field no longer calls back into this view after removal.
        rangeEdit.setOnKeyListener(null);
        rangeEdit.removeTextChangedListener(this);
    }

    @Override
    public Object getData() {
        // Returns null for an empty field; otherwise, for example, "3.5" in rise mode gives
        // upOrDown true and range "3.5".
        ZhangDieFuData data = new ZhangDieFuData();
        String range = rangeEdit.getText().toString();
        if (TextUtils.isEmpty(range)) {
            data = null;
        } else {
            data.setUpOrDown(isZhangFuMode);
            data.setRange(range);
        }
        return data;
    }

    @Override
    public void setData(Object data) {
        // 涨跌幅不需要设置
    }

    @Override
    public void setChildTheme() {
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zhangfu:
                // A click on the tab that is already selected does nothing, so nothing is reported
                // and the field is not refilled.
                if (!isZhangFuMode) {
                    reportDirectionChange();

                    // The mode is set before showZhangFuMode so the restored text is saved back
                    // into the rise slot, not the fall slot.
                    isZhangFuMode = true;
                    rangeEdit.requestFocus();
                    showZhangFuMode();
                }
                break;
            case R.id.tv_diefu:
                if (isZhangFuMode) {
                    reportDirectionChange();

                    isZhangFuMode = false;
                    rangeEdit.requestFocus();
                    showDieFuMode();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // Both the STAR-board and first-five-days flags are needed for four decimal places; any
        // other combination allows two.
        if (isKcbStock && isKcbIpoFirstFiveDay) {
            ConditionInputUtil.limitDecimalDigits(rangeEdit, str, 4);
        } else {
            ConditionInputUtil.limitDecimalDigits(rangeEdit, str, 2);
        }
        // 保存当前涨跌幅
        if (isZhangFuMode) {
            savedZhangFuRange = rangeEdit.getText().toString();
        } else {
            savedDieFuRange = rangeEdit.getText().toString();
        }
    }
}
