/*
 * Shows a date, an average-price pair and one labelled value line, refreshed whenever a cursor
 * reports a new position through cursorChange. onFinishInflate looks up the five TextViews, so
 * cursorChange must not run before inflation finishes or it throws NullPointerException. Each
 * change picks the label from the dataPos argument, fills the texts from the cursor's top items
 * and colours the value line by the sign of one of them.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.CurveCursorData;
import unnamed.CurveCursorListener;
import unnamed.CurveDataBlock;
import unnamed.CurveTopItem;

public class HistoryFenshiTop extends LinearLayout implements CurveCursorListener {

    /**
     * Values setTopLabel compares with the dataPos it receives; any other value leaves the label
     * text as it was.
     */
    public static final int VALUE_TOP_FLAG_SHUZHI = 0;

    public static final int VALUE_TOP_FLAG_ZUIXIN = 1;

    public static final int VALUE_TOP_FLAG_SHOUPAN = 2;

    /**
     * Item counts and character positions used by cursorChange and formatDate.
     */
    public static final int COUN_FOUR = 4;

    public static final int COUN_THREE = 3;

    public static final String DEFAULT_NULL = "";

    public static final int COUN_SIXTH = 6;

    public static final int COUN_EIGHT = 8;

    /**
     * 日期控件
     */
    private TextView mDateView;

    /**
     * 均价
     */
    private TextView jiunpanView;

    /**
     * 均价
     */
    private TextView jiunpanAppView;

    /**
     * 指定参数数值文本控件
     */
    private TextView shoupanTV;

    /**
     * 指定参数数值
     */
    private TextView shoupanTV_VALUE;

    public HistoryFenshiTop(Context context) {
        super(context);
    }

    public HistoryFenshiTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryFenshiTop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDateView = (TextView) this.findViewById(R.id.date);
        jiunpanView = (TextView) this.findViewById(R.id.junjia);
        jiunpanAppView = (TextView) this.findViewById(R.id.top_one_tx);
        shoupanTV = (TextView) this.findViewById(R.id.shoupan);
        shoupanTV_VALUE = (TextView) this.findViewById(R.id.shoupan_value);
    }

    @Override
    public void cursorChange(CurveCursorData item, String key, int dataPos, CurveDataBlock mCurveDataBlock) {
        setTopLabel(dataPos);
        if (item == null) {
            jiunpanView.setText("--");
            mDateView.setText(formatDate(key));
            shoupanTV_VALUE.setText("---- --");
        } else {
            List<CurveTopItem> topItems = item.getTopItems();

            int count = topItems.size();
            String jianjia = DEFAULT_NULL;
            String shoupan = DEFAULT_NULL;
            String rongshu = DEFAULT_NULL;
            String fudu = DEFAULT_NULL;
            String shoupans = "";
            // Four or more items map in order to jianjia, shoupan, rongshu and fudu; exactly three
            // skip jianjia; fewer than three leave all empty, so the value line shows "-- -- --".
            if (count >= COUN_FOUR) {
                jianjia = item.getTopItem(0).getValue();
                shoupan = item.getTopItem(1).getValue();
                rongshu = item.getTopItem(2).getValue();
                fudu = item.getTopItem(3).getValue();
            } else if (count == COUN_THREE) {
                shoupan = item.getTopItem(0).getValue();
                rongshu = item.getTopItem(1).getValue();
                fudu = item.getTopItem(2).getValue();
            }

            String shoupanTextColor = "red";
            String shoupanTextColor2 = "red";
            // A leading "-" gives green, a "+" followed by zero gives grey, and anything else,
            // including null or empty, gives red.
            if (fudu != null && fudu.startsWith("-")) {
                shoupanTextColor = "green";
            } else if (isPositiveZero(fudu)) {
                shoupanTextColor = "grey";
            }

            if (fudu != null && fudu.startsWith("-")) {
                shoupanTextColor2 = "green";
            } else if (isPositiveZero(fudu)) {
                shoupanTextColor2 = "grey";
            }

            if (TextUtils.isEmpty(shoupan)) {
                shoupan = "--";
            }
            fudu = TextUtils.isEmpty(fudu) ? "--" : fudu;
            rongshu = TextUtils.isEmpty(rongshu) ? "--" : rongshu;
            // Example: three items "10.5", "3", "+0.00" produce "10.5 +0.00 3" in grey, since the
            // order is shoupan, fudu, rongshu.
            shoupans = shoupan + " " + fudu + " " + rongshu;
            shoupanTV_VALUE.setText(shoupans);

            mDateView.setText(formatDate(key));
            shoupanTV_VALUE.setTextColor(ThemeManager.getCurveColor(shoupanTextColor));
            shoupanTV.setTextColor(ThemeManager.getCurveColor(shoupanTextColor2));
            jiunpanView.setTextColor(ThemeManager.getCurveColor("yellow"));
            jiunpanAppView.setTextColor(ThemeManager.getCurveColor("yellow"));
            jiunpanView.setText(jianjia);
            // Item 0's title is used even when there are exactly three items, where item 0 is the
            // shoupan value; the empty jianjia then hides both views.
            if (topItems.size() >= 1) {
                CurveTopItem tem = topItems.get(0);
                jiunpanAppView.setText(tem.getTitle());
            }

            if (TextUtils.isEmpty(jianjia)) {
                jiunpanView.setVisibility(View.GONE);
                jiunpanAppView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置顶部展示
     */
    private void setTopLabel(int flag) {
        if (flag == VALUE_TOP_FLAG_SHUZHI) {
            shoupanTV.setText(R.string.history_shuzhi);
        } else if (flag == VALUE_TOP_FLAG_SHOUPAN) {
            shoupanTV.setText(R.string.history_shoupan);
        } else if (flag == VALUE_TOP_FLAG_ZUIXIN) {
            shoupanTV.setText(R.string.history_zuixin);
        }
    }

    /**
     * 是否是以+开头的0，如+0.000、+0.00
     */
    private boolean isPositiveZero(String fudu) {
        // Example: "+0.00" parses to 0 and returns true; "+0.01", "-0.00" and "0" return false,
        // and "+abc" or a lone "+" fail to parse and also return false.
        boolean result = false;
        try {
            if (fudu != null && !TextUtils.isEmpty(fudu) && fudu.startsWith("+")) {
                String resultStr = fudu.substring(1, fudu.length());
                Float resultNumber = Float.valueOf(resultStr);
                if (resultNumber == 0) {
                    result = true;
                }
            }
        } catch (NumberFormatException e) {
            result = false;
        }
        return result;
    }

    private String formatDate(String date) {
        // Only eight-character strings are split 4-2-2 with dashes, so "12345678" becomes
        // "1234-56-78"; null, empty and other lengths come back unchanged.
        if (!TextUtils.isEmpty(date) && date.length() == COUN_EIGHT) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(date.substring(0, COUN_FOUR)).append("-").append(date.substring(COUN_FOUR, COUN_SIXTH))
                    .append("-").append(date.substring(COUN_SIXTH, COUN_EIGHT));
            return buffer.toString();
        }
        return date;
    }
}
