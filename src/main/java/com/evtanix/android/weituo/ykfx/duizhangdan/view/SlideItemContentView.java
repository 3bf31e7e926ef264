/*
 * Builds and fills one row of a statement list: a fixed left block with a name line, a time line
 * and an icon, plus a strip of text columns that slides sideways. onFinishInflate sizes the fixed
 * block, computes the column width and creates the strip's text views under ids kept in the static
 * viewIds array. setValue then looks each view up by those ids and writes one TodayData record
 * into it. onPreIdle snaps a scroll offset to whole columns using the same width, so it,
 * updateTextViewGravity and setValue all need onFinishInflate to have run first.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.text.DecimalFormat;

import unnamed.ColumnUtils;
import unnamed.DateUtils;
import unnamed.DimenUtil;
import unnamed.ProfitCalculator;
import unnamed.ScreenUtils;
import unnamed.ThemeUtils;
import unnamed.TodayData;

public class SlideItemContentView extends LinearLayout{
    private int fixedViewWidth;
    /**
     * Column width in pixels for every sliding cell. It starts as the dragablelist_cell_width
     * dimension and is then replaced by ColumnUtils.computeCellWidth. It stays 0 until
     * onFinishInflate runs, and onPreIdle divides by it.
     */
    private int cellWidth;

    /**
     * The array is static, so the generated ids are made once per process and shared by every row.
     * This works because findViewById searches only this row's own subtree; setValue's cases 3 to
     * 8 address the six generated views.
     */
    private static int[] viewIds = new int[9];//前3个为布局中的固定id，其余为动态生成的id

    static {
        viewIds[0] = R.id.dzd_zqmc;
        viewIds[1] = R.id.dzd_jyrq;
        viewIds[2] = R.id.imag_dzd_data;
        for (int i=3; i<viewIds.length; i++){
            viewIds[i] = View.generateViewId();
        }
    }

    public SlideItemContentView(Context context) {
        super(context);
    }

    public SlideItemContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideItemContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 固定布局的宽度设为屏幕1/3宽度加上dp_16
        fixedViewWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance()) / 3 + getContext().getResources().getDimensionPixelSize(R.dimen.dp_16);

        // 设定固定布局的宽度
        LinearLayout fixLayout = findViewById(R.id.fix_layout);
        // Writing the width into the existing params and reapplying them keeps the layout's other
        // params. For example, a 1080 px screen with dp_16 at 48 px gives 360 + 48 = 408 px.
        ViewGroup.LayoutParams fixedLayoutParams = fixLayout.getLayoutParams();
        fixedLayoutParams.width = fixedViewWidth;
        fixLayout.setLayoutParams(fixedLayoutParams);

        cellWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dragablelist_cell_width);
        // slidingContent must be found before the loop below adds the generated columns to it.
        slidingContent = findViewById(R.id.sliding_content);

        // 设定固定布局的字号
        ((TextView) findViewById(R.id.dzd_zqmc)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimenScaled(R.dimen.font_30));
        ((TextView) findViewById(R.id.dzd_jyrq)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimenScaled(R.dimen.font_30));

        // 计算列宽
        cellWidth = ColumnUtils.INSTANCE.computeCellWidth(fixedViewWidth, cellWidth);

        // 添加可滑动部分的控件
        for (int i=3; i<viewIds.length; i++){
            // This check must come before the parity test, because index 8 is even and would
            // otherwise be built as a pair cell holding 7 and 8.
            if (i == 7 || i == 8){//这两项各自单独占一列
                AutoAdaptContentTextView value = new AutoAdaptContentTextView(getContext());
                value.setId(viewIds[i]);
                value.setLayoutParams(new LinearLayout.LayoutParams(cellWidth,  ViewGroup.LayoutParams.WRAP_CONTENT));
                value.setSingleLine();
                // Right padding of dp_20 matches the pair cells, so text in all columns ends the
                // same distance from the cell edge.
                value.setPadding(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_20), 0);
                value.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimenScaled(R.dimen.font_28));
                slidingContent.addView(value);
                continue;
            }
            // Odd indices 3 and 5 get no view of their own here. Each is created at the next even
            // index as the top line of a two-line cell, giving the pairs (3,4) and (5,6). With 7
            // and 8 the strip ends up with four columns, each cellWidth wide.
            if (i%2 == 0) {
                LinearLayout cellLayout = new LinearLayout(getContext());
                cellLayout.setOrientation(LinearLayout.VERTICAL);
                // The cell fills the row height and centers its two lines vertically, and each
                // line is a fixed dp_20 tall.
                cellLayout.setLayoutParams(new LinearLayout.LayoutParams(cellWidth,  ViewGroup.LayoutParams.MATCH_PARENT));
                cellLayout.setGravity(Gravity.CENTER_VERTICAL);
                cellLayout.setPadding(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_20), 0);

                AutoAdaptContentTextView titleView0 = new AutoAdaptContentTextView(getContext());
                // The top line takes the previous odd id, so the cell shows viewIds[i - 1] above
                // viewIds[i].
                titleView0.setId(viewIds[i - 1]);
                titleView0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.dp_20)));
                titleView0.setSingleLine();
                titleView0.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimenScaled(R.dimen.font_28));
                cellLayout.addView(titleView0);

                AutoAdaptContentTextView titleView1 = new AutoAdaptContentTextView(getContext());
                titleView1.setId(viewIds[i]);
                titleView1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.dp_20)));
                titleView1.setSingleLine();
                titleView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimenScaled(R.dimen.font_28));
                cellLayout.addView(titleView1);

                slidingContent.addView(cellLayout);
            }
        }
    }

    /**
     * Right-aligns all six sliding text views (indices 3 to 8). They are found by id, so the views
     * must already have been created in onFinishInflate, otherwise findViewById returns null and
     * setGravity throws.
     */
    public void updateTextViewGravity() {
        for (int i=3; i<viewIds.length; i++) {
            TextView valueView = findViewById(viewIds[i]);
            valueView.setGravity(Gravity.END);
            if (Build.VERSION.SDK_INT <= 19){//sdk 4.4 及以下才处理
                valueView.requestLayout();
            }
        }
    }

    public int getFixedViewWidth() {
        return fixedViewWidth;
    }

    /**
     * The strip the sliding logic scrolls. It is assigned in onFinishInflate, so getSlidingView
     * returns null before inflation finishes.
     */
    private LinearLayout slidingContent;
    public View getSlidingView() {
        return slidingContent;
    }

    /**
     * Snaps a horizontal scroll offset to a column boundary: more than half a column past a
     * boundary rounds up, and anything else, including exactly half, rounds down. With cellWidth
     * 200, an offset of 350 gives pos 1 and remainder 150 > 100, so 400. An offset of 300 leaves
     * remainder 100, which is not above 100, so 200.
     */
    public int onPreIdle(int currentScrollX) {
        int pos = currentScrollX / cellWidth;
        int newScrollX;
        if (currentScrollX % cellWidth > cellWidth / 2) {
            newScrollX = (pos + 1) * cellWidth;
        } else {
            newScrollX = pos * cellWidth;
        }
        return newScrollX;
    }

    /**
     * Shared by every row and used for both price and quantity. It always prints three decimals
     * and at least one integer digit, so 0.5 prints as 0.500 and 12.3456 as 12.346.
     */
    private static final DecimalFormat priceFormat = new DecimalFormat("#0.000");
    public void setValue(TodayData data) {
        int grayColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        for (int i=0; i<viewIds.length; i++) {
            switch (i) {
                case 0:
                    TextView nameCode = findViewById(viewIds[i]);
                    // Without a code only the name is shown. Otherwise name and code are joined by
                    // a hyphen, so name A with code 1 becomes A-1.
                    if (TextUtils.isEmpty(data.getCode())) {
                        nameCode.setText(data.getName());
                    } else {
                        nameCode.setText(data.getName()+"-"+data.getCode());
                    }
                    nameCode.setTextColor(grayColor);
                    break;
                case 1:
                    TextView contentTV = findViewById(viewIds[i]);
                    // When both parts are present the text is MM-dd HH:mm, so a time of 09:30:15
                    // appears as 09:30 after the date. If either part is empty, only the date is
                    // converted and the time is dropped.
                    if (!TextUtils.isEmpty(data.getDate()) && !TextUtils.isEmpty(data.getTime())) {
                        String datePart = DateUtils.convertDateFormat(data.getDate(), "yyyyMMdd", "MM-dd");
                        String timePart = DateUtils.convertDateFormat(data.getTime(), "HH:mm:ss", "HH:mm");
                        contentTV.setText(new StringBuilder(datePart).append(" ").append(timePart).toString());
                    } else {
                        contentTV.setText(DateUtils.convertDateFormat(data.getDate(), "yyyyMMdd", "MM-dd"));
                    }
                    contentTV.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
                    break;
                case 2:
                    ImageView opt = findViewById(viewIds[i]);
                    // Types 1 and -1 share the buy icon, and 2 and -2 share the sell icon. A type
                    // not listed here sets nothing, so the image keeps whatever it showed before.
                    switch (data.getType()){
                        case 6:
                            opt.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.icon_weituo_opt_other));
                            break;
                        case 5:
                            opt.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.icon_weituo_opt_dividend));
                            break;
                        case 4:
                            opt.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.icon_weituo_opt_transfer));
                            break;
                        case 3:
                            opt.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.icon_weituo_opt_ipo));
                            break;
                        case 2:
                        case -2:
                            opt.setImageResource( ThemeUtils.getDrawableId(getContext(), R.drawable.icon_weituo_opt_sell));
                            break;
                        case -1:
                        case 1:
                            opt.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.icon_weituo_opt_buy));
                            break;
                    }
                    break;
                case 3:
                    TextView priceView = findViewById(viewIds[i]);
                    if (Double.isNaN(data.getPrice())) {
                        priceView.setText(getContext().getResources().getString(R.string.defalut));
                    } else {//固定3位小数精度
                        priceView.setText(priceFormat.format(data.getPrice()));
                    }
                    priceView.setTextColor(grayColor);
                    break;
                case 4:
                    TextView orderNo = findViewById(viewIds[i]);
                    // For example, a value of -1024 is shown as 1024.
                    orderNo.setText(String.valueOf(data.getOrderNo()).replace("-", ""));// 去除"-"符号
                    orderNo.setTextColor(grayColor);
                    break;
                case 5:
                    TextView amountView = findViewById(viewIds[i]);
                    if (Double.isNaN(data.getQuantity())) {
                        amountView.setText(getContext().getResources().getString(R.string.defalut));
                    } else {//固定3位小数精度
                        amountView.setText(priceFormat.format(data.getQuantity()));
                    }
                    amountView.setTextColor(grayColor);
                    break;
                case 6:
                    TextView balanceView = findViewById(viewIds[i]);
                    if (Double.isNaN(data.getBalance())) {
                        balanceView.setText(getContext().getResources().getString(R.string.defalut));
                    } else {
                        // Balance and profit use plain String.valueOf, so their decimal count is
                        // not fixed the way price and quantity are.
                        balanceView.setText(String.valueOf(data.getBalance()));
                    }
                    balanceView.setTextColor(grayColor);
                    break;
                case 7:
                    TextView profitView = findViewById(viewIds[i]);
                    if (Double.isNaN(data.getProfit())) {
                        profitView.setText(getContext().getResources().getString(R.string.defalut));
                    } else {
                        profitView.setText(String.valueOf(data.getProfit()));
                    }
                    profitView.setTextColor(grayColor);
                    break;
                case 8:
                    TextView ratioView = findViewById(viewIds[i]);
                    if (Double.isNaN(data.getRatio())) {
                        ratioView.setText(getContext().getResources().getString(R.string.defalut));
                    } else {
                        ratioView.setText(ProfitCalculator.format(String.valueOf(data.getRatio())));
                    }
                    ratioView.setTextColor(grayColor);
                    break;
            }
        }
    }
}
