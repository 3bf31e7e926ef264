/*
 * Provides a quantity input made of a minus button, a plus button and a zoomable edit field, all
 * looked up by id in onFinishInflate. Plus and minus, whether tapped or sent as keyboard key codes
 * through onHexinSpecialKey, rewrite the field with the adjusted count and keep it within eight
 * digits. The shared hasFocus flag, set by onHexinFocusChange or by the position-fill keys, makes
 * the text watcher replace the whole field with the next typed character. The position strings
 * stored by setTransationModel feed both the fill keys and the keyboard header labels, and are
 * read only when those run.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.android.weituo.moni.futures.view.ZoomInAndOutEditText;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.landevex.inputmethod.KeyboardHeaderAreaComponentContainer;

import unnamed.OptionMessager;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;

/**
 * 数量编辑View
 */
public class OptionVolumeEditView extends LinearLayout implements View.OnClickListener, PageLifecycle {

    private ImageView subView, addView;

    private ZoomInAndOutEditText countEdit;

    /**
     * 最大输入内容
     */
    private String rightsPosition = "--"; // 权利仓

    /**
     * Both position strings start as "--", which FuturesUtil.isDigits must accept before a fill
     * key uses them, and are shown unchanged in the keyboard header.
     */
    private String obligationPosition = "--"; // 义务仓

    /**
     * Optional; afterTextChanged forwards every change to it, including the nested change caused
     * by the single-character replacement.
     */
    private TextChangeListener textChangeListener;

    // 为true时, 下一次输入的字符会替换掉输入框中已有的内容
    private boolean hasFocus;

    public OptionVolumeEditView(Context context) {
        super(context);
    }

    public OptionVolumeEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionVolumeEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Views are looked up only here, so the layout must contain iv_sub, iv_add and et_count, and
     * every method that touches them assumes inflation has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        setupClickListeners();
    }

    private void findViews() {
        subView = (ImageView) findViewById(R.id.iv_sub);
        addView = (ImageView) findViewById(R.id.iv_add);
        countEdit = (ZoomInAndOutEditText) findViewById(R.id.et_count);
    }

    private void setupClickListeners() {
        subView.setOnClickListener(this);
        addView.setOnClickListener(this);
        setupTextWatcher();
    }

    /**
     * The watcher records the old text and the inserted character, then decides in
     * afterTextChanged whether an armed hasFocus flag should reduce the field to that one
     * character.
     */
    private void setupTextWatcher() {
        countEdit.addTextChangedListener(new TextWatcher() {

            // Snapshot of the text before each change; comparing its length with the new text
            // tells an insertion apart from a deletion or a same-length replacement.
            String tag;

            // The character at the change's start offset, which after an insertion is the first
            // character just typed.
            String temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                this.tag = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = s.toString();
                // Guards substring when text was removed at the end, e.g. deleting the last
                // character of "12" gives start 1 and length 1.
                if (text.length() >= start + 1) {
                    this.temp = text.substring(start, start + 1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.afterTextChanged(s);
                }
                String str = s.toString();
                // Example: field "10", hasFocus true, user types "5" to get "105", start 2, temp
                // "5"; tag "10" is shorter, so the field becomes "5". That setText re-enters the
                // watcher with tag "105" and text "5", so the listener sees both "105" and "5".
                if (tag.length() < str.length() && hasFocus && str.length() >= 1) {
                    // 输入时只保留新输入的字符
                    setVolumeContent(this.temp, true);
                } else {
                    // Reached by deletions, by edits while the flag is off, and by the nested
                    // callback from the replacement above, whose shorter text clears the flag
                    // after a single use.
                    hasFocus = false;
                    StatisticsUtil.recordEvent("number.input", true);
                }
            }
        });
    }

    /**
     * Setting text re-enters the text watcher; with isMvCursor the caret is moved to the end so
     * further typing appends.
     */
    public void setVolumeContent(String content, boolean isMvCursor) {
        countEdit.setText(content);
        if (isMvCursor) {
            countEdit.setSelection(countEdit.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == subView) {
            StatisticsUtil.recordEvent("number.cut", true);

            String countStr = countEdit.getText().toString();
            if (HexinUtils.isNumerical(countStr)) {
                int count = Integer.parseInt(countStr);
                // The count never drops below 1: "5" becomes "4", while "1" stays "1".
                if (count - 1 >= 1) {
                    count = count - 1;
                }

                if (("" + count).length() <= 8) {
                    setVolumeContent("" + count, true);
                } else {
                    OptionMessager.messager.showMessage(getResources().getString(R.string.flashorder_input_exceed_max_length));
                    // Writes back the unchanged text, which also moves the caret to the end.
                    setVolumeContent("" + countStr, true);
                }
            }
        } else if (v == addView) {
            StatisticsUtil.recordEvent("number.add", true);

            String countStr = countEdit.getText().toString();
            // An empty field counts as 0, so plus on an empty field gives "1".
            if (TextUtils.isEmpty(countStr)) {
                countStr = "0";
            }
            if (HexinUtils.isNumerical(countStr)) {
                int count = Integer.parseInt(countStr) + 1;

                // Example: "99999999" plus 1 is 100000000, nine digits, so the message is shown
                // and the old text is written back.
                if (("" + count).length() <= 8) {
                    setVolumeContent("" + count, true);
                } else {
                    OptionMessager.messager.showMessage(getResources().getString(R.string.flashorder_input_exceed_max_length));
                    setVolumeContent("" + countStr, true);
                }
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // Theme drawables and colours are reapplied each time the page returns to the foreground;
        // the other lifecycle callbacks do nothing.
        initTheme();
    }

    public void initTheme() {
        // Resources are resolved through ThemeManager; plus and minus share one background
        // drawable.
        int bgId = ThemeManager.getDrawableRes(
                getContext(), R.drawable.shape_moni_futures_price_input_bg);
        int textColor = ThemeManager.getColor(getContext(), R.color.common_text);
        int hintColor = ThemeManager.getColor(getContext(), R.color.weituo_hint_text_color);

        int addSubBg = ThemeManager.getDrawableRes(getContext(),
                R.drawable.shape_moni_futures_add_sub_bg);
        int subResId = ThemeManager.getDrawableRes(getContext(),
                R.drawable.icon_moni_gold_sub);
        int addResId = ThemeManager.getDrawableRes(getContext(),
                R.drawable.icon_moni_gold_add);

        // sub
        subView.setBackgroundResource(addSubBg);
        subView.setImageResource(subResId);
        // add
        addView.setBackgroundResource(addSubBg);
        addView.setImageResource(addResId);
        // edit
        countEdit.setBackgroundResource(bgId);
        countEdit.setTextColor(textColor);
        countEdit.setHintTextColor(hintColor);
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
    public void parseRuntimeParam(EQParam arg0) {

    }

    /**
     * 获取当前输入输入框内容
     */
    public String getValue() {
        return countEdit.getText().toString();
    }

    /**
     * 文本输入监听
     */
    public void setAfterTextChangedListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public EditText getEditText() {
        return countEdit;
    }

    /**
     * 设置选中背景
     */
    public void setVolumeBackground(boolean pressed) {
        countEdit.setSelected(pressed);
    }

    public void onHexinSpecialKey(int key, int[] attrArray) {
        // Maps custom keyboard key codes to actions; any other code is ignored.
        switch (key) {
            case -3:
                // This key only clears focus from this view and leaves the count untouched.
                clearFocus();
                break;
            case -60014:
                //按钮+
                onClick(addView);
                break;
            case -60015:
                // 按钮-
                onClick(subView);
                break;
            case -60016: {
                // 按钮权利仓
                if (!TextUtils.equals(rightsPosition, "0") && FuturesUtil.isDigits(rightsPosition)) {
                    // The flag is cleared first so the watcher does not cut the filled number down
                    // to one character, then set so the next typed character replaces the filled
                    // value.
                    hasFocus = false;
                    setVolumeContent(rightsPosition,true);
                    if (!hasFocus) {
                        hasFocus = true;
                    }
                }
            }
            break;
            case -60017: {
                // 按钮义务仓
                if (!TextUtils.equals(obligationPosition, "0") && FuturesUtil.isDigits(obligationPosition)) {
                    hasFocus = false;
                    setVolumeContent(obligationPosition,true);
                    if (!hasFocus) {
                        hasFocus = true;
                    }
                }
            }
            break;
        }
    }

    /**
     * Called by the keyboard on focus changes; gaining focus arms the replace-on-next-keystroke
     * behaviour in the watcher.
     */
    public void onHexinFocusChange(boolean z) {
        this.hasFocus = z;
    }

    /**
     * 初始化软键盘样式
     */
    public void initSoftAreaViewTheme(KeyboardHeaderAreaComponentContainer areaComponentView) {
        // Each label is filled only when the header contains its id, with whatever
        // setTransationModel last stored, or "--" if it never ran.
        TextView key_tipview = (TextView) areaComponentView.findViewById(R.id.key_tipview);
        if (key_tipview != null) {
            key_tipview.setText("权利仓可用:" + rightsPosition);
        }

        TextView key_tipview_2 = (TextView) areaComponentView.findViewById(R.id.key_tipview_2);
        if (key_tipview_2 != null) {
            key_tipview_2.setText("义务仓可用:" + obligationPosition);
        }
    }

    /**
     * 设置持仓数量显示
     */
    public void setTransationModel(String rightsPosition, String obligationPosition) {
        this.rightsPosition = rightsPosition;
        this.obligationPosition = obligationPosition;
    }

    /**
     * Package-private callback type; the view holds at most one listener and forwards each
     * afterTextChanged to it.
     */
    interface TextChangeListener {
        void afterTextChanged(Editable s);
    }
}
