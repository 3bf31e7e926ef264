/*
 * A switch bar shown with a soft keyboard, offering a number/letter toggle, a system-input tab
 * labelled by chineseText and a close button. After inflation it finds its child views and
 * registers itself as click listener on three layouts. When attached to a window it colors itself
 * and highlights one tab, using the keyboard type reported by the soft keyboard or, when none is
 * set, values stored in SharedPrefsHelper. Clicks are routed by view id to handlers that change
 * the keyboard type, hide or show the soft keyboard or system input, and report an event id.
 * setSoftKeyboard and setEditText must be called first, because onClick ignores every click while
 * softKeyboard is null.
 */
package com.landevex.inputmethod;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActivityHolder;
import unnamed.ErrorLogger;
import unnamed.HexinKeyboard;
import unnamed.InputMethodHelper;
import unnamed.R;
import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;

public class ImeChangeBar extends LinearLayout implements View.OnClickListener {

    /**
     * Tab states for updateTabStyle; NUM and LETTER also serve as its second argument to pick
     * which of the number and letter labels is enlarged.
     */
    public static final int INPUT_THS_NUM        = 0;
    public static final int INPUT_THS_LETTER     = 1;
    public static final int INPUT_THIRD_KEYBOARD = 2;
    //点击123后，弹出软键盘延时时间
    public static final int SWITCH_SOFTBOARD_DELAY_TIME = 200;

    /**
     * Looked up in initViews; the inflated layout must contain these ids or later setTextColor or
     * setImageResource calls throw NullPointerException.
     */
    private TextView        numberText;
    private TextView        letterText;
    private TextView        dividerText;
    private TextView        chineseText;
    private ImageView       closeImage;
    /**
     * Null until setSoftKeyboard is called; applyTheme then falls back to stored preferences and
     * onClick drops clicks.
     */
    private HexinKeyboard   softKeyboard;
    /**
     * Used only to hide the system input through InputMethodHelper.
     */
    private EditText        editText;

    public ImeChangeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImeChangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only once inflation has finished, so the lookups cannot run in the
        // constructors.
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Theming runs on attach, so a keyboard set between inflation and attach decides which tab
        // is highlighted.
        applyTheme();
    }

    public void setSoftKeyboard(HexinKeyboard keyboard) {
        this.softKeyboard = keyboard;
    }

    public void setEditText(EditText text) {
        this.editText = text;
    }

    //init views
    private void initViews() {
        numberText = (TextView) findViewById(R.id.text_number);
        letterText = (TextView) findViewById(R.id.text_letter);
        dividerText = (TextView) findViewById(R.id.text_devider);
        chineseText = (TextView) findViewById(R.id.text_chinese);
        closeImage = (ImageView) findViewById(R.id.image_close);

        LinearLayout layout = (LinearLayout) findViewById(R.id.input_ths);
        LinearLayout layoutChinese = (LinearLayout) findViewById(R.id.input_chinese);
        LinearLayout layoutClose = (LinearLayout) findViewById(R.id.input_close);
        layout.setOnClickListener(this);
        layoutChinese.setOnClickListener(this);
        layoutClose.setOnClickListener(this);
    }

    //apply theme
    private void applyTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.input_key_bg_up));
        dividerText.setTextColor(ThemeUtils.getColor(getContext(), R.color.input_key_label_color));
        setBackgroundResource(ThemeUtils.getThemeResource(getContext(), R.drawable.key_imebar_border));
        // Stored keyboard type falls back to 14 and the system-input flag to false when nothing is
        // saved.
        int defaultType = SharedPrefsHelper.getInt("_sp_selfcode_tip", "sp_key_search_soft__key_board_type", 14);
        boolean isSystemInput = SharedPrefsHelper.getBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", false);
        int keyboardType = defaultType;
        // A live keyboard overrides the stored flag: type 16 turns it on and keeps the stored type
        // to choose the enlarged label; any other type turns it off and uses the live type.
        if (softKeyboard != null) {
            keyboardType = softKeyboard.getKeyboardType();
            if (keyboardType == 16) {
                isSystemInput = true;
                keyboardType = defaultType;
            } else {
                isSystemInput = false;
            }
        }

        // Example: system input with stored type 15 gives tabType INPUT_THIRD_KEYBOARD and
        // letterIndex INPUT_THS_LETTER. Without system input, type 14 or any type other than 15
        // gives INPUT_THS_NUM for both.
        int tabType;
        int letterIndex;
        if (isSystemInput) {
            tabType = INPUT_THIRD_KEYBOARD;
            letterIndex = keyboardType == 15 ? INPUT_THS_LETTER : INPUT_THS_NUM;
        } else {
            if (keyboardType == 15) {
                tabType = INPUT_THS_LETTER;
                letterIndex = INPUT_THS_LETTER;
            } else {
                tabType = INPUT_THS_NUM;
                letterIndex = INPUT_THS_NUM;
            }
        }
        updateTabStyle(tabType, letterIndex);
        // Theme mode 0 selects the day arrow; any other mode selects the night arrow.
        if (ThemeUtils.getThemeMode() == 0) {
            closeImage.setImageResource(R.drawable.account_icon_arrowdown_new);
        } else {
            closeImage.setImageResource(R.drawable.account_icon_arrowdown_new_night);
        }
    }

    /**
     * The highlight color comes straight from resources while the others go through ThemeUtils.
     * Sizes are pixel dimensions, hence COMPLEX_UNIT_PX. cnState matters only in the
     * INPUT_THIRD_KEYBOARD case, and an unknown state changes nothing.
     */
    private void updateTabStyle(int state, int cnState) {
        int default_font_size = getResources().getDimensionPixelSize(R.dimen.input_imebar_default_font);
        int checked_font_size = getResources().getDimensionPixelSize(R.dimen.input_imebar_checked_font);
        switch (state) {
            case INPUT_THS_NUM:
                numberText.setTextColor(getResources().getColor(R.color.input_hit_key_mode));
                letterText.setTextColor(ThemeUtils.getColor(getContext(), R.color.input_key_label_color));
                chineseText.setTextColor(ThemeUtils.getColor(getContext(), R.color.input_key_label_color));
                numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, checked_font_size);
                letterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, default_font_size);
                break;

            case INPUT_THS_LETTER:
                numberText.setTextColor(ThemeUtils.getColor(getContext(), R.color.input_key_label_color));
                letterText.setTextColor(getResources().getColor(R.color.input_hit_key_mode));
                chineseText.setTextColor(ThemeUtils.getColor(getContext(), R.color.input_key_label_color));
                numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, default_font_size);
                letterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, checked_font_size);
                break;

            case INPUT_THIRD_KEYBOARD:
                numberText.setTextColor(ThemeUtils.getColor(getContext(), R.color.input_key_label_color));
                letterText.setTextColor(ThemeUtils.getColor(getContext(), R.color.input_key_label_color));
                chineseText.setTextColor(getResources().getColor(R.color.input_hit_key_mode));
                if (cnState == INPUT_THS_NUM) {
                    numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, checked_font_size);
                    letterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, default_font_size);
                } else {
                    numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, default_font_size);
                    letterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, checked_font_size);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each handler below dereferences softKeyboard, so a click arriving before setSoftKeyboard
        // is logged and ignored.
        if (softKeyboard == null) {
            ErrorLogger.log("landevex", "HexinSoftkeyBoard", "ImeBar mSoftKeyboard is null !");
            return;
        }
        int id = view.getId();
        if (id == R.id.input_ths) {
            onModeSwitchClick();
        } else if (id == R.id.input_chinese) {
            onChineseClick();
        } else if (id == R.id.input_close) {
            onCloseClick();
        }
    }

    /**
     * With type 16 the system input is hidden; with any other type the soft keyboard is hidden.
     * The event is reported in both cases.
     */
    private void onCloseClick() {
        if (softKeyboard.getKeyboardType() != 16) {
            softKeyboard.hideKeyboard();
        } else {
            InputMethodHelper.showSystemInput(editText, false);
        }
        ActivityHolder.onEvent("jianpan.close");
    }

    /**
     * With type 16 nothing changes except the reported event.
     */
    private void onChineseClick() {
        if (softKeyboard.getKeyboardType() != 16) {
            softKeyboard.hideKeyboard();
            softKeyboard.showChineseKeyboard();
        }
        ActivityHolder.onEvent("jianpan.chinese");
    }

    /**
     * Type 14 becomes 15 and reports "jianpan.abc"; 15 becomes 14 and reports "jianpan.123". Type
     * 16 hides the system input and shows the soft keyboard later. Any other type leaves eventId
     * null, and that null is still passed to onEvent.
     */
    private void onModeSwitchClick() {
        String eventId = null;
        if (softKeyboard.getKeyboardType() == 14) {
            softKeyboard.setKeyboardType(15);
            eventId = "jianpan.abc";
        } else if (softKeyboard.getKeyboardType() == 15) {
            softKeyboard.setKeyboardType(14);
            eventId = "jianpan.123";
        } else if (softKeyboard.getKeyboardType() == 16) {
            InputMethodHelper.showSystemInput(editText, false);
            // The soft keyboard is shown only after the system input has been asked to hide plus
            // the delay; the runnable reads the softKeyboard field when it runs.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    softKeyboard.showKeyboard();
                }
            }, SWITCH_SOFTBOARD_DELAY_TIME);
            // The event id follows the keyboard type last used before system input: 15 gives abc,
            // 14 gives 123, and any other value leaves it null.
            if (softKeyboard.getLastKeyboardType() == 15) {
                eventId = "jianpan.abc";
            } else if (softKeyboard.getLastKeyboardType() == 14) {
                eventId = "jianpan.123";
            }
        }
        ActivityHolder.onEvent(eventId);
    }

}
