/*
 * Shows a row of quick-amount keys (all, half, one third, one fourth) plus a key that switches
 * keyboard type, and turns taps into key events. After inflation each amount key gets a KeyTag
 * with a negative code and a click listener; on tap the listener reads the tag and passes its
 * code, name and value to the OnHexinKeyListener set through the public setter. initKeyBoardType
 * must be called to find, label and wire the switch key, and initTheme styles only the views that
 * are set by then. The switch key is drawn red while a shared-preference counter stays below 3.
 */
package com.landevex.inputmethod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ErrorLogger;
import unnamed.KeyboardEvents;
import unnamed.KeyTags;
import unnamed.R;
import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;
import unnamed.KeyComponent;

public class WeituoTransactionKeyboardFrame extends LinearLayout implements KeyComponent {

    private TextView keyAll;
    private TextView keyHalf ;
    private TextView keyOneThird;
    private TextView keyOneFourth;
    private TextView switchToMoney;

    /**
     * Read at click time, so it may be set after initViews; while null, taps are only logged.
     */
    private KeyboardEvents.OnHexinKeyListener hexinKeyListener;

    public WeituoTransactionKeyboardFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoTransactionKeyboardFrame(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation is done, so lookups happen here and not in the
        // constructors.
        initViews();
    }

    protected void initViews() {
        keyAll = (TextView) findViewById(R.id.key_all);
        // The click handler reads the code from the tag, not from the field, so each key's tag is
        // what identifies it to the listener.
        keyAll.setTag(new KeyTags.KeyTag(-60000));
        setOnHexinKeyListener(keyAll);

        keyHalf = (TextView)findViewById(R.id.key_half);
        keyHalf.setTag(new KeyTags.KeyTag(-60001));
        setOnHexinKeyListener(keyHalf);

        keyOneThird = (TextView)findViewById(R.id.key_one_third);
        keyOneThird.setTag(new KeyTags.KeyTag(-60002));
        setOnHexinKeyListener(keyOneThird);

        keyOneFourth = (TextView)findViewById(R.id.key_one_fourth);
        keyOneFourth.setTag(new KeyTags.KeyTag(-60003));
        setOnHexinKeyListener(keyOneFourth);
    }

    @Override
    public void setOnHexinKeyListener(KeyboardEvents.OnHexinKeyListener listener) {
        this.hexinKeyListener = listener;
    }

    @Override
    public void initTheme() {
        // The same color fills the dividers and the frame background, so the gaps blend with the
        // frame.
        int backgroundColor = ThemeUtils.getColor(getContext(), R.color.input_key_bg_color);
        findViewById(R.id.key_devider1).setBackgroundColor(backgroundColor);
        findViewById(R.id.key_devider2).setBackgroundColor(backgroundColor);
        findViewById(R.id.key_devider3).setBackgroundColor(backgroundColor);
        findViewById(R.id.key_devider4).setBackgroundColor(backgroundColor);

        int imgResId = ThemeUtils.getDrawableRes(getContext(), R.drawable.input_key_image_bg);
        int textColor = ThemeUtils.getColor(getContext(), R.color.input_key_label_color);
        this.setBackgroundColor(backgroundColor);
        keyAll.setBackgroundResource(imgResId);
        keyAll.setTextColor(textColor);

        keyHalf.setBackgroundResource(imgResId);
        keyHalf.setTextColor(textColor);

        keyOneThird.setBackgroundResource(imgResId);
        keyOneThird.setTextColor(textColor);

        keyOneFourth.setBackgroundResource(imgResId);
        keyOneFourth.setTextColor(textColor);
        // switchToMoney is only assigned in initKeyBoardType; if initTheme runs first, the switch
        // key is left unstyled.
        if(switchToMoney != null) {
            switchToMoney.setBackgroundResource(imgResId);
            switchToMoney.setTextColor(shouldShowSwitchGuide() ? ThemeUtils.getColor(getContext(), R.color.red_E93030) : textColor);
        }
    }

    private boolean shouldShowSwitchGuide() {
        // Counter stored under these keys; stored values 0, 1 and 2 keep the guide on, and from 3
        // upward it is off.
        int times = SharedPrefsHelper.getInt("_sp_selfcode_tip", "sp_key_trade_is_money_keyboard", 0);
        return times < 3;
    }

    /**
     * Adds one to the same counter per call, so after three calls from a fresh value
     * shouldShowSwitchGuide returns false.
     */
    public static void reduceShowGuideTimes() {
        int times = SharedPrefsHelper.getInt("_sp_selfcode_tip", "sp_key_trade_is_money_keyboard", 0);
        times += 1;
        SharedPrefsHelper.putInt("_sp_selfcode_tip", "sp_key_trade_is_money_keyboard", times);
    }

    private void setOnHexinKeyListener(View view) {
        // A null view is logged and left without a click listener instead of throwing.
        if (view == null) {
            ErrorLogger.debug("landevex", "LeftKeyboardFrame", "Button is null when excute setOnHexinKeyListener()...");
            return;
        }

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Object obj = view.getTag();
                // Both a registered listener and a KeyTag on the view are needed; otherwise the
                // tap is only logged.
                if (hexinKeyListener != null && obj instanceof KeyTags.KeyTag) {
                    KeyTags.KeyTag tag = (KeyTags.KeyTag) obj;
                    hexinKeyListener.onHexinKey(tag.keyCode, tag.name, tag.value);
                } else {
                    ErrorLogger.debug("landevex", "LeftKeyboardFrame", "OnHexinKeyListener not registed ...");
                }
            }
        });

    }

    public void initKeyBoardType(int keyBoardType) {
        switchToMoney = (TextView) findViewById(R.id.switch_to_money);
        // Types 20 and 22 get code -60006 and the number-keyboard label; any other type gets
        // -60005 and the money-keyboard label.
        if(keyBoardType == 20 || keyBoardType == 22){
            /* 切换为数字键盘 */
            switchToMoney.setTag(new KeyTags.KeyTag(-60006));
            switchToMoney.setText(getResources().getText(R.string.switch_to_number_keyboard));
        }else {
            /* 切换为金额键盘 */
            switchToMoney.setTag(new KeyTags.KeyTag(-60005));
            switchToMoney.setText(getResources().getText(R.string.switch_to_money_keyboard));
        }
        // Called after the tag is set; calling initKeyBoardType again replaces both the tag and
        // the click listener.
        setOnHexinKeyListener(switchToMoney);
    }
}
