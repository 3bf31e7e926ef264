/*
 * Shows the amount input that sits above a money keyboard, together with a tappable "available
 * amount" line. Another component calls setAvailableMoney; the integer part it keeps feeds both a
 * tap on the available line and setStorage, which fill the EditText through setMoneyNum. A
 * TextWatcher enlarges and bolds the input while text is present, shrinks it back when it is
 * emptied, and passes each change to the registered listener. Views are looked up in
 * onFinishInflate, so the fields stay null until inflation ends.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.math.BigInteger;

import unnamed.InputConnectionTarget;
import unnamed.StatisticsUtil;

public class WeituoMoneyKeyboardTopView  extends ConstraintLayout implements InputConnectionTarget {
    /**
     * Divisors for setStorage, splitting the available amount into the whole, a half, a third or a
     * quarter.
     */
    public static final int STORAGE_ALL = 1;
    public static final int STORAGE_HALF = 2;
    public static final int STORAGE_QUATER = 4;
    public static final int STORAGE_THIRD = 3;
    /**
     * Integer part of the last amount given to setAvailableMoney, or null until then; the tap fill
     * and setStorage both read it.
     */
    private String availableMoney;
    private TextView availableMoneyView;
    /**
     * Selects which statistics id the available-amount tap sends.
     */
    private boolean isFlashTrade;
    private EditText moneyEdit;
    private OnMoneyEditChangeListener moneyEditListener;

    public interface OnMoneyEditChangeListener {
        void onMoneyChanged(String str);
    }

    public WeituoMoneyKeyboardTopView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeituoMoneyKeyboardTopView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Children only exist after inflation, so setupViews runs here; setMoneyNum and
     * editTextRequestFocus check moneyEdit for null because they can be called before this.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    public void setIsFlashTrade(boolean isFlashTrade) {
        this.isFlashTrade = isFlashTrade;
    }

    private void setupViews() {
        setBackground(getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.input_key_image_bg)));
        ((ImageView) findViewById(R.id.iv_rmb)).setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_rmb));
        this.availableMoneyView = (TextView) findViewById(R.id.tv_available_money);
        this.availableMoneyView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        // Tapping the available line copies the whole available amount into the input, then
        // records the click under an id chosen by isFlashTrade.
        this.availableMoneyView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (WeituoMoneyKeyboardTopView.this.availableMoney != null) {
                    WeituoMoneyKeyboardTopView.this.setMoneyNum(WeituoMoneyKeyboardTopView.this.availableMoney);
                }
                if (WeituoMoneyKeyboardTopView.this.isFlashTrade) {
                    StatisticsUtil.sendClick("fenshi_xiadan_kjmairu.shujine.keyongjin", false);
                } else {
                    StatisticsUtil.sendClick("shujine.keyongjin", true);
                }
            }
        });
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.jiaoyi_jiner_tip));
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.keyboard_avalible_default));
        // Colours from the third character to the one before last; flag 33 is
        // SPAN_EXCLUSIVE_INCLUSIVE.
        spannableString.setSpan(foregroundColorSpan, 2, spannableString.length() - 1, 33);
        this.availableMoneyView.setText(spannableString);
        this.moneyEdit = (EditText) findViewById(R.id.et_money);
        this.moneyEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.gray_CCCCCC));
        this.moneyEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        // Action id 6 is EditorInfo.IME_ACTION_DONE, so the done key carries the buy label.
        this.moneyEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), 6);
        this.moneyEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX; every edit first switches to the large
                // bold style.
                WeituoMoneyKeyboardTopView.this.moneyEdit.setTextSize(0, (float) WeituoMoneyKeyboardTopView.this.getResources().getDimensionPixelSize(R.dimen.font_54));
                WeituoMoneyKeyboardTopView.this.moneyEdit.getPaint().setFakeBoldText(true);
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                // The listener hears the new text before the empty-text reset below, including
                // when the text becomes empty.
                if (WeituoMoneyKeyboardTopView.this.moneyEditListener != null) {
                    WeituoMoneyKeyboardTopView.this.moneyEditListener.onMoneyChanged(editable.toString());
                }
                // When emptied, it goes back to the smaller, non-bold size used for the hint.
                if ("".equals(editable.toString())) {
                    WeituoMoneyKeyboardTopView.this.moneyEdit.setTextSize(0, (float) WeituoMoneyKeyboardTopView.this.getResources().getDimensionPixelSize(R.dimen.font_28));
                    WeituoMoneyKeyboardTopView.this.moneyEdit.getPaint().setFakeBoldText(false);
                }
            }
        });
    }

    public void setOnMoneyEditChangeListener(OnMoneyEditChangeListener onMoneyEditChangeListener) {
        this.moneyEditListener = onMoneyEditChangeListener;
    }

    @Override
    public TextView getInputConnectionTargetView() {
        return this.moneyEdit;
    }

    /**
     * For example, availableMoney "1000" with STORAGE_THIRD gives 1000 / 3 = 333, because
     * BigInteger division drops the remainder.
     */
    public void setStorage(int divisor) {
        if (this.availableMoney != null) {
            // availableMoney must be a plain integer string for BigInteger to parse it, which
            // setAvailableMoney prepares by removing the decimal part.
            BigInteger divide = new BigInteger(this.availableMoney).divide(new BigInteger(String.valueOf(divisor)));
            if (divide != null) {
                setMoneyNum(divide.toString());
            }
        }
    }

    public void editTextRequestFocus() {
        // Focus is requested 500 ms later, after the view has been posted.
        postDelayed(new Runnable() {
            public void run() {
                if (WeituoMoneyKeyboardTopView.this.moneyEdit != null) {
                    WeituoMoneyKeyboardTopView.this.moneyEdit.requestFocus();
                }
            }
        }, 500);
    }

    private void setMoneyNum(String str) {
        if (this.moneyEdit != null) {
            this.moneyEdit.setText(str);
            // Puts the cursor after the inserted text so further typing appends.
            this.moneyEdit.setSelection(str.length());
        }
    }

    /**
     * For example, "1234.56" is stored as "1234" for filling, while the label still shows
     * "1234.56"; the cut is at the last dot.
     */
    public void setAvailableMoney(String str) {
        // Only the integer part is kept for filling the input
        if (str == null || !str.contains(".")) {
            this.availableMoney = str;
        } else {
            this.availableMoney = str.substring(0, str.lastIndexOf("."));
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.jiaoyi_jiner_tip));
        // The label is built from the prefix string, the untrimmed amount and the unit string.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.keyboard_avalible_money) + str + getResources().getString(R.string.keyboard_avalible_unit));
        spannableString.setSpan(foregroundColorSpan, 2, spannableString.length() - 1, 33);
        this.availableMoneyView.setText(spannableString);
    }
}
