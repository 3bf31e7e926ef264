/*
 * Edits one price value for a condition order, using a custom keyboard bound to the price field.
 * After inflation the views are found, the keyboard and the key and text listeners are attached,
 * and theme colours are applied, in that order. Every text change goes to
 * PriceInputUtil.limitPrice with a decimal count taken from the listener's reference price, so the
 * ConditionViewListener must be set before any text is typed or set. Prices come in through
 * setData or a saved order's JSON and go out through getData, and remove detaches the keyboard and
 * the listeners.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.conditionorder.data.StockPriceData;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConditionView;
import unnamed.ConditionViewListener;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.PriceInputUtil;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

public class StockPriceView extends LinearLayout implements TextWatcher, ConditionView {
    private TextView arriveView;
    private NullMenuEditText priceEdit;
    private ConditionViewListener conditionListener;
    private TextView warnView;
    protected HexinKeyboard keyboard;

    /**
     * Acts only on key code -101: it rebinds the keyboard to the price field with the current
     * decimal count and asks the listener to refresh the condition. Every other code is ignored.
     */
    HexinKeyboard.KeyboardEventListener keyboardKeyListener = new HexinKeyboard.KeyboardEventListener() {
        @Override
        public void onKeyEvent(int keyCode, View focusView) {
            switch (keyCode) {
                case -101:
                    PriceInputUtil.bindKeyboard(priceEdit, keyboard, false, getPointNumber());
                    conditionListener.refreshCondition();
                    break;
            }
        }
    };

    /**
     * Themes only key 100001, reading its colour and drawable from ThemeUtils on each call; every
     * other key gets -1 from both methods.
     */
    HexinKeyboard.KeyboardColorProvider keyboardThemeListener = new HexinKeyboard.KeyboardColorProvider() {
        @Override
        public int getTextColor(int keyCode) {
            if (keyCode == 100001)
                return ThemeUtils.getThemeColor(getContext(), R.color.switch_circle);
            return -1;
        }

        @Override
        public int getBackground(int keyCode) {
            if (keyCode == 100001)
                return ThemeUtils.getThemeDrawable(getContext(), R.drawable.jiaoyi_btn_sale_bg);
            return -1;
        }
    };

    public StockPriceView(Context context) {
        super(context);
    }

    public StockPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before setupListeners and applyTheme, which both use these fields. The casts assume
     * the inflated layout holds views of these types.
     */
    private void bindViews() {
        arriveView = (TextView) findViewById(R.id.tv_stock_arrive);
        priceEdit = (NullMenuEditText) findViewById(R.id.et_stock_price);
        warnView = (TextView) findViewById(R.id.tv_stock_warn);
        priceEdit.setImeActionLabel(getResources().getString(R.string.confirm_button), EditorInfo.IME_ACTION_DONE);
    }

    private void applyTheme() {
        arriveView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.gray_323232));
        priceEdit.setBackgroundResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.condition_new_setting_edittext_bg));
        priceEdit.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.gray_323232));
        warnView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.gray_323232));
    }

    private void setupListeners() {
        ensureKeyboard();
        priceEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the keyboard first, otherwise leaves editing mode
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The event is consumed in both branches, so Back is not passed on while this
                    // field has focus.
                    if (keyboard != null && keyboard.isShowing()) {
                        keyboard.hide();
                    } else {
                        conditionListener.setEditing(false);
                    }
                    return true;
                }
                return false;
            }
        });
        // This view is its own TextWatcher, and remove() takes it off again.
        priceEdit.addTextChangedListener(this);

    }

    private KeyboardEvents.KeyboardActionListener keyboardActionListener = new KeyboardEvents.KeyboardActionListener() {
        @Override
        public void onKeyInput(int keyCode, View viewInputedOn) {
            // Only input aimed at the price field is logged; key presses on any other view do
            // nothing here.
            if (viewInputedOn == priceEdit) {
                EQBasicStockInfo stockInfo = conditionListener.getStockInfo();
                String key = StatisticsUtil.getPagePrefix() + ".type";
                StatisticsUtil.logEvent(5700, key, stockInfo, false);

            }
        }

        @Override
        public void onKeyConfirm(int keyCode, View viewInputedOn) {
            // Confirm rebinds the keyboard with the current decimal count, ends editing mode, then
            // refreshes the condition.
            PriceInputUtil.bindKeyboard(priceEdit, keyboard, false, getPointNumber());
            conditionListener.setEditing(false);
            conditionListener.refreshCondition();
        }
    };

    /**
     * Called from setupListeners and showView. A keyboard that remove() cleared, or one that
     * reports it is not available, is rebuilt here, configured for priceEdit and registered with
     * the current page, so priceEdit must already be bound.
     */
    private void ensureKeyboard() {
        if (keyboard == null || !keyboard.isAvailable()) {
            keyboard = new HexinKeyboard(getContext());
            HexinKeyboard.KeyboardConfig config = new HexinKeyboard.KeyboardConfig(priceEdit, 0x0011);
            keyboard.setConfig(config);
            keyboard.setKeyboardEventListener(keyboardKeyListener);
            keyboard.setKeyboardActionListener(keyboardActionListener);
            keyboard.setKeyboardColorProvider(keyboardThemeListener);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }
    }

    // Decimal places of the reference price text, two by default
    private int getPointNumber() {
        // Reads the listener's reference price, not this field. Example: "12.345" gives ".345"
        // from the point, length 4, so 3 decimals; "10" or an empty text gives 2.
        String prirceText = conditionListener.getPriceText();
        if (!TextUtils.isEmpty(prirceText) && prirceText.contains(".")) {
            int index = prirceText.indexOf(".");
            return prirceText.substring(index).length() - 1;
        }
        return 2;
    }

    public void clearInputData() {
        priceEdit.setText("");
        // Focus is requested 50 ms after the text is cleared rather than at once.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                priceEdit.requestFocus();
            }
        }, 50L);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before setupListeners, because ensureKeyboard passes priceEdit into
        // the keyboard config.
        bindViews();
        setupListeners();
        applyTheme();
    }

    @Override
    public void setConditionViewEventListener(ConditionViewListener conditionListener) {
        this.conditionListener = conditionListener;
    }

    @Override
    public void setDataFormMyOrder(String data) {
        String price = "";
        try {
            // A missing STRATEGY_FUNCS array throws a JSONException, which the catch below
            // handles by leaving the price empty.
            JSONArray array = new JSONObject(data).getJSONArray("STRATEGY_FUNCS");
            // An empty array also throws here and leaves the price empty. When neither function
            // key is present, the trigger price is read from this first element itself.
            JSONObject jsonObject = array.getJSONObject(0);
            if (jsonObject.has("FUNC_RISING_PRICES")) {
                jsonObject = jsonObject.optJSONObject("FUNC_RISING_PRICES");
            } else if (jsonObject.has("FUNC_FALLING_PRICES")) {
                jsonObject = jsonObject.optJSONObject("FUNC_FALLING_PRICES");
            }
            // optString returns an empty string when the key is absent.
            price = jsonObject.optString("FID_COND_TRIGGER_PRICE_REF");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Setting the text fires afterTextChanged, which needs conditionListener already set.
        priceEdit.setText(price);
    }

    @Override
    public void showView() {
        ensureKeyboard();
    }

    @Override
    public void hideView() {
        // The keyboard is released but the reference is kept, so a later showView goes through
        // ensureKeyboard's availability check.
        if (keyboard != null) {
            keyboard.hide();
            keyboard.release();
        }
    }

    @Override
    public void remove() {
        if (keyboard != null) {
            keyboard.hide();
            keyboard.release();
            // Clearing the reference makes the next ensureKeyboard build a fresh keyboard.
            keyboard = null;
        }
        priceEdit.setOnKeyListener(null);
        priceEdit.removeTextChangedListener(this);
    }

    @Override
    public void hideSoftKeyboard() {
        if (keyboard != null) {
            keyboard.hide();
        }
    }

    @Override
    public Object getData() {
        StockPriceData data = new StockPriceData();
        String prirceText = priceEdit.getText().toString();
        // An empty field yields null rather than an object with an empty price.
        if (TextUtils.isEmpty(prirceText)) {
            data = null;
        } else {
            data.setPrice(prirceText);
        }
        return data;
    }

    @Override
    public void setData(Object object) {
        // Anything that is not a StockPriceData, null included, is ignored.
        if (object instanceof StockPriceData) {
            StockPriceData data = (StockPriceData) object;
            priceEdit.setText(data.getPrice());
        }
    }

    @Override
    public void setChildTheme() {
        applyTheme();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String price = s.toString();
        // The decimal count is read again on every change, so conditionListener must be non-null
        // whenever the text changes, including setText calls from setData and setDataFormMyOrder.
        PriceInputUtil.limitPrice(priceEdit, price, 5, getPointNumber());
    }
}
