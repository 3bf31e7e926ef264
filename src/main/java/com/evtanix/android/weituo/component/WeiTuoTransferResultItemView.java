package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the bank-transfer records: time and type on the first line, money and bank on the
 * second, the status and (when there is one) the error reason below, each in the colour the server
 * gave (0 = the default text colour).
 */
public class WeiTuoTransferResultItemView extends LinearLayout {
    private TextView timeText, typeText, moneyText, bankText, statusText, errorText;

    public WeiTuoTransferResultItemView(Context context) {
        super(context);
        build();
    }

    public WeiTuoTransferResultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    private void build() {
        setOrientation(VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        timeText = new TextView(getContext());
        typeText = new TextView(getContext());
        moneyText = new TextView(getContext());
        bankText = new TextView(getContext());
        statusText = new TextView(getContext());
        errorText = new TextView(getContext());
        addView(row(timeText, typeText));
        addView(row(moneyText, bankText));
        addView(statusText);
        addView(errorText);
    }

    private LinearLayout row(TextView left, TextView right) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        right.setGravity(Gravity.END);
        row.addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    public void setModel(WeiTuoTransferResult.TransferRecord record) {
        if (record == null) {
            return;
        }
        show(timeText, record.getTime(), record.getTimeColor());
        show(typeText, record.getType(), record.getTypeColor());
        show(moneyText, record.getMoney(), record.getMoneyColor());
        show(bankText, record.getBank(), record.getBankColor());
        show(statusText, record.getStatus(), record.getStatusColor());
        show(errorText, record.getErrorReason(), record.getErrorColor());
        errorText.setVisibility(TextUtils.isEmpty(record.getErrorReason()) ? GONE : VISIBLE);
    }

    private static void show(TextView view, String text, int color) {
        view.setText(text == null ? "" : text);
        view.setTextColor(color == 0 ? Color.DKGRAY : color);
    }
}
