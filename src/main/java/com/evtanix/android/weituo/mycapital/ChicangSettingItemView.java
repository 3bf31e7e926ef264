/*
 * A list row for the holdings editor that themes its name, code, quantity and price views and its
 * drag handle, and implements Checkable by keeping its check state in a field and pushing it to
 * the row's check box. A TextWatcher on the price box accepts up to eight integer digits with an
 * optional decimal point and at most two decimals, and removes the character before the cursor
 * when an edit breaks that rule.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.StockListModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 持仓设置edit item
 *
 */
public class ChicangSettingItemView extends LinearLayout implements Checkable {
    protected String description = "ChicangSettingItem";
    private StockListModel eqModel;

    private CheckedTextView checkBox;
    private EditText priceEdit;
    /**
     * Held here and copied to the check box on each setChecked or toggle, so the box shows this
     * value.
     */
    private boolean checked = false;

    public ChicangSettingItemView(Context context) {
        super(context);
    }

    public ChicangSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Child views are looked up and themed before super.onFinishInflate; the ids are the ones
        // ChicangSetTable's adapter and saveChicangSetData read.
        Drawable drawable = getContext().getResources()
                .getDrawable(R.drawable.btn_check);
        checkBox = (CheckedTextView) findViewById(R.id.view_touchinterceptor_removeflag);
        checkBox.setCheckMarkDrawable(drawable);
        priceEdit = (EditText) findViewById(R.id.edit_stockprice);
        priceEdit.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.stocksearch_background));
        priceEdit.addTextChangedListener(priceWatcher);
        priceEdit.setTextColor(ThemeManager.getColor(getContext(),
                R.color.text_dark_color));

        ImageView dragView = (ImageView) findViewById(R.id.view_touchinterceptor_dragger);
        dragView.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.selfcode_edit_drag));

        EditText stockVolume = (EditText) findViewById(R.id.edit_stockvolume);
        stockVolume.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.stocksearch_background));
        stockVolume.setTextColor(ThemeManager.getColor(getContext(),
                R.color.text_dark_color));

        TextView nameLabel = (TextView) findViewById(R.id.view_touchinterceptor_stockname);
        nameLabel.setTextColor(ThemeManager.getColor(getContext(),
                R.color.text_dark_color));

        TextView codeLabel = (TextView) findViewById(R.id.view_touchinterceptor_stockcode);
        codeLabel.setTextColor(ThemeManager.getColor(getContext(),
                R.color.hangqing_table_stockcode_color));

        super.onFinishInflate();
    }

    /**
     * Checkable lets a list in a choice mode set this row's state through setChecked.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateCheckBox();
    }

    /**
     * 
     * updateCheckBox:(更新checkbox). <br/>
     * 
     */
    private void updateCheckBox() {
        checkBox.setChecked(isChecked());
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
        updateCheckBox();
    }

    public View getClickView() {
        return null;
    }

    public void setEqModel(StockListModel model) {

    }

    public StockListModel getEqModel() {
        return eqModel;
    }

    public void updateModel(StockListModel stock) {

        setEqModel(stock);
    }

    public int getClassType() {
        return 0;
    }

    public String getReqStr() {
        return null;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Whole numbers of one to eight digits, such as "12345678"; a ninth digit fails.
     */
    private static final Pattern NUMBER_PATTERN = Pattern
            .compile("[0-9]{1,8}");

    /**
     * One to eight digits, a point and up to two decimals: "12.", "12.3" and "12.34" pass, while
     * "12.345" and ".5" fail.
     */
    private static final Pattern DECIMAL_PATTERN = Pattern
            .compile("[0-9]{1,8}\\.[0-9]{0,2}$");

    /**
     * 成本价编辑框监听
     */
    TextWatcher priceWatcher = new TextWatcher() {

        int selectionStart;
        int selectionEnd;
        CharSequence tmp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            // Records the text before the change; afterTextChanged skips its check when this is
            // null or equals "".
            tmp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = priceEdit.getSelectionStart();
            selectionEnd = priceEdit.getSelectionEnd();
            if (tmp != null && !"".equals(tmp)) {
                String price = priceEdit.getText().toString();
                // An invalid result with a character before the cursor loses that character:
                // typing "5" at the end of "12.34" gives "12.345", which fails, so the "5" at
                // index 5 is removed.
                if (!isValid(price) && selectionStart >= 1) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    priceEdit.setText(s);
                    priceEdit.setSelection(tempSelection);
                }
            }
        }

        // True when the whole text matches either pattern; null gives false.
        public boolean isValid(CharSequence s) {
            boolean result = false;
            if (s == null) {
                return result;
            }
            Matcher numberMatch = NUMBER_PATTERN.matcher(s);
            Matcher decimalMatch = DECIMAL_PATTERN.matcher(s);
            if (numberMatch.matches() || decimalMatch.matches()) {
                result = true;
            }
            return result;
        }
    };
}
