/*
 * Draws the header row of a list of cleared positions grouped by stock. It has a stock-name cell
 * and an amount cell with a sort icon. Tapping writes a stock sort code into the
 * ExpandStateManager singleton and reports the click; the icon and label change only when
 * updateStatus() is given a TimeTitleData. init() must run after the children exist and before
 * initTheme() or updateStatus().
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.multitypeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.ExpandStateManager;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TimeTitleData;

public class StockTitleView extends LinearLayout implements View.OnClickListener {

    TimeTitleData status;
    private TextView stockNameTv;
    private TextView amountTv;
    private ImageView sortIcon;
    private View divider;

    public StockTitleView(Context context) {
        super(context);
    }

    public StockTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        divider = findViewById(R.id.divider);

        stockNameTv = (TextView) findViewById(R.id.qc_gup_stock_name);
        amountTv = (TextView) findViewById(R.id.qc_gup_jine);
        sortIcon = (ImageView) findViewById(R.id.qc_gup_jine_sort);

        amountTv.setOnClickListener(this);
        stockNameTv.setOnClickListener(this);

        sortIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qc_sort_no_sort));
    }

    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        stockNameTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        amountTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
    }

    public void updateStatus(TimeTitleData status) {
        this.status = status;
        // status must be non-null here, since its sort code is read directly.
        applyStatus(status.getSortState());
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until updateStatus() has supplied a status.
        if (status != null) {
            String ctrlWidName = null;
            switch (v.getId()) {
                // Cancels sorting with code 1 and reports it, but only if sorting is not already
                // cleared.
                case R.id.qc_gup_stock_name:
                    //取消排序
                    if (status.getSortState() != 1) {
                        ExpandStateManager.getInstance().setStockSortState(1);
                        StatisticsUtil.reportClick(1, "jiaoyi_chaxun_yiqingcang_agu.quxiaopx", null, false);
                    }
                    break;
                case R.id.qc_gup_jine:
                    // Codes 1 = unsorted, 2 = descending, 3 = ascending. The first tap from
                    // unsorted or descending gives ascending, and a tap while ascending gives
                    // descending. For any other code, ctrlWidName stays null and only the report
                    // is sent.
                    switch (status.getSortState()) {
                        case 1://未排序
                            ExpandStateManager.getInstance().setStockSortState(3);
                            ctrlWidName = "jiaoyi_chaxun_yiqingcang_agu.gupykje.asc";
                            break;
                        case 2://金额降序
                            ExpandStateManager.getInstance().setStockSortState(3);
                            ctrlWidName = "jiaoyi_chaxun_yiqingcang_agu.gupykje.asc";
                            break;
                        case 3://金额升序
                            ExpandStateManager.getInstance().setStockSortState(2);
                            ctrlWidName = "jiaoyi_chaxun_yiqingcang_agu.gupykje.desc";
                            break;
                    }
                    StatisticsUtil.reportClick(1, ctrlWidName, null, false);
                    break;
                default:
                    break;
            }
        }
    }

    private void applyStatus(int status) {
        // Codes 2 and 3 turn the name cell blue and show the resume text that cancels sorting. Any
        // code outside 1 to 3 leaves the icon and label as they were.
        switch (status) {
            case 1://未排序
                sortIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qc_sort_no_sort));
                stockNameTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
                stockNameTv.setText(stockNameTv.getResources().getString(R.string.stock_name));
                break;
            case 2://金额降序
                sortIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qc_sort_desc));
                stockNameTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.new_blue));
                stockNameTv.setText(stockNameTv.getResources().getString(R.string.btn_resume));
                break;
            case 3://金额升序
                sortIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qc_sort_asc));
                stockNameTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.new_blue));
                stockNameTv.setText(stockNameTv.getResources().getString(R.string.btn_resume));
                break;
        }
    }
}
